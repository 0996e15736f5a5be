package solvazo.photo;

import java.util.Comparator;

/**
 * Orders photos by file name, ignoring case.
 */
final class PrimaryComparator implements Comparator {
    @Override
    public final int compare(Object o0, Object o1) {
        // Both arguments must be PhotoSettings. A null file name as the argument throws
        // NullPointerException.
        return ((PhotoSettings) o0).getFileName().compareToIgnoreCase(((PhotoSettings) o1).getFileName());
    }
}
