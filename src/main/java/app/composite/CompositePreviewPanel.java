package app.composite;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * Panel whose painting is done entirely by CompositeDialog.paintPreview for its owner.
 */
final class CompositePreviewPanel extends JPanel {

    private CompositeDialog owner;

    CompositePreviewPanel(CompositeDialog parent) {
        super();
        owner = parent;
    }

    /**
     * Replaces paint whole, so Swing draws no background, border or children unless paintPreview
     * does.
     */
    @Override
    public final void paint(Graphics g) {
        // The cast relies on Swing passing a Graphics2D to paint.
        CompositeDialog.paintPreview(owner, (Graphics2D) g);
    }
}
