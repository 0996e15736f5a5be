package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the OK action
 */
final class OkActionListener implements ActionListener {

/**
 * owner to contact
 */
private LicensePanel owner;

/**
 * Creates new OkActionListener
 * @param parent to be notified
 */
OkActionListener(LicensePanel parent)
{
// Keeps the panel that installs a key when OK is pressed.
owner=parent;
}

/**
 * User pressed OK
 * @param ae not used
 */
@Override
public final void actionPerformed(ActionEvent ae)
{
// Forwards the press to the owner without inspecting the event.
LicensePanel.installKey(owner);
}
}// end class OkActionListener
