/*
 * Copies the selected state of the toggle that fired the action onto the video tab's Garnodex
 * toggle. It changes the state only when the two differ, so mirrored updates settle once both
 * agree.
 */
package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

final class ToggleSyncListener6
  implements ActionListener
{
  private MainWindow owner;

  ToggleSyncListener6(MainWindow owner)
  {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent e)
  {
    final JToggleButton senderToggle = (JToggleButton)e.getSource();
    JToggleButton receiverToggle = this.owner.videoTabPanel.getGarnodexToggle();

    if (senderToggle.isSelected() != receiverToggle.isSelected())
      receiverToggle.setSelected(senderToggle.isSelected());
  }
}
