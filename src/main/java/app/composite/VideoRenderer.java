/*
 * Validates an image sequence and queues an ffmpeg render of it into a video, and can also decode
 * a video back into numbered JPEG frames. startRender checks the sequence and license limits,
 * writes an ffmpeg concat list and, if wanted, an SRT timestamp file to the temp folder, picks the
 * ffmpeg executable and adds an EncodeTask to MainWindow.batchQueue. showRenderDialog either
 * builds every render setting and the output name from SolvaZoMain statics and calls startRender
 * at once, or shows one reused RenderDialog; encodePreviews feeds the project's preview folders
 * into one of these two paths. The host window, the single dialog and SolvaZoMain's static
 * settings, including mpegConverterPath that both startRender and decodeVideo may rewrite, are
 * shared by all of these methods.
 */
package app.composite;

import java.awt.Dimension;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import app.io.ExifTool;
import com.drew.imaging.iw8hKvpp;
import solvazo.FontScale;
import solvazo.SolvaZoMain;
import solvazo.MainWindow;
import solvazo.Messages;
import solvazo.photo.PhotoSettings;
import solvazo.photo.SequenceFileFilter;
import solvazo.photo.SupportedImageFilter;
import pelnera.PelneRa;

public final class VideoRenderer {
    MainWindow host;

    /**
     * Created lazily by showRenderDialog and reused on later calls; closeRenderDialog hides it and
     * drops the reference, so the next show builds a new dialog.
     */
    private RenderDialog renderDialog;

    long lastUpdate = 0;

    public VideoRenderer (final MainWindow host) {
        this.host = host;
    }

    /**
     * Does nothing when no dialog is held.
     */
    public final void closeRenderDialog()
    {
        if (this.renderDialog != null)
        {
            this.renderDialog.setVisible(false);
            this.renderDialog = null;
        }
    }

