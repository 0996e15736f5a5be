/*
 * Palette of shared colors held in public static fields, which any class can read or reassign
 * because none is final. Every color except three is built from fixed RGB values.
 */
package solvazo;

import java.awt.Color;

import javax.swing.JLabel;

/**
 * Stores various colors used by SolvaZo.
 */
public final class ColorPalette {

	public static Color greyGreen = new Color(100,120,100);
	public static Color teal = new Color(50,200,200);
	public static Color red = new Color(200,50,50);
	public static Color orange = new Color(255,169,20);     	
	public static Color pink = new Color(220,70,140);
	public static Color skyBlue = new Color(20,169,255);
	public static Color yellow = new Color(255, 255, 100); 
	public static Color brown = new Color(170, 135, 90);
	public static Color steelBlue = new Color(90,135,170);
	public static Color amber = new Color(255, 180, 0);
	public static Color lightGreen = new Color(100, 255, 100);
	/**
	 * Taken from a new JLabel when this class is initialized, so it matches the look and feel
	 * active at that moment and is not a fixed RGB value.
	 */
	public static Color defaultForeground = new JLabel().getForeground();
	public static Color lavender = new Color(230, 150, 255);
	/**
	 * This field and lightGray reuse the AWT constants instead of creating new Color objects.
	 */
	public static Color white = Color.WHITE;
	public static Color paleYellow = new Color(255, 255, 150);
	public static Color peach = new Color(255, 190, 90);
	public static Color lightGray = Color.LIGHT_GRAY;
	public static Color dustyRose = new Color(160, 100, 100);
	public static Color periwinkle = new Color(150, 170, 255);
	public static Color lightPink = new Color(255, 130, 190);
	public static Color coral = new Color(255, 100, 100);
	public static Color blue = new Color(80, 110, 255);
	public static Color mauve = new Color(170, 90,135);
	public static Color magenta = new Color(255, 100, 255);

}
