package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards video step toggle actions to the dialog, dropping the event itself.
 */
final class StepActionListener implements ActionListener {
    private RenderedVideosDialog owner;

    StepActionListener(RenderedVideosDialog owner) {
        this.owner = owner;
    }
    
    public final void actionPerformed(ActionEvent e) {
        owner.videoStepToggleButtonActionPerformed();
    }
}
