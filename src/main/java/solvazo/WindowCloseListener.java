/*
 * When the window is asked to close, it calls saveAndExit on the frame's app.
 */
package solvazo;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseListener extends WindowAdapter {

    private MainWindow frame;

    WindowCloseListener(MainWindow frame) {
        super();
        this.frame = frame;
    }

    @Override
    public final void windowClosing(WindowEvent e) {
        frame.app.saveAndExit();
    }
}
