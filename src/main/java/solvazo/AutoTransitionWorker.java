/*
 * Computes interpolated per-column values across a photo sequence on a background thread, then
 * queues a curves fade worker. doInBackground delegates to calculateTransitions, which uses the
 * given sequence, or the main window's full photo list when the given one holds fewer than two
 * photos. It walks the property columns and picks one of four treatments per column: copy a single
 * value to every photo, fill down, apply a linear transition, or fill gaps between flagged
 * keyframes. Unless interrupted, it then repairs crops, normalises crop angles, sets custom white
 * balance and posts the table refresh to the EDT. done() then queues a CurvesFadeWorker unless
 * curvesAllToggle is selected.
 */
package solvazo;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import app.ui.HeaderRenderer;
import app.math.LinearTransition;
import solvazo.photo.PhotoSequence;
import solvazo.photo.PhotoSettings;

/**
 * @desc Worker class for the auto transition
 * @class solvazo.AutoTransitionWorker.java
 */
final class AutoTransitionWorker extends app.io.NamedWorker {
    /**
     * Photos whose first and last entries bound every transition; it falls back to the main photo
     * list when it has fewer than two photos.
     */
    private PhotoSequence transitions;
    /**
     * When true, fixXmpValues runs before any transition is calculated, outside the try block, so
     * a failure there is not caught below.
     */
    private boolean populateXmp;
    final MainWindow window;
    /**
     * Property index to recompute, or -1 for all columns; only -1 also runs the crop pass at the
     * end.
     */
    private int section;

    AutoTransitionWorker(final MainWindow window, final String worker, final boolean populateXmp, final PhotoSequence transitions, final int section) {
        super(worker, false);
        this.window = window;
        this.populateXmp = populateXmp;
        this.transitions = transitions;
        this.section = section;
    }

    /**
     * @see javax.swing.SwingWorker#doInBackground()
     */
    @Override
    protected final Object doInBackground() {
        return calculateTransitions();
    }

    /**
     * @see javax.swing.SwingWorker#done()
     */
    @Override
    protected final void done() {
        // The progress display is cleared on the EDT before the curves step is decided.
        MainWindow.updateMainProgress("TRANSITIONS", "", 0, 0);
        if (window.curvesAllToggle.isSelected()) {
            return;
        }
        // The new worker is recorded as the window's current task and then appended to the shared
        // task queue.
        window.currentTask = new CurvesFadeWorker(this, "CURVES.TRANSPARENCY");
        MainWindow.taskQueue.queue.add(window.currentTask);
    }

