package solvazo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Moves up to the previous keyframe, passing false to moveUpFast.
 */
final class PrevKeyframeAction extends AbstractAction {

    private MainWindow frame;

    PrevKeyframeAction(MainWindow frame, String text) {
        super(text);
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // PrevKeyframeExtendAction calls the same method with true; only the flag differs.
        frame.moveUpFast(false);
    }
}
