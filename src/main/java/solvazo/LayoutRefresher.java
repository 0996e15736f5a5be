package solvazo;

/**
*
* Revalidates the button panel and the left side of the split pane.
*
*/
final class LayoutRefresher implements Runnable
{
	private MainWindow frame;
	LayoutRefresher(MainWindow frame)
	{	this.frame=frame;
	}
    /**
     * Lays out at once after revalidating, instead of waiting for Swing's deferred layout pass.
     */
    @Override
    public final void run()
    {
    	frame.buttonPanel.revalidate();
    	frame.buttonPanel.doLayout();

    	frame.splitPane.getLeftComponent().validate();
    	frame.splitPane.getLeftComponent().doLayout();

    }
}
