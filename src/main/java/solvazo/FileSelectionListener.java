/*
 * Handles the directory chooser's selection-change events: when a different folder is picked, it
 * settles the work still tied to the previous folder and then loads the new one. For licensed use,
 * it asks whether pending visual previews or a running or queued auto-refine should continue;
 * otherwise the old folder's tasks are cancelled. After that, a remaining unsaved-changes flag
 * triggers a save prompt. Yes saves through a worker, No loads directly, and closing the dialog
 * puts the previous folder back in the chooser. The static MainWindow.unsavedChanges flag carries
 * state between these steps.
 */
package solvazo;

import app.io.HtmlDialogs;
import app.io.WorkerPool;
import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

final class FileSelectionListener implements PropertyChangeListener {

    final MainWindow owner;

    public FileSelectionListener(final MainWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void propertyChange(final PropertyChangeEvent e) {
        File oldSelectedFile = null;
        File selectedFile = null;

        String prop = e.getPropertyName();
        if (!prop.equals("SelectedFilesChangedProperty")) {
            return;
        }
        if (prop.equals("SelectedFilesChangedProperty")) {
            if (e.getOldValue() != null) {
                // Only the first file of each selection array is used.
                oldSelectedFile = ((File[]) e.getOldValue())[0];
            }
            if (e.getNewValue() != null) {
                selectedFile = ((File[]) e.getNewValue())[0];
            }
        } else {
            if (e.getOldValue() != null) {
                oldSelectedFile = (File) e.getOldValue();
            }
            if (e.getNewValue() != null) {
                selectedFile = (File) e.getNewValue();
            }
        }
        // Nothing happens when the selection is cleared or the same folder is picked again; before
        // the first load folderPath is empty, so the first folder clicked is loaded.
        if ((selectedFile == null) || (owner.folderPath == null) || (owner.folderPath.equals(selectedFile.getPath()))) {
            return;
        }
        // sourceFolder holds the newly selected folder and newSourceFolder the previously selected
        // one; every later step uses them in that sense.
        File sourceFolder = selectedFile;
        File newSourceFolder = oldSelectedFile;
        // unsavedChanges is checked at the end of this method.
        MainWindow.unsavedChanges = owner.photoList.anyUnsavedChanges();
        // Loading of the current folder is stopped before any dialog appears.
        owner.stopLoading();
        // Pause in milliseconds, applied after previews are switched off and before tasks are
        // cancelled or started.
        final long delay = 1000;
        String[] ynOptions;
        // This branch applies only when licensed, previews are enabled, at least one photo lacks a
        // curve and preview tasks are still pending.
        if (SolvaZoMain.license.validateLicense() && SolvaZoMain.license.isLicensed() && this.owner.isPreviewEnabled()
                && !this.owner.photoList.allHaveCurve() && MainWindow.previewScheduler.getPendingCount() > 0)
        {
            if (MainWindow.unsavedChanges) {
                // Changes are saved here and the flag is cleared, so the save prompt at the end of
                // the method is skipped.
                this.owner.prepareSave(false);
                MainWindow.unsavedChanges = false;
            }
            // ask whether visual previews for the previous folder should still be rendered
            JPanel optPanel = new JPanel(new BorderLayout(FontScale.getInstance().scaleInt(20), FontScale.getInstance().scaleInt(20)));
            JCheckBox continueCB = new JCheckBox(Messages.getString("GARNODEX.MULTI.PASS.ADD"));
            optPanel.add(continueCB, BorderLayout.SOUTH);
            optPanel.add(new JLabel(Messages.getString("CONTINUE.RENDERING.VISUAL.PREVIEWS.DESC")), BorderLayout.CENTER);
            // The result is the index of the chosen option, so 0 means Yes; No is the default.
            if (HtmlDialogs.showHtmlOptions(owner, optPanel, Messages.getString("CONTINUE.RENDERING.VISUAL.PREVIEWS.TITLE"), 0, 3,
                    new String[] {Messages.getString("YES"), Messages.getString("NO")}, Messages.getString("NO")) == 0)
            {
                this.owner.setPreviewEnabled(false);
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException ex) {
                }
                // Tasks are cancelled only if there was a previous selection.
                if (newSourceFolder != null)
                    owner.cancelAllTasks();
                if (continueCB.isSelected())
                {
                    // The checkbox chooses between a multi-pass garnodex of the old folder and a
                    // plain folder tree initialization.
                    owner.batchProcessor.startMultiPassGarnodex(newSourceFolder, false, true);
                }
                else
                {
                    owner.batchProcessor.initializeFolderTree(newSourceFolder, true, true, true, false);
                }
            }
            else if (newSourceFolder != null)
                owner.cancelAllTasks();
        }
        else if (SolvaZoMain.license.validateLicense() && SolvaZoMain.license.isLicensed() && (this.owner.currentTask != null
                && this.owner.currentTask.getWorkerName().equals("AUTO.REFINE") && !this.owner.currentTask.isCancelled()
                && !this.owner.currentTask.isDone() || MainWindow.taskQueue.hasTaskNamed("AUTO.REFINE")))
        {
            if (HtmlDialogs.showHtmlOptions(owner, Messages.getString("GARNODEX.REFINE.CONTINUE.DESC"), Messages.getString("GARNODEX.REFINE.CONTINUE"), 0, 3, new String[] {Messages.getString("YES"), Messages.getString("NO")}, Messages.getString("NO")) == 0)
            {
                // Choosing to continue clears the flag, so no save prompt follows; the SAVE task
                // then receives both the old and the new folder.
                MainWindow.unsavedChanges = false;
                this.owner.setPreviewEnabled(false);
                if (this.owner.currentTask != null) {
                    this.owner.currentTask.cancel(true);
                }
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException ex) {
                }
                if (newSourceFolder != null) {
                    BackgroundTask pa = new BackgroundTask(this, "SAVE", newSourceFolder, sourceFolder);
                    WorkerPool.getInstance().submit(pa);
                }
            }
            else if (newSourceFolder != null)
            {
                owner.cancelAllTasks();
            }
        }
        else if (newSourceFolder != null) {
            owner.cancelAllTasks();
        }

        // Only reached with changes still unsaved, that is, when neither branch above saved them
        // or cleared the flag.
        if (MainWindow.unsavedChanges) {
            owner.setBusy(true);
            MainWindow.cancelPreviewLoaders();
            String unsaved = Messages.getString("UNSAVED.CHANGES");
            int n = HtmlDialogs.showHtmlOptions(owner, "<html>" + unsaved + "<br><br>" + Messages.getString("DO.YOU.WANT.TO.SAVE.NOW"), Messages.getString("UNSAVED.DATA"), 0, 3,
                    ynOptions = new String[] {Messages.getString("YES"), Messages.getString("NO")}, Messages.getString("YES"));
            // Closing the dialog reselects the previous folder in the chooser and loads nothing.
            if (n == JOptionPane.CLOSED_OPTION) {
                owner.dirChooser.setSelectedFile(newSourceFolder);
                return;
            } else {
                if (n == JOptionPane.YES_OPTION) {
                    // On Yes, a SAVE worker given the new folder becomes the current task, and the
                    // folder is not loaded here.
                    owner.currentTask = new FileOpenWorker(this, "SAVE", sourceFolder);
                    WorkerPool.getInstance().submit(this.owner.currentTask);
                } else {
                    owner.loadDirectory(sourceFolder);
                }
                return;
            }
        }
        owner.loadDirectory(sourceFolder);
    }
}
