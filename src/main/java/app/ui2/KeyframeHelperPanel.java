/*
 * Options section for choosing a number of keyframes from 0 to 20 with a slider between minus and
 * plus buttons, plus an optional four-star or five-star choice. Every slider change, whether
 * dragged or set by the buttons, reaches keyframeSliderStateChanged through the change listener.
 * That method passes the count, the star level and the negated flag to the controller. The star
 * buttons are shown only when the constructor flag is true, and apply and onCancel do nothing, so
 * each change takes effect at once.
 */
package app.ui2;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;

import solvazo.FontScale;
import solvazo.MainWindow;
import solvazo.Messages;

public final class KeyframeHelperPanel extends OptionsPanel {

    MainWindow controller;
    /**
     * Holds the exclude5star argument; it decides whether the star buttons show and is negated
     * before being passed to applyModeToSelection.
     */
    boolean visibleFlag = false;
    private ButtonGroup starGroup;
    private JLabel keyframesLabel;
    JRadioButton fiveStarButton;
    private JRadioButton fourStarButton;
    /**
     * Also returned by getKeyframeSlider; any setValue on it fires the same listener and so
     * updates the controller.
     */
    JSlider keyframeSlider;
    private JButton decreaseButton;
    private JButton increaseButton;

    /**
     * Creates new form KeyframeHelperPanel
     */
    public KeyframeHelperPanel(MainWindow controller, boolean exclude5star) {
        super();
        this.controller = controller;
        this.visibleFlag = exclude5star;
        // initComponents creates the star buttons, so it has to run before the setVisible calls or
        // they would hit null fields.
        initComponents();
        fiveStarButton.setVisible(visibleFlag);
        fourStarButton.setVisible(visibleFlag);
    }

    private void initComponents() {
        starGroup = new ButtonGroup();
        keyframesLabel = new JLabel();
        keyframeSlider = new JSlider();
        fourStarButton = new JRadioButton();
        fiveStarButton = new JRadioButton();
        decreaseButton = new JButton();
        increaseButton = new JButton();

        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        setAlignmentX(0.2F);

        keyframesLabel.setFont(keyframesLabel.getFont().deriveFont(keyframesLabel.getFont().getSize() - 2.0F));
        keyframesLabel.setText(Messages.getString("NUMBER.OF.KEYFRAMES"));

        // The slider font is derived from the label's font, which is why the label is set up
        // first.
        keyframeSlider.setFont(keyframesLabel.getFont().deriveFont(FontScale.getInstance().getSmallFontSize()));
        keyframeSlider.setMajorTickSpacing(5);
        // The minimum stays at the JSlider default of 0, so the range is 0 to 20, with labels
        // every 5 and snapping to single steps.
        keyframeSlider.setMaximum(20);
        keyframeSlider.setMinorTickSpacing(1);
        keyframeSlider.setPaintLabels(true);
        keyframeSlider.setPaintTicks(true);
        keyframeSlider.setSnapToTicks(true);
        keyframeSlider.setValue(0);
        // Fixing all three sizes at 450 wide keeps the horizontal layout from resizing the slider;
        // the vertical group gives it a height of 50 instead.
        keyframeSlider.setMaximumSize(new Dimension(450, 41));
        keyframeSlider.setMinimumSize(new Dimension(450, 41));
        keyframeSlider.setPreferredSize(new Dimension(450, 41));
        // The listener is attached only after the initial value is set, so building the panel does
        // not call the controller.
        keyframeSlider.addChangeListener(new KeyframeSliderChangeListener(this));

        // Both star buttons share one group, so at most one star level is chosen; four stars
        // starts selected.
        starGroup.add(fourStarButton);
        fourStarButton.setFont(fourStarButton.getFont().deriveFont(fourStarButton.getFont().getSize() - 2.0F));
        fourStarButton.setSelected(true);
        fourStarButton.setText(Messages.getString("KEYFRAME.HELPER.FOURSTAR"));

        starGroup.add(fiveStarButton);
        fiveStarButton.setFont(fiveStarButton.getFont().deriveFont(fiveStarButton.getFont().getSize() - 2.0F));
        fiveStarButton.setText(Messages.getString("KEYFRAME.HELPER.FIVESTAR"));

        decreaseButton.setIcon(controller.iconSet.buttonMinusIcon);
        decreaseButton.setBorder(null);
        decreaseButton.setBorderPainted(false);
        decreaseButton.setDefaultCapable(false);
        decreaseButton.setHorizontalTextPosition(SwingConstants.CENTER);
        decreaseButton.setIconTextGap(0);
        decreaseButton.setMargin(new Insets(0, 0, 0, 0));
        decreaseButton.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(18),
                FontScale.getInstance().scaleInt(18)));
        decreaseButton.addActionListener(new KeyframeDecreaseListener(this));

        increaseButton.setIcon(controller.iconSet.buttonPlusIcon);
        increaseButton.setBorder(null);
        increaseButton.setBorderPainted(false);
        increaseButton.setDefaultCapable(false);
        increaseButton.setHorizontalTextPosition(SwingConstants.CENTER);
        increaseButton.setIconTextGap(0);
        increaseButton.setMargin(new Insets(0, 0, 0, 0));
        increaseButton.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(18),
                FontScale.getInstance().scaleInt(18)));
        increaseButton.addActionListener(new KeyframeIncreaseListener(this));

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap(11, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(keyframesLabel)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(decreaseButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(keyframeSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(increaseButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                                        .addGap(18, 18, 18)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(fourStarButton)
                                                .addComponent(fiveStarButton))))
                        .addContainerGap(11, Short.MAX_VALUE)));
        // Linking sizes gives both star buttons the same width, and further down the same height,
        // so they line up in their column.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{fiveStarButton, fourStarButton});
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(keyframesLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(increaseButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(fourStarButton)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(fiveStarButton))
                                .addComponent(decreaseButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                                .addComponent(keyframeSlider, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap()));
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{fiveStarButton, fourStarButton});
    }

    public JSlider getKeyframeSlider() {
        return keyframeSlider;
    }

    @Override
    public void apply() {
    }

    @Override
    public void onCancel() {
    }

    /**
     * The value is read from the event source. Example: slider at 10 with five stars selected and
     * exclude5star false calls applyModeToSelection(10, 5, true); with four stars selected, stars
     * stays 4.
     */
    void keyframeSliderStateChanged(ChangeEvent e) {
        int value = ((JSlider) e.getSource()).getValue();
        int stars = 4;
        if (fiveStarButton.isSelected()) {
            stars = 5;
        }
        controller.applyModeToSelection(value, stars, !visibleFlag);
    }

    /**
     * The shortcut modifier is checked before shift, so holding both steps by 5. Example: at 3, a
     * shift click asks for -7 and the slider clamps it to its minimum 0.
     */
    void decreaseButtonActionPerformed(ActionEvent e) {
        // menu shortcut key steps by 5, shift by 10
        int step = 1;
        if ((e.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
            step = 5;
        } else if ((e.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
            step = 10;
        }
        keyframeSlider.setValue(keyframeSlider.getValue() - step);
    }

    /**
     * Mirrors the decrease handler. Example: at 18, a shortcut click asks for 23 and the slider
     * settles on its maximum 20.
     */
    void increaseButtonActionPerformed(ActionEvent e) {
        // menu shortcut key steps by 5, shift by 10
        int step = 1;
        if ((e.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
            step = 5;
        } else if ((e.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
            step = 10;
        }
        keyframeSlider.setValue(keyframeSlider.getValue() + step);
    }

}
