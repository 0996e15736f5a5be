/*
 * Shows the linked videos of the directory picked in the directory chooser popup, after dropping
 * entries whose files no longer exist on disk. For the folder that is open, the list lives in the
 * photo list properties under the key array.Render.File. For any other folder it is read from that
 * folder's workflow state and written back to it. If no existing file remains, an information
 * message is shown instead of the dialog.
 */
package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JOptionPane;

import app.ui2.RenderedVideosDialog;
import app.ui2.WorkflowState;
import solvazo.tools.dirChooser.swing.plaf.windows.WindowsDirectoryChooserUI;

final class LinkedVideosActionListener implements ActionListener {

    private MainWindow mainWindow;

    LinkedVideosActionListener(MainWindow mainWindow) {
        this.mainWindow = mainWindow;
    }

    public final void actionPerformed(ActionEvent e) {

        // The cast requires the chooser to use the Windows directory chooser UI, and getPopupFile
        // supplies the directory acted on.
        File sourceSelectedDirectory = ((WindowsDirectoryChooserUI) mainWindow.dirChooser.getUI())
                .getPopupFile();

        // The open folder keeps its linked videos in the photo list properties, while other
        // folders keep them in their own workflow state.
        if (sourceSelectedDirectory.getPath().equals(mainWindow.getFolderPath())) {

            String[] existingFiles = mainWindow.photoList.getProperties().getValues("array.Render.File");

            Vector<String> fileStrings = new Vector<String>();
            for (String file : existingFiles) {
                File flvFile = new File(file);
                if (flvFile.exists()) {
                    fileStrings.add(file);
                } else {
                    MainWindow.logger.debug("Cannot find linked video file, unlinking: " + file);
                    // Entries whose file no longer exists are unlinked from the list.
                    mainWindow.photoList.getProperties().removeValue("array.Render.File", file);
                }
            }

            // Read again after the removals, so the dialog gets only the entries that passed the
            // check above.
            existingFiles = mainWindow.photoList.getProperties().getValues("array.Render.File");
            if (existingFiles == null || existingFiles.length == 0) {
                mainWindow.showMessageOnEdt(Messages.getString("INFO"), Messages.getString("NO.LINKED.VIDEOS.FOUND"),
                        JOptionPane.INFORMATION_MESSAGE);
            } else {
                // The dialog is owned by and centred on SolvaZoMain.mainWindow, not on the
                // mainWindow field, and is given the folder's name.
                RenderedVideosDialog rvd = new RenderedVideosDialog(SolvaZoMain.mainWindow, existingFiles,
                        sourceSelectedDirectory.getName());
                rvd.setLocationRelativeTo(SolvaZoMain.mainWindow);
                rvd.setVisible(true);
                return;
            }

        } else {

            // check video associated with currently selected image folder
            String[] videoStrings = WorkflowState.readRenderFiles(sourceSelectedDirectory);

            if (videoStrings == null || videoStrings.length <= 0) {
                mainWindow.showMessageOnEdt(Messages.getString("INFO"), Messages.getString("NO.LINKED.VIDEOS.FOUND"),
                        JOptionPane.INFORMATION_MESSAGE);

            } else {
                Vector<String> fileStrings = new Vector<String>();
                for (String file : videoStrings) {
                    // Null entries and paths that no longer exist are dropped.
                    if (file != null && new File(file).exists())
                        fileStrings.add(file);
                }

                videoStrings = fileStrings.toArray(new String[0]);

                // The purged list is written back even when it is empty, so a folder whose videos
                // were all missing loses every link.
                WorkflowState.writeRenderFiles(sourceSelectedDirectory, videoStrings); // purge

                // Checked again because the filtering can empty the list: three links with one
                // missing leave two, and those two are shown.
                if (videoStrings.length > 0) {

                    RenderedVideosDialog rvd = new RenderedVideosDialog(SolvaZoMain.mainWindow, videoStrings,
                            sourceSelectedDirectory.getName());
                    rvd.setLocationRelativeTo(SolvaZoMain.mainWindow);
                    rvd.setVisible(true);

                } else {
                    mainWindow.showMessageOnEdt(Messages.getString("INFO"), Messages.getString("NO.LINKED.VIDEOS.FOUND"),
                            JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }
    }
}
