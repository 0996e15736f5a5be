/*
 * Builds the holy grail section from three sliders in hundredths (rotation, flicker and offset),
 * each with a label and minus and plus step buttons. The step and double-click handlers only set a
 * slider value. recalculate runs from the three change handlers once a slider is not adjusting,
 * and from applyHolyGrail. It passes the values to host.recalculateExposure only while the panel
 * is showing. The static defaultRotation is shared by all instances and is where the rotation
 * starts, resets to and returns to on a double click.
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
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;

import solvazo.FontScale;
import solvazo.MainWindow;
import solvazo.Messages;

/**
 * Holy grail options: rotation, flicker and offset sliders with step buttons, the three values
 * MainWindow.recalculateExposure takes, and a button that applies them again. Only the rotation
 * is stored with the sequence, as "HGRotate".
 */
public final class ActionPanel extends OptionsPanel {

	/**
	 * Rotation a newly loaded folder starts with.
	 */
	public static int defaultRotation = 0;

	/**
	 * Window whose iconSet supplies the step button icons and whose recalculateExposure receives
	 * the slider values.
	 */
	MainWindow host;

	/**
	 * host is assigned before initComponents because building the step buttons reads host.iconSet.
	 */
	public ActionPanel(MainWindow host) {
		this.host = host;
		initComponents();
	}

