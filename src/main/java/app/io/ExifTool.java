/*
 * Drives one external ExifTool process kept open with -stay_open, writing argument lines to its
 * standard input and collecting replies on background threads. The process and its streams are
 * static, so every instance handed out by getInstance shares them. start2 must run first: it
 * launches the process, starts an ExifErrorLogger on stderr and starts an ImageStreamProducer on
 * stdout. Each request writes a command block and then polls the SynchronousQueue through which
 * the producer hands over ExifResult objects one at a time. Timeouts, stale replies and dead
 * reader threads lead to restarts, a retry or a LoadException.
 */
package app.io;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

import solvazo.SolvaZoMain;

import org.apache.log4j.Logger;

public final class ExifTool {
    public static final Logger log;
    private static ExifTool instance = null;
    private static Process process = null;
    private InputStreamReader stdoutReader = null;
    private InputStreamReader stderrReader = null;
    private OutputStreamWriter stdinWriter = null;
    private static BufferedReader stdoutLines = null;
    private static BufferedReader stderrLines = null;
    private static BufferedWriter commandWriter = null;
    private BlockingQueue resultQueue = null;
    public static byte[] readyMarkerBytes;
    private Thread stdoutThread = null;
    private Thread producerThread = null;
    /**
     * Execute numbers start at 1 and grow with each image request; they tag each reply so
     * awaitImageResult can skip one left over from an earlier, timed-out command.
     */
    private int nextExecuteId = 1;

    static {
        log = SolvaZoMain.log;
        SolvaZoMain.isWindowsOs();
        readyMarkerBytes = new byte[]{123, 114, 101, 97, 100, 121};
    }

    private ExifTool() {
    }

    public static ExifTool getInstance() {
        if (instance == null) {
            instance = new ExifTool();
        }

        return instance;
    }

    public final boolean start2() {
        String exifToolLocation = "/usr/local/bin/exiftool";
        // A new queue is made on every call, and both reader threads are started even when the
        // process already exists, reusing its static streams.
        this.resultQueue = new SynchronousQueue();
        if (process == null) {
            try {
                // On Windows the executable is looked for in the working directory, first as
                // exiftool.exe and then under the exiftool(-k).exe name.
                if (SolvaZoMain.isWindowsOs()) {
                    exifToolLocation = System.getProperty("user.dir") + File.separator + "exiftool.exe";
                    File f = new File(exifToolLocation);
                    if (!f.exists()) {
                        exifToolLocation = System.getProperty("user.dir") + File.separator + "exiftool(-k).exe";
                    }
                }

                // A configured path wins if it exists; otherwise the default location is stored back.
                String overridePath = SolvaZoMain.getInstance().exifToolPath;
                if (!overridePath.isEmpty()) {
                    File override = new File(overridePath);
                    if (override.exists()) {
                        exifToolLocation = overridePath;
                    } else {
                        SolvaZoMain.getInstance().exifToolPath = exifToolLocation;
                    }
                } else {
                    SolvaZoMain.getInstance().exifToolPath = exifToolLocation;
                }

                log.debug("Launching ExifTool: " + exifToolLocation);
                // With -stay_open True and -@ -, ExifTool reads further arguments from standard
                // input line by line and keeps running between commands.
                process = (new ProcessBuilder(new String[]{exifToolLocation, "-stay_open", "True", "-@", "-"})).start();
                // ISO-8859-1 maps each byte to exactly one char, so stdout bytes keep their values
                // as text; commands are encoded as ISO-8859-1 on Windows and as UTF-8 elsewhere.
                this.stdoutReader = new InputStreamReader(process.getInputStream(), "ISO-8859-1");
                stdoutLines = new BufferedReader(this.stdoutReader);
                this.stderrReader = new InputStreamReader(process.getErrorStream());
                stderrLines = new BufferedReader(this.stderrReader);
                if (SolvaZoMain.isWindowsOs()) {
                    this.stdinWriter = new OutputStreamWriter(process.getOutputStream(), "ISO-8859-1");
                } else {
                    this.stdinWriter = new OutputStreamWriter(process.getOutputStream(), "UTF-8");
                }

                commandWriter = new BufferedWriter(this.stdinWriter);
            } catch (IOException e) {
                log.warn("Exiftool not found!", e);
                return false;
            }
        }

        this.stdoutThread = new Thread(new ExifErrorLogger(stderrLines));
        this.stdoutThread.start();
        this.producerThread = new Thread(new ImageStreamProducer(this.resultQueue, stdoutLines));
        this.producerThread.start();
        return true;
    }

