/*
 * Builds a Swing options panel whose luminance, contrast, hue and time-span controls decide which
 * rows of the main window's photo table stay selected. Control events arrive at the static
 * handlers near the end, and most of them end in applyFilter, which queues a FilterWorker tagged
 * "FILTER" on MainWindow.taskQueue instead of filtering on the spot. filterByBrightness,
 * filterByContrast and filterByHue each read one value per photo for the given row indexes,
 * optionally pass the values through com.drew.imaging.iw8hKvpp.WM40FSOz, and store the result back
 * on the photo. Each then adds or removes every row by comparing the difference with cutoffs taken
 * from the shadows and highlights sliders. filterByTime keeps rows whose create time of day lies
 * in the spinner span, but only after apply has called updateTimeFields and found a date on every
 * photo. All passes report progress under the same "FILTER" key, in thirds of three times the list
 * size.
 */
package app.ui2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerListModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

import solvazo.FontScale;
import solvazo.SolvaZoMain;
import solvazo.MainWindow;
import solvazo.Messages;
import solvazo.photo.PhotoSettings;

/**
 * Subclass of OptionsPanel that the main window drives through apply and onCancel. Besides its
 * components, its only state is the controller reference and the filterActive flag. The static
 * handlers below take the panel as a parameter and work on its package-visible fields.
 */
public final class FilterPanel extends OptionsPanel {

	/**
	 * Main window that owns photoList, the table, iconSet and the tasks used here. It has to be
	 * assigned before initComponents runs, because initComponents reads controller.iconSet for
	 * every plus and minus icon.
	 */
	MainWindow controller;

	/**
	 * Gate for filterByTime, set only by updateTimeFields from photoList.allHaveDate. It starts
	 * false, so the time-span filter has no effect until apply has run at least once.
	 */
	boolean filterActive = false;

	/**
	 * Runs when the panel is applied: it starts the controller's contrast task, turns
	 * zoom-to-selection on, and then refreshes the time controls. updateTimeFields comes last, so
	 * filterActive and the enabled state of the spinners match the photo list at the moment of
	 * applying.
	 */
	@Override
	public final void apply() {

		controller.startContrastTask();
		controller.setZoomToSelection(true);
		this.updateTimeFields();

	}

	/**
	 * Reverses what apply switched on. It clears the recalcGarnodex data and both groups of
	 * photoList fields, refreshes the selection view, drops every table row from the selection and
	 * turns zoom-to-selection off. The table is cleared after refreshSelection, so the panel
	 * leaves no rows selected.
	 */
	@Override
	public final void onCancel() {

		controller.recalcGarnodex.clearData();
		controller.photoList.clearFirstFields();
		controller.photoList.clearSecondFields();

		controller.refreshSelection();
		controller.getTable().clearSelection();
		controller.setZoomToSelection(false);

	}

	/**
	 * Makes exactly one of two groups in the time-span panel usable. When every photo has a date,
	 * the start and end spinners and labels are enabled, and the notice and migrate button are
	 * hidden. When any photo lacks a date, the spinners and labels are disabled, and the notice
	 * and migrate button appear. The result is also kept in filterActive for filterByTime.
	 */
	final void updateTimeFields() {
		filterActive = controller.photoList.allHaveDate();
		startHourSpinner.setEnabled(filterActive);
		endHourSpinner.setEnabled(filterActive);
		startMinuteSpinner.setEnabled(filterActive);

		endMinuteSpinner.setEnabled(filterActive);

		startTimeLabel.setEnabled(filterActive);
		endTimeLabel.setEnabled(filterActive);

		noDateTimeLabel.setVisible(!filterActive);
		migrateDatesButton.setVisible(!filterActive);
	}

	/**
	 * Filtering is deferred: the panel is handed to a new FilterWorker under the key "FILTER",
	 * appended to MainWindow.taskQueue.queue, and the method returns at once. Every call adds
	 * another job, so a burst of changes, such as several step-button clicks, queues one job per
	 * change.
	 */
	public final void applyFilter() {

		FilterWorker job = new FilterWorker(this, "FILTER");

		MainWindow.taskQueue.queue.add(job);

	}

	/**
	 * Order matters here: controller first, then initComponents to create the components, then the
	 * start states, then the license gating, then the spinner editor settings. Each later step
	 * touches components that exist only after initComponents.
	 */
	public FilterPanel(MainWindow controller) {

		this.controller = controller;

		initComponents();

		// the infinity check boxes start selected, so the highlights controls start disabled
		luminanceHighlightsSlider.setEnabled(false);
		luminanceHighlightsDecreaseButton.setEnabled(false);
		luminanceHighlightsIncreaseButton.setEnabled(false);
		contrastHighlightsSlider.setEnabled(false);
		contrastHighlightsDecreaseButton.setEnabled(false);
		contrastHighlightsIncreaseButton.setEnabled(false);
		hueHighlightsSlider.setEnabled(false);
		hueHighlightsDecreaseButton.setEnabled(false);
		hueHighlightsIncreaseButton.setEnabled(false);
		// the garnodex check boxes start unselected, so the garnodex controls start hidden
		luminanceGarnodexSlider.setVisible(false);
		luminanceGarnodexDecreaseButton.setVisible(false);
		luminanceGarnodexIncreaseButton.setVisible(false);
		contrastGarnodexSlider.setVisible(false);
		contrastGarnodexDecreaseButton.setVisible(false);
		contrastGarnodexIncreaseButton.setVisible(false);
		hueGarnodexSlider.setVisible(false);
		hueGarnodexDecreaseButton.setVisible(false);
		hueGarnodexIncreaseButton.setVisible(false);
		// resetSliders only sets values and box states. The hidden garnodex controls and disabled
		// highlights controls set just above are what make the visible controls match those states
		// at start-up.
		resetSliders();

		// Read once while the panel is built. This single flag drives every paid control in the
		// list that follows: the three garnodex boxes, the smooth and shadows sliders with their
		// step buttons, the infinity boxes and the filter button.
		boolean isCommercial = (SolvaZoMain.license.isCommercial() && SolvaZoMain.license
				.isDemo());
		luminanceGarnodexCheckBox.setEnabled(isCommercial);
		contrastGarnodexCheckBox.setEnabled(isCommercial);
		hueGarnodexCheckBox.setEnabled(isCommercial);
		luminanceSmoothSlider.setEnabled(isCommercial);
		luminanceSmoothDecreaseButton.setEnabled(isCommercial);
		luminanceSmoothIncreaseButton.setEnabled(isCommercial);
		luminanceShadowsSlider.setEnabled(isCommercial);
		luminanceShadowsDecreaseButton.setEnabled(isCommercial);
		luminanceShadowsIncreaseButton.setEnabled(isCommercial);
		contrastSmoothSlider.setEnabled(isCommercial);
		contrastSmoothDecreaseButton.setEnabled(isCommercial);
		contrastSmoothIncreaseButton.setEnabled(isCommercial);
		contrastShadowsSlider.setEnabled(isCommercial);
		contrastShadowsDecreaseButton.setEnabled(isCommercial);
		contrastShadowsIncreaseButton.setEnabled(isCommercial);
		hueSmoothSlider.setEnabled(isCommercial);
		hueSmoothDecreaseButton.setEnabled(isCommercial);
		hueSmoothIncreaseButton.setEnabled(isCommercial);
		hueShadowsSlider.setEnabled(isCommercial);
		hueShadowsDecreaseButton.setEnabled(isCommercial);
		hueShadowsIncreaseButton.setEnabled(isCommercial);
		luminanceInfinityCheckBox.setEnabled(isCommercial);
		contrastInfinityCheckBox.setEnabled(isCommercial);
		hueInfinityCheckBox.setEnabled(isCommercial);
		filterImagesButton.setEnabled(isCommercial);
		// Uses the inverse of the same flag, so the commercial notice shows exactly when the
		// filter button and the paid sliders are disabled.
		commercialLabel.setVisible(!isCommercial);
		// End hour "24" with end minute "00" gives 24 * 60 = 1440 minutes in filterByTime, one
		// above the last minute of a day at 23:59 (1439). Since the end is exclusive, the default
		// span 00:00 to 24:00 takes in every time of day. The statements after this center the
		// four spinner texts and make them read-only, so values change only through the spinner
		// arrows or from code.
		endHourSpinner.setValue("24");

		((JSpinner.ListEditor) startHourSpinner.getEditor()).getTextField().setHorizontalAlignment(
				JTextField.CENTER);
		((JSpinner.ListEditor) endHourSpinner.getEditor()).getTextField().setHorizontalAlignment(
				JTextField.CENTER);
		((JSpinner.ListEditor) startMinuteSpinner.getEditor()).getTextField().setHorizontalAlignment(
				JTextField.CENTER);
		((JSpinner.ListEditor) endMinuteSpinner.getEditor()).getTextField().setHorizontalAlignment(
				JTextField.CENTER);
		((JSpinner.ListEditor) startHourSpinner.getEditor()).getTextField().setEditable(false);
		((JSpinner.ListEditor) endHourSpinner.getEditor()).getTextField().setEditable(false);
		((JSpinner.ListEditor) startMinuteSpinner.getEditor()).getTextField().setEditable(false);
		((JSpinner.ListEditor) endMinuteSpinner.getEditor()).getTextField().setEditable(false);

	}

	/**
	 * Puts every filter control back to its start values. It is called both at construction and by
	 * the reset handler. Highlights sliders are not given a value here. Each setValue that
	 * actually changes a slider fires that slider's change listeners, so one reset can produce
	 * several change events.
	 */
	final void resetSliders() {
		// The infinity boxes are ticked before the shadows sliders move, so any shadows handler
		// that runs during this reset already sees infinity on. The shadows handlers mirror
		// highlights only while their box is ticked.
		luminanceInfinityCheckBox.setSelected(true);
		contrastInfinityCheckBox.setSelected(true);
		hueInfinityCheckBox.setSelected(true);

		// setSelected fires item events but not action events. Because of that, the garnodex
		// slider visibility and smooth enablement are not updated by these calls.
		luminanceGarnodexCheckBox.setSelected(false);
		contrastGarnodexCheckBox.setSelected(false);
		hueGarnodexCheckBox.setSelected(false);

		// Garnodex sliders return to 0, the middle of their -100 to 100 range. The next time a
		// garnodex box is ticked, the factor starts at 0 / 150 = 0.0.
		luminanceGarnodexSlider.setValue(0);
		contrastGarnodexSlider.setValue(0);
		hueGarnodexSlider.setValue(0);
		// Smooth at 0 with every garnodex box unticked makes smooth false in all three filterBy
		// methods. Each photo's difference is then taken as 0.0, and only the shadows and
		// highlights tolerances decide the selection.
		luminanceSmoothSlider.setValue(0);
		contrastSmoothSlider.setValue(0);
		hueSmoothSlider.setValue(0);
		// Shadows at 0 give tolerance = 2 - 0 / 50 = 2 and a lower cutoff of -0.2, the widest
		// setting.
		luminanceShadowsSlider.setValue(0);
		contrastShadowsSlider.setValue(0);
		hueShadowsSlider.setValue(0);
		((JSpinner.ListEditor) startHourSpinner.getEditor()).getTextField().setValue("00");
		((JSpinner.ListEditor) startMinuteSpinner.getEditor()).getTextField().setValue("00");
		((JSpinner.ListEditor) endHourSpinner.getEditor()).getTextField().setValue("24");
		((JSpinner.ListEditor) endMinuteSpinner.getEditor()).getTextField().setValue("00");

	}

	/**
	 * Hue pass over the given table rows. It has the same structure as filterByBrightness, but
	 * reads outputHeight, keeps its reference value in jpegQuality, and reports progress in the
	 * final third (2n + j of 3n, n being the whole photo list). Unlike the other two passes, it
	 * removes a row under one combined condition.
	 */
	public final void filterByHue(final int[] images) {

		// smooth is true when the hue garnodex box is ticked or the smooth slider is above 0. It
		// decides both whether WM40FSOz is called and whether jpegQuality gets a number or null.
		boolean smooth = (hueGarnodexCheckBox.isSelected() || hueSmoothSlider.getValue() > 0);

		// An empty row array ends the pass before any photo field or selection changes.
		if (images.length == 0)
			return;

		// One slot per row, in images order. A photo whose outputHeight is null leaves 0.0 in its
		// slot. That 0.0 is still passed to WM40FSOz with the rest, while the selection loop below
		// skips the row.
		double listLuma[] = new double[images.length];

		for (int i = 0; i < images.length; i++) {
			Double val;
			if ((val = controller.photoList.getPhoto(images[i]).outputHeight) != null)
				listLuma[i] = val;

		}

		if (smooth) {

			// A ticked box wins over any smooth slider value, because it is tested first; for
			// example, a garnodex slider at 45 passes 45 / 150 = 0.3.
			if (hueGarnodexCheckBox.isSelected()) {
				// The garnodex factor is slider / 150, so the range is about -0.667 to 0.667.
				listLuma = com.drew.imaging.iw8hKvpp.WM40FSOz(listLuma, hueGarnodexSlider.getValue() / 150.0);

			} else {

				// Below 8 rows, the one-argument WM40FSOz form is used, which receives no slider
				// amount, so on short selections any smooth value above 0 behaves the same. From 8
				// rows on, the call also gets photoList.size(), the row indexes and the slider
				// over 80, at most 50 / 80 = 0.625.
				if (listLuma.length < 8) {
					listLuma = com.drew.imaging.iw8hKvpp.WM40FSOz(listLuma);

				} else {
					listLuma = com.drew.imaging.iw8hKvpp.WM40FSOz(controller.photoList.size(), images,
							listLuma, hueSmoothSlider.getValue() / 80.0);

				}

			}

		}

		// jpegQuality is overwritten for every listed row: with the value from WM40FSOz when
		// smooth is on, and with null when it is off. This keeps a value from an earlier smoothed
		// run from being used for these rows. The loop must finish before the selection loop reads
		// jpegQuality.
		for (int i = 0; i < images.length; i++) {

			if (smooth) {
				controller.photoList.getPhoto(images[i]).jpegQuality = new Double(listLuma[i]);
			} else {
				controller.photoList.getPhoto(images[i]).jpegQuality = null;
			}

		}

		for (int j = 0; j < images.length; j++) {

			// Progress is reported only when the whole photo list has more than 1000 entries. The
			// position 2n + j uses the list size n, not the number of rows passed in.
			if (controller.photoList.size() > 1000)
				MainWindow.updateMainProgress("FILTER", "Filtering",
						controller.photoList.size() * 2 + j, controller.photoList.size() * 3);

			PhotoSettings photo = null;

			// Rows whose photo is null or has no outputHeight are skipped and keep whatever
			// selection they had before the pass.
			if (((photo = controller.photoList.getPhoto(images[j])) != null)
					&& photo.outputHeight != null) {

				// Both tolerances run from 2 down to 0: shadows 0 gives 2 and shadows 100 gives 0,
				// while highlights 100 gives 2 and highlights 0 gives 0. Divided by 10, they
				// become cutoffs between 0.0 and 0.2.
				Float tolerance = 2 - (hueShadowsSlider.getValue() / 50f);
				Float tolerance2 = 2 - ((100 - hueHighlightsSlider.getValue()) / 50f);
				// With smooth on, luma is the photo's outputHeight minus its jpegQuality from the
				// loop above. With smooth off it is 0, so the row is kept unless a tolerance has
				// reached 0.
				double luma = (smooth) ? (photo.outputHeight.doubleValue() - photo.jpegQuality
						.doubleValue()) : 0;
				// A row stays selected only when -tolerance / 10 < luma < tolerance2 / 10. With
				// infinity on and shadows at 30, highlights is 70 and both tolerances are 2 - 0.6
				// = 1.4, so luma 0.1 keeps the row while 0.15 or -0.14 removes it. At shadows 100
				// the lower cutoff is -0.0, and 0.0 <= -0.0 holds, so even luma 0 is removed.
				if (luma <= -tolerance / 10 || luma >= tolerance2 / 10)
					controller.getTable().removeRowSelectionInterval(images[j], images[j]);
				else
					controller.getTable().addRowSelectionInterval(images[j], images[j]);
			}

		}
	}

