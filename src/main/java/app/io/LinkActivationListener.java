/*
 * Handles only ACTIVATED link events: http and https URIs open in the desktop browser, and any
 * other scheme goes to the mail client. URI syntax and I/O failures are printed and otherwise
 * ignored. The link must carry an absolute URL, since its scheme is compared directly.
 */
package app.io;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

final class LinkActivationListener implements HyperlinkListener {
    
    @Override
	public final void hyperlinkUpdate(HyperlinkEvent e) {
	
		if (e.getEventType().equals(HyperlinkEvent.EventType.ACTIVATED)) {
		  try {
			 URI uri = e.getURL().toURI();
			 if(uri.getScheme().equals("http") || uri.getScheme().equals("https"))
				  Desktop.getDesktop().browse(uri);
			  else {
				  Desktop.getDesktop().mail(uri);
			  }
	  
		  } catch (URISyntaxException e1) {
			  e1.printStackTrace();
		  } catch (IOException e1) {
			  e1.printStackTrace();
		  }
	
	
	
		}
	}
	
}
