package app.controls;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Flat dark tabs for the workflow tab pane: the selected tab is lighter than the others, and no
 * focus ring is drawn.
 */
public final class TabUI extends BasicTabbedPaneUI {

	@Override
	protected final void installDefaults() {
		super.installDefaults();
		// Set after super, which would otherwise overwrite these with look-and-feel colours.
		highlight = new Color(70, 70, 70);
		lightHighlight = new Color(70, 70, 70);
		shadow = new Color(40, 40, 40);
		darkShadow = new Color(40, 40, 40);
	}

	@Override
	protected final void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected) {
		// Fills the full tab bounds, replacing the default background; borders still use the
		// highlight and shadow colours.
		g.setColor(isSelected ? new Color(90, 90, 90) : new Color(55, 55, 55));
		g.fillRect(x, y, w, h);
	}

	@Override
	protected final void paintFocusIndicator(Graphics g, int tabPlacement, Rectangle[] rects, int tabIndex, Rectangle iconRect, Rectangle textRect, boolean isSelected) {
	}
}
