/*
 * Opens activated hyperlinks through the desktop. Links with an http or https scheme go to the
 * default browser, and any other scheme, such as mailto, goes to the mail client.
 */
package solvazo;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

final class HyperlinkOpener
  implements HyperlinkListener
{
  public final void hyperlinkUpdate(HyperlinkEvent e)
  {
    if (e.getEventType().equals(HyperlinkEvent.EventType.ACTIVATED))
    {
      URI eventURL;
      try {
        eventURL = e.getURL().toURI();
        if ((eventURL.getScheme().equals("http")) || (eventURL.getScheme().equals("https")))
          Desktop.getDesktop().browse(eventURL);
        else
          Desktop.getDesktop().mail(eventURL);
      }
      catch (URISyntaxException e1) {
        // Failures are only printed, so a bad link or a desktop error leaves the click with no
        // other effect.
        e1.printStackTrace();
      }
      catch (IOException e2) {
        e2.printStackTrace();
      }
    }
  }
}