    /**
     * Nothing is rendered here: the call returns after queueing, or earlier with a message when
     * the path is null, the sequence is empty or not jpg/tif, a tif sequence lacks a licensed and
     * activated license, or an unlicensed folder holds too many supported images. Apart from
     * overlay_dt, which is forced off without such a license, the settings reach EncodeTask
     * unchanged.
     */
    public final void startRender (final File sourcePath, final String targetFile, final String encoder, final int resolution,
                                   final int quality, final String framerate, final String pixelfmt, final int bplus, final boolean deletetemp,
                                   final int height, final boolean constrain, final int offset, final float speed, final boolean motionblur,
                                   final boolean stabilized, final boolean copyrighted, final String copyrightText,
                                   final boolean sharpen, final int blurLevel, boolean overlay_dt, final boolean renderNow,
                                   final String projectFolder)
    {
        final File[] files;
        float timelapseinterval_dueToVariableFrameRate;

        if (sourcePath == null)
        {
            host.showFeatureLockedMessage(Messages.getString("ERROR"), Messages.getString("NO.RENDER.PATH"));
            return;
        }

        // File sorts by its path name, so frames follow file-name order; the concat list and the
        // timestamp cues are written in this order.
        Arrays.sort (files = sourcePath.listFiles (SequenceFileFilter.getFilter()));

        if (files.length == 0)
        {
            host.showFeatureLockedMessage(Messages.getString("NO.SUITABLE.SEQUENCE"),	"<html>" + Messages.getString("NO.SUITABLE.SEQUENCE") + "<br><br>" +
                    Messages.getString("NO.SUITABLE.SEQUENCE.EXPLAIN"));
            return;
        }

        // Only the first file's name decides the type of the whole sequence; the lowercased value
        // is folded so that "lrtpreview" counts as jpg and "tiff" as tif, leaving one comparison
        // per type.
        String cmdLineSafeExtension = iw8hKvpp.DJPMOBhO (files[0].getName()).toLowerCase();
        if (cmdLineSafeExtension.equals ("lrtpreview"))
            cmdLineSafeExtension = "jpg";
        if (cmdLineSafeExtension.equals ("tiff"))
            cmdLineSafeExtension = "tif";

        if ( (cmdLineSafeExtension.equals("jpg") == false) && (cmdLineSafeExtension.equals("tif") == false) )
        {
            host.showFeatureLockedMessage(Messages.getString("NO.SUITABLE.SEQUENCE"),
                    "<html>" + Messages.getString("NO.SUITABLE.SEQUENCE") + "<br><br>" +
                            Messages.getString("NO.SUITABLE.SEQUENCE.EXPLAIN"));
            return;
        }

        // TIFF sequences need a license that is both licensed and activated; otherwise the
        // locked-feature dialog is shown and nothing is queued.
        if (cmdLineSafeExtension.equals("tif") && (SolvaZoMain.license.isLicensed() == false || SolvaZoMain.license.isActivated() == false) ) {
            host.showFeatureLockedDialog( Messages.getString(new PelneRa(new long[]{-7503865153440365933L, -2839751574415188020L, -6112647350240433418L, 7640722189579156382L}).toString()),
                    Messages.getString(new PelneRa(new long[]{-4695355824199539937L, 9068309530801343617L, -8069257073297061971L, 1926141150408860368L}).toString()), true);
            return;
        }

        // The limit is checked against every file in the folder that matches SupportedImageFilter,
        // not against the sorted sequence list, and exceeding it stops the render.
        if (SolvaZoMain.license.isLicensed() == false) {
            File[] lawThreeRaws = sourcePath.listFiles (SupportedImageFilter.getInstance());
            if (lawThreeRaws.length > Integer.parseInt(new PelneRa(new long[]{-6567892116040843544L, 3433539276790523832L}).toString())) {
                SolvaZoMain.mainWindow.showFeatureLockedDialog(Messages.getString(new PelneRa(new long[]{-477231485640283676L, 8647759599978503252L, -1009921808357587113L, -4133397407621956035L}).toString()),
                        null, false);
                return;
            }
        }

        if (overlay_dt == true)
        {
            if (SolvaZoMain.license.isLicensed() == false || SolvaZoMain.license.isActivated() == false)
                overlay_dt = false;
        }

        // Final copy of the flag after the license check has had its say.
        final boolean timestamps = overlay_dt;
        // The concat list is written before any timestamp work and is handed to the task even when
        // the write failed.
        final File concatFile = writeConcatFile(files, sourcePath);
        File datetimeFile = null;

        if (timestamps)
        {
            MainWindow.logger.debug("Creating Timestamp overlay");

            // Falls back to 25 fps whenever the frame-rate text does not parse as a float, for
            // instance a fraction such as "30000/1001".
            timelapseinterval_dueToVariableFrameRate = 25.0f;

            try
            {
                timelapseinterval_dueToVariableFrameRate = Float.parseFloat(framerate);
            }
            catch (final NumberFormatException e)
            {
            }

            datetimeFile = writeTimestampFile(files, sourcePath, timelapseinterval_dueToVariableFrameRate);

            if (datetimeFile == null)
                MainWindow.logger.debug("Timestamp overlay could not be created.");

            // A missing timestamp file is reported only for dialog-driven renders; with renderNow
            // true the task is queued with a null file while timestamps stays true.
            if (datetimeFile == null && renderNow == false)
            {
                host.showFeatureLockedMessage(Messages.getString("ERROR"), Messages.getString("RENDER.ERROR.MISSING.DATETIME"));
            }
        }

        final File datetimeFile_f = datetimeFile;
        // Default is "ffmpeg" from the PATH, or ffmpeg.exe in the working directory on Windows; a
        // configured mpegConverterPath wins only if that file exists, and otherwise the setting is
        // overwritten with the default, so a stale path is replaced for good.
        String renderCommand = "ffmpeg";

        if (SolvaZoMain.isWindows)
            renderCommand = System.getProperty("user.dir") + File.separator + "ffmpeg.exe";

        if (!SolvaZoMain.getInstance().mpegConverterPath.isEmpty())
        {
            if (new File(SolvaZoMain.getInstance().mpegConverterPath).exists())
                renderCommand = SolvaZoMain.getInstance().mpegConverterPath;
            else
                SolvaZoMain.getInstance().mpegConverterPath = renderCommand;
        }
        else
            SolvaZoMain.getInstance().mpegConverterPath = renderCommand;

        // The task is kept on host.renderWorker and added to the batch queue, so encoding happens
        // later on the queue's side, not during this call.
        host.renderWorker = new EncodeTask (this, "RENDER", renderCommand, resolution, height,  files, targetFile, constrain, offset, speed, sharpen, copyrightText, copyrighted, bplus, encoder, pixelfmt, quality, motionblur, blurLevel, stabilized, framerate, concatFile, datetimeFile_f, timestamps, sourcePath, deletetemp, projectFolder);

        MainWindow.batchQueue.queue.add (host.renderWorker);
    }

