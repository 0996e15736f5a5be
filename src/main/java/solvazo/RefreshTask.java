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
    // Runs on the EDT after prepareSave has finished, so the row refresh sees the saved state.
    this.owner.finishRefresh(this.row);
  }

  protected final Object doInBackground()
  {
    this.owner.prepareSave(false);

    return "done";
  }
}
