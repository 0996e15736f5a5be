/*
 * Wraps a JDirectoryChooser in a dialog with OK and Cancel buttons and records which one closed
 * it. The constructor runs initComponents, then swaps the chooser panel's layout for a
 * BorderLayout that holds the chooser. The buttons and the window listener lead to onOk or
 * onCancel, which set dialogResult. After the dialog closes, callers read getDialogResult and the
 * chooser's selection.
 */
package app.io;

import java.awt.BorderLayout;
import java.awt.Window;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import solvazo.tools.dirChooser.swing.JDirectoryChooser;

@SuppressWarnings("serial")
public final class DirectoryChooserDialog extends JDialog {
	
	JDirectoryChooser directoryChooser = null;
	/**
	 * -1 stands for cancelled or not confirmed, and 0 for OK; starting at -1 means a dialog closed
	 * without OK reads as cancelled.
	 */
	int dialogResult = -1;
	
	public final int getDialogResult() {
		return dialogResult;
	}
	
	/**
	 * Delegates to the chooser, which the constructor creates, so this works on any constructed
	 * dialog.
	 */
	public final File getSelectedFile() {
		return directoryChooser.getSelectedFile();
	}
	
	public final File[] getSelectedFiles() {
		return directoryChooser.getSelectedFiles();
	}
	

	public DirectoryChooserDialog( final String user, final Window mainFrame, final File startFile) {
		
		super(mainFrame);
		
		// Queued on the event thread and not run here; the reset task at the end of the
		// constructor is queued after it, so the two run in that order.
		SwingUtilities.invokeLater(new WaitCursorTask(this));
		
		// Has to come first because it creates chooserPanel and the buttons that the lines below
		// use.
		initComponents();
		
		setTitle(user);
		
		directoryChooser = new JDirectoryChooser(startFile);
		// Replaces the GroupLayout from initComponents so the chooser fills the panel; the dialog
		// was already packed with the old layout's 602 by 352 size and is not packed again.
		chooserPanel.setLayout(new BorderLayout(0, 0));			
		chooserPanel.setBorder(BorderFactory.createEmptyBorder(8,0,0,0));
		
		chooserPanel.add(directoryChooser, BorderLayout.CENTER);
		SwingUtilities.invokeLater(new ResetCursorTask(this));
		
		this.addWindowListener(new WindowCloseHandler(this));
		
		
		
		
		
	}
	
	void onCancel() {
		setVisible(false);
		dispose();
		// Set after dispose, so a caller that resumes once the dialog is hidden may still see the
		// previous value if OK had been pressed earlier.
		dialogResult = -1;
	}
	
	void onOk() {
		directoryChooser.getSelectedFile();
		// Set before hiding and disposing, so code that resumes when the dialog is hidden already
		// reads 0.
		dialogResult = 0;
		setVisible(false);
		dispose();
	}
	
	private JPanel chooserPanel;
	private JButton cancelButton;
	private JButton okButton;
	
	private void initComponents() {
		chooserPanel = new JPanel();
		cancelButton = new JButton();
		okButton = new JButton();

		//======== chooserPanel ========
		{

			GroupLayout chooserPanelLayout = new GroupLayout(chooserPanel);
			chooserPanel.setLayout(chooserPanelLayout);
			chooserPanelLayout.setHorizontalGroup(
				chooserPanelLayout.createParallelGroup()
					.addGap(0, 602, Short.MAX_VALUE)
			);
			chooserPanelLayout.setVerticalGroup(
				chooserPanelLayout.createParallelGroup()
					.addGap(0, 352, Short.MAX_VALUE)
			);
		}

		//---- cancelButton ----
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new ForwardingActionListener(this));

		//---- okButton ----
		okButton.setText("OK");
		okButton.addActionListener(new ActionForwarder(this));

		// Horizontally, the chooser panel stretches across the dialog and the OK and Cancel
		// buttons sit together at the trailing edge; vertically, the buttons share a baseline 18
		// pixels below the panel.
		GroupLayout contentPaneLayout = new GroupLayout(getContentPane());
		getContentPane().setLayout(contentPaneLayout);
		contentPaneLayout.setHorizontalGroup(
			contentPaneLayout.createParallelGroup()
				.addGroup(contentPaneLayout.createSequentialGroup()
					.addGroup(contentPaneLayout.createParallelGroup()
						.addGroup(GroupLayout.Alignment.TRAILING, contentPaneLayout.createSequentialGroup()
							.addContainerGap()
							.addComponent(chooserPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addGroup(GroupLayout.Alignment.TRAILING, contentPaneLayout.createSequentialGroup()
							.addComponent(okButton)
							.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
							.addComponent(cancelButton)))
					.addContainerGap())
		);
		contentPaneLayout.setVerticalGroup(
			contentPaneLayout.createParallelGroup()
				.addGroup(GroupLayout.Alignment.TRAILING, contentPaneLayout.createSequentialGroup()
					.addComponent(chooserPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addGap(18, 18, 18)
					.addGroup(contentPaneLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(cancelButton)
						.addComponent(okButton))
					.addContainerGap())
		);
		// Sizes the dialog from the preferred sizes, which include the panel's 602 by 352
		// placeholder gaps.
		pack();
	}

}
