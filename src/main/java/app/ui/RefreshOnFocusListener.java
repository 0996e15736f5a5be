package app.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * tells owner to refresh when gaining focus
 */
final class RefreshOnFocusListener extends FocusAdapter{


/**
 * owner to notify
 */
private MoveDialog owner;

/**
 * Creates new RefreshOnFocusListener reacting to focus change, tell owner
 * @param parent owner to notify
 */
RefreshOnFocusListener(MoveDialog parent)
{
// Keeps the dialog that refreshes each time the component gains focus.
owner=parent;
}

/**
 * focus gained, tell owner to refresh
 * @param fe  not used
 */
@Override
public final void focusGained(FocusEvent fe)
{
// Runs on every focus gain, so refresh is called repeatedly while the user moves focus.
owner.refresh();
}
}// end class RefreshOnFocusListener
