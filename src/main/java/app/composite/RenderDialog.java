/*
 * Collects the options for rendering a folder of image frames into a video and passes them, with
 * the folder and an output path, to VideoRenderer.startRender. The constructor builds the
 * controls, restores the last choices from static fields of SolvaZoMain, then narrows them with
 * updateControlStates and updateCodecStates. loadSequence must run before a render, since it sets
 * sequenceDir, sequenceSize and the per-folder Properties read from .lrt/.lrtexport. Preview
 * frames go through the static taskManager queue into imageCache, with a placeholder shown
 * meanwhile. Choices flow back out through saveRenderSettings into SolvaZoMain and through
 * saveSettings into the folder's own file.
 */
package app.composite;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;

import app.io.DirectoryChooserDialog;
import app.io.ExifTool;
import app.io.HtmlDialogs;
import app.io.TaskQueue;
import com.drew.imaging.iw8hKvpp;
import solvazo.FontScale;
import solvazo.SolvaZoMain;
import solvazo.MainWindow;
import solvazo.Messages;
import solvazo.photo.SequenceFileFilter;

/**
 * Dialog for configuring and starting the video render of an intermediary image sequence.
 */
public final class RenderDialog extends JDialog {
    /**
     * Parent window; loadSequence also uses it to show the notice when a chosen folder holds no
     * usable frames.
     */
    MainWindow owner;
    private VideoRenderer renderer;
    /**
     * Folder of the loaded frames, or null when none is loaded; saveSettings, onRenderAction and
     * the render button all depend on it being non-null. updateOutputName assigns it as well as
     * loadSequence.
     */
    File sequenceDir = null;
    /**
     * Start folder for the chooser when no sequence is loaded; seeded from
     * SolvaZoMain.renderLastPath, which loadSequence updates after each successful load.
     */
    File lastDir = new File(SolvaZoMain.renderLastPath);
    /**
     * Pixel size of the first frame as returned by iw8hKvpp.MIh4MPgN; while null the size label is
     * blank and the render button stays disabled.
     */
    Dimension sequenceSize = null;
    /**
     * Last chosen output width: updateSizeLabel stores a pixel width, saveRenderSettings stores
     * the same widths but -1 for source resolution, and onRenderAction derives the output height
     * from whatever is here.
     */
    private int outputWidth = 1920;
    /**
     * Whether the Choose button is shown and usable; setVisible applies it on every call.
     */
    boolean chooseEnabled = false;
    /**
     * "tif" or "jpg" when the matching frames are all of one kind, empty when the kinds are mixed
     * or none matched; an empty value stops the preview from loading.
     */
    String sequenceFormat = "";
    DirectoryChooserDialog fileChooser = null;
    private BufferedImage previewImage = null;
    /**
     * True when no preview is set or the preview is 16:9 within 0.01; only a non-16:9 preview lets
     * updateControlStates enable the crop slider.
     */
    private boolean previewAspectOk = true;
    /**
     * Per-folder overrides from .lrt/.lrtexport; loadSequence creates an empty set when the file
     * is absent, and it stays null until the first successful load.
     */
    Properties sequenceSettings = null;
    /**
     * Bits per sample reported by ExifTool for the first frame, cut down to the first value when
     * several are listed.
     */
    String bitsPerSample = null;
    /**
     * -1 until a folder's frames are listed, then the count of matching files.
     */
    int sequenceCount = -1;
    /**
     * Set by loadSequence to "AdobeRGB" or "sRGB" when the ICC description names one of them,
     * otherwise to the raw description; updateControlStates uses it to decide the gamut choices.
     */
    String colorProfile = null;
    /**
     * Suffixes appended to option labels in initComponents, so the constructor sets them before
     * that call; an empty string adds nothing to a label.
     */
    private String licenseMarker = "";
    private String licenseMarkerDouble = "";
    /**
     * Static, so every dialog instance shares one queue: cancelAll or cancelExceptLast called
     * through one dialog also drops preview loads queued by another.
     */
    public static TaskQueue taskManager = new TaskQueue();
    File[] sequenceFiles = null;
    /**
     * Raw Hashtable keyed by file name alone; loadSequence replaces it for each folder, so equal
     * names from different folders never meet in one cache.
     */
    Hashtable imageCache = null;
    /**
     * When non-null, output files are placed here instead of beside the sequence folder.
     */
    File outputFolder = null;
    /**
     * 2-pixel dashed stroke for the 16:9 crop outline: cap 2 is BasicStroke.CAP_SQUARE, join 0 is
     * JOIN_MITER, dashes 4 on and 4 off.
     */
    private Stroke cropStroke = new BasicStroke(2.0F, 2, 0, 4.0F, new float[]{4.0F, 4.0F}, 4.0F);
    /**
     * Preview area, 300 by 200 before FontScale scaling; paintPreview fits images into it and
     * setVisible pins the panel to this size.
     */
    final int previewWidth = FontScale.getInstance().scaleInt(300);
    private int previewHeight = FontScale.getInstance().scaleInt(200);
    private Box.Filler spacer;
    private JLabel framerateLabel;
    private JPanel colorPanel;
    JButton renderButton;
    private JButton saveDefaultButton;
    private ButtonGroup blurGroup;
    private ButtonGroup codecGroup;
    private ButtonGroup gamutGroup;
    private ButtonGroup chromaGroup;
    private ButtonGroup qualityGroup;
    private ButtonGroup sizeGroup;
    private ButtonGroup stabilizeGroup;
    private JCheckBox constrain169Box;
    private JButton cancelButton;
    JButton chooseButton;
    JCheckBox copyrightBox;
    private JCheckBox deleteTempBox;
    /**
     * Each lock box, while selected, stops loadSequence from applying and saveSettings from
     * storing the matching per-folder value, so the current choice carries over from one sequence
     * to the next.
     */
    private JCheckBox lockConstrainBox;
    private JCheckBox lockBlurBox;
    private JCheckBox lockCropBox;
    private JCheckBox lockSharpenBox;
    private JCheckBox motionBlurBox;
    private JComboBox framerateCombo;
    private JCheckBox sharpenBox;
    private JCheckBox openInBox;
    private JComboBox speedCombo;
    private JCheckBox stabilizeBox;
    private JCheckBox timestampBox;
    private JLabel commercialLabel;
    private JLabel outputFileLabel;
    private JLabel sizeLabel;
    private JLabel speedLabel;
    JLabel renderTaskLabel;
    private JLabel sequenceLabel;
    private JLabel warningLabel;
    private JPanel codecPanel;
    private JPanel gamutPanel;
    private JPanel sizePanel;
    private JPanel chromaPanel;
    JPanel previewPanel;
    private JPanel postPanel;
    private JPanel qualityPanel;
    private JPanel outputPanel;
    private JPanel speedPanel;
    private JRadioButton size1080Radio;
    private JRadioButton size3kRadio;
    private JRadioButton chroma420Radio;
    private JRadioButton chroma422Radio;
    private JRadioButton chroma444Radio;
    private JRadioButton size4kRadio;
    private JRadioButton sizeUhdRadio;
    private JRadioButton size6kRadio;
    private JRadioButton size720Radio;
    private JRadioButton size8kRadio;
    private JRadioButton blurHighRadio;
    private JRadioButton blurLowRadio;
    private JRadioButton blurMediumRadio;
    private JRadioButton h265Radio;
    private JRadioButton mjpegRadio;
    private JRadioButton h264Radio;
    private JRadioButton proresRadio;
    private JRadioButton qualityUltraRadio;
    private JRadioButton qualityHighRadio;
    private JRadioButton qualityVeryHighRadio;
    private JRadioButton qualityMediumRadio;
    private JRadioButton qualityLowRadio;
    private JRadioButton qualityLosslessRadio;
    private JRadioButton stabilizeMotionRadio;
    private JRadioButton stabilizeTripodRadio;
    private JRadioButton gamutStandardRadio;
    private JRadioButton gamutWideRadio;
    private JRadioButton sizeSourceRadio;
    private JSlider cropSlider;
    JSlider frameSlider;
    JTextField copyrightText;
    private JTextField outputPathField;
    JTextField sequencePathField;

    /**
     * Builds the dialog and then restores the last used render settings from SolvaZoMain. The
     * components must exist first, so initComponents runs before any selection is restored.
     */
    public RenderDialog(MainWindow window, VideoRenderer videoRenderer, boolean enabled, File folder) {
        super(window);
        owner = window;
        renderer = videoRenderer;
        chooseEnabled = enabled;
        outputFolder = folder;
        // "*" marks options that need a license, "**" options that need a commercial license
        if (SolvaZoMain.license.isLicensed()) {
            if (SolvaZoMain.license.isCommercial()) {
                licenseMarker = "";
                licenseMarkerDouble = "";
            } else {
                licenseMarker = "";
                licenseMarkerDouble = "**";
            }
        } else {
            licenseMarker = "*";
            licenseMarkerDouble = "**";
        }
        // initComponents reads the two markers, so they are fixed before it runs; the shared
        // queue's worker is started afterwards, before any preview load can be queued.
        this.initComponents();
        taskManager.startWorker();
        openInBox.setText(Messages.getString("OPEN.IN") + " " + (SolvaZoMain.isWindows ? "Explorer" : "Finder"));
        // Restores the codec; any stored value other than the three named strings, "h264"
        // included, selects H.264. These strings are the ones saveRenderSettings writes.
        if (SolvaZoMain.renderEncoder.equals("ProRes")) {
            proresRadio.setSelected(true);
        } else if (SolvaZoMain.renderEncoder.equals("H265")) {
            h265Radio.setSelected(true);
        } else if (SolvaZoMain.renderEncoder.equals("mjpeg")) {
            mjpegRadio.setSelected(true);
        } else {
            h264Radio.setSelected(true);
        }
        // Frame rates map to combo indices in the order of the model built in initComponents; "30"
        // and any unknown value both land on index 4, which holds "30".
        if (SolvaZoMain.renderFrameRate.equals("23.976")) {
            framerateCombo.setSelectedIndex(0);
        } else if (SolvaZoMain.renderFrameRate.equals("24")) {
            framerateCombo.setSelectedIndex(1);
        } else if (SolvaZoMain.renderFrameRate.equals("25")) {
            framerateCombo.setSelectedIndex(2);
        } else if (SolvaZoMain.renderFrameRate.equals("29.97")) {
            framerateCombo.setSelectedIndex(3);
        } else if (!SolvaZoMain.renderFrameRate.equals("30")) {
            if (SolvaZoMain.renderFrameRate.equals("48")) {
                framerateCombo.setSelectedIndex(5);
            } else if (SolvaZoMain.renderFrameRate.equals("50")) {
                framerateCombo.setSelectedIndex(6);
            } else if (SolvaZoMain.renderFrameRate.equals("59.94")) {
                framerateCombo.setSelectedIndex(7);
            } else if (SolvaZoMain.renderFrameRate.equals("60")) {
                framerateCombo.setSelectedIndex(8);
            } else {
                framerateCombo.setSelectedIndex(4);
            }
        } else {
            framerateCombo.setSelectedIndex(4);
        }
        // Resolution is stored as the output width; a width with no matching button, such as the
        // -1 that saveRenderSettings writes for source resolution, selects the Source radio.
        if (SolvaZoMain.renderResolution == 1280) {
            size720Radio.setSelected(true);
        } else if (SolvaZoMain.renderResolution == 1920) {
            size1080Radio.setSelected(true);
        } else if (SolvaZoMain.renderResolution == 3072) {
            size3kRadio.setSelected(true);
        } else if (SolvaZoMain.renderResolution == 3840) {
            sizeUhdRadio.setSelected(true);
        } else if (SolvaZoMain.renderResolution == 4096) {
            size4kRadio.setSelected(true);
        } else if (SolvaZoMain.renderResolution == 5760) {
            size6kRadio.setSelected(true);
        } else if (SolvaZoMain.renderResolution == 7680) {
            size8kRadio.setSelected(true);
        } else {
            sizeSourceRadio.setSelected(true);
        }
        // Quality codes run 0 to 5 from low to lossless; code 1 and any unknown code select
        // Medium.
        if (SolvaZoMain.renderQuality == 5) {
            qualityLosslessRadio.setSelected(true);
        } else if (SolvaZoMain.renderQuality == 4) {
            qualityUltraRadio.setSelected(true);
        } else if (SolvaZoMain.renderQuality == 3) {
            qualityVeryHighRadio.setSelected(true);
        } else if (SolvaZoMain.renderQuality == 2) {
            qualityHighRadio.setSelected(true);
        } else if (SolvaZoMain.renderQuality == 0) {
            qualityLowRadio.setSelected(true);
        } else {
            qualityMediumRadio.setSelected(true);
        }
        if (SolvaZoMain.renderColorSpace.equals("422")) {
            chroma422Radio.setSelected(true);
        } else if (SolvaZoMain.renderColorSpace.equals("444")) {
            chroma444Radio.setSelected(true);
        } else {
            chroma420Radio.setSelected(true);
        }
        if (SolvaZoMain.renderGamut == 0) {
            gamutStandardRadio.setSelected(true);
        } else {
            gamutWideRadio.setSelected(true);
        }
        // Speed factors are compared exactly; all are powers of two, which a float holds exactly,
        // so a stored 0.25F matches. Anything else, 1.0 included, selects index 4, and setVisible
        // resets the index to 4 on every call anyway.
        if (SolvaZoMain.renderSpeed == 0.0625F) {
            speedCombo.setSelectedIndex(0);
        } else if (SolvaZoMain.renderSpeed == 0.125F) {
            speedCombo.setSelectedIndex(1);
        } else if (SolvaZoMain.renderSpeed == 0.25F) {
            speedCombo.setSelectedIndex(2);
        } else if (SolvaZoMain.renderSpeed == 0.5F) {
            speedCombo.setSelectedIndex(3);
        } else if (SolvaZoMain.renderSpeed == 2.0F) {
            speedCombo.setSelectedIndex(5);
        } else if (SolvaZoMain.renderSpeed == 4.0F) {
            speedCombo.setSelectedIndex(6);
        } else if (SolvaZoMain.renderSpeed == 8.0F) {
            speedCombo.setSelectedIndex(7);
        } else if (SolvaZoMain.renderSpeed == 16.0F) {
            speedCombo.setSelectedIndex(8);
        } else {
            speedCombo.setSelectedIndex(4);
        }
        deleteTempBox.setSelected(SolvaZoMain.renderDeleteTemp);
        motionBlurBox.setSelected(SolvaZoMain.renderMotionBlur);
        stabilizeBox.setSelected(SolvaZoMain.renderStabilization);
        constrain169Box.setSelected(SolvaZoMain.renderConstrain16to9);
        copyrightBox.setSelected(SolvaZoMain.copyrightEnabled);
        copyrightText.setText(SolvaZoMain.copyrightText);
        copyrightText.setEnabled(copyrightBox.isEnabled());
        timestampBox.setSelected(SolvaZoMain.renderTimeOverlay);
        stabilizeTripodRadio.setSelected(SolvaZoMain.renderOption);
        if (SolvaZoMain.renderMotionBlur) {
            motionBlurBox.setSelected(true);
        }
        // Blur level 3 is low, 10 is high and anything else medium, the same codes
        // saveRenderSettings and saveSettings write.
        if (SolvaZoMain.renderBlurLevel == 3) {
            blurLowRadio.setSelected(true);
        } else if (SolvaZoMain.renderBlurLevel == 10) {
            blurHighRadio.setSelected(true);
        } else {
            blurMediumRadio.setSelected(true);
        }
        sharpenBox.setSelected(SolvaZoMain.renderSharpen);
        openInBox.setSelected(SolvaZoMain.renderReveal);
        // Both state passes run after every restore so they see the final selections;
        // updateCodecStates runs last so license limits override codec-driven choices, e.g. a
        // stored ProRes becomes H.264 without a commercial license.
        updateControlStates();
        updateCodecStates();
        // Stabilization and lossless are hidden; deselecting stabilizeBox keeps the "#" suffix out
        // of output names and makes saveRenderSettings store stabilization as off.
        stabilizeBox.setVisible(false);
        stabilizeBox.setSelected(false);
        stabilizeTripodRadio.setVisible(false);
        stabilizeMotionRadio.setVisible(false);
        qualityLosslessRadio.setVisible(false);
    }