    /**
     * Runs on the worker thread; every exception is caught below and reported on the EDT, so the
     * previews refresh on the EDT and "done." is returned even after a failure.
     */
    private String calculateTransitions() {
        if (populateXmp) {
            window.fixXmpValues();
        } else {
            MainWindow.logger.debug("Not populating unsupported XMP values.");
        }
        try {
            MainWindow.logger.debug("Calculating Auto Transitions");
            PhotoSequence vList = transitions;
            final int key = section;
            // Example: a selection of one photo falls back to the full list; if that also holds
            // fewer than two, nothing is calculated, but the preview refresh below still runs.
            if (transitions.size() < 2) {
                vList = SolvaZoMain.mainWindow.photoList;
            }
            if (vList.size() >= 2) {
                // Index of the last photo, so a list of 10 photos gives 9.
                final int src = vList.size() - 1;
                final PhotoSettings fPhoto = vList.getPhoto(0);
                final PhotoSettings lPhoto = vList.getPhoto(src);
                // the final steps are skipped when the process was interrupted
                boolean interrupted = false;
                // Starts after the read-only columns; the bound comes from the first photo's value
                // array.
                for (int j = PhotoTableModel.readOnlyColumnCount; j < fPhoto.getValues().length; j++) {
                    // The interrupt is checked once per column, so a column already being filled
                    // is finished first.
                    if (Thread.currentThread().isInterrupted()) {
                        MainWindow.updateMainProgress("TRANSITIONS", "", 0, 0);
                        SolvaZoMain.log.debug("Process interrupted");
                        interrupted = true;
                        break;
                    } else {
                        // A column is skipped when either end value is null, its header checkbox
                        // is cleared, or it is one of the listed local exposure properties or
                        // lrt:ExternalExposureDefault; the header column sits fixedColumnCount
                        // places to the right of the property index.
                        if (fPhoto.getValueAt(j) == null || lPhoto.getValueAt(j) == null || !((HeaderRenderer) SolvaZoMain.mainWindow.getTable().getTableHeader().getColumnModel().getColumn(j + PhotoTableModel.fixedColumnCount).getHeaderRenderer()).isChecked() || PhotoSettings.getPropertyName(j).equals("GradientBasedCorrections[6]/crs:LocalExposure" + SolvaZoMain.versionSuffix()) || PhotoSettings.getPropertyName(j).equals("GradientBasedCorrections[7]/crs:LocalExposure" + SolvaZoMain.versionSuffix()) || PhotoSettings.getPropertyName(j).equals("GradientBasedCorrections[5]/crs:LocalExposure" + SolvaZoMain.versionSuffix()) || PhotoSettings.getPropertyName(j).equals("lrt:ExternalExposureDefault")) {
                            continue;
                        }

                        // Flag 4 is the default flag for finding keyframes; crop columns switch to
                        // flag 5 as soon as any photo in the main list carries it.
                        int jmpFlag = 4;
                        if (PhotoSettings.getPropertyName(j).startsWith("Crop") && SolvaZoMain.mainWindow.photoList.countFlagged(5) > 0) {
                            jmpFlag = 5;
                        }
                        if (jmpFlag == 5 && !PhotoSettings.getPropertyName(j).startsWith("Crop")) {
                            continue;
                        }

                        // With a single requested column, every other column is skipped; the
                        // checks above still apply, so the requested column itself can also be
                        // skipped.
                        if (key != -1 && j != key) {
                            continue;
                        }

                        final int trans = SolvaZoMain.mainWindow.photoList.countFlagTransitions(jmpFlag);
                        final int transf = SolvaZoMain.mainWindow.photoList.countFlagged(jmpFlag);
                        // When all photos flagged with jmpFlag share the same text here, the first
                        // flagged photo's value, or the first photo's when none is flagged, is
                        // copied to every photo of the main list, not just vList.
                        if (SolvaZoMain.mainWindow.photoList.allSameTextWhere(j, jmpFlag)) {
                            PhotoSettings jmpPhoto;
                            if ((jmpPhoto = SolvaZoMain.mainWindow.photoList.findFirstFlagged(jmpFlag)) == null) {
                                jmpPhoto = fPhoto;
                            }
                            for (int k = 0; k < SolvaZoMain.mainWindow.photoList.size(); k++) {
                                PhotoSettings c = SolvaZoMain.mainWindow.photoList.getPhoto(k);
                                c.setValueAt(j, jmpPhoto.getValueAt(j));
                            }
                        } else if (transf < 2 && PhotoSettings.getPropertyName(j).startsWith("Crop")) {
                            SolvaZoMain.mainWindow.fillDown(j + PhotoTableModel.fixedColumnCount);
                        } else if (PhotoSettings.getPropertyName(j).equals("ProcessVersion") && !SolvaZoMain.mainWindow.photoList.allSameTextAt(j)) {
                            SolvaZoMain.mainWindow.fillDown(j + PhotoTableModel.fixedColumnCount);
                        } else {
                            // Fewer than three flag transitions gives too few keyframes for
                            // fillColumnGaps, so the simpler per-column transition is applied
                            // instead.
                            if (trans < 3 || (PhotoSettings.getPropertyName(j).startsWith("Crop") && SolvaZoMain.mainWindow.photoList.countFlagTransitions(5) < 3)) {
                                SolvaZoMain.applyTransition(vList, new LinearTransition(), j);
                            } else {
                                SolvaZoMain.fillColumnGaps(vList, jmpFlag, j);
                            }
                        }
                    }
                }
                // After an interrupt, the crop pass, the crop normalisation and the table refresh
                // are skipped, so the table can be left partly updated.
                if (!interrupted) {
                    // The crop pass passes a LinearTransition when flag 5 has fewer than three
                    // transitions and null otherwise.
                    if (key == -1) {
                        if (SolvaZoMain.mainWindow.photoList.countFlagTransitions(5) < 3) {
                            SolvaZoMain.fixCrops(new LinearTransition(), vList);
                        } else {
                            SolvaZoMain.fixCrops(null, vList);
                        }
                    }
                    // Crop angle normalisation and white balance run for single-column updates
                    // too.
                    SolvaZoMain.normalizeCropAngles();
                    SolvaZoMain.setCustomWhiteBalance();
                    MainWindow.updateMainProgress("TRANSITIONS", "", 0, 0);
                    // The table event and the column layout go to the EDT because this method runs
                    // on the worker thread.
                    SwingUtilities.invokeLater(SolvaZoMain.mainWindow.getTableModel()::fireTableDataChanged);
                    SwingUtilities.invokeLater(new TableColumnLayoutTask(SolvaZoMain.mainWindow));
                }
            }
        } catch (final Throwable x) {
            window.showMessageOnEdt(Messages.getString("ERROR"), Messages.getString("COULDNT.MAKE.TRANSITIONS"), JOptionPane.ERROR_MESSAGE);
            MainWindow.logger.error("Couldn't make transitions.", x);
        }
        // The refresh runs whether or not the calculation failed, posted to the EDT with the
        // arguments true and false.
        if (window.isPreviewEnabled()) {
            SwingUtilities.invokeLater(() -> window.refreshViews(true, false));
        }
        return "done.";
    }
}
