/*
 * A named action that calls moveUpFast(true) on the main window each time it fires; the event is
 * not used.
 */
package solvazo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class PrevKeyframeExtendAction extends AbstractAction
{
    private MainWindow panel;

    PrevKeyframeExtendAction(MainWindow panel, String string)
    {
        super(string);
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e)
    {
        this.panel.moveUpFast(true);
    }
}
