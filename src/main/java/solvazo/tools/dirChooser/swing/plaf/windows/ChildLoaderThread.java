package solvazo.tools.dirChooser.swing.plaf.windows;

import java.util.concurrent.LinkedBlockingDeque;

import javax.swing.JTree;

/**
 * Loads the children of tree nodes in the background, the latest request first. Loading a node
 * also counts its images and reads its status; the node then tells the tree it changed.
 */
final class ChildLoaderThread extends Thread {
  // Pending requests, newest first.
  private final LinkedBlockingDeque<Request> requests = new LinkedBlockingDeque<Request>();

  /**
   * Constructor. The thread is a daemon, so it never keeps the program running.
   */
  ChildLoaderThread() {
    super("DirectoryChooser-ChildLoader");

    setDaemon(true);
  }

  /**
   * Queue a node for loading.
   *
   * @param node Node to load.
   * @param tree Tree showing the node.
   */
  final void load(WindowsDirectoryChooserUI.FileTreeNode node, JTree tree) {
    requests.addFirst(new Request(node, tree));
  }

  @Override
  public final void run() {
    while (true) {
      Request request;

      try {
        request = requests.takeFirst();
      } catch (InterruptedException exc) {
        return;
      }

      // Nodes of a model that the tree has since replaced are no longer shown.
      if (request.node.getRoot() == request.tree.getModel().getRoot()) {
        request.node.getChildCount();
      }
    }
  }

  /**
   * A node with the tree showing it.
   */
  private static final class Request {
    private final WindowsDirectoryChooserUI.FileTreeNode node;
    private final JTree tree;

    Request(WindowsDirectoryChooserUI.FileTreeNode node, JTree tree) {
      this.node = node;
      this.tree = tree;
    }
  }
}
