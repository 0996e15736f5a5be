/*
 * Action that calls saveAndExit on the window's application when triggered.
 */
package solvazo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Exits the application: saveAndExit on the main application.
 */
final class ExitAction extends AbstractAction {
    private MainWindow window;

    ExitAction(final MainWindow window, final String name) {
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
