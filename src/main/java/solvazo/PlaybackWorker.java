/*
 * Plays a list of photo indices in the background, queueing one SliderValueSetter per frame with a
 * pause between frames. MainWindow.enabled is cleared while playing, and done queues a
 * SelectionRestoreTask.
 */
package solvazo;

import javax.swing.SwingUtilities;

import app.io.NamedWorker;


final class PlaybackWorker extends NamedWorker {

	private int startIndex;
	private int endIndex;
	private boolean fromStart;
	final int[] indices;
	final boolean repeat;
	final int speed;	
	final PlayActionListener host;
	
	PlaybackWorker(PlayActionListener host, String name, int startIndex, int endIndex, boolean fromStart, int[] indices, boolean repeat, int speed) {
		super(name, true);
		this.host = host;
		this.startIndex = startIndex;
		this.endIndex = endIndex;
		this.fromStart = fromStart;
		this.indices = indices;
		this.repeat = repeat;
		this.speed = speed;
	}				
	
	@Override protected final void done() {
		SwingUtilities.invokeLater(new SelectionRestoreTask(this));
	}
	
	@Override protected final Object doInBackground() {
		return this.playSelection();
	}
	
	private final String playSelection() {
		int start;
		MainWindow.enabled = false;
		host.frame.stopButton.setEnabled(true);
	   start = startIndex;
	   playback: do {
		// When fromStart is false, every pass begins at index zero; when it is true, every pass,
		// repeats included, begins at startIndex.
		if (!fromStart) {
			 start=0;
		}			 
		for (int j = start; j < indices.length && !Thread.currentThread().isInterrupted(); j++) { 
		  if (host.frame.isPreviewEnabled() ? host.frame.photoList.getPhoto(indices[j]).hasVisualPreview() : host.frame.photoList.getPhoto(indices[j]).hasMainPreview()) {
			final int i = j;
			SwingUtilities.invokeLater(new SliderValueSetter(this, i));
			try {
				// The pause is integer milliseconds: 25 fps gives 1000/25 = 40 ms, and 30 fps
				// truncates to 33 ms.
				Thread.sleep(1000/host.frame.app.playbackFps);
			} catch (InterruptedException e) {
				return "End";
			}
		  } else {
			  // A photo lacking the needed preview ends the whole playback, repeats included.
			  break playback;
		  }
		}
	   } while (repeat && !Thread.currentThread().isInterrupted());
	   MainWindow.enabled = true;
	   return "End";
	}		
}
