package app.io;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.BlockingQueue;

import javax.imageio.ImageIO;
import javax.imageio.stream.MemoryCacheImageInputStream;

import org.apache.log4j.Logger;

/** 
 * The producer thread reads generated image from the input stream, reads the frame ID (line number) of the image
 * and finally offers the image to the producer queue.
 *
 */
final class ImageStreamProducer implements Runnable {
    private BlockingQueue queue;
    private BufferedReader reader;
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private Logger log = ExifTool.log;
    
    public ImageStreamProducer(BlockingQueue queue, BufferedReader reader) {
        this.queue = queue;
        this.reader = reader;
    }
    
    public final void run() {
    	int outCnt = 0;
    	int inCnt;
    	// Disables the disk cache so decoding uses memory only.
    	ImageIO.setUseCache(false);
        try {
            for (;;) {
                // Reads one character at a time so the ready marker can be matched byte by byte.
                inCnt = reader.read(); 
                if (inCnt == -1) {
                    break;
                }
                // On interrupt the partial buffer is dropped and a result with id -1 is queued so
                // the consumer stops waiting.
                if (Thread.currentThread().isInterrupted()) {
                	log.error("Producer has been interrupted!");
                    buffer.reset();
                    queue.put(new ExifResult("interrupted.", -1));
                    break;
                }
                synchronized(this) {                	
                    // outCnt counts how many marker bytes have matched so far; a mismatch resets
                    // it.
                    if (inCnt == ExifTool.readyMarkerBytes[outCnt++]) {
                        if (outCnt == ExifTool.readyMarkerBytes.length) {
                            buffer.write(inCnt);
                           
                            // Note that this assumes that frame ID (line number) comes after image end tag
                            String numberStr = "";
                            // Reads the rest of the line as the frame id; this loop ends on
                            // CR, LF or end of stream.
                            for (;;) {
                            	inCnt = reader.read();
                            	if (inCnt == -1) {
                            		break; // end of stream
                            	}
                            	if (inCnt != '}') { // closing braces are skipped
                            		numberStr += (char)inCnt;
                            	}
                            	if (inCnt == '\r' || inCnt == '\n') {
                            		break; // end of line
                            	}
                            }
                            
                            // Stays -1 when the id text is empty or not a number.
                            int id = -1;
                            try {
                            	if ( !numberStr.trim().isEmpty())
                            		id = Integer.parseInt(numberStr.trim());
                            }
                            catch (NumberFormatException ex) {
                            	ex.printStackTrace();
                            }
                            
                            // Extract the blob from the buffer
                            outCnt = 0;
                            byte[] jpeg = buffer.toByteArray();
                            buffer.reset();
                            
                            // Skip leading line breaks
                            int pos = 0;
                            // Leading CR and LF bytes are skipped so decoding starts at image
                            // data.
                            while (	jpeg[pos] == 10 || 
                            		jpeg[pos] == 13) {
                            	pos++;
                            }

                            // Short payloads are treated as text replies, not images.
                            if (jpeg.length < 250) {
                            	String result = new String(jpeg);
                            	queue.put(new ExifResult(result, id));
                            }
                            else {
	                            // The length drops the trailing marker bytes but not the skipped
	                            // leading bytes.
	                            InputStream jpegStream = new ByteArrayInputStream(
	                                    jpeg, pos, jpeg.length - ExifTool.readyMarkerBytes.length);
	                            // Convert JPEG to image
	                            BufferedImage image = ImageIO.read(new MemoryCacheImageInputStream(jpegStream));
	                            jpegStream.close();
	                            
	                            if (image != null)
	                            	queue.put(new ExifResult(image, id));
	                            else
	                            	queue.put(new ExifResult("no image found", id));
                            }
                        }
                    } 
                    else {
                    	// A mismatching '{' may start a new marker, so matching resumes after its
                    	// first byte.
                    	if (inCnt == 123) // '{' counts as the marker's first byte
                    		outCnt = 1;
                    	else
                    		outCnt = 0;
                    }
                    // Every byte, marker included, goes to the buffer; a completed marker writes
                    // its final byte twice.
                    buffer.write(inCnt);
                }
            }
        }
        catch (IOException e) {
        	log.error("Producer died.");
        }
        catch (InterruptedException e) {
        	// do nothing
        }
        finally {
            // Closes the buffer on every exit path. The reader is ExifTool's and stays open for a
            // restarted producer; ExifTool.stop closes it.
            try {
                this.buffer.close();
            }
            catch (IOException ignore) {}
        }
    }   
    
}
