package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the close button's actions to the dialog's close handler, dropping the event itself.
 */
final class RenderedVideosCloseListener implements ActionListener {
    private RenderedVideosDialog owner;

    RenderedVideosCloseListener(RenderedVideosDialog owner) {
        this.owner = owner;
    }
    
    public final void actionPerformed(ActionEvent e) {
        // Unlike OpenVideoActionListener, this goes through a static method of the dialog class.
        RenderedVideosDialog.closeButtonActionPerformed(owner);
    }
}
