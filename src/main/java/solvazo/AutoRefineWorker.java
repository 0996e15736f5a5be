package solvazo;

import app.io.NamedWorker;

/**
 * Background worker that runs the main window's multipass garnodex.
 */
final class AutoRefineWorker extends NamedWorker {
  
  private MainWindow window;
  
  AutoRefineWorker(final MainWindow w, final String name) {
    // Passes true to NamedWorker, while MoveFilesWorker passes false.
    super(name, true);
    this.window = w;
  }
  
  
  /**
   * Nothing is done after completion; any UI update is up to runMultipassGarnodex.
   */
  protected final void done() {

  }
  
  
  /**
   * Runs on the worker thread. The returned string is never read, because done() is empty.
   */
  protected final Object doInBackground() {
    this.window.runMultipassGarnodex();
    return "done.";
  }
  
  

}
