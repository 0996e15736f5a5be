package app.io;

import javax.swing.JSlider;

public final class ScaledSlider extends JSlider {
	private double scale;
	
	public ScaledSlider() {
		// The scale is set first, so the bounds are 0 and 100.
		this.scale = 0.01;
		this.setMinimum((int)(0.0 / scale));
		this.setMaximum((int)(1.0 / scale));
		setScaledValue(0.0);
	}
	
	/**
	 * The byte argument only selects this constructor; with scale 0.001 both bounds are 0.
	 */
	public ScaledSlider(byte b) {
		scale = 0.001;
		setMinimum((int)(0.0 / scale));
		setMaximum((int)(0.0 / scale));
		setScaledValue(0.0);
	}
	
	public final double getScale() {
		return this.scale;
	}
	
	public final double getScaledValue() {
		// Slider value 250 at scale 0.01 reads as 2.5.
		return getValue() * scale;
	}
	
	public final void setScale(double scale) {
		this.scale = scale;
	}
	
	public final void setScaledMaximum(double max) {
		setMaximum((int)(max / scale));
	}
	
	public final void setScaledMinimum(double min) {
		setMinimum((int)(min / scale));
	}
	
	public final void setScaledValue(double value) {
		// Rounded to the nearest step, so 0.29 at scale 0.01 becomes 29 although 0.29 / 0.01 is
		// slightly below 29.
		setValue((int)Math.round(value / scale));
		this.setToolTipText(Double.toString(value));
	}
}
