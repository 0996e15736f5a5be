package solvazo.tools.dirChooser.swing.plaf.windows;

import java.util.Enumeration;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

/**
 * Hands the children of an expanded node to the background loader, so their own children, image
 * counts and status are ready before they are expanded.
 */
final class TreeExpansionHandler implements TreeExpansionListener {
  // Directory chooser reference.
  private WindowsDirectoryChooserUI ui;

  /**
   * Constructor.
   *
   * @param ui Directory chooser reference.
   */
  TreeExpansionHandler(WindowsDirectoryChooserUI ui) {
    this.ui = ui;
  }

  @Override
  public final void treeExpanded(TreeExpansionEvent tee) {
    Object node = tee.getPath().getLastPathComponent();

    if (node instanceof WindowsDirectoryChooserUI.FileTreeNode) {
      // Only the direct children are queued. Deeper levels are queued when those children are
      // expanded in turn.
      Enumeration children = ((WindowsDirectoryChooserUI.FileTreeNode) node).children();

      while (children.hasMoreElements()) {
        ui.requestChildLoad((WindowsDirectoryChooserUI.FileTreeNode) children.nextElement(), ui.tree);
      }
    }
  }

  /**
   * Collapsing does nothing: queued requests stay, and loaded children are kept.
   */
  @Override
  public final void treeCollapsed(TreeExpansionEvent tee) {
  }
}
