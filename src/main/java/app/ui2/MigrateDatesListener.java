package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the migration of file dates to the EXIF date for the filter panel's migrate button; the
 * event itself is not passed on.
 */
final class MigrateDatesListener implements ActionListener
{
	private FilterPanel owner;
	
	MigrateDatesListener(FilterPanel _panel)
	{
		owner = _panel;
	}
	
	public final void actionPerformed(ActionEvent _evt)
	{
		// The controller field is read on each click, so a replaced controller is picked up.
		owner.controller.migrateFileDatesToExif();
	}
}
