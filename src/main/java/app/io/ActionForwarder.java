package app.io;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards any action event to the owning dialog's OK handler, ignoring the event itself.
 */
final class ActionForwarder implements ActionListener {
    private DirectoryChooserDialog owner;

    ActionForwarder(DirectoryChooserDialog owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        this.owner.onOk();
    }
}
