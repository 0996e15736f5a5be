package app.ui2;

import javax.swing.Box;

import solvazo.MainWindow;
import solvazo.Messages;

/**
 * 
 * A facade for rendering states. This class only creates a UI but does
 * nothing else.
 * 
 */
public final class RenderPanel extends WorkflowTabPanel {

	/**
	 * Constructor: sets up the UI for the render/encoding state.
	 * 
	 * @param parent the parent
	 */
	public RenderPanel(MainWindow parent) {
		// A single row holding only the render button and trailing glue.
		super(parent, 1);

		this.getRow(0).add(new ToolButton(parent.actions.renderJustAction, Messages.getString("JUST.RENDER.TT")));
		this.getRow(0).add(Box.createHorizontalGlue());
	}

	/**
	 * Has no body; calling it only makes sure the class gets loaded.
	 */
	public static void ensureLoaded() {
		// nothing needed here
	}
}
