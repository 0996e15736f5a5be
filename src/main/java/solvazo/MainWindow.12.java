package solvazo;
import java.awt.event.ContainerListener;
import java.awt.event.KeyListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.ResourceBundle;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import app.controls.Button;
import app.controls.FrameTable;
import app.controls.Options;
import app.preview.VisualPreviewTask;
import app.droplist.DropList;
import app.io.HtmlDialogs;
import app.io.MovingAverage;
import app.io.NamedWorker;
import app.io.TaskQueue;
import app.io.TaskScheduler;
import app.io.WorkerPool;
import app.ui.ShiftDateDialog;
import app.ui.TreatmentDialog;
import app.ui2.GarnodexPanel;
import app.ui2.KeyframeFilterPanel;
import app.ui2.KeyframePanel;
import app.ui2.ToolButton;
import solvazo.photo.PhotoSequence;
import solvazo.photo.PhotoSettings;

import org.apache.commons.math.util.MathUtils;
import org.apache.log4j.Logger;

/**
 * Main window of the application.
 */
public class MainWindow extends JFrame implements ContainerListener, KeyListener {

    public static final Logger logger = SolvaZoMain.log;

    /**
     * The worker task most recently queued.
     */
    public NamedWorker currentTask;
    public NamedWorker pendingTask2;

    public static TaskQueue taskQueue = new TaskQueue();
    public static TaskScheduler cache = new TaskScheduler();

    /**
     * Last entered distance for selecting every n-th row.
     */
    private String defaultPassCount = "3";

    public static boolean busy = false;

    /**
     * All application actions.
     */
    public ActionSet actions = new ActionSet(iconSet);

    /**
     * The photo sequence shown in the table.
     */
    public PhotoSequence photoList;

    /**
     * Progress bar.
     */
    private static JProgressBar progressBar;

    public static int defaultCacheSize = FontScale.getInstance().scaleInt(250 + MainWindow.sizeOffset);

    public static Thread mainThread = null;
    public static Thread workerThread = null;

    private JPanel contentPanel2 = new JPanel();
    
    private JTextField pathField;

    private static JButton actionButton;

    private JToggleButton imageToggle;
    private JToggleButton histogramToggle;
    private JToggleButton curvesToggle;
    /**
     * The photo table component.
     */
    FrameTable photoTable;

    /**
     * Photo table model.
     */
    PhotoTableModel tableModel;
    
    public ToolButton exposureSlider;
    public VisualPreviewTask compensationCurve;
    public Button runButton;
    public Options stopButton;

    final ArrayList keyframeList;
    
    public final ResourceBundle messages;

    public KeyframePanel autoToggleControl;

    public GarnodexPanel basicTabPanel;
    public KeyframeFilterPanel cropCheckBox;

    JLabel countLabel;

    private boolean loading = false;

    public DropList confirmDialog;

    boolean dirty;

    /**
     * Inverts the row selection of the photo table.
     */
    public final void toggleRowSelection() {
        for (int i = 0; i < photoTable.getRowCount(); i++) {
            if (photoTable.isRowSelected(i)) {
                photoTable.removeRowSelectionInterval(i, i);
            } else {
                photoTable.addRowSelectionInterval(i, i);
            }
        }
    }

