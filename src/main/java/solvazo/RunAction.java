package solvazo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * @desc Action forwarding to the main application
 * @class solvazo.RunAction.java
 */
final class RunAction extends AbstractAction {
    private MainWindow window;

    RunAction(final MainWindow window, final String name) {
        super(name);
        this.window = window;
    }

    /**
     * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
     */
    @Override
    public final void actionPerformed(final ActionEvent e) {
        window.app.saveAndExit();
    }
}
