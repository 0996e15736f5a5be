package app.ui2;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import solvazo.IconResources;
import solvazo.MainWindow;
import solvazo.Messages;

/**
 * Video workflow panel with two toolbar rows, arrow icons separating the steps in order.
 */
public final class VideoPanel extends WorkflowTabPanel {

	private GarnodexPanel2 garnodexPanel = null;
	private IconResources iconSet;
	SequenceToggleButton garnodexBox;
	
	public VideoPanel(MainWindow project) {
		// Two row pairs; row 1 also hosts the "GARNODEX2" option panel.
		super(project,2); 
		iconSet = project.iconSet;
		// 1. Toolbar
		// 1.1 Import
		ToolButton importVideoButton = new ToolButton(project.actions.importVideoAction, Messages.getString("BUTTON.IMPORT.VIDEO.TT"), new ImageIcon(iconSet.importVideoDisImage));	
		this.getRow(0).add(importVideoButton);
		this.getRow(0).add(new JLabel(icon));
		HintLabel waitLabel = new HintLabel(Messages.getString("WAIT.FOR.IMPORT")); //$NON-NLS-1$
		waitLabel.setToolTipText(Messages.getString("WAIT.FOR.IMPORT.TT"));  //$NON-NLS-1$
		this.getRow(0).add(waitLabel);
		this.getRow(0).add(new JLabel(icon));	
		this.getRow(0).add(project.videoTabDropZone);
		this.getRow(0).add(new JLabel(icon));
		HintLabel editKeyframesLabel = new HintLabel(Messages.getString("EDIT.KEYFRAMES")); //$NON-NLS-1$
		editKeyframesLabel.setToolTipText(Messages.getString("EDIT.KEYFRAMES.TT"));  //$NON-NLS-1$
		this.getRow(0).add(editKeyframesLabel);				
		this.getRow(0).add(Box.createHorizontalGlue());
		// 2. Toolbar
		this.getRow(1).add(Box.createHorizontalStrut(20));	
		this.getRow(1).add(new HintLabel(Messages.getString("LR.BR"), Messages.getString("LR.BR.TT")));  //$NON-NLS-1$ //$NON-NLS-2$
		this.getRow(1).add(new JLabel(icon));		
		ToolButton refreshButton = new ToolButton(project.actions.reloadAction, Messages.getString("RELOAD.TT"), new ImageIcon(iconSet.reloadDisImage));
		this.getRow(1).add(refreshButton);	
		this.getRow(1).add(new JLabel(icon));		
		ToolButton transitionButton = new ToolButton(project.actions.autoTransitionAction, Messages.getString("AUTO.TT"), new ImageIcon(iconSet.autoTransitionDisImage) );
		this.getRow(1).add(transitionButton);
		this.getRow(1).add(new JLabel(icon));	
		// The panel must be registered under "GARNODEX2" before the toggle's listener can show or
		// hide it by that key.
		garnodexPanel = new GarnodexPanel2(this.project);
		addItem("GARNODEX2", garnodexPanel, 1);
		garnodexBox = new SequenceToggleButton(project.actions.garnodexAction, Messages.getString("GARNODEX.TT"), new ImageIcon(iconSet.garnodexDisImage) ); //$NON-NLS-1$
		garnodexBox.setText(Messages.getString("GARNODEX.IF.NECESSARY")); //$NON-NLS-1$
		// Garnodex2ToggleHandler receives this panel so it can show and hide the item registered
		// above.
		garnodexBox.addItemListener(new Garnodex2ToggleHandler(this,project));
		this.getRow(1).add(garnodexBox);
		this.getRow(1).add(new JLabel(icon));	
		ToolButton saveButton = new ToolButton(project.actions.saveAction, Messages.getString("SAVE.TT"), new ImageIcon(iconSet.saveDisImage) );
		this.getRow(1).add(saveButton);
		// Save also triggers GarnodexDeselector with this panel as its owner.
		saveButton.addActionListener(new GarnodexDeselector(this));	
		this.getRow(1).add(new JLabel(icon));	
		HintLabel renderVideoLabel = new HintLabel(Messages.getString("RENDER.VIDEO.LABEL")); //$NON-NLS-1$
		renderVideoLabel.setToolTipText(Messages.getString("RENDER.VIDEO.TT"));  //$NON-NLS-1$
		this.getRow(1).add(renderVideoLabel);				
		this.getRow(1).add(Box.createHorizontalGlue());
	}
	
	/**
	 * Deselecting fires the toggle's item listener, so the garnodex item reacts as for a user
	 * click.
	 */
	public final void uncheckGarnodex() {
		this.garnodexBox.setSelected(false);
	}
	
	public final GarnodexPanel2 getGarnodexPanel() {
		return this.garnodexPanel;
	}

	public final SequenceToggleButton getGarnodexToggle() {
		return this.garnodexBox;
	}
}
