package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

final class ToggleSyncListener4 implements ActionListener
{
	private MainWindow window;

	/**
	 * constructor
	 * @param window
	 */
	ToggleSyncListener4(MainWindow window)
	{
		this.window = window;
	}
	
	/**
	 * Mirrors this toggle's state onto the visual previews toggle; the inequality check stops a
	 * listener on the other toggle from echoing the change back.
	 */
	public final void actionPerformed(ActionEvent evt)
	{
		final JToggleButton cBox = (JToggleButton) evt.getSource ();
		final JToggleButton cBox2 = window.longtermTabPanel.getVisualPreviews();
		if (cBox.isSelected() != cBox2.isSelected())
		{
			cBox2.setSelected(cBox.isSelected());
		}
	}
}
