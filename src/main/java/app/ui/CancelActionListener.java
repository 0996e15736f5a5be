package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for Cancel button being activated
 */
final class CancelActionListener implements ActionListener {

/**
 * Overall settings panel
 */
private SettingsPanel setsPan;

/**
 * Creates new CancelActionListener
 * @param owner owner to be notified when cancel activated
 */
CancelActionListener(SettingsPanel owner)
{
// Keeps the settings panel that receives handleCancel when Cancel is activated.
setsPan=owner;
}

/**
 * User pressed cancel, tell owner
 * @param e not used
 */
@Override
public final void actionPerformed(ActionEvent e)
{
// Forwards the activation to the panel, which decides what cancelling means.
setsPan.handleCancel();
}
}// end class CancelActionListener
