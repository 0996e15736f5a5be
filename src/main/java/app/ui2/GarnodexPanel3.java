package app.ui2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;

import solvazo.FontScale;
import solvazo.MainWindow;
import solvazo.Messages;

/**
 * Visual garnodex refine options: smoothing strength with step buttons, multi-pass with its pass
 * count, accuracy, and the apply, refine and reset buttons. BatchProcessor also shows it as the
 * multi-pass dialog.
 */
public final class GarnodexPanel3 extends OptionsPanel {

	MainWindow host;

	/**
	 * The control values as MainWindow's garnodex reads them. They are set on the Swing thread by
	 * the change handlers, so the multi-pass worker reads a plain int for the pass count.
	 */
	private double smoothing;
	private float threshold;
	private int maxPasses;

	public GarnodexPanel3(MainWindow host) {
		// Must precede initComponents, which reads host.iconSet for the step buttons; a null host
		// throws there.
		this.host = host;
		initComponents();
	}

	/**
	 * Builds the controls and the layout. A second call, as BatchProcessor makes, rebuilds them
	 * with the default values.
	 */
	public final void initComponents() {
		// Clears the previous controls so that a second call does not add a second set beside
		// them.
		removeAll();
		// These must match the control defaults set below. Slider 10 gives 10 / 80 = 0.125,
		// accuracy 0 gives 0.001, and the spinner starts at 2. Those defaults are set before the
		// listeners are attached, so no handler corrects a mismatch.
		smoothing = 10 / 80.0;
		threshold = 0.001f;
		maxPasses = 2;
		titleLabel = new JLabel();
		smoothLabel = new JLabel();
		smoothSlider = new JSlider();
		decreaseButton = new JButton();
		increaseButton = new JButton();
		multiPassCheckBox = new JCheckBox();
		passesLabel = new JLabel();
		passesSpinner = new JSpinner();
		accuracyLabel = new JLabel();
		accuracySlider = new JSlider();
		applyButton = new JButton();
		refineButton = new JButton();
		resetButton = new JButton();

		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		setAlignmentX(0.2f);

		titleLabel.setFont(titleLabel.getFont().deriveFont(titleLabel.getFont().getStyle() | Font.BOLD, titleLabel.getFont().getSize() - 2));
		titleLabel.setForeground(new Color(120, 120, 120));
		titleLabel.setText(Messages.getString("GARNODEX.VISUAL"));

		smoothLabel.setFont(smoothLabel.getFont().deriveFont(smoothLabel.getFont().getSize() - 2f));
		smoothLabel.setText(Messages.getString("AVG.SMOOTH"));

		// Same scale as the simple garnodex slider, to which MainWindow syncs it: 0 to 50,
		// divided by 80.
		smoothSlider.setFont(titleLabel.getFont().deriveFont(FontScale.getInstance().getTinyFontSize()));
		smoothSlider.setMajorTickSpacing(10);
		// With the default minimum 0, the strongest smoothing is 50 / 80 = 0.625.
		smoothSlider.setMaximum(50);
		smoothSlider.setPaintLabels(true);
		smoothSlider.setPaintTicks(true);
		// Set before the listener is attached, so no change fires and smoothing keeps its value
		// from above.
		smoothSlider.setValue(10);
		smoothSlider.setPreferredSize(new Dimension(284, 41));
		smoothSlider.setRequestFocusEnabled(false);
		smoothSlider.addChangeListener(new SliderChangeListener2(this));

		decreaseButton.setIcon(host.iconSet.buttonMinusIcon);
		decreaseButton.setBorder(null);
		decreaseButton.setBorderPainted(false);
		decreaseButton.setDefaultCapable(false);
		decreaseButton.setHorizontalTextPosition(SwingConstants.CENTER);
		decreaseButton.setIconTextGap(0);
		decreaseButton.setMargin(new Insets(0, 0, 0, 0));
		decreaseButton.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(18),
				FontScale.getInstance().scaleInt(18)));
		// Both step buttons get the same kind of forwarder; onStepButtonAction tells them apart by
		// the event source.
		decreaseButton.addActionListener(new ProjectActionForwarder(this));

		increaseButton.setIcon(host.iconSet.buttonPlusIcon);
		increaseButton.setBorder(null);
		increaseButton.setBorderPainted(false);
		increaseButton.setDefaultCapable(false);
		increaseButton.setHorizontalTextPosition(SwingConstants.CENTER);
		increaseButton.setIconTextGap(0);
		increaseButton.setMargin(new Insets(0, 0, 0, 0));
		increaseButton.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(18),
				FontScale.getInstance().scaleInt(18)));
		increaseButton.addActionListener(new ProjectActionForwarder(this));

		multiPassCheckBox.setFont(multiPassCheckBox.getFont().deriveFont(multiPassCheckBox.getFont().getSize() - 2f));
		multiPassCheckBox.setText(Messages.getString("GARNODEX.MULTI.PASS"));
		multiPassCheckBox.addActionListener(new GarnodexRefineActionRelay(this));

		passesLabel.setFont(passesLabel.getFont().deriveFont(passesLabel.getFont().getSize() - 2f));
		passesLabel.setText(Messages.getString("GARNODEX.PASSES"));

		// Starts at 2 with range 1 to 10 and step 1; the start must equal maxPasses above.
		passesSpinner.setModel(new SpinnerNumberModel(2, 1, 10, 1));
		passesSpinner.addChangeListener(new PanelChangeListener2(this));

		accuracyLabel.setFont(accuracyLabel.getFont().deriveFont(accuracyLabel.getFont().getSize() - 2f));
		accuracyLabel.setText(Messages.getString("GARNODEX.ACCURACY"));

		// Accuracy mode -1, 0 or 1, labelled with the garnodex threshold each one gives.
		Hashtable<Integer, JLabel> accuracyLabels = new Hashtable<Integer, JLabel>();
		// Keys must stay within the slider range -1 to 1, and each label must match the threshold
		// handleSettingsChange sets for that mode.
		accuracyLabels.put(-1, new JLabel("0.005"));
		accuracyLabels.put(0, new JLabel("0.001"));
		accuracyLabels.put(1, new JLabel("0.0005"));
		// Uses the smoothing slider's tiny font, so that font has to be set before this loop.
		for (JLabel label : accuracyLabels.values()) {
			label.setFont(smoothSlider.getFont());
		}
		accuracySlider.setMinimum(-1);
		accuracySlider.setMaximum(1);
		accuracySlider.setValue(0);
		accuracySlider.setMajorTickSpacing(1);
		accuracySlider.setSnapToTicks(true);
		accuracySlider.setPaintTicks(true);
		accuracySlider.setLabelTable(accuracyLabels);
		accuracySlider.setPaintLabels(true);
		accuracySlider.setPreferredSize(new Dimension(150, 41));
		accuracySlider.setRequestFocusEnabled(false);
		accuracySlider.addChangeListener(new SettingsChangeListener(this));

		applyButton.setText(Messages.getString("GARNODEX.APPLY"));
		applyButton.addActionListener(new PanelActionListener(this));

		refineButton.setText(Messages.getString("GARNODEX.REFINE"));
		refineButton.addActionListener(new PanelActionListener2(this));

		resetButton.setText(Messages.getString("RESET"));
		resetButton.addActionListener(new ResetActionListener2(this));

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Three rows under the title: smoothing, multi-pass settings, and the buttons aligned to
		// the trailing edge.
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(titleLabel)
						.addGroup(layout.createSequentialGroup()
								.addComponent(smoothLabel)
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(decreaseButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(smoothSlider, GroupLayout.PREFERRED_SIZE, 284, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(increaseButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE))
						.addGroup(layout.createSequentialGroup()
								.addComponent(multiPassCheckBox)
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(passesLabel)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(passesSpinner, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
								.addGap(18, 18, 18)
								.addComponent(accuracyLabel)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(accuracySlider, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
						.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
								.addComponent(applyButton)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(refineButton)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(resetButton))
		);
		layout.setVerticalGroup(
				layout.createSequentialGroup()
						.addComponent(titleLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
								.addComponent(smoothLabel)
								.addComponent(decreaseButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
								.addComponent(smoothSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(increaseButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
								.addComponent(multiPassCheckBox)
								.addComponent(passesLabel)
								.addComponent(passesSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(accuracyLabel)
								.addComponent(accuracySlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(applyButton)
								.addComponent(refineButton)
								.addComponent(resetButton))
		);

		// The new check box starts unticked, so this disables the pass controls until multi-pass
		// is chosen.
		refreshEdits();
	}

	public final JSlider getSmoothSlider() {
		return smoothSlider;
	}

	/**
	 * Read by the multi-pass run, which goes off the Swing thread.
	 */
	public final int getMaxPasses() {
		return maxPasses;
	}

	public final void setMaxPasses(int passes) {
		// maxPasses is not written here; it follows only when onPanelChange reads the spinner.
		passesSpinner.setValue(passes);
	}

	/**
	 * -1 for the coarse threshold 0.005, 0 for 0.001 and 1 for the fine 0.0005.
	 */
	public final int getAccuracyMode() {
		return accuracySlider.getValue();
	}

	public final void setAccuracyMode(int mode) {
		accuracySlider.setValue(mode);
	}

	/**
	 * Queues ButtonStateUpdater, which enables the controls for the photos now loaded.
	 */
	public final void refreshState() {
		// Always queued, even from the Swing thread, so it runs after the current event has
		// finished.
		SwingUtilities.invokeLater(new ButtonStateUpdater(this));
	}

	/**
	 * The pass count is only edited for a multi-pass run.
	 */
	final void refreshEdits() {
		passesLabel.setEnabled(multiPassCheckBox.isSelected());
		passesSpinner.setEnabled(multiPassCheckBox.isSelected());
	}

	/**
	 * Opening the section smooths the visual brightness into the targets that apply and refine
	 * correct towards.
	 */
	@Override
	public final void apply() {
		// Both tasks are queued in this order, so the refresh runs before the buttons are updated.
		SwingUtilities.invokeLater(new RefreshTask());
		refreshState();
	}

	/**
	 * Cancelling leaves the controls and the host's values as they are.
	 */
	@Override
	public final void onCancel() {
	}

	/**
	 * Apply: hands the smoothing and the threshold to MainWindow and starts the visual garnodex;
	 * with multi-pass ticked, MainWindow queues the passes.
	 */
	static void onPanelAction(GarnodexPanel3 panel) {
		// Both values reach the host before the run starts, so the run uses the current controls.
		panel.host.garnodexSmoothing = panel.smoothing;
		panel.host.tolerance = panel.threshold;
		panel.host.startGarnodex(panel.multiPassCheckBox.isSelected());
		panel.refreshState();
	}

	/**
	 * Refine: the same hand-over, then another pass over the existing garnodex.
	 */
	final void onAction(ActionEvent event) {
		host.garnodexSmoothing = smoothing;
		host.tolerance = threshold;
		host.refineGarnodex(multiPassCheckBox.isSelected());
		refreshState();
	}

	static void onResetAction(GarnodexPanel3 panel) {
		// Only the host's garnodex is reset; the sliders, spinner and check box keep their values.
		panel.host.resetGarnodex();
		panel.refreshState();
	}

	/**
	 * Both step buttons: the menu shortcut key steps by 5, Shift by 10; the slider clamps to its
	 * range.
	 */
	static void onStepButtonAction(GarnodexPanel3 panel, ActionEvent event) {
		// The shortcut key is tested first, so holding it together with Shift steps by 5. For
		// example, at 48, Shift on increase asks for 58 and the slider keeps 50.
		int step = 1;
		if ((event.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
			step = 5;
		} else if ((event.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
			step = 10;
		}
		// Any other source, including the increase button, steps upwards.
		if (event.getSource() == panel.decreaseButton) {
			step = -step;
		}
		panel.smoothSlider.setValue(panel.smoothSlider.getValue() + step);
	}

	/**
	 * A new smoothing smooths the visual targets again once the drag ends.
	 */
	static void onSliderChange(GarnodexPanel3 panel, ChangeEvent event) {
		JSlider source = (JSlider) event.getSource();
		// Intermediate values of a drag are skipped; only the value at release is used.
		if (!source.getValueIsAdjusting()) {
			// For example, slider 20 gives 20 / 80 = 0.25.
			panel.smoothing = source.getValue() / 80.0;
			// While the panel is hidden, only the field changes; the host gets the value with the
			// next apply or refine.
			if (panel.isShowing()) {
				panel.host.garnodexSmoothing = panel.smoothing;
				SwingUtilities.invokeLater(new RefreshTask());
			}
		}
	}

	/**
	 * Accuracy: -1 gives 0.005, 1 gives 0.0005 and any other mode 0.001, as in BatchProcessor.
	 */
	final void handleSettingsChange(ChangeEvent event) {
		if (accuracySlider.getValueIsAdjusting()) {
			return;
		}
		// Must agree with the labels in initComponents; a mode outside -1 to 1 falls to 0.001.
		switch (accuracySlider.getValue()) {
			case -1:
				threshold = 0.005f;
				break;
			case 1:
				threshold = 0.0005f;
				break;
			default:
				threshold = 0.001f;
		}
	}

	static void onPanelChange(GarnodexPanel3 panel) {
		// The model was built from int arguments, so its values are Integer and the cast holds.
		panel.maxPasses = (Integer) panel.passesSpinner.getValue();
	}

	private JLabel titleLabel;
	private JLabel smoothLabel;
	private JButton decreaseButton;
	private JButton increaseButton;
	private JLabel passesLabel;
	private JSpinner passesSpinner;
	private JLabel accuracyLabel;
	private JSlider accuracySlider;
	/**
	 * Package-visible for ButtonStateUpdater, which enables them.
	 */
	JButton applyButton;
	JButton resetButton;
	JButton refineButton;
	JCheckBox multiPassCheckBox;
	JSlider smoothSlider;
}
