/*
 * Once a second, posts a MemoryMonitorTask to the event thread and then calls frame.updateProgress
 * from this thread, looping until interrupted.
 */
package solvazo;

import javax.swing.SwingUtilities;

final class MemoryWatchThread extends Thread {

    final MainWindow frame;

    public MemoryWatchThread(MainWindow frame) {
        this.frame = frame;
    }

    @Override
    public final void run() {
        while(true) {
            SwingUtilities.invokeLater(new MemoryMonitorTask(this));
            try {
				sleep(1000);
			} catch (InterruptedException ex) {
                // An interrupt during the sleep is the only way out of the loop.
                MainWindow.logger.info("Memory watch thread exited...");
                return;
			}
            frame.updateProgress();
		}
    }
}
