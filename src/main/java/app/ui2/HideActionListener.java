/*
 * Hides the TransitionDialog given at construction whenever any action fires, ignoring the event;
 * the dialog is only made invisible, not disposed.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HideActionListener implements ActionListener {
    private TransitionDialog target;

    HideActionListener(TransitionDialog target) {
        this.target = target;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        target.setVisible(false);
    }
}
