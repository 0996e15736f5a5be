package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * passes action events to the settings panel
 */
final class EventActionListener implements ActionListener {


/**
 * owner to be informed of action events
 */
private SettingsPanel owner;

/**
 * Creates new EventActionListener, notify owner when necessary
 * @param parent to be notified
 */
EventActionListener(SettingsPanel parent)
{
// Keeps the settings panel that receives every action event from the components this is attached
// to.
owner=parent;
}

/**
 * Action occurred, pass event to owner
 * @param e event passed to owner
 */
@Override
public final void actionPerformed (ActionEvent e)
{
// Passes the event itself through, so the owner can tell which source fired it.
owner.handleEvent(e);
}
}// end class EventActionListener
