/*
 * Reacts to the toggle that turns the holy grail section on or off in the keyframe panel. Turning
 * it on clears the auto keyframes toggle, disables preview and hides all sections. It then shows
 * the section and recalculates exposure from the panel's stored state, asking first when any photo
 * carries an external exposure correction. Turning it off only hides the section.
 */
package app.ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JOptionPane;

import solvazo.MainWindow;
import solvazo.Messages;
import solvazo.photo.PhotoSettings;
import app.io.HtmlDialogs;

final class HolyGrailItemListener implements ItemListener {
    private MainWindow controller;
    private KeyframePanel panel;

    HolyGrailItemListener(KeyframePanel panel, MainWindow controller) {
        this.panel = panel;
        this.controller = controller;
    }
    
    public final void itemStateChanged(ItemEvent e) {
        // The item is cast to SequenceToggleButton, so this listener only works on such buttons.
        SequenceToggleButton bt = (SequenceToggleButton) e.getItem();
        if (bt.isSelected()) {
            panel.autoKeyframesToggle.setSelected(false);
            controller.setPreviewEnabled(false);

            // Everything is hidden before either branch, so a declined dialog leaves no section
            // visible.
            panel.hideAll();

            // When external exposure corrections are present, asks the user before applying; "No"
            // is the default answer.
            if (!controller.photoList.allNullAt(PhotoSettings.externalExposureIndex)) {
                StringBuilder sb = new StringBuilder();
                sb.append("<html>");
                sb.append("<p>").append(Messages.getString("EXTERNAL.EXPOSURE.CORRECTIONS.FOUND")).append("</p><br />");
                sb.append("<p>").append(Messages.getString("EXTERNAL.EXPOSURE.HOLY.GRAIL.ANYWAY")).append("</p></p><br />");
                sb.append("<p>").append(Messages.getString("EXTERNAL.EXPOSURE.HOLY.GRAIL.ANYWAY_2")).append("</p>");
                sb.append("</html>");
                int answer = HtmlDialogs.showHtmlOptions(controller, sb.toString(), Messages.getString("EXTERNAL.EXPOSURE.CORRECTIONS.FOUND"),
                        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, new String[]{Messages.getString("YES"), Messages.getString("NO")}, Messages.getString("NO"));

                // Only an explicit yes activates and recalculates; a no or a closed dialog leaves
                // the exposure as it was.
                if (answer == JOptionPane.YES_OPTION) {
                    panel.showItem("HOLYGRAIL");
                    controller.recalculateExposure(0.0f, 0.0f, panel.holyGrailState.getStateValue());
                }
            } else {
                // Same call as the confirmed branch: exposure is recalculated with two zeros and
                // the panel's holy grail state value.
                panel.showItem("HOLYGRAIL");
                controller.recalculateExposure(0.0f, 0.0f, panel.holyGrailState.getStateValue());
            }

        } else {
            panel.hideItem("HOLYGRAIL");
        }
    }
}
