package solvazo.tools.dirChooser.swing.plaf.windows;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.LinkedBlockingDeque;

import javax.swing.JTree;
import javax.swing.SwingUtilities;

/**
 * Loads the children of tree nodes ahead of their expansion, the latest request first. Loading a
 * node also counts its images and reads its status; the node then tells the tree it changed.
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
    // Adding at the front makes the newest request load first. Repeat requests for the same node
    // are not merged.
    requests.addFirst(new Request(node, tree));
  }

  @Override
  public final void run() {
    while (true) {
      Request request;

      try {
        // Blocks until a request arrives. An interrupt ends the thread for good.
        request = requests.takeFirst();
      } catch (InterruptedException exc) {
        return;
      }

      // Nodes of a model that the tree has since replaced are no longer shown. The children are
      // added on the event thread, where the tree reads them.
      if (request.node.getRoot() == request.tree.getModel().getRoot()) {
        try {
          // getChildCount is called for its side effect of loading the children. invokeAndWait
          // lets only one load run at a time.
          SwingUtilities.invokeAndWait(request.node::getChildCount);
        } catch (InterruptedException | InvocationTargetException exc) {
          // An interrupt or a failure inside getChildCount stops the loader, and later requests
          // are never served.
          return;
        }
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
