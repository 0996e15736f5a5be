/*
 * Scrolls the owner's table so that the cell in column 0 of the given row, spacing included,
 * becomes visible.
 */
package solvazo;

import java.awt.Rectangle;

final class ScrollToRowRunnable
  implements Runnable
{
  private int row;
  private MainWindow owner;

  ScrollToRowRunnable(MainWindow owner, int row)
  {
    this.owner = owner;
    this.row = row;
  }

  public final void run()
  {
    this.owner.getTable().scrollRectToVisible(new Rectangle(this.owner.getTable().getCellRect(this.row, 0, true)));
  }
}
