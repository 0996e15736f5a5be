/*
 * Builds a single stripe composite from a folder of image files inside a modal Swing dialog.
 * Choosing a folder goes through chooseSequence into loadSequence. loadSequence lists and sorts
 * the files, reads the frame size, proposes an output path and starts a background preview job.
 * Every slider change ends in updateCounts, which derives the stripe count and stripe width and
 * enables the create button. renderComposite draws both the preview and the final image: it picks
 * evenly spaced frames, uses the first as the base and overlays each later one from its stripe
 * offset, optionally fading its leading edge. startComposite queues a CompositeWorker and stores
 * the dialog's settings in SolvaZoMain, and saveComposite writes the full-size result as a JPEG.
 */
package app.composite;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

import app.io.DirectoryChooserDialog;
import app.io.NamedWorker;
import app.io.HtmlDialogs;
import app.io.ThumbnailReader;
import com.drew.imaging.iw8hKvpp;
import solvazo.FontScale;
import solvazo.SolvaZoMain;
import solvazo.MainWindow;
import solvazo.Messages;
import solvazo.photo.SequenceFileFilter;
import solvazo.photo.PhotoSettings;

/**
 * Modal dialog that builds one still image from a photo sequence by laying frames side by side as
 * stripes. Each later frame is drawn from its stripe offset to the far edge, so it covers the
 * stripes of earlier frames except its own, and the last frame fills the remainder. Settings are
 * read from and written back to the SolvaZoMain static fields.
 */
public final class CompositeDialog extends JDialog {
    /**
     * Created on the first chooseSequence call and reused after that, so the folder chooser is
     * built and positioned only once per dialog.
     */
    DirectoryChooserDialog chooser = null;
    MainWindow mainWindow = null;
    /**
     * Starting folder for the chooser while no sequence is loaded; taken once from
     * SolvaZoMain.renderLastPath when the dialog is constructed.
     */
    File defaultDir = new File(SolvaZoMain.renderLastPath);
    /**
     * Folder of the loaded sequence, or null when none is loaded; updateCounts also resets it to
     * null when no usable sequence is present, and createButton is enabled only while it is
     * non-null.
     */
    File sequenceDir = null;
    /**
     * Photo files of the loaded sequence, sorted by name when loaded. This is null
     * whenever no usable sequence is loaded, and updateCounts relies on that.
     */
    File[] sequenceFiles = null;
    /**
     * Width and height of the first sorted file; saveComposite passes these to renderComposite as
     * the target size, and updateCounts converts the crop percentages to pixels with them.
     */
    Dimension imageSize = null;
    /**
     * Number of stripes, recomputed by updateCounts as the smaller of the stripes slider value and
     * the number of frames kept after trimming; renderComposite loops this many times and spaces
     * the picked frames by it.
     */
    int frameCount = 0;
    /**
     * Stripe size in pixels shown in the dialog; once updateCounts has run with a loaded sequence
     * it is at least 1.
     */
    int stripeWidth = 0;
    /**
     * Pixel offset of the crop start, stored by updateCounts; renderComposite computes its own
     * local value of the same name instead of reading this one.
     */
    private int transitionWidth = 0;
    /**
     * Image drawn by paintPreview; while it is null the placeholder from
     * SolvaZoMain.getPreviewImage is shown instead.
     */
    public BufferedImage previewImage;
    /**
     * Supplies each frame to renderComposite, asked for at the target size; a result of any other
     * size is rescaled there.
     */
    private ThumbnailReader imageLoader = new ThumbnailReader();
    /**
     * Fixed preview area in pixels, scaled through FontScale; the constructor pins previewPanel to
     * it and paintPreview fits the image into this area, not into the panel's actual bounds.
     */
    final int previewWidth = FontScale.getInstance().scaleIntByFactor(450, 0.5f);
    final int previewHeight = FontScale.getInstance().scaleIntByFactor(300, 0.5f);
    /**
     * Background job rendering the preview; reloadPreview replaces it on each call and closeDialog
     * cancels it if it has not finished.
     */
    NamedWorker previewJob;
    /**
     * Checked by renderComposite in preview mode; reloadPreview and closeDialog set it to false
     * when they cancel previewJob, which makes a render still in its loop hide the progress bar
     * and drop its result.
     */
    boolean previewRunning = false;

    /**
     * Opens modal over the main window. initComponents must run first because every statement
     * after it configures components that method creates; the stored SolvaZoMain settings are then
     * applied to the controls.
     */
    public CompositeDialog(MainWindow aMainWindow) {
        super(aMainWindow, true);
        mainWindow = aMainWindow;
        initComponents();

        // ImageIO's stream cache is turned off, so image streams are buffered in memory rather
        // than in temporary files.
        ImageIO.setUseCache(false);

        // This replaces the cancel button created in initComponents: that one keeps its place in
        // the bottom row of the layout and its close listener, while from here on the field refers
        // to this icon button placed beside the progress bar.
        cancelButton = new JButton(aMainWindow.iconSet.cancelProgressIcon);
        cancelButton.setBorder(null);
        cancelButton.addActionListener(new CancelActionListener(this));

        // progress bar
        progressBar.setStringPainted(true);
        // Painting an empty string keeps the bar from showing its default percentage text while
        // still reserving room for text.
        progressBar.setString("");
        progressBar.setFont(progressBar.getFont().deriveFont(FontScale.getInstance().getTinyFontSize()));

        // A vertical box with glue above and below centres the row holding the progress bar and
        // its cancel button inside the progress panel.
        Box pBox = Box.createVerticalBox();
        pBox.setBorder(BorderFactory.createEmptyBorder(0, FontScale.getInstance().scaleInt(5),
                                                       FontScale.getInstance().scaleInt(10), FontScale.getInstance().scaleInt(5)));
        pBox.add(Box.createVerticalGlue());
        pBox.add(Box.createVerticalStrut(FontScale.getInstance().scaleInt(5)));

        Box hBox = Box.createHorizontalBox();
        // A Swing component has only one parent, so adding the bar here removes it from
        // progressPanel, where initComponents placed it.
        hBox.add(progressBar);
        hBox.add(cancelButton);
        pBox.add(hBox);

        pBox.add(Box.createVerticalGlue());
        progressPanel.setVisible(false);
        // Putting the box in the CENTER slot replaces whatever BorderLayout held there; the panel
        // stays hidden until renderComposite shows it for a preview.
        progressPanel.add(pBox, BorderLayout.CENTER);

        // other values
        openInCheckBox.setText(Messages.getString("OPEN.IN") + " " + (SolvaZoMain.isWindows ? "Explorer" : "Finder"));
        // The label set just above names the platform's file manager according to
        // SolvaZoMain.isWindows; the checkbox states themselves come from the stored settings.
        openInCheckBox.setSelected(SolvaZoMain.renderReveal);
        overwriteCheckBox.setSelected(SolvaZoMain.compositeOverwrite);

        // Any stored direction other than "vertical", in any letter case, keeps the horizontal
        // selection made in initComponents.
        if (SolvaZoMain.compositeDirection.equalsIgnoreCase("vertical")) {
            verticalRadio.setSelected(true);
        }

        invertCheckBox.setSelected(SolvaZoMain.compositeInvert);
        fadeSlider.setValue(SolvaZoMain.compositeTransition);
        // JSlider clamps each value into the slider's range, so a stored stripe count above the
        // 200 maximum set in initComponents comes back as 200, and the transition stays within 0
        // to 100.
        stripesSlider.setValue(SolvaZoMain.compositeStripes);

        this.mainWindow = aMainWindow;
        // Setting preferred, minimum, maximum and current size to the same value pins the preview
        // panel at previewWidth by previewHeight under GroupLayout.
        previewPanel.setPreferredSize(new Dimension(previewWidth, previewHeight));
        previewPanel.setMinimumSize(new Dimension(previewWidth, previewHeight));
        previewPanel.setMaximumSize(new Dimension(previewWidth, previewHeight));
        previewPanel.setSize(new Dimension(previewWidth, previewHeight));
    }