    /**
     * Writes the per-folder overrides to .lrt/.lrtexport inside sequenceDir, creating the .lrt
     * folder when needed; returns at once when no sequence is loaded. Only unlocked values are
     * refreshed, so a locked value keeps whatever the file held when loadSequence read it.
     * loadSequence reads back the same keys.
     */
    final void saveSettings() {
        if (sequenceDir == null) {
            return;
        }
        File file;
        // exists() is tested first so an existing folder is not recreated; when the folder is
        // missing and mkdir fails, the else branch logs the error and nothing is written.
        if ((file = new File(sequenceDir + File.separator + ".lrt")).exists() || file.mkdir()) {
            String settingsPath = sequenceDir + File.separator + ".lrt" + File.separator + ".lrtexport";
            FileOutputStream stream;
            MainWindow.logger.debug("Saving settings for intermediary sequence to " + settingsPath);
            if (sequenceSettings != null) {
                if (!lockConstrainBox.isSelected()) {
                    sequenceSettings.setProperty("render.force16to9", constrain169Box.isSelected() ? "true" : "false");
                }
                if (!lockCropBox.isSelected()) {
                    sequenceSettings.setProperty("render.crop.offset", "" + cropSlider.getValue());
                }
                if (!lockBlurBox.isSelected()) {
                    sequenceSettings.setProperty("render.motionBlur", motionBlurBox.isSelected() ? "true" : "false");
                    // Blur levels are written as 10, 3 or 5, the codes loadSequence maps back to
                    // High, Low and Medium.
                    if (blurHighRadio.isSelected()) {
                        sequenceSettings.setProperty("render.blurLevel", "10");
                    } else if (blurLowRadio.isSelected()) {
                        sequenceSettings.setProperty("render.blurLevel", "3");
                    } else {
                        sequenceSettings.setProperty("render.blurLevel", "5");
                    }
                }
                if (!lockSharpenBox.isSelected()) {
                    sequenceSettings.setProperty("render.sharpen", sharpenBox.isSelected() ? "true" : "false");
                }
            }

            try {
                stream = new FileOutputStream(settingsPath);
            } catch (FileNotFoundException e) {
                MainWindow.logger.error("Could not write properties for intermediary sequence: " + settingsPath, e);
                return;
            }

            // Properties.store writes a comment line with this header, a timestamp line and then
            // the key=value pairs; the stream is closed in finally and an error on close is
            // ignored.
            try {
                sequenceSettings.store(stream, "/* SolvaZo properties-file */");
            } catch (IOException e) {
                MainWindow.logger.error("Could not write properties for intermediary sequence: " + settingsPath, e);
            } finally {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }

        } else {
            MainWindow.logger.error("Could not create settings folder for intermediary sequence: " + file);
        }
    }

    @Override
    public final void setVisible(boolean visible) {
        super.setVisible(visible);
        chooseButton.setVisible(chooseEnabled);
        chooseButton.setEnabled(chooseEnabled);
        speedCombo.setSelectedIndex(4);
        if (visible) {
            updateControlStates();
            updateCodecStates();
        }
        previewPanel.setPreferredSize(new Dimension(previewWidth, previewHeight));
        previewPanel.setMinimumSize(new Dimension(previewWidth, previewHeight));
        previewPanel.setMaximumSize(new Dimension(previewWidth, previewHeight));
        previewPanel.setSize(new Dimension(previewWidth, previewHeight));
    }

    /**
     * Hiding the box also clears it, so a deletion choice never stays on while the user cannot see
     * it; showing leaves the selection as it is.
     */
    public final void setDeleteTempVisible(boolean visible) {
        if (!visible && deleteTempBox.isSelected()) {
            deleteTempBox.setSelected(false);
        }

        deleteTempBox.setVisible(visible);
    }

    /**
     * Loads a frame folder: lists matching files in name order, classifies their type, starts the
     * first preview, reads colour profile and bit depth with ExifTool, applies per-folder
     * overrides, then updates output name, size label and render button. Passing the folder
     * already loaded does nothing; passing null reloads the current folder, since the early return
     * needs both paths non-null.
     */
    public final void loadSequence(File sequenceDir) {
        if (this.sequenceDir != null && sequenceDir != null && this.sequenceDir.getPath().equals(sequenceDir.getPath())) {
            return;
        }

        // Pending preview loads and the cache belong to the previous folder, so both are dropped
        // before anything new is queued; the crop slider goes back to its centre value 50.
        taskManager.cancelAll();
        imageCache = new Hashtable();
        sequenceFormat = "";
        sequenceCount = -1;
        renderTaskLabel.setText(Messages.getString("NO.RENDER.TASK"));
        cropSlider.setValue(50);
        if (sequenceDir == null && this.sequenceDir != null) {
            sequenceDir = this.sequenceDir;
        }

        String colorProfile = null;
        // listFiles returns null when the path is not a readable directory; that case clears the
        // path field and sequenceDir.
        if (sequenceDir != null && sequenceDir.exists() && sequenceDir.listFiles(SequenceFileFilter.getFilter()) != null) {
            sequenceFiles = sequenceDir.listFiles(SequenceFileFilter.getFilter());
            // The frame slider browses this array, so it is put in frame order.
            Arrays.sort(sequenceFiles);
            sequenceCount = sequenceFiles.length;
            frameSlider.setValue(0);
            // The slider's range 0 to count-1 matches the sorted array, so each position is a
            // valid frame index.
            frameSlider.setMaximum(sequenceFiles.length - 1);
            if (sequenceFiles.length > 0) {
                int tifCount = 0;
                int jpgCount = 0;
                File[] files = sequenceFiles;
                int length = files.length;

                for (int index = 0; index < length; ++index) {
                    File file;
                    // Each name is passed to iw8hKvpp.DJPMOBhO and the result compared with "tif",
                    // "tiff" and "jpg"; a name matching none of them is counted in neither total.
                    if (!iw8hKvpp.DJPMOBhO((file = files[index]).getName()).equals("tif")
                            && !iw8hKvpp.DJPMOBhO(file.getName()).equals("tiff")) {
                        if (iw8hKvpp.DJPMOBhO(file.getName()).equals("jpg")) {
                            ++jpgCount;
                        }
                    } else {
                        ++tifCount;
                    }
                }

                // Example: 12 tif files and no jpg give "tif"; 12 tif and 1 jpg give an empty
                // format, which disables the frame slider instead of loading a preview.
                if (tifCount > 0 && jpgCount == 0) {
                    sequenceFormat = "tif";
                } else if (jpgCount > 0 && tifCount == 0) {
                    sequenceFormat = "jpg";
                } else {
                    sequenceFormat = "";
                }

                if (!sequenceFormat.isEmpty()) {
                    try {
                        // On a first load this returns the placeholder and queues the real image;
                        // the returned image is applied on the Swing event thread through
                        // invokeLater.
                        BufferedImage image = loadPreviewImage(sequenceFiles[0]);
                        SwingUtilities.invokeLater(new ImageUpdateTask2(this, image));
                    } catch (Exception ex) {
                        SolvaZoMain.log.error(ex.getMessage());
                    }
                } else {
                    frameSlider.setEnabled(false);
                }

                // ExifTool gets one argument per line, ending with -execute; -b asks for the raw
                // tag value. CRLF pairs become spaces before trimming, so multi-line output ends
                // up on one line.
                colorProfile = ExifTool.getInstance().executeCommand("-b\n-ICC_Profile:ProfileDescription\n" + sequenceFiles[0].getPath() + "\n-execute\n").replace("\r\n", " ").trim();
                bitsPerSample = ExifTool.getInstance().executeCommand("-b\n-BitsPerSample\n" + sequenceFiles[0].getPath() + "\n-execute\n").replace("\r\n", " ").trim();
                SolvaZoMain.log.debug(sequenceFormat.toUpperCase() + " sequence, ICC-Profile: " + colorProfile + ", " + bitsPerSample + " bits per sample.");
                // A description containing "Adobe" preselects the wide gamut and any other, empty
                // included, preselects standard; updateControlStates may still change this.
                if (colorProfile.contains("Adobe")) {
                    gamutWideRadio.setSelected(true);
                } else {
                    gamutStandardRadio.setSelected(true);
                }
            }
        } else {
            sequencePathField.setText("");
            this.sequenceDir = null;
        }

        if (sequenceFiles != null && sequenceFiles.length > 0) {
            sequencePathField.setText(sequenceDir.getPath());
            this.sequenceDir = sequenceDir;
            this.colorProfile = colorProfile;
            // This sequence's frame size, known before its preview loads; a batch render needs it
            // at once.
            sequenceSize = iw8hKvpp.MIh4MPgN(sequenceFiles[0]);
            // The local description is normalized into the field: "Adobe RGB (1998)" becomes
            // "AdobeRGB", text containing "sRGB" becomes "sRGB", other text is kept as read, and
            // null becomes "sRGB".
            if (colorProfile != null) {
                if (colorProfile.contains("Adobe")) {
                    this.colorProfile = "AdobeRGB";
                } else if (colorProfile.contains("sRGB")) {
                    this.colorProfile = "sRGB";
                }
            } else {
                this.colorProfile = "sRGB";
            }

            // Example: multi-channel files list one value per channel, "16 16 16", of which only
            // "16" is kept.
            if (bitsPerSample.contains(" ")) {
                bitsPerSample = bitsPerSample.substring(0, bitsPerSample.indexOf(" ")).trim();
            }

            // updateOutputName also records the folder as sequenceDir and lastDir, and the folder
            // becomes the stored start path for later sessions.
            renderTaskLabel.setText("<html><em>" + Messages.getString("LOADING") + "...</em></html>");
            updateOutputName(sequenceDir);
            SolvaZoMain.renderLastPath = sequenceDir.getPath();
            // A fresh set replaces the previous folder's; if the file is missing or unreadable it
            // stays empty and every override below is skipped.
            sequenceSettings = new Properties();
            FileInputStream stream = null;

            try {
                stream = new FileInputStream(this.sequenceDir + File.separator + ".lrt" + File.separator + ".lrtexport");
                sequenceSettings.load(stream);
            } catch (IOException e) {
                SolvaZoMain.log.debug("Could not find .lrtexport properties in " + this.sequenceDir + File.separator + ".lrt" + File.separator + ".lrtexport");
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ex) {
                    }
                }

            }

