package solvazo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class SetFlagAction extends AbstractAction
{
    private MainWindow panel;

    SetFlagAction(MainWindow panel, String string)
    {
        super(string);
        this.panel = panel;
    }

    /**
     * The action name passed in is display text only; every trigger calls moveUpFast(true).
     */
    public final void actionPerformed(ActionEvent e)
    {
        this.panel.moveUpFast(true);
    }
}
