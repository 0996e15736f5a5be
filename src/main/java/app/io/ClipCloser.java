/*
 * Line listener that closes its sound clip once the clip reports a STOP event; all other line
 * events are ignored.
 */
package app.io;

import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

final class ClipCloser implements LineListener {
	
	private Clip clip;
	
	ClipCloser(Clip clip){
		this.clip = clip;
	}

	@Override
	public final void update(LineEvent event) {
		if (event.getType() == LineEvent.Type.STOP) {
			clip.close();
		}
	}

}
