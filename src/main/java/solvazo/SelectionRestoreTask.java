package solvazo;

final class SelectionRestoreTask implements Runnable
{
    private PlaybackWorker holder;

    SelectionRestoreTask(PlaybackWorker holder)
    {
        this.holder = holder;
    }

    public final void run()
    {
        // The slider is reset only when not repeating and the window is enabled; the column
        // refresh always runs.
        if (!this.holder.repeat && MainWindow.enabled)
        {
            this.holder.host.mainFrame.slider.setValue(this.holder.speed);
        }
        this.holder.host.mainFrame.tableModel.refreshColumn(1);
        this.holder.host.mainFrame.stopLoading();
    }
}