    /**
     * The Render.Path property fixes where output goes; when it is unset the user must pick a
     * folder, and cancelling ends the call. Mixed or non-JPEG projects render their generated
     * preview folder directly, all-JPEG projects get the render dialog instead.
     */
    public final void encodePreviews (final boolean visual)
    {
        String previewPath;

        previewPath = host.photoList.getProperties().getProperty ("Render.Path");

        if (previewPath == null)
        {
            // A non-null result means a folder was picked; the property is read again afterwards.
            if (host.chooseOutputFolder(new File(host.getFolderPath())) == null)
                return;
            else
                previewPath = host.photoList.getProperties().getProperty ("Render.Path");
        }

        if (host.photoList.allJpeg() == false)
        {

            final String previewFolderName = visual ? "visual" : "previews";
            final String srcPath = host.getFolderPath() + File.separator + ".lrt" + File.separator + previewFolderName;
            final File[] previews = new File (srcPath).listFiles (SequenceFileFilter.getFilter());
            Dimension dimension = null;
            // 1280x720 is used when there are no previews or the first one's size cannot be read.
            int width = 1280;
            int height = 720;

            if (previews != null && previews.length > 0)
            {
                dimension = iw8hKvpp.MIh4MPgN (previews[0]);
            }

            if (dimension != null)
            {
                width = dimension.width;
                height = dimension.height;

                MainWindow.logger.debug("Previews have size: " + width + " x " + height);
            }

            // clean up orphaned previews
            if (previews != null)
            for (File preview : previews)
            {
                // A preview is kept when any photo's raw file yields the same WM40FSOz value,
                // ignoring case; the inner loop does not stop at a match, so the cost is previews
                // times photos. Unmatched files are deleted from disk so they cannot become
                // frames.
                String folderBase = iw8hKvpp.WM40FSOz(preview);
                boolean found = false;

                for (final PhotoSettings photoSettings : (Iterable<PhotoSettings>) host.photoList)
                {
                    if (iw8hKvpp.WM40FSOz(photoSettings.getRawFile()).equalsIgnoreCase(folderBase))
                    {
                        found = true;
                    }
                }

                if (!found)
                {
                    MainWindow.logger.debug("Cleaning orphaned preview file: " + preview.getName());
                    preview.delete();
                }
            }

            // Named after the project folder and written next to the Render.Path folder, e.g.
            // folder "Sunset" with visual set gives "Sunset_preview_visual.mp4" in Render.Path's
            // parent.
            String targetName = new File(host.getFolderPath()).getName() + "_" + (visual ? "preview_visual" : "preview") + ".mp4";
            File file = new File(new File(previewPath).getParentFile().getPath() + File.separator + targetName);

            startRender(new File(srcPath), file.getPath(), "h264", width, 2, SolvaZoMain.renderFrameRate, "420", 0, false, height, false, -1, 1, false, false, false, "", false, 3, false, false, host.getFolderPath());
            return;
        }
        else
        {
            File previews;

            previews = new File(previewPath);

            if (previews.getName().startsWith("LRT_"))
            {
                previews = previews.getParentFile();
            }

            // All-JPEG projects go to the dialog on the project folder, with choosing disabled, no
            // initial file and the delete-temp option shown.
            showRenderDialog(new File(host.getFolderPath()), false, false,	host.getFolderPath(), null, true);
        }
    }

