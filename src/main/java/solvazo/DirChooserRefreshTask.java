/*
 * Runnable that makes the main window's directory chooser redo its layout by invalidating,
 * revalidating and validating it, then logs that it finished.
 */
package solvazo;

final class DirChooserRefreshTask implements Runnable
{
	private MainWindow mainWindow;

	DirChooserRefreshTask(MainWindow t)
	{
		this.mainWindow = t;
	}

	@Override
	public final void run()
	{
		mainWindow.dirChooser.invalidate();
		mainWindow.dirChooser.revalidate();
		mainWindow.dirChooser.validate();
		MainWindow.logger.info("Done (dirchooser)...");
	}
}
