/*
 * List model over a vector of File objects that shows each entry by file name only. The vector is
 * package-visible, and this class adds no elements and fires no change events for it.
 */
package app.ui;

import java.io.File;
import java.util.Vector;

import javax.swing.AbstractListModel;

final class SnapshotListModel extends AbstractListModel {
	Vector files;
	
	public SnapshotListModel() {
		files = new Vector();
	}

	@Override
	public final int getSize() {
		return files.size();
	}

	@Override
	public final Object getElementAt(int index) {
		// Each element must be a File, or this cast throws.
		return ((File)files.get(index)).getName();
	}
}
