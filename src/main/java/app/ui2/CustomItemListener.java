package app.ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import solvazo.MainWindow;
import solvazo.Messages;

/**
 * Item listener for the equidistant keyframes toggle of the garnodex panel.
 */
final class CustomItemListener implements ItemListener {

   private GarnodexPanel controller;
   private MainWindow frame;

   CustomItemListener(GarnodexPanel controller, MainWindow frame) {
      this.controller = controller;
      this.frame = frame;
   }

   @Override
   public final void itemStateChanged(final ItemEvent e) {
      // Reads the toggle itself, not the event, so either branch also follows programmatic
      // changes.
      if (controller.autoKeyframesToggle.isSelected()) {
         // The other sections are hidden before this one is shown, so only one stays open.
         controller.hideAll();
         controller.showItem("EQUIDISTANT.KF");
         // Holy Grail sequence detected: inform the user and switch to tab 2
         if (frame.photoList.hasVaryingMetadata() && frame.getSelectedTabIndex() != 2) {
            frame.showMessage(Messages.getString("HOLY.GRAIL.SEQUENCE.DETECTED"), Messages.getString("HOLY.GRAIL.SEQUENCE.DETECTED.EXPL"));
            frame.selectTab(2);
            frame.universalTabPanel.getAutoKeyframesToggle().setSelected(true);
            frame.basicTabPanel.getAutoKeyframesToggle().setSelected(true);
            frame.longtermTabPanel.getAutoKeyframes().setSelected(true);
         }
      } else {
         // Turning off only hides the section; the other sections stay hidden.
         controller.hideItem("EQUIDISTANT.KF");
      }
   }
}
