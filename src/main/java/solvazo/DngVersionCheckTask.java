/*
 * Checks in the background which version of the DNG converter is installed, and then, on the event
 * thread, offers an upgrade when a newer one is known. checkDngVersion copies a bundled sample DNG
 * to the temp directory and converts it into an "out" subfolder. It reads the version stamped into
 * the result through ExifTool and stores it in the shared SolvaZoMain.installedDngVersion. done()
 * compares that field with the latest version from the app's version info.
 */
package solvazo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.SwingWorker;

import app.io.ExifTool;

import app.ui.ProceedDialog;

final class DngVersionCheckTask extends SwingWorker {
	private MainWindow owner;

	DngVersionCheckTask(MainWindow paramMainFrame) {
		this.owner = paramMainFrame;
	}

	private String checkDngVersion() {
		MainWindow ctx = this.owner;
		File tempOut = null;
		File tempDng = null;
		File tempExe = null;
		try {
			tempDng = new File(SolvaZoMain.getTempDir().getPath() + File.separator + "lrt-test.dng");
			
			// Files.copy throws FileAlreadyExistsException if the sample is still present, so the
			// finally block deletes it to let the next check copy it again.
			Files.copy(ctx.getClass().getResourceAsStream("resources/lrt-test.dng"), tempDng.toPath());
			
			tempOut = new File(SolvaZoMain.getTempDir().getPath() + File.separator + "out");
		if (!tempOut.exists()) {
			tempOut.mkdir();
		}
		
		// Deleting this file before the run means that its existence afterwards shows the
		// converter wrote it into tempOut.
		tempExe = new File(tempOut.getPath() + File.separator + "lrt-test.dng");
		if (tempExe.exists()) {
			tempExe.delete();
		}
		
		String dngConverter = SolvaZoMain.getDngConverterExecutable();
		MainWindow.logger.debug("Using DNG Converter: " + dngConverter);
		
		ProcessBuilder pb = new ProcessBuilder(new String[] { dngConverter, "-dng1.4", "-cr7.1", "-side", "1024", "-p2", "-fl", "-d", tempOut.getPath(), tempDng.getPath() });
		
		// This blocks the worker thread until the converter exits; a nonzero exit code or a
		// missing output file ends the check with the field unchanged.
		int result = pb.start().waitFor();

			if ((result != 0) || (!tempExe.exists())) {
				MainWindow.logger.error("Could not check version of Adobe DNG Converter");
				return "done.";
			}

			// Once the field is non-null, later checks skip this read. Because it is set to an
			// empty string first, a failing call leaves it empty rather than null.
			if (SolvaZoMain.installedDngVersion == null) {
				SolvaZoMain.installedDngVersion = "";
				// The arguments go one per line and end with -execute, in ExifTool's argument-file
				// form; -b returns only the tag's bare value.
				String command = "-b\n" + "-PreviewApplicationVersion" + "\n" + tempExe.getPath() + "\n" + "-execute" + "\n";

				SolvaZoMain.installedDngVersion = ExifTool.getInstance().executeCommand(command)
						.replace("\r\n", " ").trim();
			}
		}
		catch (IOException e) {
			MainWindow.logger.error("Could not check version of Adobe DNG Converter", e);
		} catch (InterruptedException e) {
		} finally {
			// The output file is deleted before its folder, because File.delete removes a
			// directory only when it is empty.
			if (tempExe != null) tempExe.delete();
			if (tempDng != null) tempDng.delete();
			if (tempOut != null) tempOut.delete();
		}
		return "done.";
	}

	@Override
	protected final Object doInBackground() {
		return checkDngVersion();
	}

	@Override
	protected final void done() {
		if (SolvaZoMain.installedDngVersion != null) {
			long currentDngVersion = MainWindow.parseVersionNumber(SolvaZoMain.installedDngVersion);
			long latestDngVersion = MainWindow
					.parseVersionNumber(this.owner.app.getVersionInfo().getLatestDngConverter());

			// A negative result from parseVersionNumber is treated as unparsable, so no comparison
			// is made.
			if ((currentDngVersion < 0L) || (latestDngVersion < 0L)) {
				MainWindow.logger.error("Error when checking the version of Adobe DNG Converter");
				return;
			}

			MainWindow.logger.debug("Latest Version of Adobe DNG Converter: " + this.owner.app.getVersionInfo().getLatestDngConverter()
					+ " (" + latestDngVersion + ")" + " Installed Version: " + SolvaZoMain.installedDngVersion
					+ " (" + currentDngVersion + ")");

			if (latestDngVersion > currentDngVersion) {
				MainWindow.logger.debug("Please upgrade your Adobe DNG Converter!");
				String text = "<html>Version <b style=\"color:#14A9FF;\">"
						+ this.owner.app.getVersionInfo().getLatestDngConverter() + "</b> "
						+ Messages.getString("OF.DNG.CONVERTER.IS.AVAILABLE") + "";

				String description = "<html><p><strong>" + Messages.getString("PLEASE.UPGRADE")
						+ "</strong></p><p>" + Messages.getString("FIND.THE.DOWNLOAD.LINK.ON")
						+ "<br /><a style=\"color:#C0FF6A;\" href=\"https://downloads.example/install\">https://downloads.example/install</a></p>"
						+ "</html>";
				ProceedDialog upgradeDlg = new ProceedDialog(this.owner, text, description,
						Messages.getString("NEW.DNG.CONVERTER.VERSION.FOUND"));

				upgradeDlg.setVisible(true);
				// A dialog result of 1 opens the download page through the owner window.
				if (upgradeDlg.getResult() == 1)
					this.owner.openLink("https://downloads.example/install");
			}
		}
	}
}
