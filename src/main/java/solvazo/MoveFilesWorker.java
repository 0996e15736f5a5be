package solvazo;

import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import app.io.HtmlDialogs;
import app.io.NamedWorker;
import com.drew.imaging.iw8hKvpp;

/**
 * Moves files into a new directory (if the "new folder from selection") creation
 * wizard has been used.  
 */
final class MoveFilesWorker extends NamedWorker {
  
  /** rows of the files to move */
  private int[] selectedRows;
  
  /** target directory */
  private File targetDir;
  
  /** window reference */
  private MainWindow window;
  
  
  
  /**
   * Constructor
   * @param w       Window reference
   * @param name    Worker name
   * @param rows    selected file rows
   * @param targetDir target dir to move to
   */
  MoveFilesWorker(final MainWindow w, final String name, 
                  final int[] rows, final File targetDir) {
    // The false flag is passed on to NamedWorker; its meaning is set there.
    super(name, false);
    this.window = w;
    this.selectedRows = rows;
    this.targetDir = targetDir;
  }
  
  
  @Override
  protected final void done() {
    // Runs after the move: rebuilds time deltas, clamps the slider to the now shorter list and
    // moves the selection back to the first row.
    window.computeTimeDeltas();
    window.updateControlsState();
    // An empty list gives a maximum of -1 here.
    window.slider.setMaximum(window.photoList.size()-1);
    window.slider.setValue(0);
    window.getTable().getSelectionModel().setSelectionInterval(0,0);
    window.refreshSelection();
    MainWindow.updateMainProgress("NEW.FOLDER.FROM.SEL", "",0,0); //$NON-NLS-1$
  }
  
  
  @Override
  protected final Object doInBackground() {
    int errorCount = 0;
    
    // Walks the rows backwards so that removing a row does not shift the indices of rows not yet
    // handled; this assumes selectedRows is sorted in ascending order.
    for (int i = selectedRows.length-1; i >= 0; i--) {    
      final int row = selectedRows[i];
      MainWindow.updateMainProgress("NEW.FOLDER.FROM.SEL", 
          Messages.getString("MOVING.FILES"),  i, selectedRows.length-1); //$NON-NLS-1$ //$NON-NLS-2$
      
      final String xmpFileName = window.photoList.getPhoto(row).getSidecarFileName();
      final String filename = window.photoList.getPhoto(row).getFileName();
      
      final File src = new File(
          window.app.getWorkingDir()+File.separator+filename);
      final File target = new File(targetDir.getPath()+File.separator+filename);

      if (iw8hKvpp.iw8hKvpp(src, target)) {
        MainWindow.logger.debug("Moved "+src.getPath()+" to "+target.getPath()); //$NON-NLS-1$ //$NON-NLS-2$

        // Move the xmp file if it's not named same as the main file
        if (!xmpFileName.equalsIgnoreCase(filename)) {
          final File xmpSrc = new File(
              window.app.getWorkingDir()+File.separator+xmpFileName);
          final File xmpTarget = new File(targetDir.getPath()+File.separator+xmpFileName);
          if (xmpSrc.exists()) {
            if (iw8hKvpp.iw8hKvpp(xmpSrc, xmpTarget)) {
              MainWindow.logger.debug("Moved "+src.getPath()+" to "+target.getPath()); //$NON-NLS-1$ //$NON-NLS-2$
            } else {
              errorCount++;
              MainWindow.logger.error("Error moving "+src.getPath()+" to "+target.getPath()); //$NON-NLS-1$ //$NON-NLS-2$
              // When the sidecar cannot be moved, the row stays in the list and its preview is
              // not moved, even though the main file has already been moved.
              continue;
            }
          } 
        }
        
        // move the stored preview and the JPG beside the file along on success
        MainWindow.movePreview(src, target);
        MainWindow.moveSidecarJpg(src, target);

        // The list row and the table event use the same index, so the model stays in step with the
        // table; both change on the event thread, where the table reads the list.
        SwingUtilities.invokeLater(() -> {
          window.photoList.remove(row);
          window.getTableModel().fireTableRowsDeleted(row, row);
        });
      } else {
        errorCount++;
        MainWindow.logger.error("Error moving "+src.getPath()+" to "+target.getPath()); //$NON-NLS-1$ //$NON-NLS-2$
      }
    }
    
    // update selection of main table
    window.refreshSelection();
    // The folder tree refresh is queued on the event dispatch thread, not run on this worker
    // thread.
    SwingUtilities.invokeLater(new DirTreeRebuildTask(window, null));

    if (errorCount > 0) {
      HtmlDialogs.showHtmlTitledMessage(window, 
          Messages.getString("NOT.ALL.IMAGES.COULD.BE.MOVED"), 
          Messages.getString("ERROR"), JOptionPane.ERROR_MESSAGE);  //$NON-NLS-1$ //$NON-NLS-2$
    }
    MainWindow.updateMainProgress("NEW.FOLDER.FROM.SEL", "",0,0); //$NON-NLS-1$
    return "done";
  }
  
}
