/*
 * Decodes a source video into a target file in the background, queues a folder tree rebuild and
 * pauses one second. On completion it rescans both import choosers, clears the import progress and
 * switches to tab index 4.
 */
package solvazo;

import java.io.File;

import javax.swing.SwingUtilities;

import app.io.NamedWorker;

final class VideoImportWorker extends NamedWorker {

    private File sourceFile;
    private File targetFile;
    private MainWindow mainWindow;

    VideoImportWorker(MainWindow mainWindow, String name, File sourceFile, File targetFile) {
        super(name, true);
        this.mainWindow = mainWindow;
        this.sourceFile = sourceFile;
        this.targetFile = targetFile;
    }

    private String importVideoFile() {
        mainWindow.videoRenderer.decodeVideo(sourceFile, targetFile);

        // Queues the folder tree refresh on the event thread, since Swing work must not run on this
        // worker thread.
        SwingUtilities.invokeLater(new DirTreeRebuildTask(mainWindow, null));

        try {
            // An interrupt only ends the one-second pause early; it is swallowed and the result is
            // still returned.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }

        return "done.";
    }

    @Override
    protected final void done() {
        // Both choosers are rescanned so the new target file can be listed.
        MainWindow.importDialog.getImportChooser().rescanCurrentDirectory();
        MainWindow.importDialog.getDestinationChooser().rescanCurrentDirectory();
        MainWindow.updateImportProgress("IMPORT.VIDEO", "", 0, 0);
        mainWindow.selectTab(4);
    }

    @Override
    protected final Object doInBackground() {
        return importVideoFile();
    }
}
