/*
 * Applies transitions to a photo sequence on a background worker. When the work ends, it refreshes
 * the table data and the selection and resets the main progress indicator.
 */
package solvazo;

import app.io.NamedWorker;
import solvazo.photo.PhotoSequence;
import app.math.VectorTransform;

final class TransitionsTask extends NamedWorker
{
	private MainWindow frame;
	
	private PhotoSequence sequence;
	private VectorTransform settings;
	
	TransitionsTask(final MainWindow frame, final String panel, final PhotoSequence sequence, final VectorTransform settings)
	{
		super(panel, false);
	    this.frame=frame;
	    this.sequence=sequence;
	    this.settings=settings;
	}

	private String makeTransitions()
	{
		// Every Throwable is caught and logged, so the result is always "done." and done still
		// refreshes the table even after a failure.
		try
		{	frame.app.applyTransitions(sequence, settings,-1);
		} catch (final Throwable t)
		{ MainWindow.logger.error("Couldn't make transitions.",t);
		}
		return "done.";
	}
	 
	@Override
	protected final void done()
	{
		frame.tableModel.fireTableDataChanged();
		
		frame.refreshSelection();
		
		MainWindow.updateMainProgress("TRANSITIONS", "", 0, 0);
	}

	@Override
	protected final Object doInBackground()
	{
		return makeTransitions();
	}
}
