package solvazo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CancelAction extends AbstractAction
{
  private MainWindow owner;

  CancelAction(MainWindow owner, String text)
  {
    super(text);
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent e)
  {
    // Cancel leaves through moveUpAlt with false as its flag.
    this.owner.moveUpAlt(false);
  }
}
