/*
 * Copies the source slider's value to the strength slider of the basic tab's garnodex state only
 * when the two differ, so a listener mirroring back does not loop.
 */
package solvazo;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SliderSyncListener3 implements ChangeListener
{
	private MainWindow owner;

	SliderSyncListener3(MainWindow owner)
	{
		this.owner = owner;
	}

	public final void stateChanged(ChangeEvent paramChangeEvent)
	{
		JSlider localJSlider = (JSlider) paramChangeEvent.getSource();

		JSlider tabSlider = this.owner.basicTabPanel.getGarnodexState().getStrengthSlider();
		if (localJSlider.getValue() != tabSlider.getValue()) tabSlider.setValue(localJSlider.getValue());
	}
}