	/**
	 * Time-of-day pass over the given rows. Each photo's create date is parsed, turned into
	 * minutes after midnight and compared with the start and end spinners. Matching rows are added
	 * to the selection and others removed. Rows without a photo or date, or whose date or spinner
	 * text cannot be parsed, are left as they were. Progress shares the 2n + i band with the hue
	 * pass.
	 */
	public final void filterByTime(final int images[]) {

		// Returns without touching anything when the row array is empty, or when updateTimeFields
		// has not found a date on every photo.
		if (!filterActive || images.length == 0)
			return;

		for (int i = 0; i < images.length; i++) {

			if (controller.photoList.size() > 1000)
				MainWindow.updateMainProgress("FILTER", "Filtering",
						controller.photoList.size() * 2 + i, controller.photoList.size() * 3);

			PhotoSettings photo = controller.photoList.getPhoto(images[i]);
			String createDate = (photo != null) ? photo.getCreateDate() : null;
			// A "T" between date and time, as in ISO 8601 strings, is turned into a space so the
			// single pattern below reads both forms. createDate is read only when the photo
			// exists.
			String dateTimeString = (createDate != null) ? createDate.replace("T", " ") : null;
			if (photo != null && dateTimeString != null) {
				Calendar cal = GregorianCalendar.getInstance();

				try {
					// SimpleDateFormat.parse reads from the start of the string and need not
					// consume all of it, so text after the seconds, such as fractions or a zone
					// offset, is ignored. The time is taken in the default time zone.
					cal.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTimeString));

				} catch (ParseException e) {
					MainWindow.logger.error("Could not read date from photo");
					// The unreadable date is logged, and continue moves on, leaving this row's
					// selection as it was.
					continue;

				}

				// Minutes after midnight; for example, 14:35 gives 14 * 60 + 35 = 875.
				int minutes = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);

				int minFrom = 0, minTo = 0;

