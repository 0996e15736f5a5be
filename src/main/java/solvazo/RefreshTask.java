package solvazo;

import app.io.NamedWorker;

final class RefreshTask extends NamedWorker
{
  private int row;
  private MainWindow owner;

  RefreshTask(MainWindow owner, String threadName, int row)
  {
    super(threadName, false);
    this.owner = owner;
    this.row = row;
  }

  protected final void done()
  {
    // Runs on the EDT after prepareSave has finished, so the reload sees the saved state. The busy
    // flag that save set is cleared afterwards, as save does when it reloads directly.
    this.owner.reloadOrRefresh(this.row);
    this.owner.setBusy(false);
  }

  protected final Object doInBackground()
  {
    this.owner.prepareSave(false);

    return "done";
  }
}
