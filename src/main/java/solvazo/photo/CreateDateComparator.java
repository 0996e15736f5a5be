package solvazo.photo;

import java.util.Comparator;

final class CreateDateComparator implements Comparator {
    @Override
    public final int compare(Object o0, Object o1) {
        // Dates are compared as text ignoring case, which orders correctly only for fixed-width
        // ISO-like strings.
        String s0 = (String) (((PhotoSettings) o0).getValueByName("xmp:CreateDate"));
        String s1 = (String) (((PhotoSettings) o1).getValueByName("xmp:CreateDate"));

        if (s0 == null) s0 = "";
        if (s1 == null) s1 = "";

        // Equal dates, including both missing, are cleared so the file names decide the order.
        if (s0.equalsIgnoreCase(s1)) {
            s0 = "";
            s1 = "";
        }

        if ((s0.length() != 0 && s1.length() != 0)) {
            return s0.compareToIgnoreCase(s1);
        }

        // photos with a create date come before photos without one
        if (s0.length() != 0) return -1;
        if (s1.length() != 0) return 1;

        // fall back to the file names when both create dates are missing or both are equal
        s0 = ((PhotoSettings) o0).getFileName();
        // A null file name here throws NullPointerException.
        s1 = ((PhotoSettings) o1).getFileName();

        return s0.compareToIgnoreCase(s1);
    }
}
