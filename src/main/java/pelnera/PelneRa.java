package pelnera;

import java.io.UnsupportedEncodingException;
import java.util.Random;

/**
 * String stored as longs: the first one seeds a {@link Random}, the others hold
 * UTF-8 bytes XOR-ed with that generator's output. The text ends at the first NUL.
 */
public final class PelneRa {
    private final long[] words;
    private static final String CHARSET = new String(new char[]{'U', 'T', 'F', '8'});

    /**
     * Writes a long integer to a byte array.
     *
     * @param x The value.
     * @param b The destination array.
     * @param off The offset at which to write.
     */
    private static void writeLong(long x, byte[] b, int off) {
        // Stops at the array end, so a final word near the end writes only the bytes that fit;
        // bytes go least significant first.
        for (int i = off, max = Math.min(b.length, off + 8); i < max; i++) {
            b[i] = (byte) x;
            x >>= 8;
        }
    }

    public PelneRa(long[] idw) {
        this.words = idw.clone();
        this.words[0] = idw[0];
    }

    @Override
    public final String toString() {
        final int thc;

        // Holds 8 bytes per word after the seed; three words give 16 bytes.
        byte[] dst = new byte[8 * ((thc = this.words.length) - 1)];
        final Random encriptor;
        
        final long key = this.words[0];
        
        // The same seed always yields the same stream, so decoding repeats the masks used when
        // packing.
        encriptor = new Random(key);
        
        for (int dwo = 1; dwo < thc; dwo++) {
            final long ebyte = encriptor.nextLong();
                                  
            writeLong(ebyte ^ this.words[dwo], dst, 8 * (dwo - 1));
        }

        final String tail, encoded;
        try {
            encoded = new String(dst, CHARSET);
        } catch (UnsupportedEncodingException ex) {
            throw new AssertionError(ex);
        }
        final int teminat;
        // Text stops at the first NUL, so zero padding in the last word is dropped; without one
        // the whole decoded buffer is returned.
        if (-1 == (teminat = (tail = encoded).indexOf(0))) {
            return encoded;
        }
        return tail.substring(0, teminat);
    }
}
