package solvazo;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SliderSyncListener4 implements ChangeListener
{
	private MainWindow window;

	/**
	 * constructor
	 * @param window
	 */
	SliderSyncListener4(MainWindow window)
	{
		this.window = window;
	}
	
	/**
	 * Copies this slider's value onto the basic tab keyframe slider; the equality check keeps
	 * paired listeners from looping.
	 */
	public final void stateChanged(ChangeEvent e)
	{
		final JSlider s = (JSlider) e.getSource ();
		final JSlider s2 = window.basicTabPanel.getEquidistantState().getKeyframeSlider();
		if (s.getValue() != s2.getValue())
		{
			s2.setValue(s.getValue());
		}
	}
}
