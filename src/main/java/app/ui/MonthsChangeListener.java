package app.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Updates date box with shifted date when spinners are changed by user
 */
final class MonthsChangeListener implements ChangeListener {

/**
 * owner to be notified when changes occur
 */
private ShiftDateDialog owner;

/**
 * Creates new MonthsChangeListener to display new date
 * @param parent owner to be notified
 */
MonthsChangeListener(ShiftDateDialog parent)
{
// Keeps the dialog whose updateDate runs whenever the months spinner changes.
owner=parent;
}

/**
 * State of months input has changed, update new date
 * @param ce not used
 */
@Override
public final void stateChanged(ChangeEvent ce)
{
// Every change, including each spinner step, recomputes the new date and duration from scratch.
owner.updateDate();
}
}// end class MonthsChangeListener
