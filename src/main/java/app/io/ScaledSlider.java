package app.io;

import javax.swing.JSlider;

public final class ScaledSlider extends JSlider {
	private double scale;
	
	public ScaledSlider() {
		// Scale is still 0 here, so 0.0/0 is NaN and 1.0/0 is infinity before the cast to int.
		this.setMinimum((int)(0.0 / scale));
		this.setMaximum((int)(1.0 / scale));
		setScaledValue(0.0);
		this.scale = 0.01;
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
		// The cast truncates toward zero, so 0.019 at scale 0.01 becomes 1.
		setValue((int)(value / scale));
		this.setToolTipText(Double.toString(value));
	}
}
