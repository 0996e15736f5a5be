/*
 * Panel of three radio buttons in one row, laid out with GroupLayout; callers set the button texts
 * and later read the chosen one as a 1-based index. The shared button group keeps at most one
 * selected, and the first starts selected.
 */
package app.ui;

import javax.swing.JPanel;

public final class FileDatesDialog extends JPanel {
	/**
	 * Adding all three buttons to this group makes selecting one clear the others.
	 */
	private javax.swing.ButtonGroup group;
	private javax.swing.JRadioButton firstButton;
	private javax.swing.JRadioButton secondButton;
	private javax.swing.JRadioButton thirdButton;
	
	public FileDatesDialog() {
		group = new javax.swing.ButtonGroup();
		firstButton = new javax.swing.JRadioButton();
		secondButton = new javax.swing.JRadioButton();
		thirdButton = new javax.swing.JRadioButton();

		group.add(firstButton);
		// With the first button preselected, getSelectedIndex returns 1 unless the user picks
		// another.
		firstButton.setSelected(true);
		firstButton.setText("jRadioButton1");

		group.add(secondButton);
		secondButton.setText("jRadioButton2");
		
		group.add(thirdButton);
		thirdButton.setText("jRadioButton3");

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		// Horizontally the buttons follow one another with 18-pixel gaps between them, each able
		// to stretch up to Short.MAX_VALUE, and a trailing gap of at least 102.
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(firstButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGap(18, 18, 18)
						.addComponent(secondButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGap(18, 18, 18)
						.addComponent(thirdButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addContainerGap(102, Short.MAX_VALUE))
		);
		// Vertically all three share one baseline-aligned row, followed by a bottom gap of at
		// least 53.
		layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(firstButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(secondButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(thirdButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addContainerGap(53, Short.MAX_VALUE))
		);
	}
	
	public final void setFirstText(String text) {
		firstButton.setText(text);
	}
	
	public final void setSecondText(String text) {
		secondButton.setText(text);
	}
	
	public final void setThirdText(String text) {
		thirdButton.setText(text);
	}
	
	/**
	 * Returns 1, 2 or 3 for the selected button in order, and 0 when none is selected.
	 */
	public final int getSelectedIndex() {
		if (firstButton.isSelected()) {
			return 1;
		}
		else if (secondButton.isSelected()) {
			return 2;
		}
		else if (thirdButton.isSelected()) {
			return 3;
		}
		return 0;
	}
}
