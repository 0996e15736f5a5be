package solvazo.tools.dirChooser.swing.plaf.windows;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Approve button action.
 */
final class ApproveAction extends AbstractAction {
  // Directory chooser reference.
  private WindowsDirectoryChooserUI ui;

  /**
   * Constructor.
   *
   * @param ui Directory chooser reference.
   */
  public ApproveAction(WindowsDirectoryChooserUI ui) {
    super();
    
    this.ui = ui;
    // Disabled at start; something else must enable it once a selection exists.
    setEnabled(false);
  }

  /**
   * Approve selection.
   *
   * @param ape Action event.
   */
  @Override
  public final void actionPerformed(ActionEvent ape) {
    // The selected files are copied from the tree before approval so the chooser returns the
    // current selection.
    ui.updateSelectedFiles();
    ui.directoryChooser.approveSelection();
  }
}
