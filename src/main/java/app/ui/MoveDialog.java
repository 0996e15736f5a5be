/*
 * Lets the user choose a destination folder, optionally with a new subfolder name, and hands a
 * move of the source file to the main window. The constructor lays out a directory chooser, the
 * subfolder checkbox and field, a hidden progress bar and Move and Cancel buttons, and attaches
 * listener objects that hold this dialog. The static methods read and change the package-private
 * fields: startMove builds the destination from the chooser and subfolder field and passes the
 * dialog itself to MainWindow.moveFolder, while cancel only hides and disposes it.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import solvazo.MainWindow;
import solvazo.Messages;
import solvazo.tools.dirChooser.swing.JDirectoryChooser;

public final class MoveDialog extends JDialog {

	/**
	 * Starts with a fixed-size placeholder layout used by pack, then switches to BorderLayout to
	 * hold the directory chooser.
	 */
	private JPanel contentPanel;
	JDirectoryChooser directoryChooser = null;
	private JButton cancelButton = new JButton();
	private JProgressBar progressBar;
	MainWindow target = null;
	JButton moveButton = new JButton();
	/**
	 * When true the subfolder controls stay hidden and the flag is also passed on to moveFolder.
	 */
	boolean subfolderHidden = false;
	JCheckBox subfolderCheckBox = new JCheckBox();
	JTextField subfolderField = new JTextField();
	/**
	 * Null until startMove runs, so getSelectedFolder returns null before any move has started.
	 */
	File selectedFolder = null;
	File sourceFile = null;

	public final File getSelectedFolder() {
		return this.selectedFolder;
	}


	/**
	 * source is passed unchanged to moveFolder and dest is given to the directory chooser.
	 */
	public MoveDialog(String title,MainWindow target,File source,File dest,boolean subfolderHidden) {
		super();
		this.progressBar = new JProgressBar();
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		contentPanel = new JPanel();

		GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
		contentPanel.setLayout(contentPanelLayout);
		// Placeholder gaps with a preferred size of 616 by 303 give pack a size for this area
		// before the directory chooser exists.
		contentPanelLayout.setHorizontalGroup(contentPanelLayout.createParallelGroup().addGap(0, 616, Short.MAX_VALUE));
		contentPanelLayout.setVerticalGroup(contentPanelLayout.createParallelGroup().addGap(0, 303, Short.MAX_VALUE));

		cancelButton.setText(Messages.getString("CANCEL")); //$NON-NLS-1$
		this.cancelButton.addActionListener(new CancelMoveListener(this));
		moveButton.setText(Messages.getString("MOVE")); //$NON-NLS-1$
		this.moveButton.setEnabled(false);
		this.moveButton.addActionListener(new StartMoveListener(this));
		
		this.subfolderCheckBox.setText(Messages.getString("IMPORT.CREATE.SUBFOLDER"));
		this.subfolderCheckBox.addActionListener(new SubfolderToggleListener(this));
		
		// The field stays read-only until the checkbox is ticked; toggleSubfolder and
		// activateSubfolder change that.
		this.subfolderField.setEditable(false);
		this.subfolderField.addFocusListener(new SubfolderFocusListener(this));
	

		GroupLayout dialogPaneLayout = new GroupLayout(getContentPane());
		getContentPane().setLayout(dialogPaneLayout);
		// Columns: the content area, the Move and Cancel buttons aligned right, the checkbox
		// followed by the field that prefers 503 pixels and stretches, and the progress bar that
		// prefers 616 pixels.
		dialogPaneLayout.setHorizontalGroup(dialogPaneLayout.createParallelGroup().addGroup(
			GroupLayout.Alignment.LEADING,
			dialogPaneLayout.createSequentialGroup().addGroup(
				dialogPaneLayout.createParallelGroup().addGroup(
					GroupLayout.Alignment.TRAILING,
					dialogPaneLayout.createSequentialGroup().addContainerGap()
						.addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			).addGroup(
					GroupLayout.Alignment.TRAILING,
					dialogPaneLayout.createSequentialGroup().addComponent(moveButton)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(cancelButton))
			.addGroup(GroupLayout.Alignment.TRAILING,
				dialogPaneLayout.createSequentialGroup().addGap(10,10,10).addComponent(subfolderCheckBox)
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(subfolderField, GroupLayout.DEFAULT_SIZE, 503, Short.MAX_VALUE)
			).addGroup(
					dialogPaneLayout.createSequentialGroup().addContainerGap().addComponent(progressBar, GroupLayout.DEFAULT_SIZE, 616, Short.MAX_VALUE)
					)
				).addContainerGap()));
		dialogPaneLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cancelButton, moveButton});
		// Rows from top: the content area, which takes extra height, then the checkbox and field
		// on one baseline, the progress bar and the two buttons.
		dialogPaneLayout.setVerticalGroup(dialogPaneLayout.createParallelGroup().addGroup(
			GroupLayout.Alignment.TRAILING,
			dialogPaneLayout.createSequentialGroup().addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(dialogPaneLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
//subfolder
					.addComponent(subfolderField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(subfolderCheckBox))
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(progressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(
					dialogPaneLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(cancelButton)
						.addComponent(moveButton)).addContainerGap()));

		// Packing happens before the chooser is added, so the dialog size comes from the
		// placeholder rather than from the chooser.
		pack();

		setTitle(title);
		this.target = target;
		this.subfolderHidden = subfolderHidden;
		this.sourceFile = source;
		if (this.subfolderHidden) {
			this.subfolderCheckBox.setVisible(false);
			this.subfolderField.setVisible(false);
		}
		
		directoryChooser = new JDirectoryChooser(dest);
		// Single selection means startMove reads one folder from getSelectedFile.
		directoryChooser.setMultiSelectionEnabled(false);
		directoryChooser.addPropertyChangeListener(new SelectionChangeListener(this));

		contentPanel.setLayout(new BorderLayout());
		contentPanel.add(directoryChooser, BorderLayout.CENTER);
		// Hidden until a move reports progress through the dialog passed to moveFolder.
		progressBar.setVisible(false);
	}

	static void cancel(MoveDialog dialog) {
		dialog.setVisible(false);
		dialog.dispose();
	}

	/**
	 * Example: with /data/photos chosen, the checkbox ticked and trip typed, the destination
	 * becomes /data/photos/trip on a slash-separated system; a ticked box with an empty field
	 * keeps the chosen folder. The dialog stays open after the call.
	 */
	static void startMove(MoveDialog dialog) {
		dialog.selectedFolder = dialog.directoryChooser.getSelectedFile();
		// Append the optional subfolder to the chosen target folder
		if (dialog.subfolderCheckBox.isSelected() && !dialog.subfolderField.getText().isEmpty()) {
			dialog.selectedFolder = new File(dialog.selectedFolder.getPath() + File.separator + dialog.subfolderField.getText());
		}
		dialog.target.moveFolder(dialog.sourceFile, dialog.selectedFolder, dialog.subfolderHidden, dialog);
	}

	/**
	 * Unticking clears the field, so ticking again starts from an empty name.
	 */
	static void toggleSubfolder(MoveDialog dialog) {
		dialog.subfolderField.setEditable(dialog.subfolderCheckBox.isSelected());
		if (!dialog.subfolderCheckBox.isSelected()) {
			dialog.subfolderField.setText("");
		}
	}

	/**
	 * Unlike toggleSubfolder this never clears the field, so any text already typed is kept.
	 */
	static void activateSubfolder(MoveDialog dialog) {
		dialog.subfolderCheckBox.setSelected(true);
		dialog.subfolderField.setEditable(true);
	}
}
