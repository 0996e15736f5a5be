/*
 * Runs in the background over the selected photo rows, or every row when at most one is selected,
 * calling loadPreview(true) on each. Each photo schedules table cell refreshes on the event thread
 * and reports progress, and the task saves at the end; done clears the main progress bar and
 * resets dirty2.
 */
package solvazo;

import javax.swing.SwingUtilities;

import app.io.NamedWorker;
import solvazo.photo.PhotoSequence;
import solvazo.photo.PhotoSettings;

final class DeletePreviewsTask extends NamedWorker
{
    private MainWindow panel;

    DeletePreviewsTask(MainWindow panel, String name)
    {
        super(name, true);
        this.panel = panel;
    }

    @Override
    protected final void done()
    {
        // clear main progress bar
        MainWindow.updateMainProgress("DELETE.PREVIEWS", "", 0, 0);
        this.panel.dirty2 = false;
    }

    protected final Object doInBackground()
    {
        // without a multi-row selection, all rows of the table are processed
        int[] indices = (this.panel.photoTable.getSelectedRowCount() <= 1) ? ((PhotoTableModel) this.panel.photoTable
                .getModel()).getRowIndices() : this.panel.photoTable.getSelectedRows();

        // The copied sequence is walked by position j, and indices[j] gives the matching table
        // row, so both must keep the same order.
        PhotoSequence seq = this.panel.photoList.copyIndices(indices);
        for (int j = 0; j < seq.size(); j++)
        {
            PhotoSettings current = seq.getPhoto(j);


            current.loadPreview(true);

            final int row = indices[j];
            // row is a final local so the lambda, run later on the event thread, sees this
            // iteration's row rather than a later one.
            SwingUtilities.invokeLater(() -> {
                // Update selections
                this.panel.refreshSelection();

                // specifically re-fire the change event on this photo
                this.panel.tableModel.fireTableCellUpdated(row, 3);
                this.panel.tableModel.fireTableCellUpdated(row, 2);
            });

            // Progress reports j of seq.size(), so for 5 photos it shows 0 to 4 and never 5 of 5;
            // done clears it afterwards.
            MainWindow.updateMainProgress("DELETE.PREVIEWS", Messages.getString("DELETING.STUBS"), j, seq.size());
        }

        // Save changes
        this.panel.save(0);

        return "done";
    }
}
