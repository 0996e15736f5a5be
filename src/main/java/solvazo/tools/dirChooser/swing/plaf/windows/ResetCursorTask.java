package solvazo.tools.dirChooser.swing.plaf.windows;

import java.awt.Cursor;

/**
 * Restores the default cursor on the chooser; meant to be posted to the event thread.
 */
final class ResetCursorTask implements Runnable {
  // Directory chooser reference.
  private WindowsDirectoryChooserUI ui;

  /**
   * Constructor.
   *
   * @param ui Directory chooser reference.
   */
  ResetCursorTask(WindowsDirectoryChooserUI ui) {
    this.ui = ui;
  }

  @Override
  public final void run() {
    // Always sets the default cursor, not whatever cursor the chooser showed before.
    ui.directoryChooser.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }
}
