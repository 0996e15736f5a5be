package garnodex;

import app.io.NamedWorker;

import java.awt.image.BufferedImage;

import solvazo.MainWindow;
import solvazo.Messages;

/**
 * Task that recomputes the histogram of every photo inside its
 * reference box.
 */
final class RegionRecalcTask extends NamedWorker {

	private boolean hadSelection;
	private RecalcGarnodex owner;


	RegionRecalcTask( RecalcGarnodex recalcGarnodex, String name )
	{
		super( name, true );
		owner = recalcGarnodex;
		// Captured when the task is built, so done() decides on the garnodex data present at queue
		// time.
		hadSelection = owner.panel.photoList.allHaveCropBox();
	}

	/**
	 * Runs through all photos of the sequence in the background and
	 * reports the progress.
	 * @see #done()
	 */
	private String recalcFrames()
	{
		int j;
		try {

			for ( int i = 0; i < owner.panel.photoList.size() && !Thread.currentThread().isInterrupted(); i++ )
			{
				j = i;
				// The histogram is taken inside the photo's reference box. The cast gives the null
				// argument the BufferedImage type for overload resolution.
				owner.panel.photoList.getPhoto( j ).computeHistogram( (BufferedImage) null );

				// advance progress bar
				MainWindow.updateMainProgress( "RECALCDEFLICKER",
						Messages.getString( "RECALCULATING.GARNODEX" ),
						j, owner.panel.photoList.size() - 1);
				// refresh the view
				owner.panel.refreshSelection();
			}
			MainWindow.updateMainProgress( "RECALCDEFLICKER", "", 0, 0 );

		}
		catch ( Throwable t )
		{
			// A failure ends the loop, leaving later photos unchanged and the progress bar not
			// reset; the task still returns normally.
			MainWindow.logger.error( "Could not calculate new region.", t );
		}
		return "done.";
	}


	/**
	 * Applies the garnodex again if the sequence had garnodex data when
	 * the task was created, then updates the table.
	 * @see #recalcFrames()
	 */
	@Override
	protected final void done()
	{
		if ( hadSelection )
			owner.applyGroupedRows(false, true);

		owner.panel.getTableModel().refreshColumn( 2 );

		// refresh the view
		owner.panel.refreshSelection();
	}


	@Override
	protected final Object doInBackground()
	{
		return recalcFrames();
	}
}
