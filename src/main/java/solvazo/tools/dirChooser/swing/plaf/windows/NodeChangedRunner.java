package solvazo.tools.dirChooser.swing.plaf.windows;

/**
 * Worker for notifying GUI thread about changes in tree node data.
 */
final class NodeChangedRunner implements Runnable {
  // Changed node.
  private WindowsDirectoryChooserUI.FileTreeNode node;

  /**
   * Constructor.
   *
   * @param node Changed node.
   */
  NodeChangedRunner(WindowsDirectoryChooserUI.FileTreeNode node) {
    this.node = node;
  }

  /**
   * Notifies the tree model that the node changed.
   */
  @Override
  public final void run() {
    ((FileTreeModel) node.ui.tree.getModel()).nodeChanged(node);
  }
}