    public final synchronized String executeCommand(String command) {
        int retries = 0;

        // Waits at most ten rounds of 500 ms, about five seconds, for a live producer; an
        // interrupted sleep is ignored and still counts as a round.
        while (retries < 10 && (this.producerThread == null || !this.producerThread.isAlive())) {
            try {
                log.debug("Waiting for exiftool...");
                Thread.sleep(500L);
            } catch (InterruptedException e) {
            }
            ++retries;
        }

        // Gives up if the thread or writer was never created after the wait.
        if (this.producerThread == null || commandWriter == null) {
            log.error("Could not communicate to ExifTool");
            return null;
        }

        // A dead producer is only replaced while no batch is running, so during a batch the write
        // below can go unanswered and end in the timeout path.
        if (!this.producerThread.isAlive()) {
            this.restartProducerIfDead();
        }

        try {
            // No execute line is appended, so the caller's command must end with its own -execute
            // for ExifTool to answer.
            commandWriter.write(command);
            commandWriter.flush();
        } catch (IOException e) {
            log.error("Could not communicate to ExifTool", e);
            return null;
        }

        String result = "";

        try {
            // A timeout or an image-only reply leaves result empty and relaunches the process
            // through stop and start2, so the caller gets an empty string rather than null.
            ExifResult i = (ExifResult) this.resultQueue.poll(10000L, TimeUnit.MILLISECONDS);
            if (i != null && i.getOutput() != null) {
                result = i.getOutput();
            } else {
                log.error("SubmitCommand -> Timeout. -> Relaunching Exiftool!!");
                if (process != null) {
                    this.stop();
                    this.start2();
                }
            }
        } catch (InterruptedException e) {
        }

        // Strip the "{ready" marker ExifTool prints after each executed command.
        int out1;
        // For example "FileSize: 12 kB\n{ready}" becomes "FileSize: 12 kB"; text without the
        // marker is returned unchanged.
        if ((out1 = result.indexOf("{ready")) >= 0) {
            result = result.substring(0, out1).trim();
        }

        return result;
    }

    private void restartProducerIfDead() {
        if (!SolvaZoMain.batchStarted) {
            log.warn("The producer-thread died. Relaunching.");
            this.producerThread = new Thread(new ImageStreamProducer(this.resultQueue, stdoutLines));
            this.producerThread.start();
        }

    }

    public final synchronized BufferedImage extractImage(File imageFile) throws LoadException {
        BufferedImage img = this.extractPreviewImage(imageFile);
        // The embedded JPEG is only tried when no preview came back and neither this thread nor
        // the main window's pending task was cancelled, so null can still be returned.
        if (img == null && !Thread.currentThread().isInterrupted()
                && (SolvaZoMain.mainWindow.pendingTask == null || !SolvaZoMain.mainWindow.pendingTask.isCancelled())) {
            img = this.extractJpegFromRaw(imageFile);
        }

        return img;
    }

    private synchronized BufferedImage extractPreviewImage(File imageFile) throws LoadException {
        int executeId = this.nextExecuteId++;
        return this.awaitImageResult("-b\n-charset\nutf8\n-previewimage\n" + imageFile.getAbsolutePath() + "\n-execute" + executeId + "\n", executeId);
    }

    private synchronized BufferedImage extractJpegFromRaw(File imageFile) throws LoadException {
        int executeId = this.nextExecuteId++;
        return this.awaitImageResult("-b\n-jpgfromraw\n" + imageFile.getAbsolutePath() + "\n-execute" + executeId + "\n", executeId);
    }

