/*
 * Builds an options panel that sets a smoothing strength with a 0 to 50 slider, minus and plus
 * step buttons, a constant toggle and an apply button. Slider changes are turned into a fraction
 * stored on SolvaZoMain.mainWindow, and a runnable is posted to the event queue only while no main
 * window task is running. The constant toggle disables the strength controls through
 * updateControls and is passed to the grouped recalculation in apply. Static handlers take the
 * panel as an argument and share its package-private slider and checkbox, while onCancel only asks
 * the main window to resync its slider and selection.
 */
package app.ui2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;

import solvazo.FontScale;
import solvazo.SolvaZoMain;
import solvazo.MainWindow;
import solvazo.Messages;

/**
 * Simple garnodex options: a smoothing strength slider with step buttons, a constant toggle and
 * an apply button.
 */
public final class GarnodexPanel2 extends OptionsPanel {

    /**
     * Window whose iconSet supplies the step button icons; the handlers below reach the main
     * window through SolvaZoMain.mainWindow instead.
     */
    private MainWindow owner;

    /**
     * Creates every component first, then styles them and attaches listeners, and builds the
     * GroupLayout last, because the layout groups reference all the components.
     */
    public GarnodexPanel2(MainWindow aw) {

        owner = aw;
        titleLabel = new JLabel();
        smoothLabel = new JLabel();
        strengthSlider = new JSlider();
        constantCheckBox = new JCheckBox();
        // Fixed 0 by 10 filler that takes part in both layout axes next to the slider.
        spacer = new Box.Filler(new Dimension(0, 10), new Dimension(0, 10), new Dimension(0, 10));
        applyButton = new JButton();
        decreaseButton = new JButton();
        increaseButton = new JButton();

        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        setAlignmentX(0.2f);

        // Bold and two points smaller than the default label font, with the existing style bits
        // kept by the OR.
        titleLabel.setFont(titleLabel.getFont().deriveFont(titleLabel.getFont().getStyle() | Font.BOLD, titleLabel.getFont().getSize() - 2));
        titleLabel.setForeground(new Color(120, 120, 120));
        titleLabel.setHorizontalAlignment(SwingConstants.LEFT);
        titleLabel.setText(Messages.getString("GARNODEX.SIMPLE"));

        smoothLabel.setFont(smoothLabel.getFont().deriveFont(smoothLabel.getFont().getSize() - 2f));
        smoothLabel.setText(Messages.getString("AVG.SMOOTH"));
        smoothLabel.addMouseListener(new ClickablePanelMouseListener(this));

        // Starts from the title's font, which is already bolded, so the slider's tick labels are
        // bold at the tiny scaled size; this must stay after the title font is set.
        strengthSlider.setFont(titleLabel.getFont().deriveFont(FontScale.getInstance().getTinyFontSize()));
        strengthSlider.setMajorTickSpacing(10);
        strengthSlider.setMaximum(50);
        strengthSlider.setPaintLabels(true);
        strengthSlider.setPaintTicks(true);
        // Default strength 10, the same value a double click on the label restores, which gives a
        // stored smoothing of 10 / 80 = 0.125.
        strengthSlider.setValue(10);
        strengthSlider.setMaximumSize(new Dimension(450, 41));
        strengthSlider.setMinimumSize(new Dimension(300, 41));
        strengthSlider.setPreferredSize(new Dimension(450, 41));
        strengthSlider.setRequestFocusEnabled(false);
        // Added after setValue(10), so setting the initial value does not notify this listener.
        strengthSlider.addChangeListener(new TimelapseStateListener(this));

        constantCheckBox.setFont(constantCheckBox.getFont().deriveFont(constantCheckBox.getFont().getSize() - 2f));
        constantCheckBox.setText(Messages.getString("GARNODEX.CONST"));  // NOI18N
        constantCheckBox.addActionListener(new ConstantCheckBoxListener(this));

        applyButton.setText(Messages.getString("GARNODEX.APPLY"));  // NOI18N
        applyButton.addActionListener(new ApplyToAllListener(this));

        // Both step buttons are borderless icon buttons with no margin, sized to a scaled 18 pixel
        // square so they stay compact next to the slider.
        decreaseButton.setIcon(owner.iconSet.buttonMinusIcon);
        decreaseButton.setBorder(null);
        decreaseButton.setBorderPainted(false);
        decreaseButton.setDefaultCapable(false);
        decreaseButton.setHorizontalTextPosition(SwingConstants.CENTER);
        decreaseButton.setIconTextGap(0);
        decreaseButton.setMargin(new Insets(0, 0, 0, 0));
        decreaseButton.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(18),
                FontScale.getInstance().scaleInt(18)));
        decreaseButton.addActionListener(new GarnodexActionForwarder(this));

        increaseButton.setIcon(owner.iconSet.buttonPlusIcon);
        increaseButton.setBorder(null);
        increaseButton.setBorderPainted(false);
        increaseButton.setDefaultCapable(false);
        increaseButton.setHorizontalTextPosition(SwingConstants.CENTER);
        increaseButton.setIconTextGap(0);
        increaseButton.setMargin(new Insets(0, 0, 0, 0));
        increaseButton.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(18),
                FontScale.getInstance().scaleInt(18)));
        increaseButton.addActionListener(new StrengthIncreaseListener(this));

        // Horizontally, the title sits above one row of label, minus, a 284 wide slider, plus and
        // checkbox, with the apply button right-aligned on its own row; vertically, the slider
        // spans the filler's height beside that row, with a 17 pixel gap under the row.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(titleLabel)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(smoothLabel)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(decreaseButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(strengthSlider, GroupLayout.PREFERRED_SIZE, 284, GroupLayout.PREFERRED_SIZE)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(spacer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addGroup(layout.createSequentialGroup()
                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addComponent(increaseButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                                                                        .addGap(18, 18, 18)
                                                                        .addComponent(constantCheckBox)
                                                                )
                                                )
                                        )
                                ).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        )
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(applyButton)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        )
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(titleLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(spacer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addGroup(layout.createSequentialGroup()
                                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(smoothLabel)
                                                                .addComponent(decreaseButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(increaseButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(constantCheckBox)
                                                        )
                                                        .addGap(17, 17, 17)

                                        )
                                        .addComponent(strengthSlider, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE)
                                )
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(applyButton)
                                .addGap(12, 12, 12)
                        )
        );
    }

    /**
     * Null-checked so callers get false if the checkbox has not been created yet.
     */
    public final boolean isConstantSelected() {
        if (constantCheckBox != null) {
            return constantCheckBox.isSelected();
        }
        return false;
    }

    public final JCheckBox getConstantCheckBox() {
        return constantCheckBox;
    }

    public final JSlider getStrengthSlider() {
        return strengthSlider;
    }

    @Override
    public final void apply() {
        // Runs the grouped recalculation with the constant state, then refreshes which controls
        // are enabled.
        SolvaZoMain.mainWindow.recalcGarnodex.applyGroupedRows(constantCheckBox.isSelected(), true);
        updateControls();
    }

    @Override
    public final void onCancel() {
        // Resyncs the main window's slider and refreshes its selection; no panel state is changed
        // here.
        SolvaZoMain.mainWindow.syncCompensationSlider();
        SolvaZoMain.mainWindow.refreshSelection();
    }

    final void updateControls() {
        // A checked box disables the step buttons, the slider and its label, and an unchecked box
        // enables them; the apply button and the checkbox itself stay enabled.
        increaseButton.setEnabled(!constantCheckBox.isSelected());
        decreaseButton.setEnabled(!constantCheckBox.isSelected());
        strengthSlider.setEnabled(!constantCheckBox.isSelected());
        smoothLabel.setEnabled(!constantCheckBox.isSelected());
    }

    // A double click on the label resets the slider to its default
    static void onSmoothLabelClicked(GarnodexPanel2 panel, MouseEvent event) {
        // Triple clicks also count; setValue notifies the slider's change listeners only if the
        // value actually changes.
        if (event.getClickCount() > 1) {
            panel.strengthSlider.setValue(10);
        }
    }

    static void onStrengthSliderChanged(GarnodexPanel2 panel, ChangeEvent event) {
        JSlider source = (JSlider) event.getSource();
        // Skips intermediate drag events, so only the released value is stored; programmatic
        // setValue calls from the step buttons are not adjusting and always pass.
        if (!source.getValueIsAdjusting()) {
            double value = source.getValue();
            // Maps the slider to a fraction: 10 gives 0.125 and the maximum 50 gives 0.625. The
            // double keeps the division from truncating to zero.
            SolvaZoMain.mainWindow.garnodexSmoothing = value / 80.0;
            // A new update is queued only when no task is running; otherwise the change
            // is stored but not applied now.
            if (SolvaZoMain.mainWindow.currentTask == null || SolvaZoMain.mainWindow.currentTask.isDone()) {
                // invokeLater runs the runnable after the current event finishes, not inside this
                // listener call.
                SwingUtilities.invokeLater(new CheckboxApplyTask(panel));
            }
        }
    }

    static void onConstantCheckBoxAction(GarnodexPanel2 panel) {
        // Enabled states are updated at once, before the deferred work is queued.
        panel.updateControls();
        if (SolvaZoMain.mainWindow.currentTask == null || SolvaZoMain.mainWindow.currentTask.isDone()) {
            SwingUtilities.invokeLater(new CheckboxApplyRunnable(panel));
        }
    }

    static void onApplyButtonAction(GarnodexPanel2 panel) {
        // Recalculates for all entries, then refreshes the enabled states.
        SolvaZoMain.mainWindow.recalcGarnodex.applyToAll();
        panel.updateControls();
    }

    static void onDecreaseButtonAction(GarnodexPanel2 panel, ActionEvent event) {
        JSlider slider = panel.strengthSlider;
        // Menu shortcut key steps by 5, Shift by 10
        int step = 1;
        // The menu shortcut key (Ctrl, or Command on macOS) is checked first, so holding it
        // together with Shift steps by 5, not 10.
        if ((event.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
            step = 5;
        } else if ((event.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
            step = 10;
        }
        // JSlider clamps to its range, so a value of 3 minus a Shift step of 10 gives 0, not -7.
        slider.setValue(slider.getValue() - step);
    }

    static void onIncreaseButtonAction(GarnodexPanel2 panel, ActionEvent event) {
        JSlider slider = panel.strengthSlider;
        // Menu shortcut key steps by 5, Shift by 10
        int step = 1;
        if ((event.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
            step = 5;
        } else if ((event.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
            step = 10;
        }
        // Clamped at the maximum: 48 plus a Shift step of 10 gives 50.
        slider.setValue(slider.getValue() + step);
    }

    private Box.Filler spacer;
    private JButton applyButton;
    private JButton decreaseButton;
    private JButton increaseButton;
    /**
     * The checkbox and slider are package-private, so other classes in app.ui2 can reach them; the
     * other components are private.
     */
    JCheckBox constantCheckBox;
    private JLabel smoothLabel;
    private JLabel titleLabel;
    JSlider strengthSlider;
}
