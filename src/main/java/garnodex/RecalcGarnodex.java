/*
 * Derives each frame's render value as its mean value minus a smoothed curve. applyGroupedRows
 * cuts the photo list into segments at neighbouring frames rated 2 or 3. It hands each segment to
 * applySmoothing, which calls smoothValues with a fixed window. smoothValues builds the curve from
 * frame means with an iw8hKvpp.WM40FSOz overload, can store it as display scale, then sets render
 * values. resetRows clears these stored values.
 */
package garnodex;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import com.drew.imaging.iw8hKvpp;

import solvazo.MainWindow;
import solvazo.photo.PhotoSequence;
import solvazo.photo.PhotoSettings;

public final class RecalcGarnodex extends GarnodexAction {

    public RecalcGarnodex(MainWindow panel) {
        super(panel);
    }

    @Override
    public final boolean isEligible(PhotoSequence seq) {
        // Eligible only when every photo has a crop box; the base class passes the negation as the
        // store flag.
        return seq.allHaveCropBox();
    }

    @Override
    public final void applyGroupedRows(final boolean qualityGrouping, final boolean format) {
        final int dsi[];

        PhotoSettings pfr; // Frame i; qfr below is frame i + 1

        // Fewer than two rows leaves nothing to group.
        if ((dsi = panel.getTableModel().getRowIndices()).length < 2) {
            return;
        }

        final List<Integer> pivots = new ArrayList<>();

        // Split where two neighbouring frames both have rating 2 or 3
        for (int i = 0; i < dsi.length - 1; i++) {
            // The photo list is indexed by position i here, not by dsi[i].
            pfr = panel.photoList.getPhoto(i);
            
            PhotoSettings qfr;
            
            // For example, ratings 0,2,3,0 make position 1 a pivot. That frame is pinned with
            // display scale equal to its mean and a render value of zero.
            if (((qfr = panel.photoList.getPhoto(i + 1)).getRating() == 3 || qfr.getRating() == 2)
                    && (pfr.getRating() == 2 || pfr.getRating() == 3)) {
                pivots.add(i);
                pfr.setDisplayScale(pfr.getMeanValue());
                pfr.setRenderSettings(new GarnodexValue(0.0));
            } 
        }
        // The last row index closes the final segment.
        pivots.add(dsi[dsi.length - 1]);

        int pivot = 0;
        for (int i = 0; i < pivots.size(); i++) {
            final int resp = pivots.get(i);
            // A segment covers pivot..resp inclusive, so pivot 0 and resp 3 give four indices.
            final int indices2[] = new int[1 + (resp - pivot)];

            for (int p = pivot; p <= resp; p++) {
                indices2[p - pivot] = p;
            }

            // The next segment starts after resp when the following photo has a rating; otherwise
            // it shares frame resp.
            if (resp + 1 < panel.photoList.size() && panel.photoList.getPhoto(resp + 1).hasRating()) {
                pivot = resp + 1;
            } else {
                pivot = resp;
            }
            // Segments of one or two frames are not smoothed; each frame is pinned to its own mean
            // with a zero render value.
            if (indices2.length > 2) {
                applySmoothing(indices2, qualityGrouping, format);
            } else {
                for (int k = 0; k < indices2.length; k++) {
                    panel.photoList.getPhoto(indices2[k]).setRenderSettings(new GarnodexValue(0.0));
                    panel.photoList.getPhoto(indices2[k]).setDisplayScale(panel.photoList.getPhoto(indices2[k]).getMeanValue());
                }
            }
        }
    }

    @Override
    protected final void applySmoothing(final int[] n, final boolean global, final boolean format) {
        // Works on the photo list with non-internal refreshes and a fixed window of 0.125.
        smoothValues(n, global, format, panel.photoList, false, 0.125);
    }

    @Override
    protected final void smoothValues(final int[] n, final boolean global, final boolean format, final PhotoSequence seq, final boolean internal, final double stddev) {
        final int[] dsi;
        final double[] guide;

        // One index or none means all table rows, whether internal or not.
        if (n.length < 2) {
            dsi = panel.getTableModel().getRowIndices();
        } else {
            dsi = n;
        }

        guide = new double[dsi.length];
        for (int i = 0; i < dsi.length; i++) {
            final Double compute;

            // Frames without a mean keep 0.0 in guide.
            if ((null != (compute = seq.getPhoto(dsi[i]).getMeanValue()))) {

                guide[i] = compute.doubleValue();
                if (!internal) {
                    panel.getTableModel().fireTableRowsUpdated(dsi[i], dsi[i]);
                }
            }
        }
        final double[] ndv;
        // global selects the overload taking 0.0. Otherwise, fewer than eight values use the
        // single-argument overload, and longer runs pass sequence size, indices and the window's
        // smoothing setting.
        if (global) {
            ndv = iw8hKvpp.WM40FSOz(guide, 0.0);
        } else if (guide.length < 8) {
            ndv = iw8hKvpp.WM40FSOz(guide);
        } else {
            ndv = iw8hKvpp.WM40FSOz(seq.size(), dsi, guide, panel.garnodexSmoothing);
        }

        // ndv is read at the same position as dsi, so dsi[i] gets ndv[i]. Row repaints are posted
        // to the Swing event thread.
        if (format) {
            for (int i = 0; i < dsi.length; i++) {
                seq.getPhoto(dsi[i]).setDisplayScale(new Double(ndv[i]));
                if (!internal) {
                    SwingUtilities.invokeLater(new RowRefreshTask(this, dsi[i]));
                }
            }
        }



        for (int i = 0; i < dsi.length; i++) {
            final PhotoSettings get;
            final Double measurement;

            // The render value is mean minus display scale, so mean 120 and display scale 118 give
            // 2. Frames missing either value keep their old render value.
            if ((null != (measurement = (get = seq.getPhoto(dsi[i])).getMeanValue()))
                    && get.getDisplayScale() != null) {
                get.setRenderSettings(new GarnodexValue(measurement.doubleValue() - get.getDisplayScale().doubleValue()));

                if (!internal) {
                    // Only column 5 is repainted per row; columns 2 and 3 are refreshed as a whole
                    // afterwards.
                    panel.getTableModel().fireTableCellUpdated(dsi[i], 5);

                }
            }
        }
        if (!internal) {
            panel.getTableModel().refreshColumn(2);
            panel.getTableModel().refreshColumn(3);
            panel.refreshSelection();
        }
    }

    public final void scheduleRecalc() {
        final RegionRecalcTask load;
        // Queues a RegionRecalcTask on the shared task queue rather than recalculating now.
        MainWindow.taskQueue.queue.add((load = new RegionRecalcTask(this, "RECALCDEFLICKER")));
    }

    @Override
    public final void resetRows(int[] dsi) {
        // A selection of fewer than two rows resets every table row.
        if (dsi.length < 2) {
            dsi = panel.getTableModel().getRowIndices();
        }

        for (int i = 0; i < dsi.length; i++) {
            final PhotoSettings get;
            (get = panel.photoList.getPhoto(dsi[i])).setLocalExposure6(new Double(0));
            get.setRenderSettings((GarnodexValue) null);
            get.setDisplayScale((Double) null);
            panel.getTableModel().fireTableRowsUpdated(dsi[i], dsi[i]);
        }
        panel.refresh();
        panel.refreshSelection();
    }
}
