/*
 * Acts on hierarchy changes of the text area, so the check runs again each time the area is placed
 * into a window.
 */
package solvazo;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

// Makes the dialog that ends up holding the text area resizable.
final class DialogResizeListener implements HierarchyListener {

    private JTextArea textArea;

    DialogResizeListener(JTextArea textArea) {
        this.textArea = textArea;
    }

    @Override
    public final void hierarchyChanged(HierarchyEvent hierarchyEvent) {
        // Nothing changes while the area has no window ancestor or sits in a non-dialog window,
        // and an already resizable dialog is left as it is.
        Window window = SwingUtilities.getWindowAncestor(textArea);
        if ((window instanceof Dialog)) {
            Dialog dialog = (Dialog) window;
            if (!dialog.isResizable()) {
                dialog.setResizable(true);
            }
        }
    }
}
