/*
 * Turns requests on sequence folders into queued batch jobs and does the work those jobs run:
 * preview loading and initialization, DNG conversion, and multi-pass garnodex. The public entry
 * methods may ask about child folders or garnodex settings, then block the folder in the directory
 * chooser and add a worker to MainWindow.batchQueue. runBatchInitialize and runMultiPassBatch do
 * the long work, handing photos to TaskScheduler pools and polling them every 500 ms until nothing
 * is pending. State is shared through sequence properties: Workflow.visualPreviews is 0 while
 * previews are rebuilt and 1 afterwards, Workflow.visualGarnodex counts completed passes, and
 * Workflow.initialized marks a finished full initialization. A static method separately installs
 * the dark theme into UIManager and the look-and-feel defaults.
 */
package solvazo;

import com.adobe.xmp.XMPException;
import com.adobe.xmp.XMPMeta;
import garnodex.GarnodexTool;
import app.util.TimeFormat;
import solvazo.photo.DirectoryFilter;
import solvazo.photo.PhotoSequence;
import solvazo.photo.PhotoSettings;
import app.editors.ButtonBackgroundPainter;
import app.ui2.GarnodexPanel3;
import app.ui2.WorkflowState;
import app.io.HtmlDialogs;
import app.io.MultiValueProperties;
import app.io.NamedWorker;
import app.io.TaskScheduler;
import app.xmp.XmpFileHelper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

/**
 * BatchProcessor. Queues and runs batch operations on sequence folders and sets up the look and feel.
 */
public final class BatchProcessor {
    /**
     * Window that owns the directory chooser, the blocked-folder state, the app reference and
     * currentTask; every queue method and both batch runs go through it.
     */
    MainWindow mainFrame = null;

    /**
     * Keeps the window so dialogs are parented to it and folders can be blocked in its chooser.
     */
    public BatchProcessor(MainWindow mainWindow) {
        mainFrame = mainWindow;
    }
    /**
     * Starts a multi-pass visual garnodex for one sequence folder: reads the saved garnodex
     * settings, asks for them when needed, then queues a GarnodexTask. When
     * overrideWorkingDirConstraint is true, the folder that is open as the working directory is
     * refused with a message, before anything is locked.
     */
    public final void startMultiPassGarnodex(final File xmpPath, boolean overrideWorkingDirConstraint, boolean signalEmptyXmp) {
        // The working-directory comparison runs only when this flag is true. With false, the
        // folder open in the editor can be queued like any other.
        if(overrideWorkingDirConstraint == true)
        {
            // Compares path strings exactly, so the same folder written another way (trailing
            // separator, relative path) does not match and is not refused.
            if((SolvaZoMain.getWorkingDir() != null) && (SolvaZoMain.getWorkingDir().equals(xmpPath.getPath()))) {
                HtmlDialogs.showHtmlTitledMessage(mainFrame, Messages.getString("NO.BATCH"), Messages.getString("NO.BATCH.TITLE"), JOptionPane.INFORMATION_MESSAGE);
                return;
            }
        }
        // Lock the sequence folder
        mainFrame.setDirectoryBlocked(xmpPath, true);
        // Repaints the chooser so the blocked mark shows at once, before any dialog opens.
        mainFrame.getDirChooser().repaint();

        // Per-folder sequence properties. The three Garnodex keys hold the last chosen settings,
        // and Workflow.visualGarnodex holds the pass count.
        final MultiValueProperties xmpSequenceProperties = MainWindow.loadSequenceProperties(xmpPath);
        // The settings dialog is needed when any one of the three keys is missing. A key that is
        // present but not numeric does not trigger it; that value just falls back to its default
        // below.
        boolean initializeGarnodexPanel = (xmpSequenceProperties.get("GarnodexSmooth") == null) ||
                (xmpSequenceProperties.get("Garnodex.Accuracy") == null) ||
                (xmpSequenceProperties.get("Garnodex.Passes") == null);

        // Defaults used when a key is absent or unparsable: 2 passes, smoothing 10, accuracy mode
        // 0. For example, Garnodex.Passes = "abc" throws NumberFormatException, which is ignored,
        // so 2 stays.
        int desiredPasses = 2;
        // Each property is parsed in its own try, so one bad value does not reset the others to
        // their defaults.
        try {
            if (xmpSequenceProperties.get("Garnodex.Passes") != null)
                desiredPasses = Integer.parseInt((String) xmpSequenceProperties.get("Garnodex.Passes"));
        } catch (NumberFormatException ignored) {
        }

        // Smoothing strength. It goes to the task unchanged and is later passed both to
        // smoothValues and to every applyGarnodex call.
        int desiredSmoothValue = 10;
        try {
            if (xmpSequenceProperties.get("GarnodexSmooth") != null)
                desiredSmoothValue = Integer.parseInt((String) xmpSequenceProperties.get("GarnodexSmooth"));
        } catch (NumberFormatException ignored) {
        }

        // Accuracy mode as stored. Only -1 and 1 change the threshold picked in the switch below;
        // 0 and any other number give 0.001.
        int desiredAccuracyValue = 0;
        try {
            if (xmpSequenceProperties.get("Garnodex.Accuracy") != null)
                desiredAccuracyValue = Integer.parseInt((String) xmpSequenceProperties.get("Garnodex.Accuracy"));
        } catch (NumberFormatException ignored) {
        }

        // Number of garnodex passes already completed on this sequence. It goes to the task so
        // that the pass counter written back later continues from it instead of restarting at
        // zero.
        int lastVisualGarnodexRun = 0;
        // A missing or non-numeric pass count starts the counter at 0, as if no pass had ever run.
        try {
            if (xmpSequenceProperties.get("Workflow.visualGarnodex") != null)
                lastVisualGarnodexRun = Integer.parseInt((String) xmpSequenceProperties.get("Workflow.visualGarnodex"));
        } catch (NumberFormatException ignored) {
        }

        // signalEmptyXmp forces the dialog even when all three settings are stored, so the user
        // can change them.
        if ((initializeGarnodexPanel == true) || (signalEmptyXmp == true)) {
            // initComponents must run before the setters, so that the slider and controls exist
            // when they are filled.
            GarnodexPanel3 garnodexPanel = new GarnodexPanel3(mainFrame);
            garnodexPanel.initComponents();

            // Set garnodex-panel-values
            garnodexPanel.setAccuracyMode(desiredAccuracyValue);
            // The panel opens with the stored values or the defaults above, so confirming without
            // changes keeps them.
            garnodexPanel.setMaxPasses(desiredPasses);
            garnodexPanel.getSmoothSlider().setValue(desiredSmoothValue);

            // Ask user for multi pass parameters
            final int option = JOptionPane.showConfirmDialog(mainFrame, garnodexPanel, Messages.getString("GARNODEX.MULTI.PASS"),
                    JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.PLAIN_MESSAGE,
                    null);
            // Unlock the folder unless the dialog was confirmed
            if (option != JOptionPane.OK_OPTION) {
                // Cancel or closing the dialog undoes the block set above and queues nothing. The
                // folder's properties are left untouched.
                mainFrame.setDirectoryBlocked(xmpPath, false);
                return;
            }
            // Get Values
            desiredAccuracyValue = garnodexPanel.getAccuracyMode();
            desiredPasses = garnodexPanel.getMaxPasses();
            desiredSmoothValue = garnodexPanel.getSmoothSlider().getValue();
        }

        // Garnodex threshold for the chosen accuracy mode
        float accuracy = 0.001F;
        // Accuracy mode becomes the garnodex threshold passed as garnodexADU: -1 gives the
        // coarser 0.005, 1 gives the finer 0.0005, and any other value keeps 0.001.
        switch (desiredAccuracyValue) {
            // Mode -1 gives 0.005, a threshold five times the default.
            case (-1): {
                accuracy = 0.005F;
                break;
            }
            // Mode 1 gives 0.0005, half the default.
            case 1: {
                accuracy = 0.0005F;
                break;
            }

        }
            // Queue visual garnodex
            File[] files = xmpPath.listFiles(MainWindow.photoFileFilter);
            // The task carries the threshold, pass count, completed-pass count and smoothing. The
            // folder stays blocked from here until the queued job ends.
            final GarnodexTask task = new GarnodexTask(this, "INITIALIZE", xmpPath,
                    accuracy,
                    desiredPasses,
                    lastVisualGarnodexRun,
                    desiredSmoothValue
            );

            // Only enqueues; the method returns before any pass runs, and the queue decides when
            // the task starts.
            MainWindow.batchQueue.queue.add(task);

    }


