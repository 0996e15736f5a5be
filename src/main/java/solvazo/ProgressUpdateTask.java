/*
 * Runnable that applies progress values captured at construction to a panel, a progress bar and an
 * optional button, then repaints them.
 */
package solvazo;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JProgressBar;

final class ProgressUpdateTask implements Runnable
{
	private JComponent panel;
	private int		total;
	private JProgressBar progressBar;
	private String	prefix;
	private String	detail;
	private String	suffix;
	private int		value;
	private JButton		button;
	
	ProgressUpdateTask(JComponent p, int t, JProgressBar p2, 
			String s1, String detail, String s2, int i, JButton b)
	{
		this.panel = p;
		this.total = t;
		this.progressBar = p2;
		this.prefix = s1;
		this.detail = detail;
		this.suffix = s2;
		this.value = i;
		this.button = b;
	}
	
	@Override
	public final void run()
	{
		// A total of zero or less hides the whole panel.
		panel.setVisible(total > 0);
		// The first and last characters of the prefix are dropped, so "[Load]" becomes "Load"; a
		// prefix shorter than two characters throws StringIndexOutOfBoundsException.
		progressBar.setString(prefix.substring(1, prefix.length() - 1) +
				" " + detail + " " + suffix);
		if (total != progressBar.getMaximum())
			progressBar.setMaximum(total);
		progressBar.setValue(value);
		
		if (button != null)
		{
			button.revalidate();
			button.repaint();
		}
		
		progressBar.revalidate();
		progressBar.repaint();			
	}
}
