/*
 * Shows an HTML message in a titled dialog on the main window. The markup goes into a read-only
 * editor pane whose links go to a HyperlinkOpener, with style rules coloring divs, links and
 * headings.
 */
package solvazo;

import javax.swing.JEditorPane;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

import app.io.HtmlDialogs;

final class HtmlPanelTask implements Runnable
{
	private String html, title ;
	private int messageType ;
    private MainWindow window ;
    
	HtmlPanelTask ( MainWindow window, String html, String title, int messageType )
	{
        this.window = window ;
		this.html = html ;
        this.title = title ;
		this.messageType = messageType ;
	}
	
	public final void run ()
	{
		final JEditorPane cMessage = new JEditorPane ( "text/html", html );
		cMessage.addHyperlinkListener(new HyperlinkOpener());
		cMessage.setEditable(false);
		// Not opaque, so the dialog background shows behind the text.
		cMessage.setOpaque(false);
		StyleSheet ss = ((HTMLEditorKit) cMessage.getEditorKit()).getStyleSheet();
		ss.addRule( "div { color:#c0c0c0; font-family:sans-serif; }" );
		ss.addRule( "a { color:#C0FF6A; } " );
		ss.addRule( "h1, h2, h3, h4 { color:#14A9FF; " );
		
		HtmlDialogs.showHtmlTitledMessage(window, cMessage, title, messageType);
    }
}
