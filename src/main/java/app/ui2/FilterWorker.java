/*
 * Background job that narrows the table selection in stages. Brightness runs over all model rows,
 * then contrast, hue and, when the time filter is active, time. Each later stage works on the rows
 * the previous stage left selected. Afterwards the status label shows selected over total, the
 * controller refreshes and the time fields update.
 */
package app.ui2;

import solvazo.MainWindow;
import app.io.NamedWorker;

final class FilterWorker extends NamedWorker {
    private FilterPanel owner;

    FilterWorker(FilterPanel owner, String baseName) {
        super(baseName, true);
        this.owner = owner;
    }

    @Override
    public final Object doInBackground() {
        // Progress is shown only for lists over 1000 photos, sized at three steps per photo, and
        // it is cleared on both return paths.
        if (owner.controller.photoList.size() > 1000) {
            MainWindow.updateMainProgress("FILTER", "Filtering", 0, owner.controller.photoList.size() * 3);
        }
        final int[] filterIndex = owner.controller.getTableModel().getRowIndices();
        if (filterIndex.length == 0) {
            if (owner.controller.photoList.size() > 1000) {
                MainWindow.updateMainProgress("FILTER", "", 0, 0);
            }
            return "";
        }

        // Adjusting stays on across the whole chain, so selection listeners can treat the staged
        // changes as one.
        owner.controller.getTable().getSelectionModel().setValueIsAdjusting(true);

        FilterPanel.filterByBrightness(owner, filterIndex);
        final int[] rowsToSelect1 = owner.controller.getTable().getSelectedRows();
        FilterPanel.filterByContrast(owner, rowsToSelect1);
        final int[] rowsToSelect2 = owner.controller.getTable().getSelectedRows();
        owner.filterByHue(rowsToSelect2);

        if (owner.filterActive) {
            final int[] rowsToSelect3 = owner.controller.getTable().getSelectedRows();
            owner.filterByTime(rowsToSelect3);
        }
        owner.controller.getTable().getSelectionModel().setValueIsAdjusting(false);

        owner.statusLabel.setText(owner.controller.getTable().getSelectedRowCount() + " / " + owner.controller.photoList.size());

        owner.controller.refreshSelection();

        if (owner.controller.photoList.size() > 1000) {
            MainWindow.updateMainProgress("FILTER", "", 0, 0);
        }
        owner.updateTimeFields();
        return "done.";
    }
}
