/*
 * Copies the clicked toggle button's selected state onto the basic tab panel's auto-keyframes
 * toggle, keeping both in step.
 */
package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

/**
 * Synchronizes the selection state of both toggle buttons.
 */
final class SelectionSyncListener implements ActionListener {

  private MainWindow window;

  /** ctor */  
  SelectionSyncListener(final MainWindow w) { this.window = w; }
  
  /**
   * The event source is cast without a check, so any source other than a JToggleButton throws
   * ClassCastException.
   */
  public final void actionPerformed(final ActionEvent ev) {
    final JToggleButton thisButton = ((JToggleButton)ev.getSource());
    final JToggleButton otherButton = window.basicTabPanel.getAutoKeyframesToggle();
    
    if (thisButton.isSelected() != otherButton.isSelected()) { 
      otherButton.setSelected(thisButton.isSelected());
    }
  }
}
