/*
 * Abstract base for per-row corrections on a MainWindow's photo list. applyGarnodex first lets the
 * subclass's smoothValues run. It then turns each frame's render value into a local exposure
 * offset, clears that render value and refreshes the table. applyToAll and applyToRows call it
 * with the window's own tolerance and smoothing settings. Subclasses supply eligibility, grouping,
 * smoothing and reset.
 */
package garnodex;

import solvazo.MainWindow;
import solvazo.photo.PhotoSequence;
import solvazo.photo.PhotoSettings;

public abstract class GarnodexAction {

    GarnodexAction(MainWindow panel) {
        this.panel = panel;
    }

    public final void applyToAll() {
        applyGarnodex(panel.getTableModel().getRowIndices(), false, panel.photoList, false, panel.tolerance, panel.garnodexSmoothing);
    }

    public final void applyToRows(final int[] dsi, final boolean half) {
        applyGarnodex(dsi, half, panel.photoList, false, panel.tolerance, panel.garnodexSmoothing);
    }

    public abstract boolean isEligible(PhotoSequence seq);

    public final void applyGarnodex(final int[] n, final boolean half, final PhotoSequence seq, final boolean internal,
            final float garnodexThreshold, final double stddev) {

        final int dsi[];

        // Smoothing runs before the loop so render values are current. The store flag is true only
        // when the sequence fails isEligible, and n is passed before the fallback below.
        smoothValues(n, false, !isEligible(seq), seq, internal, stddev);
        // One index or none means the whole table, except on internal calls, which keep n as
        // given.
        if (n.length < 2 && !internal) {
            dsi = panel.getTableModel().getRowIndices();
        } else {
            dsi = n;
        }

        for (int i = 0; i < dsi.length; i++) {
            PhotoSettings get;

            if ((get = seq.getPhoto(dsi[i])).getRenderSettings() != null) {
                final double scale = (half ? 0.5 : 1);
                final double previousValue = get.getRenderSettings().getValue();

                final double delta;
                final Double exposureBias;
                final Double lx6;
                final Double dxe;
                // With half set, scale is 0.5, so the offset below is one eighth of the negated
                // logitScale result. Without half it is one quarter.
                delta = -scale * GarnodexCurve.logitScale(previousValue + 0.5);
                
                lx6 = get.getLocalExposure6();

                exposureBias = dxe = new Double(delta / 4.0);

                // Offsets no larger than the threshold leave local exposure untouched. For
                // example, threshold 0.1 and delta -0.6 give -0.15, which is stored.
                if (Math.abs(dxe.doubleValue()) > garnodexThreshold) {
                    // In half mode the offset is added to an existing local exposure; otherwise it
                    // replaces it.
                    if (half && lx6 != null) {
                        get.setLocalExposure6(new Double(lx6.doubleValue() + exposureBias.doubleValue()));
                    } else {
                        get.setLocalExposure6(exposureBias);
                    }
                }

                // The render value is cleared even when the offset fell under the threshold.
                get.setRenderSettings((GarnodexValue) null);
                if (!internal) {
                    // Display scale and exposure bias are cleared only when every frame of the
                    // sequence was processed. lx6 here is the value read before any update.
                    if (dsi.length == seq.size()) {
                        get.setDisplayScale((Double) null);
                        if (exposureBias.doubleValue() == 0.0 && (lx6 == null || lx6.doubleValue() == 0.0)) {
                            get.setExposureBias((Double) null);
                        }
                    }
                    panel.getTableModel().fireTableRowsUpdated(dsi[i], dsi[i]);
                }

            }
        }
        if (!internal) {
            panel.refresh();
            panel.refreshSelection();
        }
    }

    public final void applyGrouped() {
        applyGroupedRows(false, true);
    }
    
    abstract void applyGroupedRows(boolean global, boolean store);

    abstract void applySmoothing(int[] rows, boolean global, boolean store);
    
    abstract void smoothValues(int[] rows, boolean global, boolean store, PhotoSequence sequence, boolean internal, double window);

    public final void clearData() {
        panel.photoList.clearStyles();
    }

    public void applyToSelection() {
        resetRows(panel.getTable().getSelectedRows());
    }

    public abstract void resetRows(int[] selectedRows);
    
    /**
     * Window whose table, photo list and settings every method reads; set once by the constructor.
     */
    protected MainWindow panel;
}
