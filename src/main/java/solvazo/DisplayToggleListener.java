package solvazo;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class DisplayToggleListener
  implements ItemListener
{
  private MainWindow owner;

  DisplayToggleListener(MainWindow owner)
  {
    this.owner = owner;
  }

  public final void itemStateChanged(ItemEvent e)
  {
    // ItemEvent state 1 is SELECTED, so curves show only while the toggle is selected.
    this.owner.detailView.setShowCurves(e.getStateChange() == ItemEvent.SELECTED);
    this.owner.refreshSelection();
  }
}
