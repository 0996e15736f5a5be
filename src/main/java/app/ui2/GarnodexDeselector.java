package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Clears the garnodex box of the VideoPanel whenever an action fires.
 */
final class GarnodexDeselector implements ActionListener {
    private VideoPanel controller;

    GarnodexDeselector(VideoPanel parent) {
        this.controller = parent;
    }

    @Override
	public final void actionPerformed(ActionEvent e) {
        // Any action, whatever its source, unticks the box; nothing here ever ticks it.
        controller.garnodexBox.setSelected(false);
    }
}
