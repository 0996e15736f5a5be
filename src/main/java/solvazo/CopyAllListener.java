/*
 * When the listener's action fires, it selects all text in the area and copies it to the
 * clipboard; the copy takes the whole text.
 */
package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextArea;

final class CopyAllListener implements ActionListener {

    private JTextArea textArea;

    CopyAllListener(JTextArea textArea) {
        this.textArea = textArea;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        textArea.selectAll();
        textArea.copy();
    }
}
