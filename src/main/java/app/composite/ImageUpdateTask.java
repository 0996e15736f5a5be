/*
 * Captures one image at construction and passes it to RenderDialog.setPreviewImage when run, so
 * the update can be queued as a task.
 */
package app.composite;

import java.awt.image.BufferedImage;

/**
 * Runnable that installs a new preview image.
 */
final class ImageUpdateTask implements Runnable {

    private BufferedImage image;
    private RenderDialog owner;

    ImageUpdateTask(RenderDialog parent, BufferedImage preview) {
        owner = parent;
        image = preview;
    }

    @Override
    public final void run() {
        owner.setPreviewImage(image);
    }
}
