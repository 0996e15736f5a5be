package solvazo;
import java.awt.Font;
import java.awt.event.ContainerListener;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import org.apache.log4j.Logger;
import pelnera.PelneRa;
import widgets.Button;
import widgets.FrameTable;
import renderers.HeaderRenderer;
import app.dialogs.ImportDialog;
import app.io.HtmlDialogs;
import app.io.NamedWorker;
import util.TaskQueue;
import app.io.TaskScheduler;
import app.droplist.DropList;
import app.ui2.GarnodexPanel;
import app.ui2.KeyframeFilterPanel;
import app.ui2.KeyframePanel;
import app.ui2.RenderPanel;
import app.ui2.TransitionDialog;
import app.ui2.VideoPanel;
import garnodex.GarnodexTool;
import garnodex.RecalcGarnodex;
import session.SessionData;
import solvazo.photo.PhotoSequence;
import solvazo.photo.PhotoSettings;
import solvazo.photo.PreviewPanel;

/**
 * Main Window for SolvaZo
 */
public class MainWindow extends JFrame implements ContainerListener, KeyListener {

    public static final Logger logger = SolvaZoMain.log;

    /** This task is currently processing */
    public NamedWorker currentTask;

    /** This task will be processed next */
    public NamedWorker pendingTask;

    /** This task will be processed after that */
    public NamedWorker pendingTask2;

    public static TaskQueue taskQueue = new TaskQueue();

    public static TaskScheduler cache = new TaskScheduler();

    /** Key value pairs for project settings. */
    private Hashtable settingsMap = new Hashtable(10);

    private String settingsVersion = "3";

    public Actions actions = new Actions(controller);

    /** Contains the settings for all photos in the sequence. */
    public PhotoSequence photoList;

    private static JProgressBar progressBar;

    public static Thread mainThread = null;

    public static Thread workerThread = null;

    JDialog popoutDialog;

    JComboBox choiceBox;

    public JToggleButton batchToggle;

    Button buttonA;

    Button buttonB;

    FrameTable photoTable;

    private JMenuBar menuBar;

    JSplitPane splitPane;

    final JPopupMenu contextMenu;

    PhotoTableModel tableModel;

    PreviewPanel photoEditor;

    public Button garnodexButton;

    final ArrayList registeredItems;

    public final ResourceBundle messages;

    public KeyframePanel autoToggleControl;

    public GarnodexPanel basicTabPanel;

    public VideoPanel previewPanel;

    public KeyframeFilterPanel cropCheckBox;

    static ImportDialog importDialog = null;

    JLabel statusLabel;

    JLabel infoLabel;

    JLabel detailLabel;

    JLabel hintLabel;

    public Font baseFont;

    boolean flagA;

    /** Set while a multipass garnodex is running. */
    private boolean multipassRunning;

    public DropList frameControl;

    public DropList flipControl;

    public DropList confirmDialog;

    public DropList lightroomDropZone1;

    public GarnodexTool garnodexTool;

    public RecalcGarnodex garnodexCalculator;

    boolean flagC;

    public float displayScale;

    SessionData sessionData;

    private TransitionDialog sidePanel;

    /** Enable verbose logging. */
    public static boolean verboseLogging = false;