    /**
     * Writes one SRT cue per second of video: frame i opens a cue when i is a whole multiple of
     * frameRate, the cue lasts one second and its text is that frame's date. At 25 fps, i = 50
     * gives cue 3 from 0:0:2,000 to 0:0:3,000. Returns null as soon as a sampled frame has no
     * date.
     */
    private static File writeTimestampFile (final File[] sourceFiles, final File sequenceFolder, final float frameRate)
    {
        File overlayFile = null;
        BufferedWriter fw = null;

        try
        {
            // The name carries the hash of the sequence folder path, so rendering the same folder
            // again overwrites the same temp file.
            overlayFile = new File (SolvaZoMain.getTempDir().getPath() + File.separator + "timestamps" + sequenceFolder.getPath().hashCode() + ".srt");
            MainWindow.logger.debug ("Writing overlay file to: " + overlayFile.getPath());
            fw = new BufferedWriter (new FileWriter (overlayFile));

            for (int i = 0; i < sourceFiles.length; i ++)
            {
                // With a fractional rate the truncated remainder also selects frames just past a
                // multiple: at 23.976, i = 24 leaves 0.024, truncates to 0 and opens cue 2, while
                // i = 23 is skipped.
                if ((int) (i % frameRate) != 0)
                    continue;

                fw.write ((int) (i / frameRate) + 1 + "\n");
                final int baseTime = (int) (i / frameRate), endTime = (baseTime + 1);
                // Hours, minutes and seconds come from whole seconds without zero padding, e.g.
                // 3725 seconds gives 1:2:5,000.
                final String fromLine = (baseTime / 3600) + ":" + (((baseTime / 60)   % 60)) + ":" + (baseTime % 60) + ",000";
                final String   toLine = (endTime / 3600) + ":" + (((endTime  / 60 )  %  60)) + ":" + (endTime  % 60) + ",000";

                fw.write (fromLine + " --> " + toLine + "\n");

                final Date fileDate;
                // Only frames that open a cue have their date read.
                fileDate = iw8hKvpp.iw8hKvpp (sourceFiles [i]);

                if (fileDate == null)
                {
                    MainWindow.logger.error ("Date/Time not available in one or more files of the intermediary render sequence.");
                    return null;
                }

                // Formats in the JVM's default time zone to minute precision.
                final SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd HH:mm");
                final String timestamp = sdf.format (fileDate);

                fw.write (timestamp + "\n\n");
            }

            MainWindow.logger.debug ("Finished writing Timestamp file");
        }
        catch (final IOException e)
        {
            if (overlayFile != null)
                MainWindow.logger.error ("Could not write Timestamp file to " + overlayFile.getPath(), e);
            else
                MainWindow.logger.error ("Could not write Timestamp file.");

            return overlayFile;
        }
        catch (final Throwable e)
        {
            MainWindow.logger.debug ("Could not write Timestamps", e);

            return overlayFile;
        }
        finally
        {
            try
            {
                fw.close();
            }
            catch (final Exception e)
            {
            }
        }

        return overlayFile;
    }

    /**
     * Writes an ffmpeg concat-demuxer list giving each image a duration of 1. Single quotes in a
     * path are escaped by closing the quote, adding an escaped quote and reopening, so a'b is
     * written as 'a'\''b'. The caller only passes a non-empty array, which the last-entry line
     * below needs.
     */
    private static File writeConcatFile (final File[] files, final File sequenceFolder)
    {
        File ccdDemuxFile = null;
        BufferedWriter fw = null;

        try
        {
            // Named by the same folder-path hash as the timestamp file, so each folder reuses one
            // list.
            ccdDemuxFile = new File (SolvaZoMain.getTempDir().getPath() + File.separator + "ccdemux" + sequenceFolder.getPath().hashCode() + ".txt");
            fw = new BufferedWriter (new FileWriter (ccdDemuxFile));

            for (int i = 0; i < files.length; i ++)
            {
                fw.write ("file '" + files [i].getPath().replace ("'", "'\\''") + "'\n");
                fw.write ("duration 1\n");
            }

            // the last image is listed once more
            fw.write ("file '" + files [files.length - 1].getPath().replace ("'", "'\\''") + "'\n");

            MainWindow.logger.debug ("Wrote ccdemux file with " + files.length + " entries to " + ccdDemuxFile.getPath());
        }
        catch (final IOException e)
        {
            if (ccdDemuxFile != null)
                MainWindow.logger.error ("Could not write ccdemux file to " + ccdDemuxFile.getPath(), e);
            else
                MainWindow.logger.error ("Could not write ccdemux file.");

            return ccdDemuxFile;
        }
        finally
        {
            try
            {
                fw.close();
            }
            catch (final Exception e)
            {
            }
        }

        return ccdDemuxFile;
    }

