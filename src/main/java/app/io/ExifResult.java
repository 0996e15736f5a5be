/*
 * Holds one reply from the ExifTool reader: either a decoded image or text output, tagged with the
 * execute number it answers. It also carries static helpers for reflective macOS full-screen
 * support, fire-and-forget clip playback and natural cubic spline fitting.
 */
package app.io;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Line;

public final class ExifResult {
    private BufferedImage image = null;
    private String output = null;
    private int executeId = -1;

    /**
     * Each constructor sets only one of image and output and leaves the other null; ExifTool
     * checks getOutput for null to tell text replies from image ones.
     */
    public ExifResult(BufferedImage image, int executeId) {
        this.image = image;
        this.executeId = executeId;
    }

    public ExifResult(String output, int executeId) {
        this.output = output;
        this.executeId = executeId;
    }

    public final int getExecuteId() {
        return this.executeId;
    }

    public final BufferedImage getImage() {
        return this.image;
    }

    public final String getOutput() {
        return this.output;
    }

    /**
     * Code 0 in the exception means the Apple class is absent; code 1 means the lookup or the
     * invocation failed.
     */
    public static void enableFullScreen(Window window) throws FullScreenException {
        try {
            Class utilities = Class.forName("com.apple.eawt.FullScreenUtilities");
            Method method = utilities.getMethod("setWindowCanFullScreen", new Class[]{Window.class, Boolean.TYPE});
            method.invoke((Object) null, new Object[]{window, Boolean.valueOf(true)});
        } catch (ClassNotFoundException classNotFoundException) {
            throw new FullScreenException(0);
        } catch (Exception exception) {
            throw new FullScreenException(1);
        }
    }

    public static boolean isFullScreenSupported() {
        try {
            Class.forName("com.apple.eawt.FullScreenUtilities");
            Class.forName("com.apple.eawt.Application");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static void playSound(File audioFile) {
        try {
            Line.Info info = new Line.Info(Clip.class);
            Clip clip = (Clip) AudioSystem.getLine(info);
            ClipCloser closer = new ClipCloser(clip);
            // The listener is attached before open and start, so it sees every event of the clip;
            // any failure is printed to standard output and swallowed.
            clip.addLineListener(closer);
            clip.open(AudioSystem.getAudioInputStream(audioFile));
            clip.start();
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }

    }

    // Natural cubic spline through the n + 1 points of data, one polynomial per segment.
    static CubicPolynomial[] computeSplines(int n, float[] data) {
        // k holds the elimination factors of the tridiagonal system for the knot slopes A, and d
        // holds its forward-substituted values; n must be at least 1, since for 0 the line setting
        // k[n] reads index -1.
        float[] k = new float[n + 1];
        float[] d = new float[n + 1];
        float[] A = new float[n + 1];
        CubicPolynomial[] ret = new CubicPolynomial[n];
        k[0] = 0.5F;

        int i;
        float a;
        for (i = 1; i < n; ++i) {
            k[i] = 1.0F / (4.0F - k[i - 1]);
        }

        k[n] = 1.0F / (2.0F - k[n - 1]);
        d[0] = 3.0F * (data[1] - data[0]) * k[0];

        for (i = 1; i < n; ++i) {
            d[i] = (3.0F * (data[i + 1] - data[i - 1]) - d[i - 1]) * k[i];
        }

        d[n] = (3.0F * (data[n] - data[n - 1]) - d[n - 1]) * k[n];
        A[n] = d[n];

        for (i = n - 1; i >= 0; --i) {
            A[i] = d[i] - k[i] * A[i + 1];
        }

        for (i = 0; i < n; ++i) {
            a = data[i];
            float b = data[i + 1];
            float A_i = A[i];
            float A_iplus1 = A[i + 1];
            // c and d_i make segment i start at a with slope A_i and end at b with slope A_i+1;
            // for n 1 and data 0, 3 both slopes come out as 3 and c and d_i are 0, giving a
            // straight line.
            float c = 3.0F * (b - a) - 2.0F * A_i - A_iplus1;
            float d_i = 2.0F * (a - b) + A_i + A_iplus1;
            ret[i] = new CubicPolynomial(a, A_i, c, d_i);
        }

        return ret;
    }
}
