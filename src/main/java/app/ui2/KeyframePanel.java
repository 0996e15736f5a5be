/*
 * Builds the keyframe workflow tab from three keyed helper panels and four toggles. Row 0
 * registers the equidistant keyframe helper and the holy grail panel. Row 1 registers the garnodex
 * refine panel. EquidistantToggleHandler reaches back into this panel's holyGrailToggle and
 * autoKeyframesToggle fields and calls hideAll, showItem and hideItem. GarnodexRefineToggleHandler
 * shows or hides DEFLICKERREFINE. clearSelections hides every item and resets all four toggles,
 * and the getters hand out the toggles and helper panels.
 */
package app.ui2;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import solvazo.IconResources;
import solvazo.MainWindow;
import solvazo.Messages;

/**
 * Keyframe workflow facade for the main window. The first row holds keyframe
 * creation, holy grail preparation and saving, the second row the Lightroom,
 * garnodex refine and render controls.
 */
public final class KeyframePanel extends WorkflowTabPanel {

    /**
     * Package-private, unlike the other two helper panels, and no getter returns it.
     */
    ActionPanel   holyGrailState       = null;
    private KeyframeHelperPanel equidistantState    = null;
    private GarnodexPanel3     garnodexRefineState = null;

    /**
     * Package-private because EquidistantToggleHandler deselects it when auto keyframes are
     * switched on.
     */
    SequenceToggleButton holyGrailToggle;
    /**
     * Package-private because EquidistantToggleHandler reads its selection state directly.
     */
    SequenceToggleButton autoKeyframesToggle;
    /**
     * Has no item listener of its own; clearSelections still resets it.
     */
    private SequenceToggleButton previewsToggle;
    private SequenceToggleButton garnodexVisualToggle;

    /**
     * Icon set from the main window; it supplies the images for every button built in the
     * constructor.
     */
    private IconResources icons;

