package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * listens for close button operations
 */
final class CloseActionListener2 implements ActionListener{

/**
 * User pressed close, tell operation panel
 * @param ae not used
 */
@Override
public final void actionPerformed(ActionEvent ae){
// Calls a static method, so this listener needs no reference to any panel.
OperationPanel.close();
}
}// end class CloseActionlistener2