    /**
     * Opens a modal date shift dialog.
     *
     * <p>
     * If no more than one photo is selected the whole sequence is used.
     * </p>
     */
    public final void openDateShiftDialog() {
        if (taskQueue.hasPendingWork()) {
            HtmlDialogs.showHtmlTitledMessage(MainWindow.this, Messages.getString("PLEASE.WAIT.UNTIL.THE.BACKGROUND.PROCESS.FINISHES"), Messages.getString("BACKGROUND.PROCESS.RUNNING"), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        if (!photoList.allHaveTimestamp()) {
            HtmlDialogs.showHtmlTitledMessage(MainWindow.this, Messages.getString("PLEASE.INITIALIZE"), Messages.getString("MENU.DATE.SHIFT"), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        PhotoSequence photos = SolvaZoMain.getSelectedSequence();
        // gather selections
        if (photos.size() <= 1) {
            // With no or one selected photo the whole sequence is used, and the first photo's
            // create date seeds the dialog.
            photos = photoList; // apply all
        }
        ShiftDateDialog dateShiftDialog = new ShiftDateDialog(MainWindow.this, photos.getPhoto(0).getCreateDate());
        dateShiftDialog.setModal(true);
        dateShiftDialog.setLocationRelativeTo(MainWindow.this);
        dateShiftDialog.setVisible(true);
    }
    /**
     * Handles the save changes command.
     *
     * <p>
     * If the running tasks can be cancelled, the user is asked about unsaved
     * changes. Depending on the answer the sequence is saved, a date shift is
     * queued, or nothing happens.
     * </p>
     *
     * @param modelState The state to apply.
     */
    public final void saveSequence(String modelState, boolean initGrail) {
        int reply;
        ModelUpdateTask task;

        // Nothing happens unless all running tasks could be cancelled.
        if (cancelAllTasks()) {
            loading = true;
            cache.cancelAll();
            reply = promptUnsavedChanges();
            // Reply 1 saves, -1 cancels and clears the loading flag; any other reply queues a date
            // shift instead.
            if (reply == 1) {
                task = new ModelUpdateTask(MainWindow.this, "SAVE", modelState, initGrail);
                WorkerPool.getInstance().submit(task);
            } else if (reply != -1) {
                queueDateShift(modelState, initGrail);
            } else {
                loading = false; // cancelled user operation
            }
        }
    }
 private void queueDateShift(String modelState, boolean initGrail){
       currentTask = new DateShiftWorker(MainWindow.this, "DATE.SHIFT", modelState, initGrail);
               taskQueue.queue.add(currentTask);
    }

    /**
     * Shows a modal TreatmentDialog.
     */
    public final void setStatusText2(String treatmentType) {
        String currentTreatment = photoList.getPhoto(0).getQuality();
        TreatmentDialog treatmentDialog = new TreatmentDialog(this, currentTreatment, treatmentType);
        treatmentDialog.setModal(true);
        treatmentDialog.setLocationRelativeTo(MainWindow.this);
        treatmentDialog.setVisible(true);
    }

    /**
     * Applies the passed quality value to all photos.
     */
    public final void applyToAllPhotos(String qualityText) {
        for (int i = 0; i < photoList.size(); i++) {
            photoList.getPhoto(i).setQuality(qualityText);
        }
        tableModel.refreshColumn(1);
        tableModel.refreshColumn(PhotoTableModel.fixedColumnCount + PhotoSettings.indexOfProperty("Quality"));
        tableModel.fireTableDataChanged();
        SwingUtilities.invokeLater(new TableColumnLayoutTask(MainWindow.this));
    }

    /**
     * Sets keyframes of the given rating on the selected rows, or on all rows
     * when fewer than two rows are selected.
     *
     * <p>
     * A style index above 1 spreads the keyframes evenly over the rows.
     * </p>
     */
    public final void applyModeToSelection(int styleIndex, int ratingToApply, boolean shouldApplyAll) {
        int[] selectedRows = photoTable.getSelectedRows();
        if (shouldApplyAll) {
            selectedRows = tableModel.getRowIndices(); // Apply to all rows
        }
        // Fewer than two selected rows means all rows, so a single click does not restrict the
        // operation.
        if (selectedRows.length < 2) {
            selectedRows = tableModel.getRowIndices(); // Apply to all rows
        }

        if (styleIndex <= 1) {
            // simple set/unset
            for (int i = 0; i < selectedRows.length; i++) {
                PhotoSettings photo = photoList.getPhoto(selectedRows[i]);
                // The first row always receives the rating; other rows lose it only if they
                // already hold this rating, which toggles it off.
                if (i == 0) {
                    photo.setRating(ratingToApply); // first row always set
                } else if (photo.hasRatingOf(ratingToApply)) {
                    photo.setRating(0); // reset only this style
                }
            }
        } else {
            // evenly spaced keyframes
            int spacing = selectedRows.length / (styleIndex - 1);
            if (spacing > selectedRows.length) {
                spacing = selectedRows.length - 1;
            } else if (spacing == 0) {
                spacing = 1;
            }

            for (int i = 0; i < selectedRows.length; i++) {
                // A row is a keyframe when it falls on the spacing grid and is not within 80% of a
                // spacing from the end, so no keyframe sits right before the last row, which is
                // always marked. Example: 20 rows, style 5 gives spacing 5; rows 0, 5, 10 and 19
                // are marked, 15 is skipped because it is not below 20 - 4 = 16.
                boolean isTargetIndex = (i % spacing) == 0 && i < selectedRows.length - (int) (spacing * 0.8) || (i == selectedRows.length - 1);
                PhotoSettings photo = photoList.getPhoto(selectedRows[i]);
                // Reset current rating for this style
                if (photo.hasRatingOf(ratingToApply)) {
                    photo.setRating(0);
                }
                if (isTargetIndex) {
                    // frames already rated 2 to 5 are kept
                    boolean isKeyFramePrecedenced = photo.getRating() > 0 && photo.getRating() != ratingToApply && i != 0 && i != selectedRows.length - 1 && (photo.getRating() == 2 || photo.getRating() == 3 || photo.getRating() == 4 || photo.getRating() == 5);
                    if (isKeyFramePrecedenced) {
                        // Move back a tiny bit
                        for (int k = 1; k < 10; k++) { // go backwards max. 9 frames to place the keyframe
                            int idx = selectedRows[i] - k;
                            if (idx > 0 && photoList.getPhoto(idx).getRating() == 0) {
                                photo = photoList.getPhoto(idx);
                                photo.setRating(ratingToApply);
                                break;
                            }
                        }
                    } else {
                        // set rating on current photo
                        photo.setRating(ratingToApply);
                    }
                }
            }
        }

        photoTable.repaint();
        refreshSelection();
        PhotoSequence.getChangeTracker().keyframesChanged(1);
        refreshFolderNode();
    }

    /**
     * Queues a keyframe task when auto keyframes are enabled in one of the
     * panels.
     */
    public final void queueKeyframesTask() {
        boolean autokey = autoToggleControl.getAutoKeyframesToggle().isSelected() || basicTabPanel.getAutoKeyframesToggle().isSelected() || cropCheckBox.getAutoKeyframes().isSelected();

        if (autokey) {
            JSlider sliderComponent = autoToggleControl.getEquidistantState().getSlider();
            currentTask = new KeyframeSliderWorker(MainWindow.this, "KEYFRAMES", sliderComponent);
            taskQueue.queue.add(currentTask);
        }
    }

    /**
     * Sets holy grail keyframes where the exposure of the sequence changes.
     *
     * <p>
     * Uses the exposure values when all photos have ISO and shutter speed,
     * otherwise the changes of the mean values.
     * </p>
     *
     * @param flickerChange whether the user may be asked for the shooting mode
     * @return false if the sequence has fewer than three photos or the shooting
     *         mode dialog was closed, true otherwise
     */
    public final boolean checkState(boolean flickerChange) {

        boolean useManualMode;

        if (photoList.size() < 3) {
            return false;
        }
        boolean oldMethod = false;

        // Starts at 1, so missing shutter speed or ISO on the first photo alone does not force the
        // mean value method; the optical keyframes flag forces it for any sequence of at least two
        // photos.
        for (int i = 1; i < photoList.size(); i++) {
            PhotoSettings photo = photoList.getPhoto(i);
            if (photo.getShutterSpeed() == null || photo.getIso() == null || SolvaZoMain.opticalKeyframes)
            {
                oldMethod = true;
                break;
            }
        }

        if (!oldMethod) {
            int mode = photoList.detectMode();
            boolean flickerjumps = photoList.hasVaryingMetadata();

            if (flickerChange && flickerjumps && photoList.allHaveBytes()) {
                actions.holyGrailAction.setEnabled(true);
            }

            // The user is only asked when metadata does not vary and no mode could be detected;
            // varying metadata implies manual mode.
            if (!flickerjumps && mode == PhotoSequence.UNSET_MODE) {
                String[] options = new String[]{Messages.getString("M-MODE"), Messages.getString("A-MODE")};
                int reply = HtmlDialogs.showHtmlOptions(MainWindow.this, "<html>" + Messages.getString("HOW.DID.YOU.SHOOT.THIS.SEQUENCE") + "</html>", Messages.getString("PLEASE.SELECT.SHOOTING.MODE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, options, options[0]);
                // Closing the dialog aborts without changing any ratings.
                if (reply == JOptionPane.CLOSED_OPTION) {
                    return false;
                }
                useManualMode = reply == JOptionPane.YES_OPTION;
            } else {
                useManualMode = flickerjumps;
            }

            boolean autoMode = !useManualMode;

            if (!autoMode) {
                // offer the lens tagger
                if (!photoList.allHaveText()) {
                    String[] options2 = new String[]{Messages.getString("YES"), Messages.getString("NO")};
                    int res = HtmlDialogs.showHtmlOptions(MainWindow.this, Messages.getString("LENS.TAGGER.DESC"), Messages.getString("LENS.TAGGER"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, options2, options2[1]);
                    if (res == JOptionPane.YES_OPTION)
                    {
                        setApertureValue(photoList);
                    }
                }

                Double currentExposCode;
                Double previousExposCode = photoList.getPhoto(0).getExposureValue();

                for (int i = 1; i < photoList.size(); i++) {
                    boolean hasSiblings = i < photoList.size() - 1; // last row->no siblings
                    PhotoSettings photo = photoList.getPhoto(i);

                    currentExposCode = photo.getExposureValue();
                    // Any nonzero EV difference counts as a change. The last photo never gets the
                    // 2/3 marks, since there is no following frame to carry the transition.
                    if (currentExposCode.doubleValue() - previousExposCode.doubleValue() != 0) {
                        if (hasSiblings) {
                            // mark the frames around the exposure change
                            photoList.getPhoto(i - 1).setRating(2);
                            photo.setRating(3);
                        }
                    } else {
                        photo.setRating(0); // reset only this style
                    }

                    previousExposCode = photo.getExposureValue();
                }

                // in any case first frame is a keyframe
                photoList.getPhoto(0).setRating(4);
            } else {
                photoList.resetFlags();
            }
        } else {
            logger.info("Exif-Data for ISO/ShutterSpeed not complete, using old method for creating Holy Grail Keyframes.");
            PhotoSettings prevPhoto = null;
            int changesOfMeanValue = 0;

            for (int i = 0; i < photoList.size(); i++) {
                PhotoSettings photo = photoList.getPhoto(i);
                double a = photo.getMeanValue();
                if (prevPhoto != null) {
                    double b = prevPhoto.getMeanValue();
                    double difference2 = Math.abs(a - b);
                    // A mean value step above 0.02 counts as a change in brightness.
                    if (difference2 > 0.02) {
                        changesOfMeanValue++;
                    }
                }
                prevPhoto = photo;
            }
            boolean option = false;

            // Without detected changes, or when asking is not allowed, option stays false and all
            // ratings are cleared below.
            if (changesOfMeanValue > 0 && flickerChange) {
                String[] options = new String[]{Messages.getString("M-MODE"), Messages.getString("A-MODE")};
                int result = HtmlDialogs.showHtmlOptions(MainWindow.this, "<html>" + Messages.getString("HOW.DID.YOU.SHOOT.THIS.SEQUENCE") + "</html>", Messages.getString("PLEASE.SELECT.SHOOTING.MODE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, options, options[0]);
                if (result == JOptionPane.YES_OPTION) // M-Mode
                {
                    option = true;
                }
            }

            if (option) {
                for (int i = 0; i < photoList.size(); i++) {
                    PhotoSettings photo = photoList.getPhoto(i);
                    double a = photo.getMeanValue();

                    if (i > 0) {
                        // prevPhoto is read only from i > 0, after it has been set to the previous
                        // photo in this loop.
                        double b = prevPhoto.getMeanValue();
                        double difference2 = Math.abs(a - b);

                        // a mean value jump above 0.02 marks a holy grail transition
                        if (difference2 > 0.02) {
                            prevPhoto.setRating(2);
                            photo.setRating(3);
                        }
                    }

                    prevPhoto = photo;
                    refreshSelection();
                    updateMainProgress("CREATE.KEYFRAMES", Messages.getString("CREATE.AUTO.KEYFRAMES"), i, photoList.size());
                }
                updateMainProgress("CREATE.KEYFRAMES", "", 0, 0);
            }

            if (!option) {
                for (int i = 0; i < photoList.size(); i++) {
                    PhotoSettings photo = photoList.getPhoto(i);
                    photo.setRating(0);
                }
            }
        }

        tableModel.refreshColumn(0);
        tableModel.refreshColumn(1);
        refreshSelection();
        return true;
    }

    /**
     * Recalculates the exposure offsets of all photos from their mean values
     * and their exposure settings.
     */
    public final void recalculateExposure(float basicAdjust, float mMode, float AnechoPwr) {
        // Nothing is computed unless at least one photo is rated 2 or 3 and all photos have their
        // byte data.
        if (!photoList.anyFlag2Or3()) {
            return;
        }
        if (!photoList.allHaveBytes()) {
            return;
        }
        double[] dif = new double[photoList.size()];
        double ofs = 0;
        MovingAverage mw = new MovingAverage(10);

        for (int i = 0; i < photoList.size(); i++) {
            PhotoSettings photo = photoList.getPhoto(i);
            Double a = 0d;
            Double b = null;

            if (photo.getMeanValue() != null) {
                a = -photo.getMeanValue();
            }

            if (i > 0) {
                PhotoSettings prevPhoto = photoList.getPhoto(i - 1);

                if (prevPhoto.isMidRating() && photo.isMidRating()) {
                    // Inside a run of mid-rated frames the offset cancels this frame's step from
                    // the previous value and adds the moving average of the last steps, smoothing
                    // jumps between such frames.
                    ofs = -(a - dif[i - 1]) + mw.getWeightedAverage();
                }

                // The offset carries over to later frames even after the run of mid-rated frames
                // ends, until another pair resets it.
                a = a + ofs;
                b = a - dif[i - 1];
                mw.add(new BigDecimal(b));
            }
            dif[i] = a;
        }

        // limit to the range -10..10
        dif = normalizeValues(dif, -10, 10);

        for (int i = 0; i < photoList.size(); i++) {
            // Doubles the -10..10 range to -20..20 before the exposure offsets are added and the
            // range is limited again.
            dif[i] = dif[i] * 2;
        }

        ofs = 0;
        for (int i = 0; i < photoList.size(); i++) {
            PhotoSettings photo = photoList.getPhoto(i);

            if (i > 0) {
                PhotoSettings prevPhoto = photoList.getPhoto(i - 1);

                if (prevPhoto.isMidRating() && photo.isMidRating()) {
                    double xNew = ((Double) prevPhoto.getValueAt(PhotoSettings.localExposure5Index)).doubleValue();
                    double a1 = com.drew.imaging.iw8hKvpp.WM40FSOz(prevPhoto.getShutterSpeed());
                    double a2 = com.drew.imaging.iw8hKvpp.WM40FSOz(photo.getShutterSpeed());
                    int isoa = (int) com.drew.imaging.iw8hKvpp.WM40FSOz(prevPhoto.getIso());
                    int isob = (int) com.drew.imaging.iw8hKvpp.WM40FSOz(photo.getIso());
                    double Fval1 = com.drew.imaging.iw8hKvpp.iw8hKvpp(prevPhoto.getAperture());
                    double Fval2 = com.drew.imaging.iw8hKvpp.iw8hKvpp(photo.getAperture());

                    // exposure difference in EV from shutter speed, ISO and aperture
                    double xOld = MathUtils.log(2.0, a1 / a2);
                    if (isoa > 0 && isob > 0) {
                        xOld -= MathUtils.log(2.0, (double) isob / isoa);
                    }
                    if (Fval1 > 0 && Fval2 > 0) {
                        xOld -= MathUtils.log(2.0, java.lang.Math.pow(Fval1, 2) / java.lang.Math.pow(Fval2, 2));
                    }
                   
                    // Only a quarter of each EV step is accumulated into the running offset.
                    ofs += xOld / 4d;
                }
         dif[i] = dif[i] + ofs;
            }
        }

        // limit to the range -10..10
        dif = normalizeValues(dif, -10, 10);

        double[] offsets = computeSmoothedValues(mMode, basicAdjust, AnechoPwr);
        for (int i = 0; i < photoList.size(); i++) {
            dif[i] = dif[i] + offsets[i];
        }

        // limit to the range -1..1
        dif = normalizeValues(dif, -1, 1);

        for (int i = 0; i < photoList.size(); i++) {
            PhotoSettings photo = photoList.getPhoto(i);
            photo.setValueAt(PhotoSettings.localExposure5Index, dif[i]);
        }

        tableModel.fireTableDataChanged();
        refreshSelection();
        PhotoSequence.getChangeTracker().exposureChanged(1);
        refreshFolderNode();
    }

    // set offset by setting lowest and hightest value in the middle of the range.
    private double[] normalizeValues(double[] values, double midrange, double hightest) {
        double max = midrange - 1;
        double min = hightest + 1;

        for (int i = 0; i < values.length; i++) {
            if (values[i] > max) {
                max = values[i];
            }
            if (values[i] < min) {
                min = values[i];
            }
        }
        // The shift centres the min..max span on zero for a range of width 2: e.g. min 3, max 7
        // gives avg (2-4)/2-3-1 = -5, so values map to -2..2 before clamping. The start values
        // midrange-1 and hightest+1 make any real value replace them.
        double avg = (2 - (max - min)) / 2 - min - 1;
        for (int i = 0; i < values.length; i++) {
            PhotoSettings photo = photoList.getPhoto(i);
            values[i] = values[i] + avg;

            // Values outside hightest or below midrange after the shift are clamped, so a span
            // wider than the target range loses its ends.
            if (values[i] > hightest) {
                values[i] = hightest;
            }
            if (values[i] < midrange) {
                values[i] = midrange;
            }
        }
        return values;
    }

    /**
     * Clears the keyframes of the selected rows, or of all rows when fewer
     * than two rows are selected.
     */
    public final void clearSelectedKeyframes() {
        int[] sel = photoTable.getSelectedRows();

        if (sel.length < 2) {
            sel = tableModel.getRowIndices();
        }

        for (int i = 0; i < sel.length; i++) {
            PhotoSettings photo = photoList.getPhoto(sel[i]);
            photo.setRating(0);
            tableModel.fireTableCellUpdated(0, sel[i]);
        }
        refreshSelection();
    }

    public final void clearSelectedMarkers() {
        int[] sel = photoTable.getSelectedRows();

        if (sel.length < 2) {
            sel = tableModel.getRowIndices();
        }

        for (int i = 0; i < sel.length; i++) {
            PhotoSettings photo = photoList.getPhoto(sel[i]);
            // Only rating 4 is cleared; other keyframe ratings remain.
            if (photo.hasRatingOf(4)) // resets only class 4, simple Marker!
            {
                photo.setRating(0);
                tableModel.fireTableCellUpdated(0, sel[i]);
            }
        }
        refreshSelection();
    }

    /**
     * Selects every n-th row of the photo table, starting at an offset the
     * user enters.
     */
    public final void selectEveryNth() {
        photoTable.clearSelection();
        defaultPassCount = (String) JOptionPane.showInputDialog(MainWindow.this, "<html>" + Messages.getString("SELECT.EVERY.NTH") + "<br><br>" + Messages.getString("PLEASE.ENTER.THE.DISTANCE"), Messages.getString("MENU.EVERYNTH"), JOptionPane.QUESTION_MESSAGE, null, null, defaultPassCount);
        if (defaultPassCount == null) {
            return;
        }

        int stepping;
        try {
            stepping = Integer.parseInt(defaultPassCount);
        } catch (NumberFormatException nfe) {
            HtmlDialogs.showHtmlMessage(MainWindow.this, Messages.getString("PLEASE.ENTER.A.NUMBER"));
            return;
        }
        // Zero is rejected because it is used as a divisor below; negative values are accepted as
        // entered.
        if (stepping == 0) {
            HtmlDialogs.showHtmlMessage(MainWindow.this, Messages.getString("PLEASE.ENTER.A.NUMBER"));
            return;
        }
        // set default position based on current selection
        String defaultOffset = photoTable.getSelectionModel().getLeadSelectionIndex() % stepping + "";
        String offsetText = (String) JOptionPane.showInputDialog(MainWindow.this, Messages.getString("PLEASE.ENTER.THE.OFFSET"), Messages.getString("MENU.EVERYNTH"), JOptionPane.QUESTION_MESSAGE, null, null, defaultOffset);
        if (offsetText == null) {
            return;
        }
        int offset;
        try {
            offset = Integer.parseInt(offsetText);
        } catch (NumberFormatException nfe) {
            HtmlDialogs.showHtmlMessage(MainWindow.this, Messages.getString("PLEASE.ENTER.A.NUMBER"));
            return;
        }

        for (int i = 0; i < photoTable.getModel().getRowCount(); i++) {
            // An offset of stepping or more never matches, so nothing is selected.
            if ((i % stepping) == offset) {
                if ((i % stepping) < photoTable.getModel().getRowCount()) {
                    photoTable.getSelectionModel().addSelectionInterval(i, i);
                }
            }
        }
    }
}
