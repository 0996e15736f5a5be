package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to Mult button activation
 */
final class MultActionListener implements ActionListener {

/**
 * owner to be notified
 */
private OperationPanel owner;

/**
 * Creates new MultActionListener
 * @param parent to be notified
 */
MultActionListener(OperationPanel parent)
{
// Keeps the panel that is told to multiply on each activation.
owner=parent;
}

/**
 * User wants to multiply, tell owner
 * @param e not used
 */
@Override
public final void actionPerformed(ActionEvent e)
{
// Forwards the activation with no checks. Every press calls multiply again.
owner.multiply();
}
}// end class MultActionListener
