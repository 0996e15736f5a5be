/*
 * Adds or removes a fixed prefix on a text field as a check box is selected or cleared.
 */
package solvazo;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

final class PrefixCheckListener implements ItemListener
{
    private JTextField field;
    private String prefix;

    PrefixCheckListener(JTextField field, String prefix)
    {
        super();
        this.field = field;
        this.prefix = prefix;
    }

    public final void itemStateChanged(ItemEvent e)
    {
        JCheckBox source = (JCheckBox) e.getSource();
        if (source.isSelected())
        {
            // When selected, the field text goes through iw8hKvpp.MIh4MPgN and the prefix is put
            // in front of the result; when cleared, only that call is applied and no prefix is
            // added.
            this.field.setText(this.prefix + com.drew.imaging.iw8hKvpp.MIh4MPgN(this.field.getText()));
        }
        else
        {
            this.field.setText(com.drew.imaging.iw8hKvpp.MIh4MPgN(this.field.getText()));
        }
    }
}
