/*
 * Action listener that cancels the owning CompositeDialog's preview job, if one exists, and clears
 * the dialog's preview-running flag.
 */
package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelActionListener implements ActionListener {

    private CompositeDialog owner;

    CancelActionListener(CompositeDialog parent) {
        owner = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        System.out.println("Presse cancel");

        // When no job was ever started, the flag is left untouched.
        if (owner.previewJob != null) {

            owner.previewJob.cancel(true);
            owner.previewRunning = false;
        }

    }
}