    /**
     * Builds a per-frame exposure curve from the mean brightness values and stores it as each
     * photo's exposure level. It returns null when the sequence is empty, the first photo is
     * missing or not every photo has its bytes. Otherwise it returns an array with one entry per
     * photo; all entries stay 0 when no pair of neighbouring frames is rated 2 or 3.
     */
    public final double[] computeSmoothedValues(double percentFlicker, double offsetAdjust, double gainAdjust) {

        double[] newValues = new double[photoList.size()];
        double[] newVals2 = new double[photoList.size()];
        double curVal = 0.0;
        double lastVal = 0.0;
        // Min and max start at opposite extremes, so the first frame processed sets both of them.
        double low = 100.0;
        double hi = -100.0;
        boolean hasCorrection = false;

        if (photoList.size() == 0 || photoList.getPhoto(0) == null) {
            return null;
        }

        if (!photoList.allHaveBytes()) {
            return null;
        }

        // Frame 0 is the reference and never gets an offset. Its value is not included in low and
        // hi.
        newValues[0] = photoList.getPhoto(0).getMeanValue();
        for (int i = 1; i < photoList.size(); i++) {

            PhotoSettings s1 = photoList.getPhoto(i);
            PhotoSettings s2 = photoList.getPhoto(i - 1);
            // Frames without a mean value are skipped and keep 0 in newValues. The previous frame
            // is still read as s2, so s2 must not be null here.
            if (s1 == null || s1.getMeanValue() == null) {
                continue;
            }

            // Between two frames rated 2 or 3 the brightness jump goes into the running offset.
            if ((s1.getRating() == 3 || s1.getRating() == 2) &&
                    (s2.getRating() == 2 || s2.getRating() == 3)) {
                // The offset grows by this step's jump minus the last jump seen between unrated
                // frames, so the normal trend is not removed. Example: s2 = 50, s1 = 47 and
                // lastVal = 1 add 2 to curVal.
                curVal += s2.getMeanValue() - s1.getMeanValue() - lastVal;
                hasCorrection = true;
            } else {
                // Outside rated pairs the offset is frozen. The step is remembered as the baseline
                // for the next rated pair.
                lastVal = s2.getMeanValue() - s1.getMeanValue();
            }
            newValues[i] = curVal + s1.getMeanValue();
            if (newValues[i] < low) {
                low = newValues[i];
            }
            if (newValues[i] > hi) {
                hi = newValues[i];
            }
        }

        // Without any rated pair, no photo's exposure level is touched.
        if (hasCorrection) {
            for (int i = 0; i < photoList.size(); i++) {
                if (photoList.getPhoto(i) != null) {

                    // Normalises the corrected value to the range -0.5..0.5. Example: low 10, hi
                    // 30 and a value of 20 give 0.
                    double tempTotal = (newValues[i] - low) / (hi - low) - 0.5;
                    // A linear ramp from -0.5 at the first frame toward 0.5 at the end. Example:
                    // with 4 frames, i = 2 gives 0. gainAdjust scales this ramp into a tilt across
                    // the sequence.
                    float valSignal = (float) i / photoList.size() - 0.5F;
                    newVals2[i] = tempTotal * percentFlicker + valSignal * gainAdjust + offsetAdjust;
                    photoList.getPhoto(i).exposureLevel = newVals2[i];
                }
            }
        }
        return newVals2;
    }

    public final void resetGarnodex() {
        garnodexTool.reset();
        basicTabPanel.getGarnodexToggle().setSelected(false);
        PhotoSequence.getInstance().setGarnodexPass(1);
        refreshFolderNode();
    }

    /**
     * Turns the visual toggle off before the checks, so it ends up off even when the checks fail.
     * With autoRefine the pass stays 0 and saving is left to the queued task. Otherwise pass 1 is
     * recorded and a save is queued.
     */
    public final void startGarnodex(boolean autoRefine) {
        autoToggleControl.getGarnodexVisualToggle().setSelected(false);
        autoToggleControl.getGarnodexVisualToggle().setEnabled(false);
        // The toggle is disabled before the checks run, so it stays disabled even when they fail
        // and nothing else happens.
        if (!canRefineGarnodex()) {
            return;
        }
        garnodexCalculator.recalculate(photoTable.getSelectedRows(), false);
        PhotoSequence.getInstance().setGarnodexPass(0);
        if (autoRefine) {
            queueAutoRefine();
            refreshFolderNode();
            return;
        }
        PhotoSequence.getInstance().setGarnodexPass(1);
        refreshFolderNode();
        prepareSave(true);
    }

    /**
     * Same flow as startGarnodex, but the calculator refines the existing curve and the pass
     * counter is incremented instead of set.
     */
    public final void refineGarnodex(boolean autoRefine) {
        if (!canRefineGarnodex()) {
            return;
        }
        autoToggleControl.getGarnodexVisualToggle().setSelected(false);
        garnodexCalculator.recalculate(photoTable.getSelectedRows(), true);
        if (autoRefine) {
            queueAutoRefine();
            refreshFolderNode();
            return;
        }
        PhotoSequence.getInstance().setGarnodexPass(PhotoSequence.getInstance().getGarnodexPass() + 1);
        refreshFolderNode();
        prepareSave(true);
    }

