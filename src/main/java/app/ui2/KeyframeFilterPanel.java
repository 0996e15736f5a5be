/*
 * Builds a two-row Swing toolbar tab from the project's shared actions, icon set and localized
 * strings. The constructor does all the work: it creates each control, attaches listeners that
 * receive this panel and the project, and appends controls to the rows in a fixed left-to-right
 * order. Between control groups it places a label showing the inherited icon, and it ends each row
 * with horizontal glue so the controls pack to the left. resetSelections clears the toggles after
 * hideAll, and the getters give other classes the controls created here.
 */
package app.ui2;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import solvazo.IconResources;
import solvazo.MainWindow;
import solvazo.Messages;

/**
 * Toolbar section with two rows: row 0 covers filtering, keyframes, saving and editing; row 1
 * covers brightness, transitions, garnodex previews and rendering. The 2 passed to super is the
 * row count, and every getRow call here uses index 0 or 1.
 */
public final class KeyframeFilterPanel extends WorkflowTabPanel {
	private KeyframeHelperPanel equidistantCheck = null;
	private FilterPanel filterPanel = null;
	private SequenceToggleButton visualPreviews;
	/**
	 * These three toggles are package-private, so other classes in app.ui2 can reach them
	 * directly, including garnodexVisual, which has no getter.
	 */
	SequenceToggleButton filterToggle;
	SequenceToggleButton garnodexVisual;
	SequenceToggleButton autoKeyframes;
	private IconResources icons;

	public KeyframeFilterPanel(final MainWindow project) {
		super(project, 2);
		// The icon set must be assigned before any ImageIcon below reads from this.icons.
		this.icons = project.iconSet;
		this.filterPanel = new FilterPanel(this.project);
		this.addItem("FILTER", this.filterPanel, 0);
		this.filterToggle = new SequenceToggleButton(
				project.actions.selectByCriteriaAction,
				Messages.getString("WORKFLOW.FILTER.TT"), new ImageIcon(
						this.icons.filterDisImage));
		// Text wrapped in html tags is rendered by Swing as HTML rather than as plain text.
		this.filterToggle.setText("<html>"
				+ Messages.getString("WORKFLOW.FILTER")
				+ "</html>");
		// Each item listener in this class is given both this panel and the project.
		this.filterToggle.addItemListener(new FilterItemListener(this, project));
		this.getRow(0).add(this.filterToggle);
		this.getRow(0).add(new JLabel(this.icon));
		this.equidistantCheck = new KeyframeHelperPanel(this.project, false);
		this.addItem("EQUIDISTANT.KF", this.equidistantCheck, 0);
		this.autoKeyframes = new SequenceToggleButton(
				project.actions.autoKfAction,
				Messages.getString("CREATE.AUTO.KEYFRAMES"), new ImageIcon(
						this.icons.kfWizardDisImage));
		this.autoKeyframes.addItemListener(new EquidistantItemListener(this,
				project));
		this.getRow(0).add(this.autoKeyframes);
		this.getRow(0).add(new JLabel(this.icon));
		final ToolButton saveButton = new ToolButton(
				project.actions.saveAction,
				Messages.getString("SAVE.TT"), new ImageIcon(
						this.icons.saveDisImage));
		// A click runs both the save action and this listener, which receives this panel.
		saveButton.addActionListener(new ClearSelectionListener(this));
		this.getRow(0).add(saveButton);
		this.getRow(0).add(new JLabel(this.icon));
		// The drop zone is a component owned by the project; a Swing component has only one
		// parent, so adding it here moves it out of any container that held it before.
		this.getRow(0).add(project.longtermTabDropZone);
		this.getRow(0).add(new JLabel(this.icon));
		// Despite its name, this is a HintLabel with a tooltip, and no listener is attached to it
		// here.
		final HintLabel editButton = new HintLabel(
				Messages.getString("EDIT.KEYFRAMES"));
		editButton.setToolTipText(Messages
				.getString("EDIT.KEYFRAMES.TT"));
		this.getRow(0).add(editButton);
		this.getRow(0).add(Box.createHorizontalGlue());
		// The 20-pixel strut starts row 1 indented relative to row 0.
		this.getRow(1).add(Box.createHorizontalStrut(20));
		this.getRow(1).add(
				new HintLabel(Messages
						.getString("LR.BR"), Messages
						.getString("LR.BR.TT")));
		this.getRow(1).add(new JLabel(this.icon));
		this.getRow(1).add(
				new ToolButton(
						project.actions.reloadAction,
						Messages.getString("RELOAD.TT"),
						new ImageIcon(this.icons.reloadDisImage)));
		this.getRow(1).add(new JLabel(this.icon));
		this.getRow(1).add(
				new ToolButton(
						project.actions.autoTransitionAction,
						Messages.getString("AUTO.TT"),
						new ImageIcon(this.icons.autoTransitionDisImage)));
		this.addItem("DEFLICKERREFINE", new GarnodexPanel3(this.project), 1);
		this.visualPreviews = new SequenceToggleButton(project.actions.visualPreviewsAction,
				Messages.getString("VISUAL.PREVIEWS"), new ImageIcon(
						this.icons.previewsDisImage));
		this.garnodexVisual = new SequenceToggleButton(project.actions.garnodexVisualAction,
				Messages.getString("GARNODEX.VISUAL"), new ImageIcon(
						this.icons.garnodexDisImage));
		// Overriding the normal and rollover icons makes the button show the camera image while
		// unselected and the visual image while selected, including when the mouse is over it.
		// Unlike the other toggles, it gets no item listener here.
		this.visualPreviews.setIcon(new ImageIcon(this.icons.previewsCameraImage));
		this.visualPreviews.setRolloverIcon(new ImageIcon(
				this.icons.previewsCameraImage));
		this.visualPreviews.setSelectedIcon(new ImageIcon(
				this.icons.previewsVisualImage));
		this.visualPreviews.setRolloverSelectedIcon(new ImageIcon(
				this.icons.previewsVisualImage));
		this.garnodexVisual.addItemListener(new GarnodexItemListener(this,
				project));
		this.getRow(1).add(new JLabel(this.icon));
		this.getRow(1).add(this.visualPreviews);
		this.getRow(1).add(new JLabel(this.icon));
		this.getRow(1).add(this.garnodexVisual);
		this.getRow(1).add(new JLabel(this.icon));
		final HintLabel renderButton = new HintLabel(
				Messages.getString("RENDER.VIDEO.LABEL"));
		renderButton.setToolTipText(Messages
				.getString("RENDER.VIDEO.TT"));
		this.getRow(1).add(renderButton);
		this.getRow(1).add(Box.createHorizontalGlue());
	}

	
	/**
	 * hideAll runs first, then the four toggles are deselected; the plain tool buttons hold no
	 * selected state, so they need no reset.
	 */
	public final void resetSelections() {
		hideAll();
		this.filterToggle.setSelected(false);
		this.visualPreviews.setSelected(false);
		this.garnodexVisual.setSelected(false);
		this.autoKeyframes.setSelected(false);
	}

	public final SequenceToggleButton getVisualPreviews() {
		return this.visualPreviews;
	}
	
	/**
	 * The constructor assigns this field, so it is non-null once construction finishes.
	 */
	public final KeyframeHelperPanel getEquidistantCheck() {
		return this.equidistantCheck;
	}
	
	public final FilterPanel getFilterPanel() {
		return this.filterPanel;
	}
	
	public final SequenceToggleButton getAutoKeyframes() {
		return this.autoKeyframes;
	}
	
	public final SequenceToggleButton getFilterToggle() {
		return this.filterToggle;
	}
}
