/*
 * Renders each list entry in the font it names, in plain style, at the FontScale caption size
 * truncated to an int.
 */
package solvazo;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

final class FontListCellRenderer extends DefaultListCellRenderer
{
    public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus)
    {
        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // value must be a String holding a font name; any other entry type throws
        // ClassCastException.
        label.setFont(new Font((String) value, Font.PLAIN, (int) FontScale.getInstance().getCaptionSize()));
        return label;
    }
}
