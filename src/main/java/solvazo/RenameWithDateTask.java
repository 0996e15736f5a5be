/*
 * Background worker that prefixes the files of selected photos with their create date and time.
 * doInBackground walks the given photo-list indices and renames each eligible photo's main file,
 * its companion files and any separately named sidecar. It then updates the photo's settings and
 * its table row and counts failures for one closing error dialog. done only resets the shared
 * RENAMEWITHDATE progress display.
 */
package solvazo;

import app.io.HtmlDialogs;
import app.io.NamedWorker;
import java.io.File;
import solvazo.photo.PhotoSettings;

final class RenameWithDateTask extends NamedWorker
{
  /**
   * Row indices into the owner's photo list; each one is used to fetch the photo and to fire that
   * table row's update.
   */
  private int[] indices;
  private MainWindow owner;

  RenameWithDateTask(MainWindow owner, String name, int[] indices)
  {
    super(name, false);
    this.owner = owner;

    this.indices = indices;
  }

  protected final void done()
  {
    MainWindow.updateMainProgress("RENAMEWITHDATE", "", 0, 0);
  }

  protected final Object doInBackground() {
    MainWindow.updateMainProgress("RENAMEWITHDATE", "", 0, 0);
    int errors = 0;

    for (int i = 0; i < this.indices.length; i++)
    {
      // Progress is reported before each photo is handled, so the first of three photos shows 0 of
      // 3.
      MainWindow.updateMainProgress("RENAMEWITHDATE", Messages.getString("RENAMING"), i, this.indices.length);

      PhotoSettings p = this.owner.photoList.getPhoto(this.indices[i]);
      String auxName = p.getSidecarFileName();
      String currentName = p.getFileName();

      // names already shaped like "yyyy-MM-dd..." are left alone
      if ((currentName.substring(4, 5).equals("-")) && (currentName.substring(7, 8).equals("-")))
      {
        MainWindow.logger.debug("Skipping File " + currentName + " - already has date-time prefix.");
      } else if ((p.getCreateDate() == null) || (p.getCreateDate().length() < 19))
      {
        MainWindow.logger.debug("Skipping File " + currentName + " - no exif Data found - please initialize first!");
        // A missing or too-short create date counts as an error, while a name that already has a
        // date prefix does not.
        errors++;
      } else
      {
        // The create date has at least 19 characters here, e.g. "2020:05:17 14:03:09" becomes
        // "2020-05-17_140309": the first 10 characters with colons turned into dashes, then the
        // time digits without separators.
        String newName = p.getCreateDate().substring(0, 10).replace(':', '-') + "_" + p.getCreateDate().substring(11, 13) + p.getCreateDate().substring(14, 16) + p.getCreateDate().substring(17, 19);

        File oldFile = new File(this.owner.app.getWorkingDir() + File.separator + currentName);
        // Both paths sit in the working directory, and the new name keeps the old one after the
        // prefix: IMG_1.CR2 becomes 2020-05-17_140309_IMG_1.CR2.
        File newFile = new File(this.owner.app.getWorkingDir() + File.separator + newName + "_" + currentName);

        if (oldFile.renameTo(newFile)) {
          MainWindow.logger.debug("Renamed " + oldFile.getPath() + " to " + newFile.getPath());
          p.setFileName(newName + "_" + currentName);
          // The sidecar name is first set to the new main name; below, it is replaced only when a
          // separately named sidecar is renamed.
          p.setSidecarFileName(newName + "_" + currentName);
          this.owner.photoList.getPhoto(this.indices[i]).setRawFile(newFile);

          MainWindow.renameCompanionFiles(oldFile, newFile);

          // A sidecar whose name differs from the main file's, ignoring case, gets the same
          // prefix; if that sidecar does not exist it is left alone.
          if (!auxName.equalsIgnoreCase(currentName)) {
            oldFile = new File(this.owner.app.getWorkingDir() + File.separator + auxName);
            File auxFile = new File(this.owner.app.getWorkingDir() + File.separator + newName + "_" + auxName);
            if (oldFile.exists()) {
              if (oldFile.renameTo(auxFile)) {
                MainWindow.logger.debug("Renamed " + oldFile.getPath() + " to " + auxFile.getPath());
                p.setSidecarFileName(newName + "_" + auxName);
              } else {
                errors++;
                MainWindow.logger.error("Error renaming " + oldFile.getPath() + " to " + auxFile.getPath());
                // A failed sidecar rename skips this photo's table-row update, although the main
                // file already carries its new name.
                continue;
              }
            }
          }
          this.owner.getTableModel().fireTableRowsUpdated(this.indices[i], this.indices[i]);
        } else {
          errors++;
          MainWindow.logger.error("Error renaming " + oldFile.getPath() + " to " + newFile.getPath());
        }
      }
    }

    // A single dialog covers all failures and appears only after the whole loop.
    if (errors > 0) {
      HtmlDialogs.showHtmlTitledMessage(this.owner, Messages.getString("NOT.ALL.IMAGES.COULD.BE.RENAMED"), Messages.getString("ERROR"), 0);
    }

    return "done";
  }
}
