/*
 * Refreshes the layout of the button panel and of the split pane's left component, revalidating
 * and then laying out each one.
 */
package solvazo;

final class LayoutRefreshRunnable implements Runnable {

    private MainWindow frame;

    LayoutRefreshRunnable(MainWindow frame) {
        this.frame = frame;
    }

    @Override
    public final void run() {
        frame.buttonPanel.revalidate();
        frame.buttonPanel.doLayout();
        frame.splitPane.getLeftComponent().validate();
        frame.splitPane.getLeftComponent().doLayout();
    }
}
