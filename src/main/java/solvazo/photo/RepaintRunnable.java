/*
 * Repaints the given preview panel when run, so it can be posted as a Runnable.
 */
package solvazo.photo;

final class RepaintRunnable implements Runnable {

    private PreviewPanel panel;

    RepaintRunnable(PreviewPanel pb) {

        panel = pb;

    }

    public final void run() {

        panel.repaint();

    }
}
