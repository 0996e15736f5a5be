/*
 * Reloads the owning CompositeDialog's preview through reloadPreview each time an action fires;
 * the action event itself is ignored.
 */
package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreviewRefreshActionListener implements ActionListener
{
    private CompositeDialog owner;

    PreviewRefreshActionListener(CompositeDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        owner.reloadPreview();
    }

}
