/*
 * Non-modal dialog owned by the main window that holds a TransitionOptionsPanel in its center and
 * a Close button along the bottom edge. The constructor builds the whole layout, and callers reach
 * the options panel through getTransitionPanel.
 */
package app.ui2;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import solvazo.FontScale;
import solvazo.MainWindow;
import solvazo.Messages;

/**
 * Dialog showing the transition options.
 */
public final class TransitionDialog extends JDialog {

   // object attributes
   private TransitionOptionsPanel transitionPanel = null;

   public TransitionDialog(MainWindow mainWindow) {
      // The title comes from the message bundle, and false leaves the main window usable while the
      // dialog is open.
      super(mainWindow, Messages.getString("SHOW.TRANSITIONS"), false);

      transitionPanel = new TransitionOptionsPanel(mainWindow);

      // show this dialog on top of the MainWindow
      this.setAlwaysOnTop(true);

      this.setLayout(new BorderLayout());
      this.getContentPane().add(transitionPanel, BorderLayout.CENTER);

      // This border replaces the 5, 5, 5, 20 border the panel sets on itself, so both panels here
      // end up with an equal margin of 5 scaled units.
      transitionPanel
            .setBorder(new EmptyBorder(FontScale.getInstance().scaleInt(5), FontScale.getInstance().scaleInt(5),
            FontScale.getInstance().scaleInt(5), FontScale.getInstance().scaleInt(5)));

      JPanel buttonPanel = new JPanel(new BorderLayout());
      buttonPanel
            .setBorder(new EmptyBorder(FontScale.getInstance().scaleInt(5), FontScale.getInstance().scaleInt(5),
            FontScale.getInstance().scaleInt(5), FontScale.getInstance().scaleInt(5)));

      JButton closeButton = new JButton(Messages.getString("CLOSE"));
      // The Close button gets a HideActionListener built around this dialog and sits at the right
      // end of the bottom row.
      closeButton.addActionListener(new HideActionListener(this));
      buttonPanel.add(closeButton, BorderLayout.EAST);
      this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
   }

   /**
    * Returns the transition options panel.
    *
    * @return the transition options panel
    */
   public final TransitionOptionsPanel getTransitionPanel() {
      return transitionPanel;
   }
}