				try {
					// The spinner models hold Strings, hence the casts. The spinners are read
					// again for each photo, so every row sees the values current at that moment.
					int fromHour = Integer.parseInt((String) startHourSpinner.getValue());
					int fromMinute = Integer.parseInt((String) startMinuteSpinner.getValue());
					int toHour = Integer.parseInt((String) endHourSpinner.getValue());
					int toMinute = Integer.parseInt((String) endMinuteSpinner.getValue());

					// Start 08:30 gives 510 and end 24:00 gives 1440, so 875 is selected and 07:59
					// (479) is removed. Start 24:00 gives 1440, which no time of day reaches.
					minFrom = fromHour * 60 + fromMinute;
					minTo = toHour * 60 + toMinute;

					// The start is inclusive and the end exclusive. When the start is at or after
					// the end, every dated photo is deselected.
					if (minutes >= minFrom && minutes < minTo) {
						controller.getTable().addRowSelectionInterval(images[i], images[i]);
					} else {

						controller.getTable().removeRowSelectionInterval(images[i], images[i]);
					}

				} catch (NumberFormatException e) {
					// Only a spinner value that is not a number reaches this branch. The row is
					// left unchanged, and the message is logged at debug level.
					SolvaZoMain.mainWindow.logger.debug("Could not parse date: " + dateTimeString);
				}

			}

		}

	}

	/**
	 * Builds the components and the layout of the panel.
	 */
	private void initComponents() {

		// All components are created before any is configured, because the configuration refers
		// across them. Several labels and a check box copy luminanceAvgSmoothLabel's preferred
		// size, and every titled border takes its font from that label.
		luminancePanel = new JPanel();
		luminanceAvgSmoothLabel = new JLabel();
		luminanceSmoothSlider = new JSlider();
		luminanceGarnodexCheckBox = new JCheckBox();
		luminanceShadowsSlider = new JSlider();
		luminanceShadowsLabel = new JLabel();
		luminanceInfinityCheckBox = new JCheckBox();
		luminanceHighlightsSlider = new JSlider();
		luminanceHighlightsLabel = new JLabel();
		luminanceGarnodexSlider = new JSlider();
		luminanceSmoothDecreaseButton = new JButton();
		luminanceSmoothIncreaseButton = new JButton();
		luminanceShadowsDecreaseButton = new JButton();
		luminanceShadowsIncreaseButton = new JButton();
		luminanceGarnodexDecreaseButton = new JButton();
		luminanceGarnodexIncreaseButton = new JButton();
		luminanceHighlightsDecreaseButton = new JButton();
		luminanceHighlightsIncreaseButton = new JButton();
		contrastPanel = new JPanel();
		contrastShadowsSlider = new JSlider();
		contrastShadowsLabel = new JLabel();
		contrastInfinityCheckBox = new JCheckBox();
		contrastHighlightsSlider = new JSlider();
		contrastHighlightsLabel = new JLabel();
		contrastAvgSmoothLabel = new JLabel();
		contrastSmoothSlider = new JSlider();
		contrastGarnodexCheckBox = new JCheckBox();
		contrastGarnodexSlider = new JSlider();
		contrastSmoothDecreaseButton = new JButton();
		contrastShadowsDecreaseButton = new JButton();
		contrastSmoothIncreaseButton = new JButton();
		contrastShadowsIncreaseButton = new JButton();
		contrastGarnodexIncreaseButton = new JButton();
		contrastHighlightsIncreaseButton = new JButton();
		contrastGarnodexDecreaseButton = new JButton();
		contrastHighlightsDecreaseButton = new JButton();
		huePanel = new JPanel();
		hueShadowsSlider = new JSlider();
		hueShadowsLabel = new JLabel();
		hueInfinityCheckBox = new JCheckBox();
		hueHighlightsSlider = new JSlider();
		hueHighlightsLabel = new JLabel();
		hueAvgSmoothLabel = new JLabel();
		hueSmoothSlider = new JSlider();
		hueGarnodexCheckBox = new JCheckBox();
		hueGarnodexSlider = new JSlider();
		hueSmoothDecreaseButton = new JButton();
		hueSmoothIncreaseButton = new JButton();
		hueShadowsDecreaseButton = new JButton();
		hueShadowsIncreaseButton = new JButton();
		hueGarnodexDecreaseButton = new JButton();
		hueGarnodexIncreaseButton = new JButton();
		hueHighlightsDecreaseButton = new JButton();
		hueHighlightsIncreaseButton = new JButton();
		statusLabel = new JLabel();
		filterImagesButton = new JButton();
		commercialLabel = new JLabel();
		timeSpanPanel = new JPanel();
		noDateTimeLabel = new JLabel();
		migrateDatesButton = new JButton();
		startTimePanel = new JPanel();
		startMinuteSpinner = new JSpinner();
		startTimeLabel = new JLabel();
		startColonLabel = new JLabel();
		startHourSpinner = new JSpinner();
		endTimePanel = new JPanel();
		endTimeLabel = new JLabel();
		endColonLabel = new JLabel();
		endHourSpinner = new JSpinner();
		endMinuteSpinner = new JSpinner();
		resetButton = new JButton();

		// The border font is derived from luminanceAvgSmoothLabel before that label is shrunk on
		// the next statement. Because deriveFont with a size replaces the size, the later borders,
		// which derive from the shrunk font, end up with the same small FontScale size.
		luminancePanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(new Color(50, 50, 50)),
				Messages.getString("LUMINANCE"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP,
				luminanceAvgSmoothLabel.getFont().deriveFont(FontScale.getInstance().getSmallFontSize()),
				new Color(102, 153, 255)));

		// Labels and check boxes in this panel are set 2 points below their default font size.
		luminanceAvgSmoothLabel.setFont(luminanceAvgSmoothLabel.getFont().deriveFont(
				luminanceAvgSmoothLabel.getFont().getSize() - 2f));
		luminanceAvgSmoothLabel.setText(Messages.getString("AVG.SMOOTH"));
		// Sets a width of 70 scaled by FontScale, keeping the label's own height.
		// luminanceGarnodexCheckBox, contrastAvgSmoothLabel, hueAvgSmoothLabel and startTimeLabel
		// copy this preferred size, so the first column has one width across panels.
		luminanceAvgSmoothLabel.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(70),
				luminanceAvgSmoothLabel.getPreferredSize().height));
		luminanceAvgSmoothLabel.addMouseListener(new MouseClickRelay(this));

		// Smooth sliders run 0 to 50. The filter passes divide by 80, so the largest amount passed
		// on is 50 / 80 = 0.625.
		luminanceSmoothSlider.setMaximum(50);
		luminanceSmoothSlider.setValue(0);
		luminanceSmoothSlider.setName("");
		luminanceSmoothSlider.setOpaque(false);
		luminanceSmoothSlider.addChangeListener(new OptionChangeListener(this));

		luminanceGarnodexCheckBox.setFont(luminanceGarnodexCheckBox.getFont().deriveFont(
				luminanceGarnodexCheckBox.getFont().getSize() - 2f));
		luminanceGarnodexCheckBox.setText(Messages.getString("GARNODEX.CONST"));
		luminanceGarnodexCheckBox.setPreferredSize(luminanceAvgSmoothLabel.getPreferredSize());
		luminanceGarnodexCheckBox.addActionListener(new ActionForwarderFour(this));

		luminanceShadowsSlider.setValue(0);
		luminanceShadowsSlider.addChangeListener(new OwnerChangeForwarder(this));

		luminanceShadowsLabel.setFont(luminanceShadowsLabel.getFont().deriveFont(
				luminanceShadowsLabel.getFont().getSize() - 2f));
		luminanceShadowsLabel.setText(Messages.getString("SHADOWS"));
		luminanceShadowsLabel.setMinimumSize(luminanceAvgSmoothLabel.getMinimumSize());
		luminanceShadowsLabel.addMouseListener(new ControllerClickListener(this));

		// HTML text renders the infinity sign as the box label; the same markup is used on all
		// three panels.
		luminanceInfinityCheckBox.setText("<html>&infin;</html>");
		luminanceInfinityCheckBox.addItemListener(new SelectionItemListener(this));
		luminanceInfinityCheckBox.addChangeListener(new RefreshChangeListener());

		// Highlights sliders keep JSlider's default 0 to 100 range and start at 100. That gives
		// tolerance2 = 2 - 0 / 50 = 2 and an upper cutoff of 0.2.
		luminanceHighlightsSlider.setValue(100);
		luminanceHighlightsSlider.addChangeListener(new ExposureChangeListener(this));

		luminanceHighlightsLabel.setFont(luminanceHighlightsLabel.getFont().deriveFont(
				luminanceHighlightsLabel.getFont().getSize() - 2f));
		luminanceHighlightsLabel.setText(Messages.getString("HIGHLIGHTS"));
		luminanceHighlightsLabel.addMouseListener(new ClickRouteAdapter(this));

		// The garnodex slider runs from -100 to 100 and is divided by 150 when used.
		luminanceGarnodexSlider.setMinimum(-100);
		luminanceGarnodexSlider.setValue(0);
		luminanceGarnodexSlider.addChangeListener(new LuminanceGarnodexChangeListener(this));

		// All plus and minus step buttons share one style: icon only, no border or margin, never
		// able to become the root pane's default button, and a preferred square of 18 scaled by
		// FontScale. In the GroupLayouts below, each is given 17 as its preferred size with
		// minimum and maximum tied to it, so the laid-out size is 17 by 17.
		luminanceSmoothDecreaseButton.setIcon(controller.iconSet.buttonMinusIcon);
		luminanceSmoothDecreaseButton.setBorder(null);
		luminanceSmoothDecreaseButton.setBorderPainted(false);
		luminanceSmoothDecreaseButton.setDefaultCapable(false);
		luminanceSmoothDecreaseButton.setHorizontalTextPosition(SwingConstants.CENTER);
		luminanceSmoothDecreaseButton.setIconTextGap(0);
		luminanceSmoothDecreaseButton.setMargin(new Insets(0, 0, 0, 0));
		luminanceSmoothDecreaseButton.setPreferredSize(new Dimension(FontScale.getInstance()
				.scaleInt(18), FontScale.getInstance().scaleInt(18)));
		luminanceSmoothDecreaseButton.addActionListener(new LuminanceSmoothDecreaseListener(this));

		luminanceSmoothIncreaseButton.setIcon(controller.iconSet.buttonPlusIcon);
		luminanceSmoothIncreaseButton.setBorder(null);
		luminanceSmoothIncreaseButton.setBorderPainted(false);
		luminanceSmoothIncreaseButton.setDefaultCapable(false);
		luminanceSmoothIncreaseButton.setHorizontalTextPosition(SwingConstants.CENTER);
		luminanceSmoothIncreaseButton.setIconTextGap(0);
		luminanceSmoothIncreaseButton.setMargin(new Insets(0, 0, 0, 0));
		luminanceSmoothIncreaseButton.setPreferredSize(new Dimension(FontScale.getInstance()
				.scaleInt(18), FontScale.getInstance().scaleInt(18)));
		luminanceSmoothIncreaseButton.addActionListener(new LuminanceSmoothIncreaseListener(this));

		luminanceShadowsDecreaseButton.setIcon(controller.iconSet.buttonMinusIcon);
		luminanceShadowsDecreaseButton.setBorder(null);
		luminanceShadowsDecreaseButton.setBorderPainted(false);
		luminanceShadowsDecreaseButton.setDefaultCapable(false);
		luminanceShadowsDecreaseButton.setHorizontalTextPosition(SwingConstants.CENTER);
		luminanceShadowsDecreaseButton.setIconTextGap(0);
		luminanceShadowsDecreaseButton.setMargin(new Insets(0, 0, 0, 0));
		luminanceShadowsDecreaseButton.setPreferredSize(new Dimension(FontScale.getInstance()
				.scaleInt(18), FontScale.getInstance().scaleInt(18)));
		luminanceShadowsDecreaseButton.addActionListener(new ControlUpdateListener(this));

		luminanceShadowsIncreaseButton.setIcon(controller.iconSet.buttonPlusIcon);
		luminanceShadowsIncreaseButton.setToolTipText("");
		luminanceShadowsIncreaseButton.setBorder(null);
		luminanceShadowsIncreaseButton.setBorderPainted(false);
		luminanceShadowsIncreaseButton.setDefaultCapable(false);
		luminanceShadowsIncreaseButton.setHorizontalTextPosition(SwingConstants.CENTER);
		luminanceShadowsIncreaseButton.setIconTextGap(0);
		luminanceShadowsIncreaseButton.setMargin(new Insets(0, 0, 0, 0));
		luminanceShadowsIncreaseButton.setPreferredSize(new Dimension(FontScale.getInstance()
				.scaleInt(18), FontScale.getInstance().scaleInt(18)));
		luminanceShadowsIncreaseButton.addActionListener(new OptionActionListener(this));

		luminanceGarnodexDecreaseButton.setIcon(controller.iconSet.buttonMinusIcon);
		luminanceGarnodexDecreaseButton.setBorder(null);
		luminanceGarnodexDecreaseButton.setBorderPainted(false);
		luminanceGarnodexDecreaseButton.setDefaultCapable(false);
		luminanceGarnodexDecreaseButton.setHorizontalTextPosition(SwingConstants.CENTER);
		luminanceGarnodexDecreaseButton.setIconTextGap(0);
		luminanceGarnodexDecreaseButton.setMargin(new Insets(0, 0, 0, 0));
		luminanceGarnodexDecreaseButton.setPreferredSize(new Dimension(FontScale.getInstance()
				.scaleInt(18), FontScale.getInstance().scaleInt(18)));
		luminanceGarnodexDecreaseButton.addActionListener(new ActionForwarder(this));

		luminanceGarnodexIncreaseButton.setIcon(controller.iconSet.buttonPlusIcon);
		luminanceGarnodexIncreaseButton.setBorder(null);
		luminanceGarnodexIncreaseButton.setBorderPainted(false);
		luminanceGarnodexIncreaseButton.setDefaultCapable(false);
		luminanceGarnodexIncreaseButton.setHorizontalTextPosition(SwingConstants.CENTER);
		luminanceGarnodexIncreaseButton.setIconTextGap(0);
		luminanceGarnodexIncreaseButton.setMargin(new Insets(0, 0, 0, 0));
		luminanceGarnodexIncreaseButton.setPreferredSize(new Dimension(FontScale.getInstance()
				.scaleInt(18), FontScale.getInstance().scaleInt(18)));
		luminanceGarnodexIncreaseButton.addActionListener(new OwnerActionForwarder4(this));

		luminanceHighlightsDecreaseButton.setIcon(controller.iconSet.buttonMinusIcon);
		luminanceHighlightsDecreaseButton.setBorder(null);
		luminanceHighlightsDecreaseButton.setBorderPainted(false);
		luminanceHighlightsDecreaseButton.setDefaultCapable(false);
		luminanceHighlightsDecreaseButton.setHorizontalTextPosition(SwingConstants.CENTER);
		luminanceHighlightsDecreaseButton.setIconTextGap(0);
		luminanceHighlightsDecreaseButton.setMargin(new Insets(0, 0, 0, 0));
		luminanceHighlightsDecreaseButton.setPreferredSize(new Dimension(FontScale.getInstance()
				.scaleInt(18), FontScale.getInstance().scaleInt(18)));
		luminanceHighlightsDecreaseButton.addActionListener(new LuminanceHighlightsDecreaseListener(this));

		luminanceHighlightsIncreaseButton.setIcon(controller.iconSet.buttonPlusIcon);
		luminanceHighlightsIncreaseButton.setBorder(null);
		luminanceHighlightsIncreaseButton.setBorderPainted(false);
		luminanceHighlightsIncreaseButton.setDefaultCapable(false);
		luminanceHighlightsIncreaseButton.setHorizontalTextPosition(SwingConstants.CENTER);
		luminanceHighlightsIncreaseButton.setIconTextGap(0);
		luminanceHighlightsIncreaseButton.setMargin(new Insets(0, 0, 0, 0));
		luminanceHighlightsIncreaseButton.setPreferredSize(new Dimension(FontScale.getInstance()
				.scaleInt(18), FontScale.getInstance().scaleInt(18)));
		luminanceHighlightsIncreaseButton.addActionListener(new OwnerActionForwarder3(this));

		// The horizontal layout is built as columns shared by two rows. First come the label,
		// minus button, slider and plus button for smooth and for shadows, then the garnodex and
		// infinity boxes. Then a right-hand minus button, slider and plus button, used by garnodex
		// in the first row and by highlights in the second, with the highlights label last.
		// Invisible components take no space in GroupLayout by default, so the hidden garnodex
		// controls leave that corner empty at first.
		GroupLayout luminancePanelLayout = new GroupLayout(luminancePanel);
		luminancePanel.setLayout(luminancePanelLayout);
		luminancePanelLayout.setHorizontalGroup(luminancePanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(luminancePanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(luminancePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
								.addGroup(luminancePanelLayout.createSequentialGroup()
										.addComponent(luminanceAvgSmoothLabel, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(luminanceSmoothDecreaseButton, GroupLayout.PREFERRED_SIZE, 17,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(luminanceSmoothSlider, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addGroup(luminancePanelLayout.createSequentialGroup()
										.addComponent(luminanceShadowsLabel, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(luminanceShadowsDecreaseButton, GroupLayout.PREFERRED_SIZE, 17,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(luminanceShadowsSlider, GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(luminancePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(luminanceSmoothIncreaseButton, GroupLayout.PREFERRED_SIZE, 17,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(luminanceShadowsIncreaseButton, GroupLayout.PREFERRED_SIZE, 17,
										GroupLayout.PREFERRED_SIZE))
						.addGap(18, 18, 18)
						.addGroup(luminancePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(luminanceGarnodexCheckBox, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(luminanceInfinityCheckBox, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addGap(18, 18, 18)
						.addGroup(luminancePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(luminanceHighlightsDecreaseButton, GroupLayout.PREFERRED_SIZE, 17,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(luminanceGarnodexDecreaseButton, GroupLayout.PREFERRED_SIZE, 17,
										GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(luminancePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(luminanceHighlightsSlider, GroupLayout.DEFAULT_SIZE,
										GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(luminanceGarnodexSlider, GroupLayout.DEFAULT_SIZE,
										GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(luminancePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(luminancePanelLayout.createSequentialGroup()
										.addComponent(luminanceHighlightsIncreaseButton, GroupLayout.PREFERRED_SIZE,
												17, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(luminanceHighlightsLabel))
								.addComponent(luminanceGarnodexIncreaseButton, GroupLayout.PREFERRED_SIZE, 17,
										GroupLayout.PREFERRED_SIZE))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		// Equal widths for the three row labels keep the minus buttons and sliders of both rows at
		// the same x positions.
		luminancePanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {
				luminanceHighlightsLabel, luminanceShadowsLabel, luminanceAvgSmoothLabel });

		luminancePanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {
				luminanceGarnodexCheckBox, luminanceInfinityCheckBox });

		// All four sliders share one width, so the garnodex slider, when shown, lines up exactly
		// above the highlights slider.
		luminancePanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {
				luminanceGarnodexSlider, luminanceHighlightsSlider, luminanceShadowsSlider,
				luminanceSmoothSlider });

		// Vertical layout: the first row holds the smooth controls and the garnodex box and
		// controls; the second holds the shadows controls, the infinity box and the highlights
		// controls. Each row is centered.
		luminancePanelLayout.setVerticalGroup(luminancePanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(luminancePanelLayout.createSequentialGroup()
						.addGroup(luminancePanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
								.addComponent(luminanceAvgSmoothLabel, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(luminanceSmoothSlider, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(luminanceGarnodexCheckBox, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(luminanceGarnodexSlider, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(luminanceSmoothDecreaseButton, GroupLayout.PREFERRED_SIZE, 17,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(luminanceSmoothIncreaseButton, GroupLayout.PREFERRED_SIZE, 17,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(luminanceGarnodexDecreaseButton, GroupLayout.PREFERRED_SIZE, 17,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(luminanceGarnodexIncreaseButton, GroupLayout.PREFERRED_SIZE, 17,
										GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(luminancePanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
								.addComponent(luminanceShadowsLabel, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(luminanceShadowsSlider, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(luminanceHighlightsSlider, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(luminanceHighlightsLabel)
								.addComponent(luminanceInfinityCheckBox, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(luminanceShadowsDecreaseButton, GroupLayout.PREFERRED_SIZE, 17,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(luminanceShadowsIncreaseButton, GroupLayout.PREFERRED_SIZE, 17,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(luminanceHighlightsDecreaseButton, GroupLayout.PREFERRED_SIZE, 17,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(luminanceHighlightsIncreaseButton, GroupLayout.PREFERRED_SIZE, 17,
										GroupLayout.PREFERRED_SIZE))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		// Labels and boxes share one height across both rows, so the two rows are equally tall.
		luminancePanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {
				luminanceGarnodexCheckBox, luminanceInfinityCheckBox, luminanceHighlightsLabel,
				luminanceShadowsLabel, luminanceAvgSmoothLabel });

		// The contrast panel uses the same dark line border and small title font, with its own
		// title color; its title is a fixed string rather than a Messages key.
		contrastPanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(new Color(50, 50, 50)),
				"Contrast", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP,
				luminanceAvgSmoothLabel.getFont().deriveFont(FontScale.getInstance().getSmallFontSize()),
				new Color(255, 204, 51)));

		// Contrast shadows start at 0 and highlights at 100, as in the luminance panel, giving
		// cutoffs of -0.2 and 0.2.
		contrastShadowsSlider.setValue(0);
		contrastShadowsSlider.addChangeListener(new OwnerChangeForwarder2(this));

		contrastShadowsLabel.setFont(contrastShadowsLabel.getFont().deriveFont(
				contrastShadowsLabel.getFont().getSize() - 2f));
		contrastShadowsLabel.setText(Messages.getString("SHADOWS"));
		contrastShadowsLabel.addMouseListener(new ContrastShadowsLabelMouseAdapter(this));

		contrastInfinityCheckBox.setText("<html>&infin;</html>");
		contrastInfinityCheckBox.addItemListener(new OwnerItemForwarder(this));

		contrastHighlightsSlider.setValue(100);
		contrastHighlightsSlider.addChangeListener(new OptionStateChangeListener(this));

		contrastHighlightsLabel.setFont(contrastHighlightsLabel.getFont().deriveFont(
				contrastHighlightsLabel.getFont().getSize() - 2f));
		contrastHighlightsLabel.setText(Messages.getString("HIGHLIGHTS"));
		contrastHighlightsLabel.addMouseListener(new ClickTargetAdapter(this));

		contrastAvgSmoothLabel.setFont(contrastAvgSmoothLabel.getFont().deriveFont(
				contrastAvgSmoothLabel.getFont().getSize() - 2f));
		contrastAvgSmoothLabel.setText(Messages.getString("AVG.SMOOTH"));
		// Copies the luminance smooth label's preferred size, so the first column lines up with
		// the panel above.
		contrastAvgSmoothLabel.setPreferredSize(luminanceAvgSmoothLabel.getPreferredSize());
		contrastAvgSmoothLabel.addMouseListener(new ContrastSmoothLabelMouseAdapter(this));

		contrastSmoothSlider.setMaximum(50);
		contrastSmoothSlider.setValue(0);
		contrastSmoothSlider.setName("");
		contrastSmoothSlider.setOpaque(false);
		contrastSmoothSlider.addChangeListener(new StateChangeListener(this));

		contrastGarnodexCheckBox.setFont(contrastGarnodexCheckBox.getFont().deriveFont(
				contrastGarnodexCheckBox.getFont().getSize() - 2f));
		contrastGarnodexCheckBox.setText(Messages.getString("GARNODEX.CONST"));
		contrastGarnodexCheckBox.addActionListener(new ControlActionListener2(this));

		// Uses the same -100 to 100 garnodex range as luminance; filterByContrast divides the
		// value by 150.
		contrastGarnodexSlider.setMinimum(-100);
		contrastGarnodexSlider.setValue(0);
		contrastGarnodexSlider.addChangeListener(new StateChangedForwarder(this));

		contrastSmoothDecreaseButton.setIcon(controller.iconSet.buttonMinusIcon);
		contrastSmoothDecreaseButton.setBorder(null);
		contrastSmoothDecreaseButton.setBorderPainted(false);
		contrastSmoothDecreaseButton.setDefaultCapable(false);
		contrastSmoothDecreaseButton.setHorizontalTextPosition(SwingConstants.CENTER);
		contrastSmoothDecreaseButton.setIconTextGap(0);
		contrastSmoothDecreaseButton.setMargin(new Insets(0, 0, 0, 0));
		contrastSmoothDecreaseButton.setPreferredSize(new Dimension(FontScale.getInstance()
				.scaleInt(18), FontScale.getInstance().scaleInt(18)));
		contrastSmoothDecreaseButton.addActionListener(new ButtonActionListener(this));

		contrastShadowsDecreaseButton.setIcon(controller.iconSet.buttonMinusIcon);
		contrastShadowsDecreaseButton.setBorder(null);
		contrastShadowsDecreaseButton.setBorderPainted(false);
		contrastShadowsDecreaseButton.setDefaultCapable(false);
		contrastShadowsDecreaseButton.setHorizontalTextPosition(SwingConstants.CENTER);
		contrastShadowsDecreaseButton.setIconTextGap(0);
		contrastShadowsDecreaseButton.setMargin(new Insets(0, 0, 0, 0));
		contrastShadowsDecreaseButton.setPreferredSize(new Dimension(FontScale.getInstance()
				.scaleInt(18), FontScale.getInstance().scaleInt(18)));
		contrastShadowsDecreaseButton.addActionListener(new ContrastShadowsDecreaseListener(this));

		contrastSmoothIncreaseButton.setIcon(controller.iconSet.buttonPlusIcon);
		contrastSmoothIncreaseButton.setBorder(null);
		contrastSmoothIncreaseButton.setBorderPainted(false);
		contrastSmoothIncreaseButton.setDefaultCapable(false);
		contrastSmoothIncreaseButton.setHorizontalTextPosition(SwingConstants.CENTER);
		contrastSmoothIncreaseButton.setIconTextGap(0);
		contrastSmoothIncreaseButton.setMargin(new Insets(0, 0, 0, 0));
		contrastSmoothIncreaseButton.setPreferredSize(new Dimension(FontScale.getInstance()
				.scaleInt(18), FontScale.getInstance().scaleInt(18)));
		contrastSmoothIncreaseButton.addActionListener(new ContrastSmoothIncreaseListener(this));

		contrastShadowsIncreaseButton.setIcon(controller.iconSet.buttonPlusIcon);
		contrastShadowsIncreaseButton.setBorder(null);
		contrastShadowsIncreaseButton.setBorderPainted(false);
		contrastShadowsIncreaseButton.setDefaultCapable(false);
		contrastShadowsIncreaseButton.setHorizontalTextPosition(SwingConstants.CENTER);
		contrastShadowsIncreaseButton.setIconTextGap(0);
		contrastShadowsIncreaseButton.setMargin(new Insets(0, 0, 0, 0));
		contrastShadowsIncreaseButton.setPreferredSize(new Dimension(FontScale.getInstance()
				.scaleInt(18), FontScale.getInstance().scaleInt(18)));
		contrastShadowsIncreaseButton.addActionListener(new OwnerActionListener(this));

		contrastGarnodexIncreaseButton.setIcon(controller.iconSet.buttonPlusIcon);
		contrastGarnodexIncreaseButton.setBorder(null);
		contrastGarnodexIncreaseButton.setBorderPainted(false);
		contrastGarnodexIncreaseButton.setDefaultCapable(false);
		contrastGarnodexIncreaseButton.setHorizontalTextPosition(SwingConstants.CENTER);
		contrastGarnodexIncreaseButton.setIconTextGap(0);
		contrastGarnodexIncreaseButton.setMargin(new Insets(0, 0, 0, 0));
		contrastGarnodexIncreaseButton.setPreferredSize(new Dimension(FontScale.getInstance()
				.scaleInt(18), FontScale.getInstance().scaleInt(18)));
		contrastGarnodexIncreaseButton.addActionListener(new ContrastGarnodexIncreaseListener(this));

		contrastHighlightsIncreaseButton.setIcon(controller.iconSet.buttonPlusIcon);
		contrastHighlightsIncreaseButton.setBorder(null);
		contrastHighlightsIncreaseButton.setBorderPainted(false);
		contrastHighlightsIncreaseButton.setDefaultCapable(false);
		contrastHighlightsIncreaseButton.setHorizontalTextPosition(SwingConstants.CENTER);
		contrastHighlightsIncreaseButton.setIconTextGap(0);
		contrastHighlightsIncreaseButton.setMargin(new Insets(0, 0, 0, 0));
		contrastHighlightsIncreaseButton.setPreferredSize(new Dimension(FontScale.getInstance()
				.scaleInt(18), FontScale.getInstance().scaleInt(18)));
		contrastHighlightsIncreaseButton.addActionListener(new ActionForwarderThree(this));

		contrastGarnodexDecreaseButton.setIcon(controller.iconSet.buttonMinusIcon);
		contrastGarnodexDecreaseButton.setBorder(null);
		contrastGarnodexDecreaseButton.setBorderPainted(false);
		contrastGarnodexDecreaseButton.setDefaultCapable(false);
		contrastGarnodexDecreaseButton.setHorizontalTextPosition(SwingConstants.CENTER);
		contrastGarnodexDecreaseButton.setIconTextGap(0);
		contrastGarnodexDecreaseButton.setMargin(new Insets(0, 0, 0, 0));
		contrastGarnodexDecreaseButton.setPreferredSize(new Dimension(FontScale.getInstance()
				.scaleInt(18), FontScale.getInstance().scaleInt(18)));
		contrastGarnodexDecreaseButton.addActionListener(new ContrastGarnodexDecreaseListener(this));

		contrastHighlightsDecreaseButton.setIcon(controller.iconSet.buttonMinusIcon);
		contrastHighlightsDecreaseButton.setBorder(null);
		contrastHighlightsDecreaseButton.setBorderPainted(false);
		contrastHighlightsDecreaseButton.setDefaultCapable(false);
		contrastHighlightsDecreaseButton.setHorizontalTextPosition(SwingConstants.CENTER);
		contrastHighlightsDecreaseButton.setIconTextGap(0);
		contrastHighlightsDecreaseButton.setMargin(new Insets(0, 0, 0, 0));
		contrastHighlightsDecreaseButton.setPreferredSize(new Dimension(FontScale.getInstance()
				.scaleInt(18), FontScale.getInstance().scaleInt(18)));
		contrastHighlightsDecreaseButton.addActionListener(new ActionForwarderTwo(this));

		// The contrast layout keeps the same two rows, but places each box right after its row's
		// plus button. The garnodex minus button, slider and plus button share the right-hand
		// columns with the highlights controls.
		GroupLayout contrastPanelLayout = new GroupLayout(contrastPanel);
		contrastPanel.setLayout(contrastPanelLayout);
		contrastPanelLayout.setHorizontalGroup(contrastPanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(contrastPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(contrastPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(contrastShadowsLabel)
								.addComponent(contrastAvgSmoothLabel, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(contrastPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
								.addGroup(contrastPanelLayout.createSequentialGroup()
										.addComponent(contrastSmoothDecreaseButton, GroupLayout.PREFERRED_SIZE, 17,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(contrastSmoothSlider, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addGroup(contrastPanelLayout.createSequentialGroup()
										.addComponent(contrastShadowsDecreaseButton, GroupLayout.PREFERRED_SIZE, 17,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(contrastShadowsSlider, GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(contrastPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(contrastPanelLayout.createSequentialGroup()
										.addComponent(contrastShadowsIncreaseButton, GroupLayout.PREFERRED_SIZE, 17,
												GroupLayout.PREFERRED_SIZE)
										.addGap(18, 18, 18)
										.addComponent(contrastInfinityCheckBox, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addGroup(contrastPanelLayout.createSequentialGroup()
										.addComponent(contrastSmoothIncreaseButton, GroupLayout.PREFERRED_SIZE, 17,
												GroupLayout.PREFERRED_SIZE)
										.addGap(18, 18, 18)
										.addComponent(contrastGarnodexCheckBox)))
						.addGap(18, 18, 18)
						.addGroup(contrastPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(contrastHighlightsDecreaseButton, GroupLayout.PREFERRED_SIZE, 17,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(contrastGarnodexDecreaseButton, GroupLayout.PREFERRED_SIZE, 17,
										GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(contrastPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
								.addComponent(contrastHighlightsSlider, GroupLayout.DEFAULT_SIZE,
										GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(contrastGarnodexSlider, GroupLayout.DEFAULT_SIZE,
										GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(contrastPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(contrastPanelLayout.createSequentialGroup()
										.addComponent(contrastHighlightsIncreaseButton, GroupLayout.PREFERRED_SIZE,
												17, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(contrastHighlightsLabel))
								.addComponent(contrastGarnodexIncreaseButton, GroupLayout.PREFERRED_SIZE, 17,
										GroupLayout.PREFERRED_SIZE))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		// One width for both boxes and all three labels, so the first column and the box column
		// are equally wide.
		contrastPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {
				contrastGarnodexCheckBox, contrastInfinityCheckBox, contrastHighlightsLabel,
				contrastShadowsLabel, contrastAvgSmoothLabel });

		// The vertical contrast layout matches the luminance one: smooth and garnodex controls in
		// the first row, and shadows, infinity and highlights in the second.
		contrastPanelLayout.setVerticalGroup(contrastPanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(contrastPanelLayout.createSequentialGroup()
						.addGroup(contrastPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
								.addComponent(contrastAvgSmoothLabel, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(contrastSmoothSlider, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(contrastGarnodexCheckBox)
								.addComponent(contrastGarnodexSlider, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(contrastSmoothDecreaseButton, GroupLayout.PREFERRED_SIZE, 17,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(contrastSmoothIncreaseButton, GroupLayout.PREFERRED_SIZE, 17,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(contrastGarnodexIncreaseButton, GroupLayout.PREFERRED_SIZE, 17,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(contrastGarnodexDecreaseButton, GroupLayout.PREFERRED_SIZE, 17,
										GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(contrastPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
								.addComponent(contrastShadowsLabel)
								.addComponent(contrastShadowsSlider, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(contrastInfinityCheckBox, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(contrastHighlightsSlider, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(contrastHighlightsLabel)
								.addComponent(contrastShadowsDecreaseButton, GroupLayout.PREFERRED_SIZE, 17,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(contrastShadowsIncreaseButton, GroupLayout.PREFERRED_SIZE, 17,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(contrastHighlightsIncreaseButton, GroupLayout.PREFERRED_SIZE, 17,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(contrastHighlightsDecreaseButton, GroupLayout.PREFERRED_SIZE, 17,
										GroupLayout.PREFERRED_SIZE))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		contrastPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {
				contrastGarnodexCheckBox, contrastInfinityCheckBox, contrastHighlightsLabel,
				contrastShadowsLabel, contrastAvgSmoothLabel });

		// Hue panel border: same style as the others, with its own title color and a Messages
		// title.
		huePanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(new Color(50, 50, 50)),
				Messages.getString("HUE"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP,
				luminanceAvgSmoothLabel.getFont().deriveFont(FontScale.getInstance().getSmallFontSize()),
				new Color(255, 153, 153)));

		hueShadowsSlider.setValue(0);
		hueShadowsSlider.addChangeListener(new SliderChangeListener(this));

		hueShadowsLabel.setFont(hueShadowsLabel.getFont().deriveFont(
				hueShadowsLabel.getFont().getSize() - 2f));
		hueShadowsLabel.setText(Messages.getString("SHADOWS"));
		hueShadowsLabel.addMouseListener(new ControllerMouseListener(this));

		hueInfinityCheckBox.setText("<html>&infin;</html>");
		hueInfinityCheckBox.addItemListener(new ItemChangeForwarder(this));

		hueHighlightsSlider.setValue(100);
		hueHighlightsSlider.addChangeListener(new FilterChangeListener(this));

		hueHighlightsLabel.setFont(hueHighlightsLabel.getFont().deriveFont(
				hueHighlightsLabel.getFont().getSize() - 2f));
		hueHighlightsLabel.setText(Messages.getString("HIGHLIGHTS"));
		hueHighlightsLabel.addMouseListener(new MouseClickForwarder(this));

		hueAvgSmoothLabel.setFont(hueAvgSmoothLabel.getFont().deriveFont(
				hueAvgSmoothLabel.getFont().getSize() - 2f));
		hueAvgSmoothLabel.setText(Messages.getString("AVG.SMOOTH"));
		hueAvgSmoothLabel.setPreferredSize(luminanceAvgSmoothLabel.getPreferredSize());
		hueAvgSmoothLabel.addMouseListener(new ClickForwardAdapter(this));

		// The hue smooth slider also tops out at 50, so filterByHue passes at most 0.625.
		hueSmoothSlider.setMaximum(50);
		hueSmoothSlider.setValue(0);
		hueSmoothSlider.setName("");
		hueSmoothSlider.setOpaque(false);
		hueSmoothSlider.addChangeListener(new ControlChangeListener(this));

		hueGarnodexCheckBox.setFont(hueGarnodexCheckBox.getFont().deriveFont(
				hueGarnodexCheckBox.getFont().getSize() - 2f));
		hueGarnodexCheckBox.setText(Messages.getString("GARNODEX.CONST"));
		hueGarnodexCheckBox.addActionListener(new OwnerActionForwarder2(this));

		hueGarnodexSlider.setMinimum(-100);
		hueGarnodexSlider.setValue(0);
		hueGarnodexSlider.addChangeListener(new HueGarnodexChangeListener(this));

		hueSmoothDecreaseButton.setIcon(controller.iconSet.buttonMinusIcon);
		hueSmoothDecreaseButton.setBorder(null);
		hueSmoothDecreaseButton.setBorderPainted(false);
		hueSmoothDecreaseButton.setDefaultCapable(false);
		hueSmoothDecreaseButton.setHorizontalTextPosition(SwingConstants.CENTER);
		hueSmoothDecreaseButton.setIconTextGap(0);
		hueSmoothDecreaseButton.setMargin(new Insets(0, 0, 0, 0));
		hueSmoothDecreaseButton.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(18),
				FontScale.getInstance().scaleInt(18)));
		hueSmoothDecreaseButton.addActionListener(new HueSmoothDecreaseListener(this));

		hueSmoothIncreaseButton.setIcon(controller.iconSet.buttonPlusIcon);
		hueSmoothIncreaseButton.setBorder(null);
		hueSmoothIncreaseButton.setBorderPainted(false);
		hueSmoothIncreaseButton.setDefaultCapable(false);
		hueSmoothIncreaseButton.setHorizontalTextPosition(SwingConstants.CENTER);
		hueSmoothIncreaseButton.setIconTextGap(0);
		hueSmoothIncreaseButton.setMargin(new Insets(0, 0, 0, 0));
		hueSmoothIncreaseButton.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(18),
				FontScale.getInstance().scaleInt(18)));
		hueSmoothIncreaseButton.addActionListener(new OptionRouteActionListener(this));

		hueShadowsDecreaseButton.setIcon(controller.iconSet.buttonMinusIcon);
		hueShadowsDecreaseButton.setBorder(null);
		hueShadowsDecreaseButton.setBorderPainted(false);
		hueShadowsDecreaseButton.setDefaultCapable(false);
		hueShadowsDecreaseButton.setHorizontalTextPosition(SwingConstants.CENTER);
		hueShadowsDecreaseButton.setIconTextGap(0);
		hueShadowsDecreaseButton.setMargin(new Insets(0, 0, 0, 0));
		hueShadowsDecreaseButton.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(18),
				FontScale.getInstance().scaleInt(18)));
		hueShadowsDecreaseButton.addActionListener(new ActionForwarderFive(this));

		hueShadowsIncreaseButton.setIcon(controller.iconSet.buttonPlusIcon);
		hueShadowsIncreaseButton.setBorder(null);
		hueShadowsIncreaseButton.setBorderPainted(false);
		hueShadowsIncreaseButton.setDefaultCapable(false);
		hueShadowsIncreaseButton.setHorizontalTextPosition(SwingConstants.CENTER);
		hueShadowsIncreaseButton.setIconTextGap(0);
		hueShadowsIncreaseButton.setMargin(new Insets(0, 0, 0, 0));
		hueShadowsIncreaseButton.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(18),
				FontScale.getInstance().scaleInt(18)));
		hueShadowsIncreaseButton.addActionListener(new CommandActionListener(this));

		hueGarnodexDecreaseButton.setIcon(controller.iconSet.buttonMinusIcon);
		hueGarnodexDecreaseButton.setBorder(null);
		hueGarnodexDecreaseButton.setBorderPainted(false);
		hueGarnodexDecreaseButton.setDefaultCapable(false);
		hueGarnodexDecreaseButton.setHorizontalTextPosition(SwingConstants.CENTER);
		hueGarnodexDecreaseButton.setIconTextGap(0);
		hueGarnodexDecreaseButton.setMargin(new Insets(0, 0, 0, 0));
		hueGarnodexDecreaseButton.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(18),
				FontScale.getInstance().scaleInt(18)));
		hueGarnodexDecreaseButton.addActionListener(new ControllerActionListener(this));

		hueGarnodexIncreaseButton.setIcon(controller.iconSet.buttonPlusIcon);
		hueGarnodexIncreaseButton.setBorder(null);
		hueGarnodexIncreaseButton.setBorderPainted(false);
		hueGarnodexIncreaseButton.setDefaultCapable(false);
		hueGarnodexIncreaseButton.setHorizontalTextPosition(SwingConstants.CENTER);
		hueGarnodexIncreaseButton.setIconTextGap(0);
		hueGarnodexIncreaseButton.setMargin(new Insets(0, 0, 0, 0));
		hueGarnodexIncreaseButton.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(18),
				FontScale.getInstance().scaleInt(18)));
		hueGarnodexIncreaseButton.addActionListener(new HueGarnodexIncreaseListener(this));

		hueHighlightsDecreaseButton.setIcon(controller.iconSet.buttonMinusIcon);
		hueHighlightsDecreaseButton.setBorder(null);
		hueHighlightsDecreaseButton.setBorderPainted(false);
		hueHighlightsDecreaseButton.setDefaultCapable(false);
		hueHighlightsDecreaseButton.setHorizontalTextPosition(SwingConstants.CENTER);
		hueHighlightsDecreaseButton.setIconTextGap(0);
		hueHighlightsDecreaseButton.setMargin(new Insets(0, 0, 0, 0));
		hueHighlightsDecreaseButton.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(18),
				FontScale.getInstance().scaleInt(18)));
		hueHighlightsDecreaseButton.addActionListener(new EventForwardActionListener(this));

		hueHighlightsIncreaseButton.setIcon(controller.iconSet.buttonPlusIcon);
		hueHighlightsIncreaseButton.setBorder(null);
		hueHighlightsIncreaseButton.setBorderPainted(false);
		hueHighlightsIncreaseButton.setDefaultCapable(false);
		hueHighlightsIncreaseButton.setHorizontalTextPosition(SwingConstants.CENTER);
		hueHighlightsIncreaseButton.setIconTextGap(0);
		hueHighlightsIncreaseButton.setMargin(new Insets(0, 0, 0, 0));
		hueHighlightsIncreaseButton.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(18),
				FontScale.getInstance().scaleInt(18)));
		hueHighlightsIncreaseButton.addActionListener(new HueHighlightsIncreaseListener(this));

		// The hue layout is like the contrast one, except that each middle column group ends with
		// the right-hand minus button. A stretchable gap before the highlights minus button lets
		// the second row absorb extra width.
		GroupLayout hueLayout = new GroupLayout(huePanel);
		huePanel.setLayout(hueLayout);
		hueLayout.setHorizontalGroup(hueLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(hueLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(hueLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(hueShadowsLabel)
								.addComponent(hueAvgSmoothLabel, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(hueLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
								.addGroup(hueLayout.createSequentialGroup()
										.addComponent(hueSmoothDecreaseButton, GroupLayout.PREFERRED_SIZE, 17,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(hueSmoothSlider, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addGroup(hueLayout.createSequentialGroup()
										.addComponent(hueShadowsDecreaseButton, GroupLayout.PREFERRED_SIZE, 17,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(hueShadowsSlider, GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(hueLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
								.addGroup(hueLayout.createSequentialGroup()
										.addComponent(hueSmoothIncreaseButton, GroupLayout.PREFERRED_SIZE, 17,
												GroupLayout.PREFERRED_SIZE)
										.addGap(18, 18, 18)
										.addComponent(hueGarnodexCheckBox)
										.addGap(18, 18, 18)
										.addComponent(hueGarnodexDecreaseButton, GroupLayout.PREFERRED_SIZE, 17,
												GroupLayout.PREFERRED_SIZE))
								.addGroup(hueLayout.createSequentialGroup()
										.addComponent(hueShadowsIncreaseButton, GroupLayout.PREFERRED_SIZE, 17,
												GroupLayout.PREFERRED_SIZE)
										.addGap(18, 18, 18)
										.addComponent(hueInfinityCheckBox, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addGap(18, 18, Short.MAX_VALUE)
										.addComponent(hueHighlightsDecreaseButton, GroupLayout.PREFERRED_SIZE, 17,
												GroupLayout.PREFERRED_SIZE)))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(hueLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
								.addComponent(hueGarnodexSlider, GroupLayout.DEFAULT_SIZE,
										GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(hueHighlightsSlider, GroupLayout.DEFAULT_SIZE,
										GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(hueLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(hueLayout.createSequentialGroup()
										.addComponent(hueHighlightsIncreaseButton, GroupLayout.PREFERRED_SIZE, 17,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(hueHighlightsLabel))
								.addComponent(hueGarnodexIncreaseButton, GroupLayout.PREFERRED_SIZE, 17,
										GroupLayout.PREFERRED_SIZE))
						.addContainerGap(32, Short.MAX_VALUE)));

		hueLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {
				hueGarnodexCheckBox, hueInfinityCheckBox, hueHighlightsLabel, hueShadowsLabel,
				hueAvgSmoothLabel });

		hueLayout.setVerticalGroup(hueLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(hueLayout.createSequentialGroup()
						.addGroup(hueLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
								.addComponent(hueAvgSmoothLabel, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(hueSmoothSlider, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(hueGarnodexCheckBox)
								.addComponent(hueGarnodexSlider, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(hueSmoothDecreaseButton, GroupLayout.PREFERRED_SIZE, 17,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(hueSmoothIncreaseButton, GroupLayout.PREFERRED_SIZE, 17,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(hueGarnodexDecreaseButton, GroupLayout.PREFERRED_SIZE, 17,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(hueGarnodexIncreaseButton, GroupLayout.PREFERRED_SIZE, 17,
										GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(hueLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
								.addComponent(hueShadowsLabel)
								.addComponent(hueShadowsSlider, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(hueInfinityCheckBox, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(hueHighlightsSlider, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(hueHighlightsLabel)
								.addComponent(hueShadowsDecreaseButton, GroupLayout.PREFERRED_SIZE, 17,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(hueShadowsIncreaseButton, GroupLayout.PREFERRED_SIZE, 17,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(hueHighlightsDecreaseButton, GroupLayout.PREFERRED_SIZE, 17,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(hueHighlightsIncreaseButton, GroupLayout.PREFERRED_SIZE, 17,
										GroupLayout.PREFERRED_SIZE))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		hueLayout.linkSize(SwingConstants.VERTICAL, new Component[] {
				hueGarnodexCheckBox, hueInfinityCheckBox, hueHighlightsLabel, hueShadowsLabel,
				hueAvgSmoothLabel });

		// A single space rather than empty text keeps the label's preferred height, so the bottom
		// row does not change height when text is set later.
		statusLabel.setFont(statusLabel.getFont().deriveFont(statusLabel.getFont().getSize() - 2f));
		statusLabel.setText(" ");

		filterImagesButton.setText(Messages.getString("FILTER.IMAGES"));
		// The filter button is enabled only under the license flag set in the constructor.
		// filterImagesButtonActionPerformed below selects every row and then queues the filter.
		filterImagesButton.addActionListener(new OwnerActionForwarder(this));

		// Italic is OR-ed into the existing style, so a bold default stays bold.
		commercialLabel.setFont(commercialLabel.getFont().deriveFont(
				commercialLabel.getFont().getStyle() | Font.ITALIC));
		commercialLabel.setForeground(new Color(51, 204, 255));
		commercialLabel.setText(Messages.getString("FEATURE.IN.COMMERCIAL.VERSION"));

		timeSpanPanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(new Color(50, 50, 50)),
				Messages.getString("TIME.SPAN"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP,
				luminanceAvgSmoothLabel.getFont().deriveFont(FontScale.getInstance().getSmallFontSize()),
				new Color(204, 204, 204)));

		// Uses the panel's own font at the small FontScale size, not the label's default.
		noDateTimeLabel.setFont(getFont()
				.deriveFont(FontScale.getInstance().getSmallFontSize()));
		noDateTimeLabel.setForeground(new Color(255, 204, 51));
		// The text is read straight from the bundle named here rather than through Messages,
		// wrapped in an HTML span that shrinks it to 0.8 em.
		noDateTimeLabel.setText("<html><span style=\"font-size:0.8em;\">"
				+ ResourceBundle.getBundle("solvazo/resources/solvazo_en_US")
						.getString("FILTER.NO.DATETIME"));

		migrateDatesButton.setFont(migrateDatesButton.getFont().deriveFont(
				migrateDatesButton.getFont().getSize() - 2f));
		// The same fixed bundle supplies the migrate button text.
		ResourceBundle bundle = ResourceBundle.getBundle("solvazo/resources/solvazo_en_US");
		migrateDatesButton.setText(bundle.getString("MENU.MIGRATE.EXIF.DATE.FROM.FILES"));
		migrateDatesButton.addActionListener(new MigrateDatesListener(this));

		// Minute choices step by 10, so start and end fall on ten-minute marks; filterByTime
		// parses these strings with Integer.parseInt.
		startMinuteSpinner.setModel(new SpinnerListModel(new String[] { "00", "10", "20",
				"30", "40", "50" }));
		startMinuteSpinner.addChangeListener(new ChangeRefresher(this));

		startTimeLabel.setFont(startTimeLabel.getFont().deriveFont(
				startTimeLabel.getFont().getSize() - 2f));
		startTimeLabel.setText(Messages.getString("FILTER.TIME.START"));
		startTimeLabel.setPreferredSize(luminanceAvgSmoothLabel.getPreferredSize());
		startTimeLabel.addMouseListener(new OwnerMouseClickForwarder(this));

		startColonLabel.setText(":");

		// Hours run 00 to 24. As an end, 24 lets the span reach midnight; as a start, it gives
		// 1440 minutes, which no time of day reaches.
		startHourSpinner.setModel(new SpinnerListModel(new String[] { "00", "01", "02",
				"03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16",
				"17", "18", "19", "20", "21", "22", "23", "24" }));
		startHourSpinner.addChangeListener(new ControlRefreshListener(this));

		// Start row: a label of fixed width 70, the hour spinner, a colon and the minute spinner,
		// with gaps of 5 and 7 above and below.
		GroupLayout startTimePanelLayout = new GroupLayout(startTimePanel);
		startTimePanel.setLayout(startTimePanelLayout);
		startTimePanelLayout.setHorizontalGroup(startTimePanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(startTimePanelLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(startTimeLabel, GroupLayout.PREFERRED_SIZE, 70,
								GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(startHourSpinner, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(startColonLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(startMinuteSpinner, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap()));
		startTimePanelLayout.setVerticalGroup(startTimePanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(startTimePanelLayout.createSequentialGroup()
						.addGap(5, 5, 5)
						.addGroup(startTimePanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
								.addComponent(startTimeLabel, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(startHourSpinner, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(startColonLabel)
								.addComponent(startMinuteSpinner, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addGap(7, 7, 7)));

		// The end label does not copy the smooth label's size; the layout gives it a preferred
		// width of 85 that can grow.
		endTimeLabel.setFont(endTimeLabel.getFont().deriveFont(endTimeLabel.getFont().getSize() - 2f));
		endTimeLabel.setText(Messages.getString("FILTER.TIME.END"));
		endTimeLabel.addMouseListener(new EndTimeLabelMouseAdapter(this));

		endColonLabel.setText(":");

		endHourSpinner.setModel(new SpinnerListModel(new String[] { "00", "01", "02", "03",
				"04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17",
				"18", "19", "20", "21", "22", "23", "24" }));
		endHourSpinner.addChangeListener(new UpdateChangeListener(this));

		endMinuteSpinner.setModel(new SpinnerListModel(new String[] { "00", "10", "20",
				"30", "40", "50" }));
		endMinuteSpinner.addChangeListener(new EndMinuteChangeListener(this));

		// End row: same order as the start row, with a gap of 2 above and a container gap below.
		GroupLayout endTimePanelLayout = new GroupLayout(endTimePanel);
		endTimePanel.setLayout(endTimePanelLayout);
		endTimePanelLayout.setHorizontalGroup(endTimePanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(endTimePanelLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(endTimeLabel, GroupLayout.DEFAULT_SIZE, 85, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(endHourSpinner, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(endColonLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(endMinuteSpinner, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap()));
		endTimePanelLayout.setVerticalGroup(endTimePanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(endTimePanelLayout.createSequentialGroup()
						.addGap(2, 2, 2)
						.addGroup(endTimePanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
								.addComponent(endTimeLabel)
								.addComponent(endHourSpinner, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(endColonLabel)
								.addComponent(endMinuteSpinner, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addContainerGap()));

		// Time-span panel: start row, end row, then the no-date notice and migrate button.
		// updateTimeFields shows those last two only when some photo lacks a date, and the
		// stretchable gap keeps the button to the right.
		GroupLayout timeSpanPanelLayout = new GroupLayout(timeSpanPanel);
		timeSpanPanel.setLayout(timeSpanPanelLayout);
		timeSpanPanelLayout.setHorizontalGroup(timeSpanPanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(timeSpanPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(startTimePanel, GroupLayout.DEFAULT_SIZE,
								GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGap(39, 39, 39)
						.addComponent(endTimePanel, GroupLayout.DEFAULT_SIZE,
								GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGap(47, 47, 47)
						.addComponent(noDateTimeLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 24, Short.MAX_VALUE)
						.addComponent(migrateDatesButton)
						.addContainerGap(37, Short.MAX_VALUE)));

		timeSpanPanelLayout.setVerticalGroup(timeSpanPanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(timeSpanPanelLayout.createSequentialGroup()
						.addGroup(timeSpanPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
								.addComponent(noDateTimeLabel)
								.addComponent(migrateDatesButton)
								.addComponent(startTimePanel, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(endTimePanel, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addContainerGap(12, Short.MAX_VALUE)));

		resetButton.setText(Messages.getString("RESET"));
		resetButton.addActionListener(new ControlActionListener(this));

		// Main layout: the luminance, contrast, hue and time-span panels are stacked top to
		// bottom, followed by one centered row with the commercial notice, reset, filter button
		// and status label. The filter panels stretch to a common width, and the 183-wide gap
		// before the filter button can grow.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addGroup(layout.createSequentialGroup()
										.addGap(38, 38, 38)
										.addComponent(commercialLabel)
										.addGap(66, 66, 66)
										.addComponent(resetButton)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 183,
												Short.MAX_VALUE)
										.addComponent(filterImagesButton)
										.addGap(18, 18, 18)
										.addComponent(statusLabel, GroupLayout.DEFAULT_SIZE, 115,
												Short.MAX_VALUE))
								.addGroup(layout.createSequentialGroup()
										.addContainerGap()
										.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
												.addComponent(contrastPanel, GroupLayout.Alignment.LEADING,
														GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addComponent(luminancePanel, GroupLayout.Alignment.LEADING,
														GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addComponent(huePanel, GroupLayout.Alignment.LEADING,
														GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addComponent(timeSpanPanel, GroupLayout.Alignment.LEADING,
														GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE))))
						.addContainerGap(42, Short.MAX_VALUE)));

		// The hue and time-span panels get one width; otherwise the time-span panel is held at its
		// preferred width.
		layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { huePanel, timeSpanPanel });

		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(luminancePanel, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(contrastPanel, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(huePanel, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(timeSpanPanel, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
								.addComponent(filterImagesButton)
								.addComponent(statusLabel)
								.addComponent(commercialLabel)
								.addComponent(resetButton))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		// The three filter panels share one height, so their rows line up visually.
		layout.linkSize(SwingConstants.VERTICAL, new Component[] { contrastPanel,
				huePanel, luminancePanel });

	}

	/**
	 * Luminance pass over the given table rows. It reads each photo's mean value, optionally
	 * replaces the list through WM40FSOz, and stores the result as the photo's display scale. It
	 * then keeps each row selected only when mean minus display scale lies between the shadows and
	 * highlights cutoffs.
	 */
	static void filterByBrightness(FilterPanel panel, int[] images) {
		// Smoothing is on when the garnodex box is ticked or the smooth slider is above zero.
		// When it is off, every difference below is 0.0, so only the tolerance settings decide the
		// selection.
		boolean smooth = panel.luminanceGarnodexCheckBox.isSelected()
				|| panel.luminanceSmoothSlider.getValue() > 0;
		// With no rows, nothing is read, stored or selected.
		if (images.length != 0) {
			double[] values = new double[images.length];
			for (int i = 0; i < images.length; i++) {
				Double value;
				// A null mean leaves 0.0 in that slot, and the slot still goes into the WM40FSOz
				// call; the selection loop skips such rows.
				if ((value = panel.controller.photoList.getPhoto(images[i]).getMeanValue()) != null) {
					values[i] = value;
				}
			}
			if (smooth) {
				// The garnodex slider runs from -100 to 100, so the factor passed is between
				// about -0.667 and 0.667. For example, a slider value of 30 gives 0.2.
				if (panel.luminanceGarnodexCheckBox.isSelected()) {
					values = com.drew.imaging.iw8hKvpp.WM40FSOz(values,
							panel.luminanceGarnodexSlider.getValue() / 150.0);
				} else if (values.length < 8) {
					// Under 8 rows the one-argument form is used and the smooth slider's amount is
					// not passed on, so any smooth value above 0 gives the same result.
					values = com.drew.imaging.iw8hKvpp.WM40FSOz(values);
				} else {
					// From 8 rows on, the call also receives the full list size, the row indexes,
					// and the slider over 80; a slider value of 40 gives 0.5.
					values = com.drew.imaging.iw8hKvpp.WM40FSOz(panel.controller.photoList.size(), images,
							values, panel.luminanceSmoothSlider.getValue() / 80.0);
				}
			}
			for (int i = 0; i < images.length; i++) {
				if (smooth) {
					// Each listed photo's display scale is overwritten, with null when smooth is
					// off, so no value from an earlier smoothed run survives for these rows.
					panel.controller.photoList.getPhoto(images[i]).setDisplayScale(new Double(values[i]));
				} else {
					panel.controller.photoList.getPhoto(images[i]).setDisplayScale((Double) null);
				}
			}
			// Its progress covers the first third of the total (0 to n of 3n), and progress is only
			// reported for lists over 1000 photos.
			for (int i = 0; i < images.length; i++) {
				if (panel.controller.photoList.size() > 1000) {
					MainWindow.updateMainProgress("FILTER", "Filtering", i,
							panel.controller.photoList.size() * 3);
				}
				PhotoSettings photo;
				if ((photo = panel.controller.photoList.getPhoto(images[i])) != null && photo.getMeanValue() != null) {
					// Shadows 20 gives tolerance 2 - 20 / 50 = 1.6, a lower cutoff of -0.16.
					// Highlights 90 gives tolerance2 = 2 - 10 / 50 = 1.8, an upper cutoff of 0.18.
					Float tolerance = 2 - (panel.luminanceShadowsSlider.getValue() / 50f);
					Float tolerance2 = 2 - ((100 - panel.luminanceHighlightsSlider.getValue()) / 50f);
					// photo.getDisplayScale() is only read when smooth is true. In that case
					// it was set just above for the listed images.
					double difference = smooth ? photo.getMeanValue().doubleValue()
							- photo.getDisplayScale().doubleValue() : 0.0;
					// Both ends remove the row, so a row is added only when -tolerance / 10 <
					// difference < tolerance2 / 10. A difference exactly at a cutoff is removed,
					// and a row already selected and inside the band simply stays selected.
					if (difference <= -tolerance / 10) {
						panel.controller.getTable().removeRowSelectionInterval(images[i], images[i]);
					} else if (difference >= tolerance2 / 10) {
						panel.controller.getTable().removeRowSelectionInterval(images[i], images[i]);
					} else {
						panel.controller.getTable().addRowSelectionInterval(images[i], images[i]);
					}
				}
			}
		}
	}

	/**
	 * Contrast pass, step for step like filterByBrightness, but reading rawMeanValue and keeping
	 * the reference in previewSize. Its progress covers the middle third, n + i of 3n.
	 */
	static void filterByContrast(FilterPanel panel, int[] images) {
		boolean smooth = panel.contrastGarnodexCheckBox.isSelected()
				|| panel.contrastSmoothSlider.getValue() > 0;
		if (images.length != 0) {
			double[] values = new double[images.length];
			for (int i = 0; i < images.length; i++) {
				Double contrast;
				// A null contrast leaves 0.0 in its slot; that row is skipped in the selection
				// loop.
				if ((contrast = panel.controller.photoList.getPhoto(images[i]).rawMeanValue) != null) {
					values[i] = contrast;
				}
			}
			if (smooth) {
				if (panel.contrastGarnodexCheckBox.isSelected()) {
					// The garnodex factor is slider / 150, for example -60 gives -0.4.
					values = com.drew.imaging.iw8hKvpp.WM40FSOz(values,
							panel.contrastGarnodexSlider.getValue() / 150.0);
				} else if (values.length < 8) {
					// Under 8 rows no slider amount is passed, so any smooth value above 0 acts
					// alike.
					values = com.drew.imaging.iw8hKvpp.WM40FSOz(values);
				} else {
					// From 8 rows on, the slider over 80 goes along with the list size and row
					// indexes; a slider value of 16 gives 0.2.
					values = com.drew.imaging.iw8hKvpp.WM40FSOz(panel.controller.photoList.size(), images,
							values, panel.contrastSmoothSlider.getValue() / 80.0);
				}
			}
			for (int i = 0; i < images.length; i++) {
				if (smooth) {
					// previewSize gets the new value or null for every listed row before the
					// selection loop reads it.
					panel.controller.photoList.getPhoto(images[i]).previewSize = new Double(values[i]);
				} else {
					panel.controller.photoList.getPhoto(images[i]).previewSize = null;
				}
			}
			for (int i = 0; i < images.length; i++) {
				if (panel.controller.photoList.size() > 1000) {
					// The progress position n + i follows the luminance third (0 to n) and comes
					// before the hue third (from 2n).
					MainWindow.updateMainProgress("FILTER", "Filtering", panel.controller.photoList.size() + i,
							panel.controller.photoList.size() * 3);
				}
				PhotoSettings photo;
				if ((photo = panel.controller.photoList.getPhoto(images[i])) != null && photo.rawMeanValue != null) {
					// The tolerances are the same as in the other passes. At shadows 50 and
					// highlights 50 both are 1, so the band is -0.1 to 0.1.
					Float tolerance = 2 - (panel.contrastShadowsSlider.getValue() / 50f);
					Float tolerance2 = 2 - ((100 - panel.contrastHighlightsSlider.getValue()) / 50f);
					// previewSize is read only when smooth is true, and in that case it was
					// assigned in the loop just above.
					double difference = smooth ? photo.rawMeanValue.doubleValue()
							- photo.previewSize.doubleValue() : 0.0;
					if (difference <= -tolerance / 10) {
						panel.controller.getTable().removeRowSelectionInterval(images[i], images[i]);
					} else if (difference >= tolerance2 / 10) {
						panel.controller.getTable().removeRowSelectionInterval(images[i], images[i]);
					} else {
						panel.controller.getTable().addRowSelectionInterval(images[i], images[i]);
					}
				}
			}
		}
	}

	/**
	 * Double-click shortcut on the luminance smooth label: a click count above 1 puts the slider
	 * back to 0, and single clicks do nothing. setValue fires the slider's change listeners only
	 * if the value actually changes.
	 */
	static void luminanceSmoothLabelMouseClicked(FilterPanel panel, MouseEvent event) {
		if (event.getClickCount() > 1) {
			panel.luminanceSmoothSlider.setValue(0);
		}
	}

	/**
	 * Change events during a drag are ignored while getValueIsAdjusting is true. The release, or
	 * any setValue from code such as the step buttons, queues exactly one filter job.
	 */
	static void luminanceSmoothSliderStateChanged(FilterPanel panel, ChangeEvent event) {
		if (!((JSlider) event.getSource()).getValueIsAdjusting()) {
			panel.applyFilter();
		}
	}

	/**
	 * Garnodex and the smooth slider are exclusive in the UI. Ticking the box disables the smooth
	 * controls and shows the garnodex controls.
	 */
	static void luminanceGarnodexCheckBoxActionPerformed(FilterPanel panel, ActionEvent event) {
		// The event source is the box itself, so its new state drives both groups. The smooth
		// controls are enabled exactly when garnodex is unticked, and the garnodex slider and
		// buttons are visible exactly when it is ticked.
		panel.luminanceSmoothSlider.setEnabled(!((JCheckBox) event.getSource()).isSelected());
		panel.luminanceSmoothDecreaseButton.setEnabled(!((JCheckBox) event.getSource()).isSelected());
		panel.luminanceSmoothIncreaseButton.setEnabled(!((JCheckBox) event.getSource()).isSelected());
		panel.luminanceGarnodexSlider.setVisible(((JCheckBox) event.getSource()).isSelected());
		panel.luminanceGarnodexDecreaseButton.setVisible(((JCheckBox) event.getSource()).isSelected());
		panel.luminanceGarnodexIncreaseButton.setVisible(((JCheckBox) event.getSource()).isSelected());
		// A filter job is queued on both ticking and unticking, because either one changes which
		// WM40FSOz form the pass uses.
		panel.applyFilter();
	}

	static void luminanceShadowsSliderStateChanged(FilterPanel panel, ChangeEvent event) {
		if (!((JSlider) event.getSource()).getValueIsAdjusting()) {
			// with the infinity box checked the highlights slider mirrors the shadows slider
			if (panel.luminanceInfinityCheckBox.isSelected()) {
				// For example, shadows 30 sets highlights to 70, which makes both tolerances 1.4
				// and the band symmetric around 0. The return skips applyFilter here; setting the
				// highlights value fires that slider's own change event when the value changes.
				panel.luminanceHighlightsSlider.setValue(100 - panel.luminanceShadowsSlider.getValue());
				return;
			}
			panel.applyFilter();
		}
	}

	/**
	 * A double click resets luminance shadows to 0, the widest lower cutoff.
	 */
	static void luminanceShadowsLabelMouseClicked(FilterPanel panel, MouseEvent event) {
		if (event.getClickCount() > 1) {
			panel.luminanceShadowsSlider.setValue(0);
		}
	}

	/**
	 * Ticking disables the highlights slider and its buttons and mirrors highlights to 100 minus
	 * shadows, leaving the filter to the highlights change event. Unticking re-enables them and
	 * queues a filter directly, since no slider value changes then.
	 */
	static void luminanceInfinityCheckBoxItemStateChanged(FilterPanel panel, ItemEvent event) {
		panel.luminanceHighlightsSlider.setEnabled(event.getStateChange() != ItemEvent.SELECTED);
		panel.luminanceHighlightsDecreaseButton.setEnabled(event.getStateChange() != ItemEvent.SELECTED);
		panel.luminanceHighlightsIncreaseButton.setEnabled(event.getStateChange() != ItemEvent.SELECTED);
		if (event.getStateChange() == ItemEvent.SELECTED) {
			panel.luminanceHighlightsSlider.setValue(100 - panel.luminanceShadowsSlider.getValue());
			return;
		}
		panel.applyFilter();
	}

	static void luminanceInfinityCheckBoxStateChanged() {}

	/**
	 * Same release-only rule as the other sliders. A mirrored value set by the shadows or infinity
	 * handlers is not adjusting, so it passes straight through.
	 */
	static void luminanceHighlightsSliderStateChanged(FilterPanel panel, ChangeEvent event) {
		if (!((JSlider) event.getSource()).getValueIsAdjusting()) {
			panel.applyFilter();
		}
	}

	/**
	 * A double click sets highlights back to its default of 100.
	 */
	static void luminanceHighlightsLabelMouseClicked(FilterPanel panel, MouseEvent event) {
		if (event.getClickCount() > 1) {
			panel.luminanceHighlightsSlider.setValue(100);
		}
	}

	static void luminanceGarnodexSliderStateChanged(FilterPanel panel, ChangeEvent event) {
		if (!((JSlider) event.getSource()).getValueIsAdjusting()) {
			panel.applyFilter();
		}
	}

	// The step buttons move by 1, by 5 with the menu shortcut key held and by 10 with Shift held.
	static void luminanceSmoothDecreaseButtonActionPerformed(FilterPanel panel, ActionEvent event) {
		// The platform's menu shortcut mask is tested first, so holding it together with Shift
		// gives a step of 5, not 10.
		JSlider slider = panel.luminanceSmoothSlider;
		int step = 1;
		if ((event.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
			step = 5;
		} else if ((event.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
			step = 10;
		}
		// JSlider keeps values inside its range, so smooth 3 minus a Shift step of 10 ends at 0
		// rather than -7.
		slider.setValue(slider.getValue() - step);
	}

	static void luminanceSmoothIncreaseButtonActionPerformed(FilterPanel panel, ActionEvent event) {
		JSlider slider = panel.luminanceSmoothSlider;
		int step = 1;
		if ((event.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
			step = 5;
		} else if ((event.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
			step = 10;
		}
		// Smooth 47 plus a Shift step of 10 stops at the maximum of 50.
		slider.setValue(slider.getValue() + step);
	}

	static void luminanceShadowsDecreaseButtonActionPerformed(FilterPanel panel, ActionEvent event) {
		JSlider slider = panel.luminanceShadowsSlider;
		int step = 1;
		if ((event.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
			step = 5;
		} else if ((event.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
			step = 10;
		}
		// Shadows 5 minus a menu-shortcut step of 5 gives 0, which sets the tolerance back to 2.
		slider.setValue(slider.getValue() - step);
	}

	static void luminanceShadowsIncreaseButtonActionPerformed(FilterPanel panel, ActionEvent event) {
		JSlider slider = panel.luminanceShadowsSlider;
		int step = 1;
		if ((event.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
			step = 5;
		} else if ((event.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
			step = 10;
		}
		// Shadows 95 plus 10 stops at 100. There the tolerance becomes 0, and any row with a
		// difference of 0 or below is removed.
		slider.setValue(slider.getValue() + step);
	}

	static void luminanceGarnodexDecreaseButtonActionPerformed(FilterPanel panel, ActionEvent event) {
		JSlider slider = panel.luminanceGarnodexSlider;
		int step = 1;
		if ((event.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
			step = 5;
		} else if ((event.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
			step = 10;
		}
		// Garnodex -95 minus 10 stops at -100, a factor of -100 / 150, about -0.667.
		slider.setValue(slider.getValue() - step);
	}

	static void luminanceGarnodexIncreaseButtonActionPerformed(FilterPanel panel, ActionEvent event) {
		JSlider slider = panel.luminanceGarnodexSlider;
		int step = 1;
		if ((event.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
			step = 5;
		} else if ((event.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
			step = 10;
		}
		// Garnodex 95 plus 10 stops at 100, about 0.667 as a factor.
		slider.setValue(slider.getValue() + step);
	}

	static void luminanceHighlightsDecreaseButtonActionPerformed(FilterPanel panel, ActionEvent event) {
		JSlider slider = panel.luminanceHighlightsSlider;
		int step = 1;
		if ((event.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
			step = 5;
		} else if ((event.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
			step = 10;
		}
		// Highlights 5 minus 10 stops at 0, which makes tolerance2 = 2 - 100 / 50 = 0 and removes
		// every row whose difference is 0 or above.
		slider.setValue(slider.getValue() - step);
	}

	static void luminanceHighlightsIncreaseButtonActionPerformed(FilterPanel panel, ActionEvent event) {
		JSlider slider = panel.luminanceHighlightsSlider;
		int step = 1;
		if ((event.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
			step = 5;
		} else if ((event.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
			step = 10;
		}
		// Highlights can go back up to 100 at most, the widest upper cutoff of 0.2.
		slider.setValue(slider.getValue() + step);
	}

	/**
	 * Contrast counterpart of the luminance shadows handler: ignored while dragging, mirrored into
	 * highlights while infinity is ticked, and otherwise one filter job.
	 */
	static void contrastShadowsSliderStateChanged(FilterPanel panel, ChangeEvent event) {
		if (!((JSlider) event.getSource()).getValueIsAdjusting()) {
			if (panel.contrastInfinityCheckBox.isSelected()) {
				panel.contrastHighlightsSlider.setValue(100 - panel.contrastShadowsSlider.getValue());
				return;
			}
			panel.applyFilter();
		}
	}

	static void contrastShadowsLabelMouseClicked(FilterPanel panel, MouseEvent event) {
		if (event.getClickCount() > 1) {
			panel.contrastShadowsSlider.setValue(0);
		}
	}

	/**
	 * Same enable and mirror rules as the luminance infinity box, applied to the contrast sliders;
	 * for example, shadows 10 sets highlights to 90.
	 */
	static void contrastInfinityCheckBoxItemStateChanged(FilterPanel panel, ItemEvent event) {
		panel.contrastHighlightsSlider.setEnabled(event.getStateChange() != ItemEvent.SELECTED);
		panel.contrastHighlightsDecreaseButton.setEnabled(event.getStateChange() != ItemEvent.SELECTED);
		panel.contrastHighlightsIncreaseButton.setEnabled(event.getStateChange() != ItemEvent.SELECTED);
		if (event.getStateChange() == ItemEvent.SELECTED) {
			panel.contrastHighlightsSlider.setValue(100 - panel.contrastShadowsSlider.getValue());
			return;
		}
		panel.applyFilter();
	}

	static void contrastHighlightsSliderStateChanged(FilterPanel panel, ChangeEvent event) {
		if (!((JSlider) event.getSource()).getValueIsAdjusting()) {
			panel.applyFilter();
		}
	}

	/**
	 * A double click restores contrast highlights to 100, the widest upper cutoff. A disabled
	 * slider still accepts setValue from code, so this works while infinity is ticked too.
	 */
	static void contrastHighlightsLabelMouseClicked(FilterPanel panel, MouseEvent event) {
		if (event.getClickCount() > 1) {
			panel.contrastHighlightsSlider.setValue(100);
		}
	}

	/**
	 * A double click sets contrast smooth to 0, which turns smooth off in filterByContrast unless
	 * the contrast garnodex box is ticked.
	 */
	static void contrastSmoothLabelMouseClicked(FilterPanel panel, MouseEvent event) {
		if (event.getClickCount() > 1) {
			panel.contrastSmoothSlider.setValue(0);
		}
	}

	static void contrastSmoothSliderStateChanged(FilterPanel panel, ChangeEvent event) {
		if (!((JSlider) event.getSource()).getValueIsAdjusting()) {
			panel.applyFilter();
		}
	}

	/**
	 * Ticking garnodex disables the contrast smooth controls and shows the garnodex slider and
	 * its buttons.
	 */
	static void contrastGarnodexCheckBoxActionPerformed(FilterPanel panel, ActionEvent event) {
		panel.contrastSmoothSlider.setEnabled(!((JCheckBox) event.getSource()).isSelected());
		panel.contrastSmoothDecreaseButton.setEnabled(!((JCheckBox) event.getSource()).isSelected());
		panel.contrastSmoothIncreaseButton.setEnabled(!((JCheckBox) event.getSource()).isSelected());
		panel.contrastGarnodexSlider.setVisible(((JCheckBox) event.getSource()).isSelected());
		panel.contrastGarnodexDecreaseButton.setVisible(((JCheckBox) event.getSource()).isSelected());
		panel.contrastGarnodexIncreaseButton.setVisible(((JCheckBox) event.getSource()).isSelected());
		panel.applyFilter();
	}

	static void contrastGarnodexSliderStateChanged(FilterPanel panel, ChangeEvent event) {
		if (!((JSlider) event.getSource()).getValueIsAdjusting()) {
			panel.applyFilter();
		}
	}

	static void contrastSmoothDecreaseButtonActionPerformed(FilterPanel panel, ActionEvent event) {
		JSlider slider = panel.contrastSmoothSlider;
		int step = 1;
		if ((event.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
			step = 5;
		} else if ((event.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
			step = 10;
		}
		// Contrast step buttons use the same steps of 1, 5 and 10; smooth 2 minus 5 stops at 0.
		slider.setValue(slider.getValue() - step);
	}

	static void contrastShadowsDecreaseButtonActionPerformed(FilterPanel panel, ActionEvent event) {
		JSlider slider = panel.contrastShadowsSlider;
		int step = 1;
		if ((event.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
			step = 5;
		} else if ((event.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
			step = 10;
		}
		// Shadows 40 minus a Shift step of 10 gives 30. If contrastShadowsSliderStateChanged
		// receives that change while infinity is ticked, it sets highlights to 70.
		slider.setValue(slider.getValue() - step);
	}

	static void contrastSmoothIncreaseButtonActionPerformed(FilterPanel panel, ActionEvent event) {
		JSlider slider = panel.contrastSmoothSlider;
		int step = 1;
		if ((event.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
			step = 5;
		} else if ((event.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
			step = 10;
		}
		// Contrast smooth 45 plus 10 stops at 50, passed on as 0.625 when 8 or more rows are
		// filtered.
		slider.setValue(slider.getValue() + step);
	}

	static void contrastShadowsIncreaseButtonActionPerformed(FilterPanel panel, ActionEvent event) {
		JSlider slider = panel.contrastShadowsSlider;
		int step = 1;
		if ((event.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
			step = 5;
		} else if ((event.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
			step = 10;
		}
		// Contrast shadows 50 plus 1 gives 51, a lower cutoff of -(2 - 1.02) / 10 = -0.098.
		slider.setValue(slider.getValue() + step);
	}

	static void contrastGarnodexIncreaseButtonActionPerformed(FilterPanel panel, ActionEvent event) {
		JSlider slider = panel.contrastGarnodexSlider;
		int step = 1;
		if ((event.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
			step = 5;
		} else if ((event.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
			step = 10;
		}
		// Contrast garnodex 30 plus 5 gives 35, a factor of about 0.233.
		slider.setValue(slider.getValue() + step);
	}

	static void contrastHighlightsIncreaseButtonActionPerformed(FilterPanel panel, ActionEvent event) {
		JSlider slider = panel.contrastHighlightsSlider;
		int step = 1;
		if ((event.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
			step = 5;
		} else if ((event.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
			step = 10;
		}
		// Contrast highlights 60 plus 10 gives 70, an upper cutoff of (2 - 0.6) / 10 = 0.14.
		slider.setValue(slider.getValue() + step);
	}

	static void contrastGarnodexDecreaseButtonActionPerformed(FilterPanel panel, ActionEvent event) {
		JSlider slider = panel.contrastGarnodexSlider;
		int step = 1;
		if ((event.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
			step = 5;
		} else if ((event.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
			step = 10;
		}
		// Contrast garnodex 0 minus 10 gives -10, a factor of about -0.067.
		slider.setValue(slider.getValue() - step);
	}

	static void contrastHighlightsDecreaseButtonActionPerformed(FilterPanel panel, ActionEvent event) {
		JSlider slider = panel.contrastHighlightsSlider;
		int step = 1;
		if ((event.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
			step = 5;
		} else if ((event.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
			step = 10;
		}
		// Contrast highlights 100 minus 1 gives 99, an upper cutoff of (2 - 0.02) / 10 = 0.198.
		slider.setValue(slider.getValue() - step);
	}

	/**
	 * Hue version of the shadows rule: release only, mirror into highlights while infinity is
	 * ticked, and otherwise queue a filter.
	 */
	static void hueShadowsSliderStateChanged(FilterPanel panel, ChangeEvent event) {
		if (!((JSlider) event.getSource()).getValueIsAdjusting()) {
			if (panel.hueInfinityCheckBox.isSelected()) {
				panel.hueHighlightsSlider.setValue(100 - panel.hueShadowsSlider.getValue());
				return;
			}
			panel.applyFilter();
		}
	}

	/**
	 * A double click resets hue shadows to 0.
	 */
	static void hueShadowsLabelMouseClicked(FilterPanel panel, MouseEvent event) {
		if (event.getClickCount() > 1) {
			panel.hueShadowsSlider.setValue(0);
		}
	}

	/**
	 * Hue infinity box with the same rules: ticking disables the highlights controls and sets
	 * highlights to 100 minus shadows, while unticking re-enables them and queues a filter.
	 */
	static void hueInfinityCheckBoxItemStateChanged(FilterPanel panel, ItemEvent event) {
		panel.hueHighlightsSlider.setEnabled(event.getStateChange() != ItemEvent.SELECTED);
		panel.hueHighlightsDecreaseButton.setEnabled(event.getStateChange() != ItemEvent.SELECTED);
		panel.hueHighlightsIncreaseButton.setEnabled(event.getStateChange() != ItemEvent.SELECTED);
		if (event.getStateChange() == ItemEvent.SELECTED) {
			panel.hueHighlightsSlider.setValue(100 - panel.hueShadowsSlider.getValue());
			return;
		}
		panel.applyFilter();
	}

	static void hueHighlightsSliderStateChanged(FilterPanel panel, ChangeEvent event) {
		if (!((JSlider) event.getSource()).getValueIsAdjusting()) {
			panel.applyFilter();
		}
	}

	/**
	 * A double click restores hue highlights to 100; as with contrast, this works even while the
	 * slider is disabled.
	 */
	static void hueHighlightsLabelMouseClicked(FilterPanel panel, MouseEvent event) {
		if (event.getClickCount() > 1) {
			panel.hueHighlightsSlider.setValue(100);
		}
	}

	/**
	 * A double click sets hue smooth to 0. With hue garnodex unticked, filterByHue then treats
	 * smooth as off and clears jpegQuality on the rows it filters.
	 */
	static void hueSmoothLabelMouseClicked(FilterPanel panel, MouseEvent event) {
		if (event.getClickCount() > 1) {
			panel.hueSmoothSlider.setValue(0);
		}
	}

	static void hueSmoothSliderStateChanged(FilterPanel panel, ChangeEvent event) {
		if (!((JSlider) event.getSource()).getValueIsAdjusting()) {
			panel.applyFilter();
		}
	}

	/**
	 * Ticking garnodex hides the smooth path and shows the garnodex controls, then refilters.
	 */
	static void hueGarnodexCheckBoxActionPerformed(FilterPanel panel, ActionEvent event) {
		panel.hueSmoothSlider.setEnabled(!((JCheckBox) event.getSource()).isSelected());
		panel.hueSmoothDecreaseButton.setEnabled(!((JCheckBox) event.getSource()).isSelected());
		panel.hueSmoothIncreaseButton.setEnabled(!((JCheckBox) event.getSource()).isSelected());
		panel.hueGarnodexSlider.setVisible(((JCheckBox) event.getSource()).isSelected());
		panel.hueGarnodexDecreaseButton.setVisible(((JCheckBox) event.getSource()).isSelected());
		panel.hueGarnodexIncreaseButton.setVisible(((JCheckBox) event.getSource()).isSelected());
		panel.applyFilter();
	}

	static void hueGarnodexSliderStateChanged(FilterPanel panel, ChangeEvent event) {
		if (!((JSlider) event.getSource()).getValueIsAdjusting()) {
			panel.applyFilter();
		}
	}

	static void hueSmoothDecreaseButtonActionPerformed(FilterPanel panel, ActionEvent event) {
		JSlider slider = panel.hueSmoothSlider;
		int step = 1;
		if ((event.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
			step = 5;
		} else if ((event.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
			step = 10;
		}
		// Hue smooth at 0 minus any step stays at 0, the bottom of its range.
		slider.setValue(slider.getValue() - step);
	}

	static void hueSmoothIncreaseButtonActionPerformed(FilterPanel panel, ActionEvent event) {
		JSlider slider = panel.hueSmoothSlider;
		int step = 1;
		if ((event.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
			step = 5;
		} else if ((event.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
			step = 10;
		}
		// Hue smooth tops out at 50, so a Shift step from 45 gives 50.
		slider.setValue(slider.getValue() + step);
	}

	static void hueShadowsDecreaseButtonActionPerformed(FilterPanel panel, ActionEvent event) {
		JSlider slider = panel.hueShadowsSlider;
		int step = 1;
		if ((event.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
			step = 5;
		} else if ((event.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
			step = 10;
		}
		// Hue shadows 20 minus 10 gives 10, a lower cutoff of -(2 - 0.2) / 10 = -0.18.
		slider.setValue(slider.getValue() - step);
	}

	static void hueShadowsIncreaseButtonActionPerformed(FilterPanel panel, ActionEvent event) {
		JSlider slider = panel.hueShadowsSlider;
		int step = 1;
		if ((event.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
			step = 5;
		} else if ((event.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
			step = 10;
		}
		// Hue shadows 80 plus 10 gives 90, a lower cutoff of -0.02.
		slider.setValue(slider.getValue() + step);
	}

	static void hueGarnodexDecreaseButtonActionPerformed(FilterPanel panel, ActionEvent event) {
		JSlider slider = panel.hueGarnodexSlider;
		int step = 1;
		if ((event.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
			step = 5;
		} else if ((event.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
			step = 10;
		}
		// Hue garnodex -50 minus 5 gives -55, a factor of about -0.367.
		slider.setValue(slider.getValue() - step);
	}

	static void hueGarnodexIncreaseButtonActionPerformed(FilterPanel panel, ActionEvent event) {
		JSlider slider = panel.hueGarnodexSlider;
		int step = 1;
		if ((event.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
			step = 5;
		} else if ((event.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
			step = 10;
		}
		// Hue garnodex 50 plus 5 gives 55, a factor of about 0.367.
		slider.setValue(slider.getValue() + step);
	}

	static void hueHighlightsDecreaseButtonActionPerformed(FilterPanel panel, ActionEvent event) {
		JSlider slider = panel.hueHighlightsSlider;
		int step = 1;
		if ((event.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
			step = 5;
		} else if ((event.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
			step = 10;
		}
		// Hue highlights 100 minus 10 gives 90, an upper cutoff of 0.18.
		slider.setValue(slider.getValue() - step);
	}

	static void hueHighlightsIncreaseButtonActionPerformed(FilterPanel panel, ActionEvent event) {
		JSlider slider = panel.hueHighlightsSlider;
		int step = 1;
		if ((event.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
			step = 5;
		} else if ((event.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
			step = 10;
		}
		// Hue highlights 90 plus 10 returns to 100 and the 0.2 cutoff.
		slider.setValue(slider.getValue() + step);
	}

	/**
	 * Clears the table selection first, then restores all the filter defaults.
	 */
	static void resetButtonActionPerformed(FilterPanel panel) {
		// Reset does not call applyFilter itself. resetSliders' setValue calls fire change events
		// only on sliders whose value actually differs from the default.
		panel.controller.getTable().clearSelection();
		panel.resetSliders();
	}

	/**
	 * Every row is selected before the filter job is queued, so frames the filter cannot measure
	 * stay selected.
	 */
	static void filterImagesButtonActionPerformed(FilterPanel panel) {
		panel.controller.getTable().selectAll();
		// applyFilter only queues the job, so when this method returns every row is still
		// selected.
		panel.applyFilter();
	}

	/**
	 * A double click on the start label sets the start back to 00:00 through the editors' text
	 * fields, the same way resetSliders does.
	 */
	static void startTimeLabelMouseClicked(FilterPanel panel, MouseEvent event) {
		if (event.getClickCount() > 1) {
			((JSpinner.ListEditor) panel.startHourSpinner.getEditor()).getTextField().setValue("00");
			((JSpinner.ListEditor) panel.startMinuteSpinner.getEditor()).getTextField().setValue("00");
		}
	}

	/**
	 * A double click on the end label restores 24:00, which as 1440 minutes lies past every time
	 * of day.
	 */
	static void endTimeLabelMouseClicked(FilterPanel panel, MouseEvent event) {
		if (event.getClickCount() > 1) {
			((JSpinner.ListEditor) panel.endHourSpinner.getEditor()).getTextField().setValue("24");
			((JSpinner.ListEditor) panel.endMinuteSpinner.getEditor()).getTextField().setValue("00");
		}
	}

	// Variables declaration
	private JButton resetButton;
	/**
	 * Inner panels holding the start and end time rows inside timeSpanPanel.
	 */
	private JPanel startTimePanel;
	private JPanel endTimePanel;
	/**
	 * Fields without private are visible to every class in app.ui2; the private ones are reached
	 * only inside this class.
	 */
	JButton contrastGarnodexDecreaseButton;
	JButton contrastGarnodexIncreaseButton;
	JButton contrastHighlightsDecreaseButton;
	JButton contrastHighlightsIncreaseButton;
	private JButton contrastShadowsDecreaseButton;
	private JButton contrastShadowsIncreaseButton;
	JButton contrastSmoothDecreaseButton;
	JButton contrastSmoothIncreaseButton;
	private JButton migrateDatesButton;
	private JButton filterImagesButton;
	JButton hueGarnodexDecreaseButton;
	JButton hueGarnodexIncreaseButton;
	JButton hueHighlightsDecreaseButton;
	JButton hueHighlightsIncreaseButton;
	private JButton hueShadowsDecreaseButton;
	private JButton hueShadowsIncreaseButton;
	JButton hueSmoothDecreaseButton;
	JButton hueSmoothIncreaseButton;
	JButton luminanceGarnodexDecreaseButton;
	JButton luminanceGarnodexIncreaseButton;
	JButton luminanceHighlightsDecreaseButton;
	JButton luminanceHighlightsIncreaseButton;
	private JButton luminanceShadowsDecreaseButton;
	private JButton luminanceShadowsIncreaseButton;
	JButton luminanceSmoothDecreaseButton;
	JButton luminanceSmoothIncreaseButton;
	/**
	 * Garnodex boxes: when ticked, the filter pass uses the WM40FSOz form that takes the garnodex
	 * factor.
	 */
	JCheckBox luminanceGarnodexCheckBox;
	JCheckBox contrastGarnodexCheckBox;
	private JCheckBox hueGarnodexCheckBox;
	/**
	 * Infinity boxes: while one is ticked, its highlights slider mirrors 100 minus shadows and is
	 * disabled.
	 */
	JCheckBox contrastInfinityCheckBox;
	JCheckBox hueInfinityCheckBox;
	JCheckBox luminanceInfinityCheckBox;
	private JLabel startColonLabel;
	private JLabel endColonLabel;
	/**
	 * Status text cell next to the filter button; it starts as a single space.
	 */
	JLabel statusLabel;
	private JLabel endTimeLabel;
	private JLabel luminanceHighlightsLabel;
	private JLabel contrastHighlightsLabel;
	private JLabel hueHighlightsLabel;
	private JLabel commercialLabel;
	private JLabel luminanceShadowsLabel;
	private JLabel contrastShadowsLabel;
	private JLabel hueShadowsLabel;
	private JLabel luminanceAvgSmoothLabel;
	private JLabel contrastAvgSmoothLabel;
	private JLabel hueAvgSmoothLabel;
	private JLabel startTimeLabel;
	private JLabel noDateTimeLabel;
	private JPanel contrastPanel;
	private JPanel huePanel;
	private JPanel luminancePanel;
	private JPanel timeSpanPanel;
	/**
	 * Garnodex sliders run -100 to 100, highlights and shadows 0 to 100, and smooth 0 to 50.
	 */
	JSlider contrastGarnodexSlider;
	JSlider contrastHighlightsSlider;
	JSlider contrastShadowsSlider;
	JSlider contrastSmoothSlider;
	JSlider hueGarnodexSlider;
	JSlider hueHighlightsSlider;
	JSlider hueShadowsSlider;
	JSlider hueSmoothSlider;
	JSlider luminanceGarnodexSlider;
	JSlider luminanceHighlightsSlider;
	JSlider luminanceShadowsSlider;
	JSlider luminanceSmoothSlider;
	/**
	 * Time spinners hold String values from SpinnerListModel lists: hours 00 to 24, and minutes 00
	 * to 50 in steps of 10.
	 */
	JSpinner endHourSpinner;
	JSpinner endMinuteSpinner;
	JSpinner startHourSpinner;
	JSpinner startMinuteSpinner;
	// End of variables declaration
}
