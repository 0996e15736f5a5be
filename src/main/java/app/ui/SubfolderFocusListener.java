package app.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * tells owner to activate the subfolder field when it gains focus
 */
final class SubfolderFocusListener extends FocusAdapter{


/**
 * owner to notify
 */
private MoveDialog owner;

/**
 * Creates new SubfolderFocusListener reacting to focus change, tell owner
 * @param parent owner to notify
 */
SubfolderFocusListener(MoveDialog parent)
{
// Keeps the dialog whose subfolder is activated each time the component gains focus.
owner=parent;
}

/**
 * focus gained, tell owner to activate the subfolder
 * @param fe  not used
 */
@Override
public final void focusGained(FocusEvent fe)
{
// Runs on every focus gain, so the box is ticked again whenever the field is entered.
MoveDialog.activateSubfolder(owner);
}
}// end class SubfolderFocusListener
