package app.io;

import javax.swing.JComponent;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * Requests keyboard focus for a component when it is added to a window
 * and then removes this listener from the component.
 */
public final class FocusOnAncestorListener implements AncestorListener {
	/**
	 * Always true, so focus is requested only on the first ancestor add.
	 */
	private boolean removeAfterFocus = true;

	/**
	 * The listener is only used once and then it is
	 * removed from the component.
	 */
	public FocusOnAncestorListener() {}

	@Override
	public final void ancestorAdded(AncestorEvent e) {
		JComponent component = e.getComponent();
		component.requestFocusInWindow();
		if (removeAfterFocus)
			component.removeAncestorListener(this);
	}

	@Override
	public final void ancestorRemoved(AncestorEvent e) {}

	@Override
	public final void ancestorMoved(AncestorEvent e) {}
}
