/*
 * When the checkbox is ticked, the field gets what WM40FSOz returns for the create date of the
 * photo at the first index and the field's current text. When it is unticked, the field gets what
 * MIh4MPgN returns for that text.
 */
package solvazo;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

final class DatePrefixCheckListener
  implements ItemListener
{
  private JTextField field;
  private int[] indices;
  private MainWindow owner;

  DatePrefixCheckListener(MainWindow owner, JTextField field, int[] indices)
  {
    this.owner = owner;
    this.field = field;
    this.indices = indices;
  }

  public final void itemStateChanged(ItemEvent e1)
  {
    JCheckBox box1 = (JCheckBox)e1.getSource();
    if (box1.isSelected())
    {
      // Only indices[0] is read, so the first index decides which photo's date is passed.
      this.field.setText(com.drew.imaging.iw8hKvpp.WM40FSOz(this.owner.photoList.getPhoto(this.indices[0]).getCreateDate(), this.field.getText()));
    }
    else this.field.setText(com.drew.imaging.iw8hKvpp.MIh4MPgN(this.field.getText()));
  }
}
