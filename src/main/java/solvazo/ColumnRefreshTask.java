package solvazo;

final class ColumnRefreshTask implements Runnable
{
    private InitColumnsTask columns ;
    private int column ;
    ColumnRefreshTask ( InitColumnsTask columns, int column )
    {
        this.columns = columns ;
        this.column = column ;
    }
    
    /**
     * Refreshes the photo column, offset past the fixed columns, then column 1, then repaints the
     * detail view.
     */
    public final void run()
    {
        ((PhotoTableModel)columns.window.photoTable.getModel()).refreshColumn(column + PhotoTableModel.fixedColumnCount );
        ((PhotoTableModel)columns.window.photoTable.getModel()).refreshColumn(1);
        columns.window.getDetailView().repaint();
    }
}
