package solvazo.tools.dirChooser.swing.plaf.windows;

import java.awt.Cursor;

/**
 * Sets the wait cursor on the chooser; meant to be posted to the event thread.
 */
final class WaitCursorTask implements Runnable {
  // Directory chooser reference.
  private WindowsDirectoryChooserUI ui;

  /**
   * Constructor.
   *
   * @param ui Directory chooser reference.
   */
  WaitCursorTask(WindowsDirectoryChooserUI ui) {
    this.ui = ui;
  }

  @Override
  public final void run() {
    // This sets the cursor on the chooser component only; this task never puts the default cursor
    // back.
    ui.directoryChooser.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  }
}
