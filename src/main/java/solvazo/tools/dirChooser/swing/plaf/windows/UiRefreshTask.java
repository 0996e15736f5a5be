package solvazo.tools.dirChooser.swing.plaf.windows;

import java.awt.Cursor;

/**
 * Sets the wait cursor on the chooser; meant to be posted to the event thread.
 */
final class UiRefreshTask implements Runnable {
  // Directory chooser reference.
  private WindowsDirectoryChooserUI ui;

  /**
   * Constructor.
   *
   * @param ui Directory chooser reference.
   */
  UiRefreshTask(WindowsDirectoryChooserUI ui) {
    this.ui = ui;
  }

  @Override
  public final void run() {
    ui.directoryChooser.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  }
}
