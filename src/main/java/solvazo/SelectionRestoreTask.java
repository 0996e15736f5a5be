/*
 * Runnable that ends a playback worker's run: when not repeating and MainWindow.enabled is set, it
 * moves the slider to the holder's speed value, then always refreshes column 1 and stops loading.
 */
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
        if (!this.holder.repeat && MainWindow.enabled)
        {
            this.holder.host.frame.slider.setValue(this.holder.speed);
        }
        this.holder.host.frame.tableModel.refreshColumn(1);
        this.holder.host.frame.stopLoading();
    }
}
