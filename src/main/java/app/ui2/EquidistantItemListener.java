package app.ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import solvazo.MainWindow;
import solvazo.Messages;

/**
 * Item listener for auto-keyframes toggle state changes.
 */
final class EquidistantItemListener implements ItemListener {

   private KeyframeFilterPanel controller;
   private MainWindow frame;

   EquidistantItemListener(KeyframeFilterPanel controller, MainWindow frame) {
      this.controller = controller;
      this.frame = frame;
   }

   @Override
   public final void itemStateChanged(final ItemEvent e) {
      // Reads the toggle's current state instead of the event's state, so a programmatic
      // setSelected also lands in the matching branch.
      if (controller.autoKeyframes.isSelected()) {
         // Turning auto keyframes on hides the other sections and switches off the filter and
         // visual garnodex toggles before the section is shown.
         controller.hideAll();         
         controller.filterToggle.setSelected(false);
         controller.garnodexVisual.setSelected(false);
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
         // Deselecting only hides the section; hidden sections and toggles are not restored.
         controller.hideItem("EQUIDISTANT.KF");
      }
   }
}