    /** Checks that the sequence is saved and the selected frames have visual previews and a complete curve. */
    private boolean canRefineGarnodex() {
        // The same check that promptUnsavedChanges uses to detect unsaved data, so here it blocks
        // deflickering until the user saves.
        if (photoList.anySameMake()) {
            showMessageOnEdt(Messages.getString("GARNODEX.PLEASE.SAVE"), Messages.getString("GARNODEX.PLEASE.SAVE.DESC"), 1);
            return false;
        }
        int[] selectedRows = photoTable.getSelectedRows();
        boolean previewsPresent = true;
        for (int i = 0; i < selectedRows.length; i++) {
            // Stops at the first selected frame that has no photo or no visual preview.
            if (photoList.getPhoto(selectedRows[i]) == null || photoList.getPhoto(selectedRows[i]).getVisualPreview() == null) {
                previewsPresent = false;
                break;
            }
        }
        if (!previewsPresent) {
            showMessageOnEdt(Messages.getString("VISUAL.PREVIEWS.MISSING"), Messages.getString("VISUAL.PREVIEWS.MISSING.DESC"), 0);
            return false;
        }
        if (!photoList.allHaveBounds()) {
            showMessageOnEdt(Messages.getString("SMOOTHED.CURVE.NOT.COMPLETE"),
                    Messages.getString("SMOOTHED.CURVE.NOT.COMPLETE.DESC"), 0);
            return false;
        }
        return true;
    }

    private void queueAutoRefine() {
        // Replaces currentTask, so isTasksRunning and cancelAllTasks then refer to this refine
        // task.
        this.currentTask = new AutoRefineTask(this, "AUTO.REFINE");
        taskQueue.tasks.add(this.currentTask);
    }

    /**
     * Blocks the calling thread while polling every 500 ms, so it must not run on the event
     * dispatch thread. Each pass resubmits only frames that are changed or not yet refined.
     */
    public final void runMultipassGarnodex() {
        multipassRunning = true;
        int passes = autoToggleControl.getPassesControl().getPassCount();
        TaskScheduler scheduler = new TaskScheduler();
        PhotoSequence.getInstance().setGarnodexState(0);
        actions.refineAction.setEnabled(false);
        scheduler.start();
        logger.debug("Starting multipass garnodex with " + passes + " passes.");
        for (int pass = 0; pass < passes; pass++) {
            for (int i = 0; i < photoList.size(); i++) {
                PhotoSettings photo = photoList.getPhoto(i);
                if (photo.hasUnsavedChanges() || !photo.isRefined()) {
                    scheduler.submit(new RefineFrameTask(this, "AUTO.REFINE", photo, i, scheduler, pass, passes), i);
                }
            }
            logger.debug("Pass " + (pass + 1) + " with " + scheduler.getPendingCount() + " frames to garnodex.");
            setProgress("AUTO.REFINE", "Auto refining garnodex - Pass " + (pass + 1) + "/" + passes, 0,
                    scheduler.getPendingCount());
            try {
                while (scheduler.getPendingCount() > 0) {
                    Thread.sleep(500L);
                }
                for (int i = 0; i < photoList.size(); i++) {
                    PhotoSettings photo = photoList.getPhoto(i);
                    if (!photo.hasVisualPreview(i)) {
                        try {
                            photo.createVisualPreview(i, false, true);
                        } catch (InterruptedException e) {
                            // Rethrown so the outer handler treats it as a user abort. Other
                            // failures only log and continue with the next frame.
                            throw new InterruptedException();
                        } catch (Exception e) {
                            logger.error("Error creating VP in second instance for " + photo.getFile().getName());
                        }
                    }
                }
            } catch (InterruptedException e) {
                logger.debug("User aborted multipass garnodex.");
                PhotoSequence.getInstance().setGarnodexState(0);
                // On abort the pass counter is set to the pass that was interrupted, which
                // overrides the increments made so far.
                PhotoSequence.getInstance().setGarnodexPass(pass);
                finishMultipass(scheduler);
                return;
            }
            // Curve recalculation is skipped after the last pass, because no further pass would
            // use it.
            if (pass < passes - 1) {
                garnodexCalculator.recalculate(photoTable.getSelectedRows(), true);
            }
            PhotoSequence.getInstance().setGarnodexPass(PhotoSequence.getInstance().getGarnodexPass() + 1);
        }
        // The state is set to done only when every frame is deflickered. Otherwise it stays at the
        // 0 set at the start.
        if (photoList.allDeflickered()) {
            PhotoSequence.getInstance().setGarnodexState(1);
        }
        refreshAll();
        finishMultipass(scheduler);
    }

