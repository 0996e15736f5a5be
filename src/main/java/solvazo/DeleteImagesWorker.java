/*
 * Removes the photos with the given ids on a background thread, then on the EDT updates the
 * controls, the time deltas and the slider range, and clears the progress display.
 */
package solvazo;

/**
 * @desc Delete images Worker for MainWindow
 * @class solvazo.DeleteImagesWorker.java
 */
final class DeleteImagesWorker extends app.io.NamedWorker {
    private int[] ids;
    private MainWindow window;

    DeleteImagesWorker(final MainWindow window, final String worker, final int[] ids) {
        super(worker, false);
        this.window = window;
        this.ids = ids;
    }

    /**
     * @see javax.swing.SwingWorker#done()
     */
    @Override
    protected final void done() {
        window.updateControlsState();
        window.computeTimeDeltas();
        // The slider maximum is the last photo index; an emptied list sets it to -1.
        window.slider.setMaximum(window.photoList.size() - 1);
        MainWindow.updateMainProgress("DELETEIMAGES", "", 0, 0);
    }

    /**
     * @see javax.swing.SwingWorker#doInBackground()
     */
    @Override
    protected final Object doInBackground() {
        window.deleteImages(ids);
        // The recalcGarnodex data is cleared only when every remaining photo has a crop box.
        if (window.photoList.allHaveCropBox()) {
            window.recalcGarnodex.clearData();
        }
        return "done.";
    }
}
