package solvazo;

/**
 * @desc Refreshes a column of the photo table and the selection
 * @class solvazo.RefreshTableRunnable.java
 */
final class RefreshTableRunnable implements Runnable {
    private MainWindow window;

    RefreshTableRunnable(final MainWindow window) {
        this.window = window;
    }

    /**
     * @see Runnable#run()
     */
    @Override
    public final void run() {
        PhotoTableModel mainTableModel = (PhotoTableModel) window.photoTable.getModel();
        mainTableModel.refreshColumn(2);
        window.refreshSelection();
    }
}
