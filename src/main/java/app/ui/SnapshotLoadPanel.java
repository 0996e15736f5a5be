/*
 * A Swing panel that lists the given snapshot files and offers delete, load and cancel buttons
 * under a two-line message area. The files sit in fileModel, which also backs the JList, so the
 * list index and the model index always refer to the same file. The current choice is just the
 * list's selection: getSelectedFile reads it, and cancel clears it before the dialog closes. The
 * static helpers take the panel as an argument and expect it to be hosted in a JDialog.
 */
package app.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;

import solvazo.Messages;
import solvazo.SnapshotManager;

public final class SnapshotLoadPanel extends JPanel {

	/**
	 * Holds the files in the order they were passed in and is the model of snapshotList, so
	 * removing from its files list changes what the list shows.
	 */
	private SnapshotListModel fileModel;
	SnapshotManager handler;
	JList snapshotList;
	private JLabel preserveLabel;
	private JPanel messagePanel;
	private JScrollPane listScroll;
	private JButton cancelButton;
	private JButton deleteButton;
	private JButton loadButton;
	private JLabel warningLabel;

	/**
	 * files must not be null. Each entry is inserted at the current size, which appends it and
	 * keeps the array order. The model is filled before initComponents attaches it to the list.
	 */
	public SnapshotLoadPanel(File[] files, SnapshotManager handler) {
		this.handler = handler;
		fileModel = new SnapshotListModel();
		for (int i = 0; i < files.length; i++) {
			fileModel.files.add(fileModel.getSize(), files[i]);
		}
		initComponents();
	}

	public final File getSelectedFile() {
		// Returns null both when nothing is selected (index -1) and when the index falls outside
		// the model.
		int selectedIndex;
		if ((selectedIndex = snapshotList.getSelectedIndex()) >= 0
				&& selectedIndex < fileModel.getSize()) {
			return (File)fileModel.files.get(selectedIndex);
		}
		return null;
	}

	public final void deleteSelected() {
		int selectedIndex = snapshotList.getSelectedIndex();
		// After removal, a selection past the new end is moved to the last row. For example, with
		// 3 files and row 2 selected, the size drops to 2 and row 1 is selected. With one file at
		// row 0, the index is not above 0, so the now empty list keeps no selection.
		fileModel.files.remove(selectedIndex);
		if (selectedIndex >= snapshotList.getModel().getSize()
				&& selectedIndex > 0) {
			snapshotList.setSelectedIndex(snapshotList.getModel().getSize()-1);
		}
		// The button states are refreshed at the end because the list may now be empty or have a
		// different selection.
		snapshotList.invalidate();
		snapshotList.repaint();
		updateButtons();
	}

	final void updateButtons() {
		// Both action buttons are enabled only when a row is selected and the model still has
		// entries. Otherwise both are disabled together.
		if (snapshotList.getSelectedIndex() >= 0
				&& snapshotList.getModel().getSize() > 0) {
			deleteButton.setEnabled(true);
			loadButton.setEnabled(true);
		} else {
			deleteButton.setEnabled(false);
			loadButton.setEnabled(false);
		}
	}

	static void closeDialog(SnapshotLoadPanel panel) {
		// The panel must sit inside a JDialog. Without a window ancestor, getTopLevelAncestor is
		// null, and a non-dialog window fails the cast.
		panel.getTopLevelAncestor().setVisible(false);
		((JDialog)panel.getTopLevelAncestor()).dispose();
	}

	// Clears the selection first so that no file is reported as chosen
	static void cancel(SnapshotLoadPanel panel) {
		panel.snapshotList.clearSelection();
		panel.getTopLevelAncestor().setVisible(false);
		((JDialog)panel.getTopLevelAncestor()).dispose();
	}

	static void deleteSelectedSnapshot(SnapshotLoadPanel panel) {
		File file;
		// Only the handler is told about the file. Removing it from the list is the job of
		// deleteSelected.
		if ((file = panel.getSelectedFile()) != null) {
			panel.handler.deleteSnapshot(file);
		}
	}

	private void initComponents() {
		listScroll = new JScrollPane();
		snapshotList = new JList();
		loadButton = new JButton();
		cancelButton = new JButton();
		deleteButton = new JButton();
		messagePanel = new JPanel();
		warningLabel = new JLabel();
		preserveLabel = new JLabel();

		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		setMinimumSize(new Dimension(500, 400));

		// Attaches the list to the model that the constructor already filled, so the list shows
		// every file from the start.
		snapshotList.setModel(fileModel);
		snapshotList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		snapshotList.addListSelectionListener(new SelectionListener(this));
		
		listScroll.setViewportView(snapshotList);

		loadButton.setText(Messages.getString("SNAPSHOT.LOAD"));
		// Load and delete start disabled and only turn on through updateButtons once a row is
		// selected.
		loadButton.setEnabled(false);
		loadButton.addActionListener(new ApplyActionListener(this));

		cancelButton.setText(Messages.getString("CANCEL"));
		cancelButton.addActionListener(new CancelAction(this));

		deleteButton.setText(Messages.getString("SNAPSHOT.DELETE"));
		deleteButton.setEnabled(false);
		deleteButton.addActionListener(new DeleteAction(this));

		messagePanel
				.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		warningLabel
				.setText(Messages.getString("LOADING.A.SNAPSHOT.IS.GOING.TO.OVERWRITE.YOUR.CURRENT.EDITING"));

		preserveLabel.setText(Messages.getString("IF.YOU.WANT.TO.PRESERVE"));

		GroupLayout messageLayout = new GroupLayout(messagePanel);
		messagePanel.setLayout(messageLayout);

		messageLayout.setHorizontalGroup(messageLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(preserveLabel)
				.addComponent(warningLabel));

		// Stacks the warning above the preserve label at their preferred heights. Any leftover
		// height goes to the trailing gap.
		messageLayout.setVerticalGroup(messageLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				messageLayout
						.createSequentialGroup()
						.addContainerGap()
						.addComponent(warningLabel,
								GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(preserveLabel,
								GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE).addContainerGap(
								GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// The flexible gap of at least 154 pixels keeps delete at the left and pushes load and
		// cancel to the right, 18 pixels apart. The list and message panel stretch to the full
		// width.
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				GroupLayout.Alignment.TRAILING,
				layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(
								layout.createParallelGroup(
										GroupLayout.Alignment.TRAILING)
										.addComponent(listScroll,
												GroupLayout.Alignment.LEADING,
												GroupLayout.DEFAULT_SIZE, 489,
												Short.MAX_VALUE)
										.addComponent(messagePanel,
												GroupLayout.Alignment.LEADING,
												GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addGroup(
												layout.createSequentialGroup()
														.addComponent(deleteButton)
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
																154,
																Short.MAX_VALUE)
														.addComponent(loadButton)
														.addGap(18, 18, 18)
														.addComponent(
																cancelButton)))
						.addContainerGap()));

		// Gives cancel and load the same width, whichever label is longer.
		layout.linkSize(javax.swing.SwingConstants.HORIZONTAL,
				new Component[] { cancelButton, loadButton });

		// Only the list grows vertically, from a preferred height of 274. The three buttons share
		// one baseline.
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				layout
						.createSequentialGroup()
						.addComponent(messagePanel,
								GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(listScroll, GroupLayout.DEFAULT_SIZE,
								274, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(
								layout
										.createParallelGroup(
												GroupLayout.Alignment.BASELINE)
										.addComponent(cancelButton)
										.addComponent(loadButton)
										.addComponent(deleteButton))));
	}
}