    private synchronized BufferedImage awaitImageResult(String command, int executeId) throws LoadException {
        BufferedImage out = null;
        // Requires start2 to have run, since producerThread is dereferenced without a null check.
        if (!this.producerThread.isAlive()) {
            this.restartProducerIfDead();
        }

        try {
            commandWriter.write(command);
            commandWriter.flush();
        } catch (IOException e) {
            log.error("Could not communicate to ExifTool");
            throw new LoadException();
        }

        try {
            // No reply within 10 seconds, or two replies in a row whose ids differ from executeId,
            // raise LoadException; reply text longer than 10 characters is logged.
            ExifResult ex = (ExifResult) this.resultQueue.poll(10000L, TimeUnit.MILLISECONDS);
            if (ex == null) {
                throw new LoadException();
            }

            if (ex.getOutput() != null && ex.getOutput().length() > 10) {
                log.info("Output from ExifTool: " + ex.getOutput());
            }

            if (ex.getExecuteId() == executeId) {
                out = ex.getImage();
            } else {
                // A stale result from an earlier command; the next one must match.
                ExifResult retry = (ExifResult) this.resultQueue.poll(10000L, TimeUnit.MILLISECONDS);
                if (retry == null) {
                    throw new LoadException();
                }

                if (retry.getOutput() != null && retry.getOutput().length() > 10) {
                    log.info("Output from ExifTool: " + retry.getOutput());
                }

                if (retry.getExecuteId() != executeId) {
                    log.error("Lost connection to Exiftool, reestablishing.");
                    throw new LoadException();
                }

                out = retry.getImage();
            }

            // An image one pixel wide counts as no image, which lets extractImage fall back; an
            // interrupt while waiting returns whatever was found so far.
            if (out != null && out.getWidth() == 1) {
                out = null;
            }
        } catch (InterruptedException e) {
        }

        return out;
    }

    public final synchronized void stop() {
        try {
            // If start2 never opened the streams, only the process reference is cleared.
            if (commandWriter == null || stdoutLines == null || stderrLines == null) {
                process = null;
                return;
            }

            // -stay_open False followed by -execute makes ExifTool finish and exit before the
            // streams are closed.
            commandWriter.write("-stay_open\nFalse\n");
            commandWriter.write("-execute\n");
            commandWriter.flush();
            commandWriter.close();
            stdoutLines.close();
            stderrLines.close();
            this.stdoutReader.close();
            this.stderrReader.close();
        } catch (IOException e) {
            log.error("Could not terminate ExifTool", e);
        }

        // Cleared even after an IOException, so the next start2 launches a new process instead of
        // reusing closed streams.
        process = null;
    }

    // Zero-pads blank date/time fields and turns "yyyy:MM:dd HH:mm:ss" into ISO form.
    public static String normalizeDateTime(String inputDate) {
        String result = inputDate;
        // The input must be at least 18 characters long or charAt throws; indexes 5, 8, 11, 14 and
        // 17 are the first digits of month, day, hour, minute and second in the layout above.
        if (inputDate.charAt(5) == 32) {
            result = com.drew.imaging.iw8hKvpp.WM40FSOz(inputDate, 5, '0');
        }

        if (result.charAt(8) == 32) {
            result = com.drew.imaging.iw8hKvpp.WM40FSOz(result, 8, '0');
        }

        if (result.charAt(11) == 32) {
            result = com.drew.imaging.iw8hKvpp.WM40FSOz(result, 11, '0');
        }

        if (result.charAt(14) == 32) {
            result = com.drew.imaging.iw8hKvpp.WM40FSOz(result, 14, '0');
        }

        if (result.charAt(17) == 32) {
            result = com.drew.imaging.iw8hKvpp.WM40FSOz(result, 17, '0');
        }

        // The separators at 4, 7 and 10 are only rewritten when all three hold the expected
        // characters, so other layouts pass through with only the padding checks applied.
        if (result.charAt(4) == 58 && result.charAt(7) == 58 && (result.charAt(10) == 32 || result.charAt(10) == 84)) {
            result = com.drew.imaging.iw8hKvpp.WM40FSOz(result, 4, '-');
            result = com.drew.imaging.iw8hKvpp.WM40FSOz(result, 7, '-');
            result = com.drew.imaging.iw8hKvpp.WM40FSOz(result, 10, 'T');
        }

        return result;
    }
}
