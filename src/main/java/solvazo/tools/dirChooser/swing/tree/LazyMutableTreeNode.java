package solvazo.tools.dirChooser.swing.tree;

import javax.swing.tree.DefaultMutableTreeNode;

import solvazo.SolvaZoMain;

/**
 * A tree node that loads its children on the first question for them.
 */
@SuppressWarnings("serial")
public abstract class LazyMutableTreeNode extends DefaultMutableTreeNode {

	private boolean loaded;

	public LazyMutableTreeNode(Object userObject) {
		super(userObject);
	}

	/**
	 * Asking for the child count is what triggers the one-time load of the children.
	 */
	public int getChildCount() {
		// Synchronized so that two threads asking at the same moment load the children only once.
		synchronized (this) {
			if (!loaded) {
				// The flag is set before loading. DefaultMutableTreeNode.add calls getChildCount,
				// so loadChildren adding its children must not start a second load.
				loaded = true;
				loadChildren();
			}
		}
		return super.getChildCount();
	}

	/**
	 * A node not loaded yet shows as expandable without loading its children.
	 */
	public boolean isLeaf() {
		if (!loaded)
			return false;
		return super.isLeaf();
	}

	public final boolean isLoaded() {
		return loaded;
	}

	/**
	 * The key under which the main window's blocked directories map holds the node's lock.
	 */
	public final String getKey() {
		// The key is the string form of the user object; a null user object gives "null".
		return String.valueOf(getUserObject());
	}

	/**
	 * A node is disabled while the main window has its folder locked.
	 */
	public final boolean isDisabled() {
		// With no main window, no node is disabled.
		return SolvaZoMain.mainWindow != null && SolvaZoMain.mainWindow.getBlockedDirectories().containsKey(getKey());
	}

	protected abstract void loadChildren();
}