    /**
     * Runs the garnodex passes on the worker thread. Returns false when loading fails, on
     * cancellation or on interruption during loading or a pass, and true otherwise.
     * Workflow.visualGarnodex ends up as lastInterruptedPass plus the number of passes completed
     * in this run; for example, a stored 2 with maxPasses 3 gives 5.
     */
    final boolean runMultiPassBatch(final File xmpPath, final NamedWorker worker, final float garnodexADU, final int maxPasses, int lastInterruptedPass, final int garnodexSmooth) {
        // A fresh pool for this run. Its workers are started only after loading and the first
        // smoothing, so GarnodexWorker tasks are the first thing it runs.
        TaskScheduler pool = new TaskScheduler();

        // The photo list is read once. Files added to the folder during the run are not picked up
        // by later passes.
        final File[] rawFiles = xmpPath.listFiles(MainWindow.photoFileFilter);
        // Holds every photo in file-list order; the indices used by the garnodex tool and the
        // workers refer to this order.
        final PhotoSequence photos = new PhotoSequence();

        // Deactivate visual previews while the garnodex passes run
        WorkflowState.writeSequenceProperty(xmpPath, "Workflow.visualPreviews", "0");

        // Loading-phase counter. It is passed as the preview index and drives the progress bar.
        int progress = 0;
        // Generate the visual previews first
        runBatchInitialize(xmpPath, true, true, true);
        try {

            // Loads every photo's settings and preview before any garnodex pass, because smoothing
            // and garnodex work across the whole sequence at once.
            for (File raw : rawFiles) {

                SolvaZoMain solvaZoMain = mainFrame.app;
                // Reads the photo's settings from its metadata; null is passed as the second
                // argument.
                PhotoSettings ps = SolvaZoMain.readPhotoMetadata(raw, null);

                // Index and progress are the same value here, so the first file uses index 0.
                ps.refreshPreviewIfStale(progress);

                // Previews are generated again after the refresh check, so every photo added to
                // the sequence has a visual preview loaded.
                ps.generateVisualPreview(progress, false, true);
                photos.add(ps);

                // Post-increment: the first update shows 0 of n and the last shows n-1 of n. For 3
                // files the bar reads 0, 1, 2.
                MainWindow.updateBatchProgress("BATCH.GARNODEX.MULTI", Messages.getString("GARNODEX.MULTI.PASS") + ": " + Messages.getString("LOADING.PREVIEWS.VISUAL"), progress++, rawFiles.length);

                // Checked only after a file is fully loaded, so a cancel lets the current file
                // finish first.
                if (Thread.currentThread().isInterrupted() || worker.isCancelled()) {

                    MainWindow.updateBatchProgress("BATCH.GARNODEX.MULTI", "", 0, 0);
                    // Clearing with 0 of 0 resets the progress display before leaving. The early
                    // returns during loading leave Workflow.visualPreviews and
                    // Workflow.visualGarnodex as they are.
                    return false;
                }
            }
        } catch (InterruptedException interruptedException) {
            // Raised by one of the photo calls inside the loop; the batch stops and nothing is
            // written back.
            return false;
        } catch(Exception e)
        {
            // Any other failure while loading aborts the whole batch, so garnodex never runs on a
            // partial sequence.
            MainWindow.logger.error("Multipass Garnodex: Could not load xmp in batch process.", e);
            // Logs the cause with its stack trace; the caller sees only the false result.
            return false;
        }


        // Every index from the sequence. The same array goes to the smoothing step and to each
        // pass.
        final int [] all = photos.allIndices();

        // One tool instance serves the smoothing and all passes, so any state it builds up carries
        // from pass to pass.
        final GarnodexTool garnodexTool = new GarnodexTool(mainFrame);
        // Runs once before the passes with the chosen smoothing. The third argument is true
        // exactly when at least one photo lacks bounds.
        garnodexTool.smoothValues(all, false, !photos.allHaveBounds(), photos, true,garnodexSmooth );
        // Workers start here, before any task is queued; tasks added in the loop below are picked
        // up as they arrive.
        pool.startWorkers();
        // Each pass applies garnodex to the whole sequence, saves the photos that changed, waits
        // for those saves, refreshes previews, then records the pass.
        for (int pass = 0; pass < maxPasses; pass++) {
            final int finalPass = pass;

            // Applies the threshold chosen from the accuracy mode (0.005, 0.001 or 0.0005)
            // together with the smoothing value.
            garnodexTool.applyGarnodex(all, true, photos, true, garnodexADU, garnodexSmooth);

            // Only photos with unsaved changes or without a visual preview get a worker. Unchanged
            // photos with a preview are skipped, so a pass can queue fewer than all frames, or
            // none.
            for (int i = 0; i < photos.size(); i++) {
                final int saveIndex = i;
                PhotoSettings ps = photos.getPhoto(i);
                if(ps.hasUnsavedChanges() || (ps.hasVisualPreview() == false))
                    pool.addTask(new GarnodexWorker("BATCH.GARNODEX.MULTI", ps, xmpPath, saveIndex, photos, pool, finalPass, maxPasses), i);
                // Interruption while queuing returns at once, without the pool cancel and property
                // writes done in the catch below.
                if(Thread.currentThread().isInterrupted()) return false;
            }
            // Logs the 1-based pass number with the number of tasks still pending at that moment.
            MainWindow.logger.debug("Pass " + (finalPass + 1) + " with " + pool.getPendingCount() + " frames to garnodex.");

            // Wait for pass to finish
            try {
                // Polls until every worker of this pass has finished. Thread.sleep throws
                // InterruptedException if the thread is interrupted, which lands in the catch
                // below.
                while (pool.getPendingCount() > 0) {
                    // The 500 ms sleep means a finished pass is noticed up to half a second late.
                    Thread.sleep(500);
                    if(Thread.currentThread().isInterrupted()) throw new InterruptedException();
                }
                // Create visual preview for new deflickered frames if no cache is present
                for (int idx = 0; idx < photos.size(); idx++) {
                    // The saved frames have new settings, so each preview is checked and rebuilt
                    // when the refresh reports false.
                    PhotoSettings ps = photos.getPhoto(idx);

                    // A true result means the refresh succeeded and no new preview is generated.
                    if (ps.refreshPreviewIfStale(idx) == false) {
                        try {
                            // Index passed as the preview position, as in the loading loop.
                            ps.generateVisualPreview( idx, false, true);

                        }
                        catch (InterruptedException e) {
                            // Rethrown so the outer catch handles it: it resets the flags, cancels
                            // the pool and returns false.
                            throw new InterruptedException();
                        }
                        catch (Exception ex) {
                            // Any other failure is logged by file name only, and the loop goes on
                            // to the next photo.
                            MainWindow.logger.error("Error creating VP in second instance for " + ps.getRawFile().getName());
                        }
                    }
                    // Checked after each photo, so an abort between previews also reaches the
                    // cleanup path.
                    if(Thread.currentThread().isInterrupted()) throw new InterruptedException();
                }

            }

            catch (InterruptedException e) {
                // Reached on interruption while waiting for workers or rebuilding previews.
                MainWindow.logger.debug("User aborted multipass garnodex.");
                // Reactivate visual previews
                WorkflowState.writeSequenceProperty(xmpPath, "Workflow.visualPreviews", "1");
                // Write pass in xmp
                WorkflowState.writeSequenceProperty(xmpPath, "Workflow.visualGarnodex", String.valueOf(lastInterruptedPass));
                // Drops the remaining tasks so no worker keeps saving after the abort.
                pool.cancelAll();

                // Progress is cleared on this path, the same as on normal completion.
                MainWindow.updateBatchProgress("BATCH.GARNODEX.MULTI", "", 0, 0);
                return false;
            }
            // Counted only after the pass's saves and previews are complete. For a stored 2 with
            // maxPasses 3, a full run writes 3, 4 and then 5.
            lastInterruptedPass++;
            // Reactivate visual previews
            WorkflowState.writeSequenceProperty(xmpPath, "Workflow.visualPreviews", "1");
            // Write pass in xmp
            WorkflowState.writeSequenceProperty(xmpPath, "Workflow.visualGarnodex", String.valueOf(lastInterruptedPass));
            // An interrupt seen here leaves the loop after the pass is recorded, and the method
            // still returns true.
            if(Thread.currentThread().isInterrupted()) break;
        }

        if (Thread.currentThread().isInterrupted() == false) {

        }

        // Stops the pool's workers once all passes are done; pending count is already 0 at this
        // point.
        pool.cancelAll();


        // Resets the progress display for this batch key before reporting success.
        MainWindow.updateBatchProgress("BATCH.GARNODEX.MULTI", "", 0, 0);
        return true;
    }

