/*
 * Treats row as a column offset: it refreshes column row + fixedColumnCount and column 1 of the
 * photo table model, then repaints the detail view.
 */
package solvazo;

final class RepaintRowsRunnable implements Runnable {

    private int row;
    private MainWindow frame;

    RepaintRowsRunnable(MainWindow frame, int row) {
        this.frame = frame;
        this.row = row;
    }

    @Override
    public final void run() {
        ((PhotoTableModel) frame.photoTable.getModel()).refreshColumn(
                this.row + PhotoTableModel.fixedColumnCount);
        ((PhotoTableModel) frame.photoTable.getModel()).refreshColumn(1);
        frame.getDetailView().repaint();
    }
}
