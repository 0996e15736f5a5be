package solvazo.tools.dirChooser.swing.plaf.windows;

import java.awt.event.MouseEvent;

import javax.swing.JTree;

/**
 * Folder tree of the chooser. Its mouse events also go to the chooser, which shows the popup menu.
 */
@SuppressWarnings("serial")
final class DirectoryTree extends JTree {
  // Directory chooser reference.
  private WindowsDirectoryChooserUI ui;

  /**
   * Constructor.
   *
   * @param ui Directory chooser reference.
   */
  DirectoryTree(WindowsDirectoryChooserUI ui) {
    super();

    this.ui = ui;
  }

  @Override
  protected final void processMouseEvent(MouseEvent e) {
    super.processMouseEvent(e);
    // Called for every mouse event after the tree has handled it, so the selection has already
    // changed when the popup is checked.
    ui.showPopupMenu(e);
  }
}
