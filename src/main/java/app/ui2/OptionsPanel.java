/*
 * Base for option panels: it makes them non-opaque so the parent's background shows through, and
 * each subclass supplies apply and onCancel.
 */
package app.ui2;

import javax.swing.JPanel;

public abstract class OptionsPanel extends JPanel {
    public OptionsPanel() {
        super();
        this.setOpaque(false);
    }

    public abstract void apply();

    public abstract void onCancel();
}
