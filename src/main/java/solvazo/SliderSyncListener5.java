/*
 * Mirrors the value of the slider that fired the change onto the equidistant state's keyframe
 * slider. The value is set only when the two differ, so paired listeners stop echoing once the
 * values match.
 */
package solvazo;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SliderSyncListener5
  implements ChangeListener
{
  private MainWindow owner;

  SliderSyncListener5(MainWindow owner)
  {
    this.owner = owner;
  }

  public final void stateChanged(ChangeEvent e)
  {
    final JSlider senderSlider = (JSlider)e.getSource();
    JSlider receiverSlider = this.owner.universalTabPanel.getEquidistantState().getKeyframeSlider();

    if (senderSlider.getValue() != receiverSlider.getValue())
      receiverSlider.setValue(senderSlider.getValue());
  }
}
