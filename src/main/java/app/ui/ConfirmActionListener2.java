package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * listener for Confirm button being pressed
 */
final class ConfirmActionListener2 implements ActionListener
{
/**
 * dialog to be notified
 */
private TreatmentDialog tDial;

/**
 * Creates new ConfirmActionListener2 for confirmed
 * @param parent dialog to be notified
 */
ConfirmActionListener2(TreatmentDialog parent)
{
// Keeps the dialog whose treatment is applied when Confirm is pressed.
tDial=parent;
}

/**
 * User pressed confirm, tell dialog
* @param e  not used
 */
@Override
public final void actionPerformed(ActionEvent e)
{
// Forwards the press to the dialog without using the event.
TreatmentDialog.applyTreatment(tDial);
}
}// end class ConfirmActionListener2
