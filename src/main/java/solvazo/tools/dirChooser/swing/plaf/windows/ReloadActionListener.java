package solvazo.tools.dirChooser.swing.plaf.windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reload button action: reads the folders anew and keeps the selected one.
 */
final class ReloadActionListener implements ActionListener {
  // Directory chooser reference.
  private WindowsDirectoryChooserUI ui;

  /**
   * Constructor.
   *
   * @param ui Directory chooser reference.
   */
  ReloadActionListener(WindowsDirectoryChooserUI ui) {
    this.ui = ui;
  }

  @Override
  public final void actionPerformed(ActionEvent ae) {
    // Passes the selected file so refreshTree can select it again. A null selection is passed as
    // is.
    ui.refreshTree(ui.directoryChooser.getSelectedFile());
  }
}
