/*
 * Opens activated hyperlinks: http and https links go to the desktop browser and links with any
 * other scheme go to the mail client. Hover events are ignored, and failures are only printed as
 * stack traces.
 */
package app.ui;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

final class LinkOpenListener implements HyperlinkListener {
	@Override
	public final void hyperlinkUpdate(HyperlinkEvent link) {
		if (link.getEventType().equals(HyperlinkEvent.EventType.ACTIVATED)) {
			try {
				URI url = link.getURL().toURI();
				if (url.getScheme().equals("http") || url.getScheme().equals("https")) {
					Desktop.getDesktop().browse(url);
				}
				else {
					Desktop.getDesktop().mail(url);
				}
			}
			catch (URISyntaxException exception) {
				exception.printStackTrace();
			}
			catch (IOException exception) {
				exception.printStackTrace();
			}
		}
	}
}
