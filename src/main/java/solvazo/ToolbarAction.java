package solvazo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Toolbar action that moves up fast, passing false to moveUpFast.
 */
final class ToolbarAction extends AbstractAction {

    private MainWindow frame;

    ToolbarAction(MainWindow frame, String text) {
        super(text);
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        frame.moveUpFast(false);
    }
}
