package garnodex;

import app.io.NamedWorker;

import java.awt.image.BufferedImage;

import solvazo.MainWindow;
import solvazo.Messages;
import solvazo.photo.PhotoSettings;

/**
 * Task that updates the histogram statistics of every photo from its
 * visual preview image.
 */
final class VisualRecalcTask extends NamedWorker {

	private boolean hadSelection;
	private GarnodexTool owner;


	VisualRecalcTask( GarnodexTool garnodexTool, String name )
	{
		super( name, true );
		owner = garnodexTool;
		// Captured when the task is built, so done() decides on the bounds present at queue time.
		hadSelection = owner.panel.photoList.allHaveBounds();
	}

	/**
	 * Runs through all photos of the sequence in the background and
	 * reports the progress.
	 * @see #done()
	 */
	private String recalcVisual()
	{
		try {

			for ( int i = 0; i < owner.panel.photoList.size() && !Thread.currentThread().isInterrupted(); i++ )
			{
				int j = i;
				final PhotoSettings photo = owner.panel.photoList.getPhoto( j );

				final BufferedImage img = photo.getVisualPreviewImage();
				// Photos without a preview keep their old statistics but still advance the
				// progress.
				if ( img != null )
				{
					photo.updateHistogramStats( img );
				}

				// advance progress bar
				MainWindow.updateMainProgress( "RECALCDEFLICKER",
						Messages.getString( "RECALCULATING.GARNODEX.VISUAL" ),
						j, owner.panel.photoList.size() - 1);
				// refresh the view
				owner.panel.refreshSelection();
			}
			MainWindow.updateMainProgress( "RECALCDEFLICKER", "", 0, 0 );

		}
		catch ( Throwable t )
		{
			// A failure ends the loop and skips the progress reset, yet the task still returns
			// normally.
			MainWindow.logger.error( "Could not calculate new region.", t );
		}
		return "done.";
	}


	/**
	 * Applies the garnodex again if all photos had bounds when the task
	 * was created, then updates the table.
	 * @see #recalcVisual()
	 */
	@Override
	protected final void done()
	{
		if ( hadSelection )
			owner.applyGroupedRows(false, true);

		owner.panel.getTableModel().refreshColumn( 3 );

		// refresh the view
		owner.panel.refreshSelection();
	}


	@Override
	protected final Object doInBackground()
	{
		return recalcVisual();
	}
}
