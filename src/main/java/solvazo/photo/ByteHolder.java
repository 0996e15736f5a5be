package solvazo.photo;

/**
 * Holds a byte array.
 */
public final class ByteHolder
{
    /**
     * Package-private and not set by the constructor, so it is null until code in this package
     * fills it.
     */
    byte[] data;
    public ByteHolder() {}
}
