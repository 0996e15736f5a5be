package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the choose button to CompositeDialog.chooseSequence for the owning dialog.
 */
final class ChooseSequenceActionListener implements ActionListener {

    private CompositeDialog owner;

    ChooseSequenceActionListener(CompositeDialog parent) {
        owner = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        // The action event is dropped; chooseSequence needs only the dialog the button belongs to.
        CompositeDialog.chooseSequence(owner);
    }
}
