package solvazo;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import solvazo.photo.PhotoSequence;
import app.controls.ToolbarToggle;

/**
 * Keeps the tag lookup's finished flag in step with the toolbar toggle, then saves and refreshes
 * so the sequence and folder tree show the new state.
 */
final class ItemSelectionListener implements ItemListener {

    private MainWindow frame;

    ItemSelectionListener(MainWindow frame) {
        this.frame = frame;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
        ToolbarToggle toggle = (ToolbarToggle) e.getItem();
        if (toggle.isSelected())
            PhotoSequence.getTagLookup().setFinished(0x1);
        else
            PhotoSequence.getTagLookup().setFinished(0x0);
        // Properties are saved before the refresh so the reloaded sequence reads the flag just
        // set.
        SolvaZoMain.saveSequenceProperties();
        frame.refreshSelection();
        frame.refreshFolderNode();
    }
}
