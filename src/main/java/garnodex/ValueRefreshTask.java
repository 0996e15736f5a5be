package garnodex;

/**
 * Repaints column 4 of a row of the batch table.
 */
final class ValueRefreshTask implements Runnable
{
	private int row;
	private GarnodexTool owner;

	ValueRefreshTask( GarnodexTool garnodexTool, int row )
	{
		this.owner = garnodexTool;
		this.row = row;
	}

	@Override
	public final void run()
	{
		// Notifies listeners of the single cell at column 4, not the whole row.
		owner.panel.getTableModel().fireTableCellUpdated( row, 4 );
	}

}