            // Each override applies only when its key is present and its lock box is clear; a
            // boolean counts as true for "true" in any letter case and as false for anything else.
            if (sequenceSettings.getProperty("render.force16to9") != null && !lockConstrainBox.isSelected()) {
                boolean force16to9 = sequenceSettings.getProperty("render.force16to9").equalsIgnoreCase("true");
                constrain169Box.setSelected(force16to9);
            }

            // A crop offset or blur level that is not a valid integer is ignored and the control
            // keeps its current value.
            if (sequenceSettings.getProperty("render.crop.offset") != null && !lockCropBox.isSelected()) {
                try {
                    int offset = Integer.parseInt(sequenceSettings.getProperty("render.crop.offset"));
                    cropSlider.setValue(offset);
                } catch (NumberFormatException ex) {
                }
            }

            if (sequenceSettings.getProperty("render.motionBlur") != null && !lockBlurBox.isSelected()) {
                boolean motionBlur = sequenceSettings.getProperty("render.motionBlur").equalsIgnoreCase("true");
                motionBlurBox.setSelected(motionBlur);
            }

            if (sequenceSettings.getProperty("render.blurLevel") != null && !lockBlurBox.isSelected()) {
                try {
                    switch (Integer.parseInt(sequenceSettings.getProperty("render.blurLevel"))) {
                        case 3:
                            blurLowRadio.setSelected(true);
                            break;
                        case 10:
                            blurHighRadio.setSelected(true);
                            break;
                        default:
                            blurMediumRadio.setSelected(true);
                    }
                } catch (NumberFormatException ex) {
                }
            }