    private void finishMultipass(TaskScheduler scheduler) {
        multipassRunning = false;
        actions.refineAction.setEnabled(true);
        refreshFolderNode();
        autoToggleControl.getPassesControl().reset();
        // Runs on both normal completion and abort, so pending frame tasks never outlive the run.
        scheduler.cancelAll();
        garnodexButton.setEnabled(true);
        setProgress("AUTO.REFINE", "", 0, 0);
    }

    public static void noOp() {}

    public final PreviewPanel getPhotoManager() {
        return photoEditor;
    }

    public final Hashtable getSettingsMap() {
        return settingsMap;
    }

    public final JDialog getDialog() {
        return popoutDialog;
    }

    public final SessionData getSessionData() {
        return sessionData;
    }

    /** Sets the rating of the selected frames; giving a frame its current rating clears it. */
    public final void setRatingForSelected(int rating) {
        photoTable.requestFocus();
        for (int i = 0; i < photoTable.getSelectedRowCount(); i++) {
            // The selection is read again on each iteration. editCellAt may change the selection.
            int[] selectedRows = photoTable.getSelectedRows();
            photoTable.editCellAt(selectedRows[i], 1);
            PhotoSettings photo = photoList.getPhoto(selectedRows[i]);
            int newRating;
            if (rating > 0 && rating <= 5) {
                // Giving a frame the rating it already has clears that rating, which acts as a
                // toggle. Values outside 1..5 always clear it.
                newRating = photo.getRating() == rating ? 0 : rating;
            } else {
                newRating = 0;
            }
            photo.setRating(newRating);
            tableModel.fireTableCellUpdated(i, 0);
            tableModel.fireTableCellUpdated(i, 1);
        }
        photoTable.repaint();
        refreshSelection();
    }

    public final void refreshAllPanels() {
        autoToggleControl.uncheckKeyframe();
        basicTabPanel.clearSelections();
        cropCheckBox.resetSelections();
        RenderPanel.ensureLoaded();
        previewPanel.uncheckGarnodex();
    }

    /**
     * Returns -1 if a save is already running (after waiting for it to finish) or if the dialog is
     * closed. It returns 1 if the user chooses to save, and 0 otherwise, including after choosing
     * No.
     */
    public final int promptUnsavedChanges() {
        if (taskQueue.hasTaskNamed("SAVE")) {
            // Busy-waits in 500 ms steps. An interrupt is swallowed and the wait goes on.
            while (taskQueue.hasTaskNamed("SAVE")) {
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                }
            }
            return -1;
        }
        // Sequence properties are written before the check, so they are stored even if the user
        // then declines to save.
        SolvaZoMain.saveSequenceProperties();

