package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to Div button activation
 */
final class AdjustActionListener implements ActionListener {

/**
 * owner to be notified
 */
private OperationPanel owner;

/**
 * Creates new AdjustActionListener
 * @param parent to be notified
 */
AdjustActionListener(OperationPanel parent)
{
// Keeps the panel that is told to adjust on each button activation.
owner=parent;
}

/**
 * User pressed Div, tell owner
 * @param ae not used
 */
@Override
public final void actionPerformed(ActionEvent ae)
{
// Forwards the activation with no checks. Every press calls adjust again.
owner.adjust();
}

}// end class AdjustActionlistener
