package solvazo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Stops loading on any trigger. The event is not read.
 */
final class StopAction extends AbstractAction
{
  private MainWindow owner;

  public StopAction(MainWindow owner)
  {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent e)
  {
    // The Stop action stops loading; no name is passed to the superclass, so the text comes from
    // elsewhere.
    this.owner.stopLoading();
  }
}
