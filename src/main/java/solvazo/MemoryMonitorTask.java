package solvazo;

import java.awt.Color;
import solvazo.photo.PhotoSequence;

final class MemoryMonitorTask
  implements Runnable
{
  private MemoryWatchThread stats;

  MemoryMonitorTask(MemoryWatchThread stats)
  {
    this.stats = stats;
  }

  public final void run()
  {
    // Both factors are 1024, so dividing twice turns bytes into megabytes.
    long mb = 1024L;
    long kb = 1024L;
    long max = Runtime.getRuntime().maxMemory() / kb / mb;
    long total = Runtime.getRuntime().totalMemory() / kb / mb;
    long free = Runtime.getRuntime().freeMemory() / mb / kb;
    long roomToGrow = max - total;
    // Free counts the heap the JVM may still claim up to maxMemory, not just unused committed
    // memory.
    free += roomToGrow;
    // used = max − free, e.g. max 4096, total 1024, free 200 gives free 3272 and used 824 MB.
    long used = Runtime.getRuntime().maxMemory() / mb / kb - free;

    this.stats.frame.memorySamples.add(Long.valueOf(used));

    // The list is trimmed to MEMORY_GRAPH_WIDTH − 1 entries by dropping the oldest element, so the graph
    // scrolls on.
    if (this.stats.frame.memorySamples.size() > MainWindow.MEMORY_GRAPH_WIDTH - 1) {
      this.stats.frame.memorySamples.remove(0);
    }

    String freeString = Messages.getString("MEM.FREE.ABBREV") + free;
    String totalString = "(" + max + ")";

    // Below 20 MB free, the label turns red and the max-memory text is cleared.
    if (free < 20L)
    {
      this.stats.frame.labelA.setForeground(Color.RED);
      freeString = freeString + " (" + Messages.getString("SEE.FAQ") + "!)";
      totalString = "";

      // The memoryWarningShown flag makes the warning appear once; nothing here resets it.
      if (!MainWindow.memoryWarningShown) {
        this.stats.frame.showMessageOnEdt("Memory Warning!", Messages.getString("MEMORY.WARNING"), 2);
        MainWindow.memoryWarningShown = true;
      }
    } else {
      // The label's normal colour is copied from statusLabel2 so both labels match.
      this.stats.frame.labelA.setForeground(this.stats.frame.statusLabel2.getForeground());
    }
    this.stats.frame.labelA.setText(freeString);
    this.stats.frame.statusLabel2.setText(totalString);
    this.stats.frame.memoryBox.repaint();

    MainWindow.mainCancelButton.revalidate();
    MainWindow.mainCancelButton.repaint();

    MainWindow.progressBar.revalidate();
    MainWindow.progressBar.repaint();

    // The auto keyframes toggle is forced off and disabled until the sequence is initialized and
    // every photo has its settings.
    if ((this.stats.frame.photoList == null) || (PhotoSequence.getTagLookup().getInitialized() != 1) || (!this.stats.frame.photoList.allHaveSettings()))
    {
      if (this.stats.frame.universalTabPanel.getAutoKeyframesToggle().isSelected()) {
        this.stats.frame.universalTabPanel.getAutoKeyframesToggle().setSelected(false);
      }
      this.stats.frame.actions.autoKfAction.setEnabled(false);
    } else {
      this.stats.frame.actions.autoKfAction.setEnabled(true);
    }

    // The keyframes workflow flag is synced to whether the list has keyframes, and the folder node
    // is refreshed only when the two differ.
    if ((this.stats.frame.photoList != null) && (this.stats.frame.photoList.size() > 0) && (this.stats.frame.photoList.hasFlag4() != (PhotoSequence.getTagLookup().getKeyframes() == 1)))
    {
      PhotoSequence.getTagLookup().setKeyframes(this.stats.frame.photoList.hasFlag4() ? 1 : 0);
      this.stats.frame.refreshFolderNode();
    }
  }
}
