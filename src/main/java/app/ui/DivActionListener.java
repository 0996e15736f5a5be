package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to Div button activation
 */
final class DivActionListener implements ActionListener {

/**
 * owner to be notified
 */
private OperationPanel owner;

/**
 * Creates new DivActionListener
 * @param parent to be notified
 */
DivActionListener(OperationPanel parent)
{
// Keeps the panel that is told to divide on each button activation.
owner=parent;
}

/**
 * User pressed Div, tell owner
 * @param ae not used
 */
@Override
public final void actionPerformed(ActionEvent ae)
{
// Forwards the activation with no checks. Every press calls divide again.
owner.divide();
}

}// end class DivActionListener
