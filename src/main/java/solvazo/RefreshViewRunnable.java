/*
 * Refreshes column 2 of the photo table's model, then refreshes the owner's current selection
 * view.
 */
package solvazo;

final class RefreshViewRunnable
  implements Runnable
{
  private MainWindow owner;

  RefreshViewRunnable(MainWindow owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    ((PhotoTableModel)this.owner.photoTable.getModel()).refreshColumn(2);
    this.owner.refreshSelection();
  }
}
