package garnodex;

import javax.swing.SwingUtilities;

import solvazo.MainWindow;
import solvazo.photo.PhotoSequence;
import solvazo.photo.PhotoSettings;

/**
 * Garnodex action that smooths the mean brightness of the photos
 * and stores the difference for every photo.
 */
public final class GarnodexTool extends GarnodexAction {

	public GarnodexTool(MainWindow win)
	{
		super(win);
	}


	@Override
	public final boolean isEligible( final PhotoSequence frames )
	{
		return frames.allHaveBounds();
	}


	@Override
	public final void applyGroupedRows(final boolean linear,final boolean redraw)
	{
		final int[] selectedRows = panel.getTableModel().getRowIndices();

		// only do this when there is more than 1 frame
		if (selectedRows.length < 2) {
			return;
		}

		// Without a curve on every photo, nothing is smoothed and no garnodex values change.
		if (panel.photoList.allHaveCurve()) {
			this.applySmoothing(selectedRows,linear,redraw);
		}
	}


	@Override
	public final void applySmoothing(final int[] selectedRows,final boolean linear,final boolean redraw)
	{
		smoothValues(selectedRows, linear, redraw, panel.photoList, /* batchMode= */false,
				panel.garnodexSmoothing);
	}


	/**
	 * Smooths the mean brightness of the given rows and stores the
	 * difference between mean brightness and smoothed value per photo.
	 * @param selectedRows rows to smooth; fewer than 2 take the batch selection
	 * unless in batch mode
	 * @param linearMeanShift use the mean shift smoothing
	 * @param redraw recompute the smoothed values even if all photos have bounds
	 * @param sequence photos to work on
	 * @param batchMode true to skip all table updates
	 * @param garnodexSmoothing parameter of the smoothing over many rows
	 */
	@Override
	public final void smoothValues(final int[] selectedRows,
			final boolean linearMeanShift,final boolean redraw,
			final PhotoSequence sequence,final boolean batchMode, 
			final double garnodexSmoothing)
	{
		int[] selRows = selectedRows;

		// use all the rows if > 1 aren't already selected:
		if (!batchMode && selRows.length < 2) {
			// In batch mode the given rows are used as they are, even when empty or a single row.
			selRows = panel.getTableModel().getRowIndices();
		}

		// compute smoothed values when forced or when not all photos have bounds:
		if ( redraw || !sequence.allHaveBounds()) {
			// Photos with no mean brightness leave their slot at the array default 0.0, which
			// still goes into the smoothing.
			final double[] exposureBiasList = new double[ selRows.length ];
			for ( int i = 0; i < selRows.length; i++ ) {
				Double bias = null;
				final PhotoSettings frame = sequence.getPhoto( selRows[ i ] );
				if ((bias = frame.getMeanBrightness()) != null) {
					exposureBiasList[ i ] = bias.doubleValue();
					if ( !batchMode ) {
						panel.getTableModel().fireTableRowsUpdated( selRows[ i ], selRows[ i ] );
					}
				}
			}

			// linearMeanShift takes precedence over the row count. The result is read by position
			// i, so it needs one entry per selected row, in selRows order.
			final double[] flattenedCurve;
			if ( linearMeanShift )	{
				flattenedCurve = com.drew.imaging.iw8hKvpp.WM40FSOz( exposureBiasList, 0.0 );
			}
			else if (exposureBiasList.length < 8 )
			{
				flattenedCurve = com.drew.imaging.iw8hKvpp.WM40FSOz( exposureBiasList );
			}
			else
			{
				flattenedCurve = com.drew.imaging.iw8hKvpp.WM40FSOz( sequence.size(),
						selRows, exposureBiasList, garnodexSmoothing );
			}

			for (int i = 0; i < selRows.length; i++) {
				final PhotoSettings frame = sequence.getPhoto( selRows[ i ] );
				frame.setExposureBias( new Double( flattenedCurve[ i ] ) );
				if ( !batchMode )
				{
					SwingUtilities.invokeLater( new ValueRefreshTask( this, selRows[ i ] ) );
				}
			}
		}

		// store the difference between mean brightness and smoothed value
		for ( int i = 0; i < selRows.length; i++ )
		{
			// This pass runs even when smoothing was skipped, reusing exposure biases stored by an
			// earlier run.
			final PhotoSettings frame = sequence.getPhoto( selRows[ i ] );

			Double grainSize = frame.getMeanBrightness();
			if ( frame.getExposureBias() != null && grainSize != null )
			{
				// Example: mean brightness 0.52 and smoothed bias 0.50 store 0.02. Photos missing
				// either value keep their previous render settings.
				frame.setRenderSettings( new GarnodexValue( grainSize.doubleValue()
								- frame.getExposureBias().doubleValue() ) );
			}
		}

		if ( !batchMode )
		{
			panel.getTableModel().refreshColumn( 3 );
			panel.refreshSelection();
		}
	}


	@Override
	public final void applyToSelection()
	{
		this.resetRows(this.panel.getTable().getSelectedRows());
	}

	/**
	 * Resets the garnodex values of the given rows; fewer than 2 rows
	 * take the batch selection.
	 */
	@Override
	public final void resetRows( final int[] selectedRows )
	{
		int[] localRows = selectedRows;

		if (localRows.length < 2) {
			// A single selected row is not reset alone; the whole batch selection is reset
			// instead.
			localRows = panel.getTableModel().getRowIndices();
		}
		for (int i = 0; i < localRows.length; i++) {
			final PhotoSettings j = panel.photoList.getPhoto(localRows[i]);
			j.setLocalExposure6( Double.valueOf( 0.0 ) );
			j.setRenderSettings(null);
			j.setExposureBias(null);
			panel.getTableModel().fireTableRowsUpdated(localRows[i], localRows[i]);
		}
		panel.refresh();
		panel.refreshSelection();

		PhotoSequence.getTagLookup().setVisualGarnodex( 0 );
		panel.refreshFolderNode();
	}

	/**
	 * Queues the background recalculation of the visual garnodex values.
	 */
	public final void startGarnodexTask()
	{
		VisualRecalcTask task =
			new VisualRecalcTask(this, "RECALCDEFLICKER");
		MainWindow.taskQueue.queue.add( task );
	}
}
