/*
 * Calls moveUpAlt(true) on the main window; the action's label is the text given to the
 * constructor.
 */
package solvazo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Moves to the previous interval, extending the selection.
 */
final class PrevIntervalExtendAction extends AbstractAction {

    private MainWindow frame;

    PrevIntervalExtendAction(MainWindow frame, String text) {
        super(text);
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        frame.moveUpAlt(true);
    }
}
