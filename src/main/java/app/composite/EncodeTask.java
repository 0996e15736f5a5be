/*
 * Turns a list of frame images into a video by running an external encoder, with ffmpeg-style
 * arguments, on a background worker. All settings are fixed in the constructor; doInBackground
 * runs render, which works out the output size, builds one filter chain and the codec options, and
 * starts the process. It then waits for the process and, on success, copies the encoder's
 * temporary file over the output path and records that path for the sequence. It shares
 * renderer.lastUpdate, which holds the start time, and SolvaZoMain's global flags; done clears the
 * batch progress bar however render ended.
 */
package app.composite;

import app.io.NamedWorker;
import app.ui2.WorkflowState;

import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import com.drew.imaging.ImageFileOps;
import app.util.TimeFormat;
import solvazo.SolvaZoMain;
import solvazo.MainWindow;
import solvazo.Messages;

/**
 * The worker's result is always "done.": the finally block of render returns it on every path, so
 * success or failure is only seen in the log and in dialogs.
 */
final class EncodeTask extends NamedWorker {

   private String encoderPath;
   /**
    * Either width or height set to -1 means the size is unknown, and the size of the first frame
    * is used instead.
    */
   private int width;
   private int height;
   private File[] frames;
   private String outputPath;
   private boolean force16by9;
   /**
    * Percentage of the spare height that lies above the 16:9 crop window; it is only used when
    * force16by9 is set.
    */
   private int cropOffset;
   /**
    * Playback speed factor; 1.0 leaves the timestamps unchanged.
    */
   private float speed;
   private boolean sharpen;
   private String copyrightText;
   private boolean showCopyright;
   /**
    * 1 selects the 10-bit BT2020 output path; any other value keeps BT709 and 8-bit formats unless
    * the encoder branch overrides them.
    */
   private int gamut;
   private String encoder;
   private String colorSampling;
   /**
    * Quality level 0 to 5, where higher values give lower quantizer numbers and 5 asks for
    * lossless. Values outside this range keep each encoder's default.
    */
   private int quality;
   private boolean motionBlur;
   private int motionBlurFrames;
   private boolean motionBlurOption;
   /** Frame rate. */
   private String frameRate;
   /**
    * Concat list that the encoder reads as its input, so the frames array is used only for sizing
    * and logging.
    */
   private File frameListFile;
   private File subtitleFile;
   private boolean timestamps;
   /**
    * Its file count feeds the progress logging, and it is removed after a successful render when
    * deleteSequence is set.
    */
   private File sequenceDir;
   private boolean deleteSequence;
   /**
    * Compared with the host's open folder to decide whether the UI is updated as well as the
    * sequence's stored property.
    */
   private String sequencePath;
   private VideoRenderer renderer;

   EncodeTask(VideoRenderer renderer, String n, String encoderPath, int width,
            int height, File[] frames, String outputPath, boolean force16by9,
            int cropOffset, float speed, boolean sharpen,
            String copyrightText, boolean showCopyright, int gamut, String encoder,
            String colorSampling, int quality, boolean motionBlur, int motionBlurFrames,
            boolean motionBlurOption, String frameRate, File frameListFile, File subtitleFile,
            boolean timestamps, File sequenceDir, boolean deleteSequence,
            String sequencePath) {
      super(n, true);
      this.renderer = renderer;
      this.encoderPath = encoderPath;
      this.width = width;
      this.height = height;
      this.frames = frames;
      this.outputPath = outputPath;
      this.force16by9 = force16by9;
      this.cropOffset = cropOffset;
      this.speed = speed;
      this.sharpen = sharpen;
      this.copyrightText = copyrightText;
      this.showCopyright = showCopyright;
      this.gamut = gamut;
      this.encoder = encoder;
      this.colorSampling = colorSampling;
      this.quality = quality;
      this.motionBlur = motionBlur;
      this.motionBlurFrames = motionBlurFrames;
      this.motionBlurOption = motionBlurOption;
      this.frameRate = frameRate;
      this.frameListFile = frameListFile;
      this.subtitleFile = subtitleFile;
      this.timestamps = timestamps;
      this.sequenceDir = sequenceDir;
      this.deleteSequence = deleteSequence;
      this.sequencePath = sequencePath;
   }

