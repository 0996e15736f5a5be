package solvazo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Non-extending counterpart of PrevIntervalExtendAction, which passes true.
 */
final class PrevIntervalAction extends AbstractAction
{
  private MainWindow owner;

  PrevIntervalAction(MainWindow owner, String text)
  {
    super(text);
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent e)
  {
    // Moves to the previous interval through moveUpAlt with false as its flag.
    this.owner.moveUpAlt(false);
  }
}