	private void initComponents() {
		// Every component is created before any is configured, since later steps read one another:
		// flickerLabel copies rotationLabel's font and size, and initSlider uses titleLabel's
		// font.
		titleLabel = new JLabel();
		rotationLabel = new JLabel();
		rotationSlider = new JSlider();
		rotationDecreaseButton = new JButton();
		rotationIncreaseButton = new JButton();
		flickerLabel = new JLabel();
		flickerSlider = new JSlider();
		flickerDecreaseButton = new JButton();
		flickerIncreaseButton = new JButton();
		offsetLabel = new JLabel();
		offsetSlider = new JSlider();
		offsetDecreaseButton = new JButton();
		offsetIncreaseButton = new JButton();
		applyButton = new JButton();

		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		setAlignmentX(0.2f);

		// The title is bold and two points smaller than the default label font, in gray.
		titleLabel.setFont(titleLabel.getFont().deriveFont(titleLabel.getFont().getStyle() | Font.BOLD, titleLabel.getFont().getSize() - 2));
		titleLabel.setForeground(new Color(120, 120, 120));
		titleLabel.setText(Messages.getString("BUTTON.PREPARE.HOLY.GRAIL"));

		// Each row: a label whose double click restores the default, a minus button, the slider
		// and a plus button. All three sliders run in hundredths.
		rotationLabel.setFont(rotationLabel.getFont().deriveFont(rotationLabel.getFont().getSize() - 2f));
		rotationLabel.setText(Messages.getString("HOLY.GRAIL.ROTATION"));
		// Width scales from 70 with the font scale; flickerLabel and offsetLabel copy this
		// preferred size, so the three sliders start at the same x.
		rotationLabel.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(70),
				rotationLabel.getPreferredSize().height));
		rotationLabel.addMouseListener(new ClickHandler(this));
		// Rotation runs from -100 to 100 and starts at defaultRotation as it is when the panel is
		// built.
		initSlider(rotationSlider, -100, defaultRotation);
		rotationSlider.addChangeListener(new SliderChangeListener3(this));
		initStepButton(rotationDecreaseButton, host.iconSet.buttonMinusIcon);
		rotationDecreaseButton.addActionListener(new SecondaryActionListener(this));
		initStepButton(rotationIncreaseButton, host.iconSet.buttonPlusIcon);
		rotationIncreaseButton.addActionListener(new PrimaryActionListener(this));

		flickerLabel.setFont(rotationLabel.getFont());
		flickerLabel.setText(Messages.getString("HOLY.GRAIL.FLICKER"));
		flickerLabel.setPreferredSize(rotationLabel.getPreferredSize());
		flickerLabel.addMouseListener(new ClickListener(this));
		// Flicker has no negative side: it runs from 0 to 100 and starts at 0.
		initSlider(flickerSlider, 0, 0);
		flickerSlider.addChangeListener(new PanelChangeListener(this));
		// Both flicker step buttons share one handler, which tells them apart by the source.
		initStepButton(flickerDecreaseButton, host.iconSet.buttonMinusIcon);
		flickerDecreaseButton.addActionListener(new SequenceActionListener(this));
		initStepButton(flickerIncreaseButton, host.iconSet.buttonPlusIcon);
		flickerIncreaseButton.addActionListener(new SequenceActionListener(this));

		offsetLabel.setFont(rotationLabel.getFont());
		offsetLabel.setText(Messages.getString("HOLY.GRAIL.OFFSET"));
		offsetLabel.setPreferredSize(rotationLabel.getPreferredSize());
		offsetLabel.addMouseListener(new DoubleClickListener(this));
		// Offset runs from -100 to 100, starting at 0.
		initSlider(offsetSlider, -100, 0);
		offsetSlider.addChangeListener(new HolyGrailStateChangeRelay(this));
		initStepButton(offsetDecreaseButton, host.iconSet.buttonMinusIcon);
		offsetDecreaseButton.addActionListener(new ActionForwardListener(this));
		initStepButton(offsetIncreaseButton, host.iconSet.buttonPlusIcon);
		offsetIncreaseButton.addActionListener(new PanelActionListener3(this));

		applyButton.setText(Messages.getString("BUTTON.MATCH.HOLY.GRAIL"));
		applyButton.addActionListener(new HolyGrailActionRelay(this));

		// Horizontally the layout is the title, then four columns of labels, minus buttons,
		// 284-wide sliders and plus buttons, then the apply button at the trailing edge;
		// vertically each row is centered.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(titleLabel)
						.addGroup(layout.createSequentialGroup()
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(rotationLabel)
										.addComponent(flickerLabel)
										.addComponent(offsetLabel))
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(rotationDecreaseButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
										.addComponent(flickerDecreaseButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
										.addComponent(offsetDecreaseButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(rotationSlider, GroupLayout.PREFERRED_SIZE, 284, GroupLayout.PREFERRED_SIZE)
										.addComponent(flickerSlider, GroupLayout.PREFERRED_SIZE, 284, GroupLayout.PREFERRED_SIZE)
										.addComponent(offsetSlider, GroupLayout.PREFERRED_SIZE, 284, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(rotationIncreaseButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
										.addComponent(flickerIncreaseButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
										.addComponent(offsetIncreaseButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)))
						.addComponent(applyButton, GroupLayout.Alignment.TRAILING)
		);
		layout.setVerticalGroup(
				layout.createSequentialGroup()
						.addComponent(titleLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
								.addComponent(rotationLabel)
								.addComponent(rotationDecreaseButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
								.addComponent(rotationSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(rotationIncreaseButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE))
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
								.addComponent(flickerLabel)
								.addComponent(flickerDecreaseButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
								.addComponent(flickerSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(flickerIncreaseButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE))
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
								.addComponent(offsetLabel)
								.addComponent(offsetDecreaseButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
								.addComponent(offsetSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(offsetIncreaseButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(applyButton)
		);
	}

	private void initSlider(JSlider slider, int minimum, int value) {
		// Slider labels use the tiny font size derived from titleLabel's font, so titleLabel must
		// exist before this call.
		slider.setFont(titleLabel.getFont().deriveFont(FontScale.getInstance().getTinyFontSize()));
		slider.setMinimum(minimum);
		// Every slider ends at 100; with ticks every 50, a slider from -100 shows the labels -100,
		// -50, 0, 50 and 100, and one from 0 shows 0, 50 and 100.
		slider.setMaximum(100);
		slider.setValue(value);
		slider.setMajorTickSpacing(50);
		slider.setPaintLabels(true);
		slider.setPaintTicks(true);
		slider.setPreferredSize(new Dimension(284, 41));
		// Clicking the slider does not request focus.
		slider.setRequestFocusEnabled(false);
	}

	private void initStepButton(JButton button, Icon icon) {
		// Makes an icon-only square step button with no border or margin, its side scaled from 18.
		button.setIcon(icon);
		button.setBorder(null);
		button.setBorderPainted(false);
		button.setDefaultCapable(false);
		button.setHorizontalTextPosition(SwingConstants.CENTER);
		button.setIconTextGap(0);
		button.setMargin(new Insets(0, 0, 0, 0));
		button.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(18),
				FontScale.getInstance().scaleInt(18)));
	}

	/**
	 * Gives whole hundredths as a float: a slider at 25 gives 25.0, not 0.25. getStateValue gives
	 * the divided form.
	 */
	public final float getRotation() {
		return rotationSlider.getValue();
	}

	public final void setRotation(float rotation) {
		// Rounds to the nearest whole step, so 12.4 gives 12 and 12.5 gives 13; values beyond
		// -100..100 are clamped by the slider.
		rotationSlider.setValue(Math.round(rotation));
	}

	/**
	 * The rotation as the gain recalculateExposure tilts the curve by: 100 gives 1.
	 */
	public final float getStateValue() {
		// Divides by a float literal, so 25 gives 0.25 rather than integer 0.
		return rotationSlider.getValue() / 100f;
	}

	/**
	 * Back to the defaults when a folder is loaded; the rotation stored with it is set afterwards.
	 */
	public final void resetState() {
		// Each setValue that changes a value notifies the slider's change listeners; recalculate
		// only acts while the panel is showing.
		rotationSlider.setValue(defaultRotation);
		flickerSlider.setValue(0);
		offsetSlider.setValue(0);
	}

	/**
	 * The holy grail toggle opens this section and recalculates with no flicker and no offset, so
	 * the sliders show that.
	 */
	@Override
	public final void apply() {
		// Only flicker and offset are zeroed; the rotation keeps its value.
		flickerSlider.setValue(0);
		offsetSlider.setValue(0);
	}

	/**
	 * Nothing is undone on cancel; the sliders keep their values.
	 */
	@Override
	public final void onCancel() {
	}

	/**
	 * The sliders apply only while this section is open, not when a folder load sets them.
	 */
	private void recalculate() {
		// The argument order is offset, flicker, rotation, each divided by 100: offset -30,
		// flicker 40 and rotation 100 send -0.3, 0.4 and 1.0.
		if (isShowing()) {
			host.recalculateExposure(offsetSlider.getValue() / 100f, flickerSlider.getValue() / 100f, getStateValue());
		}
	}

	/**
	 * The menu shortcut key steps by 5, Shift by 10; the slider clamps to its range.
	 */
	private static int step(ActionEvent event) {
		// The modifiers are tested in order, so holding both the shortcut key and Shift steps by
		// 5; with neither held the step is 1.
		if ((event.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
			return 5;
		} else if ((event.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
			return 10;
		}
		return 1;
	}

	/**
	 * Applies the current slider values again; the event is ignored, and nothing happens while the
	 * panel is not showing.
	 */
	final void applyHolyGrail(ActionEvent event) {
		recalculate();
	}

	// A double click on a row label restores that row's default.
	final void onMouseClick(MouseEvent event) {
		// A click count above 1 means a double or later click; single clicks do nothing.
		if (event.getClickCount() > 1) {
			// Uses the current defaultRotation, so a changed default applies here too.
			rotationSlider.setValue(defaultRotation);
		}
	}

	final void onClick(MouseEvent event) {
		if (event.getClickCount() > 1) {
			flickerSlider.setValue(0);
		}
	}

	final void onDoubleClick(MouseEvent event) {
		if (event.getClickCount() > 1) {
			offsetSlider.setValue(0);
		}
	}

	// Each slider applies once its drag ends.
	final void onSliderChange(ChangeEvent event) {
		// Button steps and programmatic setValue calls are not adjusting, so they recalculate at
		// once; during a drag only the final value does.
		if (!rotationSlider.getValueIsAdjusting()) {
			recalculate();
		}
	}

	final void flickerSliderChanged(ChangeEvent event) {
		if (!flickerSlider.getValueIsAdjusting()) {
			recalculate();
		}
	}

	final void offsetSliderChanged(ChangeEvent event) {
		if (!offsetSlider.getValueIsAdjusting()) {
			recalculate();
		}
	}

	final void onSecondaryAction(ActionEvent event) {
		// Subtracts the step from the rotation; at -98 with Shift held, the result -108 is clamped
		// to -100.
		rotationSlider.setValue(rotationSlider.getValue() - step(event));
	}

	final void onPrimaryAction(ActionEvent event) {
		rotationSlider.setValue(rotationSlider.getValue() + step(event));
	}

	final void handleSequenceAction(ActionEvent event) {
		// A decrease is recognised by identity with flickerDecreaseButton; any other source
		// increases.
		if (event.getSource() == flickerDecreaseButton) {
			flickerSlider.setValue(flickerSlider.getValue() - step(event));
		} else {
			flickerSlider.setValue(flickerSlider.getValue() + step(event));
		}
	}

	final void forwardAction(ActionEvent event) {
		// Lowers the offset by the step; the matching increase is in actionPerformedDelegate.
		offsetSlider.setValue(offsetSlider.getValue() - step(event));
	}

	final void actionPerformedDelegate(ActionEvent event) {
		// Raises the offset by the step; for example, 95 plus 10 is clamped to 100.
		offsetSlider.setValue(offsetSlider.getValue() + step(event));
	}

	/**
	 * These components are created in initComponents and are not replaced afterwards.
	 */
	private JLabel titleLabel;
	private JLabel rotationLabel;
	private JSlider rotationSlider;
	private JButton rotationDecreaseButton;
	private JButton rotationIncreaseButton;
	private JLabel flickerLabel;
	private JSlider flickerSlider;
	private JButton flickerDecreaseButton;
	private JButton flickerIncreaseButton;
	private JLabel offsetLabel;
	private JSlider offsetSlider;
	private JButton offsetDecreaseButton;
	private JButton offsetIncreaseButton;
	private JButton applyButton;
}
