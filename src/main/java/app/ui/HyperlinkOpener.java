package app.ui;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Listens for hyperlink activation to open browser or mail client
 */
final class HyperlinkOpener implements HyperlinkListener {

    /**
     * Creates new HyperlinkOpener
     */
HyperlinkOpener()
{
}

    /**
     * Hyperlink was clicked, activate it
     * @param he message regarding hyperlink
     */
@Override
public final void hyperlinkUpdate(HyperlinkEvent he)
{
// Hover enter and exit events are ignored; only a click opens anything.
if(he.getEventType().equals(HyperlinkEvent.EventType.ACTIVATED)) {
    try {
    URI uri=he.getURL().toURI();
    // Only http and https go to the browser. Every other scheme, mailto included, is handed to the
    // mail client.
    if(uri.getScheme().equals("http")||uri.getScheme().equals("https")){
    Desktop.getDesktop().browse(uri);
    }
    else Desktop.getDesktop().mail(uri);
    }// end try to get uri
    catch (URISyntaxException e) {
    // Failures are printed and not shown to the user, and the click simply has no effect.
    e.printStackTrace();
    }// end catch bad URI syntax
    catch (IOException e) {
    e.printStackTrace();
    }// end catch IO error
}// end if activated
}// end hyperlinkUpdate()
}// end class HyperlinkOpener
