package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Clears both toggles of the garnodex panel; it is attached to that panel's first save button.
 */
final class GarnodexDeselectAction implements ActionListener {
  private GarnodexPanel panel;

  GarnodexDeselectAction(GarnodexPanel parent) {
    this.panel = parent;
  }

  @Override
  public final void actionPerformed(ActionEvent arg0) {

    panel.garnodexToggle.setSelected(false);
    panel.autoKeyframesToggle.setSelected(false);
  }
}
