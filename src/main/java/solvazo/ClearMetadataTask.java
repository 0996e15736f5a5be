/*
 * Clears photo metadata on a background worker, then sets which controls are enabled on the event
 * thread and offers to initialize again. clearMetadata runs in doInBackground, resetting each
 * photo and reporting progress under the CLEARMETA key; done runs after it returns.
 */
package solvazo;

import java.awt.image.BufferedImage;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import solvazo.photo.KeyframeCurve;
import solvazo.photo.PhotoSettings;
import app.io.NamedWorker;
import app.io.HtmlDialogs;

final class ClearMetadataTask extends NamedWorker {

    private MainWindow frame;

    ClearMetadataTask(MainWindow frame, String message) {
        super(message,false);
        this.frame = frame;
    }

    private String clearMetadata() {
        try {
            MainWindow.updateMainProgress("CLEARMETA", "", 0, 0);
            int[] indices;
            // With zero or one row selected, the whole table is processed, so selecting a single
            // row still clears every photo.
            if (frame.photoTable.getSelectedRowCount() > 1)
                indices = frame.photoTable.getSelectedRows();
            else
                indices = frame.tableModel.getRowIndices();
            frame.basicTabPanel.getAutoKeyframesToggle().setSelected(false);
            for (int i = 0; i < indices.length; i++) {
                MainWindow.updateMainProgress("CLEARMETA", Messages.getString("CLEARING.METADATA"),
                        i, indices.length);
                // indices[i] serves both as the photoList index here and as the table row updated
                // below.
                PhotoSettings photo = frame.photoList.getPhoto(indices[i]);
                // Captures the two curve points and the rating before the reset, so getHistogram
                // is called only when prior.sameAs reports that the reset changed the adjustments.
                KeyframeCurve prior = new KeyframeCurve(photo.getAdjustments().getX1(), photo.getAdjustments().getY1(),
                        photo.getAdjustments().getX2(), photo.getAdjustments().getY2(), photo.hasRating());
                photo.resetXmp(false);
                if (!prior.sameAs(photo.getAdjustments()))
                    photo.getHistogram(((BufferedImage) null));
                ((PhotoTableModel) frame.photoTable.getModel()).fireTableRowsUpdated(indices[i], indices[i]);
            }
        } catch (Throwable t) {
            MainWindow.logger.error("Couldn't clear metadata.", t);
        } finally {
            // Runs even after a logged failure, so the progress bar is cleared and a column layout
            // refresh is queued; the method still returns done.
            MainWindow.updateMainProgress("CLEARMETA", "", 0, 0);
            SwingUtilities.invokeLater(new TableColumnLayoutTask(frame));
            MainWindow.noOp();
        }
        return "done.";
    }

    @Override
    protected final void done() {
        frame.refreshSelection();

        frame.photoList.getTagLookup().reset();
        frame.refreshFolderNode();
        frame.setControlsEnabled(false);
        frame.actions.clearMetadataAction.setEnabled(false);
        frame.buttonB.setEnabled(true);
        frame.actions.reloadAction.setEnabled(true);
        frame.actions.initializeAction.setEnabled(true);
        frame.actions.importAction.setEnabled(true);
        frame.actions.moveImagesAction.setEnabled(true);
        frame.runButton.setEnabled(true);
        frame.slider.setEnabled(true);
        // No is the default button; only Yes starts the EXIF load, followed by the initialize
        // task.
        int rc = HtmlDialogs.showHtmlOptions(frame, Messages.getString("INITIALIZE.AFTER.CLEAR"),
                Messages.getString("NO.BATCH.TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                new String[]{Messages.getString("YES"), Messages.getString("NO")}, Messages.getString("NO"));
        if (rc == JOptionPane.YES_OPTION) {
            frame.startExifLoad();
            frame.startInitializeTask();
        }
    }

    @Override
    protected final Object doInBackground() {
        return clearMetadata();
    }
}
