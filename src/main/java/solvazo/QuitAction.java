package solvazo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Menu action that quits, passing true to quit.
 */
final class QuitAction extends AbstractAction {

    private MainWindow frame;

    QuitAction(MainWindow frame, String text) {
        super(text);
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        frame.moveUpAlt(true);
    }
}
