package solvazo;

import javax.swing.JOptionPane;

import app.io.HtmlDialogs;

/**
 * Show brief user-message and write a result-report to the log.
 *
 */
final class ResultReporter implements Runnable
{
	private int count;
	
    ResultReporter(int count)
    { this.count=count;
    }
    
	@Override
	public final void run()
	{
		if (count>0)
			//only display results if any files were written
		    HtmlDialogs.showHtmlTitledMessage(SolvaZoMain.mainWindow, SolvaZoMain.mainWindow.getLogScroll(), Messages.getString("RESULT.WRITE.OPERATION"), JOptionPane.INFORMATION_MESSAGE);

		// The whole log-area text goes to the log even when no files were written.
		SolvaZoMain.log.info(SolvaZoMain.mainWindow.getLogArea().getText().trim());
	}
}
