/*
 * Draws every row of a DropList as one reused label. The label shows the owner's first model item
 * with a drag-and-drop icon and a localized tooltip, and is coloured darker when the list is
 * disabled.
 */
package app.droplist;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;

import solvazo.SolvaZoMain;
import solvazo.Messages;

final class DropListCellRenderer extends DefaultListCellRenderer
{
	/**
	 * One instance is returned for every cell, so each call must set every property it changes or
	 * it keeps the previous cell's values.
	 */
	private JLabel label = new JLabel();
	private DropList owner;
	
	DropListCellRenderer(DropList list) {
		this.owner = list;
		label.setOpaque(true);
	}
	
	public final Component getListCellRendererComponent(JList list, Object value,
		      int index, boolean isSelected, boolean cellHasFocus) {
		label.setHorizontalTextPosition(JLabel.LEFT);
	    // The icons are wrapped in new ImageIcon objects on every paint.
	    label.setIcon(new ImageIcon(SolvaZoMain.mainWindow.iconSet.dragDropImage));
	    label.setDisabledIcon(new ImageIcon(SolvaZoMain.mainWindow.iconSet.dragDropDisImage));
	    // Index 0 is read whatever the index parameter is, so every row shows the same text that
	    // setSingleItem stored.
	    label.setText(owner.model.get(0).toString());
	    label.setToolTipText(Messages.getString("DRAG.DROP.PATH"));
	    label.setEnabled(list.isEnabled());
	    // Both branches set foreground, background and border, so a change in enabled state leaves
	    // no stale colours on the shared label.
	    if (!list.isEnabled()){
	      label.setForeground(new Color(95, 95, 95));
	      label.setBackground(new Color(75, 75, 75));
	      label.setBorder(BorderFactory.createCompoundBorder(
	          BorderFactory.createLineBorder(new Color(40, 40, 40, 170)),
	          BorderFactory.createEmptyBorder(2, 9, 2, 9)));
	    }
	    else {
	      label.setForeground(Color.LIGHT_GRAY);
	      label.setBackground(new Color(85, 85, 85));
	      label.setBorder(BorderFactory.createCompoundBorder(
	          BorderFactory.createLineBorder(new Color(30, 30, 30, 170)),
	          BorderFactory.createEmptyBorder(2, 9, 2, 9)));
	    }
	    return label;
	}
}
