package solvazo;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JToggleButton;

/**
 *
 * Enables the choice box while the toggle button is selected.
 *
 */
final class ToggleEnableListener implements ItemListener
{
	private MainWindow frame;

	ToggleEnableListener(final MainWindow frame)
	{   this.frame=frame;
	}

	@Override
	public final void itemStateChanged(final ItemEvent e)
	{
		// Does nothing while choiceBox is null; the event item must be a JToggleButton or the cast
		// throws.
		if (frame.choiceBox!=null) frame.choiceBox.setEnabled(((JToggleButton)e.getItem()).isSelected()); 
	}
}
