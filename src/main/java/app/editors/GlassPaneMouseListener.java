package app.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Listens on the glass pane laid over the main window while the popup edits a cell: a click
 * outside the popup ends the edit.
 */
final class GlassPaneMouseListener extends MouseAdapter {
	private KeyframeCellEditor editor;

	GlassPaneMouseListener(KeyframeCellEditor editor) {
		this.editor = editor;
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		// Ends with stopCellEditing, not cancel, so an outside click commits the edit.
		editor.stopCellEditing();
	}
}
