/*
 * Reads ExifTool's error output line by line and logs each line as a warning until the stream
 * ends.
 */
package app.io;

import java.io.BufferedReader;

import org.apache.log4j.Logger;

/**
 * The error thread just logs the error output stream of ExifTool
 *
 */
final class ExifErrorLogger implements Runnable 
{
    private BufferedReader reader = null;
    private Logger log = ExifTool.log;
    
    public ExifErrorLogger(BufferedReader reader) {
        this.reader = reader;
    }
    
    public final void run() {
        try 
        {
            String line;
            // A null from readLine means end of stream and ends the thread; a read failure prints
            // its stack trace and also ends it.
            while ((line = this.reader.readLine()) != null) {
                this.log.warn("ExifTool error: " + line);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {}
    }

}
