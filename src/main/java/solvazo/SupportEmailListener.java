package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextArea;

/**
 * Action Listener to invoke a new mail draft for a person to
 * send a support request along with a given message.
 */
final class SupportEmailListener implements ActionListener
{
	private String version;
	private JTextArea messageArea;
	
	SupportEmailListener(final String version, final JTextArea area)
	{
		this.version=version;
		messageArea=area;
	}
	
    @Override
    public final void actionPerformed(final ActionEvent e)
    {
		// Random hex suffix from 0 to FFFE, so each request subject differs.
		final String salt=("#"+Long.toHexString((long)(65535*Math.random())).toUpperCase());
		// If no mail client can be opened, this is only logged at debug level; the user sees
		// nothing.
		try
		{	MainWindow.openMailDraft("support@vendor.example", "Support request for SequenceStudio, "+version+" "+salt, messageArea.getText());
	    } catch (final Exception ex)
		{ 	MainWindow.logger.debug("Could not invoke Email-App.",ex);
		}
	}
}