    /**
     * Always shows the dialog path's delete-temp option and passes no initial file.
     */
    public final void openRenderDialog (final File sourcePath, final boolean renderNow, final boolean chooseEnabled,
                                        final String outPath)
    {
        showRenderDialog (sourcePath, renderNow, chooseEnabled, outPath, null, true);
    }

    /**
     * With renderNow the first file is probed and the render is queued without any dialog;
     * otherwise the shared dialog is created or reused, loaded and shown. outPath is handed to
     * startRender as the project folder.
     */
    public final void showRenderDialog (final File sourcePath, final boolean renderNow, final boolean chooseEnabled,
                                        final String outPath, final File initialFile, final boolean showDeleteTemp)
    {
        if (renderNow)
        {
            String sourceExtension;
            File[] files;

            files = sourcePath.listFiles (SequenceFileFilter.getFilter());

            // A render needs at least one sequence file whose size can be read.
            if (files == null || files.length == 0 || iw8hKvpp.MIh4MPgN (files [0]) == null)
            {
                host.showFeatureLockedMessage(Messages.getString("NO.SUITABLE.SEQUENCE"), Messages.getString("NO.SUITABLE.SEQUENCE"));
                return;
            }

            File probeFile = files [0];
            final Dimension dimension = iw8hKvpp.MIh4MPgN (files[0]);
            // ExifTool takes newline-separated arguments ended by -execute; -b asks for the bare
            // value. The ICC profile description and bits per sample of the first file are
            // queried, and both are logged.
            String cmdLine = "-b\n-ICC_Profile:ProfileDescription\n" + probeFile.getPath() + "\n-execute\n";
            String iccProfile = ExifTool.getInstance().executeCommand(cmdLine).replace("\r\n", " ").trim();
            cmdLine = "-b\n-BitsPerSample\n" + probeFile.getPath() + "\n-execute\n";

            String bitsPerSample = ExifTool.getInstance().executeCommand(cmdLine).replace("\r\n", " ".trim());

            SolvaZoMain.log.debug(iw8hKvpp.DJPMOBhO(probeFile.getName()).toUpperCase() + " sequence, ICC-Profile: " + iccProfile + ", " + bitsPerSample + " bits per sample.");

            // An ICC description containing "Adobe" selects gamut 1, but h264 always resets it to
            // 0; the value is passed on as bplus.
            if (iccProfile.contains("Adobe"))
                SolvaZoMain.renderGamut = 1;
            else
                SolvaZoMain.renderGamut = 0;

            if (SolvaZoMain.renderEncoder.equals("h264"))
                SolvaZoMain.renderGamut = 0;

            // A resolution of -1 means the source width. Height keeps the aspect ratio, rounded to
            // a multiple of 8: a 6000x4000 source at 1920 gives 0.6667 x 1920 / 8 = 160, +0.5
            // truncates to 160, shifted by 3 gives 1280.
            int resolution = SolvaZoMain.renderResolution == -1 ? dimension.width : SolvaZoMain.renderResolution;
            float scale = (float) dimension.height / dimension.width;
            int height = (int) (resolution * scale / 8.0f + 0.5) << 3;

            String strQuality = "";

            // Quality codes 0 to 5 map to labels; any other code leaves the label empty in the
            // file name.
            switch (SolvaZoMain.renderQuality)
            {
                case 0:
                    strQuality = "LQ";
                    break;
                case 1:
                    strQuality = "MQ";
                    break;

                case 2:
                    strQuality = "HQ";
                    break;

                case 3:
                    strQuality = "VHQ";
                    break;

                case 4:
                    strQuality = "UHQ";
                    break;

                case 5:
                    strQuality = "LOSSLESS";
                    break;
            }

            String strResolution = "";
            // Only the listed widths get a name; every other width, the source width included, is
            // labelled OriRes.
            switch(resolution)
            {
                case 1280:
                    strResolution = "720p";
                    break;
                case 1920:
                    strResolution = "1080p";
                    break;
                case 3840:
                    strResolution = "4KUHD";
                    break;
                case 4096:
                    strResolution = "4K";
                    break;
                case 3072:
                    strResolution = "3K";
                    break;
                case 5760:
                    strResolution = "6K";
                    break;
                case 7680:
                    strResolution = "8K";
                    break;
                default:
                    strResolution = "OriRes";
                    break;
            }

            String strSpeed = "";

            // Exact float comparisons work since these speeds are powers of two and exactly
            // representable; speed 1 and any other value add no suffix.
            if (SolvaZoMain.renderSpeed == 1/16f)
                strSpeed = "_16xSlow";
            else if (SolvaZoMain.renderSpeed == 1/8f)
                strSpeed = "_8xSlow";
            else if (SolvaZoMain.renderSpeed == 0.25f)
                strSpeed = "_4xSlow";
            else if (SolvaZoMain.renderSpeed == 0.5f)
                strSpeed = "_2xSlow";
            else if (SolvaZoMain.renderSpeed == 2.0f )
                strSpeed = "_2xFast";
            else if (SolvaZoMain.renderSpeed == 4.0f)
                strSpeed = "_4xFast";
            else if (SolvaZoMain.renderSpeed == 8.0f)
                strSpeed = "_8xFast";
            else if (SolvaZoMain.renderSpeed == 16.0f)
                strSpeed = "_16xFast";

            // Levels other than 5 and 10 get a single "+", and the mark is used only when motion
            // blur is on.
            String strMotionBlur = "+";
            if (SolvaZoMain.renderBlurLevel==5)
                strMotionBlur = "++";
            if (SolvaZoMain.renderBlurLevel==10)
                strMotionBlur = "+++";
            if  (SolvaZoMain.renderMotionBlur == true)
                strMotionBlur = strMotionBlur;
            else
                strMotionBlur = "";

            String strStabilized = SolvaZoMain.renderStabilization == true ? "#" : "";
            String strCopyrighted = SolvaZoMain.copyrightEnabled == true ? "_DEMO" : "";
            String strFramerate = SolvaZoMain.renderFrameRate;

            // Output goes beside the source folder, with an LRT_ prefix removed: /x/LRT_Sunset
            // rendered as h264, 420, 1920, "25", quality 2 and no extras becomes
            // /x/Sunset_h264-420_1080p_25_HQ.mp4.
            sourceExtension = sourcePath.getParentFile().getPath() + File.separator;
            String sourceExtensionFilename = "";
            sourceExtensionFilename = sourcePath.getName().startsWith("LRT_") ? sourcePath.getName().substring(4) : sourcePath.getName();

            String targetPath = sourceExtension + sourceExtensionFilename + "_" + SolvaZoMain.renderEncoder + "-" + SolvaZoMain.renderColorSpace + "_" + strResolution + "_" + strFramerate + "_" + strQuality + strMotionBlur + strSpeed + strStabilized + strCopyrighted + (SolvaZoMain.renderEncoder.equals("h264") ? ".mp4" : ".mov");
            // Offset is fixed at 50 here, and renderNow true means a missing timestamp file raises
            // no dialog.
            startRender(sourcePath, targetPath, SolvaZoMain.renderEncoder, resolution,SolvaZoMain.renderQuality, SolvaZoMain.renderFrameRate, SolvaZoMain.renderColorSpace, SolvaZoMain.renderGamut, SolvaZoMain.renderDeleteTemp, height, SolvaZoMain.renderConstrain16to9, 50, SolvaZoMain.renderSpeed, SolvaZoMain.renderMotionBlur, SolvaZoMain.renderStabilization, SolvaZoMain.copyrightEnabled, SolvaZoMain.copyrightText, SolvaZoMain.renderSharpen, SolvaZoMain.renderBlurLevel, SolvaZoMain.renderTimeOverlay, renderNow, outPath);

            // Remembered so a later dialog without a usable source can reopen this sequence.
            SolvaZoMain.renderLastPath = sourcePath.getPath();
        }
        else
        {
            // The reused dialog keeps its earlier sequence unless a new one is loaded below; with
            // neither sourcePath nor the remembered folder on disk, nothing is loaded.
            if (renderDialog == null)
            {
                renderDialog = new RenderDialog (this.host, this, chooseEnabled, initialFile);
                // Minimum and preferred sizes both come from a 1400x720 base passed through
                // FontScale with factors 0.4 and 0.5.
                renderDialog.setMinimumSize (new Dimension(FontScale.getInstance().scaleIntByFactor(1400, 0.4f), FontScale.getInstance().scaleIntByFactor(720, 0.5f)));
                renderDialog.setPreferredSize(new Dimension(FontScale.getInstance().scaleIntByFactor(1400, 0.4f), FontScale.getInstance().scaleIntByFactor(720, 0.5f)));
                renderDialog.setLocationRelativeTo(this.host);
            }

            // The reused dialog takes this call's output folder too, like chooseEnabled below.
            renderDialog.outputFolder = initialFile;
            if (sourcePath != null && sourcePath.exists())
            {
                renderDialog.loadSequence(sourcePath);
            }
            else
            {
                File lastFolder = new File(SolvaZoMain.renderLastPath);

                if (lastFolder.exists())
                {
                    renderDialog.loadSequence(lastFolder);
                }
            }

            renderDialog.chooseEnabled = chooseEnabled;
            renderDialog.setDeleteTempVisible(showDeleteTemp);
            renderDialog.setVisible(true);
            renderDialog.pack();
        }
    }

