/*
 * Item listener that forces buttonB back to selected on any state change, sets multi-layer drawing
 * in the detail view according to whether the toggle became selected, and refreshes the selection.
 */
package solvazo;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ToggleStateListener implements ItemListener
{
	private MainWindow mainWindow;

	ToggleStateListener(MainWindow t)
	{
		this.mainWindow = t;
	}

	@Override
	public final void itemStateChanged(ItemEvent e)
	{
		if (!mainWindow.buttonB.isSelected())
		{
			mainWindow.buttonB.setSelected(true);
		}

		// All curves are drawn only when the toggle became selected.
		mainWindow.detailView.setMultiLayer(
			e.getStateChange() == ItemEvent.SELECTED);
		mainWindow.refreshSelection();
	}
}
