package solvazo;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JLabel;

import org.imgscalr.Scalr;

/**
 * Global scaling of fonts, sizes and images.
 */
public final class FontScale {
	
	// Label whose font gives the default font size
	private static final JLabel sizeLabel = new JLabel(" ");
	
	/**
	 * Lazily created singleton; the creation is not synchronized.
	 */
	private static FontScale instance = null;
	private float fontScale = 1.0f;
	
	public static FontScale getInstance() {
		if (instance == null) {
			instance = new FontScale();
		}
		return instance;
	}
	
	public final void setScale(float scale) {
		this.fontScale = scale;
	}
	
	public final float getScale() {
		return fontScale;
	}
	
	/**
	 * Returns the scaled base font size (before any category multiplier).
	 */
	public final float getFontSize() {
		// Example: 12pt label font, scale 1.5, non-Windows gives 12 * 1.5 * 0.9 = 16.2.
		if (!SolvaZoMain.isWindowsOs()) {
			// outside Windows a 0.9x factor is applied
			return sizeLabel.getFont().getSize() * fontScale * 0.9f;
		}
		return sizeLabel.getFont().getSize() * fontScale;
	}
	
	/**
	 * Large font (1.6x base)
	 */
	public final float getLargeFontSize() {
		return getFontSize() * 1.6f;
	}
	
	/**
	 * Heading font (1.2x base)
	 */
	public final float getHeadingSize() {
		return getFontSize() * 1.2f;
	}
	
	/**
	 * Small font (0.9x base)
	 */
	public final float getSmallFontSize() {
		return getFontSize() * 0.9f;
	}
	
	/**
	 * Tiny font (0.8x base)
	 */
	public final float getTinyFontSize() {
		return getFontSize() * 0.8f;
	}
	
	/**
	 * Caption font (0.75x base)
	 */
	public final float getCaptionSize() {
		return getFontSize() * 0.75f;
	}
	
	/**
	 * Label font (0.9x base)
	 */
	public final float getLabelSize() {
		return getFontSize() * 0.9f;
	}
	
	/**
	 * Base font (1.0x = default)
	 */
	public final float getBaseFontSize() {
		return getFontSize();
	}
	
	/**
	 * Scales an integer size (e.g., icon size, padding, dialog width).
	 */
	public final int scaleInt(int size) {
		return (int) (((float) size / 16) * 16 * fontScale);
	}
	
	/**
	 * Scales an integer by a fraction (for values that should grow less than fonts).
	 */
	public final int scaleIntByFactor(int size, float factor) {
		// Factor 0 leaves the size unchanged and 1 gives full scaling; size 100, factor 0.5, scale
		// 2 gives 150.
		return (int) (size * (1 + (fontScale - 1) * factor));
	}
	
	/**
	 * Scales a float size by the font scale factor.
	 */
	public final float scaleBy(float size) {
		return size * fontScale;
	}
	
	/**
	 * Scales with softer curve - for values that shouldn't grow as aggressively.
	 * E.g., 0.5x growth means at 1.8x scale, value becomes 1.4x.
	 */
	public final float scaleSoftly(float size) {
		// Same as scaleIntByFactor with factor 0.5, in float.
		return size * (1 + ((fontScale - 1) * 0.5f));
	}
	
	/**
	 * Returns null on any failure while loading or scaling; the error is logged.
	 */
	public final BufferedImage loadScaledImage(URL imgResourceName, int intrWidth) {
		try {
			ImageIO.setUseCache(false);
			BufferedImage img = ImageIO.read(imgResourceName);
			float scale = 1f;
			// A negative intrWidth keeps scale at 1, so the image is returned without resizing.
			if (intrWidth >= 0) {
				scale = (float) img.getWidth() / intrWidth;
			}
			if (intrWidth >= 0 && (scale != 1f || fontScale != 1f)) {
				img = Scalr.resize(img, Scalr.Method.QUALITY, Scalr.Mode.FIT_TO_WIDTH,
						(int) (img.getWidth() * fontScale / scale), 
						(int) (img.getHeight() * fontScale / scale), 
						Scalr.OP_ANTIALIAS);
			}
			return img;
		} catch (Throwable ioe) {
			MainWindow.logger.error("Could not load image resource: " + imgResourceName, ioe);
			return null;
		}
	}
}
