package solvazo.tools.dirChooser.swing.plaf.windows;

import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.DefaultTreeModel;

/**
 * Tree model of the file system; its root stands above all file system roots.
 */
@SuppressWarnings("serial")
final class FileTreeModel extends DefaultTreeModel {
  /**
   * Constructor.
   *
   * @param ui Chooser reference.
   * @param fsv System view reference.
   */
  FileTreeModel(WindowsDirectoryChooserUI ui, FileSystemView fsv) {
    // ChildLoaderThread compares a node's root with this model's root to drop requests from a
    // replaced model.
    super(new FileSystemRootNode(ui, fsv));
  }
}
