package solvazo;

import app.io.NamedWorker;

/**
 * Prepares the save off the event thread, then queues the date shift with the offset and flag on
 * the event thread in done().
 */
final class SaveBeforeDateShiftTask extends NamedWorker {
	private String label;
	private boolean enabled;
	private MainWindow owner;

	/**
	 * labelLine is stored as label and vignetteScaleEnabled as enabled, and both go unchanged to
	 * queueDateShift.
	 */
	SaveBeforeDateShiftTask(MainWindow owner, String localizedType, String labelLine, boolean vignetteScaleEnabled) {
		super(localizedType, false);
		this.owner = owner;
		this.label = labelLine;
		this.enabled = vignetteScaleEnabled;
	}

	@Override
	protected final Object doInBackground() {
		this.owner.prepareSave(false);
		return "done";
	}

	@Override
	protected final void done()
	{
		// Runs on the event thread only after prepareSave has returned, so the date shift is
		// queued after the save is prepared.
		this.owner.queueDateShift(this.label, this.enabled);
	}
}
