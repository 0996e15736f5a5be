/*
 * Lets the user choose between a relative and an absolute treatment and applies it to all photos
 * through the owning main window. The constructor puts the two radio buttons in one button group
 * so just one can be selected, preselects one from the current value, and attaches listener
 * objects to Cancel and OK. closeDialog only hides and disposes the dialog, while applyTreatment
 * first passes the chosen value to the owner.
 */
package app.ui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import solvazo.FontScale;
import solvazo.MainWindow;
import solvazo.Messages;

public final class TreatmentDialog extends JDialog {

	MainWindow owner;

	private ButtonGroup treatmentGroup = new ButtonGroup();
	private JLabel descriptionLabel;
	private JRadioButton relativeButton = new JRadioButton();
	private JButton cancelButton = new JButton();
	private JButton okButton = new JButton();
	JRadioButton absoluteButton = new JRadioButton();

	/**
	 * currentTreatment must not be null, since equals is called on it; desc replaces the label
	 * text set from the messages.
	 */
	public TreatmentDialog(MainWindow owner,String currentTreatment,String desc) {
		super();
		this.descriptionLabel = new JLabel();
		setTitle(Messages.getString("SEQUENCE.WB.TYPE")); //$NON-NLS-1$
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		treatmentGroup.add(relativeButton);
		this.relativeButton.setText(Messages.getString("WB.TREATMENT.RELATIVE")); //$NON-NLS-1$
		treatmentGroup.add(absoluteButton);
		this.absoluteButton.setText(Messages.getString("WB.TREATMENT.ABSOLUTE")); //$NON-NLS-1$
		cancelButton.setText(Messages.getString("CANCEL")); //$NON-NLS-1$
		this.cancelButton.addActionListener(new HideActionListener(this));
		okButton.setText(Messages.getString("OK")); //$NON-NLS-1$
		this.okButton.addActionListener(new ConfirmActionListener2(this));

		this.descriptionLabel.setText(Messages.getString("WB.TREATMENT.DESC")); //$NON-NLS-1$

		GroupLayout dialogPaneLayout = new GroupLayout(getContentPane());
		getContentPane().setLayout(dialogPaneLayout);
		// Columns: OK and Cancel pushed right by a gap that prefers 325 pixels and can shrink to
		// 0, with the radio buttons and the label left-aligned.
		dialogPaneLayout.setHorizontalGroup(dialogPaneLayout.createParallelGroup().addGroup(
			GroupLayout.Alignment.LEADING,
			dialogPaneLayout.createSequentialGroup().addContainerGap().addGroup(
				dialogPaneLayout.createParallelGroup().addGroup(
					GroupLayout.Alignment.TRAILING,
					dialogPaneLayout.createSequentialGroup().addGap(0,325,Short.MAX_VALUE)
						.addComponent(okButton)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(cancelButton))
						.addComponent(relativeButton)
						.addComponent(absoluteButton)
						.addComponent(descriptionLabel)).addContainerGap()));
		// Gives OK and Cancel the width of the wider one.
		dialogPaneLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cancelButton, okButton});
		// Rows: label, an 18-pixel gap, the two radio buttons, then a gap preferring 38 pixels
		// that takes any extra height so the buttons stay at the bottom.
		dialogPaneLayout.setVerticalGroup(dialogPaneLayout.createParallelGroup().addGroup(
			GroupLayout.Alignment.LEADING,
			dialogPaneLayout.createSequentialGroup().addContainerGap()
				.addComponent(descriptionLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGap(18,18,18)
				.addComponent(relativeButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(absoluteButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 38, Short.MAX_VALUE)
				.addGroup(
					dialogPaneLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(cancelButton)
						.addComponent(okButton)).addContainerGap()));

		pack();

		// Overrides the packed size with 500 by 200 passed through FontScale.scaleInt, so the
		// final size does not follow the layout's preferred size.
		this.setSize(new Dimension(FontScale.getInstance().scaleInt(500),
				FontScale.getInstance().scaleInt(200)));
		this.descriptionLabel.setText(desc);
		this.owner = owner;
		// "FLAT" is the relative treatment, anything else the absolute one
		if (currentTreatment.equals("FLAT")) {
			this.relativeButton.setSelected(true);
		} else {
			this.absoluteButton.setSelected(true);
		}
	}

	static void closeDialog(TreatmentDialog dialog) {
		dialog.setVisible(false);
		dialog.dispose();
	}

	/**
	 * After the constructor one radio button is selected, so the fallback value covers the
	 * relative choice. The value is applied before disposing, so if applyToAllPhotos throws, the
	 * dialog stays open.
	 */
	static void applyTreatment(TreatmentDialog dialog) {
		// Absolute is stored as "RAW", relative as "FLAT"
		dialog.owner.applyToAllPhotos(dialog.absoluteButton.isSelected() ? "RAW" : "FLAT");
		dialog.setVisible(false);
		dialog.dispose();
	}
}
