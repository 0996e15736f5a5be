package solvazo;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import app.ui.HeaderRenderer;
import solvazo.photo.PhotoSettings;

/**
 * Shows or hides the header indicators of the crop columns when the item state changes.
 */
final class HeaderToggleListener implements ItemListener {

  /** main window reference */
  private MainWindow window;
  
  /** ctor */
  HeaderToggleListener(final MainWindow w) {
    this.window = w;
  }
  
  /**
   * Every column from CropTop through CropAngle in PhotoSettings order is handled, shifted by the
   * table's fixed leading columns. Each header renderer has to be a HeaderRenderer, or the cast
   * fails.
   */
  public final void itemStateChanged(final ItemEvent ev) {
    // determine which columns will be affected and which header renderer
    final int firstCol = PhotoSettings.indexOfProperty("CropTop"); //$NON-NLS-1$
    final int lastCol = PhotoSettings.indexOfProperty("CropAngle"); //$NON-NLS-1$
    for (int col = firstCol; col <= lastCol; col++) {
      final HeaderRenderer renderer =
        (HeaderRenderer) (window.photoTable.getColumnModel()
            .getColumn(PhotoTableModel.fixedColumnCount+col)).getHeaderRenderer();
      // Any state other than DESELECTED shows the indicator.
      if (ev.getStateChange() != ItemEvent.DESELECTED) {
        renderer.showIndicator();
      } else {
        renderer.hideIndicator();
      }
    }
  }
}