    /**
     * Each stream gets its own thread, so stdout and stderr drain at the same time; an undrained
     * process pipe can fill and stall the child process.
     */
    private static void logStream (final InputStream stream, final String buildup)
    {
        final Thread logThread = new Thread (new ImportOutputReader (stream, buildup));
        logThread.start();
    }

    /**
     * Blocks the calling thread until ffmpeg ends. ffmpeg overwrites existing output (-y), drops
     * audio (-an) and writes top-quality JPEGs named video_00001.jpg, video_00002.jpg and so on
     * into targetPath.
     */
    public final void decodeVideo(File videoFile, File targetPath)
    {
        Calendar.getInstance().getTimeInMillis();

        Process decodeInstance;

        String commandline = "ffmpeg";

        if (SolvaZoMain.isWindows)
            commandline = System.getProperty("user.dir") + File.separator + "ffmpeg.exe";

        // Same executable choice as startRender, including replacing a configured path that no
        // longer exists.
        if (!SolvaZoMain.getInstance().mpegConverterPath.isEmpty())
        {
            if (new File(SolvaZoMain.getInstance().mpegConverterPath).exists())
                commandline = SolvaZoMain.getInstance().mpegConverterPath;
            else
                SolvaZoMain.getInstance().mpegConverterPath = commandline;
        }
        else
            SolvaZoMain.getInstance().mpegConverterPath = commandline;

        MainWindow.logger.debug("Launching decoder: " + commandline);

        try
        {
            decodeInstance = new ProcessBuilder(
                    commandline,
                    "-y",
                    "-i",
                    videoFile.getPath(),
                    "-an",
                    "-f",
                    "image2",
                    "-pix_fmt",
                    "rgb24",
                    "-q:v",
                    "1",
                    targetPath.getPath() + File.separator + "video_%05d.jpg"
            ).start();

            logStream (decodeInstance.getInputStream(), "Demuxing Video " + videoFile.getName() + " ...");
            logStream (decodeInstance.getErrorStream(), "Demuxing Video " + videoFile.getName() + " ...");

            MainWindow.logger.debug ("Launched encoder.");

            int returnCode = 0;

            try
            {
                // On interruption the process is destroyed and given a second to exit before the
                // code continues.
                returnCode = decodeInstance.waitFor();
            }
            catch (final InterruptedException e)
            {
                MainWindow.logger.debug ("User cancelled task, killing external encoder.");
                decodeInstance.destroy();

                try
                {
                    Thread.sleep (1000);
                }
                catch (final InterruptedException e1)
                {
                }
            }

            // A non-zero exit logs the code and shows an error, and the folder is not opened.
            if (returnCode != 0)
            {
                MainWindow.logger.error ("External encoder exited with error " + returnCode);
                host.showFeatureLockedMessage(Messages.getString("ERROR"), Messages.getString("ERROR.EXTERNAL.ENCODER"));
                return;
            }
            else
                MainWindow.logger.debug ("External encoder finished successfully.");

            host.scheduleFolderOpen(targetPath);
        }
        catch (final IOException e)
        {
            // Reached when the process cannot be started, for instance when the executable is
            // missing.
            MainWindow.logger.error ("Could not launch encoder", e);
            host.showFeatureLockedMessage(Messages.getString("ERROR"), Messages.getString("ERROR.LAUNCH.ENCODER"));
        }
    }