        if (this.photoList.anySameMake()) {

            String message = Messages.getString("UNSAVED.CHANGES");

            int confirmed = HtmlDialogs.showHtmlOptions(SolvaZoMain.mainWindow, "<html>" + message + "<br><br>" +
                    Messages.getString("DO.YOU.WANT.TO.SAVE.NOW"), Messages.getString("UNSAVED.DATA"),
                    0, 3, new String[] {Messages.getString("YES"), Messages.getString("NO")}, Messages.getString("YES"));

            if (confirmed == -1) {
                return -1;
            }
            if (confirmed == 0) {
                return 1;
            }
        }
        return 0;
    }

    public final void refreshHeaders() {
        for (int i = 0; i < this.photoTable.getColumnModel().getColumnCount(); i++) {
            HeaderRenderer rend = (HeaderRenderer) this.photoTable.getColumnModel().getColumn(i).getHeaderRenderer();
            if (rend != null) {
                rend.refresh();
            }
        }
        this.photoTable.getTableHeader().repaint();
    }

    public final boolean isTasksRunning() {
        if (currentTask != null && !currentTask.isDone()) {
            return true;
        }
        return false;
    }

    public final boolean batchPhotos() {
        if (this.batchToggle.isSelected()) {
            if (this.photoTable.getSelectedRowCount() > 1) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    public final void setBatchSelected(boolean tog) {
        this.batchToggle.setSelected(tog);
    }

    /** Cancels all tasks, asking first if batch work that should not be interrupted is queued. */
    public final boolean cancelAllTasks() {
        boolean canCancel = true;

        // The pending task is cancelled before the confirmation, so it is gone even when the user
        // answers No.
        if (this.pendingTask != null) {
            this.pendingTask.cancel(true);
        }

        // A task whose flag is false counts as batch work that needs confirmation before it is
        // cancelled.
        if (this.currentTask != null && !this.currentTask.isFlag()) {
            canCancel = false;
        } else {
            Object[] pendingTasks;
            if (taskQueue != null && taskQueue.tasks.size() > 0 && (pendingTasks = taskQueue.getPendingTasks()) != null) {
                for (int i = 0; i < pendingTasks.length; i++) {
                    if (!((NamedWorker) pendingTasks[i]).isFlag()) {
                        canCancel = false;
                        break;
                    }
                }
            }
        }

        // Asks the user only if there is queued work and some task needs confirmation. Any answer
        // other than the first option keeps all remaining tasks running.
        if (taskQueue.hasPendingWork() && !canCancel
                && HtmlDialogs.showHtmlOptions(this, Messages.getString("TASKS.IN.BATCH.QUEUE"),
                        Messages.getString("BATCH.PROCESSING.ACTIVE"), 0, 3,
                        new String[] {Messages.getString("YES"), Messages.getString("NO")}, Messages.getString("NO")) != 0) {
            return false;
        }

        taskQueue.cancelAll();
        if (this.currentTask != null) {
            this.currentTask.cancel(true);
        }
        cache.cancelAll();
        // Gives the cancelled workers about a second to stop before returning. An interrupt just
        // shortens the wait.
        try {
            Thread.yield();
            Thread.sleep(1000L);
        } catch (InterruptedException e1) {
        }
        return true;
    }

    public final boolean isTimestampSortOff() {
        if (!this.buttonA.isSelected()) {
            return true;
        }
        return false;
    }

    public final boolean isFilenameSortOff() {
        if (!this.buttonB.isSelected()) {
            return true;
        }
        return false;
    }

    public final TransitionDialog getSidePanel() {
        return sidePanel;
    }

    public final int getDividerPosition() {
        return this.splitPane.getDividerLocation();
    }

    public final void setDividerPosition(int newPos) {
        this.splitPane.setDividerLocation(newPos);
    }

    public final NamedWorker queueSave() {
        return prepareSave(true);
    }

    public final NamedWorker prepareSave(boolean doSeperate) {
        this.actions.vpAction.setEnabled(false);
        this.refreshFolderNode();

        // Sequences larger than this limit are not saved without a licence, and null is returned.
        if (this.photoList != null && this.photoList.size() > Integer.parseInt(new PelneRa(new long[] {6283636752072695666L, -82437505510319295L}).toString())
                && !SolvaZoMain.license.isLicensed()) {
            return null;
        }
        boolean canSave;

        // Which completeness check applies depends on flagA: smoothing bounds for every photo, or
        // a crop box for every photo.
        if (this.flagA) {
            canSave = this.photoList.allHaveBounds();
            canSave = canSave && this.photoList.anyNonZeroFirst();
        } else {
            canSave = this.photoList.allHaveCropBox();
            canSave = canSave && this.photoList.anyNonZeroFirst();
        }

        if (canSave && !this.photoList.anyNonZeroFirst()) {
            showMessageOnEdt(
                Messages.getString("GARNODEX.NOT.APPLIED"),
                Messages.getString("GARNODEX.NOT.APPLIED.DESC"),
                2);
            logger.warn("Forgot to apply garnodex?");

            return null;
        }

        // The auto toggles of the active mode are cleared before saving, so their previews do not
        // keep updating during the save.
        if (this.flagA) {
            this.basicTabPanel.getAutoKeyframesToggle().setSelected(false);
            this.basicTabPanel.getGarnodexToggle().setSelected(false);
        } else {
            this.autoToggleControl.getAutoKeyframesToggle().setSelected(false);
            this.autoToggleControl.getGarnodexVisualToggle().setSelected(false);
        }

        // With doSeperate the save runs as a queued SAVE task, which promptUnsavedChanges waits
        // for. Otherwise frames are handed over directly and the action is re-enabled.
        if (doSeperate) {
            this.currentTask = new ScanPhotosTask(MainWindow.this, "SAVE");
            taskQueue.tasks.add(this.currentTask);
            return this.currentTask;
        }

        collectDeflickeredFrames();
        SwingUtilities.invokeLater(new TableColumnLayoutTask(MainWindow.this));
        refreshFolderNode();
        this.actions.vpAction.setEnabled(true);
        return null;
    }

    /** Hands the frames with unsaved changes over for storing. */
    final String collectDeflickeredFrames() {
        // The last frame may be given rating 4 first, so it is included in what is stored.
        fixLastFrame();
        PhotoSequence deflick = new PhotoSequence();

        for (int i = 0; i < this.photoList.size(); i++) {
            PhotoSettings photoSettings = this.photoList.getPhoto(i);
            if (photoSettings.hasUnsavedChanges()) {
                deflick.add(photoSettings);
            }
        }

        SolvaZoMain.storeDeflickered(deflick);
        return "done.";
    }

    /** Sorts the photos again by the currently chosen order. */
    public final void reapplySort() {
        // Nothing to sort for zero or one photo, or before the button and list exist.
        if (this.buttonA == null || this.photoList == null || this.photoList.size() <= 1) {
            return;
        }

        setLocked(this.buttonA.isSelected());
    }

    /**
     * Sorts the photos by the primary or secondary order and reloads the table model.
     * Falls back to filename sort if not all photos have a time stamp.
     */
    public final void setLocked(boolean locked) {

        // When dates are incomplete and buttonA is off, buttonA is switched on and the method
        // returns without sorting. Any re-sort has to come from the button's own handling.
        if (!this.photoList.allHaveDate() && !this.buttonA.isSelected()) {
            this.buttonA.setSelected(true);
            logger.debug("TimeStamps not complete. Switching to Filename sort.");
            return;
        }

        if (locked) {
            this.photoList.sortPrimary();
        } else {
            this.photoList.sortSecondary();
        }

        this.tableModel.fireTableDataChanged();
        // After every re-sort the selection resets to the first row.
        this.photoTable.getSelectionModel().setSelectionInterval(0, 0);
        refreshSelection();
    }

    public final void fixLastFrame() {
        // When more than one frame has rating 4 and the last frame has no rating, the last frame
        // also gets rating 4.
        if (this.photoList.countFlagged(4) > 1 &&
                !this.photoList.getPhoto(this.photoList.size() - 1).hasRating()) {
            this.photoList.getPhoto(this.photoList.size() - 1).setRating(4);
        }

        this.tableModel.fireTableCellUpdated(this.photoList.size() - 1, 0);
        refreshSelection();
    }

    public final void showDialogFirstMode() {
        if (importDialog == null) {
            createImportDialog();
        }
        importDialog.prepareFirstMode();
        importDialog.setVisible(true);
    }

    public final void showDialogSecondMode() {
        if (importDialog == null) {
            createImportDialog();
        }
        importDialog.prepareSecondMode();
        importDialog.setVisible(true);
    }
}
