/*
 * Background worker that loads a snapshot file. Off the event thread it loads the snapshot, resets
 * the main progress, loads the sequence properties and refreshes the views. When it finishes, it
 * schedules column layout, updates the snapshot count and selects the first table row.
 */
package solvazo;

import java.io.File;

import javax.swing.SwingUtilities;

import app.io.NamedWorker;

/**
 * Loads a snapshot file in the background and refreshes the window.
 */
final class SnapshotLoadWorker extends NamedWorker
{
	private SnapshotManager owner;
	private File snapshotFile;
	
	SnapshotLoadWorker(final SnapshotManager owner, final String name, final File snapshotFile)
	{
	    super(name, false);
	    this.owner=owner;
	    this.snapshotFile=snapshotFile;
	}
	
	@Override
	protected final void done()
	{
	    SwingUtilities.invokeLater(new TableColumnLayoutTask(owner.window));
	    
	    File[] files=SnapshotManager.listSnapshotFiles();
	    // When no list of snapshot files is returned, the count shows 0.
	    owner.window.setCountLabel(files!=null? files.length : 0);
	    
	    // Selecting row 0 puts the selection on the first entry after the load.
	    owner.window.getTable().getSelectionModel().setSelectionInterval(0,0);
	}
	
	@Override
	protected final Object doInBackground()
	{
		SnapshotManager.loadSnapshot(owner, snapshotFile);
		MainWindow.updateMainProgress("LOADSNAP", "", 0, 0);
		owner.app.loadSequenceProperties(snapshotFile);
		
		owner.window.refreshViews(true,true);
		return "done.";
	}
	
}
