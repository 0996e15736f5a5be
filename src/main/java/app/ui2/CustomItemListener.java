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
         // Icons are reset before the section is selected so older keyframe marks do not stay
         // visible.
         controller.resetIcons();
         controller.selectSection("EQUIDISTANT.KF");
         // Holy Grail sequence detected: inform the user and switch to tab 2
         if (frame.photoList.isHolyGrail() && frame.getCount() != 2) {
            frame.showMessage(Messages.getString("HOLY.GRAIL.SEQUENCE.DETECTED"), Messages.getString("HOLY.GRAIL.SEQUENCE.DETECTED.EXPL"));
            frame.selectTab(2);
            frame.autoToggleControl.getRadioButton().setSelected(true);
            frame.basicTabPanel.getCheckBox().setSelected(true);
            frame.cropCheckBox.getToggle().setSelected(true);
         }
      } else {
         // Turning off only deselects the section; the reset icons are not restored.
         controller.deselectSection("EQUIDISTANT.KF");
      }
   }
}