            if (sequenceSettings.getProperty("render.sharpen") != null && !lockSharpenBox.isSelected()) {
                boolean sharpen = sequenceSettings.getProperty("render.sharpen").equalsIgnoreCase("true");
                sharpenBox.setSelected(sharpen);
            }
        } else {
            // No matching frames: every sequence field is cleared, and both the task label and a
            // message report the unsuitable folder, whose path the message includes.
            sequencePathField.setText("");
            sequenceFormat = "";
            this.sequenceDir = null;
            sequenceSize = null;
            renderTaskLabel.setText(Messages.getString("NO.SUITABLE.SEQUENCE"));
            outputPathField.setText("");
            owner.showFeatureLockedMessage(Messages.getString("NO.SUITABLE.SEQUENCE"), "<html>" + Messages.getString("NO.SUITABLE.SEQUENCE") + "<br><br>" + sequenceDir + "<br><br>" + Messages.getString("NO.SUITABLE.SEQUENCE.EXPLAIN"));
        }

        // Rendering needs both a folder and a frame size, so either missing keeps the button off;
        // the size label is refreshed last because it reads sequenceSize.
        renderButton.setEnabled(this.sequenceDir != null && sequenceSize != null);
        updateSizeLabel();
    }

    /**
     * Creates every control and sets its text, listeners and GroupLayout. In the layout calls -1
     * is GroupLayout.DEFAULT_SIZE, -2 PREFERRED_SIZE and 32767 Short.MAX_VALUE; linkSize axis 0 is
     * horizontal and 1 vertical. Selections made here (H.265, 1080p, wide gamut, medium blur, 16:9
     * on) are only starting values that the constructor then replaces from the stored settings.
     */
    private void initComponents() {
        codecGroup = new ButtonGroup();
        blurGroup = new ButtonGroup();
        qualityGroup = new ButtonGroup();
        chromaGroup = new ButtonGroup();
        stabilizeGroup = new ButtonGroup();
        gamutGroup = new ButtonGroup();
        sizeGroup = new ButtonGroup();
        deleteTempBox = new JCheckBox();
        cancelButton = new JButton();
        renderButton = new JButton();
        codecPanel = new JPanel();
        proresRadio = new JRadioButton();
        h264Radio = new JRadioButton();
        h265Radio = new JRadioButton();
        mjpegRadio = new JRadioButton();
        sizePanel = new JPanel();
        size720Radio = new JRadioButton();
        size1080Radio = new JRadioButton();
        size4kRadio = new JRadioButton();
        size3kRadio = new JRadioButton();
        size6kRadio = new JRadioButton();
        sizeUhdRadio = new JRadioButton();
        size8kRadio = new JRadioButton();
        sizeSourceRadio = new JRadioButton();
        outputPanel = new JPanel();
        chooseButton = new JButton();
        outputPathField = new JTextField();
        sequencePathField = new JTextField();
        sequenceLabel = new JLabel();
        renderTaskLabel = new JLabel();
        outputFileLabel = new JLabel();
        speedPanel = new JPanel();
        framerateLabel = new JLabel();
        framerateCombo = new JComboBox();
        speedCombo = new JComboBox();
        speedLabel = new JLabel();
        qualityPanel = new JPanel();
        qualityUltraRadio = new JRadioButton();
        qualityHighRadio = new JRadioButton();
        qualityVeryHighRadio = new JRadioButton();
        qualityMediumRadio = new JRadioButton();
        qualityLowRadio = new JRadioButton();
        qualityLosslessRadio = new JRadioButton();
        commercialLabel = new JLabel();
        saveDefaultButton = new JButton();
        postPanel = new JPanel();
        motionBlurBox = new JCheckBox();
        stabilizeBox = new JCheckBox();
        copyrightBox = new JCheckBox();
        copyrightText = new JTextField();
        stabilizeMotionRadio = new JRadioButton();
        stabilizeTripodRadio = new JRadioButton();
        sharpenBox = new JCheckBox();
        blurLowRadio = new JRadioButton();
        blurMediumRadio = new JRadioButton();
        blurHighRadio = new JRadioButton();
        constrain169Box = new JCheckBox();
        cropSlider = new JSlider();
        sizeLabel = new JLabel();
        timestampBox = new JCheckBox();
        lockConstrainBox = new JCheckBox();
        lockSharpenBox = new JCheckBox();
        lockBlurBox = new JCheckBox();
        lockCropBox = new JCheckBox();
        openInBox = new JCheckBox();
        colorPanel = new JPanel();
        chromaPanel = new JPanel();
        chroma422Radio = new JRadioButton();
        chroma420Radio = new JRadioButton();
        chroma444Radio = new JRadioButton();
        this.spacer = new Box.Filler(new Dimension(10, 0), new Dimension(10, 0), new Dimension(10, 32767));
        gamutPanel = new JPanel();
        gamutStandardRadio = new JRadioButton();
        gamutWideRadio = new JRadioButton();
        previewPanel = new ImagePanel(this);
        warningLabel = new JLabel();
        frameSlider = new JSlider();
        setTitle(Messages.getString("DIALOG.TITLE.RENDER.VIDEO"));
        deleteTempBox.setText(Messages.getString("DELETE.TEMP.FILES.AFTER.RENDERING"));
        deleteTempBox.setToolTipText(Messages.getString("DELETE-TEMPORARY.FILES.AFTER.RENDERING.TT"));
        cancelButton.setText(Messages.getString("CANCEL"));
        cancelButton.addActionListener(new RenderCancelActionListener(this));
        renderButton.setText(Messages.getString("RENDER"));
        renderButton.setToolTipText(Messages.getString("RENDER.TOOLTIP"));
        renderButton.setEnabled(false);
        renderButton.addActionListener(new OwnerOptionListener(this));
        // Titled-border arguments 0 and 2 are TitledBorder.DEFAULT_JUSTIFICATION and
        // TitledBorder.TOP; the matte border draws only a 2-pixel bottom line under each section.
        codecPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, new Color(60, 60, 60)), Messages.getString("RENDER.CODEC"), 0, 2, sequenceLabel.getFont(), SolvaZoMain.greenColor));
        codecGroup.add(proresRadio);
        // Markers are appended to labels here, e.g. "ProRes**" for users without a commercial
        // license and plain "ProRes" with one.
        proresRadio.setText("ProRes" + this.licenseMarkerDouble);
        proresRadio.addItemListener(new ItemStateForwarder4(this));
        codecGroup.add(h264Radio);
        h264Radio.setText("MP4 (H.264)");
        h264Radio.addItemListener(new OwnerCheckListener(this));
        codecGroup.add(h265Radio);
        h265Radio.setSelected(true);
        h265Radio.setText("H.265/HEVC" + this.licenseMarkerDouble);
        h265Radio.addItemListener(new ItemStateForwarder5(this));
        codecGroup.add(mjpegRadio);
        mjpegRadio.setText("MJpeg" + this.licenseMarkerDouble);
        mjpegRadio.addItemListener(new MjpegItemRelay(this));
        GroupLayout codecPanel1 = new GroupLayout(codecPanel);
        codecPanel.setLayout(codecPanel1);
        codecPanel1.setHorizontalGroup(codecPanel1.createParallelGroup(Alignment.LEADING).addGroup(codecPanel1.createSequentialGroup().addContainerGap().addGroup(codecPanel1.createParallelGroup(Alignment.TRAILING).addComponent(h264Radio).addComponent(mjpegRadio)).addPreferredGap(ComponentPlacement.UNRELATED).addGroup(codecPanel1.createParallelGroup(Alignment.LEADING).addComponent(h265Radio).addComponent(proresRadio)).addContainerGap(-1, 32767)));
        codecPanel1.linkSize(0, h265Radio, mjpegRadio, h264Radio, proresRadio);
        codecPanel1.setVerticalGroup(codecPanel1.createParallelGroup(Alignment.LEADING).addGroup(codecPanel1.createSequentialGroup().addContainerGap().addGroup(codecPanel1.createParallelGroup(Alignment.LEADING).addGroup(codecPanel1.createSequentialGroup().addComponent(h264Radio).addPreferredGap(ComponentPlacement.RELATED).addGroup(codecPanel1.createParallelGroup(Alignment.BASELINE).addComponent(mjpegRadio).addComponent(proresRadio))).addComponent(h265Radio)).addContainerGap(-1, 32767)));
        codecPanel1.linkSize(1, h265Radio, h264Radio, proresRadio);
        sizePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, new Color(60, 60, 60)), Messages.getString("RENDER.OUTPUTSIZE"), 0, 2, sequenceLabel.getFont(), SolvaZoMain.greenColor));
        sizeGroup.add(size720Radio);
        // Each size label underlines the output width, the number stored as the resolution and
        // used by updateSizeLabel.
        size720Radio.setText("<html>720p<br><small><u>1280</u>x720</small></html>");
        size720Radio.setActionCommand("720");
        size720Radio.addItemListener(new OwnerModeListener(this));
        sizeGroup.add(size1080Radio);
        size1080Radio.setSelected(true);
        size1080Radio.setText("<html>1080p<br><small><u>1920</u>x1080</small></html>");
        size1080Radio.addItemListener(new Size1080ItemRelay(this));
        sizeGroup.add(size4kRadio);
        size4kRadio.setText("<html>4K" + this.licenseMarker + "<br><small><u>4096</u>x2304</small></html>");
        size4kRadio.addItemListener(new Size4kItemRelay(this));
        sizeGroup.add(size3kRadio);
        size3kRadio.setText("<html>3K" + this.licenseMarker + "<br><small><u>3072</u>x1728</small></html>");
        size3kRadio.addItemListener(new Size3kItemRelay(this));
        sizeGroup.add(size6kRadio);
        size6kRadio.setText("<html>6K" + this.licenseMarkerDouble + "<br><small><u>5760</u>x3240</small></html>");
        size6kRadio.setActionCommand("<html>6K<br><small>6144x3456+</small></html>");
        size6kRadio.addItemListener(new OwnerSelectionListener(this));
        sizeGroup.add(sizeUhdRadio);
        sizeUhdRadio.setText("<html>4K UHD" + this.licenseMarker + "<br><small><u>3840</u>x2160</small></html>");
        sizeUhdRadio.setActionCommand("");
        sizeUhdRadio.addItemListener(new OwnerFlagListener(this));
        sizeGroup.add(size8kRadio);
        size8kRadio.setText("<html>8K UHD" + this.licenseMarkerDouble + "<br><small><u>7680</u>x4320</small></html>");
        size8kRadio.addItemListener(new SizeItemRelay(this));
        sizeGroup.add(sizeSourceRadio);
        sizeSourceRadio.setText("<html>Source" + this.licenseMarkerDouble + "<br/><small>resolution</small></html>");
        sizeSourceRadio.addItemListener(new SizeSourceItemRelay(this));
        GroupLayout sizePanel1 = new GroupLayout(sizePanel);
        sizePanel.setLayout(sizePanel1);
        sizePanel1.setHorizontalGroup(sizePanel1.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, sizePanel1.createSequentialGroup().addGap(6, 6, 6).addGroup(sizePanel1.createParallelGroup(Alignment.LEADING).addComponent(size4kRadio, -2, 95, 32767).addComponent(size720Radio, -2, 120, -2)).addPreferredGap(ComponentPlacement.RELATED).addGroup(sizePanel1.createParallelGroup(Alignment.LEADING, false).addComponent(size6kRadio, -1, -1, 32767).addComponent(size1080Radio)).addGap(18, 18, 18).addGroup(sizePanel1.createParallelGroup(Alignment.LEADING).addComponent(size3kRadio).addComponent(size8kRadio, -2, 74, -2)).addGap(18, 18, 18).addGroup(sizePanel1.createParallelGroup(Alignment.LEADING).addComponent(sizeUhdRadio).addComponent(sizeSourceRadio, -2, 74, -2))));
        sizePanel1.linkSize(0, size1080Radio, size3kRadio, size4kRadio, sizeUhdRadio, size6kRadio, size720Radio, size8kRadio, sizeSourceRadio);
        sizePanel1.setVerticalGroup(sizePanel1.createParallelGroup(Alignment.LEADING).addGroup(sizePanel1.createSequentialGroup().addContainerGap().addGroup(sizePanel1.createParallelGroup(Alignment.TRAILING).addGroup(sizePanel1.createSequentialGroup().addComponent(size720Radio, -2, -1, -2).addPreferredGap(ComponentPlacement.RELATED).addComponent(size4kRadio)).addGroup(sizePanel1.createSequentialGroup().addComponent(size3kRadio).addPreferredGap(ComponentPlacement.RELATED).addComponent(size8kRadio)).addGroup(sizePanel1.createSequentialGroup().addComponent(sizeUhdRadio).addPreferredGap(ComponentPlacement.RELATED).addComponent(sizeSourceRadio)).addGroup(sizePanel1.createSequentialGroup().addComponent(size1080Radio, -2, -1, -2).addPreferredGap(ComponentPlacement.RELATED).addComponent(size6kRadio))).addContainerGap()));
        sizePanel1.linkSize(1, size1080Radio, size3kRadio, size4kRadio, sizeUhdRadio, size6kRadio, size720Radio, size8kRadio, sizeSourceRadio);
        outputPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, new Color(60, 60, 60)), Messages.getString("EXPORT.RENDER"), 0, 2, sequenceLabel.getFont(), SolvaZoMain.greenColor));
        chooseButton.setText(Messages.getString("CHOOSE"));
        chooseButton.setToolTipText(Messages.getString("TT.CHOOSE.RENDER.SEQUENCE"));
        chooseButton.addActionListener(new RenderChooseSequenceActionListener(this));
        sequencePathField.setEditable(false);
        sequenceLabel.setText(Messages.getString("RENDER.TASK"));
        renderTaskLabel.setFont(renderTaskLabel.getFont().deriveFont(renderTaskLabel.getFont().getSize() - 2.0F));
        renderTaskLabel.setText(Messages.getString("NO.RENDER.TASK"));
        outputFileLabel.setText(Messages.getString("OUTPUT.FILE"));
        GroupLayout outputPanel1 = new GroupLayout(outputPanel);
        outputPanel.setLayout(outputPanel1);
        outputPanel1.setHorizontalGroup(outputPanel1.createParallelGroup(Alignment.LEADING).addGroup(outputPanel1.createSequentialGroup().addContainerGap().addGroup(outputPanel1.createParallelGroup(Alignment.LEADING).addComponent(sequenceLabel).addComponent(outputFileLabel)).addGroup(outputPanel1.createParallelGroup(Alignment.LEADING).addGroup(outputPanel1.createSequentialGroup().addGap(30, 30, 30).addComponent(renderTaskLabel, -1, -1, 32767)).addGroup(outputPanel1.createSequentialGroup().addGap(18, 18, 18).addGroup(outputPanel1.createParallelGroup(Alignment.LEADING).addComponent(outputPathField).addGroup(outputPanel1.createSequentialGroup().addComponent(sequencePathField).addPreferredGap(ComponentPlacement.RELATED).addComponent(chooseButton))))).addContainerGap()));
        outputPanel1.setVerticalGroup(outputPanel1.createParallelGroup(Alignment.LEADING).addGroup(outputPanel1.createSequentialGroup().addContainerGap().addGroup(outputPanel1.createParallelGroup(Alignment.BASELINE).addComponent(sequenceLabel).addComponent(sequencePathField, -2, -1, -2).addComponent(chooseButton)).addPreferredGap(ComponentPlacement.RELATED).addComponent(renderTaskLabel).addPreferredGap(ComponentPlacement.UNRELATED).addGroup(outputPanel1.createParallelGroup(Alignment.BASELINE).addComponent(outputPathField, -2, -1, -2).addComponent(outputFileLabel)).addGap(10, 10, 10)));
        speedPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, new Color(60, 60, 60)), Messages.getString("RENDER.SPEED"), 0, 2, sequenceLabel.getFont(), SolvaZoMain.greenColor));
        framerateLabel.setText(Messages.getString("OUTPUT.FRAMERATE"));
        // The order of these nine rates is used by index in the constructor and
        // saveRenderSettings, so reordering the list would change which rate is restored and
        // stored.
        framerateCombo.setModel(new DefaultComboBoxModel(new String[]{"23.976", "24", "25", "29.97", "30", "48", "50", "59.94", "60"}));
        framerateCombo.addItemListener(new ItemStateForwarder3(this));
        // Indices 0 to 8 map to speed factors 1/16 up to 16 and to the filename suffixes in
        // updateOutputName; index 4 is normal speed.
        speedCombo.setModel(new DefaultComboBoxModel(new String[]{"1/16", "1/8", "1/4", "1/2", "1:1 (default)", "2x", "4x", "8x", "16x"}));
        speedCombo.setSelectedIndex(4);
        speedCombo.addItemListener(new ItemStateForwarder2(this));
        speedLabel.setText("Speed");
        GroupLayout speedPanel1 = new GroupLayout(speedPanel);
        speedPanel.setLayout(speedPanel1);
        speedPanel1.setHorizontalGroup(speedPanel1.createParallelGroup(Alignment.LEADING).addGroup(speedPanel1.createSequentialGroup().addContainerGap().addComponent(framerateLabel).addGap(7, 7, 7).addComponent(framerateCombo, -2, 114, -2).addGap(32, 32, 32).addComponent(speedLabel).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(speedCombo, -2, -1, -2).addContainerGap(-1, 32767)));
        speedPanel1.setVerticalGroup(speedPanel1.createParallelGroup(Alignment.LEADING).addGroup(speedPanel1.createSequentialGroup().addContainerGap().addGroup(speedPanel1.createParallelGroup(Alignment.CENTER).addComponent(framerateLabel).addComponent(framerateCombo, -2, -1, -2).addComponent(speedLabel).addComponent(speedCombo, -2, -1, -2)).addContainerGap()));
        qualityPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, new Color(60, 60, 60)), Messages.getString("RENDER.QUALITY"), 0, 2, sequenceLabel.getFont(), SolvaZoMain.greenColor));
        qualityGroup.add(qualityUltraRadio);
        qualityUltraRadio.setText("Ultra High" + this.licenseMarker);
        qualityUltraRadio.addItemListener(new QualityUltraItemRelay(this));
        qualityGroup.add(qualityHighRadio);
        qualityHighRadio.setText(Messages.getString("RENDER.HIGH"));
        qualityHighRadio.addItemListener(new QualityHighItemRelay(this));
        qualityGroup.add(qualityVeryHighRadio);
        qualityVeryHighRadio.setText("Very High" + this.licenseMarker);
        qualityVeryHighRadio.addItemListener(new ItemStateForwarder(this));
        qualityGroup.add(qualityMediumRadio);
        qualityMediumRadio.setText(Messages.getString("RENDER.MEDIUM"));
        qualityMediumRadio.addItemListener(new QualityMediumItemRelay(this));
        qualityGroup.add(qualityLowRadio);
        qualityLowRadio.setText(Messages.getString("RENDER.LOW"));
        qualityLowRadio.addItemListener(new QualityLowItemRelay(this));
        qualityGroup.add(qualityLosslessRadio);
        qualityLosslessRadio.setText("Lossless" + this.licenseMarkerDouble);
        qualityLosslessRadio.addItemListener(new ModeItemRelay(this));
        GroupLayout qualityPanel1 = new GroupLayout(qualityPanel);
        qualityPanel.setLayout(qualityPanel1);
        qualityPanel1.setHorizontalGroup(qualityPanel1.createParallelGroup(Alignment.LEADING).addGroup(qualityPanel1.createSequentialGroup().addContainerGap().addComponent(qualityLowRadio).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(qualityMediumRadio).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(qualityHighRadio).addGap(2, 2, 2).addComponent(qualityVeryHighRadio).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(qualityUltraRadio).addPreferredGap(ComponentPlacement.RELATED).addComponent(qualityLosslessRadio).addContainerGap(-1, 32767)));
        qualityPanel1.linkSize(0, qualityHighRadio, qualityLosslessRadio, qualityLowRadio, qualityMediumRadio, qualityUltraRadio, qualityVeryHighRadio);
        qualityPanel1.setVerticalGroup(qualityPanel1.createParallelGroup(Alignment.LEADING).addGroup(qualityPanel1.createSequentialGroup().addContainerGap().addGroup(qualityPanel1.createParallelGroup(Alignment.BASELINE).addComponent(qualityLowRadio).addComponent(qualityMediumRadio).addComponent(qualityHighRadio).addComponent(qualityVeryHighRadio).addComponent(qualityUltraRadio).addComponent(qualityLosslessRadio)).addContainerGap(-1, 32767)));
        // Style bit 2 is Font.ITALIC, so the label keeps its current style plus italic, one point
        // smaller.
        commercialLabel.setFont(commercialLabel.getFont().deriveFont(commercialLabel.getFont().getStyle() | 2, commercialLabel.getFont().getSize() - 1));
        commercialLabel.setText(Messages.getString("COMMERCIAL.ONLY"));
        saveDefaultButton.setText(Messages.getString("RENDER.SETTINGS.AS.DEFAULT"));
        saveDefaultButton.setToolTipText(Messages.getString("RENDER.TOOLTIP"));
        saveDefaultButton.addActionListener(new SaveDefaultsActionListener(this));
        postPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(0, 2, 0, 0, new Color(60, 60, 60)), Messages.getString("POST.PROCESSING"), 0, 2, sequenceLabel.getFont(), SolvaZoMain.greenColor));
        postPanel.setPreferredSize(new Dimension(400, 413));
        motionBlurBox.setText(Messages.getString("MOTION.BLUR"));
        motionBlurBox.setToolTipText(Messages.getString("MOTION.BLUR.TT"));
        motionBlurBox.addActionListener(new MotionBlurActionListener(this));
        stabilizeBox.setText(Messages.getString("STABILIZE"));
        stabilizeBox.setToolTipText(Messages.getString("STABILIZE.TT"));
        stabilizeBox.addActionListener(new StabilizeActionListener(this));
        copyrightBox.setText(Messages.getString("COPYRIGHT") + this.licenseMarkerDouble);
        copyrightBox.setToolTipText(Messages.getString("COPYRIGHT.TT"));
        copyrightBox.addActionListener(new CopyrightActionListener(this));
        stabilizeGroup.add(stabilizeMotionRadio);
        stabilizeMotionRadio.setSelected(true);
        stabilizeMotionRadio.setText(Messages.getString("STABILIZE.MOTION"));
        stabilizeMotionRadio.setEnabled(false);
        stabilizeGroup.add(stabilizeTripodRadio);
        stabilizeTripodRadio.setText(Messages.getString("STABILIZE.TRIPOD"));
        stabilizeTripodRadio.setEnabled(false);
        sharpenBox.setText(Messages.getString("RENDER.SHARPEN") + this.licenseMarker);
        sharpenBox.setToolTipText(Messages.getString("SHARPEN.TT"));
        blurGroup.add(blurLowRadio);
        blurLowRadio.setText(Messages.getString("LOW") + this.licenseMarker);
        blurLowRadio.addItemListener(new BlurLowItemRelay(this));
        blurGroup.add(blurMediumRadio);
        blurMediumRadio.setSelected(true);
        blurMediumRadio.setText(Messages.getString("MEDIUM") + this.licenseMarkerDouble);
        blurMediumRadio.addItemListener(new BlurMediumItemRelay(this));
        blurGroup.add(blurHighRadio);
        blurHighRadio.setText(Messages.getString("HIGH") + this.licenseMarkerDouble);
        blurHighRadio.addItemListener(new OwnerItemListener(this));
        constrain169Box.setSelected(true);
        constrain169Box.setText(Messages.getString("CONSTRAIN.16.9"));
        constrain169Box.addItemListener(new Constrain169ItemRelay(this));
        cropSlider.addChangeListener(new StateChangeListener(this));
        sizeLabel.setFont(sizeLabel.getFont().deriveFont(sizeLabel.getFont().getSize() - 2.0F));
        sizeLabel.setText(" ");
        timestampBox.setText(Messages.getString("RENDER.TIMESTAMPS") + this.licenseMarkerDouble);
        timestampBox.setToolTipText(Messages.getString("RENDER.TIMESTAMPS.TT"));
        // The LOCK text is read straight from the en_US bundle rather than through Messages.
        ResourceBundle bundle = ResourceBundle.getBundle("solvazo/resources/solvazo_en_US");
        lockConstrainBox.setText(bundle.getString("LOCK"));
        lockSharpenBox.setText(bundle.getString("LOCK"));
        lockBlurBox.setText(bundle.getString("LOCK"));
        lockCropBox.setText(bundle.getString("LOCK"));
        GroupLayout postPanel1 = new GroupLayout(postPanel);
        postPanel.setLayout(postPanel1);
        postPanel1.setHorizontalGroup(postPanel1.createParallelGroup(Alignment.TRAILING).addGroup(postPanel1.createSequentialGroup().addGroup(postPanel1.createParallelGroup(Alignment.LEADING).addGroup(postPanel1.createSequentialGroup().addContainerGap().addGroup(postPanel1.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, postPanel1.createSequentialGroup().addComponent(constrain169Box, -2, 276, -2).addPreferredGap(ComponentPlacement.RELATED, -1, 32767).addComponent(lockConstrainBox)).addGroup(postPanel1.createSequentialGroup().addComponent(sharpenBox, -2, 298, -2).addPreferredGap(ComponentPlacement.RELATED, 117, 32767).addComponent(lockSharpenBox)).addGroup(postPanel1.createSequentialGroup().addGap(24, 24, 24).addComponent(cropSlider, -2, 0, 32767).addGap(32, 32, 32).addComponent(sizeLabel, -1, -1, 32767).addPreferredGap(ComponentPlacement.RELATED).addComponent(lockCropBox)).addGroup(postPanel1.createSequentialGroup().addGroup(postPanel1.createParallelGroup(Alignment.LEADING).addComponent(stabilizeBox).addGroup(postPanel1.createSequentialGroup().addGap(32, 32, 32).addGroup(postPanel1.createParallelGroup(Alignment.LEADING).addGroup(postPanel1.createSequentialGroup().addComponent(stabilizeMotionRadio).addPreferredGap(ComponentPlacement.RELATED).addComponent(stabilizeTripodRadio)).addGroup(postPanel1.createSequentialGroup().addComponent(blurLowRadio).addPreferredGap(ComponentPlacement.RELATED).addComponent(blurMediumRadio).addPreferredGap(ComponentPlacement.RELATED).addComponent(blurHighRadio)))).addComponent(copyrightBox).addComponent(timestampBox)).addGap(0, 0, 32767)).addGroup(postPanel1.createSequentialGroup().addComponent(motionBlurBox).addPreferredGap(ComponentPlacement.RELATED, -1, 32767).addComponent(lockBlurBox)))).addGroup(Alignment.TRAILING, postPanel1.createSequentialGroup().addGap(48, 48, 48).addComponent(copyrightText))).addContainerGap()));
        postPanel1.linkSize(0, blurHighRadio, blurLowRadio, blurMediumRadio, stabilizeMotionRadio, stabilizeTripodRadio);
        postPanel1.setVerticalGroup(postPanel1.createParallelGroup(Alignment.LEADING).addGroup(postPanel1.createSequentialGroup().addContainerGap().addGroup(postPanel1.createParallelGroup(Alignment.BASELINE).addComponent(constrain169Box).addComponent(lockConstrainBox)).addPreferredGap(ComponentPlacement.RELATED).addGroup(postPanel1.createParallelGroup(Alignment.CENTER).addComponent(sizeLabel, -2, 16, -2).addComponent(cropSlider, -2, -1, -2).addComponent(lockCropBox)).addPreferredGap(ComponentPlacement.RELATED).addComponent(stabilizeBox).addPreferredGap(ComponentPlacement.RELATED).addGroup(postPanel1.createParallelGroup(Alignment.BASELINE).addComponent(stabilizeMotionRadio).addComponent(stabilizeTripodRadio)).addGap(18, 18, 18).addGroup(postPanel1.createParallelGroup(Alignment.BASELINE).addComponent(motionBlurBox).addComponent(lockBlurBox)).addPreferredGap(ComponentPlacement.RELATED).addGroup(postPanel1.createParallelGroup(Alignment.BASELINE).addComponent(blurLowRadio).addComponent(blurMediumRadio).addComponent(blurHighRadio)).addGap(18, 18, 18).addGroup(postPanel1.createParallelGroup(Alignment.BASELINE).addComponent(sharpenBox).addComponent(lockSharpenBox)).addGap(18, 18, 18).addComponent(copyrightBox).addPreferredGap(ComponentPlacement.RELATED).addComponent(copyrightText, -2, -1, -2).addGap(18, 18, 18).addComponent(timestampBox).addContainerGap(35, 32767)));
        postPanel1.linkSize(1, constrain169Box, sizeLabel);
        openInBox.setText(Messages.getString("OPEN.IN"));
        colorPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, new Color(60, 60, 60)));
        // BoxLayout axis 2 is LINE_AXIS, placing the chroma and gamut panels side by side.
        colorPanel.setLayout(new BoxLayout(colorPanel, 2));
        chromaPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(40, 40, 40)), Messages.getString("COLOR.ENCODING"), 0, 2, sequenceLabel.getFont(), SolvaZoMain.greenColor));
        chromaGroup.add(chroma422Radio);
        chroma422Radio.setText("422" + this.licenseMarkerDouble);
        chroma422Radio.addItemListener(new Chroma422ItemRelay(this));
        chromaGroup.add(chroma420Radio);
        chroma420Radio.setText("420");
        chroma420Radio.addItemListener(new ColorItemRelay(this));
        chromaGroup.add(chroma444Radio);
        chroma444Radio.setText("444" + this.licenseMarkerDouble);
        chroma444Radio.addItemListener(new Chroma444ItemRelay(this));
        GroupLayout chromaPanel1 = new GroupLayout(chromaPanel);
        chromaPanel.setLayout(chromaPanel1);
        chromaPanel1.setHorizontalGroup(chromaPanel1.createParallelGroup(Alignment.LEADING).addGroup(chromaPanel1.createSequentialGroup().addContainerGap().addComponent(chroma420Radio).addGap(18, 18, 18).addComponent(chroma422Radio).addGap(18, 18, 18).addComponent(chroma444Radio).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.spacer, -2, -1, -2).addContainerGap()));
        chromaPanel1.linkSize(0, chroma420Radio, chroma422Radio, chroma444Radio);
        chromaPanel1.setVerticalGroup(chromaPanel1.createParallelGroup(Alignment.LEADING).addGroup(chromaPanel1.createSequentialGroup().addContainerGap().addGroup(chromaPanel1.createParallelGroup(Alignment.BASELINE).addComponent(chroma420Radio).addComponent(chroma422Radio).addComponent(chroma444Radio)).addContainerGap(-1, 32767)).addGroup(Alignment.TRAILING, chromaPanel1.createSequentialGroup().addContainerGap(-1, 32767).addComponent(this.spacer, -2, -1, -2).addGap(17, 17, 17)));
        colorPanel.add(chromaPanel);
        gamutPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(50, 50, 50)), Messages.getString("GAMUT"), 0, 2, sequenceLabel.getFont(), SolvaZoMain.greenColor));
        gamutGroup.add(gamutStandardRadio);
        gamutStandardRadio.setText("Standard (BT.709)");
        gamutStandardRadio.addItemListener(new GamutStandardItemRelay(this));
        gamutGroup.add(gamutWideRadio);
        gamutWideRadio.setSelected(true);
        gamutWideRadio.setText("Wide (BT.2020)");
        gamutWideRadio.addItemListener(new ItemStateForwarder6(this));
        GroupLayout gamutPanel1 = new GroupLayout(gamutPanel);
        gamutPanel.setLayout(gamutPanel1);
        gamutPanel1.setHorizontalGroup(gamutPanel1.createParallelGroup(Alignment.LEADING).addGroup(gamutPanel1.createSequentialGroup().addContainerGap().addComponent(gamutWideRadio).addGap(18, 18, 18).addComponent(gamutStandardRadio).addContainerGap()));
        gamutPanel1.setVerticalGroup(gamutPanel1.createParallelGroup(Alignment.LEADING).addGroup(gamutPanel1.createSequentialGroup().addContainerGap().addGroup(gamutPanel1.createParallelGroup(Alignment.BASELINE).addComponent(gamutWideRadio).addComponent(gamutStandardRadio)).addContainerGap(-1, 32767)));
        colorPanel.add(gamutPanel);
        previewPanel.setPreferredSize(new Dimension(300, 200));
        GroupLayout previewPanel1 = new GroupLayout(previewPanel);
        previewPanel.setLayout(previewPanel1);
        previewPanel1.setHorizontalGroup(previewPanel1.createParallelGroup(Alignment.LEADING).addGap(0, 300, 32767));
        previewPanel1.setVerticalGroup(previewPanel1.createParallelGroup(Alignment.LEADING).addGap(0, 200, 32767));
        warningLabel.setFont(warningLabel.getFont().deriveFont(warningLabel.getFont().getSize() - 1.0F));
        warningLabel.setForeground(new Color(255, 153, 51));
        warningLabel.setLabelFor(this);
        warningLabel.setText(" ");
        frameSlider.setValue(0);
        frameSlider.setEnabled(false);
        frameSlider.addChangeListener(new FrameSliderChangeListener(this));
        GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(outputPanel, -1, -1, 32767).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(Alignment.TRAILING).addComponent(colorPanel, Alignment.LEADING, -1, -1, 32767).addComponent(qualityPanel, Alignment.LEADING, -1, -1, 32767).addGroup(Alignment.LEADING, layout.createSequentialGroup().addGroup(layout.createParallelGroup(Alignment.TRAILING).addComponent(speedPanel, Alignment.LEADING, -1, -1, 32767).addComponent(sizePanel, Alignment.LEADING, -1, -1, 32767).addComponent(codecPanel, Alignment.LEADING, -1, -1, 32767)).addPreferredGap(ComponentPlacement.UNRELATED).addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(previewPanel, -2, -1, -2).addComponent(frameSlider, -2, 300, -2)))).addGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(18, 18, 18).addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(postPanel, -1, 493, 32767).addGroup(Alignment.TRAILING, layout.createSequentialGroup().addGap(36, 36, 36).addComponent(commercialLabel, -1, -1, 32767).addGap(11, 11, 11)))).addGroup(Alignment.TRAILING, layout.createSequentialGroup().addPreferredGap(ComponentPlacement.RELATED, -1, 32767).addComponent(warningLabel, -2, 435, -2).addGap(22, 22, 22)))).addGroup(layout.createSequentialGroup().addGap(6, 6, 6).addGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(saveDefaultButton).addPreferredGap(ComponentPlacement.RELATED, -1, 32767).addComponent(renderButton).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(cancelButton)).addGroup(layout.createSequentialGroup().addComponent(openInBox).addGap(34, 34, 34).addComponent(deleteTempBox).addGap(0, 0, 32767))))).addContainerGap()));
        layout.linkSize(0, renderButton, cancelButton);
        layout.linkSize(0, previewPanel, frameSlider);
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(outputPanel, -2, -1, -2).addPreferredGap(ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(Alignment.LEADING, false).addGroup(layout.createSequentialGroup().addComponent(previewPanel, -2, -1, -2).addPreferredGap(ComponentPlacement.RELATED).addComponent(frameSlider, -2, -1, -2)).addGroup(layout.createSequentialGroup().addComponent(codecPanel, -2, -1, -2).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(sizePanel, -2, -1, -2).addPreferredGap(ComponentPlacement.RELATED).addComponent(speedPanel, -2, -1, -2))).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(qualityPanel, -2, -1, -2).addPreferredGap(ComponentPlacement.RELATED).addComponent(colorPanel, -2, -1, -2)).addGroup(layout.createSequentialGroup().addComponent(postPanel, -2, -1, -2).addPreferredGap(ComponentPlacement.RELATED).addComponent(warningLabel, -1, -1, 32767).addGap(29, 29, 29).addComponent(commercialLabel))).addPreferredGap(ComponentPlacement.RELATED, -1, 32767).addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(deleteTempBox).addComponent(openInBox)).addPreferredGap(ComponentPlacement.UNRELATED).addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(cancelButton).addComponent(renderButton).addComponent(saveDefaultButton)).addContainerGap()));
        layout.linkSize(1, qualityPanel, speedPanel);
        // Sizes the dialog to the preferred sizes of the layout built above.
        this.pack();
    }

    /**
     * Stores the shown preview, recomputes whether it is 16:9, repaints and re-runs
     * updateControlStates because the crop slider depends on the aspect. Example: 1920×1080 gives
     * 1.7778, within 0.01 of 16:9, so the slider stays off; 6000×4000 gives 1.5, so the slider
     * follows the 16:9 box.
     */
    public final void setPreviewImage(BufferedImage bufferedImage) {
        previewImage = bufferedImage;
        previewAspectOk = previewImage == null || Math.abs((float) previewImage.getWidth() / previewImage.getHeight() - 1.7777778F) < 0.01;
        previewPanel.repaint();
        updateControlStates();
    }

    /**
     * Returns the cached image for the file's name. On a first request it stores a placeholder
     * under that name, shows it at once and queues a PreviewLoadWorker with the file and name; it
     * then returns whatever the cache holds, which right after a first request is the placeholder.
     * imageCache must be set, so loadSequence has to run first.
     */
    final BufferedImage loadPreviewImage(File file) {
        String name = file.getName();
        if (imageCache.get(name) == null) {
            BufferedImage image;
            // the acceleration priority 0.555 marks the placeholder until the real preview is loaded
            (image = SolvaZoMain.loadLoadingImage()).setAccelerationPriority(0.555F);
            // paintPreview checks this same priority value to hide the crop outline while the
            // placeholder is shown.
            imageCache.put(file.getName(), image);
            setPreviewImage(image);
            PreviewLoadWorker worker = new PreviewLoadWorker(this, "LOAD.INTERMEDIARY.PREVIEW", file, name);
            taskManager.queue.add(worker);
        }

        return (BufferedImage) imageCache.get(file.getName());
    }

    /**
     * Fills the panel, fits the preview, or a fallback image with a 10% margin when none is set,
     * while keeping its aspect, centres it, then outlines the 16:9 crop. Fitting is by width
     * first, then by height: a 6000×4000 frame in a 300×200 panel becomes 300 wide and 200 high,
     * which already fits in height.
     */
    public final void paintPreview(Graphics2D g2D) {
        int panelW = previewWidth;
        int panelH = previewHeight;
        g2D.setColor(new Color(60, 60, 60));
        g2D.fillRect(0, 0, panelW, panelH);
        BufferedImage image = previewImage;
        float inset = 0.0F;
        if (image == null) {
            image = SolvaZoMain.getPreviewImage();
            inset = 0.1F;
        }

        int width = image.getWidth();
        int height = image.getHeight();
        float aspect = (float) image.getHeight() / (float) image.getWidth();
        if (width > (float) panelW - (float) panelW * inset) {
            width = panelW - (int) ((float) panelW * inset);
            height = (int) ((float) width * aspect);
        }

        if (height > (float) panelH - (float) panelH * inset) {
            height = panelH - (int) ((float) panelH * inset);
            width = (int) ((float) height / aspect);
        }

        if (image != null) {
            // Offset by one pixel and one pixel smaller in each direction, leaving room for the
            // 1-pixel border drawn next.
            g2D.drawImage(image, panelW / 2 - width / 2 + 1, panelH / 2 - height / 2 + 1, width - 1, height - 1, this);
        }

        g2D.setColor(new Color(30, 30, 30));
        g2D.drawRect(0, 0, panelW - 1, panelH - 1);
        int imageWidth = width;
        int imageHeight = height;
        // outline of the 16:9 crop, shifted by the crop slider
        if (this.constrain169Box.isSelected() && this.previewImage != null && !(this.previewImage.getAccelerationPriority() == 0.555F)) {
            // Example with a 300×200 fitted image: the crop is 300/16*9 = 168 high, truncated from
            // 168.75; the offset is (200-168)*(slider-50)/100 - 1, so slider 50 gives -1, 100
            // gives 15 and 0 gives -17 pixels.
            int frameHeight = imageHeight;
            imageHeight = (int) ((float) imageWidth / 16.0F * 9.0F);
            int cropOffset = (int) ((float) (frameHeight - imageHeight) * ((float) this.cropSlider.getValue() - 50.0F) / 100.0F) - 1;
            g2D.setColor(new Color(250, 100, 100, 150));
            Stroke stroke = g2D.getStroke();
            g2D.setStroke(this.cropStroke);
            g2D.drawRect(panelW / 2 - imageWidth / 2 + 2, panelH / 2 - imageHeight / 2 + 2 + cropOffset, imageWidth - 3, imageHeight - 3);
            g2D.setStroke(stroke);
        }

    }

    /**
     * Builds the output path from the folder name and current choices in the order
     * folder_codec-chroma_size_fps_quality, then blur marks, speed, stabilize and demo suffixes,
     * then .mp4 for H.264 or .mov for the other codecs. A leading "LRT_" is dropped. Also records
     * the folder as sequenceDir and lastDir; returns without change for null.
     */
    final void updateOutputName(File sequenceFolder) {
        if (sequenceFolder == null) {
            return;
        }

        String qualityName = "LQ";
        if (this.qualityMediumRadio.isSelected()) {
            qualityName = "MQ";
        } else if (this.qualityHighRadio.isSelected()) {
            qualityName = "HQ";
        } else if (this.qualityVeryHighRadio.isSelected()) {
            qualityName = "VHQ";
        } else if (this.qualityUltraRadio.isSelected()) {
            qualityName = "UHQ";
        } else if (this.qualityLosslessRadio.isSelected()) {
            qualityName = "LOSSLESS";
        }

        String codecName = "h264";
        if (this.proresRadio.isSelected()) {
            codecName = "ProRes";
        } else if (this.h265Radio.isSelected()) {
            codecName = "H265";
        } else if (this.mjpegRadio.isSelected()) {
            codecName = "mjpeg";
        }

        String colorName = "420";
        if (this.chroma422Radio.isSelected()) {
            colorName = "422";
        } else if (this.chroma444Radio.isSelected()) {
            colorName = "444";
        }

        String resolutionName = "1080p";
        if (this.size720Radio.isSelected()) {
            resolutionName = "720p";
        } else if (this.size3kRadio.isSelected()) {
            resolutionName = "3K";
        } else if (this.sizeUhdRadio.isSelected()) {
            resolutionName = "4KUHD";
        } else if (this.size4kRadio.isSelected()) {
            resolutionName = "4K";
        } else if (this.size6kRadio.isSelected()) {
            resolutionName = "6K";
        } else if (this.size8kRadio.isSelected()) {
            resolutionName = "8KUHD";
        } else if (this.sizeSourceRadio.isSelected()) {
            resolutionName = "OriRes";
        }

        String speedSuffix = "";
        if (this.speedCombo.getSelectedIndex() == 0) {
            speedSuffix = "_16xSlow";
        } else if (this.speedCombo.getSelectedIndex() == 1) {
            speedSuffix = "_8xSlow";
        } else if (this.speedCombo.getSelectedIndex() == 2) {
            speedSuffix = "_4xSlow";
        } else if (this.speedCombo.getSelectedIndex() == 3) {
            speedSuffix = "_2xSlow";
        } else if (this.speedCombo.getSelectedIndex() == 5) {
            speedSuffix = "_2xFast";
        } else if (this.speedCombo.getSelectedIndex() == 6) {
            speedSuffix = "_4xFast";
        } else if (this.speedCombo.getSelectedIndex() == 7) {
            speedSuffix = "_8xFast";
        } else if (this.speedCombo.getSelectedIndex() == 8) {
            speedSuffix = "_16xFast";
        }

        // Blur marks are +, ++ or +++ for low, medium and high, added only while motion blur is
        // on.
        String blurName = "+";
        if (this.blurMediumRadio.isSelected()) {
            blurName = "++";
        } else if (this.blurHighRadio.isSelected()) {
            blurName = "+++";
        }

        String blurSuffix = this.motionBlurBox.isSelected() ? blurName : "";
        String stabilizeSuffix = this.stabilizeBox.isSelected() ? "#" : "";
        String demoSuffix = this.copyrightBox.isSelected() ? "_DEMO" : "";
        String fpsName = (String) this.framerateCombo.getSelectedItem();
        // Example: folder LRT_Beach with H.264, 420, 1080p, 29.97, High, medium motion blur and
        // speed index 3 gives LRT_Beach_h264-420_1080p_29.97_HQ++_2xSlow.mp4, then
        // Beach_h264-420_1080p_29.97_HQ++_2xSlow.mp4 once the prefix is removed.
        StringBuilder output = new StringBuilder();
        output.append(sequenceFolder.getName());
        output.append("_");
        output.append(codecName);
        output.append("-");
        output.append(colorName);
        output.append("_");
        output.append(resolutionName);
        output.append("_");
        output.append(fpsName);
        output.append("_");
        output.append(qualityName);
        output.append(blurSuffix);
        output.append(speedSuffix);
        output.append(stabilizeSuffix);
        output.append(demoSuffix);
        String filename;
        if (this.h264Radio.isSelected()) {
            filename = ".mp4";
        } else if (this.h265Radio.isSelected()) {
            filename = ".mov";
        } else {
            filename = ".mov";
        }
        output.append(filename);
        if ((filename = output.toString()).startsWith("LRT_")) {
            filename = filename.substring(4, filename.length());
        }

        // Without an outputFolder the file goes beside the sequence folder, in its parent
        // directory.
        if (outputFolder != null) {
            this.outputPathField.setText(this.outputFolder.getPath() + File.separator + filename);
        } else {
            this.outputPathField.setText(sequenceFolder.getParentFile().getPath() + File.separator + filename);
        }

        this.sequenceDir = sequenceFolder;
        this.lastDir = sequenceFolder;
    }

    /**
     * Shows the output frame size and, when needed, a warning. Width comes from the size radio,
     * with Source using the frame's own width; height keeps the frame's aspect rounded to a
     * multiple of 8, or is width/16*9 while 16:9 is on. The width is also stored in outputWidth.
     */
    public final void updateSizeLabel() {
        if (this.sequenceSize == null) {
            this.sizeLabel.setText(" ");
        } else {
            float aspect = (float) sequenceSize.height / (float) sequenceSize.width;
            int outputWidth = 1920;
            if (this.size720Radio.isSelected()) {
                outputWidth = 1280;
            } else if (this.size3kRadio.isSelected()) {
                outputWidth = 3072;
            } else if (this.sizeUhdRadio.isSelected()) {
                outputWidth = 3840;
            } else if (this.size4kRadio.isSelected()) {
                outputWidth = 4096;
            } else if (this.size6kRadio.isSelected()) {
                outputWidth = 5760;
            } else if (this.size8kRadio.isSelected()) {
                outputWidth = 7680;
            } else if (this.sizeSourceRadio.isSelected()) {
                outputWidth = sequenceSize.width;
            }

            this.outputWidth = outputWidth;
            // height rounded to a multiple of 8
            int scaledHeight;
            // Example: width 1920 and aspect 0.66 give 1267.2; /8 is 158.4, +0.5 is 158.9,
            // truncated to 158, shifted left by 3 gives 1264. With 16:9 on, integer division gives
            // 1920/16*9 = 1080.
            int outputHeight = scaledHeight = (int) (outputWidth * aspect / 8.0F + 0.5) << 3;
            if (this.constrain169Box.isSelected()) {
                outputHeight = outputWidth / 16 * 9;
            }

            this.sizeLabel.setText(outputWidth + " \u00d7 " + (this.constrain169Box.isSelected() ?
                    outputHeight : scaledHeight));
            // The pixel rate uses the constrained or scaled height; for H.264 above 248,832,000
            // pixels per second the level warning shows. Example: 4096×2304 at 30 fps is
            // 283,115,520, over the limit; 1920×1080 at 60 is 124,416,000, under it.
            float fr = Float.parseFloat((String) this.framerateCombo.getSelectedItem());
            int pixelRate = (int) (outputWidth * outputHeight * fr);
            if (this.h264Radio.isSelected() && outputWidth * outputHeight * fr > 2.48832E8F) {
                MainWindow.logger.info("Info: using Level MP4/H.264 Level 5.2 encoding. Older Programs might not be able to play/process this footage. (" + pixelRate + " > 251658240)");
                this.warningLabel.setText(Messages.getString("LEVEL5.1.WARNING"));
                this.warningLabel.setToolTipText(Messages.getString("LEVEL5.1.WARNING.TT"));
            } else if (this.qualityLosslessRadio.isSelected()) {
                MainWindow.logger.info("Info: using lossless encoding. Some tools might not be able to play/process this footage.");
                this.warningLabel.setText(Messages.getString("LOSSLESS.WARNING"));
                this.warningLabel.setToolTipText(Messages.getString("LOSSLESS.WARNING.TT"));
            } else {
                this.warningLabel.setText(" ");
                this.warningLabel.setToolTipText((String) null);
            }

            this.previewPanel.repaint();
        }
    }

    final void updateControlStates() {
        boolean h264 = this.h264Radio.isSelected();
        boolean prores = this.proresRadio.isSelected();
        boolean h265 = this.h265Radio.isSelected();
        boolean mjpeg = this.mjpegRadio.isSelected();
        // With wide gamut for H.264 off, H.264 keeps wide gamut enabled only for a TIFF sequence
        // whose profile mentions Adobe; otherwise standard is selected and wide disabled. Other
        // codecs re-enable wide and select it for an Adobe profile.
        if (!SolvaZoMain.wideGamutH264 && h264) {
            if (this.colorProfile != null && this.colorProfile.toLowerCase().contains("adobe") && this.sequenceFormat != null && this.sequenceFormat.toLowerCase().contains("tif")) {
                if (this.gamutStandardRadio.isSelected()) {
                    this.gamutWideRadio.isSelected();
                }

                this.gamutWideRadio.setEnabled(true);
            } else {
                if (!this.gamutStandardRadio.isSelected()) {
                    this.gamutStandardRadio.setSelected(true);
                }

                this.gamutWideRadio.setEnabled(false);
            }
        } else {
            if (!this.gamutWideRadio.isEnabled()) {
                this.gamutWideRadio.setEnabled(true);
            }

            if (this.colorProfile != null && this.colorProfile.toLowerCase().contains("adobe") && !this.gamutWideRadio.isSelected()) {
                this.gamutWideRadio.setSelected(true);
            }
        }

        // 6K, 8K and source sizes and 422/444 chroma are open to ProRes, MJPEG and H.265 only,
        // while 420 is closed to ProRes and MJPEG.
        this.size6kRadio.setEnabled(prores || mjpeg || h265);
        this.size8kRadio.setEnabled(prores || mjpeg || h265);
        this.sizeSourceRadio.setEnabled(prores || mjpeg || h265);
        this.chroma444Radio.setEnabled(prores || h265 || mjpeg);
        this.chroma422Radio.setEnabled(prores || h265 || mjpeg);
        this.chroma420Radio.setEnabled(!prores && !mjpeg);
        // Selections left on a now-closed option are moved: ProRes and MJPEG move 420 to 422;
        // H.264 moves lossless to High, 6K, 8K or source to 4K, and 422 or 444 to 420; H.265 needs
        // no move. Selecting a radio in its ButtonGroup deselects the others.
        if (prores) {
            if (this.chroma420Radio.isSelected() && !this.chroma422Radio.isSelected()) {
                this.chroma422Radio.setSelected(true);
            }
        } else if (!h265) {
            if (mjpeg) {
                if (this.chroma420Radio.isSelected() && !this.chroma422Radio.isSelected()) {
                    this.chroma422Radio.setSelected(true);
                }
            } else {
                if (this.qualityLosslessRadio.isSelected() && !this.qualityHighRadio.isSelected()) {
                    this.qualityHighRadio.setSelected(true);
                }

                if ((this.sizeSourceRadio.isSelected() || this.size6kRadio.isSelected() || this.size8kRadio.isSelected()) && !this.size4kRadio.isSelected()) {
                    this.size4kRadio.setSelected(true);
                }

                if ((this.chroma422Radio.isSelected() || this.chroma444Radio.isSelected()) && !this.chroma420Radio.isSelected()) {
                    this.chroma420Radio.setSelected(true);
                }
            }
        }

        this.blurLowRadio.setEnabled(this.motionBlurBox.isSelected());
        this.blurMediumRadio.setEnabled(this.motionBlurBox.isSelected() && SolvaZoMain.license.isCommercial());
        this.blurHighRadio.setEnabled(this.motionBlurBox.isSelected() && SolvaZoMain.license.isCommercial());
        this.copyrightText.setEnabled(this.copyrightBox.isSelected());
        // The crop slider matters only for a loaded preview that is not 16:9 while 16:9 output is
        // on; otherwise it is disabled.
        if (this.previewImage != null && !this.previewAspectOk) {
            this.cropSlider.setEnabled(this.constrain169Box.isSelected());
        } else {
            this.cropSlider.setEnabled(false);
        }

    }

    final void updateCodecStates() {
        if (SolvaZoMain.license.isLicensed()) {
            boolean prores = this.proresRadio.isSelected();
            boolean h265 = this.h265Radio.isSelected();
            boolean mjpeg = this.mjpegRadio.isSelected();
            if (SolvaZoMain.license.isCommercial()) {
                this.proresRadio.setEnabled(true);
                this.h265Radio.setEnabled(true);
                this.size3kRadio.setEnabled(true);
                this.sizeUhdRadio.setEnabled(true);
                this.size4kRadio.setEnabled(true);
                this.size6kRadio.setEnabled(prores || h265 || mjpeg);
                this.size8kRadio.setEnabled(prores || h265 || mjpeg);
                this.sizeSourceRadio.setEnabled(prores || h265 || mjpeg);
                this.qualityVeryHighRadio.setEnabled(true);
                this.qualityUltraRadio.setEnabled(true);
                this.qualityLosslessRadio.setEnabled(!prores);
                this.motionBlurBox.setEnabled(true);
                this.blurLowRadio.setEnabled(this.motionBlurBox.isSelected());
                this.blurMediumRadio.setEnabled(this.motionBlurBox.isSelected());
                this.blurHighRadio.setEnabled(this.motionBlurBox.isSelected());
                this.sharpenBox.setEnabled(true);
                this.copyrightBox.setEnabled(true);
                this.commercialLabel.setVisible(false);
                this.timestampBox.setEnabled(true);
            } else {
                this.proresRadio.setEnabled(false);
                // The codec flags were read before any change, so a stored ProRes, H.265 or MJPEG
                // choice moves to H.264 here.
                if (prores) {
                    this.h264Radio.setSelected(true);
                }

                this.h265Radio.setEnabled(false);
                if (h265) {
                    this.h264Radio.setSelected(true);
                }

                this.mjpegRadio.setEnabled(false);
                if (mjpeg) {
                    this.h264Radio.setSelected(true);
                }

                this.size3kRadio.setEnabled(true);
                this.sizeUhdRadio.setEnabled(true);
                this.size4kRadio.setEnabled(true);
                this.size6kRadio.setEnabled(false);
                if (this.size6kRadio.isSelected()) {
                    this.size4kRadio.setSelected(true);
                }

                this.size8kRadio.setEnabled(false);
                if (this.size8kRadio.isSelected()) {
                    this.size4kRadio.setSelected(true);
                }

                this.sizeSourceRadio.setEnabled(false);
                if (this.sizeSourceRadio.isSelected()) {
                    this.size4kRadio.setSelected(true);
                }

                this.qualityVeryHighRadio.setEnabled(true);
                this.qualityUltraRadio.setEnabled(true);
                this.qualityLosslessRadio.setEnabled(false);
                if (this.qualityLosslessRadio.isSelected()) {
                    this.qualityUltraRadio.setSelected(true);
                }

                this.chroma422Radio.setEnabled(false);
                if (this.chroma422Radio.isSelected()) {
                    this.chroma420Radio.setSelected(true);
                }

                this.chroma444Radio.setEnabled(false);
                if (this.chroma444Radio.isSelected()) {
                    this.chroma420Radio.setSelected(true);
                }

                this.motionBlurBox.setEnabled(true);
                this.blurLowRadio.setEnabled(this.motionBlurBox.isSelected());
                // Low becomes the chosen level whether or not motion blur is on, since medium and
                // high are disabled in this tier.
                this.blurLowRadio.setSelected(true);
                this.blurMediumRadio.setEnabled(false);
                this.blurHighRadio.setEnabled(false);
                this.sharpenBox.setEnabled(true);
                this.copyrightBox.setEnabled(false);
                this.copyrightBox.setSelected(false);
                this.copyrightText.setEnabled(false);
                this.commercialLabel.setVisible(true);
                this.timestampBox.setEnabled(false);
                // The note explains the "**" marker; the unlicensed branch below explains "*" as
                // well.
                this.commercialLabel.setText("**) " + Messages.getString("COMMERCIAL.ONLY"));
            }
        } else {
            this.proresRadio.setEnabled(false);
            if (this.proresRadio.isSelected()) {
                this.h264Radio.setSelected(true);
            }

            this.h265Radio.setEnabled(false);
            if (this.h265Radio.isSelected()) {
                this.h264Radio.setSelected(true);
            }

            this.mjpegRadio.setEnabled(false);
            if (this.mjpegRadio.isSelected()) {
                this.h264Radio.setSelected(true);
            }

            this.size3kRadio.setEnabled(false);
            if (this.size3kRadio.isSelected()) {
                this.size1080Radio.setSelected(true);
            }

            this.sizeUhdRadio.setEnabled(false);
            if (this.sizeUhdRadio.isSelected()) {
                this.size1080Radio.setSelected(true);
            }

            this.size4kRadio.setEnabled(false);
            if (this.size4kRadio.isSelected()) {
                this.size1080Radio.setSelected(true);
            }

            this.size6kRadio.setEnabled(false);
            if (this.size6kRadio.isSelected()) {
                this.size1080Radio.setSelected(true);
            }

            this.size8kRadio.setEnabled(false);
            if (this.size8kRadio.isSelected()) {
                this.size1080Radio.setSelected(true);
            }

            this.sizeSourceRadio.setEnabled(false);
            if (this.sizeSourceRadio.isSelected()) {
                this.size1080Radio.setSelected(true);
            }

            this.qualityVeryHighRadio.setEnabled(false);
            if (this.qualityVeryHighRadio.isSelected()) {
                this.qualityHighRadio.setSelected(true);
            }

            this.qualityUltraRadio.setEnabled(false);
            if (this.qualityUltraRadio.isSelected()) {
                this.qualityHighRadio.setSelected(true);
            }

            this.qualityLosslessRadio.setEnabled(false);
            if (this.qualityLosslessRadio.isSelected()) {
                this.qualityHighRadio.setSelected(true);
            }

            this.chroma422Radio.setEnabled(false);
            if (this.chroma422Radio.isSelected()) {
                this.chroma420Radio.setSelected(true);
            }

            this.chroma444Radio.setEnabled(false);
            if (this.chroma444Radio.isSelected()) {
                this.chroma420Radio.setSelected(true);
            }

            this.motionBlurBox.setEnabled(false);
            this.motionBlurBox.setSelected(false);
            this.blurLowRadio.setEnabled(false);
            this.blurMediumRadio.setEnabled(false);
            this.blurHighRadio.setEnabled(false);
            this.sharpenBox.setEnabled(false);
            this.sharpenBox.setSelected(false);
            this.copyrightBox.setEnabled(false);
            this.copyrightBox.setSelected(false);
            this.copyrightText.setEnabled(false);
            this.commercialLabel.setVisible(true);
            this.timestampBox.setEnabled(false);
            this.commercialLabel.setText("*) " + Messages.getString("LICENSE.REQUIRED") + " **) " + Messages.getString("COMMERCIAL.ONLY"));
        }
    }

    /**
     * Copies the current choices into the global render defaults in SolvaZoMain, using the
     * same encodings the constructor reads.
     */
    final void saveRenderSettings() {
        SolvaZoMain.getInstance();
        String encoder = "h264";
        if (this.proresRadio.isSelected()) {
            encoder = "ProRes";
        } else if (this.h265Radio.isSelected()) {
            encoder = "H265";
        } else if (this.mjpegRadio.isSelected()) {
            encoder = "mjpeg";
        }

        String colorSpace = "420";
        if (this.chroma422Radio.isSelected()) {
            colorSpace = "422";
        } else if (this.chroma444Radio.isSelected()) {
            colorSpace = "444";
        }

        // Gamut code 1 is wide, 0 standard, as the constructor reads it back.
        int gamut = this.gamutWideRadio.isSelected() ? 1 : 0;
        int resolution = 1920;
        if (this.size720Radio.isSelected()) {
            resolution = 1280;
        } else if (this.size3kRadio.isSelected()) {
            resolution = 3072;
        } else if (this.sizeUhdRadio.isSelected()) {
            resolution = 3840;
        } else if (this.size4kRadio.isSelected()) {
            resolution = 4096;
        } else if (this.size6kRadio.isSelected()) {
            resolution = 5760;
        } else if (this.size8kRadio.isSelected()) {
            resolution = 7680;
        } else if (this.sizeSourceRadio.isSelected()) {
            // -1 marks source resolution; it also goes into outputWidth, and the constructor maps
            // it back to the Source radio.
            resolution = -1;
        }

        this.outputWidth = resolution;
        // Quality code: 0 low, 1 medium, 2 high, 3 very high, 4 ultra, 5 lossless, the codes the
        // constructor maps back to radios.
        int reserve = 1;
        if (this.qualityLowRadio.isSelected()) {
            reserve = 0;
        } else if (this.qualityHighRadio.isSelected()) {
            reserve = 2;
        } else if (this.qualityVeryHighRadio.isSelected()) {
            reserve = 3;
        } else if (this.qualityUltraRadio.isSelected()) {
            reserve = 4;
        } else if (this.qualityLosslessRadio.isSelected()) {
            reserve = 5;
        }

        // The switch covers all nine combo entries; the initial 29.97 stays only when no entry is
        // selected.
        String framerate = "29.97";
        switch (this.framerateCombo.getSelectedIndex()) {
            case 0:
                framerate = "23.976";
                break;
            case 1:
                framerate = "24";
                break;
            case 2:
                framerate = "25";
                break;
            case 3:
                framerate = "29.97";
                break;
            case 4:
                framerate = "30";
                break;
            case 5:
                framerate = "48";
                break;
            case 6:
                framerate = "50";
                break;
            case 7:
                framerate = "59.94";
                break;
            case 8:
                framerate = "60";
        }

        float speed = 1.0F;
        switch (this.speedCombo.getSelectedIndex()) {
            case 0:
                speed = 0.0625F;
                break;
            case 1:
                speed = 0.125F;
                break;
            case 2:
                speed = 0.25F;
                break;
            case 3:
                speed = 0.5F;
                break;
            case 4:
                speed = 1.0F;
                break;
            case 5:
                speed = 2.0F;
                break;
            case 6:
                speed = 4.0F;
                break;
            case 7:
                speed = 8.0F;
                break;
            case 8:
                speed = 16.0F;
        }

        boolean deleteTemp = this.deleteTempBox.isSelected();
        boolean constrain169 = this.constrain169Box.isSelected();
        SolvaZoMain.renderEncoder = encoder;
        SolvaZoMain.renderResolution = this.outputWidth;
        SolvaZoMain.renderQuality = reserve;
        SolvaZoMain.renderFrameRate = framerate;
        SolvaZoMain.renderColorSpace = colorSpace;
        SolvaZoMain.renderGamut = gamut;
        SolvaZoMain.renderDeleteTemp = deleteTemp;
        SolvaZoMain.renderConstrain16to9 = constrain169;
        SolvaZoMain.renderSpeed = speed;
        SolvaZoMain.renderMotionBlur = this.motionBlurBox.isSelected();
        SolvaZoMain.renderStabilization = this.stabilizeBox.isSelected();
        SolvaZoMain.copyrightEnabled = this.copyrightBox.isSelected();
        SolvaZoMain.copyrightText = this.copyrightText.getText();
        SolvaZoMain.renderTimeOverlay = this.timestampBox.isSelected();
        SolvaZoMain.renderOption = this.stabilizeTripodRadio.isSelected();
        SolvaZoMain.renderSharpen = this.sharpenBox.isSelected();
        SolvaZoMain.renderReveal = this.openInBox.isSelected();
        // Blur codes 3, 10 and 5 match those the constructor and loadSequence read.
        if (this.blurLowRadio.isSelected()) {
            SolvaZoMain.renderBlurLevel = 3;
        } else if (this.blurHighRadio.isSelected()) {
            SolvaZoMain.renderBlurLevel = 10;
        } else {
            SolvaZoMain.renderBlurLevel = 5;
        }

    }

    /**
     * Starts a render of the loaded folder. Queued tasks except the last are cancelled, license
     * limits are reapplied, the choices become the global defaults and the folder's overrides are
     * saved, then everything goes to VideoRenderer.startRender. It needs sequenceSize, which
     * loadSequence sets for any folder with frames; without an existing sequenceDir nothing
     * happens.
     */
    private void onRenderAction(ActionEvent e) {
        taskManager.cancelExceptLast();
        this.updateCodecStates();
        if (this.sequenceDir != null && this.sequenceDir.exists()) {
            String outputFile = this.outputPathField.getText();
            this.saveRenderSettings();
            this.saveSettings();
            float aspect = (float) this.sequenceSize.height / (float) this.sequenceSize.width;
            // Same multiple-of-8 height rounding as updateSizeLabel, using the outputWidth that
            // saveRenderSettings has just set.
            int outputHeight = (int) ((float) this.outputWidth * aspect / 8.0F + 0.5) << 3;
            SolvaZoMain.getInstance();
            String originalPath = null;
            // originalPath from the folder's settings is passed on only while that path still
            // exists, otherwise null.
            if (this.sequenceSettings != null && (originalPath = this.sequenceSettings.getProperty("originalPath")) != null && !(new File(originalPath)).exists()) {
                originalPath = null;
            }

            // The crop slider value goes over raw, 0 to 100 with 50 as centre, the same scale
            // paintPreview uses for the outline.
            this.renderer.startRender(this.sequenceDir, outputFile, SolvaZoMain.renderEncoder, SolvaZoMain.renderResolution, SolvaZoMain.renderQuality, SolvaZoMain.renderFrameRate, SolvaZoMain.renderColorSpace, SolvaZoMain.renderGamut, SolvaZoMain.renderDeleteTemp, outputHeight, SolvaZoMain.renderConstrain16to9, this.cropSlider.getValue(), SolvaZoMain.renderSpeed, SolvaZoMain.renderMotionBlur, SolvaZoMain.renderStabilization, SolvaZoMain.copyrightEnabled, SolvaZoMain.copyrightText, SolvaZoMain.renderSharpen, SolvaZoMain.renderBlurLevel, SolvaZoMain.renderTimeOverlay, false, originalPath);
            // keep the dialog open when the menu shortcut key or shift is held
            if ((e.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) == 0 && (e.getModifiers() & ActionEvent.SHIFT_MASK) == 0) {
                this.setVisible(false);
            }

        }
    }

    /**
     * Hides the dialog and cancels every task on the shared queue.
     */
    static void cancel(RenderDialog dialog) {
        dialog.setVisible(false);
        taskManager.cancelAll();
    }

    /**
     * Static entry that runs the private onRenderAction for the given dialog.
     */
    static void render(RenderDialog dialog, ActionEvent event) {
        dialog.onRenderAction(event);
    }

    /**
     * Refreshes size label, output name and control states after an option change. Switching a
     * radio or combo fires a deselect and a select event and only the select triggers the refresh,
     * so one switch refreshes once; a check box fires one event per toggle, so both states
     * refresh.
     */
    static void optionItemChanged(RenderDialog dialog, ItemEvent event) {
        boolean update = false;
        if (event.getSource() instanceof JCheckBox) {
            update = true;
        }
        if (event.getSource() instanceof JComboBox && event.getStateChange() != ItemEvent.DESELECTED) {
            update = true;
        }
        if (event.getSource() instanceof JRadioButton && event.getStateChange() != ItemEvent.DESELECTED) {
            update = true;
        }
        if (update) {
            dialog.updateSizeLabel();
            dialog.updateOutputName(dialog.sequenceDir);
            dialog.updateControlStates();
        }
    }

    /**
     * Lets the user pick one or more frame folders. The current folder's overrides are saved
     * first, the chooser opens on the current folder or lastDir, and it is created once and then
     * reused. One chosen folder is loaded; several are, after confirmation, each loaded and
     * rendered in turn before the dialog closes.
     */
    static void chooseSequence(RenderDialog dialog) {
        SwingUtilities.invokeLater(new BusyCursorTask(dialog));
        taskManager.cancelExceptLast();
        if (dialog.sequenceSettings != null) {
            dialog.saveSettings();
        }
        File file;
        if ((file = dialog.sequenceDir) == null) {
            file = dialog.lastDir;
        }
        if (dialog.fileChooser == null) {
            dialog.fileChooser = new DirectoryChooserDialog(Messages.getString("CHOOSE.PATH.WITH.IMAGE.SEQUENCE"), dialog, file);
            dialog.fileChooser.setLocationRelativeTo(dialog.chooseButton);
            dialog.fileChooser.setModal(true);
        }
        dialog.fileChooser.setVisible(true);
        SwingUtilities.invokeLater(new ResetCursorTask(dialog));
        // A result of -1 leaves the current sequence as it is.
        if (dialog.fileChooser.getDialogResult() != -1) {
            SolvaZoMain.log.debug("Loading " + dialog.fileChooser.getSelectedFile());
            if (dialog.fileChooser.getSelectedFiles().length > 1) {
                // Option 0 is the first button, YES, and only it starts the batch; answering NO or
                // closing the prompt falls through without loading anything.
                if (HtmlDialogs.showHtmlOptions(dialog,
                        "<html>" + Messages.getString("SELECTING.MULTIPLE.FILES") + "<br><br>"
                                + dialog.fileChooser.getSelectedFiles().length + " "
                                + Messages.getString("SEQUENCES.WILL.BE.RENDERED") + "<br><em>"
                                + Messages.getString("ARE.YOU.SURE") + "</em></html>",
                        Messages.getString("RENDER.MULTIPLE.FILES"), 0, 3,
                        new String[]{Messages.getString("YES"), Messages.getString("NO")}, Messages.getString("NO")) == 0) {
                    // Each folder is loaded and then rendered before the next; event id 1001 is
                    // ActionEvent.ACTION_PERFORMED. A folder without frames leaves sequenceDir
                    // null, so its render call does nothing.
                    for (int i = 0; i < dialog.fileChooser.getSelectedFiles().length; i++) {
                        dialog.loadSequence(dialog.fileChooser.getSelectedFiles()[i]);
                        // shift modifier keeps the dialog open between the renders
                        dialog.onRenderAction(new ActionEvent(dialog, 1001, "", 1));
                    }
                    // After the batch the path field is cleared and the dialog hidden.
                    dialog.sequencePathField.setText("");
                    dialog.setVisible(false);
                    return;
                }
            } else if (dialog.fileChooser.getSelectedFile() != null) {
                dialog.loadSequence(dialog.fileChooser.getSelectedFile());
            }
        }
    }

    /**
     * Stores the current choices as global defaults and as this folder's overrides; as with
     * rendering, the dialog stays open while the menu shortcut key or Shift is held.
     */
    static void saveDefaults(RenderDialog dialog, ActionEvent event) {
        dialog.saveRenderSettings();
        dialog.saveSettings();
        if ((event.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) == 0
                && (event.getModifiers() & ActionEvent.SHIFT_MASK) == 0) {
            dialog.setVisible(false);
        }
    }

    /**
     * Refresh for changes that can hit license limits, such as a codec switch; the license pass
     * runs last so its limits win.
     */
    static void refreshAllStates(RenderDialog dialog) {
        dialog.updateOutputName(dialog.sequenceDir);
        dialog.updateControlStates();
        dialog.updateCodecStates();
    }

    /**
     * Same refresh without the license pass.
     */
    static void refreshStates(RenderDialog dialog) {
        dialog.updateOutputName(dialog.sequenceDir);
        dialog.updateControlStates();
    }

    static void copyrightToggled(RenderDialog dialog) {
        dialog.copyrightText.setEnabled(dialog.copyrightBox.isSelected());
        dialog.updateOutputName(dialog.sequenceDir);
    }

    /**
     * Loads the frame at the slider position only once dragging ends, not for each intermediate
     * value; the range 0 to count-1 set in loadSequence keeps the index inside sequenceFiles.
     */
    static void frameSliderChanged(RenderDialog dialog, ChangeEvent event) {
        JSlider source = (JSlider) event.getSource();
        if (dialog.frameSlider.getValue() >= 0 && !source.getValueIsAdjusting() && dialog.sequenceFiles.length != 0) {
            BufferedImage image = dialog.loadPreviewImage(dialog.sequenceFiles[dialog.frameSlider.getValue()]);
            SwingUtilities.invokeLater(new ImageUpdateTask(dialog, image));
        }
    }
}
