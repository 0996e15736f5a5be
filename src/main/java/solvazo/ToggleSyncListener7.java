package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;


/**
 * Mirrors this toggle's state onto the basic tab's auto keyframes toggle; setting only on
 * difference avoids redundant change events.
 */
final class ToggleSyncListener7 implements ActionListener {

	private MainWindow window;
	
	ToggleSyncListener7(MainWindow window) {
		this.window = window;
	}	
	
	public final void actionPerformed(ActionEvent event) {
		JToggleButton me = (JToggleButton)event.getSource();
		JToggleButton him = window.basicTabPanel.getAutoKeyframesToggle();
		if (me.isSelected() != him.isSelected()) him.setSelected(me.isSelected());
	}
	
}
