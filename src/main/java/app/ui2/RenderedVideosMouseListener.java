/*
 * Mouse adapter that passes each click, with the dialog it was built with, to
 * RenderedVideosDialog's static videoListMouseClicked method; other mouse events do nothing.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the rendered videos dialog.
 */
final class RenderedVideosMouseListener extends MouseAdapter {

   private RenderedVideosDialog dialog;

   RenderedVideosMouseListener(RenderedVideosDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void mouseClicked(final MouseEvent e) {
      RenderedVideosDialog.videoListMouseClicked(dialog, e);
   }
}