    public KeyframePanel(MainWindow parent) {
        // Two rows: row 0 holds keyframe creation, holy grail and saving, row 1 holds Lightroom,
        // garnodex refine and render.
        super(parent, 2);
        // This must come before any button is built, since each button reads an image from it.
        icons = parent.iconSet;

        equidistantState = new KeyframeHelperPanel(project, false);
        // The key EQUIDISTANT.KF must match the one EquidistantToggleHandler shows and hides.
        // Renaming it in only one place would break showing and hiding the panel.
        this.addItem("EQUIDISTANT.KF", equidistantState, 0);

        holyGrailState = new ActionPanel(project);
        // Registered as HOLYGRAIL, sharing row 0 with the equidistant helper.
        this.addItem("HOLYGRAIL", holyGrailState, 0);

        autoKeyframesToggle = new SequenceToggleButton(parent.actions.autoKfAction,
                Messages.getString("CREATE.AUTO.KEYFRAMES"),
                new ImageIcon(icons.kfWizardDisImage));
        // The handler reads holyGrailToggle only when an item event fires, so assigning that field
        // a few lines later is fine, since no event fires before then.
        autoKeyframesToggle.addItemListener(new EquidistantToggleHandler(this, parent));
        this.getRow(0).add(autoKeyframesToggle);
        this.getRow(0).add(new JLabel(icon));

        holyGrailToggle = new SequenceToggleButton(parent.actions.holyGrailAction,
                Messages.getString("BUTTON.PREPARE.HOLY.GRAIL.TT"),
                new ImageIcon(icons.hgWizardDisImage));
        // The holy grail toggle gets its own listener, which is given this panel and the main
        // window.
        holyGrailToggle.addItemListener(new HolyGrailItemListener(this, parent));
        this.getRow(0).add(holyGrailToggle);
        this.getRow(0).add(new JLabel(icon));

        ToolButton saveBtn = new ToolButton(parent.actions.saveAction,
                Messages.getString("SAVE.TT"),
                new ImageIcon(icons.saveDisImage));
        // Row 0's save button also gets a listener that receives this panel.
        saveBtn.addActionListener(new ResetSelectionActionListener(this));
        this.getRow(0).add(saveBtn);
        this.getRow(0).add(new JLabel(icon));

        // lightroomDropZone1 belongs to the main window. Adding it here removes it from any
        // earlier Swing parent.
        this.getRow(0).add(parent.lightroomDropZone1);
        this.getRow(0).add(new JLabel(icon));

        HintLabel actions = new HintLabel(Messages.getString("EDIT.KEYFRAMES"));
        actions.setToolTipText(Messages.getString("EDIT.KEYFRAMES.TT"));
        this.getRow(0).add(actions);
        // Glue fills the rest of row 0 after the keyframe hint.
        this.getRow(0).add(Box.createHorizontalGlue());

        // A 20-pixel strut indents row 1 relative to row 0.
        this.getRow(1).add(Box.createHorizontalStrut(20));

        this.getRow(1).add(new HintLabel(Messages.getString("LR.BR"), Messages.getString("LR.BR.TT")));
        this.getRow(1).add(new JLabel(icon));
        this.getRow(1).add(new ToolButton(parent.actions.reloadAction, Messages.getString("RELOAD.TT"),
                new ImageIcon(icons.reloadDisImage)));
        this.getRow(1).add(new JLabel(icon));
        this.getRow(1).add(new ToolButton(parent.actions.autoTransitionAction, Messages.getString("AUTO.TT"),
                new ImageIcon(icons.autoTransitionDisImage)));
        this.getRow(1).add(new JLabel(icon));

        garnodexRefineState = new GarnodexPanel3(project);
        // The key DEFLICKERREFINE must match the one GarnodexRefineToggleHandler shows and hides.
        this.addItem("DEFLICKERREFINE", garnodexRefineState, 1);

        previewsToggle = new SequenceToggleButton(parent.actions.visualPreviewsAction,
                Messages.getString("VISUAL.PREVIEWS"),
                new ImageIcon(icons.previewsDisImage));
        // The previews toggle shows the camera image while deselected and the visual image while
        // selected, including during rollover.
        previewsToggle.setIcon(new ImageIcon(icons.previewsCameraImage));
        previewsToggle.setRolloverIcon(new ImageIcon(icons.previewsCameraImage));
        previewsToggle.setSelectedIcon(new ImageIcon(icons.previewsVisualImage));
        previewsToggle.setRolloverSelectedIcon(new ImageIcon(icons.previewsVisualImage));

        garnodexVisualToggle = new SequenceToggleButton(parent.actions.garnodexVisualAction,
                Messages.getString("GARNODEX.VISUAL"),
                new ImageIcon(icons.garnodexDisImage));
        // Only the garnodex toggle gets a handler here; the previews toggle relies on its action
        // alone.
        garnodexVisualToggle.addItemListener(new GarnodexRefineToggleHandler(this, parent));

        // Both toggles are fully built before being added, so row 1 shows previews first, then
        // garnodex.
        this.getRow(1).add(previewsToggle);
        this.getRow(1).add(new JLabel(icon));
        this.getRow(1).add(garnodexVisualToggle);
        this.getRow(1).add(new JLabel(icon));

        HintLabel render = new HintLabel(Messages.getString("RENDER.VIDEO.LABEL"));
        render.setToolTipText(Messages.getString("RENDER.VIDEO.TT"));
        this.getRow(1).add(render);
        this.getRow(1).add(Box.createHorizontalGlue());
    }

    /**
     * Resets the tab to a neutral state.
     */
    public final void clearSelections() {
        // hideAll runs first. Any item listener that reacts to the following deselections, such as
        // the hideItem branches of the two handlers, will then find its item already hidden.
        hideAll();

        // The holy grail toggle is cleared before auto keyframes, so the auto-keyframes handler
        // never needs to deselect it again.
        holyGrailToggle.setSelected(false);
        previewsToggle.setSelected(false);
        garnodexVisualToggle.setSelected(false);
        autoKeyframesToggle.setSelected(false);
    }

    /**
     * Getters give other classes access to the toggles and helper panels; the holy grail panel is
     * left out.
     */
    public final SequenceToggleButton getPreviewsToggle() {
        return previewsToggle;
    }

    public final SequenceToggleButton getGarnodexVisualToggle() {
        return garnodexVisualToggle;
    }

    public final SequenceToggleButton getAutoKeyframesToggle() {
        return autoKeyframesToggle;
    }

    public final SequenceToggleButton getHolyGrailToggle() {
        return holyGrailToggle;
    }

    public final KeyframeHelperPanel getEquidistantState() {
        return equidistantState;
    }

    public final GarnodexPanel3 getGarnodexRefineState() {
        return garnodexRefineState;
    }
}
