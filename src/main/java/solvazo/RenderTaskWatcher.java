/*
 * Runs a background loop that looks for a task file every two seconds. Each task line gives a
 * folder, a render preset and a mode, and each existing folder is handed to the video renderer's
 * dialog. After reading, the file is deleted. A header line starting with "==" that lacks the
 * app's major version stops the reading and shows an error. Interrupting the thread while it
 * sleeps ends the loop.
 */
package solvazo;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.JFileChooser;

import com.drew.imaging.iw8hKvpp;

/**
 * Simple thread which periodically checks for render tasks sent by Lightroom.
 */
final class RenderTaskWatcher extends Thread {

    /**
     * Resolved once, when the watcher is constructed.
     */
    private String defaultDirectory = new JFileChooser().getFileSystemView().getDefaultDirectory().toString();
    private MainWindow mainWindow;

    public RenderTaskWatcher(MainWindow mainWindow) {
        super();
        this.mainWindow = mainWindow;
    }

    @Override
    public final void run() {
        String tmp = null;
        File solvazo = null;
        while (true) {
            // On Windows the file sits at the default directory plus SolvaZo\LRTInterface.txt; on
            // other systems a Documents folder is inserted first.
            tmp = defaultDirectory + (SolvaZoMain.isWindowsOs() ? "" : File.separator + "Documents") + File.separator + "SolvaZo" + File.separator + "LRTInterface.txt";
            solvazo = new File(tmp);

            if (solvazo.exists()) {
                MainWindow.logger.debug("Found render tasks!");
                // Stays true unless a header line names a different major version.
                boolean v3 = true;
                try {
                    FileInputStream fstream = new FileInputStream(solvazo);
                    DataInputStream in = new DataInputStream(fstream);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));

                    String strLine;
                    while ((strLine = reader.readLine()) != null) {
                    	boolean burst = false;
                        if (strLine.startsWith("==")) {
                            // With major version 3, a header must contain "v.3"; a mismatch stops
                            // reading at once.
                            if (!strLine.contains("v." + this.mainWindow.app.majorVersion)) {
                                v3 = false;
                                break;
                            }
                            continue;
                        }
                        String[] parts = iw8hKvpp.iw8hKvpp(strLine, ">>");

                        // Each line splits on ">>" into folder, render preset and mode; a line
                        // with fewer than three fields is skipped.
                        if (parts.length < 3) {
                            continue;
                        }
                        // Only the mode "direct" sets burst; the flag is reset for every line.
                        if (parts[2].equals("direct")) {
                        	burst = true;
                        }
                        
                        File folder = new File(parts[0]);
                        
                        if (folder.exists() && folder.isDirectory()) {
                            MainWindow.logger.debug("Launching render Task: " + folder.getPath());
							String renderPreset= parts[1];
							// The pattern matches two literal backslashes and the replacement is
							// one, so "C:\\presets" becomes "C:\presets".
							renderPreset= renderPreset.replaceAll("\\\\\\\\","\\\\");
                            this.mainWindow.videoRenderer.openRenderDialog(folder,burst,false,renderPreset);
                        } else {
                            MainWindow.logger.debug("Got wrong or non existing directory from Lightroom: " + folder.getPath());
                        }
                    }
                    reader.close();
                    in.close();
                    fstream.close();
                    // The file is deleted even after a version mismatch; after an IOException it
                    // stays and is read again on the next pass.
                    solvazo.delete();
                    if (!v3) {
                        mainWindow.showMessageOnEdt(Messages.getString("ERROR"), Messages.getString("WRONG.LRTEXPORT"), 1);
                    }
                } catch (IOException ex) {
                    MainWindow.logger.error("Error reading interface file: " + ex.getMessage());
                }

            }
            try {
    			sleep(2000);
    		} catch (InterruptedException e) {
    			MainWindow.logger.info("Check for render thread exited.");
    			return;
    		}
        }
	}

}
