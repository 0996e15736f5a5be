package app.controls;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

/**
 * The photo table. Right-button presses and releases, which the table's own UI ignores, are handed
 * to handleTableMouse before any listener added later.
 */
public abstract class FrameTable extends JTable {

	public FrameTable(TableModel model) {
		super(model);
		addMouseListener(new TableMouseListener());
	}

	/**
	 * Subclasses receive only presses and releases that are right-button or popup triggers.
	 */
	protected abstract void handleTableMouse(MouseEvent e);

	private class TableMouseListener extends MouseAdapter {

		@Override
		public final void mousePressed(MouseEvent e) {
			// The popup trigger comes on press on some platforms and on release on others, so both
			// handlers check.
			if (SwingUtilities.isRightMouseButton(e) || e.isPopupTrigger()) {
				handleTableMouse(e);
			}
		}

		@Override
		public final void mouseReleased(MouseEvent e) {
			if (SwingUtilities.isRightMouseButton(e) || e.isPopupTrigger()) {
				handleTableMouse(e);
			}
		}
	}
}
