package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes action events to GarnodexPanel3.onPanelAction; the event is not passed on.
 */
final class PanelActionListener implements ActionListener {
    private GarnodexPanel3 target;

    PanelActionListener(GarnodexPanel3 target) {
        this.target = target;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        GarnodexPanel3.onPanelAction(target);
    }
}
