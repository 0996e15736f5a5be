package garnodex;

/**
 * Repaints column 4 of a row of the batch table.
 */
final class RowRefreshTask implements Runnable
{
	private int row;
	private RecalcGarnodex owner;

	RowRefreshTask( RecalcGarnodex recalcGarnodex, int row )
	{
		this.owner = recalcGarnodex;
		this.row = row;
	}

	@Override
	public final void run()
	{
		// Notifies listeners of the single cell at column 4, not the whole row.
		owner.panel.getTableModel().fireTableCellUpdated( row, 4 );
	}

}
