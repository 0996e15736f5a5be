/*
 * Starts or stops playback from the run toggle. When the toggle is selected, it picks the rows to
 * play, works out the start and end, and submits a PlaybackWorker stored as the window's
 * pendingTask2 to the shared worker pool. When the toggle is deselected, it stops loading.
 */
package solvazo;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;

import app.io.WorkerPool;

/**
*
* Starts playback of the selected frames, or stops it.
*
*/
final class PlayActionListener implements ActionListener
{
	final MainWindow frame;
	
    public PlayActionListener(final MainWindow frame)
    {
    	this.frame=frame;
    }
	
    @Override
    public final void actionPerformed(final ActionEvent e)
    {
    	final int mods=e.getModifiers();
        if (frame.runButton.isSelected())
        {	//re-enter prevention
        	// A click while a worker is still running is ignored, so two playbacks never start
        	// together.
        	if (frame.isWorkerRunning()) return;
			int[] rows=frame.photoTable.getSelectedRows();
			// With fewer than two rows selected, every row index in the model is used instead.
			if (rows.length<2) rows=frame.getTableModel().getRowIndices();
			
			final int[] indices=rows;
			
			// Play-all needs the menu shortcut key or Shift, and the rows must cover the whole
			// table.
			boolean playAll=((mods&Toolkit.getDefaultToolkit().getMenuShortcutKeyMask())!=0 || (mods&InputEvent.SHIFT_MASK)!=0) && rows.length==frame.getTable().getRowCount();
			
			// In play-all mode, playback starts at the slider position; otherwise it starts at the
			// first chosen row.
			final int from=playAll? frame.slider.getValue() : indices[0];
			final int to=frame.photoTable.getModel().getRowCount()-1;
			// With several rows, playback ends at the last chosen row. For example, rows 3, 4 and
			// 7 play from 3 to 7. Otherwise it runs to the model's last row.
			if (indices.length>1) frame.pendingTask2=new PlaybackWorker(this, "PLAY", from, indices[indices.length-1], playAll, indices, frame.photoTable.getSelectedRowCount()>1, frame.slider.getValue());
			else 				  frame.pendingTask2=new PlaybackWorker(this, "PLAY", from, to, playAll, indices, frame.photoTable.getSelectedRowCount()>1, frame.slider.getValue());
			
			WorkerPool.getInstance().submit(frame.pendingTask2);

        } else
		{ 	frame.stopLoading();
		}
    }
};
