/*
 * Clears the owning DropList's selection on every change, so its single item never stays
 * highlighted after a click.
 */
package app.droplist;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class ClearSelectionListener implements ListSelectionListener
{
  private DropList list;
  
  ClearSelectionListener(DropList list) {
    this.list = list;
  }
  
  public final void valueChanged(ListSelectionEvent e) {
    this.list.clearSelection();
  }
}