    /**
     * initializeFolderBatch(). Queues the batch initialization for the folder or its child folders.
     *
     * @param baseDir Directory to load the file from
     */
    public final void initializeFolderBatch(File baseDir, final boolean quickInit, final boolean forceReload, final boolean generateVisualPreview) {

        // Passes true as the last argument, so the working-directory comparison applies to every
        // folder this path queues.
        initializeFolderTree(baseDir, quickInit, forceReload, generateVisualPreview, true);
    }

    /**
     * Same as initializeFolderBatch, but the caller decides whether the working-directory
     * comparison runs for each queued folder.
     */
    public final void initializeFolderTree(File baseDir, final boolean quickInit, final boolean forceReload, final boolean generateVisualPreview, boolean overrideWorkingDirConstraint) {


        // Find child dirs with metadata
        final File[] childFolders = baseDir.listFiles(DirectoryFilter.getInstance());

        // Only child directories accepted by DirectoryFilter count. With none, the base folder is
        // queued without asking.
        if (childFolders.length > 0) {
            // The question shows the child count. "No" is the default button, so accepting the
            // default queues only the base folder.
            int confirmedTask = HtmlDialogs.showHtmlOptions(mainFrame, Messages.getString("FOUND.CHILD.FOLDERS") + " (" + childFolders.length + ")<br><br>" + Messages.getString("FOUND.CHILD.FOLDERS.DO.YOU.WANT"), Messages.getString("FOUND.CHILD.FOLDERS"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                    new String[]{Messages.getString("YES"), Messages.getString("NO")}, Messages.getString("NO"));

            // Yes queues each child folder separately and never the base folder. For example, 3
            // children give 3 tasks.
            if (confirmedTask == JOptionPane.YES_OPTION) {
                // Set all subfolders to process
                for (File childFolderWithMetaData : childFolders) {

                    // Each child is checked, blocked and queued on its own, so one refused child
                    // does not stop the others.
                    queueBatchInitialize(childFolderWithMetaData, quickInit, forceReload, generateVisualPreview, overrideWorkingDirConstraint);
                }

            } else if (confirmedTask != JOptionPane.CLOSED_OPTION) {
                // "No" queues only the base folder. Closing the dialog falls to the branch below
                // and queues nothing.
                queueBatchInitialize(baseDir, quickInit, forceReload, generateVisualPreview, overrideWorkingDirConstraint);
            } else return;
        } else {
            // Without child folders no dialog appears.
            queueBatchInitialize(baseDir, quickInit, forceReload, generateVisualPreview, overrideWorkingDirConstraint);
        }


    }

    /**
     * Refuses the working directory when asked to, blocks the folder in the chooser, then adds one
     * LoadPreviewsWorker with the given flags to the batch queue.
     */
    private void queueBatchInitialize(File baseDir, final boolean quickInit, final boolean forceReload, final boolean generateVisualPreview, boolean overrideWorkingDirConstraint) {
        // With true, a folder equal to the current working directory is refused with a message and
        // nothing is blocked or queued.
        if(overrideWorkingDirConstraint == true)
        {
            // Exact string comparison of the working directory with the folder's path.
            if((SolvaZoMain.getWorkingDir() != null) && (SolvaZoMain.getWorkingDir().equals(baseDir.getPath()))) {
                HtmlDialogs.showHtmlTitledMessage(mainFrame, Messages.getString("NO.BATCH"), Messages.getString("NO.BATCH.TITLE"), JOptionPane.INFORMATION_MESSAGE);
                return;
            }
        }

        // Lock baseDir
        mainFrame.setDirectoryBlocked(baseDir, true);
        // Repaint so the blocked state is visible while the job waits in the queue.
        mainFrame.getDirChooser().repaint();

        // The file list read here is not passed on; the worker receives only the folder.
        final File[] rawFiles = baseDir.listFiles(MainWindow.photoFileFilter);

        // Make a new LoadPreviewsWorker for the current scene files
        mainFrame.currentTask = new LoadPreviewsWorker(this, "INITIALIZE", baseDir, quickInit, forceReload, generateVisualPreview);

        // ...and activate it.
        MainWindow.batchQueue.queue.add(mainFrame.currentTask);

    }

    /**
     * runBatchInitialize(). Processes a sequence without any user interaction.
     *
     * @param quickInit true to only load the previews, false to also write the XMP sidecars and mark the sequence as initialized
     */
    final void runBatchInitialize(final File baseDir, final boolean quickInit, final boolean forceReload, final boolean generateVisualPreview) {

        // Logged when the run starts, not when the folder was queued.
        MainWindow.logger.debug("Added to batch queue: " + baseDir.getPath());

        // Generate array of all RAW files to process
        final File[] rawFiles = baseDir.listFiles(MainWindow.photoFileFilter);
        // Collects the photos of the sequential path; the pooled preview branch does not use it.
        PhotoSequence ps = new PhotoSequence();
        int i = 0;
        // Full initialization has two steps per file, loading and saving; quick mode has one. For
        // 10 files a full run reports 20 steps.
        int maxSteps = quickInit ? rawFiles.length * 1 : rawFiles.length * 2;
        // The save phase starts after the loading steps. With 10 files the save of the first photo
        // reports step 10 of 20.
        int progressOffset = quickInit ? 0 : rawFiles.length;

        // This branch does the whole job for a quick run that needs visual previews and returns,
        // so none of the code below runs for it.
        if (quickInit && generateVisualPreview) {
            // A separate pool just for preview generation, one task per file.
            TaskScheduler pool = new TaskScheduler();
            // The bar is reset to 0 of n before workers start; the workers receive the pool and
            // folder.
            MainWindow.updateBatchProgress("LOADING.PREVIEWS", Messages.getString("LOADING.PREVIEWS.VISUAL"), 0, rawFiles.length);

            // Start time for the duration logged after all previews are done.
            long startTime = System.currentTimeMillis();
            for (i = 0; i < rawFiles.length; i++) {
                // Tasks are keyed by file index and queued before the workers start.
                pool.addTask(new PreviewWorker(this, "VISUAL.PREVIEW", rawFiles, i, pool, baseDir), i);

            }
            // Deactivate visual previews while they are generated
            WorkflowState.writeSequenceProperty(baseDir, "Workflow.visualPreviews", "0");

            // Started only after the flag is set to 0, so no preview is built while the sequence
            // still reports previews as active.
            pool.startWorkers();

            // Blocks the caller until the pool has no pending tasks, checking every 500 ms.
            while (pool.getPendingCount() > 0) {
                try {
                    // The sleep is where an interrupt from outside is noticed.
                    Thread.sleep(500);
                } catch (InterruptedException interruptedException) {
                    // Abort path: the folder keeps visualPreviews at 0 because its previews may be
                    // incomplete.
                    MainWindow.logger.debug("User aborted batch visual preview generation for " + baseDir.getPath());
                    // Cancels tasks that have not run yet.
                    pool.cancelAll();
                    // Visual previews stay deactivated
                    WorkflowState.writeSequenceProperty(baseDir, "Workflow.visualPreviews", "0");

                    // Returns without clearing the progress display.
                    return;
                }
            }
            // All tasks have finished; this stops the pool's workers.
            pool.cancelAll();

            // Elapsed milliseconds, formatted by TimeFormat for the log.
            long dur = System.currentTimeMillis() - startTime;

            // Reached only when every task finished without an interrupt.
            MainWindow.logger.debug("Visual Previews generated in " + TimeFormat.format(dur));
            // Reactivate visual previews
            WorkflowState.writeSequenceProperty(baseDir, "Workflow.visualPreviews", "1");
            // The sequential path below is skipped, so quick runs with visual previews never rate,
            // write sidecars or set Workflow.initialized.
            return;
        }

        // Sequential path for quick runs without visual previews and for full initialization.
        for (i = 0; i < rawFiles.length; i++) {
            // An interrupt ends loading early. In full mode, the photos read so far still go
            // through the save phase below.
            if (Thread.currentThread().isInterrupted()) {
                break;
            }
            if (quickInit) {
                if (!generateVisualPreview)
                    MainWindow.updateBatchProgress("LOADING.PREVIEWS", Messages.getString("LOADING.PREVIEWS"), i, maxSteps);

            } else {
                // During full initialization the bar covers the first half of the steps; the save
                // phase covers the second half.
                MainWindow.updateBatchProgress("BATCH.INITIALIZE", Messages.getString("BATCH.INITIALIZE"), i, maxSteps);


            }

            // Entries that are not regular files are skipped, so the sequence can hold fewer
            // photos than the file list.
            final File imageFile = rawFiles[i];
            PhotoSettings photo;
            // Only regular files are read and added.
            if (imageFile.isFile()) {
                SolvaZoMain solvaZoMain = mainFrame.app;
                // Reads the photo's settings from its metadata; null is passed as the second
                // argument.
                photo = SolvaZoMain.readPhotoMetadata(imageFile, null);
                if (!quickInit) {
                    // Full initialization resets each photo's settings before they are saved
                    // below.
                    photo.reinitialize();
                }
                if (!generateVisualPreview) {
                    // Previews are loaded only when visual previews were not requested;
                    // forceReload is passed through.
                    photo.loadPreview(forceReload);
                }
                // Photos are added in file-list order, and that order decides which one gets the
                // rating below.
                ps.add(photo);
            }

        }
        // The save phase runs only for full initialization; quick runs go straight to clearing the
        // progress.
        if (!quickInit) {

            MainWindow.logger.debug("Batch: loading Exif Data...");
            // Exif data is loaded for the whole sequence before any photo is saved, so the
            // sidecars can include it.
            mainFrame.loadExifData(ps);
            MainWindow.logger.debug("Batch: saving...");
            // Saves each loaded photo in sequence order; an interrupt stops the remaining saves.
            for (int iter = 0; iter < ps.size(); iter++) {
                if (Thread.currentThread().isInterrupted()) {
                    break;
                }

                // The offset continues the count from the loading phase, so the bar runs from n to
                // 2n-1 here.
                MainWindow.updateBatchProgress("BATCH.INITIALIZE", Messages.getString("BATCH.INITIALIZE"), iter + progressOffset, maxSteps);

                try {
                    // Each save has its own try, so an XMP error on one photo does not stop the
                    // others.
                    PhotoSettings photo = ps.getPhoto(iter);

                    // Rate the first image with four stars
                    if (iter == 0) {
                        // Only the photo at index 0, the first in list order, gets the rating of
                        // 4.
                        photo.setRating(4);
                    }
                    SolvaZoMain solvaZoMain = mainFrame.app;
                    // The settings are written into the photo's XMP model using the app's metadata
                    // column names before the model is read.
                    photo.saveToXmp(SolvaZoMain.getMetadataColumnNames(), true);
                    // The model filled by saveToXmp; it is written to disk in the next step.
                    XMPMeta xmp = photo.getXmpMeta();

                    // The sidecar goes next to the raw file, named by getSidecarFileName. A failed
                    // write is only logged, and the loop continues.
                    if (!XmpFileHelper.writeXmp(new File(baseDir + File.separator + photo.getSidecarFileName()), xmp)) {
                        MainWindow.logger.debug("Error saving file; " + rawFiles[iter].getName());
                    }


                } catch (XMPException e) {
                    // XMP errors are printed to stderr and the photo is skipped.
                    e.printStackTrace();
                }

            }
            MainWindow.logger.debug("Batch done.");
        }

        // Quick runs only clear their own progress key; they do not set any sequence property.
        if (quickInit) {
            MainWindow.updateBatchProgress("LOADING.PREVIEWS", "", 0, 0);
        } else {
            MainWindow.updateBatchProgress("BATCH.INITIALIZE", "", 0, 0);
            WorkflowState.writeSequenceProperty(baseDir, null, null);
            // Marks the folder as initialized after the save phase.
            WorkflowState.writeSequenceProperty(baseDir, "Workflow.initialized", "1");
        }

    }

    /**
     * convertFolderToDng(). Creates and queues a new DngConvertWorker.
     *
     * @param baseDir Directory to convert all raw files in to DNGs
     */
    public final void convertFolderToDng(File baseDir) {

        // Find child dirs with metadata
        final File[] childFolders = baseDir.listFiles(DirectoryFilter.getInstance());

        // Same choice as for initialization. Only folders accepted by DirectoryFilter count, and
        // without any the base folder is converted directly.
        if (childFolders.length > 0) {
            int confirmedTask = HtmlDialogs.showHtmlOptions(mainFrame, Messages.getString("FOUND.CHILD.FOLDERS") + " (" + childFolders.length + ")<br><br>" + Messages.getString("FOUND.CHILD.FOLDERS.DO.YOU.WANT"), Messages.getString("FOUND.CHILD.FOLDERS"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                    new String[]{Messages.getString("YES"), Messages.getString("NO")}, Messages.getString("NO"));

            // Yes converts each child folder and not the base folder.
            if (confirmedTask == JOptionPane.YES_OPTION) {
                // Set all subfolders to process
                for (File childFolderWithMetaData : childFolders) {

                    // Each child runs its own checks, so with no converter found the error message
                    // appears once per child.
                    queueDngConversion(childFolderWithMetaData);
                }

            } else if (confirmedTask != JOptionPane.CLOSED_OPTION) {
                // "No" converts only the base folder; closing the dialog converts nothing.
                queueDngConversion(baseDir);
            } else return;
        } else {
            // No child folders: the base folder is queued without a question.
            queueDngConversion(baseDir);
        }
    }

    /**
     * Checks that the converter exists and that the folder is not the working directory, then
     * blocks the folder and queues one DngConvertWorker for it.
     */
    private void queueDngConversion(File baseDir) {
        // Check that the DNG converter is available
        SolvaZoMain solvaZoMain = mainFrame.app;
        // Checked before anything is blocked, so a missing converter leaves the folder free.
        boolean dngConverterAvailable = SolvaZoMain.checkDngConverter();
        // The error message is shown and the method returns without queuing.
        if (!dngConverterAvailable) {
            HtmlDialogs.showHtmlTitledMessage(mainFrame, Messages.getString("IMPORT.DNG.CONVERTER.NOT.FOUND"), Messages.getString("ERROR"), JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Unlike initialization, this comparison has no flag and always applies.
        if((SolvaZoMain.getWorkingDir() != null) && (SolvaZoMain.getWorkingDir().equals(baseDir.getPath())))
        {
            HtmlDialogs.showHtmlTitledMessage(mainFrame, Messages.getString("NO.BATCH"), Messages.getString("NO.BATCH.TITLE"), JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        // Block baseDir
        mainFrame.setDirectoryBlocked(baseDir, true);
        // Repaint so the blocked mark shows while the conversion waits in the queue.
        mainFrame.getDirChooser().repaint();

        // Make a new DngConvertWorker for the current scene files
        mainFrame.currentTask = new DngConvertWorker(this, "CONVERT.TO.DNG", baseDir);

        // ...and activate it.
        MainWindow.batchQueue.queue.add(mainFrame.currentTask);

    }

    /**
     * Applies the dark theme colors, icons, painters and fonts.
     */
    public static void applyLookAndFeelTheme(SolvaZoMain solvaZoMain) {
        // Every setting is in one try. An exception prints its stack trace and skips the rest,
        // while settings already put stay in effect.
        try {
            // Colors put through UIManager.put go into the developer defaults, which take
            // precedence over the look-and-feel's own defaults; the nimbus keys set the dark
            // palette.
            UIManager.put("text", new Color(200, 200, 200));
            UIManager.put("control", new Color(70, 70, 70));
            UIManager.put("nimbusBase", new Color(30, 30, 30));
            UIManager.put("nimbusBlueGrey", new Color(50, 50, 50));
            // Alpha 80 makes this accent color partly transparent.
            UIManager.put("nimbusOrange", new Color(20, 100, 150, 80));
            UIManager.put("nimbusAlertYellow", new Color(200, 170, 30));
            UIManager.put("nimbusBorder", new Color(40, 40, 40));
            UIManager.put("nimbusSelection", new Color(80, 80, 80));
            UIManager.put("nimbusInfoBlue", new Color(20, 100, 150));
            UIManager.put("nimbusFocus", new Color(120, 120, 120, 120));
            UIManager.put("nimbusSelectionBackground", new Color(90, 90, 90));
            UIManager.put("nimbusLightBackground", new Color(60, 60, 60));
            UIManager.put("TableHeader.background", new Color(50, 50, 50));
            UIManager.put("info", new Color(60, 60, 60));

            // Checkboxes
            ImageIcon uncheckedIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(solvaZoMain.getClass().getResource("resources/hi_checkbox_notsel.png"), 16));
            // Icons are loaded relative to the app's class and scaled by FontScale to a base size
            // of 16.
            ImageIcon checkedIcon = new ImageIcon(FontScale.getInstance().loadScaledImage(solvaZoMain.getClass().getResource("resources/hi_checkbox_sel.png"), 16));
            ImageIcon checkedIconDim = new ImageIcon(FontScale.getInstance().loadScaledImage(solvaZoMain.getClass().getResource("resources/hi_checkbox_dim.png"), 16));

            // Unchecked and checked icons are shared across all checkbox states, and
            // disabled-selected uses the dimmed image.
            UIManager.put("CheckBox.icon", uncheckedIcon);
            UIManager.put("CheckBox[Selected].icon", checkedIcon);
            UIManager.put("CheckBox[Disabled+Selected].icon", checkedIconDim);
            UIManager.put("CheckBox[Disabled].icon", uncheckedIcon);
            UIManager.put("CheckBox[Enabled].icon", uncheckedIcon);
            UIManager.put("CheckBox[Focused+MouseOver+Selected].icon", checkedIcon);
            UIManager.put("CheckBox[Focused+MouseOver].icon", uncheckedIcon);
            UIManager.put("CheckBox[Focused+Pressed+Selected].icon", checkedIcon);
            // Pressed states show the checked icon even when the box is not selected, as feedback
            // during the click.
            UIManager.put("CheckBox[Focused+Pressed].icon", checkedIcon);
            UIManager.put("CheckBox[Focused+Selected].icon", checkedIcon);
            UIManager.put("CheckBox[Focused].icon", uncheckedIcon);
            UIManager.put("CheckBox[MouseOver+Selected].icon", checkedIcon);
            UIManager.put("CheckBox[MouseOver].icon", uncheckedIcon);
            UIManager.put("CheckBox[Pressed+Selected].icon", checkedIcon);
            UIManager.put("CheckBox[Pressed].icon", checkedIcon);

            // Radios
            ImageIcon uncheckedIconRadio = new ImageIcon(FontScale.getInstance().loadScaledImage(solvaZoMain.getClass().getResource("resources/hi_radiobutton_notsel.png"), 16));
            // The radio buttons follow the same pattern as the checkboxes, with their own images.
            ImageIcon checkedIconRadio = new ImageIcon(FontScale.getInstance().loadScaledImage(solvaZoMain.getClass().getResource("resources/hi_radiobutton_sel.png"), 16));

            // The dimmed image is loaded inline because no other state uses it.
            UIManager.put("RadioButton[Disabled+Selected].icon", new ImageIcon(FontScale.getInstance().loadScaledImage(solvaZoMain.getClass().getResource("resources/hi_radiobutton_dim.png"), 16)));
            UIManager.put("RadioButton[Disabled].icon", uncheckedIconRadio);
            UIManager.put("RadioButton[Enabled].icon", uncheckedIconRadio);
            UIManager.put("RadioButton[Focused+MouseOver+Selected].icon", checkedIconRadio);
            UIManager.put("RadioButton[Focused+MouseOver].icon", uncheckedIconRadio);
            UIManager.put("RadioButton[Focused+Pressed+Selected].icon", checkedIconRadio);
            UIManager.put("RadioButton[Focused+Pressed].icon", checkedIconRadio);
            UIManager.put("RadioButton[Focused+Selected].icon", checkedIconRadio);
            UIManager.put("RadioButton[Focused].icon", uncheckedIconRadio);
            UIManager.put("RadioButton[MouseOver+Selected].icon", checkedIconRadio);
            UIManager.put("RadioButton[MouseOver].icon", uncheckedIconRadio);
            UIManager.put("RadioButton[Pressed+Selected].icon", checkedIconRadio);
            UIManager.put("RadioButton[Pressed].icon", checkedIconRadio);
            UIManager.put("RadioButton[Selected].icon", checkedIconRadio);

            // Make Textfields round
            RoundedFramePainter framePainter = new RoundedFramePainter();
            // One frame painter and one background painter serve all three text-field states.
            DarkRoundRectPainter backgroundPainter = new DarkRoundRectPainter();
            // Put in UIManager here and again in the look-and-feel defaults below, so both tables
            // hold the same painters.
            UIManager.put("TextField[Enabled].borderPainter", framePainter);
            UIManager.put("TextField[Enabled].backgroundPainter", backgroundPainter);
            UIManager.put("TextField[Disabled].borderPainter", framePainter);
            UIManager.put("TextField[Disabled].backgroundPainter", backgroundPainter);
            UIManager.put("TextField[Focused].borderPainter", framePainter);
            UIManager.put("TextField[Focused].backgroundPainter", backgroundPainter);

            // The look-and-feel's own defaults are changed in place from here on, instead of going
            // through UIManager.put.
            UIDefaults defaults = UIManager.getLookAndFeelDefaults();
            // Selected list text is drawn dark gray on light gray.
            defaults.put("List[Selected].textBackground", Color.LIGHT_GRAY);
            defaults.put("List[Selected].textForeground", Color.DARK_GRAY);
            // Same painters as above, now in the look-and-feel table.
            defaults.put("TextField[Enabled].borderPainter", framePainter);
            defaults.put("TextField[Enabled].backgroundPainter", backgroundPainter);
            defaults.put("TextField[Disabled].borderPainter", framePainter);
            defaults.put("TextField[Disabled].backgroundPainter", backgroundPainter);
            defaults.put("TextField[Focused].borderPainter", framePainter);
            defaults.put("TextField[Focused].backgroundPainter", backgroundPainter);

            // Make Combo round
            RoundBorderPainter roundBorderPainter = new RoundBorderPainter();
            // Two arrow painters: one for the disabled arrow states and one for the enabled,
            // hover, pressed and selected states.
            TrianglePainter2 trianglePainter2 = new TrianglePainter2();
            TrianglePainter trianglePainter = new TrianglePainter();
            // One round painter serves every combo box state and its inner text field.
            defaults.put("ComboBox[Enabled].backgroundPainter", roundBorderPainter);
            defaults.put("ComboBox[Pressed].backgroundPainter", roundBorderPainter);
            defaults.put("ComboBox[Disabled+Editable].backgroundPainter", roundBorderPainter);
            defaults.put("ComboBox[Disabled+Pressed].backgroundPainter", roundBorderPainter);
            defaults.put("ComboBox[Disabled].backgroundPainter", roundBorderPainter);
            defaults.put("ComboBox[Editable+Enabled].backgroundPainter", roundBorderPainter);
            defaults.put("ComboBox[Editable+Focused].backgroundPainter", roundBorderPainter);
            defaults.put("ComboBox[Editable+MouseOver].backgroundPainter", roundBorderPainter);
            defaults.put("ComboBox[Editable+Pressed].backgroundPainter", roundBorderPainter);
            defaults.put("ComboBox[Enabled+Selected].backgroundPainter", roundBorderPainter);
            defaults.put("ComboBox[Enabled].backgroundPainter", roundBorderPainter);
            defaults.put("ComboBox[Focused].backgroundPainter", roundBorderPainter);
            defaults.put("ComboBox[Focused+MouseOver].backgroundPainter", roundBorderPainter);
            defaults.put("ComboBox[Focused+Pressed].backgroundPainter", roundBorderPainter);
            defaults.put("ComboBox[MouseOver].backgroundPainter", roundBorderPainter);
            defaults.put("ComboBox:\"ComboBox.textField\"[Disabled].backgroundPainter", roundBorderPainter);
            defaults.put("ComboBox:\"ComboBox.textField\"[Enabled].backgroundPainter", roundBorderPainter);
            defaults.put("ComboBox:\"ComboBox.textField\"[Selected].backgroundPainter", roundBorderPainter);
            // Disabled arrow states use TrianglePainter; the other arrow states below use
            // TrianglePainter2.
            defaults.put("ComboBox:\"ComboBox.arrowButton\"[Disabled+Editable].backgroundPainter", trianglePainter);
            defaults.put("ComboBox:\"ComboBox.arrowButton\"[Disabled].foregroundPainter", trianglePainter);
            defaults.put("ComboBox:\"ComboBox.arrowButton\"[Editable+Enabled].backgroundPainter", trianglePainter2);
            defaults.put("ComboBox:\"ComboBox.arrowButton\"[Editable+MouseOver].backgroundPainter", trianglePainter2);
            defaults.put("ComboBox:\"ComboBox.arrowButton\"[Editable+Pressed].backgroundPainter", trianglePainter2);
            defaults.put("ComboBox:\"ComboBox.arrowButton\"[Editable+Selected].backgroundPainter", trianglePainter2);
            defaults.put("ComboBox:\"ComboBox.arrowButton\"[Enabled].foregroundPainter", trianglePainter2);
            defaults.put("ComboBox:\"ComboBox.arrowButton\"[MouseOver].foregroundPainter", trianglePainter2);
            defaults.put("ComboBox:\"ComboBox.arrowButton\"[Pressed].foregroundPainter", trianglePainter2);
            defaults.put("ComboBox:\"ComboBox.arrowButton\"[Selected].foregroundPainter", trianglePainter2);

            // (Spinner)
            BufferedImage arrowNext = FontScale.getInstance().loadScaledImage(solvaZoMain.getClass().getResource("resources/hi_arrow_up.png"), 10);
            // Spinner arrow images at base size 10 in normal, disabled and highlighted forms.
            BufferedImage arrowPrevious = FontScale.getInstance().loadScaledImage(solvaZoMain.getClass().getResource("resources/hi_arrow_down.png"), 10);
            BufferedImage arrowNextDisabled = FontScale.getInstance().loadScaledImage(solvaZoMain.getClass().getResource("resources/hi_arrow_up_dis.png"), 10);
            BufferedImage arrowPrevDisabled = FontScale.getInstance().loadScaledImage(solvaZoMain.getClass().getResource("resources/hi_arrow_down_dis.png"), 10);
            BufferedImage arrowNextHigh = FontScale.getInstance().loadScaledImage(solvaZoMain.getClass().getResource("resources/hi_arrow_up_high.png"), 10);
            BufferedImage arrowPrevHigh = FontScale.getInstance().loadScaledImage(solvaZoMain.getClass().getResource("resources/hi_arrow_down_high.png"), 10);

            // Background painter for the spinner's text field in every state.
            DarkGrayPainter textPanelPainter = new DarkGrayPainter();
            ImagePainter nextPainter = new ImagePainter(arrowNext);
            ImagePainter7 previousPainter = new ImagePainter7(arrowPrevious);
            ImagePainter5 nextDisabled = new ImagePainter5(arrowNextDisabled);
            ImageBackgroundPainter prevDisabled = new ImageBackgroundPainter(arrowPrevDisabled);
            ImagePainter4 nextPainterHigh = new ImagePainter4(arrowNextHigh);
            ImagePainter3 previousPainterHigh = new ImagePainter3(arrowPrevHigh);

            // Button size is 12 scaled by FontScale, so the arrows grow with the font scale.
            defaults.put("Spinner:\"Spinner.previousButton\".size", FontScale.getInstance().scaleInt(12));
            defaults.put("Spinner:\"Spinner.nextButton\".size", FontScale.getInstance().scaleInt(12));
            // Enabled and disabled arrows have their own painters; focused, hover and pressed
            // share the highlighted ones.
            defaults.put("Spinner:\"Spinner.nextButton\"[Enabled].foregroundPainter", nextPainter);
            defaults.put("Spinner:\"Spinner.nextButton\"[Disabled].foregroundPainter", nextDisabled);
            defaults.put("Spinner:\"Spinner.nextButton\"[Focused].foregroundPainter", nextPainterHigh);
            defaults.put("Spinner:\"Spinner.nextButton\"[MouseOver].foregroundPainter", nextPainterHigh);
            defaults.put("Spinner:\"Spinner.nextButton\"[Pressed].foregroundPainter", nextPainterHigh);
            defaults.put("Spinner:\"Spinner.previousButton\"[Enabled].foregroundPainter", previousPainter);
            defaults.put("Spinner:\"Spinner.previousButton\"[Disabled].foregroundPainter", prevDisabled);
            defaults.put("Spinner:\"Spinner.previousButton\"[Focused].foregroundPainter", previousPainterHigh);
            defaults.put("Spinner:\"Spinner.previousButton\"[MouseOver].foregroundPainter", previousPainterHigh);
            defaults.put("Spinner:\"Spinner.previousButton\"[Pressed].foregroundPainter", previousPainterHigh);

            // Null background painters leave only the arrow images to be drawn on the spinner
            // buttons.
            defaults.put("Spinner:\"Spinner.nextButton\"[Enabled].backgroundPainter", null);
            defaults.put("Spinner:\"Spinner.nextButton\"[Disabled].backgroundPainter", null);
            defaults.put("Spinner:\"Spinner.nextButton\"[Focused].backgroundPainter", null);
            defaults.put("Spinner:\"Spinner.nextButton\"[MouseOver].backgroundPainter", null);
            defaults.put("Spinner:\"Spinner.nextButton\"[Pressed].backgroundPainter", null);
            defaults.put("Spinner:\"Spinner.previousButton\"[Enabled].backgroundPainter", null);
            defaults.put("Spinner:\"Spinner.previousButton\"[Disabled].backgroundPainter", null);
            defaults.put("Spinner:\"Spinner.previousButton\"[Focused].backgroundPainter", null);
            defaults.put("Spinner:\"Spinner.previousButton\"[MouseOver].backgroundPainter", null);
            defaults.put("Spinner:\"Spinner.previousButton\"[Pressed].backgroundPainter", null);

            // The same scaled margin of 2 on all four sides of the spinner text.
            defaults.put("Spinner:Panel:\"Spinner.formattedTextField\".contentMargins", new Insets(FontScale.getInstance().scaleInt(2), FontScale.getInstance().scaleInt(2), FontScale.getInstance().scaleInt(2), FontScale.getInstance().scaleInt(2)));
            defaults.put("Spinner:Panel:\"Spinner.formattedTextField\"[Enabled].backgroundPainter", textPanelPainter);
            defaults.put("Spinner:Panel:\"Spinner.formattedTextField\"[Disabled].backgroundPainter", textPanelPainter);
            defaults.put("Spinner:Panel:\"Spinner.formattedTextField\"[Focused].backgroundPainter", textPanelPainter);
            defaults.put("Spinner:Panel:\"Spinner.formattedTextField\"[Focused+Selected].backgroundPainter", textPanelPainter);
            defaults.put("Spinner:Panel:\"Spinner.formattedTextField\"[Selected].backgroundPainter", textPanelPainter);

            // Sliders
            BufferedImage sliderThumbImg = FontScale.getInstance().loadScaledImage(solvaZoMain.getClass().getResource("resources/hi_slider_indicator.png"), 15);
            BufferedImage sliderThumbImgDim = FontScale.getInstance().loadScaledImage(solvaZoMain.getClass().getResource("resources/hi_slider_indicator_dis.png"), 15);
            // The thumb size matches the 15-pixel base of its images, both scaled the same way.
            defaults.put("Slider.thumbHeight", FontScale.getInstance().scaleInt(15));
            defaults.put("Slider.thumbWidth", FontScale.getInstance().scaleInt(15));
            ImagePainter2 indicatorPainter = new ImagePainter2(sliderThumbImg);
            // The disabled thumb uses the dimmed image through a separate painter class; every
            // other thumb state shares indicatorPainter.
            defaults.put("Slider:SliderThumb[Disabled].backgroundPainter", new PreviewImagePainter(sliderThumbImgDim));
            defaults.put("Slider:SliderThumb[Enabled].backgroundPainter", indicatorPainter);
            defaults.put("Slider:SliderThumb[Focused+MouseOver].backgroundPainter", indicatorPainter);
            defaults.put("Slider:SliderThumb[Focused+Pressed].backgroundPainter", indicatorPainter);
            defaults.put("Slider:SliderThumb[Focused].backgroundPainter", indicatorPainter);
            defaults.put("Slider:SliderThumb[MouseOver].backgroundPainter", indicatorPainter);
            defaults.put("Slider:SliderThumb[Pressed].backgroundPainter", indicatorPainter);

            // Disabled and enabled tracks use different painters.
            RoundedBarPainter sliderTrackDisabled = new RoundedBarPainter();
            RoundedRectPainter sliderTrackEnabled = new RoundedRectPainter();
            defaults.put("Slider:SliderTrack[Disabled].backgroundPainter", sliderTrackDisabled);
            defaults.put("Slider:SliderTrack[Enabled].backgroundPainter", sliderTrackEnabled);

            // Tree handles
            ImageIcon collapsedHandle = new ImageIcon(FontScale.getInstance().loadScaledImage(solvaZoMain.getClass().getResource("resources/hi_tree_handle_closed.png"), 8));
            // Tree expand and collapse handles at base size 8.
            ImageIcon openHandle = new ImageIcon(FontScale.getInstance().loadScaledImage(solvaZoMain.getClass().getResource("resources/hi_tree_handle_opened.png"), 8));

            defaults.put("Tree.collapsedIcon", collapsedHandle);
            defaults.put("Tree.expandedIcon", openHandle);

            // The left indent is a fixed 12; the right indent is 4 scaled with an extra factor of
            // 0.7.
            defaults.put("Tree.leftChildIndent", 12);
            defaults.put("Tree.rightChildIndent", FontScale.getInstance().scaleIntByFactor(4, 0.7f));

            defaults.put("MenuItem[Disabled].textForeground", new Color(90, 90, 90));

            //buttons
            defaults.put("Button[Default].backgroundPainter", new ButtonBackgroundPainter(new Color(110, 110, 110)));
            // Default buttons are lighter (110) than plain ones (90), with 120 on focused hover
            // and 90 when pressed.
            defaults.put("Button[Default+Focused].backgroundPainter", new ButtonBackgroundPainter(new Color(110, 110, 110)));
            defaults.put("Button[Default+MouseOver].backgroundPainter", new ButtonBackgroundPainter(new Color(110, 110, 110)));
            defaults.put("Button[Default+Pressed].backgroundPainter", new ButtonBackgroundPainter(new Color(90, 90, 90)));
            defaults.put("Button[Default+Focused+MouseOver].backgroundPainter", new ButtonBackgroundPainter(new Color(120, 120, 120)));
            defaults.put("Button[Default+Focused+Pressed].backgroundPainter", new ButtonBackgroundPainter(new Color(90, 90, 90)));
            // Plain buttons use 90, focused hover 120, hover and pressed 105, and disabled 80 with
            // gray text.
            defaults.put("Button[Enabled].backgroundPainter", new ButtonBackgroundPainter(new Color(90, 90, 90)));
            defaults.put("Button[Focused].backgroundPainter", new ButtonBackgroundPainter(new Color(90, 90, 90)));
            defaults.put("Button[Focused+MouseOver].backgroundPainter", new ButtonBackgroundPainter(new Color(120, 120, 120)));
            defaults.put("Button[Focused+Pressed].backgroundPainter", new ButtonBackgroundPainter(new Color(90, 90, 90)));
            defaults.put("Button[Disabled].backgroundPainter", new ButtonBackgroundPainter(new Color(80, 80, 80)));
            defaults.put("Button[Disabled].textForeground", new Color(150, 150, 150));
            defaults.put("Button[MouseOver].backgroundPainter", new ButtonBackgroundPainter(new Color(105, 105, 105)));
            defaults.put("Button[Pressed].backgroundPainter", new ButtonBackgroundPainter(new Color(105, 105, 105)));

            //ToggleButtons
            defaults.put("ToggleButton[Default].backgroundPainter", new ButtonBackgroundPainter(new Color(110, 110, 110)));
            // Toggle buttons match the button colors, except that selected, focused-pressed and
            // pressed-selected states use the darker 70.
            defaults.put("ToggleButton[Default+Focused].backgroundPainter", new ButtonBackgroundPainter(new Color(110, 110, 110)));
            defaults.put("ToggleButton[Default+MouseOver].backgroundPainter", new ButtonBackgroundPainter(new Color(110, 110, 110)));
            defaults.put("ToggleButton[Default+Pressed].backgroundPainter", new ButtonBackgroundPainter(new Color(90, 90, 90)));
            defaults.put("ToggleButton[Default+Focused+MouseOver].backgroundPainter", new ButtonBackgroundPainter(new Color(120, 120, 120)));
            defaults.put("ToggleButton[Default+Focused+Pressed].backgroundPainter", new ButtonBackgroundPainter(new Color(90, 90, 90)));
            defaults.put("ToggleButton[Enabled].backgroundPainter", new ButtonBackgroundPainter(new Color(90, 90, 90)));
            defaults.put("ToggleButton[Focused].backgroundPainter", new ButtonBackgroundPainter(new Color(90, 90, 90)));
            defaults.put("ToggleButton[Focused+MouseOver].backgroundPainter", new ButtonBackgroundPainter(new Color(120, 120, 120)));
            // 70 here makes a pressed focused toggle look like a selected one.
            defaults.put("ToggleButton[Focused+Pressed].backgroundPainter", new ButtonBackgroundPainter(new Color(70, 70, 70)));
            defaults.put("ToggleButton[Focused+Selected].backgroundPainter", new ButtonBackgroundPainter(new Color(70, 70, 70)));
            defaults.put("ToggleButton[Disabled].backgroundPainter", new ButtonBackgroundPainter(new Color(80, 80, 80)));
            defaults.put("ToggleButton[Disabled+Selected].backgroundPainter", new ButtonBackgroundPainter(new Color(80, 80, 80)));
            defaults.put("ToggleButton[MouseOver].backgroundPainter", new ButtonBackgroundPainter(new Color(105, 105, 105)));
            defaults.put("ToggleButton[MouseOver+Selected].backgroundPainter", new ButtonBackgroundPainter(new Color(80, 80, 80)));
            defaults.put("ToggleButton[Pressed].backgroundPainter", new ButtonBackgroundPainter(new Color(105, 105, 105)));
            defaults.put("ToggleButton[Selected].backgroundPainter", new ButtonBackgroundPainter(new Color(70, 70, 70)));
            defaults.put("ToggleButton[Pressed+Selected].backgroundPainter", new ButtonBackgroundPainter(new Color(70, 70, 70)));
            defaults.put("ToggleButton[Focused+Pressed+Selected].backgroundPainter", new ButtonBackgroundPainter(new Color(70, 70, 70)));
            defaults.put("ToggleButton[Focused+MouseOver+Selected].backgroundPainter", new ButtonBackgroundPainter(new Color(80, 80, 80)));

            // Null background painters for editor panes in both states.
            defaults.put("EditorPane[Disabled].backgroundPainter", null);
            defaults.put("EditorPane[Enabled].backgroundPainter", null);

            //Scrollbars
            defaults.put("ScrollBar.minimumThumbSize", new Dimension(29, 35));

            //tooltips
            BrownPainter tooltipBackground = new BrownPainter();
            // The tooltip uses the same painter enabled and disabled, with scaled margins of 5
            // vertically and 8 horizontally.
            defaults.put("ToolTip[Enabled].backgroundPainter", tooltipBackground);
            defaults.put("ToolTip[Disabled].backgroundPainter", tooltipBackground);
            defaults.put("ToolTip.contentMargins", new Insets(FontScale.getInstance().scaleInt(5), FontScale.getInstance().scaleInt(8), FontScale.getInstance().scaleInt(5), FontScale.getInstance().scaleInt(8)));

            // set fonts
            Font labelFont = new JLabel().getFont();
            // Style comes from a default JLabel's font. The size from FontScale is cut to an int,
            // so 12.8 becomes 12.
            FontUIResource baseFont = new FontUIResource("Sans-Serif", labelFont.getStyle(), (int) FontScale.getInstance().getFontSize());
            FontUIResource smallFont = new FontUIResource("Sans-Serif", labelFont.getStyle(), (int) FontScale.getInstance().getSmallFontSize());
            // Base font goes to buttons, labels, menus and panels; the smaller font to lists,
            // tables, text components, tooltips and the tree.
            UIManager.put("defaultFont", baseFont);
            UIManager.put("Button.font", baseFont);
            UIManager.put("CheckBox.font", baseFont);
            UIManager.put("CheckBoxMenuItem.font", smallFont);
            UIManager.put("ColorChooser.font", baseFont);
            UIManager.put("ComboBox.font", baseFont);
            UIManager.put("EditorPane.font", smallFont);
            UIManager.put("Font", smallFont);
            UIManager.put("Label.font", baseFont);
            // Setting the ui-class key makes labels use the basic label delegate instead of the
            // look-and-feel's own.
            UIManager.put("LabelUI", "javax.swing.plaf.basic.BasicLabelUI");
            UIManager.put("List.font", smallFont);
            UIManager.put("Menu.font", baseFont);
            UIManager.put("MenuBar.font", baseFont);
            UIManager.put("MenuItem.font", baseFont);
            UIManager.put("OptionPane.font", baseFont);
            UIManager.put("Panel.font", baseFont);
            UIManager.put("PasswordField.font", smallFont);
            UIManager.put("PopupMenu.font", smallFont);
            UIManager.put("ProgressBar.font", smallFont);
            UIManager.put("RadioButton.font", baseFont);
            UIManager.put("RadioButtonMenuItem.font", smallFont);
            UIManager.put("ScrollPane.font", baseFont);
            UIManager.put("TabbedPane.font", baseFont);
            UIManager.put("TabbedPane.smallFont", smallFont);
            UIManager.put("Table.font", smallFont);
            // Tables draw their grid lines.
            UIManager.put("Table.showGrid", true);
            UIManager.put("TableHeader.font", smallFont);
            UIManager.put("TextArea.font", smallFont);
            UIManager.put("TextField.font", smallFont);
            UIManager.put("TextPane.font", smallFont);
            UIManager.put("TitledBorder.font", baseFont);
            UIManager.put("ToolBar.font", smallFont);
            UIManager.put("ToolTip.font", smallFont);
            UIManager.put("ToolTip.font", smallFont);
            UIManager.put("Tree.font", smallFont);
            // Tree text color with alpha 100, so it blends with the background.
            UIManager.put("Tree.foreground", new Color(255, 100, 100, 100));
            // Alpha 0 makes the tree selection background fully transparent.
            UIManager.put("Tree.selectionBackground", new Color(100, 100, 100, 0));
            UIManager.put("Viewport.font", baseFont);
            UIManager.put("ToggleButton.font", baseFont);
        } catch (Exception e) {
            // The stack trace goes to stderr, and the theme stays partly applied up to the failing
            // line.
            e.printStackTrace();
            return;

        }

    }
}
