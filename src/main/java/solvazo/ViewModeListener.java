/*
 * Sets whether unchanged properties are hidden: any state change other than deselection turns
 * hiding on. The column layout is rebuilt later on the event queue, while the selection refresh
 * runs at once.
 */
package solvazo;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.SwingUtilities;

final class ViewModeListener
  implements ItemListener
{
  private MainWindow owner;

  ViewModeListener(MainWindow owner)
  {
    this.owner = owner;
  }

  public final void itemStateChanged(ItemEvent e)
  {
    this.owner.hideUnchangedProperties = (e.getStateChange() != ItemEvent.DESELECTED);
    SwingUtilities.invokeLater(new TableColumnLayoutTask(this.owner));
    this.owner.refreshSelection();
  }
}
