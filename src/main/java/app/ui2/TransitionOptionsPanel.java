/*
 * Builds the transition options panel from four grouped radio buttons (S-shape, in, out, custom),
 * three sliders (slope, start angle and end angle) with their labels, a preview canvas drawn from
 * the main window's compensation curve, and the main window's own eased and linear buttons. All
 * three sliders share one CurveSliderChangeListener, and each radio button gets its own listener,
 * all built around this panel. setSliderValues sets slider values and enables or disables the
 * sliders and their labels together; the constructor calls it to start them disabled. apply and
 * onCancel do nothing, and the preferred and maximum widths are capped at 800.
 */
package app.ui2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.SwingConstants;

import solvazo.FontScale;
import solvazo.MainWindow;
import solvazo.Messages;

/**
 * Panel for configuring transition settings.
 */
public final class TransitionOptionsPanel extends OptionsPanel {

   /**
    * Package-private, so other code in app.ui2 can reach them directly; frame supplies the display
    * font, the compensation curve and the eased and linear buttons.
    */
   MainWindow frame;
   PreviewCanvas previewCanvas;
   /**
    * The sliders stay null until the constructor creates them, and setSliderValues dereferences
    * all three.
    */
   JSlider slopeSlider;
   JSlider startAngleSlider;
   JSlider endAngleSlider;

   /**
    * The labels change only through setSliderValues, which enables or disables them together with
    * the sliders.
    */
   private JLabel slopeLabel;
   private JLabel startAngleLabel;
   private JLabel endAngleLabel;

