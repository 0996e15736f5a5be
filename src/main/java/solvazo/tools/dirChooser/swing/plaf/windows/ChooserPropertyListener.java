package solvazo.tools.dirChooser.swing.plaf.windows;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreeSelectionModel;

import solvazo.tools.dirChooser.swing.JDirectoryChooser;

/**
 * Property change listener for directory chooser.
 */
final class ChooserPropertyListener implements PropertyChangeListener {
  // Reference to windows chooser.
  private WindowsDirectoryChooserUI ui;

  /**
   * Constructor.
   *
   * @param ui Windows chooser.
   */
  ChooserPropertyListener(WindowsDirectoryChooserUI ui) {
    this.ui = ui;
  }

  @Override
  public final void propertyChange(PropertyChangeEvent pce) {
    // Both tasks run after every property change, whatever its name.
    SwingUtilities.invokeLater(new WaitCursorTask(ui));

    if ("ApproveButtonTextChangedProperty".equals(pce.getPropertyName())) {
      JDirectoryChooser chooser = ui.directoryChooser;
      // This UI shows no approve or cancel button, so there is nothing to update.
    }

    if ("MultiSelectionEnabledChangedProperty".equals(pce.getPropertyName())) {
      // Set tree selection mode.
      if (ui.directoryChooser.isMultiSelectionEnabled()) {
        // Multi-selection allows unconnected nodes; otherwise only one node at a time can be
        // selected.
        ui.tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
      } else {
        ui.tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      }
    }

    if ("directoryChanged".equals(pce.getPropertyName())) {
      ui.ensureFileIsVisible(ui.directoryChooser, ui.directoryChooser.getCurrentDirectory());
    }

    if ("AccessoryChangedProperty".equals(pce.getPropertyName())) {
      // The old accessory is removed before the new one is added so that at most one sits in the
      // North slot.
      Component old = (Component) pce.getOldValue();

      if (old != null) {
        // Remove old accessory.
        ui.directoryChooser.remove(old);
      }

      Component newArg = (Component) pce.getNewValue();
      
      if (newArg != null) {
        // Add optional accessory.
        ui.directoryChooser.add("North", newArg);
      }

      // Revalidate and repaint dialog.
      ui.directoryChooser.revalidate();
      // Revalidation is needed so the layout picks up the added or removed accessory.
      ui.directoryChooser.repaint();
    }

    if ("ControlButtonsAreShownChangedProperty".equals(pce.getPropertyName())) {
      JDirectoryChooser chooser = ui.directoryChooser;
      // This UI shows no approve or cancel button, so there is nothing to update.
    }
    
    SwingUtilities.invokeLater(new ResetCursorTask(ui));
  }
}
