package solvazo.tools.dirChooser.swing.plaf.windows;

import java.io.File;
import java.util.Arrays;

import javax.swing.filechooser.FileSystemView;

import solvazo.tools.dirChooser.swing.tree.LazyMutableTreeNode;

/**
 * This single node can be the parent for all trees.
 */
final class FileSystemRootNode extends LazyMutableTreeNode {
  // Directory chooser reference.
  private WindowsDirectoryChooserUI ui;

  /**
   * Constructor.
   *
   * @param ui Chooser reference.
   * @param fsv System view reference.
   */
  public FileSystemRootNode(WindowsDirectoryChooserUI ui, FileSystemView fsv) {
    super(fsv);
    
    this.ui = ui;
  }

  /**
   * Load file system roots.
   */
  @Override
  protected final void loadChildren() {
    // Add child nodes.
    File[] files = null;
    
    // A null root list leaves the node with no children; roots are sorted so their order is
    // stable.
    if ((files = ((FileSystemView) getUserObject()).getRoots()) != null) {
      Arrays.sort(files);
      
      int l = files.length;
      
      for (int i = 0; i < l; i++) {
        add(new WindowsDirectoryChooserUI.FileTreeNode(ui, files[i]));
      }
    }
  }

  @Override
  public final String toString() {
    // Shown as "/" because this node stands above all file system roots.
    return "/";
  }
}
