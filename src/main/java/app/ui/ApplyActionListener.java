package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * listens for Apply button being activated
 */
final class ApplyActionListener implements ActionListener{


/**
 * Parent gui to be notified
 */
private SnapshotLoadPanel owner;

/**
 * creates new ApplyActionListener
 * @param parent gui to be notified
 */
ApplyActionListener(SnapshotLoadPanel parent){
// Keeps the panel whose dialog is closed, keeping the selection, on each activation.
this.owner=parent;
}

/**
 * user wants to apply, tell owner
 * @param ae not used
 */
@Override
public final void actionPerformed(ActionEvent ae){
// Forwards the activation with no checks; the caller loads the selected snapshot.
SnapshotLoadPanel.closeDialog(owner);
}
}// end class ApplyActionListener
