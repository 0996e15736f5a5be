/*
 * Builds a two-row workflow tab for the main window. Row 0 holds the auto-keyframes toggle, a save
 * button, the shared drop zone and a keyframe hint. Row 1 holds the reload and auto-transition
 * buttons, the garnodex toggle, a second save button and a render hint. Two helper panels are
 * registered as keyed items: the equidistant keyframe helper on row 0 and the garnodex panel on
 * row 1. Listeners show or hide these panels by key. clearSelections hides every item and
 * deselects both toggles.
 */
package app.ui2;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import solvazo.IconResources;
import solvazo.MainWindow;
import solvazo.Messages;

/**
 * Garnodex display state, a facade for the main actions performed in
 * garnodex mode, i.e. keyframe creation, deflickering and rendering of the
 * video.
 * 
 */
public final class GarnodexPanel extends WorkflowTabPanel {

	/**
	 * Registered as EQUIDISTANT.KF on row 0; it stays null only until the constructor runs.
	 */
	private KeyframeHelperPanel equidistantState = null;

	/**
	 * Registered as GARNODEX on row 1 and handed out through getGarnodexState.
	 */
	private GarnodexPanel2 garnodexState = null;
	
	/**
	 * Package-private so that listeners in this package, such as GarnodexDeselectAction, can
	 * deselect it directly.
	 */
	SequenceToggleButton garnodexToggle;
	
	/**
	 * Package-private for the same reason; GarnodexDeselectAction clears it along with
	 * garnodexToggle.
	 */
	SequenceToggleButton autoKeyframesToggle;

	/**
	 * Icon set taken from the main window; it supplies the disabled image for each button built
	 * here.
	 */
	private IconResources icons;

	/**
	 * Instantiates a new garnodex panel.
	 * 
	 * @param parent
	 *            the parent
	 */
	public GarnodexPanel(MainWindow parent) {
		// Two rows: row 0 for keyframes and saving, row 1 for Lightroom, garnodex and render.
		super(parent, 2);
		// This must be assigned before any button is created, because every button below reads an
		// image from it.
		icons = parent.iconSet;

		equidistantState = new KeyframeHelperPanel(project, false);
		// Registered as a keyed item, not added as a plain row child, so it can be shown or hidden
		// by the key EQUIDISTANT.KF.
		this.addItem("EQUIDISTANT.KF", equidistantState, 0);

		autoKeyframesToggle = new SequenceToggleButton(parent.actions.autoKfAction,
				Messages.getString("CREATE.AUTO.KEYFRAMES"),
				new ImageIcon(icons.kfWizardDisImage));
		// The listener is given both this panel and the main window.
		autoKeyframesToggle.addItemListener(new CustomItemListener(this, parent));

		this.getRow(0).add(autoKeyframesToggle);
		// A JLabel with the inherited icon is placed between neighbouring controls; the same
		// pattern repeats after each control.
		this.getRow(0).add(new JLabel(icon));

		ToolButton saveBtn = new ToolButton(parent.actions.saveAction,
				Messages.getString("SAVE.TT"),
				new ImageIcon(icons.saveDisImage));
		// Saving from row 0 clears both toggles through GarnodexDeselectAction.
		saveBtn.addActionListener(new GarnodexDeselectAction(this));
		this.getRow(0).add(saveBtn);
		this.getRow(0).add(new JLabel(icon));

		// The drop zone belongs to the main window. A Swing component has only one parent, so
		// adding it here removes it from any container it was in before.
		this.getRow(0).add(parent.basicTabDropZone);
		this.getRow(0).add(new JLabel(icon));

		HintLabel actions = new HintLabel(Messages.getString("EDIT.KEYFRAMES"));
		actions.setToolTipText(Messages.getString("EDIT.KEYFRAMES.TT"));
		this.getRow(0).add(actions);
		// Glue takes up the remaining width after the controls in row 0.
		this.getRow(0).add(Box.createHorizontalGlue());

		// Built from the inherited project, like the equidistant helper.
		garnodexState = new GarnodexPanel2(project);
		// Registered on row 1 under "GARNODEX"; a listener shows or hides it by that key.
		this.addItem("GARNODEX", garnodexState, 1);
		
		garnodexToggle = new SequenceToggleButton(parent.actions.garnodexAction,
				Messages.getString("GARNODEX.TT"), new ImageIcon(icons.garnodexDisImage));
		// Sets the button text after construction, separately from the tooltip key passed to the
		// constructor.
		garnodexToggle.setText(Messages.getString("GARNODEX.IF.NECESSARY"));
		garnodexToggle.addItemListener(new GarnodexToggleListener(this, parent));

		// A 20-pixel strut indents row 1 relative to row 0.
		this.getRow(1).add(Box.createHorizontalStrut(20));

		this.getRow(1).add(new HintLabel(Messages.getString("LR.BR"), Messages.getString("LR.BR.TT")));
		this.getRow(1).add(new JLabel(icon));
		this.getRow(1).add(new ToolButton(
				parent.actions.reloadAction, Messages.getString("RELOAD.TT"),
				new ImageIcon(icons.reloadDisImage)));
		this.getRow(1).add(new JLabel(icon));
		this.getRow(1).add(new ToolButton(
				parent.actions.autoTransitionAction, Messages.getString("AUTO.TT"),
				new ImageIcon(icons.autoTransitionDisImage)));
		this.getRow(1).add(new JLabel(icon));

		// The garnodex toggle sits after the reload and auto-transition buttons and before the
		// second save button.
		this.getRow(1).add(garnodexToggle);
		this.getRow(1).add(new JLabel(icon));

		ToolButton saveBtn2 = new ToolButton(parent.actions.saveAction,
				Messages.getString("SAVE.TT"),
				new ImageIcon(icons.saveDisImage));
		// Unlike the row 0 save button, this one uses SelectionResetListener rather than
		// GarnodexDeselectAction.
		saveBtn2.addActionListener(new SelectionResetListener(this));
		this.getRow(1).add(saveBtn2);
		this.getRow(1).add(new JLabel(icon));

		HintLabel render = new HintLabel(Messages.getString("RENDER.VIDEO.LABEL"));
		render.setToolTipText(Messages.getString("RENDER.VIDEO.TT"));
		this.getRow(1).add(render);
		// Glue takes up the remaining width of row 1.
		this.getRow(1).add(Box.createHorizontalGlue());
	}

	/**
	 * Clears the selected option(s).
	 * 
	 */
	public final void clearSelections() {
		// hideAll runs first, then both toggles are cleared. If their item listeners react to
		// deselection, they will find the items already hidden.
		this.hideAll();

		garnodexToggle.setSelected(false);
		autoKeyframesToggle.setSelected(false);
	}

	/**
	 * @return garnodexState
	 */
	public final GarnodexPanel2 getGarnodexState() {
		// Getters let other classes reach the helper panels and toggles without touching the
		// fields.
		return garnodexState;
	}

	/**
	 * @return autoKeyframesToggle
	 */
	public final SequenceToggleButton getAutoKeyframesToggle() {
		return autoKeyframesToggle;
	}

	/**
	 * @return garnodexToggle
	 */
	public final SequenceToggleButton getGarnodexToggle() {
		return garnodexToggle;
	}

	/**
	 * @return equidistantState
	 */
	public final KeyframeHelperPanel getEquidistantState() {
		return equidistantState;
	}
}
