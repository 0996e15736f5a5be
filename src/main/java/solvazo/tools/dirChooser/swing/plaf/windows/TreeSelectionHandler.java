package solvazo.tools.dirChooser.swing.plaf.windows;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Hands the folders selected in the tree on to the chooser.
 */
final class TreeSelectionHandler implements TreeSelectionListener {
  // Directory chooser reference.
  private WindowsDirectoryChooserUI ui;

  /**
   * Constructor.
   *
   * @param ui Directory chooser reference.
   */
  TreeSelectionHandler(WindowsDirectoryChooserUI ui) {
    this.ui = ui;
  }

  @Override
  public final void valueChanged(TreeSelectionEvent tse) {
    // The approve action follows the selection on every change, so OK is enabled only while at
    // least one folder is selected and is disabled again when the selection is cleared.
    ui.getApproveSelectionAction().setEnabled(ui.tree.getSelectionCount() > 0);

    // A selection made by the chooser itself while it expands a path (updating is false then) is
    // not handed on; only the user's selections are.
    if (ui.updating) {
      ui.updateSelectedFiles();
    }
  }
}
