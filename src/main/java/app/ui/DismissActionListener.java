package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the dismiss action
 */
final class DismissActionListener implements ActionListener {

/**
 * owner to contact
 */
private LicensePanel owner;

/**
 * Creates new DismissActionListener
 * @param parent to be notified
 */
DismissActionListener(LicensePanel parent)
{
// Keeps the panel that is closed when dismissed.
owner=parent;
}

/**
 * User dismissed, tell owner
 * @param ae not used
 */
@Override
public final void actionPerformed(ActionEvent ae)
{
// Forwards the dismissal to the owner without using the event.
LicensePanel.closePanel(owner);
}
}// end class DismissActionListener