   public TransitionOptionsPanel(MainWindow frame) {

      super();
      this.frame = frame;

      // panel is just an alias for this, so every panel.x below is the same field as this.x.
      TransitionOptionsPanel panel = this;
      JPanel p;

      //
      // layout
      //
      panel.setLayout(new BorderLayout(10, 10));
      panel.setOpaque(false);

      JPanel mainPanel = new JPanel(new BorderLayout(10, 10));
      mainPanel.setOpaque(false);
      // A caller can replace this border; TransitionDialog does so with an equal 5-unit scaled
      // margin.
      panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 20));

      JPanel northPanel = new JPanel(new BorderLayout());
      northPanel.setOpaque(false);
      panel.add(northPanel, BorderLayout.NORTH);

      //
      // radio buttons
      //
      p = new JPanel(new GridLayout(1, 4, 10, 5));
      p.setOpaque(false);

      // S-shape starts selected and the other three start unselected, so the group opens with
      // S-shape chosen.
      JRadioButton radioButtonSShape = new JRadioButton(Messages.getString("S-SHAPE"), true);
      radioButtonSShape.setFont(panel.frame.displayFont);
      radioButtonSShape.setToolTipText(Messages.getString("S-SHAPE_TT"));

      JRadioButton radioButtonIn = new JRadioButton(Messages.getString("IN"), false);
      radioButtonIn.setToolTipText(Messages.getString("IN.TT"));
      radioButtonIn.setFont(panel.frame.displayFont);

      JRadioButton radioButtonOut = new JRadioButton(Messages.getString("OUT"), false);
      radioButtonOut.setToolTipText(Messages.getString("OUT.TT"));
      radioButtonOut.setFont(panel.frame.displayFont);

      JRadioButton radioButtonCustom = new JRadioButton(Messages.getString("CUSTOM.TRANSITION"), false);
      radioButtonCustom.setToolTipText(Messages.getString("CUSTOM.TRANSITION.TT"));
      radioButtonCustom.setFont(panel.frame.displayFont);

      // group the radio buttons
      ButtonGroup bG = new ButtonGroup();
      // The ButtonGroup makes the four buttons mutually exclusive, so selecting one clears the
      // rest.
      bG.add(radioButtonSShape);
      bG.add(radioButtonIn);
      bG.add(radioButtonOut);
      bG.add(radioButtonCustom);

      // put the radio buttons into a JPanel
      p.add(radioButtonSShape);
      p.add(radioButtonIn);
      p.add(radioButtonOut);
      p.add(radioButtonCustom);

      //
      // spline preview window
      //
      int prevW = FontScale.getInstance().scaleInt(30);
      int prevH = FontScale.getInstance().scaleInt(20);

      // The preview is built from the main window's compensation curve and prefers 30 by 20 scaled
      // units.
      panel.previewCanvas = new PreviewCanvas(this.frame.compensationCurve);
      panel.previewCanvas.setPreferredSize(new Dimension(prevW, prevH));
      panel.previewCanvas.setBackground(new Color(85, 85, 85));
      panel.previewCanvas.setBorder(BorderFactory.createLineBorder(new Color(70, 70, 70)));

      JPanel groupBoxPanel = new JPanel(new GridLayout(3, 1));
      groupBoxPanel.setOpaque(false);

      // One listener instance serves all three sliders, so a change on any of them reaches the
      // same object.
      CurveSliderChangeListener ccl = new CurveSliderChangeListener(panel);

      // Slope runs from 0 to 100 and starts at 50; both angle sliders run from 0 to 90 and start
      // at 0.
      panel.slopeSlider = new JSlider(SwingConstants.HORIZONTAL, 0, 100, 50);
      panel.slopeSlider.setFont(panel.frame.displayFont);
      panel.slopeSlider.addChangeListener(ccl);
      // The width is capped at 250 scaled units and the preferred height is kept, so the X-axis
      // BoxLayout cannot stretch the slider across the whole row.
      panel.slopeSlider.setMaximumSize(
            new Dimension(FontScale.getInstance().scaleInt(250), panel.slopeSlider.getPreferredSize().height));

      JPanel pp = new JPanel();
      pp.setOpaque(false);
      pp.setLayout(new BoxLayout(pp, BoxLayout.X_AXIS));

      panel.slopeLabel = new JLabel(Messages.getString("SLOPE"));
      panel.slopeLabel.setFont(panel.frame.displayFont);
      panel.slopeLabel.setVerticalAlignment(SwingConstants.TOP);
      // All three labels share this 90 by 15 scaled preferred size, so their sliders start at the
      // same x in each row.
      panel.slopeLabel.setPreferredSize(
            new Dimension(FontScale.getInstance().scaleInt(90), FontScale.getInstance().scaleInt(15)));

      pp.add(panel.slopeLabel);
      pp.add(panel.slopeSlider);
      // The glue takes any spare width to the right of the slider.
      pp.add(Box.createGlue());

      panel.startAngleSlider = new JSlider(SwingConstants.HORIZONTAL, 0, 90, 0);
      panel.startAngleSlider.setFont(panel.frame.displayFont);
      panel.startAngleSlider.addChangeListener(ccl);
      panel.startAngleSlider.setMaximumSize(new Dimension(FontScale.getInstance().scaleInt(250),
            panel.startAngleSlider.getPreferredSize().height));

      JPanel pp1 = new JPanel();
      pp1.setOpaque(false);
      pp1.setLayout(new BoxLayout(pp1, BoxLayout.X_AXIS));

      panel.startAngleLabel = new JLabel(Messages.getString("START.ANGLE"));
      panel.startAngleLabel.setFont(panel.frame.displayFont);
      panel.startAngleLabel.setVerticalAlignment(SwingConstants.TOP);
      panel.startAngleLabel.setPreferredSize(
            new Dimension(FontScale.getInstance().scaleInt(90), FontScale.getInstance().scaleInt(15)));

      pp1.add(panel.startAngleLabel);
      pp1.add(panel.startAngleSlider);
      pp1.add(Box.createGlue());

      panel.endAngleSlider = new JSlider(SwingConstants.HORIZONTAL, 0, 90, 0);
      panel.endAngleSlider.setFont(panel.frame.displayFont);
      panel.endAngleSlider.addChangeListener(ccl);
      panel.endAngleSlider.setMaximumSize(new Dimension(FontScale.getInstance().scaleInt(250),
            panel.endAngleSlider.getPreferredSize().height));

      JPanel pp2 = new JPanel();
      pp2.setOpaque(false);
      pp2.setLayout(new BoxLayout(pp2, BoxLayout.X_AXIS));

      panel.endAngleLabel = new JLabel(Messages.getString("END.ANGLE"));
      panel.endAngleLabel.setFont(panel.frame.displayFont);
      panel.endAngleLabel.setVerticalAlignment(SwingConstants.TOP);
      panel.endAngleLabel.setPreferredSize(
            new Dimension(FontScale.getInstance().scaleInt(90), FontScale.getInstance().scaleInt(15)));

      pp2.add(panel.endAngleLabel);
      pp2.add(panel.endAngleSlider);
      pp2.add(Box.createGlue());

      // This must come after all three sliders and labels exist, because setSliderValues touches
      // every one of them; the -1 values keep the initial slider positions and false starts the
      // controls disabled.
      panel.setSliderValues(-1, -1, -1, false);

      // GridLayout(3, 1) gives the slope, start angle and end angle rows equal height.
      groupBoxPanel.add(pp);
      groupBoxPanel.add(pp1);
      groupBoxPanel.add(pp2);

      //
      // layout
      //
      JPanel nePanel = new JPanel(new BorderLayout(10, 10));
      nePanel.setOpaque(false);

      // add radio buttons
      JPanel nwPanel = new JPanel(new BorderLayout());
      nwPanel.setOpaque(false);
      nwPanel.add(p, BorderLayout.WEST);
      nePanel.add(nwPanel, BorderLayout.NORTH);

      // create slider row
      p = new JPanel();
      p.setOpaque(false);
      p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
      mainPanel.add(p, BorderLayout.NORTH);

      // add eased button & preview box
      panel.frame.easedButton.setLayout(new BorderLayout());
      panel.frame.easedButton.add(panel.previewCanvas, BorderLayout.EAST);
      panel.frame.easedButton.setHorizontalAlignment(SwingConstants.LEFT);

      // A Swing component has only one parent, so adding the frame's eased and linear buttons here
      // moves them out of any container that held them before.
      p.add(panel.frame.easedButton);
      p.add(Box.createHorizontalStrut(5));

      // add linear button
      p.add(panel.frame.linearButton);
      p.add(Box.createHorizontalGlue());

      nePanel.add(groupBoxPanel, BorderLayout.CENTER);
      mainPanel.add(nePanel, BorderLayout.CENTER);
      panel.add(mainPanel, BorderLayout.CENTER);

      // The listeners are attached last, once every field they could reach has been set, and each
      // is built around this panel.
      radioButtonSShape.addActionListener(new SShapeTransitionListener(panel));
      radioButtonIn.addActionListener(new InTransitionListener(panel));
      radioButtonOut.addActionListener(new OutTransitionListener(panel));
      radioButtonCustom.addActionListener(new CustomTransitionListener(panel));
   }

   /**
    * An empty override of OptionsPanel's hook, so applying makes no changes here.
    */
   @Override
   public final void apply() {
      // do nothing
   }

   /**
    * An empty override, so cancelling makes no changes here.
    */
   @Override
   public final void onCancel() {
      // do nothing
   }

   /**
    * Limits the preferred width to 800.
    */
   @Override
   public final Dimension getPreferredSize() {
      // For example, a preferred width of 950 from the superclass comes back as 800 with the same
      // height, while 600 passes through unchanged.
      Dimension size = super.getPreferredSize();
      return new Dimension(size.width > 800 ? 800 : size.width, size.height);
   }

   @Override
   public final Dimension getMaximumSize() {
      // The same 800 cap applies to the maximum size, so layouts that stretch components up to
      // their maximum still stop at 800.
      Dimension size = super.getMaximumSize();
      return new Dimension(size.width > 800 ? 800 : size.width, size.height);
   }

   /**
    * Sets the slider values; negative values leave a slider unchanged.
    *
    * @param slope the slope value
    * @param startAngle the start angle value
    * @param endAngle the end angle value
    * @param enabled the enabled state
    */
   public final void setSliderValues(int slope, int startAngle, int endAngle, boolean enabled) {
      // Only negative values skip a slider, so 0 is applied; JSlider.setValue notifies change
      // listeners when the value changes, so the shared CurveSliderChangeListener can fire from
      // here.
      if (slope >= 0) {
         slopeSlider.setValue(slope);
      }

      if (startAngle >= 0) {
         startAngleSlider.setValue(startAngle);
      }

      if (endAngle >= 0) {
         endAngleSlider.setValue(endAngle);
      }

      // The enabled state is applied to all three sliders and labels, whichever values were
      // supplied above.
      slopeSlider.setEnabled(enabled);
      startAngleSlider.setEnabled(enabled);
      endAngleSlider.setEnabled(enabled);

      slopeLabel.setEnabled(enabled);
      startAngleLabel.setEnabled(enabled);
      endAngleLabel.setEnabled(enabled);

      slopeSlider.setEnabled(enabled);
      startAngleSlider.setEnabled(enabled);
      endAngleSlider.setEnabled(enabled);

      slopeLabel.setEnabled(enabled);
      startAngleLabel.setEnabled(enabled);
      endAngleLabel.setEnabled(enabled);
   }

   /**
    * Returns the preview canvas.
    *
    * @return the preview canvas
    */
   public final PreviewCanvas getPreviewCanvas() {
      return this.previewCanvas;
   }

   /**
    * Returns the slope slider.
    *
    * @return the slope slider
    */
   public final JSlider getSlopeSlider() {
      return this.slopeSlider;
   }
}
