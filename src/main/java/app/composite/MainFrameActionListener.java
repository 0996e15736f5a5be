package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the preview action to the composite dialog's render preview handler.
 */
final class MainFrameActionListener implements ActionListener
{
    private CompositeDialog owner;

    MainFrameActionListener(CompositeDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        owner.renderPreviewPerformed(evt);
    }

}
