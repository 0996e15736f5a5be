package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes a reset action to the photo controller's reload handler, dropping the event itself.
 */
final class ResetActionListener implements ActionListener {
    private PhotoController owner;

    ResetActionListener(PhotoController owner) {
        this.owner = owner;
    }
    
    public final void actionPerformed(ActionEvent e) {
        owner.pictureReloadButtonMouseClicked();
    }
}
