package app.composite;

import java.awt.image.BufferedImage;

/**
 * Runnable that installs a new preview image and then marks its task finished.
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
        // Finished only after the image is set, so the next task sees the updated preview.
        RenderDialog.taskManager.finishTask();
    }
}
