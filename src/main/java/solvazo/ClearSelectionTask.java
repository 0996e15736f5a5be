/*
 * Runnable that moves the photo table's lead selection to row 0 and then clears every selected
 * row.
 */
package solvazo;

final class ClearSelectionTask implements Runnable
{
	private MainWindow mainWindow;

	ClearSelectionTask(MainWindow t)
	{
		this.mainWindow = t;
	}

	@Override
	public final void run()
	{
		mainWindow.photoTable.getSelectionModel()
				.setLeadSelectionIndex(0);
		mainWindow.photoTable.getSelectionModel()
				.clearSelection();
	}
}
