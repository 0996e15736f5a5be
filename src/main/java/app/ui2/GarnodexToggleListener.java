package app.ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JOptionPane;

import app.io.HtmlDialogs;
import solvazo.MainWindow;
import solvazo.Messages;

/**
 * Opens the "GARNODEX" item when the toggle is selected and hides it when deselected.
 */
final class GarnodexToggleListener implements ItemListener {
	private MainWindow project;
	private GarnodexPanel target;

	GarnodexToggleListener(GarnodexPanel target, MainWindow project) {
		this.target = target;
		this.project = project;
	}

	@Override
	public final void itemStateChanged(ItemEvent arg0) {
		if (((SequenceToggleButton)arg0.getItem()).isSelected())
		{
			// Preview is switched off before garnodex options open.
			if (this.project.isPreviewEnabled()) {
				this.project.setPreviewEnabled(false);
			}
			// Fewer than 10 photos: a message is shown and the panel stays closed, while the
			// toggle itself stays selected.
			if (this.project.photoList.size() < 10  ) {
				HtmlDialogs.showHtmlTitledMessage(
						this.project,
						Messages.getString("SEQUENCE.TOO.SHORT.FOR.GARNODEX"), //$NON-NLS-1$
						Messages.getString("ERROR"), //$NON-NLS-1$
						JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			this.target.showItem("GARNODEX");
		}
		else
		{
			this.target.hideItem("GARNODEX");
		}
	}
}