    // builds an ffmpeg filter chain that splits the stream, shifts the copies by one frame each
    // and blends them together, followed by a saturation adjustment
    static String buildMotionBlurFilter (final int blurFrames, final boolean firstFilter)
    {
        // Without a license the global renderMotionBlur flag is cleared, yet the filter is still
        // built with the requested count; licensed but unactivated installs are limited to 3
        // frames. Opacity and saturation are chosen from the requested blurFrames, not from
        // frames.
        int frames = blurFrames;

        if (!SolvaZoMain.license.isLicensed())
            SolvaZoMain.renderMotionBlur = false;
        else if (!SolvaZoMain.license.isActivated())
            frames = 3;

        float opacity = 0.5f;
        float saturation = 0.8f;

        if (blurFrames == 5)
        {
            opacity = 0.6f;
            saturation = 0.7f;
        }
        else if (blurFrames == 10)
        {
            opacity = 0.7f;
            saturation = 0.6f;
        }

        // The graph needs at least 2 frames, since [IN1S] is always referenced. With 3 frames and
        // firstFilter true: "split=3
        // [in0][in1][in2];[in0]setpts=PTS+2[IN0S];[in1]setpts=PTS+1[IN1S];[in2]setpts=PTS+0[IN2S];[IN1S][IN0S]blend…[f1];[IN2S][f1]blend…[f2];[f2]hue=s=0.8".
        // A false firstFilter adds a leading comma so the chain can follow an earlier filter.
        String filter = (firstFilter ? "" : ",") + "split=" + frames + " ";

        for (int i = 0; i < frames; i ++)
            filter = filter + "[in" + i + "]";

        filter = filter + ";";

        for (int i = 0; i < frames; i ++)
            filter = filter + "[in" + i + "]setpts=PTS+" + (frames - 1 - i) + "[IN" + i + "S];";

        filter = filter + "[IN1S][IN0S]blend=all_mode='softlight':all_opacity=" + opacity + "[f1];";

        // Each later shifted copy is blended onto the previous result, so [f frames-1] holds all
        // copies.
        for (int i = 1; i < frames - 1; i ++)
            filter = filter + "[IN" + (i + 1) + "S][f" + i + "]blend=all_mode='softlight':all_opacity=" + opacity + "[f" + (i + 1) + "];";

        return filter + "[f" + (frames - 1) + "]hue=s=" + saturation;
    }

    /**
     * Starts a detached reader thread that gets the frame count, speed and target path along with
     * the stream; it is not joined here.
     */
    static void logEncoderStream (final InputStream stream, final String label, final int frameCount, final float speed,
                                  final String targetPath)
    {
        new Thread (new RenderOutputReader (stream, speed, targetPath, label, frameCount)).start();
    }
}