    /**
     * Turns the sequence-dependent controls on or off together. The step buttons beside the
     * sliders and the cancel buttons are not in this list and keep their state; chooseButton is in
     * it, so a caller that disables everything must re-enable it to let the user pick another
     * folder.
     */
    private void setControlsEnabled(boolean isEnabled) {
        previewButton.setEnabled(isEnabled);
        stripesLabel.setEnabled(isEnabled);
        directionLabel.setEnabled(isEnabled);
        transitionLabel.setEnabled(isEnabled);
        freezeLabel.setEnabled(isEnabled);
        cropEndValue.setEnabled(isEnabled);
        cropStartValue.setEnabled(isEnabled);
        startValue.setEnabled(isEnabled);
        endValue.setEnabled(isEnabled);
        removeFramesLabel.setEnabled(isEnabled);
        stripesSlider.setEnabled(isEnabled);
        fadeSlider.setEnabled(isEnabled);
        startSlider.setEnabled(isEnabled);
        endSlider.setEnabled(isEnabled);
        cropStartSlider.setEnabled(isEnabled);
        cropEndSlider.setEnabled(isEnabled);
        horizontalRadio.setEnabled(isEnabled);
        verticalRadio.setEnabled(isEnabled);
        invertCheckBox.setEnabled(isEnabled);
        createButton.setEnabled(isEnabled);
        openInCheckBox.setEnabled(isEnabled);
        overwriteCheckBox.setEnabled(isEnabled);
        chooseButton.setEnabled(isEnabled);
    }

    /**
     * Makes a folder the current sequence, or clears the dialog when the folder is null or holds
     * no files accepted by SequenceFileFilter. Both paths end in updateCounts, which then derives
     * the counts from the new state or disables the create button.
     */
    void loadSequence(File aSequenceDir) {
        sequenceDir = aSequenceDir;

        MainWindow.logger.debug("Loading dimensions for first file...");

        // The listing is assigned inside the condition, so sequenceFiles holds it whenever the
        // folder is non-null; the else branch sets it back to null.
        if ((sequenceDir != null)
                && ((sequenceFiles = sequenceDir.listFiles(SequenceFileFilter.getFilter())).length > 0)) {
            // The start/end trim is cut from this array, so it must already be in frame order.
            Arrays.sort(sequenceFiles);
            // The size of the first file stands for the whole sequence; every later frame is
            // scaled to it when its size differs.
            imageSize = iw8hKvpp.MIh4MPgN(sequenceFiles[0]);
            dimensionsValue.setText(imageSize.width + " x " + imageSize.height + " px");

            inputField.setText(sequenceDir.getPath());

            // The output name is the folder name plus "_comp.jpg" with a leading "LRT_" removed,
            // placed in the folder's parent: a folder /photos/LRT_dusk gives
            // /photos/dusk_comp.jpg, and /photos/dusk gives the same path.
            String lName = sequenceDir.getName() + "_comp.jpg";

            if (lName.startsWith("LRT_")) {
                lName = lName.substring(4, lName.length());
            }

            outputField.setText(aSequenceDir.getParentFile().getPath() + File.separator + lName);

            // The stripe count cannot exceed the file count or 200: 350 files give a maximum of
            // 200, 36 files give 36, and JSlider lowers the current value if it now lies above the
            // new maximum.
            if (sequenceFiles.length > 200) {
                stripesSlider.setMaximum(200);
            } else {
                stripesSlider.setMaximum(sequenceFiles.length);
            }

            // A new preview job is started for the freshly loaded folder; reloadPreview first
            // cancels a previous job still marked as running.
            reloadPreview();

            setControlsEnabled(true);
        } else {
            MainWindow.logger.debug("Could not load sequence for compositiona.");
            // On failure every control except chooseButton is disabled, and all sequence fields
            // and displayed values are reset so nothing from an earlier folder remains shown.
            setControlsEnabled(false);
            chooseButton.setEnabled(true);
            sequenceFiles = null;
            imageSize = null;
            inputField.setText("");
            dimensionsValue.setText("n/a");
            countValue.setText("n/a");
            stripeWidthValue.setText("n/a");
            outputField.setText("");
            sequenceDir = null;
        }

        updateCounts();
    }

    /**
     * Queues a CompositeWorker on the main window's batch queue, keeps it as
     * mainWindow.renderWorker, and copies the current controls into the SolvaZoMain settings that
     * the constructor reads the next time the dialog opens. chooseSequence calls this with a
     * synthetic Shift event to queue several folders in a row.
     */
    private void startComposite(ActionEvent evt) {
        mainWindow.renderWorker = new CompositeWorker(this, "COMPOSITE");
        MainWindow.batchQueue.queue.add(mainWindow.renderWorker);

        SolvaZoMain.compositeOverwrite = overwriteCheckBox.isSelected();
        SolvaZoMain.compositeDirection = horizontalRadio.isSelected() ? "horizontal" : "vertical";
        SolvaZoMain.compositeInvert = invertCheckBox.isSelected();
        SolvaZoMain.compositeTransition = fadeSlider.getValue();
        SolvaZoMain.compositeStripes = stripesSlider.getValue();
        SolvaZoMain.renderReveal = openInCheckBox.isSelected();

        // holding the menu shortcut key or Shift keeps the dialog open
        if (((evt.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) == 0)
                && ((evt.getModifiers() & ActionEvent.SHIFT_MASK) == 0)) {
            setVisible(false);
        }
    }

    /**
     * Renders the composite at the full frame size with batch progress and writes it as a JPEG to
     * the path in outputField. It returns the file used, or null when rendering yields no image or
     * anything throws while rendering or choosing the name; a failed write is only logged.
     */
    public final File saveComposite(File[] aFiles) {
        File result = null;

        try {
            result = new File(outputField.getText());
            // The loaded frame size is the target, so the composite has the resolution of the
            // first file of the sequence.
            BufferedImage renderComposite = renderComposite(aFiles, false, imageSize.width, imageSize.height);

            if (renderComposite == null) {
                return null;
            }

            // Without overwrite, numbered names are tried until one does not exist: parent folder,
            // iw8hKvpp.WM40FSOz of the output file, an underscore, the counter as two digits, a
            // dot and iw8hKvpp.DJPMOBhO of the file name. Each candidate is built from the
            // original outputField text, so suffixes go _01, _02 and so on instead of piling up,
            // and past 99 the counter simply gets three digits.
            if (!overwriteCheckBox.isSelected()) {
                int counter = 1;

                while (result.exists()) {
                    File lTest = new File(outputField.getText());
                    result = new File(lTest.getParent() + File.separator
                                      + iw8hKvpp.WM40FSOz(lTest) + "_" + String.format("%02d", counter) + "."
                                      + iw8hKvpp.DJPMOBhO(lTest.getName()));

                    counter++;
                }
            }

            try {
                ImageIO.write(renderComposite, "JPG", result);
                MainWindow.logger.error("Created composite: " + result.getPath());
            } catch (IOException ex) {
                MainWindow.logger.error(" Could not write composite", ex);
            }
        } catch (Throwable ex) {
            // Catching Throwable also covers runtime exceptions and errors such as running out of
            // memory on a large image; each is logged at debug level and turns into a null result.
            MainWindow.logger.debug("Error when creating composite", ex);
            return null;
        }

        return result;
    }

