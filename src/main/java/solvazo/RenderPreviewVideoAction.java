package solvazo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class RenderPreviewVideoAction extends AbstractAction
{
    private MainWindow window ;
    
    /**
     * No name is passed to the superclass, so the action has no text of its own.
     */
    RenderPreviewVideoAction ( MainWindow window ) {this.window = window ;}
    
    /**
     * Renders the preview video, from the visual previews while visual previews are on.
     */
    public final void actionPerformed ( ActionEvent evt )
    {
        window.videoRenderer.encodePreviews(window.isPreviewEnabled());
    }
}
