/*
 * Parses a 32-byte block into eight int words read in turn through a FrameTableModel reader, and
 * exposes each word through a getter. A wrong length or a read failure is reported as
 * PngProcessingException.
 */
package welralix;

import com.drew.imaging.png.PngProcessingException;

import h.FrameTableModel;

import java.io.IOException;

public final class WelraLix {
    private final int word0, word1, word2, word3;
    
    private final int word4, word5, word6, word7;
    
    public WelraLix(final byte[] data) throws PngProcessingException {
        // Eight 4-byte ints need exactly 32 bytes; any other length is rejected before reading.
        if (data.length != 32) {
            throw new PngProcessingException("Invalid number of bytes");
        }
        final FrameTableModel reader = new FrameTableModel(data);
        try {
            // Fields are assigned in the order the reader returns ints, with word0 first and word7
            // last.
            this.word0 = reader.readInt();
            this.word1 = reader.readInt();
            this.word2 = reader.readInt();
            this.word3 = reader.readInt();
            
            this.word4 = reader.readInt();
            this.word5 = reader.readInt();
            this.word6 = reader.readInt();
            this.word7 = reader.readInt();
        } catch (IOException ex) {
            throw new PngProcessingException(ex);
        }
    }
    
    public final int getWord0() {
        return this.word0;
    }
    
    public final int getWord1() {
        return this.word1;
    }
    public final int getWord2() {
        return this.word2;
    }
    public final int getWord3() {
        return this.word3;
    }
    
    public final int getWord4() {
        return this.word4;
    }
    
    public final int getWord5() {
        return this.word5;
    }
    
    public final int getWord6() {
        return this.word6;
    }
    public final int getWord7() {
        return this.word7;
    }
}