    /**
     * Draws the composite at imageWidth by imageHeight from aFiles and returns it, or null when
     * there are no files, a zero size, or the run is stopped. With aShowProgress true it drives
     * the dialog's own progress bar and stops once previewRunning is false; otherwise it reports
     * to the batch progress and stops when the current thread is interrupted.
     */
    public final BufferedImage renderComposite(File[] aFiles, boolean aShowProgress, int imageWidth, int imageHeight) {
        BufferedImage result = null;

        if (aFiles == null) {
            return null;
        } else {
            // A copy is sorted and reversed, so the caller's array keeps its order.
            File[] cFiles = aFiles.clone();
            Arrays.sort(cFiles);

            // With invert selected the last file comes first, so the stripes run from the end of
            // the sequence back to its start.
            if (invertCheckBox.isSelected()) {
                List<File> toBeReversed = Arrays.asList(cFiles);
                Collections.reverse(toBeReversed);
                cFiles = toBeReversed.toArray(new File[0]);
                MainWindow.logger.debug("Reversed order");
            }

            // An empty array returns null before any progress is reported.
            if (cFiles.length == 0) {
                return null;
            } else {
                BufferedImage lRightSide = null;
                BufferedImage lLeftside = null;
                Graphics2D g = null;

                // A zero width or height returns before any file is read.
                if ((imageHeight == 0) || (imageWidth == 0)) {
                    return null;
                }

                // frameCount is recomputed from the sliders here, since the loop count and the
                // frame spacing below both depend on it.
                updateCounts();

                if (!aShowProgress) {
                    MainWindow.updateBatchProgress("COMPOSITE", Messages.getString("COMPOSITE.CREATE") + "...", 0, frameCount);
                }

                // Frame cnt becomes stripe cnt. Iteration 0 only sets up the base image, which
                // covers the whole result; every later frame is drawn from its stripe offset to
                // the far edge and so hides earlier frames there.
                for (int cnt = 0; cnt < frameCount; cnt++) {
                    if (aShowProgress) {
                        progressPanel.setVisible(true);
                        progressBar.setMaximum(frameCount);
                        progressBar.setValue(cnt);
                    }

                    // Frames are picked at an even integer stride: 100 files and 8 stripes give a
                    // stride of 12 and indices 0, 12, 24 up to 84; with fewer files than stripes
                    // the stride is 0 and every stripe uses the first file. The clamp keeps the
                    // index within the array.
                    int lIndex = (cFiles.length / frameCount) * cnt;
                    lIndex = (lIndex >= cFiles.length - 1) ? cFiles.length - 1 : lIndex;

                    File lFile = cFiles[lIndex];

                    try {
                        // The first frame read becomes the result, scaled to the exact target size
                        // if the reader returned another size, and its Graphics2D is kept for
                        // drawing every later stripe.
                        if (result == null) {
                            result = imageLoader.readThumbnail(lFile, imageWidth, imageHeight);

                            if ((result.getWidth() != imageWidth) || (result.getHeight() != imageHeight)) {
                                result = PhotoSettings.scaleImage(result, imageWidth, imageHeight, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                            }

                            g = result.createGraphics();
                        } else {
                            // Each later frame is copied into a new TYPE_INT_ARGB image so it has
                            // an alpha channel for the fade mask below; the copy is made at the
                            // size the reader returned and scaled afterwards if that size is off.
                            lLeftside = imageLoader.readThumbnail(lFile, imageWidth, imageHeight);
                            lRightSide = new BufferedImage(lLeftside.getWidth(), lLeftside.getHeight(), BufferedImage.TYPE_INT_ARGB);
                            Graphics2D lg = lRightSide.createGraphics();
                            lg.drawImage(lLeftside, 0, 0, null);
                            lg.dispose();

                            if ((lRightSide.getWidth() != imageWidth) || (lRightSide.getHeight() != imageHeight)) {
                                lRightSide = PhotoSettings.scaleImage(lRightSide, imageWidth, imageHeight, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                            }
                        }
                    } catch (IOException ex) {
                        // On a read failure the error is logged and the loop goes on; lRightSide
                        // keeps what it held from the previous iteration and that image is drawn
                        // for this stripe, while a failed first frame leaves result null so the
                        // next frame read becomes the base.
                        MainWindow.logger.error("Could not load image: " + lFile.getPath(), ex);
                    }

                    // lRightSide is still null during the first iteration, so the base frame is
                    // never drawn again as a stripe on top of itself.
                    if (lRightSide != null) {

                        boolean lIsHorizontal = horizontalRadio.isSelected();
                        // Offsets are measured along the chosen direction. With a width of 6000,
                        // crop start 10 %, crop end 90 % and 8 stripes: transitionWidth is 600,
                        // cutWidth 6000 - 5400 = 600, lStripeWidth 4800 and tileWidth 600, the
                        // same stripe width updateCounts shows.
                        int transitionWidth = lIsHorizontal ? ((imageWidth * cropStartSlider.getValue()) / 100) : ((imageHeight * cropStartSlider.getValue()) / 100);
                        int totalWidth = lIsHorizontal ? imageWidth : imageHeight;
                        int cutWidth = lIsHorizontal ? (imageWidth - ((imageWidth * cropEndSlider.getValue()) / 100)) : (imageHeight - ((imageHeight * cropEndSlider.getValue()) / 100));
                        int lStripeWidth = totalWidth - transitionWidth - cutWidth;
                        int tileWidth = lStripeWidth / frameCount;

                        // Stripe cnt starts tileWidth * cnt past the crop start; in the example
                        // frame 1 starts at 1200 and frame 7 at 4800. The tile runs from there to
                        // the far edge, so apart from fades the base keeps 0 to 1200, crop margin
                        // included, and the last frame keeps 4800 to 6000. getSubimage shares
                        // pixels with lRightSide, so the fade below writes into that copy.
                        int lImageStart = tileWidth * cnt + transitionWidth;
                        BufferedImage lTile = horizontalRadio.isSelected() ? lRightSide.getSubimage(lImageStart, 0, imageWidth - lImageStart, imageHeight) : lRightSide.getSubimage(0, lImageStart, imageWidth,
                                imageHeight - lImageStart);

                        // Fading is skipped when stripes are one pixel or thinner or the
                        // transition slider is at 0 or 1, which leaves hard stripe edges.
                        if ((tileWidth > 1)
                                && (fadeSlider.getValue() > 1)) {
                            Graphics2D g2 = lTile.createGraphics();

                            // Painting the gradient
                            float[] dist = {0.0f, 1.0f};
                            // The gradient runs from fully transparent at the tile's leading edge
                            // to opaque at tileWidth * fade / 100 pixels, at least 1; a 600 pixel
                            // tile at 50 % ramps over 300 pixels. Past its end point the paint
                            // stays opaque, so the rest of the tile is left as it is.
                            Color[] colors = {new Color(0, 0, 0, 0), new Color(0, 0, 0, 255)};
                            Paint gp = horizontalRadio.isSelected()
                                       ? new LinearGradientPaint(0f, 0f, Math.max(1, (int) ((float) tileWidth * (float) fadeSlider.getValue() / 100f)), 0f, dist, colors)
                                       : new LinearGradientPaint(0f, 0f, 0f, Math.max(1, (int) ((float) tileWidth * (float) fadeSlider.getValue() / 100f)), dist, colors);
                            g2.setPaint(gp);
                            // DstIn keeps the tile's colours and multiplies its alpha by the
                            // paint's alpha, so the leading edge becomes see-through and the
                            // frames underneath show through the ramp. The rectangle spans the
                            // full result size; only the part overlapping the tile has an effect.
                            g2.setComposite(AlphaComposite.DstIn);
                            g2.fill(new Rectangle2D.Float(0f, 0f, result.getWidth(), result.getHeight()));

                            g2.dispose();

                        }

                        // SrcOver blends the faded tile over what is already drawn; the fully
                        // transparent background colour passed to drawImage adds nothing where the
                        // tile is transparent.
                        g.setComposite(AlphaComposite.SrcOver);

                        if (horizontalRadio.isSelected()) {
                            g.drawImage(lTile, lImageStart, 0, new Color(0, 0, 0, 0), null);
                        } else {
                            g.drawImage(lTile, 0, lImageStart, new Color(0, 0, 0, 0), null);
                        }

                        // In batch mode progress is reported after each stripe and cleared after
                        // the last one or on interruption; an interrupted thread discards the
                        // partial image and leaves the loop. isInterrupted does not clear the
                        // flag, so the caller can still see it.
                        if (!aShowProgress) {
                            MainWindow.updateBatchProgress("COMPOSITE", Messages.getString("COMPOSITE.CREATE") + "...", cnt, frameCount);

                            if (Thread.currentThread().isInterrupted() || (cnt == (frameCount - 1))) {
                                MainWindow.updateBatchProgress("COMPOSITE", "", 0, 0);

                                if (Thread.currentThread().isInterrupted()) {
                                    result = null;

                                    break;
                                }
                            }
                        } else {
                            // In preview mode the progress bar is reset and hidden after the last
                            // stripe or as soon as previewRunning has been cleared; in the latter
                            // case the partial image is discarded.
                            if (cnt == (frameCount - 1) || !previewRunning) {
                                progressBar.setMaximum(0);
                                progressBar.setValue(0);
                                progressPanel.setVisible(false);

                                if (!previewRunning) {
                                    result = null;

                                    break;
                                }
                            }
                        }
                    }
                }

                // The base image's graphics are released before returning; a loop left through
                // break also reaches this point.
                g.dispose();

                return result;
            }
        }
    }

    /**
     * Recomputes the derived values from the sliders and the loaded sequence and refreshes their
     * labels. It runs after each load, from the slider handlers, and at the start of
     * renderComposite.
     */
    final void updateCounts() {
        boolean isHorizontal = horizontalRadio.isSelected();

        if ((sequenceFiles != null) && (imageSize != null) && (imageSize.width > 0)) {
            int entireWidth;
            // Start and end are percentages of the file count, and end becomes the number of
            // frames kept: 120 files with start 10 % and end 90 % give start 12, end 108 and 96
            // frames.
            int start = (sequenceFiles.length * startSlider.getValue()) / 100;
            int end = (sequenceFiles.length * endSlider.getValue()) / 100;
            end -= start;
            countValue.setText(String.valueOf(end));

            int imgW = imageSize.width;
            int imgH = imageSize.height;
            // The crop sliders are converted to pixels along the chosen direction, and entireWidth
            // is the span between them: a width of 6000 with crop 10 % to 90 % gives 600 and 5400,
            // a span of 4800.
            transitionWidth = isHorizontal ? ((imgW * cropStartSlider.getValue()) / 100) : ((imgH * cropStartSlider.getValue()) / 100);
            int cutWidth = isHorizontal ? (imgW * cropEndSlider.getValue()) / 100 : (imgH * cropEndSlider.getValue()) / 100;
            entireWidth = cutWidth - transitionWidth;

            // The stripe count is capped at the number of frames kept; when the slider is at or
            // above it, the slider itself is moved down, so with 96 frames a stripe setting of 120
            // becomes 96.
            if (stripesSlider.getValue() < end) {
                frameCount = stripesSlider.getValue();
            } else {
                frameCount = end;
                stripesSlider.setValue(end);
            }

            // With 4800 pixels and 96 stripes each stripe is 50 pixels; a crop end at or before
            // the crop start gives zero or less, which is shown as 1 pixel. The max guard avoids
            // dividing by zero when no frames are kept.
            stripeWidth = entireWidth / Math.max(frameCount, 1);

            if (stripeWidth <= 0) {
                stripeWidth = 1;
            }

            stripeWidthValue.setText(stripeWidth + " px");
        } else {
            // Without files or a positive width the sequence counts as unloaded, which disables
            // createButton below, and the stripe maximum returns to 200.
            sequenceDir = null;
            stripesSlider.setMaximum(200);
        }

        // The percentage labels are refreshed whether or not a sequence is loaded.
        fadeValue.setText(fadeSlider.getValue() + " %");
        startValue.setText(startSlider.getValue() + " %");
        endValue.setText(endSlider.getValue() + " %");
        cropStartValue.setText(cropStartSlider.getValue() + " %");
        cropEndValue.setText(cropEndSlider.getValue() + " %");
        createButton.setEnabled(sequenceDir != null);
    }

    /**
     * Starts a fresh preview job on every call. A job still marked as running is cancelled first
     * and previewRunning is cleared, which makes its render loop discard its result.
     */
    final void reloadPreview() {
        if ((previewRunning) && (previewJob != null) && !previewJob.isDone() && !previewJob.isCancelled()) {
            previewJob.cancel(true);
            previewRunning = false;
        }

        previewJob = new SequenceRenderWorker(this, "LOAD.INTERMEDIARY.PREVIEW");
        previewJob.execute();
    }

    /**
     * Paints the preview panel: a dark fill, then the preview image or the placeholder scaled down
     * to fit with its aspect ratio kept and centred, then a one-pixel frame on top.
     */
    static void paintPreview(CompositeDialog dialog, Graphics graphics) {
        Graphics2D g = (Graphics2D) graphics;
        int panelWidth = dialog.previewWidth;
        int panelHeight = dialog.previewHeight;
        g.setColor(new Color(60, 60, 60));
        g.fillRect(0, 0, panelWidth, panelHeight);

        BufferedImage image = dialog.previewImage;
        float margin = 0.0f;

        // without a preview, show the placeholder image with a margin
        if (image == null) {
            image = SolvaZoMain.getPreviewImage();
            // The placeholder gets a 10 % margin on each axis: in a 400 by 300 panel it may use at
            // most 360 by 270 pixels.
            margin = 0.1f;
        }

        int width = image.getWidth();
        int height = image.getHeight();
        float ratio = (float) image.getHeight() / image.getWidth();

        // Images are only shrunk, never enlarged: the width is fitted first with the height
        // following the ratio, then the height is fitted if still too tall. In a 400 by 300 panel
        // a 6000 by 4000 image becomes 400 by 266, and a 4000 by 6000 one first 400 by 600, then
        // 200 by 300.
        if (width > panelWidth - panelWidth * margin) {
            width = panelWidth - (int) (panelWidth * margin);
            height = (int) (width * ratio);
        }

        if (height > panelHeight - panelHeight * margin) {
            height = panelHeight - (int) (panelHeight * margin);
            width = (int) (height / ratio);
        }

        if (image != null) {
            // The one-pixel offset and the one-pixel smaller size keep the image inside the frame
            // drawn last.
            g.drawImage(image, panelWidth / 2 - width / 2 + 1, panelHeight / 2 - height / 2 + 1, width - 1, height - 1,
                    dialog);
        }

        g.setColor(new Color(30, 30, 30));
        g.drawRect(0, 0, panelWidth - 1, panelHeight - 1);
    }

    /**
     * Lets the user pick one or more sequence folders in a modal chooser. A single folder is
     * loaded into the dialog; several folders are, after confirmation, each loaded and queued as a
     * composite, after which the dialog is hidden.
     */
    static void chooseSequence(CompositeDialog dialog) {
        File startDir = dialog.sequenceDir;

        if (startDir == null) {
            startDir = dialog.defaultDir;
        }

        if (dialog.chooser == null) {
            dialog.chooser = new DirectoryChooserDialog(Messages.getString("CHOOSE.PATH.WITH.IMAGE.SEQUENCE"), dialog, startDir);
            dialog.chooser.setLocationRelativeTo(dialog.chooseButton);
            dialog.chooser.setModal(true);
        }

        // The chooser is modal, so this call returns only after it has been closed.
        dialog.chooser.setVisible(true);
        dialog.chooser.getSelectedFile();
        dialog.chooser.getSelectedFiles();

        // Any result other than -1 counts as a selection.
        if (dialog.chooser.getDialogResult() != -1) {
            SolvaZoMain.log.debug("Loading " + dialog.chooser.getSelectedFile());

            if (dialog.chooser.getSelectedFiles().length > 1) {
                // A return of 0 is the first option, yes; answering no leaves the dialog as it
                // was, with nothing loaded or queued.
                if (HtmlDialogs.showHtmlOptions(dialog,
                        "<html>" + Messages.getString("SELECTING.MULTIPLE.FILES")
                        + "<br><br>" + dialog.chooser.getSelectedFiles().length + " "
                        + Messages.getString("SEQUENCES.WILL.BE.RENDERED") + "<br><em>"
                        + Messages.getString("ARE.YOU.SURE") + "</em></html>",
                        Messages.getString("RENDER.MULTIPLE.FILES"), 0, 3,
                        new String[]{Messages.getString("YES"), Messages.getString("NO")}, Messages.getString("NO")) == 0) {
                    // queue one composite per selected sequence; Shift keeps the dialog open between them
                    for (int i = 0; i < dialog.chooser.getSelectedFiles().length; i++) {
                        dialog.loadSequence(dialog.chooser.getSelectedFiles()[i]);
                        dialog.startComposite(new ActionEvent(dialog, ActionEvent.ACTION_PERFORMED, "", ActionEvent.SHIFT_MASK));
                    }

                    // The last folder stays loaded, but the input field is emptied before the
                    // dialog is hidden.
                    dialog.inputField.setText("");
                    dialog.setVisible(false);
                    return;
                }
            } else if (dialog.chooser.getSelectedFile() != null) {
                dialog.loadSequence(dialog.chooser.getSelectedFile());
            }
        }
    }

    /**
     * Static entry to the private startComposite, taking the dialog as an argument like the other
     * helpers.
     */
    static void createComposite(CompositeDialog dialog, ActionEvent event) {
        dialog.startComposite(event);
    }

    /**
     * Cancels a preview job that has not finished and clears previewRunning, so a preview render
     * still in its loop stops at its next stripe and drops its result; the dialog is hidden, not
     * disposed.
     */
    static void closeDialog(CompositeDialog dialog) {
        if (dialog.previewJob != null && !dialog.previewJob.isDone() && !dialog.previewJob.isCancelled()) {
            dialog.previewJob.cancel(true);
            dialog.previewRunning = false;
        }

        dialog.setVisible(false);
    }

    /**
     * The stripe count label follows the slider, and the derived counts are recomputed on every
     * change.
     */
    static void stripesChanged(CompositeDialog dialog, ChangeEvent event) {
        JSlider source = (JSlider) event.getSource();
        dialog.stripesValue.setText(String.valueOf(source.getValue()));
        dialog.updateCounts();
    }

    // The step buttons move a slider by 1, by 5 with the menu shortcut key, or by 10 with Shift.
    static void decreaseStripes(CompositeDialog dialog, ActionEvent event) {
        JSlider slider = dialog.stripesSlider;
        int step = 1;

        // When the menu shortcut key and Shift are both held, the shortcut check wins and the step
        // is 5.
        if ((event.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
            step = 5;
        } else if ((event.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
            step = 10;
        }

        // JSlider clamps the result, so the stripe count never drops below its minimum of 1.
        slider.setValue(slider.getValue() - step);
    }

    /**
     * Raises the stripe count; the slider clamps it to its maximum, which loadSequence sets to the
     * file count or 200, and updateCounts may still lower it to the number of frames kept.
     */
    static void increaseStripes(CompositeDialog dialog, ActionEvent event) {
        JSlider slider = dialog.stripesSlider;
        int step = 1;

        if ((event.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
            step = 5;
        } else if ((event.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
            step = 10;
        }

        slider.setValue(slider.getValue() + step);
    }

    /**
     * The transition slider keeps JSlider's default range of 0 to 100, so the value is clamped
     * there; it is the fade ramp length as a percentage of the stripe width.
     */
    static void increaseFade(CompositeDialog dialog, ActionEvent event) {
        JSlider slider = dialog.fadeSlider;
        int step = 1;

        if ((event.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
            step = 5;
        } else if ((event.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
            step = 10;
        }

        slider.setValue(slider.getValue() + step);
    }

    /**
     * Lowering the transition to 1 % or less turns the fade off in renderComposite.
     */
    static void decreaseFade(CompositeDialog dialog, ActionEvent event) {
        JSlider slider = dialog.fadeSlider;
        int step = 1;

        if ((event.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
            step = 5;
        } else if ((event.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
            step = 10;
        }

        slider.setValue(slider.getValue() - step);
    }

    // keeps the start below the end
    static void startChanged(CompositeDialog dialog, ChangeEvent event) {
        JSlider source = (JSlider) event.getSource();

        // Dragging the start to 45 with the end at 40 sets it to 39, so the start always stays
        // below the end.
        if (source.getValue() >= dialog.endSlider.getValue()) {
            source.setValue(dialog.endSlider.getValue() - 1);
        }

        dialog.updateCounts();
    }

    // keeps the end above the start
    static void endChanged(CompositeDialog dialog, ChangeEvent event) {
        // With the start at 60, moving the end to 55 puts it at 61; a start of 100 would ask for
        // 101, which JSlider clamps to 100.
        if (((JSlider) event.getSource()).getValue() <= dialog.startSlider.getValue()) {
            dialog.endSlider.setValue(dialog.startSlider.getValue() + 1);
        }

        dialog.updateCounts();
    }

    /**
     * The end slider keeps JSlider's default range of 0 to 100, so steps are clamped there;
     * keeping the end above the start is left to endChanged.
     */
    static void decreaseEnd(CompositeDialog dialog, ActionEvent event) {
        JSlider slider = dialog.endSlider;
        int step = 1;

        if ((event.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
            step = 5;
        } else if ((event.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
            step = 10;
        }

        slider.setValue(slider.getValue() - step);
    }

    /**
     * Steps past 100 are clamped by the slider, so 97 plus 10 gives 100.
     */
    static void increaseEnd(CompositeDialog dialog, ActionEvent event) {
        JSlider slider = dialog.endSlider;
        int step = 1;

        if ((event.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
            step = 5;
        } else if ((event.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
            step = 10;
        }

        slider.setValue(slider.getValue() + step);
    }

    /**
     * updateCounts turns the start percentage into a file index by integer division, so 5 % of 120
     * files skips the first 6.
     */
    static void increaseStart(CompositeDialog dialog, ActionEvent event) {
        JSlider slider = dialog.startSlider;
        int step = 1;

        if ((event.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
            step = 5;
        } else if ((event.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
            step = 10;
        }

        slider.setValue(slider.getValue() + step);
    }

    /**
     * Steps below 0 are clamped by the slider, so the start cannot precede the first file.
     */
    static void decreaseStart(CompositeDialog dialog, ActionEvent event) {
        JSlider slider = dialog.startSlider;
        int step = 1;

        if ((event.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
            step = 5;
        } else if ((event.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
            step = 10;
        }

        slider.setValue(slider.getValue() - step);
    }

    /**
     * The crop start is a percentage of the frame width, or of its height in vertical mode;
     * lowering it moves the first stripe boundary toward the near edge, shrinking the area the
     * base frame keeps.
     */
    static void decreaseCropStart(CompositeDialog dialog, ActionEvent event) {
        JSlider slider = dialog.cropStartSlider;
        int step = 1;

        if ((event.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
            step = 5;
        } else if ((event.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
            step = 10;
        }

        slider.setValue(slider.getValue() - step);
    }

    /**
     * Lowering the crop end narrows the stripe region from the far side; the last frame then
     * covers more of the image, since it always reaches the far edge.
     */
    static void decreaseCropEnd(CompositeDialog dialog, ActionEvent event) {
        JSlider slider = dialog.cropEndSlider;
        int step = 1;

        if ((event.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
            step = 5;
        } else if ((event.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
            step = 10;
        }

        slider.setValue(slider.getValue() - step);
    }

    /**
     * At 100 % the stripe region reaches the far edge of the frame, so the last frame keeps only
     * its own stripe.
     */
    static void increaseCropEnd(CompositeDialog dialog, ActionEvent event) {
        JSlider slider = dialog.cropEndSlider;
        int step = 1;

        if ((event.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
            step = 5;
        } else if ((event.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
            step = 10;
        }

        slider.setValue(slider.getValue() + step);
    }

    /**
     * A crop start at or past the crop end leaves no positive span, which updateCounts shows as a
     * 1 pixel stripe.
     */
    static void increaseCropStart(CompositeDialog dialog, ActionEvent event) {
        JSlider slider = dialog.cropStartSlider;
        int step = 1;

        if ((event.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
            step = 5;
        } else if ((event.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
            step = 10;
        }

        slider.setValue(slider.getValue() + step);
    }

    /**
     * Static entry to the private setControlsEnabled, taking the dialog as an argument like the
     * other helpers.
     */
    static void enableControls(CompositeDialog dialog, boolean isEnabled) {
        dialog.setControlsEnabled(isEnabled);
    }

    /**
     * Creates every control, wires each to a listener object that receives this dialog, sets
     * initial texts and slider values, and lays out the panels with GroupLayout before packing the
     * dialog. The constructor relies on all of these fields being set and adjusts several of them
     * afterwards.
     */
    private void initComponents() {

        directionGroup = new ButtonGroup();
        renderPanel = new JPanel();
        chooseButton = new JButton();
        outputField = new JTextField();
        inputField = new JTextField();
        renderTaskLabel = new JLabel();
        outputFileLabel = new JLabel();
        previewButton = new JButton();
        compositeCountLabel = new JLabel();
        dimensionsLabel = new JLabel();
        countValue = new JLabel();
        dimensionsValue = new JLabel();
        stripeWidthLabel = new JLabel();
        stripeWidthValue = new JLabel();
        progressPanel = new JPanel();
        progressBar = new JProgressBar();
        createButton = new JButton();
        cancelButton = new JButton();
        optionsPanel = new JPanel();
        stripesLabel = new JLabel();
        transitionLabel = new JLabel();
        removeFramesLabel = new JLabel();
        freezeLabel = new JLabel();
        stripePanel = new JPanel();
        stripesSlider = new JSlider();
        stripesValue = new JLabel();
        stripeDownButton = new JButton();
        stripeUpButton = new JButton();
        fadePanel = new JPanel();
        fadeValue = new JLabel();
        fadeSlider = new JSlider();
        fadeUpButton = new JButton();
        fadeDownButton = new JButton();
        startPanel = new JPanel();
        startValue = new JLabel();
        startSlider = new JSlider();
        endValue = new JLabel();
        endSlider = new JSlider();
        endUpButton = new JButton();
        endDownButton = new JButton();
        startUpButton = new JButton();
        startDownButton = new JButton();
        cropPanel = new JPanel();
        cropStartValue = new JLabel();
        cropStartSlider = new JSlider();
        cropEndValue = new JLabel();
        cropEndSlider = new JSlider();
        cropStartDownButton = new JButton();
        cropEndDownButton = new JButton();
        cropEndUpButton = new JButton();
        cropStartUpButton = new JButton();
        horizontalRadio = new JRadioButton();
        verticalRadio = new JRadioButton();
        directionLabel = new JLabel();
        invertCheckBox = new JCheckBox();
        openInCheckBox = new JCheckBox();
        overwriteCheckBox = new JCheckBox();
        // previewPanel is constructed with this dialog; the constructor fixes its size after this
        // method returns.
        previewPanel = new CompositePreviewPanel(this);

        // A matte border of zero thickness draws no line, so only the title shows, in the task
        // label's font and SolvaZoMain.blueColor.
        renderPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(60, 60, 60)), Messages.getString("EXPORT.RENDER"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, renderTaskLabel.getFont(), SolvaZoMain.blueColor));

        chooseButton.setText(Messages.getString("CHOOSE"));
        chooseButton.setToolTipText(Messages.getString("TT.CHOOSE.RENDER.SEQUENCE"));
        chooseButton.addActionListener(new ChooseSequenceActionListener(this));

        // The input path is shown read-only; loadSequence and chooseSequence are what change it.
        inputField.setEditable(false);

        renderTaskLabel.setText(Messages.getString("RENDER.TASK"));

        outputFileLabel.setText(Messages.getString("OUTPUT.FILE"));

        // The preview button text comes from a fixed bundle loaded by name rather than from
        // Messages like the other texts.
        ResourceBundle lBundle = ResourceBundle.getBundle("solvazo/resources/solvazo_en_US");
        previewButton.setText(lBundle.getString("CREATE.PREVIEW"));
        // Disabled until a sequence is loaded and setControlsEnabled turns it on.
        previewButton.setEnabled(false);
        previewButton.addActionListener(new PreviewRefreshActionListener(this));

        compositeCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        compositeCountLabel.setText(Messages.getString("COMPOSITE.NO.OF.IMAGES"));

        dimensionsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        dimensionsLabel.setText(Messages.getString("COMPOSITE.DIMENSIONS"));

        countValue.setText("n/a");

        dimensionsValue.setText("n/a");

        stripeWidthLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        stripeWidthLabel.setText(Messages.getString("COMPOSITE.STRIPE.WIDTH"));

        stripeWidthValue.setText("n/a");

        // The bar is added here for the layout below; the constructor later moves it into a box
        // with the icon cancel button.
        progressPanel.setLayout(new BorderLayout());
        progressPanel.add(progressBar, BorderLayout.CENTER);

        // The render panel stacks the input row, the output row, a row with count, dimensions and
        // stripe width, the progress panel, and a right-aligned preview button.
        GroupLayout renderPanelLayout = new GroupLayout(renderPanel);
        renderPanel.setLayout(renderPanelLayout);
        renderPanelLayout.setHorizontalGroup(
                renderPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(renderPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(renderPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(renderPanelLayout.createSequentialGroup()
                .addGroup(renderPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(renderTaskLabel)
                .addComponent(outputFileLabel))
                .addGap(18, 18, 18)
                .addGroup(renderPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(outputField)
                .addGroup(renderPanelLayout.createSequentialGroup()
                .addComponent(inputField)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chooseButton))))
                .addGroup(GroupLayout.Alignment.TRAILING, renderPanelLayout.createSequentialGroup()
                .addComponent(compositeCountLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(countValue, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(dimensionsLabel)
                .addGap(18, 18, 18)
                .addComponent(dimensionsValue, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(stripeWidthLabel)
                .addGap(18, 18, 18)
                .addComponent(stripeWidthValue, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(123, 123, 123))
                .addGroup(GroupLayout.Alignment.TRAILING, renderPanelLayout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(previewButton))
                .addComponent(progressPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(0, 0, 0))
        );

        // The three right-aligned caption labels share one width so their values line up.
        renderPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{dimensionsLabel, stripeWidthLabel, compositeCountLabel});

        renderPanelLayout.setVerticalGroup(
                renderPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(renderPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(renderPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(renderTaskLabel)
                .addComponent(inputField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(chooseButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(renderPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(outputField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(outputFileLabel))
                .addGap(18, 18, 18)
                .addGroup(renderPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(renderPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(compositeCountLabel)
                .addComponent(countValue))
                .addGroup(GroupLayout.Alignment.TRAILING, renderPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(dimensionsLabel)
                .addComponent(stripeWidthLabel)
                .addComponent(dimensionsValue)
                .addComponent(stripeWidthValue)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 27, Short.MAX_VALUE)
                .addComponent(progressPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(previewButton))
        );

        createButton.setText(Messages.getString("COMPOSITE.CREATE"));
        createButton.setToolTipText(Messages.getString("RENDER.TOOLTIP"));
        // Stays disabled until updateCounts finds a loaded sequence.
        createButton.setEnabled(false);
        createButton.addActionListener(new CreateCompositeActionListener(this));

        cancelButton.setText(Messages.getString("CANCEL"));
        cancelButton.addActionListener(new CompositeCloseActionListener(this));

        // Only lines above and below the options are drawn.
        optionsPanel.setBorder(BorderFactory.createMatteBorder(2, 0, 2, 0, new Color(60, 60, 60)));

        stripesLabel.setText(Messages.getString("COMPOSITE.STRIPES"));

        transitionLabel.setText(Messages.getString("COMPOSITE.TRANSITION.WIDTH"));

        removeFramesLabel.setText(Messages.getString("COMPOSITE.REMOVE.FRAMES"));

        freezeLabel.setText(Messages.getString("COMPOSITE.FREEZE.FRAMES"));

        stripesSlider.setFont(new Font("Dialog", 0, 8)); // NOI18N
        stripesSlider.setMajorTickSpacing(10);
        stripesSlider.setMaximum(200);
        // The stripe slider runs from 1 to 200 until loadSequence sets the maximum from the file
        // count; it keeps JSlider's default value of 50, which the label text below matches.
        stripesSlider.setMinimum(1);
        stripesSlider.setMinorTickSpacing(1);
        stripesSlider.setPaintTicks(true);
        stripesSlider.addChangeListener(new ChangeForwarder(this));

        stripesValue.setFont(renderTaskLabel.getFont().deriveFont(FontScale.getInstance().getTinyFontSize()));
        stripesValue.setText("50");
        stripesValue.setToolTipText("");

        stripeDownButton.setIcon(mainWindow.iconSet.buttonMinusIcon);
        stripeDownButton.setBorder(null);
        stripeDownButton.setBorderPainted(false);
        stripeDownButton.setDefaultCapable(false);
        stripeDownButton.setHorizontalTextPosition(SwingConstants.CENTER);
        stripeDownButton.setIconTextGap(0);
        stripeDownButton.setMargin(new Insets(0, 0, 0, 0));
        // This scaled preferred size is overridden by the 17-pixel size the panel layouts give
        // each step button.
        stripeDownButton.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(18), FontScale.getInstance().scaleInt(18)));
        stripeDownButton.addActionListener(new StripesDecreaseActionListener(this));

        stripeUpButton.setIcon(mainWindow.iconSet.buttonPlusIcon);
        stripeUpButton.setBorder(null);
        stripeUpButton.setBorderPainted(false);
        stripeUpButton.setDefaultCapable(false);
        stripeUpButton.setHorizontalTextPosition(SwingConstants.CENTER);
        stripeUpButton.setIconTextGap(0);
        stripeUpButton.setMargin(new Insets(0, 0, 0, 0));
        stripeUpButton.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(18), FontScale.getInstance().scaleInt(18)));
        stripeUpButton.addActionListener(new StripesIncreaseActionListener(this));

        // Each slider panel is one row of minus button, slider, plus button and value label, with
        // the slider taking the spare width.
        GroupLayout stripePanelLayout = new GroupLayout(stripePanel);
        stripePanel.setLayout(stripePanelLayout);
        stripePanelLayout.setHorizontalGroup(
                stripePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(stripePanelLayout.createSequentialGroup()
                .addComponent(stripeDownButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(stripesSlider, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(stripeUpButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(stripesValue, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                .addGap(13, 13, 13))
        );
        stripePanelLayout.setVerticalGroup(
                stripePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(stripePanelLayout.createSequentialGroup()
                .addGroup(stripePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(stripePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(stripePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(stripeUpButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addComponent(stripeDownButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addComponent(stripesSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGroup(stripePanelLayout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addComponent(stripesValue)))
                .addContainerGap())
        );

        fadeValue.setFont(stripesValue.getFont());
        fadeValue.setText("100 %");

        fadeSlider.setFont(new Font("Dialog", 0, 8)); // NOI18N
        fadeSlider.setMajorTickSpacing(10);
        fadeSlider.setMinorTickSpacing(5);
        fadeSlider.setPaintTicks(true);
        // The transition starts at 100 %, a ramp as wide as a stripe, until the constructor
        // applies the stored value.
        fadeSlider.setValue(100);
        fadeSlider.addChangeListener(new FadeChangeListener(this));

        fadeUpButton.setIcon(mainWindow.iconSet.buttonPlusIcon);
        fadeUpButton.setBorder(null);
        fadeUpButton.setBorderPainted(false);
        fadeUpButton.setDefaultCapable(false);
        fadeUpButton.setHorizontalTextPosition(SwingConstants.CENTER);
        fadeUpButton.setIconTextGap(0);
        fadeUpButton.setMargin(new Insets(0, 0, 0, 0));
        fadeUpButton.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(18), FontScale.getInstance().scaleInt(18)));
        fadeUpButton.addActionListener(new FadeIncreaseActionListener(this));

        fadeDownButton.setIcon(mainWindow.iconSet.buttonMinusIcon);
        fadeDownButton.setBorder(null);
        fadeDownButton.setBorderPainted(false);
        fadeDownButton.setDefaultCapable(false);
        fadeDownButton.setHorizontalTextPosition(SwingConstants.CENTER);
        fadeDownButton.setIconTextGap(0);
        fadeDownButton.setMargin(new Insets(0, 0, 0, 0));
        fadeDownButton.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(18), FontScale.getInstance().scaleInt(18)));
        fadeDownButton.addActionListener(new FadeDecreaseActionListener(this));

        GroupLayout fadePanelLayout = new GroupLayout(fadePanel);
        fadePanel.setLayout(fadePanelLayout);
        fadePanelLayout.setHorizontalGroup(
                fadePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(fadePanelLayout.createSequentialGroup()
                .addComponent(fadeDownButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fadeSlider, GroupLayout.DEFAULT_SIZE, 652, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fadeUpButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addComponent(fadeValue, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7))
        );
        fadePanelLayout.setVerticalGroup(
                fadePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(fadePanelLayout.createSequentialGroup()
                .addGroup(fadePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(fadePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(fadePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(fadeDownButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addComponent(fadeSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(fadeUpButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)))
                .addGroup(fadePanelLayout.createSequentialGroup()
                .addGap(7, 7, 7)
                .addComponent(fadeValue)))
                .addGap(16, 16, 16))
        );

        startValue.setFont(stripesValue.getFont());
        startValue.setText("0 %");

        startSlider.setFont(new Font("Dialog", 0, 8)); // NOI18N
        startSlider.setMajorTickSpacing(10);
        startSlider.setMinorTickSpacing(5);
        startSlider.setPaintTicks(true);
        // Start 0 % and end 100 % keep every file, and the crop defaults of 0 % and 100 % below
        // use the whole frame.
        startSlider.setValue(0);
        startSlider.addChangeListener(new SliderChangeListener(this));

        endValue.setFont(stripesValue.getFont());
        endValue.setText("100 %");

        endSlider.setFont(new Font("Dialog", 0, 8)); // NOI18N
        endSlider.setMajorTickSpacing(10);
        endSlider.setMinorTickSpacing(5);
        endSlider.setPaintTicks(true);
        endSlider.setValue(100);
        endSlider.addChangeListener(new EndChangeListener(this));

        endUpButton.setIcon(mainWindow.iconSet.buttonMinusIcon);
        endUpButton.setBorder(null);
        endUpButton.setBorderPainted(false);
        endUpButton.setDefaultCapable(false);
        endUpButton.setHorizontalTextPosition(SwingConstants.CENTER);
        endUpButton.setIconTextGap(0);
        endUpButton.setMargin(new Insets(0, 0, 0, 0));
        endUpButton.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(18), FontScale.getInstance().scaleInt(18)));
        endUpButton.addActionListener(new ActionForwarder(this));

        endDownButton.setIcon(mainWindow.iconSet.buttonPlusIcon);
        endDownButton.setBorder(null);
        endDownButton.setBorderPainted(false);
        endDownButton.setDefaultCapable(false);
        endDownButton.setHorizontalTextPosition(SwingConstants.CENTER);
        endDownButton.setIconTextGap(0);
        endDownButton.setMargin(new Insets(0, 0, 0, 0));
        endDownButton.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(18), FontScale.getInstance().scaleInt(18)));
        endDownButton.addActionListener(new EndIncreaseActionListener(this));

        startUpButton.setIcon(mainWindow.iconSet.buttonPlusIcon);
        startUpButton.setBorder(null);
        startUpButton.setBorderPainted(false);
        startUpButton.setDefaultCapable(false);
        startUpButton.setHorizontalTextPosition(SwingConstants.CENTER);
        startUpButton.setIconTextGap(0);
        startUpButton.setMargin(new Insets(0, 0, 0, 0));
        startUpButton.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(18), FontScale.getInstance().scaleInt(18)));
        startUpButton.addActionListener(new StartIncreaseActionListener(this));

        startDownButton.setIcon(mainWindow.iconSet.buttonMinusIcon);
        startDownButton.setBorder(null);
        startDownButton.setBorderPainted(false);
        startDownButton.setDefaultCapable(false);
        startDownButton.setHorizontalTextPosition(SwingConstants.CENTER);
        startDownButton.setIconTextGap(0);
        startDownButton.setMargin(new Insets(0, 0, 0, 0));
        startDownButton.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(18), FontScale.getInstance().scaleInt(18)));
        startDownButton.addActionListener(new StartDecreaseActionListener(this));

        GroupLayout startPanelLayout = new GroupLayout(startPanel);
        startPanel.setLayout(startPanelLayout);
        // Start and end share one row, each with its own step buttons and value label; linkSize
        // below gives both labels the same width.
        startPanelLayout.setHorizontalGroup(
                startPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(startPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(startDownButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(startSlider, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(startUpButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addComponent(startValue, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(endUpButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(endSlider, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(endDownButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(endValue, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        startPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{endValue, startValue});

        startPanelLayout.setVerticalGroup(
                startPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(startPanelLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(startPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(startDownButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addComponent(startSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(endUpButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addComponent(endSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(endDownButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addComponent(startUpButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addComponent(startValue)
                .addComponent(endValue))
                .addContainerGap(16, Short.MAX_VALUE))
        );

        cropStartValue.setFont(stripesValue.getFont());
        cropStartValue.setText("0 %");

        cropStartSlider.setFont(new Font("Dialog", 0, 8)); // NOI18N
        cropStartSlider.setMajorTickSpacing(10);
        cropStartSlider.setMinorTickSpacing(5);
        cropStartSlider.setPaintTicks(true);
        cropStartSlider.setValue(0);
        cropStartSlider.addChangeListener(new CropStartChangeListener(this));

        cropEndValue.setFont(stripesValue.getFont());
        cropEndValue.setText("100 %");

        cropEndSlider.setFont(new Font("Dialog", 0, 8)); // NOI18N
        cropEndSlider.setMajorTickSpacing(10);
        cropEndSlider.setMinorTickSpacing(5);
        cropEndSlider.setPaintTicks(true);
        cropEndSlider.setValue(100);
        cropEndSlider.addChangeListener(new CropEndChangeListener(this));

        cropStartDownButton.setIcon(mainWindow.iconSet.buttonMinusIcon);
        cropStartDownButton.setBorder(null);
        cropStartDownButton.setBorderPainted(false);
        cropStartDownButton.setDefaultCapable(false);
        cropStartDownButton.setHorizontalTextPosition(SwingConstants.CENTER);
        cropStartDownButton.setIconTextGap(0);
        cropStartDownButton.setMargin(new Insets(0, 0, 0, 0));
        cropStartDownButton.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(18), FontScale.getInstance().scaleInt(18)));
        cropStartDownButton.addActionListener(new ActionForwarder2(this));

        cropEndDownButton.setIcon(mainWindow.iconSet.buttonMinusIcon);
        cropEndDownButton.setBorder(null);
        cropEndDownButton.setBorderPainted(false);
        cropEndDownButton.setDefaultCapable(false);
        cropEndDownButton.setHorizontalTextPosition(SwingConstants.CENTER);
        cropEndDownButton.setIconTextGap(0);
        cropEndDownButton.setMargin(new Insets(0, 0, 0, 0));
        cropEndDownButton.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(18), FontScale.getInstance().scaleInt(18)));
        cropEndDownButton.addActionListener(new CropEndDecreaseActionListener(this));

        cropEndUpButton.setIcon(mainWindow.iconSet.buttonPlusIcon);
        cropEndUpButton.setBorder(null);
        cropEndUpButton.setBorderPainted(false);
        cropEndUpButton.setDefaultCapable(false);
        cropEndUpButton.setHorizontalTextPosition(SwingConstants.CENTER);
        cropEndUpButton.setIconTextGap(0);
        cropEndUpButton.setMargin(new Insets(0, 0, 0, 0));
        cropEndUpButton.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(18), FontScale.getInstance().scaleInt(18)));
        cropEndUpButton.addActionListener(new CropEndIncreaseActionListener(this));

        cropStartUpButton.setIcon(mainWindow.iconSet.buttonPlusIcon);
        cropStartUpButton.setBorder(null);
        cropStartUpButton.setBorderPainted(false);
        cropStartUpButton.setDefaultCapable(false);
        cropStartUpButton.setHorizontalTextPosition(SwingConstants.CENTER);
        cropStartUpButton.setIconTextGap(0);
        cropStartUpButton.setMargin(new Insets(0, 0, 0, 0));
        cropStartUpButton.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(18), FontScale.getInstance().scaleInt(18)));
        cropStartUpButton.addActionListener(new CropStartIncreaseActionListener(this));

        GroupLayout cropPanelLayout = new GroupLayout(cropPanel);
        cropPanel.setLayout(cropPanelLayout);
        cropPanelLayout.setHorizontalGroup(
                cropPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(cropPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(cropStartDownButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cropStartSlider, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cropStartUpButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cropStartValue, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cropEndDownButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cropEndSlider, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cropEndUpButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(cropEndValue, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        cropPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{cropEndValue, cropStartValue});

        cropPanelLayout.setVerticalGroup(
                cropPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(cropPanelLayout.createSequentialGroup()
                .addGroup(cropPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(cropPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(cropPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(cropStartDownButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addComponent(cropStartSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(cropStartUpButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addComponent(cropEndDownButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addComponent(cropEndSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(cropEndUpButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)))
                .addGroup(cropPanelLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(cropStartValue))
                .addGroup(cropPanelLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(cropEndValue)))
                .addContainerGap(16, Short.MAX_VALUE))
        );

        // The button group makes the two direction radios exclusive; horizontal is the default,
        // and the constructor selects vertical when the stored setting says so.
        directionGroup.add(horizontalRadio);
        horizontalRadio.setSelected(true);
        horizontalRadio.setText(Messages.getString("DIRECTION.HORIZONTAL"));

        directionGroup.add(verticalRadio);
        verticalRadio.setText(Messages.getString("DIRECTION.VERTICAL"));

        directionLabel.setText(Messages.getString("DIRECTION"));

        invertCheckBox.setText(Messages.getString("DIRECTION.INVERT"));

        // Captions sit in a left column; the direction row and the four slider panels fill the
        // right column.
        GroupLayout optionsPanelLayout = new GroupLayout(optionsPanel);
        optionsPanel.setLayout(optionsPanelLayout);
        optionsPanelLayout.setHorizontalGroup(
                optionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(optionsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(optionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(stripesLabel)
                .addComponent(transitionLabel)
                .addComponent(removeFramesLabel)
                .addComponent(freezeLabel)
                .addComponent(directionLabel))
                .addGap(18, 18, 18)
                .addGroup(optionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(optionsPanelLayout.createSequentialGroup()
                .addComponent(horizontalRadio)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(verticalRadio)
                .addGap(18, 18, 18)
                .addComponent(invertCheckBox)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(optionsPanelLayout.createSequentialGroup()
                .addGroup(optionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(fadePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(startPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(stripePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(cropPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(37, 37, 37))))
        );

        optionsPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{freezeLabel, removeFramesLabel, stripesLabel, transitionLabel});

        optionsPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{invertCheckBox, horizontalRadio, verticalRadio});

        optionsPanelLayout.setVerticalGroup(
                optionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(optionsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(optionsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(horizontalRadio)
                .addComponent(verticalRadio)
                .addComponent(directionLabel)
                .addComponent(invertCheckBox))
                .addGap(18, 18, 18)
                .addGroup(optionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(stripesLabel)
                .addComponent(stripePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(12, 12, 12)
                .addGroup(optionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(transitionLabel)
                .addComponent(fadePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(12, 12, 12)
                .addGroup(optionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(startPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(removeFramesLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(optionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(freezeLabel)
                .addComponent(cropPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // The four slider panels are forced to one height so the rows line up with their captions.
        optionsPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[]{startPanel, fadePanel, stripePanel, cropPanel});

        // The constructor replaces this text with one that also names the file manager.
        openInCheckBox.setText(Messages.getString("OPEN.IN"));

        overwriteCheckBox.setText(Messages.getString("OVERWRITE"));

        GroupLayout previewPanelLayout = new GroupLayout(previewPanel);
        previewPanel.setLayout(previewPanelLayout);
        // These gaps only give the empty panel a size for pack; the constructor then fixes its
        // size.
        previewPanelLayout.setHorizontalGroup(
                previewPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 321, Short.MAX_VALUE)
        );
        previewPanelLayout.setVerticalGroup(
                previewPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 207, Short.MAX_VALUE)
        );

        // The content pane puts the render panel and the preview side by side on top, the options
        // below, and the two checkboxes with the create and cancel buttons at the bottom.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(openInCheckBox)
                .addGap(134, 134, 134)
                .addComponent(overwriteCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(createButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cancelButton))
                .addComponent(optionsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addComponent(renderPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(previewPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3)))
                .addContainerGap())
        );

        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{cancelButton, createButton});

        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(renderPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createSequentialGroup()
                .addGap(15, 15, 15)
                .addComponent(previewPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(optionsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(cancelButton)
                .addComponent(createButton)
                .addComponent(openInCheckBox)
                .addComponent(overwriteCheckBox))
                .addContainerGap())
        );

        // The preview and render panels are given the same height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{previewPanel, renderPanel});

        // pack sizes the dialog from the preferred sizes at this moment.
        pack();

        setTitle(Messages.getString("COMPOSITE.CREATE"));
    }

    private JPanel startPanel;
    private JPanel fadePanel;
    private JPanel stripePanel;
    private JPanel cropPanel;
    private JButton cancelButton;
    javax.swing.JButton chooseButton;
    private JButton cropStartDownButton;
    private JButton cropStartUpButton;
    private JButton cropEndDownButton;
    private JButton cropEndUpButton;
    private JButton startDownButton;
    private JButton startUpButton;
    private JButton endUpButton;
    private JButton endDownButton;
    private JButton createButton;
    private JButton previewButton;
    private JButton fadeDownButton;
    private JButton fadeUpButton;
    private ButtonGroup directionGroup;
    private JCheckBox invertCheckBox;
    private JCheckBox overwriteCheckBox;
    private JCheckBox openInCheckBox;
    private JLabel dimensionsLabel;
    private JLabel dimensionsValue;
    private JLabel directionLabel;
    private JLabel freezeLabel;
    private JLabel cropEndValue;
    private JLabel cropStartValue;
    private JLabel stripeWidthLabel;
    private JLabel compositeCountLabel;
    private JLabel countValue;
    private JLabel outputFileLabel;
    private JLabel removeFramesLabel;
    private JLabel endValue;
    private JLabel startValue;
    private JLabel stripeWidthValue;
    private JLabel stripesLabel;
    /**
     * Shows the stripe count; stripesChanged updates it from the slider.
     */
    JLabel stripesValue;
    private JLabel renderTaskLabel;
    private JLabel transitionLabel;
    private JLabel fadeValue;
    JPanel previewPanel;
    private JPanel renderPanel;
    private JPanel optionsPanel;
    private JRadioButton horizontalRadio;
    private JRadioButton verticalRadio;
    /**
     * The four range sliders hold percentages within JSlider's default bounds of 0 to 100;
     * updateCounts and renderComposite read them directly.
     */
    JSlider cropEndSlider;
    JSlider cropStartSlider;
    JSlider endSlider;
    JSlider startSlider;
    /**
     * Stripe count slider, from 1 up to at most 200.
     */
    JSlider stripesSlider;
    private JButton stripeDownButton;
    private JButton stripeUpButton;
    JSlider fadeSlider;
    private JTextField outputField;
    /**
     * Read-only display of the loaded folder's path, emptied when loading fails or several folders
     * were queued.
     */
    JTextField inputField;
    private JProgressBar progressBar;
    /**
     * Holds the progress box; shown only while renderComposite draws a preview.
     */
    private JPanel progressPanel;
}
