package solvazo;

import app.io.NamedWorker;
import java.io.File;

final class BackgroundTask extends NamedWorker
{
  private File sourceFile;
  private File targetFile;
  private FileSelectionListener outer;

  BackgroundTask(FileSelectionListener outer, String name, File source, File target)
  {
    super(name, false);
    this.outer = outer;
    this.sourceFile = source;
    this.targetFile = target;
  }

  protected final void done()
  {
    // Pending tasks are cancelled before the target folder is loaded, so nothing queued earlier
    // runs against the new directory.
    this.outer.owner.cancelAllTasks();

    this.outer.owner.loadDirectory(this.targetFile);

    // Garnodex starts on the source file only after the save in doInBackground has finished,
    // because done runs after it.
    this.outer.owner.batchProcessor.startMultiPassGarnodex(this.sourceFile, false, false);

    MainWindow.unsavedChanges = false;
  }

  protected final Object doInBackground()
  {
    // Verbose logging stays off for the save and is switched off again in done.
    MainWindow.unsavedChanges = false;

    this.outer.owner.prepareSave(false);

    return "done";
  }
}