   /**
    * Builds and runs the encoder command, then moves the result into place. Returns "done."
    * whatever happens.
    */
   private String render() {
      MainWindow.logger.debug("Launching mpeg converter: " + encoderPath);

      /* Use the size of the first frame if the output size is unknown. */
      Dimension dimension = null;
      // The first frame is read only when a dimension is missing; if reading it throws, dimension
      // stays null and the -1 values carry through.
      if (width == -1 || height == -1) {
         if (frames != null && frames.length > 0) {
            try {
               dimension = ImageFileOps.getImageDimensions(frames[0]);
            } catch (Exception e) {
               SolvaZoMain.log.error(e.getMessage());
            }
         }
      }
      // Each side is truncated down to a multiple of 8. For example, 1925 / 8 = 240.625, cast to
      // 240, shifted left by 3 gives 1920.
      int outWidth = ((int) ((dimension != null ? dimension.getWidth() : width) / 8)) << 3;
      int outHeight = ((int) ((dimension != null ? dimension.getHeight() : height) / 8)) << 3;
      if (outWidth != (dimension != null ? dimension.getWidth() : width)) {
         MainWindow.logger.debug("rounded the output width for the encoder");
      }
      if (outHeight != (dimension != null ? dimension.getHeight() : height)) {
         MainWindow.logger.debug("rounded the output height for the encoder");
      }

      //Strip the LRT_ prefix from the output file name.
      String outputName = outputPath;
      File outputNameFile = new File(outputName);
      // The prefix is cut by taking the name from index 4. A name such as "LRT_clip.mp4" becomes
      // "clip.mp4" in the same parent folder.
      if (outputNameFile.getName().startsWith("LRT_")) {
         try {
            outputName = outputNameFile.getParent() + File.separator
                     + outputNameFile.getName().substring(4, outputNameFile.getName().length());
         } catch (Exception e) {
            MainWindow.logger.debug("Error.", e);
         }
      }

      try {
         String cropFilter = "";
         // Crop sizes start at the scaled size, so without force16by9 the aspect computed later is
         // simply outWidth / outHeight.
         int crop_width = outWidth;
         int crop_height = outHeight;

         //Setup 16:9 frame aspect calculations
         if (force16by9) {
            //Set new crop_height
            crop_height = (int) (dimension != null ? dimension.getWidth() / 16 * 9
                     : outWidth / 16 * 9);

            //Set new crop binding
            int cropY = (int) ((outHeight - crop_height) * (cropOffset / 100f));

            //Only create this string if we have something to do
            if (cropY >= 0) {
               // (crop_height / 2) * 2 rounds the height down to an even number, so 1083 becomes
               // 1082.
               cropFilter = ",crop=" + crop_width + ":" + (crop_height / 2) * 2
                        + ":0:" + cropY;
            }
         }

         String setptsFilter = "";
         if (speed != 1.0) {
            // setpts scales the timestamps by 1/speed. At speed 2.0 every timestamp is multiplied
            // by 0.5, so the clip plays twice as fast.
            setptsFilter = ",setpts=" + (1.0 / speed) + "*PTS";
         }

         String sharpenFilter = "";
         if (sharpen) {
            sharpenFilter = ",unsharp=luma_msize_x=7:luma_msize_y=7:luma_amount=0.4";
         }

         /* Creation time for the metadata. */
         Calendar now = Calendar.getInstance();
         // Local time is written as year-MM-ddTHH:mm:ss. Calendar.MONTH counts from 0, hence the
         // +1.
         String creationTime = now.get(Calendar.YEAR)
                  + "-"
                  + ImageFileOps.twoDigits(now.get(Calendar.MONTH) + 1)
                  + "-"
                  + ImageFileOps.twoDigits(now.get(Calendar.DAY_OF_MONTH))
                  + "T" + ImageFileOps.twoDigits(now.get(Calendar.HOUR_OF_DAY))
                  + ":"
                  + ImageFileOps.twoDigits(now.get(Calendar.MINUTE)) + ":"
                  + ImageFileOps.twoDigits(now.get(Calendar.SECOND));

         String drawTextFilter = "";
         // Spaces, semicolons, colons and both kinds of quote are replaced by the character with
         // code 160. None of them is then left to end the single-quoted text option or split the
         // filter string.
         String copyrightLabel = copyrightText.replace(' ', (char) 160).replace(';', (char) 160).
                replace(':', (char) 160).replace('"', (char) 160)
                  .replace('\'', (char) 160).replace('"', (char) 160);
         
         String fontPath = "/Windows/Fonts/arial.ttf";

         if (!SolvaZoMain.isWindows) {
            fontPath = "/Library/Fonts/Arial.ttf";
         }

         if (showCopyright) {
            int fontSize;
            // Font size grows in steps with the output width; a 1920-wide video uses 90, and
            // anything wider than 7680 uses 400.
            if (outWidth <= 1280) {
               fontSize = 60;
            } else if (outWidth <= 1920) {
               fontSize = 90;
            } else if (outWidth <= 3072) {
               fontSize = 150;
            } else if (outWidth <= 4096) {
               fontSize = 200;
            } else if (outWidth <= 5120) {
               fontSize = 250;
            } else if (outWidth <= 7680) {
               fontSize = 320;
            } else {
               fontSize = 400;
            }

            // The text is centred horizontally; its baseline sits at 2.5/4 of the frame height,
            // less the tallest glyph.
            drawTextFilter = ",drawtext=" + fontPath + ":fontsize=" + fontSize
                     + ":fontcolor=0xf0f0f040:shadowcolor=0x00000020"
                     + ":shadowx=-2:shadowy=-2" + ":x=(w-text_w)/2:y=h/4*2.5-max_glyph_h:text='"
                     + copyrightLabel + "'";
         }

         // This default pixel format stays for H264 and H265. The ProRes and mjpeg branches
         // replace it with their own 4:2:2 or 4:4:4 formats.
         String pixelFormat = "yuvj420p";
         if (gamut == 1) {
            pixelFormat = "yuv420p10le";
         }

         // crf holds whichever quality number each encoder takes later: -q:v for ProRes and mjpeg,
         // crf for x265 and -crf for x264.
         int crf = 20;
         int lossless = 0;

         File outFile = new File(outputName);
         String extension = ImageFileOps.getFileExtension(outFile.getName());
         // The encoder writes to a temporary file with the output's extension, since ffmpeg picks
         // the container from the extension. The real output is only touched after a successful
         // run.
         File tempFile = File.createTempFile("LRT_Render_",
                  "." + extension);

         String codec;
         switch (encoder) {
            case "ProRes":
               codec = "prores_ks";
               pixelFormat = "yuv422p10le";
               if (colorSampling.equals("444")) {
                  pixelFormat = "yuv444p10le";
               }
               // Frames wider than 7680 get a slightly higher number at quality levels 2 to 4, for
               // example 7 instead of 6 at level 2.
               boolean bigFrame = outWidth > 7680;
               switch (quality) {
                  case 0:
                     crf = 16;
                     break;
                  case 1:
                     crf = 10;
                     break;
                  case 2:
                     crf = bigFrame ? 7 : 6;
                     break;
                  case 3:
                     crf = bigFrame ? 6 : 4;
                     break;
                  case 4:
                     crf = bigFrame ? 5 : 3;
                     break;
                  case 5:
                     // For ProRes, lossless only forces q:v 0. Only the H265 and x264 branches
                     // later read the lossless flag.
                     lossless = 1;
                     crf = 0;
                     break;
               }
               break;

            case "H265":
               codec = "libx265";
               crf = 20;
               switch (quality) {
                  case 0:
                     crf = 22;
                     break;
                  case 1:
                     crf = 20;
                     break;
                  case 2:
                     crf = 16;
                     break;
                  case 3:
                     crf = 10;
                     break;
                  case 4:
                     crf = 8;
                     break;
                  case 5:
                     lossless = 1;
                     break;
               }
               break;

            case "mjpeg":
               codec = "mjpeg";
               if (colorSampling.equals("444")) {
                  pixelFormat = "yuvj444p";
               } else {
                  pixelFormat = "yuvj422p";
               }
               ;
               crf = 4;
               switch (quality) {
                  case 0:
                     crf = 6;
                     break;
                  case 1:
                     crf = 5;
                     break;
                  case 2:
                    crf = 4;
                     break;
                  case 3:
                    crf = 3;
                     break;
                  case 4:
                     crf = 2;
                     break;
                  case 5:
                     lossless = 1;
                     crf = 2;
                     break;
               }
               ;
               break;

            default:
               // Any encoder name other than ProRes, H265 or mjpeg falls through to x264.
               codec = "libx264";
               crf = 20;
               switch (quality) {
                  case 0:
                     crf = 22;
                     break;
                  case 1:
                     crf = 18;
                     break;
                  case 2:
                     crf = 15;
                     break;
                  case 3:
                     crf = 10;
                     break;
                  case 4:
                     crf = 8;
                     break;
                  case 5:
                     lossless = 1;
                     break;
               }
         }

         String blurFilter = "";
         if (motionBlur) {
            // The blur filter is built first and then cleared below if the copy is not licensed,
            // which also switches the global motion blur setting off.
            blurFilter = VideoRenderer.buildMotionBlurFilter(motionBlurFrames, motionBlurOption);
         }
         if (!SolvaZoMain.license.isLicensed()) {
            blurFilter = "";
            SolvaZoMain.renderMotionBlur = false;
         }

         ArrayList<String> command = new ArrayList<>();
         if (SolvaZoMain.isWindows) {
            command.add(encoderPath);
         } else {
            command.add(encoderPath);
         }
         // -y is needed because createTempFile has already created the target file, and the
         // encoder would otherwise ask before overwriting it.
         command.add("-y");
         command.add("-r"); //framerate
         command.add("" + frameRate);

         // "-safe 0" lets the concat demuxer accept any paths written in the list file. The -r
         // placed before -i sets the input frame rate.
         command.add("-safe");
         command.add("0");
         command.add("-f");
         command.add("concat");

         File listFile = frameListFile;
         command.add("-i");
         command.add(listFile.getPath());

         // The aspect flag is chosen from the crop size, truncated to hundredths. 1920/1080 gives
         // 177, which maps to 16:9; 1440/1080 gives 133, which maps to 4:3. Ratios not listed are
         // written as the raw float.
         float aspect = crop_width / (float) crop_height;
         if (aspect != 0) {
            String aspectLabel = "";
            int ratioPercent = (int) (100 * aspect);
            // force16by9 always labels the video 16:9, whatever the rounded ratio is.
            if (!force16by9 && ratioPercent != 177) {
               if (ratioPercent == 150) {
                  aspectLabel = "3:2";
               } else if (ratioPercent == 133) {
                  aspectLabel = "4:3";
               } else if (ratioPercent == 160) {
                  aspectLabel = "16:10";
               } else {
                  aspectLabel = "" + aspect;
               }
            } else {
               aspectLabel = "16:9";
            }

            if (!aspectLabel.isEmpty()) {
               MainWindow.logger.debug(
                        "Writing aspect ratio " + aspectLabel + " to metadata of video file.");
               command.add("-aspect");
               command.add(aspectLabel);
            }
         }

         String sarFilter = ",setsar=sar=1/1";

         String subtitleFilter = "";

         /* Timestamps are burned in as subtitles. */
         if (subtitleFile != null) {
            // Inside a filter option, a colon would split the options, so colons in the path are
            // escaped. Each backslash becomes four, so that it survives both rounds of unescaping.
            subtitleFilter = ",subtitles='"
                     + subtitleFile.getPath().replace("\\", "\\\\\\\\")
                     .replace(":", "\\:")
                     + "':force_style='FontName=Arial.ttf,Fontsize=16,PrimaryColour=&He0e0e0'";
         }

         // Every optional fragment starts with its own comma, so an empty fragment drops out and
         // the chain keeps its order: scale, crop, sar, speed, blur, sharpen, text, subtitles.
         String filter = "scale=w=" + outWidth + ":h="
                  + outHeight + cropFilter + sarFilter + setptsFilter + blurFilter + sharpenFilter + drawTextFilter
                  + (timestamps ? subtitleFilter : "");

         command.add("-filter_complex");
         command.add(filter);
         command.add("-c:v");
         command.add(codec);
         command.add("-pix_fmt");
         command.add(pixelFormat);
         // With a thread count of 0, the encoder chooses the number of threads itself.
         command.add("-threads");
         command.add("0");

         switch (encoder) {
            case "ProRes":
               command.add("-profile:v");
               // The ProRes profile depends on the sampling and on quality: 4:4:4 sampling, then
               // quality above 1, then everything else each get a different profile number.
               if (colorSampling.equals("444")) {
                  command.add("4");
               } else {
                  if (quality > 1) {
                     command.add("3");
                  } else {
                     command.add("2");
                  }
               }
               command.add("-q:v");
               command.add(String.valueOf(crf));
               break;

            case "H265":
               if (lossless != 0) {
                  command.add("-x265-params");
                  command.add("qp=0");
               } else {
                  command.add("-x265-params");
                  command.add("crf=" + crf);
               }
               break;

            case "mjpeg":
               command.add("-q:v"); // quality
               command.add(String.valueOf(crf));
               break;

            default:
               // x264
               if (lossless != 0) {
                  // In lossless x264 mode the profile, preset and crf are all skipped. Only a zero
                  // quantizer and the -dc option are passed.
                  command.add("-qp");
                  command.add("0");
                  command.add("-dc");
                  command.add("10");
               } else {
                  command.add("-profile:v");
                  if (gamut == 1) {
                     command.add("high10");
                  } else {
                     command.add("high");
                  }
                  command.add("-preset");
                  command.add("slow");
                  command.add("-crf");
                  command.add(String.valueOf(crf));
               }
         }

         // Audio is left out, because the frames carry none.
         command.add("-an");

         command.add("-metadata");
         command.add("creation_time=" + creationTime);
         
         // The BT2020 tags are only added with gamut 1, which matches the 10-bit pixel formats
         // chosen above.
         if (gamut == 1) {
            command.add("-color_primaries"); //= BT2020
            command.add("9");
            command.add("-colorspace");
            command.add("9");
            command.add("-color_range");
            command.add("2");
            command.add("-color_trc");
            command.add("14");
         }

         // The second -r sets the output frame rate. It must come after the input options and
         // before the output path.
         command.add("-r");
         command.add("" + frameRate);
         command.add(tempFile.getPath());

         ProcessBuilder builder = new ProcessBuilder(command);
         // The start time is kept on the renderer so that the time taken can be logged on success.
         renderer.lastUpdate = System.currentTimeMillis();
         Process process = builder.start();

         // Both output pipes are passed to logEncoderStream. A child process whose pipes are not
         // drained can stall once their buffers fill.
         VideoRenderer.logEncoderStream(process.getInputStream(),
                  sequenceDir.getName(), sequenceDir.list().length, speed,
                  Messages.getString("RENDERING"));
         VideoRenderer.logEncoderStream(process.getErrorStream(),
                  sequenceDir.getName(), sequenceDir.list().length, speed,
                  Messages.getString("RENDERING"));

         MainWindow.logger.debug("Launched encoder.");
         MainWindow.logger.debug("  Frames:      " + frames.length);
         MainWindow.logger.debug("  Encoder:     " + encoder);
         MainWindow.logger.debug("  Quality:     " + quality);
         MainWindow.logger.debug(
                  "  Gamut:       " + (gamut == 1 ? "BT2020" : "BT709"));
         MainWindow.logger.debug("  Frame rate:  " + frameRate);
         MainWindow.logger.debug("  Speed:       " + speed);
         MainWindow.logger.debug("  Col. Sampl.: " + colorSampling);
         MainWindow.logger.debug("  16:9 Forced: " + force16by9 + ", offset: "
                  + cropOffset + "%");
         MainWindow.logger.debug("  Size:        " + outWidth + " x " + outHeight);
         MainWindow.logger.debug("  Sharpen:     " + sharpen);
         MainWindow.logger.debug("  Motion Blur: " + motionBlur);
         MainWindow.logger.debug("  Timestamps:  " + timestamps);
         MainWindow.logger.debug("  Copyright:   " + showCopyright
                  + " (" + copyrightLabel + ")");

         MainWindow.updateBatchProgress("RENDER", Messages.getString("RENDERING"), 0, 10);
         try {
            // Interrupting the waiting thread is treated as a cancel: the process is killed and
            // the partial temporary file is removed.
            process.waitFor();
         } catch (InterruptedException e) {
            MainWindow.logger.debug(
                     "User cancelled task, killing external encoder.");
            process.destroy();

            //Give the encoder some time to exit
            try {
               // The one-second pause gives the killed process time to release the temporary file,
               // so it can be deleted.
               Thread.sleep(1000);
            } catch (InterruptedException ignored) {
            }

            if (tempFile.exists()) {
               if (tempFile.delete()) {
                  MainWindow.logger.info("Deleted incomplete file.");
               }
            }

            if (deleteSequence) {
               MainWindow.logger.info("Not deleting temporary sequence.");
            }

            MainWindow.updateBatchProgress("RENDER", "", 0, 0);
            return ("done.");
         }

         // If the encoder returns a non-zero exit code, its partial temporary file is deleted, and
         // any earlier file at the output path is kept.
         if (process.exitValue() != 0) {
            MainWindow.logger.error("External encoder exited with error "
                     + process.exitValue());

            renderer.host.showFeatureLockedMessage(
                     Messages.getString("ERROR"),
                     Messages.getString("ERROR.EXTERNAL.ENCODER"));

            if (tempFile.exists()) {
               if (tempFile.delete()) {
                  MainWindow.logger.info("Deleted incomplete file.");
               }
            }
            return ("done.");
         } else {
            MainWindow.logger.debug("External encoder finished successfully in "
                     + TimeFormat.format(System.currentTimeMillis()
                              - renderer.lastUpdate));

            //Copy the temporary file to the requested output file
            try {
               // An earlier video at the output path is replaced only now that the new one is
               // finished.
               if (outFile.exists()) {
                  if (outFile.delete()) {
                     MainWindow.logger.info("Deleted existing file.");
                  }
               }
               // If deleting the old output fails, the copy is still tried. A copy error leaves
               // the temporary file in place and reports its path.
               ImageFileOps.copyFile(tempFile, outFile);
            } catch (IOException e) {
               MainWindow.logger.error(
                        "Could not copy temporary file to render directory ("
                                 + outFile.getPath() + ")");
               MainWindow.logger.error(e.getMessage());
               MainWindow.logger.error(
                        "The temporary file is still in: " + tempFile.getPath());

               renderer.host.showFeatureLockedMessage(
                        Messages.getString("ERROR"),
                        Messages.getString("COULD.NOT.COPY.TEMPORARY.FILE")
                                 + ":\n" + outFile.getPath()
                                 + Messages.getString(
                                          "COULD.NOT.COPY.TEMPORARY.FILE.2"));

               return ("done.");
            }

            MainWindow.logger.info(
                     "Copied temporary file to render directory.");

            if (tempFile.delete()) {
               MainWindow.logger.info("...deleted temporary file.");
            } else {
               MainWindow.logger.error("Could not delete temporary file.");
            }

            MainWindow.logger.info(
                     "Rendered video is located at: " + outputName);

            if (sequencePath != null) {
               // The open folder's in-memory properties and buttons are only updated when the
               // rendered sequence is the one being shown. The sequence's stored property is
               // written in every case.
               if (sequencePath.equals(renderer.host.getFolderPath())) {
                  renderer.host.photoList.getProperties()
                           .addValue(
                                    "array.Render.File", outputName);
                  renderer.host.getRenderedVideosButton().setVisible(true);
                  renderer.host.photoList.getTagLookup().setRenderFile();
               }
               WorkflowState.writeSequenceProperty(new File(sequencePath),
                        "array.Render.File", outputName);
            }

            if (deleteSequence) {
               MainWindow.logger.info("Deleting temporary sequence files.");
               // The frame sequence is only removed after the video has been copied into place. A
               // cancelled or failed run keeps it.
               if (ImageFileOps.deleteRecursively(sequenceDir)) {
                  MainWindow.logger.info(
                           "Successfully removed " + sequenceDir.getPath());
               } else {
                  MainWindow.logger
                           .error("Could not delete " + sequenceDir.getPath());
               }
            }

            // isCancelled guards the sound, since a cancel can still arrive while the copy and
            // clean-up steps are running.
            if (SolvaZoMain.renderSound
                     && !isCancelled()) {
               MainWindow.playFinishedSound();
            }
            if (SolvaZoMain.renderReveal) {
               renderer.host.openInExplorer(outputName);
            }
         }
      } catch (IOException e) {
         MainWindow.logger.error("Could not launch encoder", e);
         renderer.host.showFeatureLockedMessage(Messages.getString("ERROR"),
                  Messages.getString("ERROR.LAUNCHING.ENCODER"));
      } catch (Exception e) {
         MainWindow.logger.error("Could not launch encoder", e);
         renderer.host.showFeatureLockedMessage(Messages.getString("ERROR"),
                  Messages.getString("ERROR.LAUNCHING.ENCODER"));
      } finally {
         MainWindow.updateBatchProgress("RENDER", "", 0, 0);
         return ("done.");
      }
   }

   @Override
   protected final void done() {
      // Resetting the progress bar here also covers runs where render ended through an exception
      // path.
      MainWindow.updateBatchProgress("RENDER", "", 0, 0);
   }

   @Override
   protected final Object doInBackground() {
      // This runs on the worker thread, so render's blocking waitFor does not hold up the caller.
      return (render());
   }
}
