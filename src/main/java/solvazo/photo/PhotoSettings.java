/*
 * Holds one photo's editing settings, rating and camera data in a values array whose slots follow
 * the rows of SettingsSchema's table, and moves them between that array and the XMP sidecar held
 * in xmpMeta. loadFromXmp fills values from xmpMeta and saveToXmp writes them back, while
 * savedValues and the saved camera fields record the last loaded or saved state for
 * hasUnsavedChanges. Two previews are kept as JPEG bytes. The main preview is built by loadPreview
 * from a cached file, a thumbnail, an ExifTool extraction or a converter run; the visual preview
 * is read from disk, queued on the preview scheduler or rendered by the converter. Both are cached
 * under a ".lrt" folder beside the photos and feed JAI histograms that set meanValue and
 * meanBrightness, and the file name in slot 0, the raw file, the sidecar name and xmpMeta must be
 * set before the loading methods run.
 */
package solvazo.photo;

import app.io.ExifTool;
import app.io.LoadException;
import app.io.StreamLogger;
import app.io.ThumbnailReader;
import app.xmp.SettingsSchema;
import app.xmp.XmpFileHelper;

import com.adobe.xmp.XMPException;
import com.adobe.xmp.XMPMeta;
import com.adobe.xmp.XMPMetaFactory;
import com.adobe.xmp.XMPSchemaRegistry;
import com.adobe.xmp.XMPUtils;
import com.adobe.xmp.options.PropertyOptions;
import com.adobe.xmp.properties.XMPProperty;

import com.drew.imaging.iw8hKvpp;

import garnodex.GarnodexValue;

import histogram.HistogramHolder;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.renderable.ParameterBlock;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import javax.media.jai.Histogram;
import javax.media.jai.JAI;
import javax.media.jai.ROIShape;
import javax.media.jai.RenderedOp;
import javax.swing.SwingUtilities;

import solvazo.MainWindow;
import solvazo.SolvaZoMain;
import solvazo.PhotoTableModel;

import app.util.TimeFormat;

import org.apache.commons.math.util.MathUtils;
import org.apache.log4j.Logger;

import pelnera.PelneRa;

public final class PhotoSettings
{
    /**
     * Shared by all instances; loadFromXmp and saveToXmp use it to turn a prefix such as "exif" in
     * a schema name into its namespace URI.
     */
    public static XMPSchemaRegistry xmpSchemaRegistry = XMPMetaFactory.getSchemaRegistry();
    
    /**
     * Assigned from SolvaZoMain.log by the static block at the end of the class.
     */
    public static Logger logger;
    /**
     * One slot per SettingsSchema row: slot 0 holds the file name, slots 1 and 2 the width and
     * height, and editable settings start at firstPropertyIndex. Each slot holds a Double, Integer
     * or String as column 1 of its row says, or null when unset.
     */
    private Object[] values;
    /**
     * Snapshot of values taken when loading or saving with p_initialize; hasUnsavedChanges
     * compares the two arrays element by element.
     */
    private Object[] savedValues;
    /**
     * Its X1, Y1, X2 and Y2 give the reference box, as fractions of the image, that limits both
     * histogram computations.
     */
    private KeyframeCurve adjustments;
    /**
     * Sidecar metadata read and written by this class; loadFromXmp returns at once while it is
     * null, and hasSettings then reports false.
     */
    private XMPMeta xmpMeta;
    /**
     * JPEG bytes of the main preview; null data means none, and loadPreview clears it before each
     * load.
     */
    private ByteHolder mainPreview;
    /**
     * JPEG bytes of the visual preview; clearVisualPreview and the start of createVisualPreview
     * set its data to null.
     */
    private ByteHolder visualPreview;
    /**
     * Average of the histogram's band means divided by 256, set by computeHistogram, or null when
     * that average is NaN.
     */
    private Double meanValue;
    /**
     * Set by updateHistogramStats from the visual preview and reset to null by clearVisualPreview;
     * getMeanBrightness recomputes it on demand.
     */
    private Double meanBrightness;
    private Double displayScale;
    private Double exposureBias;
    private GarnodexValue renderSettings;
    /**
     * setRating and loadFromXmp both store a 1 as 4; savedRating holds the value last loaded or
     * saved with p_initialize.
     */
    private int rating;
    private int savedRating;
    /**
     * Photo folder without a trailing backslash; each file path here is built as folderPath plus
     * File.separator plus a name.
     */
    private String folderPath;
    private HistogramHolder histogramData;
    /**
     * The photo file itself; equals, refreshPreviewIfStale, createXmpForRaw and the rating rule in
     * loadFromXmp dereference it, so it must be set before they run.
     */
    private File rawFile;
    private String sidecarFileName;
    /**
     * Cached main preview under previewsDir, set by loadPreview and then written by
     * buildPreviewWithConverter and savePreview.
     */
    private File previewFile; 
    /**
     * Cached visual preview under visualDir, set by createVisualPreview or, while still null, by
     * refreshPreviewIfStale.
     */
    private File visualPreviewFile; 
    /**
     * helperDir is folderPath/.lrt, with previewsDir and visualDir inside it; tempDir normally
     * lies under the application temp directory.
     */
    private String helperDir; 
    private String previewsDir; 
    private String visualDir; 
    private String tempDir;
    /**
     * True from queuing a PreviewLoader until repaintPp2s runs; while it is true,
     * createVisualPreview without fireAndForget does nothing.
     */
    boolean visualPending; 
    /**
     * createVisualPreview starts no new generation once this reaches 5, the same limit
     * hasTooManyFailures checks.
     */
    int failedAttempts; 
    /**
     * The first editable slot equals the table model's read-only column count; isDefaultSettings
     * and the migration in loadFromXmp read it as the main exposure Double.
     */
    public static final int firstPropertyIndex = PhotoTableModel.readOnlyColumnCount;
    /**
     * These indices are found once at class load by indexOfProperty; a name missing from the
     * schema yields -1, and using that as an array index would throw.
     */
    public static final int externalExposureIndex = indexOfProperty("lrt:ExternalExposureDefault");
    private static int pixelWidthIndex = indexOfProperty("exif:PixelXDimension");
    private static int pixelHeightIndex = indexOfProperty("exif:PixelYDimension");
    private static int createDateIndex = indexOfProperty("xmp:CreateDate");
    public static final int cropTopIndex = indexOfProperty("CropTop");
    public static final int whiteBalanceIndex = indexOfProperty("WhiteBalance");
    public static final int temperatureIndex = indexOfProperty("Temperature");
    public static final int tintIndex = indexOfProperty("Tint");
    public static final int incrementalTemperatureIndex = indexOfProperty("IncrementalTemperature");
    public static final int incrementalTintIndex = indexOfProperty("IncrementalTint");
    static {
        indexOfProperty("tiff:Orientation");
    }
    private static int highlightsIndex = indexOfProperty("Highlights2012");
    private static int shadowsIndex = indexOfProperty("Shadows2012");
    private static int whitesIndex = indexOfProperty("Whites2012");
    private static int blacksIndex = indexOfProperty("Blacks2012");
    /**
     * The property name carries SolvaZoMain.versionSuffix(), so the index matches the schema row
     * for the active suffix, or is -1 when there is none.
     */
    public static final int localExposure5Index = indexOfProperty("GradientBasedCorrections[5]/crs:LocalExposure" + SolvaZoMain.versionSuffix());
    public static final int localExposure6Index = indexOfProperty("GradientBasedCorrections[6]/crs:LocalExposure" + SolvaZoMain.versionSuffix());
    public static final int localExposure7Index = indexOfProperty("GradientBasedCorrections[7]/crs:LocalExposure" + SolvaZoMain.versionSuffix());
    /**
     * Camera data held outside values; each field has a saved twin below that hasUnsavedChanges
     * compares with it.
     */
    private String shutterSpeed;
    private String iso;
    private String aperture;
    private String quality;
    private String shootingMode;
    private String savedShutterSpeed;
    private String savedIso;
    private String savedAperture;
    private String savedQuality;
    private String savedShootingMode;
    private String cameraProfile;
    /**
     * Fixed at 0.125 by the constructor and only read through getThumbnailScale.
     */
    private double thumbnailScale;
    /**
     * Makes hasUnsavedChanges report true regardless of values; resetXmp and reinitialize set it,
     * and refreshPreviewIfStale clears it.
     */
    private boolean forceSave;
    public double exposureLevel;
    public Double rawMeanValue;
    public Double previewSize;
    public Double outputHeight;
    public Double jpegQuality;
    
    public PhotoSettings(final String p_folderPath) {
        this.values = null;
        this.savedValues = null;
        this.adjustments = new KeyframeCurve();
        this.xmpMeta = null;
        this.mainPreview = new ByteHolder();
        this.visualPreview = new ByteHolder();
        this.meanValue = null;
        this.meanBrightness = null;
        this.displayScale = null;
        this.exposureBias = null;
        this.renderSettings = null;
        this.rating = 0;
        this.savedRating = 0;
        this.folderPath = null;
        this.histogramData = null;
        this.rawFile = null;
        this.previewFile = null;
        this.visualPreviewFile = null;
        this.helperDir = null;
        this.previewsDir = null;
        this.visualDir = null;
        this.tempDir = null;
        this.visualPending = false;
        this.failedAttempts = 0;
        this.shutterSpeed = null;
        this.iso = null;
        this.aperture = null;
        this.quality = null;
        this.shootingMode = null;
        this.savedShutterSpeed = null;
        this.savedIso = null;
        this.savedAperture = null;
        this.savedQuality = null;
        this.savedShootingMode = null;
        this.cameraProfile = null;
        this.thumbnailScale = 0.125;
        this.forceSave = false;
        this.rawMeanValue = null;
        this.previewSize = null;
        this.outputHeight = null;
        this.jpegQuality = null;
        // Both arrays are sized to the schema row count and start with every slot null.
        this.values = new Object[SettingsSchema.getCount()];
        this.savedValues = new Object[SettingsSchema.getCount()];
        String folderPath = p_folderPath;
        final PhotoSettings photoSettings = this;
        // A trailing backslash is dropped so joined paths get a single separator: "D:\\shots\\"
        // becomes "D:\\shots". A trailing forward slash is kept.
        if (folderPath.endsWith("\\")) {
            folderPath = folderPath.substring(0, folderPath.length() - 1);
        }
        photoSettings.folderPath = folderPath;
        this.helperDir = this.folderPath + File.separator + ".lrt";
        this.previewsDir = this.helperDir + File.separator + "previews";
        this.visualDir = this.helperDir + File.separator + "visual";
        try {
            // The temp folder is named after the photo folder inside the application temp
            // directory; when that directory cannot be obtained, .lrt/temp is used instead.
            this.tempDir = SolvaZoMain.getTempDir().getPath() + File.separator + new File(p_folderPath).getName();
        }
        catch (IOException e) {
            this.tempDir = this.helperDir + File.separator + "temp";
        }
        // Global ImageIO switch: streams then buffer in memory rather than in cache files, for
        // every ImageIO use in the JVM.
        ImageIO.setUseCache(false);
        // The result is not checked here; savePreview and the converter methods call
        // ensureDirectories again and stop on false.
        this.ensureDirectories();
    }
    
    /**
     * Encodes with the first JPEG writer ImageIO offers, at quality previewQuality / 100, so 85
     * gives 0.85. Any Throwable, a missing writer included, is logged and gives null, which
     * callers store as "no preview".
     */
    private static byte[] encodeJpeg(final BufferedImage src) {
        byte[] out = null;
        try {
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            final ImageOutputStream ios = ImageIO.createImageOutputStream(baos);
            final Iterator<ImageWriter> iter = ImageIO.getImageWritersByFormatName("jpg");
            final ImageWriter writer = iter.next();
            final ImageWriteParam iwp = writer.getDefaultWriteParam();
            // Mode 2 is ImageWriteParam.MODE_EXPLICIT, which lets the quality set next take
            // effect.
            iwp.setCompressionMode(2);
            iwp.setCompressionQuality(SolvaZoMain.previewQuality / 100.0f);
            writer.setOutput(ios);
            final IIOImage image = new IIOImage(src, null, null);
            writer.write(null, image, iwp);
            out = baos.toByteArray();
            writer.dispose();
            ios.close();
            baos.close();
        }
        catch (Throwable t) {
            PhotoSettings.logger.error("Cannot compress preview to jpg.");
            out = null;
        }
        return out;
    }
    
    /**
     * Returns null for null bytes, on an IOException, or when ImageIO.read finds no reader for the
     * data.
     */
    private static BufferedImage decodeJpeg(final byte[] compressedImage) {
        BufferedImage image = null;
        if (compressedImage == null) {
            return null;
        }
        try {
            final ByteArrayInputStream bais = new ByteArrayInputStream(compressedImage);
            image = ImageIO.read(bais);
            bais.close();
        }
        catch (IOException iOException) {
            PhotoSettings.logger.error("Error when decompressing jpg-preview.");
        }
        return image;
    }
    
    /**
     * Slot 0 must hold the file name before isJpeg, isTiff, loadPreview or the visual preview
     * methods run, as they cast it and call methods on it.
     */
    public final String getFileName() {
        return (String)this.values[0];
    }
    
    public final void setFileName(final String p_fileName) {
        this.values[0] = p_fileName;
    }
    
    public final String getFolderPath() {
        return this.folderPath;
    }
    
    public final int getValueCount() {
        return this.values.length;
    }
    
    /**
     * Returns 0 when slot 1 is empty; loadPreview treats 0 as an unknown width and fills it from
     * the thumbnail.
     */
    public final int getWidth() {
        int width = 0;
        if (null != this.getValueAt(1)) {
            width = (int)this.getValueAt(1);
        }
        return width;
    }
    
    public final void setWidth(final int width) {
        this.values[1] = width;
    }
    
    public final int getHeight() {
        int height = 0;
        if (null != this.getValueAt(2)) {
            height = (int)this.getValueAt(2);
        }
        return height;
    }
    
    public final void setHeight(final int height) {
        this.values[2] = height;
    }
    
    /**
     * Decodes on each call, so every caller gets a new image; null when there is no preview.
     */
    public final BufferedImage getMainPreviewImage() {
        return decodeJpeg(this.mainPreview.data);
    }
    
    public final BufferedImage getVisualPreviewImage() {
        return decodeJpeg(this.visualPreview.data);
    }
    
    /**
     * Also true for the 1 by 1 placeholder that setBlankPreview stores.
     */
    public final boolean hasMainPreview() {
        boolean isSet = false;
        if (this.mainPreview.data != null) {
            isSet = true;
        }
        return isSet;
    }
    
    public final boolean isVisualPending() {
        final boolean isPending = this.visualPending;
        return isPending;
    }
    
    /**
     * Ends a queued visual preview request and repaints the preview.
     */
    final void repaintPp2s() {
        // Clearing the flag first lets the next createVisualPreview call queue again; the repaint
        // is posted to the Swing event thread.
        this.visualPending = false;
        SwingUtilities.invokeLater(new PanelRepainter());
    }
    
    public final boolean hasVisualPreview() {
        boolean isSet = false;
        if (this.visualPreview.data != null) {
            isSet = true;
        }
        return isSet;
    }
    
    /**
     * Builds the same path as createVisualPreview but only tests it, leaving visualPreviewFile
     * unchanged.
     */
    public final boolean visualPreviewExists() {
        final String previewFilename = this.visualDir + File.separator + iw8hKvpp.WM40FSOz(new File(this.folderPath + File.separator + (String)this.values[0])) + ".lrtpreview";
        final File visualPreview = new File(previewFilename);
        return visualPreview.exists();
    }
    
    /**
     * True only when every tested setting is at its default: exposure, highlights, shadows, whites
     * and blacks at 0, temperature 5850 or unset, tint 8 or unset, incremental values 0 or unset,
     * and the slots one, three and four past cropTopIndex at 0.0, 1.0 and 0.0. Exposure, the four
     * tone values and those three crop slots are unboxed, so they must not be null.
     */
    public final boolean isDefaultSettings() {
        final Double exposure = (Double)this.getValueAt(PhotoSettings.firstPropertyIndex);
        final Integer incrementalTemperature = (Integer)this.getValueAt(PhotoSettings.incrementalTemperatureIndex);
        final Integer incrementalTint = (Integer)this.getValueAt(PhotoSettings.incrementalTintIndex);
        final Integer temperature = (Integer)this.getValueAt(PhotoSettings.temperatureIndex);
        final Integer tint = (Integer)this.getValueAt(PhotoSettings.tintIndex);
        final Integer highlights = (Integer)this.getValueAt(PhotoSettings.highlightsIndex);
        final Integer shadows = (Integer)this.getValueAt(PhotoSettings.shadowsIndex);
        final Integer whites = (Integer)this.getValueAt(PhotoSettings.whitesIndex);
        final Integer blacks = (Integer)this.getValueAt(PhotoSettings.blacksIndex);
        final Double cropTop = (Double)this.getValueAt(PhotoSettings.cropTopIndex + 1);
        final Double cropBottom = (Double)this.getValueAt(PhotoSettings.cropTopIndex + 3);
        final Double cropRotate = (Double)this.getValueAt(PhotoSettings.cropTopIndex + 4);
        boolean isDefault = false;
        if (exposure == 0.0 && (incrementalTemperature == null || incrementalTemperature == 0) && (incrementalTint == null || incrementalTint == 0) && (temperature == null || temperature == 5850) && (tint == null || tint == 8) && highlights == 0 && shadows == 0 && whites == 0 && blacks == 0 && cropTop == 0.0 && cropBottom == 1.0 && cropRotate == 0.0) {
            isDefault = true;
        }
        return isDefault;
    }
    
    /**
     * Same limit as the generation guard in createVisualPreview.
     */
    public final boolean hasTooManyFailures() {
        return this.failedAttempts >= 5;
    }
    
    public final boolean hasRating() {
        return this.rating > 0;
    }
    
    /**
     * Desired ratings up to 3 form one group that matches any rating from 1 to 3, so a query for 2
     * is true for a rating of 3; 4 and above need an exact match. A desired 0 also matches 1 to 3.
     */
    public final boolean hasRatingOf(final int desiredRating) {
        boolean value;
        if (desiredRating <= 3) {
            value = (this.rating <= 3 && this.rating > 0);
        }
        else {
            value = (this.rating == desiredRating);
        }
        return value;
    }
    
    public final int getRating() {
        final int value = this.rating;
        return value;
    }
    
    public final boolean isMidRating() {
        final boolean value = this.rating == 2 || this.rating == 3 || this.rating == 4;
        return value;
    }
    
    /**
     * A rating of 1 is stored as 4, so after setRating(1) both hasRatingOf(4) and isMidRating are
     * true.
     */
    public final void setRating(int rating) {
        if (rating == 1) {
            rating = 4;
        }
        this.rating = rating;
    }
    
    public final void setForceSave(final boolean forceSave) {
        this.forceSave = forceSave;
    }
    
    /**
     * Returns the live array, so writes by callers change this object and show up in
     * hasUnsavedChanges.
     */
    public final Object[] getValues() {
        return this.values;
    }
    
    public final String getValueAsString(final int index) {
        String value = null;
        if (this.values[index] != null) {
            value = this.values[index].toString();
        }
        return value;
    }
    
    /**
     * Null both for an unknown name and for an empty slot.
     */
    public final Object getValueByName(final String propertyName) {
        Object value = null;
        final int index;
        if ((index = indexOfProperty(propertyName)) >= 0) {
            value = this.getValueAt(index);
        }
        return value;
    }
    
    /**
     * An unknown name is ignored without notice.
     */
    public final void setValueByName(final String propertyName, final Object value) {
        final int index;
        if ((index = indexOfProperty(propertyName)) >= 0) {
            this.values[index] = value;
        }
    }
    
    /**
     * Linear search of column 0 from row 1, so row 0 never matches; the first exact,
     * case-sensitive match wins, and -1 means not found. Each call scans the table again.
     */
    public static int indexOfProperty(final String propertyName) {
        int index = -1;
        for (int i = 1; i < SettingsSchema.getTable().length; ++i) {
            if (((String)SettingsSchema.getTable()[i][0]).contentEquals(propertyName)) {
                index = i;
                break;
            }
        }
        return index;
    }
    
    /**
     * The null check only matters before the constructor fills values; an index outside the array
     * throws.
     */
    public final Object getValueAt(final int index) {
        if (null == this.values) {
            return null;
        }
        return this.values[index];
    }
    
    /**
     * Synchronized so two threads cannot rebuild this photo's preview at once. Order: the cached
     * file unless refreshing, then the thumbnail, ExifTool or converter fallback, then scaling,
     * encoding, saving and the histogram. Returns with no preview when the file name is missing,
     * the file is gone, or the thumbnail reader gives null.
     */
    public final synchronized void loadPreview(final boolean p_refreshFromXmp) {
        if (null == this.values[0]) {
            PhotoSettings.logger.error("Could not get filename");
            return;
        }
        final String fileName = (String)this.values[0];
        final PhotoSettings photoSettings = this;
        BufferedImage preview = null;
        // Cleared first so a new preview is not mixed with old bytes; on the early returns below
        // it stays null unless setBlankPreview runs.
        photoSettings.mainPreview.data = null;
        File sourceImage;
        if (!(sourceImage = new File(photoSettings.folderPath + File.separator + fileName)).exists()) {
            PhotoSettings.logger.error("File " + fileName + " not found. Has it been removed?");
            return;
        }
        // The cache name is iw8hKvpp.WM40FSOz of the bare file name plus ".lrtpreview", inside
        // previewsDir.
        photoSettings.previewFile = new File(photoSettings.previewsDir + File.separator + iw8hKvpp.WM40FSOz(new File(fileName)) + ".lrtpreview");
        if (!p_refreshFromXmp) {
            // Read errors of any kind leave preview null, which sends the method down the
            // regeneration path.
            if (photoSettings.previewFile.exists()) {
                try {
                    preview = ImageIO.read(photoSettings.previewFile);
                }
                catch (IOException e2) {
                    preview = null;
                }
                catch (Exception e3) {
                    preview = null;
                }
            }
            // Also restores the visual preview from its cached file when previews are on and none
            // is in memory, scaled to previewWidth with the height in ratio: a 1024 by 683 file
            // with previewWidth 320 gives 320 by 213. Failures are ignored.
            if (SolvaZoMain.mainWindow.isPreviewEnabled() && photoSettings.visualPreview.data == null && photoSettings.visualPreviewFile != null && photoSettings.visualPreviewFile.exists()) {
                try {
                    final BufferedImage vi = ImageIO.read(photoSettings.visualPreviewFile);
                    final BufferedImage visualPreviewImage = scaleImage(vi, SolvaZoMain.previewWidth, (int)(SolvaZoMain.previewWidth * (vi.getHeight() / (float)vi.getWidth())), RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                    photoSettings.visualPreview.data = encodeJpeg(visualPreviewImage);
                }
                catch (Exception ex) {}
            }
        }
        else {
            // Refreshing discards the cached main preview and deletes the visual preview file, so
            // both are built again.
            preview = null;
            photoSettings.clearVisualPreview();
        }
        // A cached image under 5 pixels wide is treated as broken and rebuilt.
        if (preview != null && preview.getWidth() < 5) {
            preview = null;
            PhotoSettings.logger.warn("Resetting preview for " + (String)photoSettings.values[0]);
        }
        if (preview == null) {
            // Plain images are read through ThumbnailReader within previewWidth by previewHeight;
            // the thumbnail's size becomes the stored width or height only where none is known
            // yet.
            if (fileName.toLowerCase().endsWith("jpg") || fileName.toLowerCase().endsWith("jpeg") || fileName.toLowerCase().endsWith("png")) {
                try {
                    preview = new ThumbnailReader().readThumbnail(sourceImage, SolvaZoMain.previewWidth, SolvaZoMain.previewHeight);
                    if (null == preview) {
                        return;
                    }
                    if (photoSettings.getWidth() == 0) {
                        final int nwidth = preview.getWidth();
                        photoSettings.values[1] = nwidth;
                    }
                    if (photoSettings.getHeight() == 0) {
                        final int nheight = preview.getHeight();
                        photoSettings.values[2] = nheight;
                    }
                }
                catch (Throwable t) {
                    // Any failure here leaves a 1 by 1 placeholder and skips saving and the
                    // histogram.
                    PhotoSettings.logger.error("Could not load preview for: " + fileName, t);
                    photoSettings.setBlankPreview();
                    return;
                }
            }
            else if (fileName.toLowerCase().endsWith("dng") || fileName.toLowerCase().endsWith("gpr")) {
                // DNG and GPR files, like every other extension below, first try ExifTool; the
                // fallback runs the converter through createVisualPreview with demosaic and force
                // set, which writes mainPreview.data and the cache file itself.
                if ((preview = photoSettings.readImageWithExiftool(sourceImage)) == null) {
                    try {
                        // A cancelled pending task is turned into an InterruptedException so the
                        // fallback is skipped; preview stays null and the placeholder follows.
                        if (SolvaZoMain.mainWindow.pendingTask != null && SolvaZoMain.mainWindow.pendingTask.isCancelled()) {
                            throw new InterruptedException();
                        }
                        // Row -1 asks for no table update; the call also fills visualPreviewFile
                        // when it is null and may reload the settings from the sidecar.
                        photoSettings.refreshPreviewIfStale(-1);
                        PhotoSettings.logger.debug("Didn't get a visual preview. Trying fall back to Demosaicing.");
                        // A failed conversion throws, and the catch below leaves preview null.
                        photoSettings.createVisualPreview((String)photoSettings.values[0], 1, false, true, true);
                        preview = decodeJpeg(photoSettings.mainPreview.data);
                    }
                    catch (InterruptedException ex2) {
                        PhotoSettings.logger.debug("Interrupted.");
                    }
                    catch (Exception e) {
                        preview = null;
                    }
                }
            }
            else if ((preview = photoSettings.readImageWithExiftool(sourceImage)) == null) {
                try {
                    if (SolvaZoMain.mainWindow.pendingTask != null && SolvaZoMain.mainWindow.pendingTask.isCancelled()) {
                        throw new InterruptedException();
                    }
                    photoSettings.refreshPreviewIfStale(-1);
                    PhotoSettings.logger.debug("Didn't get a visual preview. Trying fall back to Demosaicing.");
                    photoSettings.createVisualPreview((String)photoSettings.values[0], 1, false, true, true);
                    preview = decodeJpeg(photoSettings.mainPreview.data);
                }
                catch (InterruptedException ex3) {
                    PhotoSettings.logger.debug("Interrupted.");
                }
                catch (Exception e) {
                    preview = null;
                }
            }
            // Without any preview a 1 by 1 placeholder is stored and nothing is written to disk.
            if (preview == null) {
                photoSettings.setBlankPreview();
                return;
            }
            // Wider images are squeezed to exactly previewWidth by previewHeight, and the bytes
            // are cleared so they are encoded from the scaled image; bytes already set by the
            // converter are kept when no scaling is needed.
            if (preview.getWidth() > SolvaZoMain.previewWidth) {
                preview = scaleImage(preview, SolvaZoMain.previewWidth, SolvaZoMain.previewHeight, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                photoSettings.mainPreview.data = null;
            }
            if (photoSettings.mainPreview.data == null) {
                photoSettings.mainPreview.data = encodeJpeg(preview);
            }
            // Only newly built previews are written to the cache; a preview read from the cache is
            // not written back.
            photoSettings.savePreview();
        }
        // This pass matters for previews read from the cache; for new ones the scaling above has
        // already run, so it changes nothing.
        if (preview.getWidth() > SolvaZoMain.previewWidth) {
            preview = scaleImage(preview, SolvaZoMain.previewWidth, SolvaZoMain.previewHeight, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            photoSettings.mainPreview.data = null;
        }
        if (photoSettings.mainPreview.data == null) {
            photoSettings.mainPreview.data = encodeJpeg(preview);
        }
        // Computes the histogram and meanValue from the image just loaded.
        this.getHistogram(preview);
    }
    
    /**
     * The placeholder is a 1 by 1 image of type 2, TYPE_INT_ARGB.
     */
    private void setBlankPreview() {
        this.mainPreview.data = encodeJpeg(new BufferedImage(1, 1, 2));
    }
    
    /**
     * Queues at the front of the scheduler when no cached file exists: fireAndForget true,
     * demosaic and force false.
     */
    public final boolean requestVisualPreview(final int priority) throws Exception {
        return this.createVisualPreview((String)this.values[0], priority, true, false, false);
    }
    
    /**
     * waitUntilFinished is passed as fireAndForget: true queues with addTaskFirst and skips the
     * pending check, false queues with addTask. With demosaic the converter runs in the calling
     * thread instead.
     */
    public final boolean generateVisualPreview(final int priority, final boolean waitUntilFinished, final boolean demosaic) throws Exception {
        return this.createVisualPreview((String)this.values[0], priority, waitUntilFinished, demosaic, false);
    }
    
    /**
     * Returns true only when a cached visual preview file was read; every other path returns false
     * or throws, even after the converter rendered a preview in this thread.
     */
    private boolean createVisualPreview(final String fileName, final int priority, final boolean fireAndForget, final boolean demosaic, final boolean force) throws Exception {
        BufferedImage vp = null;
        // With previews off, only demosaic requests go on.
        if (!SolvaZoMain.mainWindow.isPreviewEnabled() && !demosaic) {
            return false;
        }
        // A pending request blocks further queued ones unless fireAndForget is set.
        if (this.visualPending && !fireAndForget) {
            return false;
        }
        final File sourceImage = new File(this.folderPath + File.separator + fileName);
        // The target path is recorded and the old bytes dropped before anything else, so a failure
        // leaves no stale visual preview in memory.
        this.visualPreviewFile = new File(this.visualDir + File.separator + iw8hKvpp.WM40FSOz(sourceImage) + ".lrtpreview");
        this.visualPreview.data = null;
        // force skips the cached file, since loadPreview's fallback needs a new main preview from
        // the converter.
        if (this.visualPreviewFile.exists() && !force) {
            try {
                final BufferedImage visualPreview = ImageIO.read(this.visualPreviewFile);
                // The file's height is scaled in ratio to previewWidth before encoding; a read
                // failure falls through to generation.
                vp = scaleImage(visualPreview, SolvaZoMain.previewWidth, (int)(SolvaZoMain.previewWidth * (visualPreview.getHeight() / (float)visualPreview.getWidth())), RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                if (vp != null) {
                    this.visualPreview.data = encodeJpeg(vp);
                    this.updateHistogramStats(vp);
                    return true;
                }
            }
            catch (Exception ex) {
                vp = null;
            }
        }
        // Generation stops after 5 recorded failures. With demosaic, force runs
        // buildPreviewWithConverter, which fills the main preview, and otherwise
        // renderVisualPreviewWithExternal fills the visual one; both block. Without demosaic a
        // PreviewLoader is queued with the given priority.
        if (vp == null && this.failedAttempts < 5) {
            if (demosaic) {
                if (force) {
                    if (!this.buildPreviewWithConverter(sourceImage)) {
                        throw new Exception("Could substitute camera preview.");
                    }
                }
                else if (!this.renderVisualPreviewWithExternal(sourceImage)) {
                    throw new Exception("Could not save visual preview.");
                }
            }
            else {
                final PreviewLoader pl = new PreviewLoader(this, "VISUAL.PREVIEW", demosaic, sourceImage);
                // Set before the task is queued so a second call already sees the pending request.
                this.visualPending = true;
                if (fireAndForget) {
                    MainWindow.previewScheduler.addTaskFirst(pl, priority);
                }
                else {
                    MainWindow.previewScheduler.addTask(pl, priority);
                }
            }
        }
        if (!force) {
            this.updateHistogramStats(vp);
        }
        return false;
    }
    
    /**
     * Histogram of the visual preview within the reference box from adjustments; returns without
     * change when there is no visual preview or no image.
     */
    public final void updateHistogramStats(BufferedImage preview) {
        final float referenceX1 = this.adjustments.getX1();
        final float referenceY1 = this.adjustments.getY1();
        final float referenceX2 = this.adjustments.getX2();
        final float referenceY2 = this.adjustments.getY2();
        final boolean hasVisualPreview = this.visualPreview.data != null;
        if (!hasVisualPreview || null == preview) {
            return;
        }
        this.histogramData = new HistogramHolder();
        final ParameterBlock pb = new ParameterBlock();
        final int[] bins = { 256 };
        final double[] lowValue = { 0.0 };
        final double[] highValue = { 256.0 };
        pb.addSource(preview);
        ROIShape roi = null;
        RenderedOp op = null;
        // A region is used only when the box differs from the full frame: box 0.25,0.25 to
        // 0.75,0.75 on a 320 by 180 image gives Rectangle(80, 45, 160, 90).
        if (referenceX1 != 0.0f || referenceY1 != 0.0f || referenceX2 != 1.0f || referenceY2 != 1.0f) {
            final Rectangle r = new Rectangle((int)(preview.getWidth() * referenceX1), (int)(preview.getHeight() * referenceY1), (int)(preview.getWidth() * (referenceX2 - referenceX1)), (int)(preview.getHeight() * (referenceY2 - referenceY1)));
            roi = new ROIShape(r);
        }
        // JAI histogram parameters in order: region (null means the whole image), sampling step 1
        // in x and y, and 256 bins per band over 0 to 256.
        pb.add(roi);
        pb.add(1);
        pb.add(1);
        pb.add(bins);
        pb.add(lowValue);
        pb.add(highValue);
        try {
            op = JAI.create("histogram", pb, null);
        }
        catch (Throwable t) {
            PhotoSettings.logger.error("Could not create histogram", t);
            return;
        }
        // The bins are smoothed with weighting over two bins on each side before they are stored.
        final Histogram hgram = ((Histogram)op.getProperty("histogram")).getSmoothed(true, 2);
        this.histogramData.setBins(hgram.getBins());
        final double[] means = hgram.getMean();
        // Images with more than one band average the first three band means; one band uses its
        // own. Means 100, 120 and 140 give 120, and meanBrightness becomes 120 / 256, about 0.469.
        final double mean = (means.length > 1) ? ((means[0] + means[1] + means[2]) / 3.0) : means[0];
        final ParameterBlock pb2 = new ParameterBlock();
        pb2.addSource(preview);
        pb2.add(roi);
        pb2.add(1);
        pb2.add(1);
        final RenderedOp pp = JAI.create("mean", pb2, null);
        pp.getProperty("mean");
        this.meanBrightness = mean / 256.0;
        // The repaint is posted to the Swing event thread.
        SwingUtilities.invokeLater(new PanelRepainter());
    }
    
    /**
     * Builds a main preview for a raw file by running the converter synchronously on raw in
     * tempDir, after passing p_rawFile and raw to iw8hKvpp.WM40FSOz, and reading the image
     * embedded in its DNG output with ExifTool. Returns false when directories, the converter or
     * the extraction fail, and rethrows an interrupt after cleanup. previewFile must already be
     * set, as loadPreview does.
     */
    private boolean buildPreviewWithConverter(final File p_rawFile) throws InterruptedException {
        if (!this.ensureDirectories()) {
            return false;
        }
        try {
            final File raw = new File(this.tempDir + File.separator + p_rawFile.getName());
            final File xmpFile = new File(this.tempDir + File.separator + iw8hKvpp.WM40FSOz(p_rawFile) + ".xmp");
            iw8hKvpp.WM40FSOz(p_rawFile, raw);
            try {
                // An empty XMP sidecar named after iw8hKvpp.WM40FSOz(p_rawFile) is placed beside
                // the converter input; a failure is only logged.
                final XMPMeta empty = XmpFileHelper.createEmptyXmp();
                XmpFileHelper.writeXmp(xmpFile, empty);
            }
            catch (XMPException ex) {
                PhotoSettings.logger.debug("Could not create empty xmp", (Throwable)ex);
            }
            final File outputDir = new File(this.tempDir + File.separator + "conv");
            if (!outputDir.exists()) {
                outputDir.mkdir();
            }
            // waitFor blocks this thread until the converter exits; its output goes to
            // tempDir/conv.
            final Process compressor = new ProcessBuilder(SolvaZoMain.getDngConverterExecutable(), "-dng1.4", "-cr7.1", "-side", "1024", "-p2", "-fl", "-d", outputDir.getPath(), raw.getPath()).start();
            int compress_success;
            try {
                compress_success = compressor.waitFor();
            }
            catch (InterruptedException e) {
                PhotoSettings.logger.debug("Interrupted, cleaning up");
                raw.delete();
                xmpFile.delete();
                throw e;
            }
            raw.delete();
            xmpFile.delete();
            // The expected output keeps the WM40FSOz name with ".dng"; a nonzero exit code or a
            // missing file gives false.
            final File output = new File(outputDir.getPath() + File.separator + iw8hKvpp.WM40FSOz(p_rawFile) + ".dng");
            if (compress_success != 0 || !output.exists()) {
                PhotoSettings.logger.error("Error creating visual preview for " + p_rawFile.getName());
                return false;
            }
            // The converter output is deleted right after extraction, whether or not an image came
            // back.
            final BufferedImage dngImage = this.readImageWithExiftool(output);
            output.delete();
            if (dngImage == null) {
                PhotoSettings.logger.error("Could not load DNG preview, probably there is no one embedded..");
                return false;
            }
            // Scaled to previewWidth with the height in ratio, this image becomes the main
            // preview, the histogram source and the content of previewFile, which is replaced.
            final BufferedImage scaledImage = scaleImage(dngImage, SolvaZoMain.previewWidth, (int)(SolvaZoMain.previewWidth * (dngImage.getHeight() / (float)dngImage.getWidth())), RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            this.mainPreview.data = encodeJpeg(scaledImage);
            this.getHistogram(scaledImage);
            if (this.previewFile.exists()) {
                this.previewFile.delete();
            }
            try {
                this.previewFile.createNewFile();
                FileOutputStream stream = null;
                stream = new FileOutputStream(this.previewFile);
                if (this.mainPreview != null) {
                    if (this.mainPreview.data != null) {
                        stream.write(this.mainPreview.data);
                    }
                }
                else {
                    PhotoSettings.logger.error("Error saving preview.");
                }
                stream.close();
                return true;
            }
            catch (IOException e2) {
                PhotoSettings.logger.error("Error saving preview: ", (Throwable)e2);
                return false;
            }
            catch (Exception e3) {
                PhotoSettings.logger.error("Error saving preview: ", (Throwable)e3);
                return false;
            }
        }
        catch (IOException e4) {
            PhotoSettings.logger.error("Could not launch DNGConverter.", (Throwable)e4);
            return false;
        }
    }
    
    /**
     * Renders a visual preview through the converter started detached, waits for its output file,
     * extracts the embedded image with ExifTool, and stores it on disk and in memory. Returns
     * false on timeout, interrupt, missing output, failed extraction or save errors; the finally
     * block deletes the temp DNG on every path.
     */
    boolean renderVisualPreviewWithExternal(final File p_dngFile) throws InterruptedException {
        if (!this.ensureDirectories()) {
            return false;
        }
        // A hex System.nanoTime suffix gives each run its own output name, so runs for the same
        // file do not share one.
        final File output = new File(this.tempDir + File.separator + iw8hKvpp.WM40FSOz(p_dngFile) + Long.toHexString(System.nanoTime()) + ".dng");
        try {
            ProcessBuilder builder = null;
            if (SolvaZoMain.isWindowsOs()) {
                // The converter is started detached: through "start /B" on Windows and "open"
                // on a Mac. The launcher returns immediately, so completion is detected by
                // polling for the output file.
                builder = new ProcessBuilder("cmd.exe", "/C", "start", "Creating Previews", "/B", SolvaZoMain.getDngConverterExecutable(), "-dng1.4", "-cr7.1", "-side", "1024", "-p2", "-fl", "-d", this.tempDir, "-o", output.getName(), p_dngFile.getPath());
            }
            else if (SolvaZoMain.getDngConverterExecutable().equals(SolvaZoMain.getDngConverterPath())) {
                // Unix has no "open"; its converter path is the executable itself and is started directly.
                builder = new ProcessBuilder(SolvaZoMain.getDngConverterExecutable(), "-dng1.4", "-cr7.1", "-side", "1024", "-p2", "-fl", "-d", this.tempDir, "-o", output.getName(), p_dngFile.getPath());
            }
            else {
                // -n starts a new instance, -g keeps it in the background and -j launches it
                // hidden; the arguments after --args go to the converter.
                builder = new ProcessBuilder("open", "-n", "-g", "-j", "-a", SolvaZoMain.getDngConverterExecutable(), "--args", "-dng1.4", "-cr7.1", "-side", "1024", "-p2", "-fl", "-d", this.tempDir, "-o", output.getName(), p_dngFile.getPath());
            }
            // Standard error is merged into standard output, and the combined stream goes to a
            // StreamLogger thread labeled with both paths.
            final Process dngConvert = builder.redirectErrorStream(true).start();
            final StreamLogger sl = new StreamLogger(dngConvert.getInputStream(), "Output from DNG Converter for\nRAW: " + p_dngFile.getPath() + "\nDNG: " + output.getPath());
            sl.start();
            // Poll for the converter output, at most 300 times 200 ms
            boolean timeout = true;
            for (int i = 0; i < 300; ++i) {
                // Thread.interrupted clears the flag and ends polling with timeout still true, so
                // an interrupt yields false, as does waiting the full 300 times 200 ms, which is
                // 60 seconds.
                if (Thread.interrupted()) {
                    break;
                }
                if (output.exists()) {
                    timeout = false;
                    break;
                }
                Thread.sleep(200L);
            }
            if (timeout) {
                PhotoSettings.logger.debug("Run into DNG Converter timeout.");
            }
            else {
                Thread.sleep(500L);
            }
            if (timeout || !output.exists()) {
                PhotoSettings.logger.error("Error creating visual preview for " + p_dngFile.getName());
                return false;
            }
            // A null extraction deletes the output and gives false.
            final BufferedImage dngImage = this.readImageWithExiftool(output);
            if (dngImage == null) {
                PhotoSettings.logger.error("Could not load DNG preview, probably there is no one embedded..");
                if (output.exists()) {
                    output.delete();
                }
                return false;
            }
            // The full-size extracted image is encoded first, drives the brightness statistics and
            // is what gets written to visualPreviewFile; the in-memory copy is replaced by a
            // scaled one further down.
            this.visualPreview.data = encodeJpeg(dngImage);
            this.updateHistogramStats(dngImage);
            if (this.visualPreviewFile.exists()) {
                this.visualPreviewFile.delete();
            }
            FileOutputStream stream = null;
            try {
                this.visualPreviewFile.createNewFile();
                stream = new FileOutputStream(this.visualPreviewFile);
                if (this.visualPreview != null) {
                    if (this.visualPreview.data != null) {
                        stream.write(this.visualPreview.data);
                    }
                }
                else {
                    PhotoSettings.logger.error("Error saving visual preview.");
                }
            }
            catch (IOException e2) {
                PhotoSettings.logger.error("Error saving visual preview: " + e2.getMessage());
                return false;
            }
            catch (Exception e3) {
                PhotoSettings.logger.error("Error saving visual preview: " + e3.getMessage());
                return false;
            }
            finally {
                // The stream is closed and the temp DNG deleted here on both success and error;
                // the outer finally repeats the delete for paths that fail earlier.
                if (stream != null) {
                    stream.close();
                }
                if (output.exists()) {
                    output.delete();
                }
            }
            // Memory keeps a previewWidth-wide copy while the file on disk keeps the full size;
            // readers of the file scale it again.
            final BufferedImage scaledImage = scaleImage(dngImage, SolvaZoMain.previewWidth, (int)(SolvaZoMain.previewWidth * (dngImage.getHeight() / (float)dngImage.getWidth())), RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            this.visualPreview.data = encodeJpeg(scaledImage);
            return true;
        }
        catch (IOException e4) {
            // An IOException from starting the process gives false; the outer finally still
            // removes any output.
            PhotoSettings.logger.error("Could not launch DNGConverter: " + e4.getMessage());
            e4.printStackTrace();
            return false;
        }
        finally {
            if (output.exists()) {
                output.delete();
            }
        }
    }
    
    /**
     * True when the cached visual preview is at least as new as both the sidecar and the raw file;
     * false when it is missing or stale. A stale one is deleted, the sidecar is read again into
     * xmpMeta, and all values and saved values reload. File.lastModified gives 0 for a missing
     * file, so a missing sidecar never makes the preview stale. Example: preview at 100, sidecar
     * at 120 and raw at 90 mean stale. rawFile must be set.
     */
    public final boolean refreshPreviewIfStale(final int row) {
        long fileDate = 0L;
        if (null == this.visualPreviewFile) {
            final File sourceImage = new File(this.folderPath + File.separator + (String)this.values[0]);
            this.visualPreviewFile = new File(this.visualDir + File.separator + iw8hKvpp.WM40FSOz(sourceImage) + ".lrtpreview");
        }
        if (!this.visualPreviewFile.exists()) {
            return false;
        }
        fileDate = this.visualPreviewFile.lastModified();
        final File xmp = new File(this.folderPath + File.separator + this.sidecarFileName);
        final long xmpDate = xmp.lastModified();
        final long rawDate = this.rawFile.lastModified();
        if (fileDate >= xmpDate && fileDate >= rawDate) {
            return true;
        }
        this.clearVisualPreview();
        this.xmpMeta = XmpFileHelper.readXmp(xmp);
        this.forceReloadFromXmp();
        this.forceSave = false;
        // A row of -1, as loadPreview passes, skips the table update.
        if (row >= 0) {
            ((PhotoTableModel)SolvaZoMain.mainWindow.getTable().getModel()).fireTableRowsUpdated(row, row);
        }
        return false;
    }
    
    /**
     * Deletes the cached visual preview, drops its bytes and the brightness derived from it, then
     * has the main window refresh its selection.
     */
    private void clearVisualPreview() {
        if (this.visualPreviewFile != null && this.visualPreviewFile.exists()) {
            if (!this.visualPreviewFile.delete()) {
                PhotoSettings.logger.error("Could not delete visual preview.");
            }
        }
        this.visualPreview.data = null;
        this.meanBrightness = null;
        SolvaZoMain.mainWindow.refreshSelection();
    }
    
    /**
     * Delegates to computeHistogram, which takes its region from this photo's adjustments.
     */
    public final HistogramHolder getHistogram(final BufferedImage preview) {
        final float referenceX1 = SolvaZoMain.referenceX1;
        final float referenceY1 = SolvaZoMain.referenceY1;
        final float referenceX2 = SolvaZoMain.referenceX2;
        final float referenceY2 = SolvaZoMain.referenceY2;
        return this.computeHistogram(preview);
    }
    
    /**
     * Histogram and meanValue from the main preview within the reference box. A null image is
     * replaced by the decoded main preview, which loadPreview builds first if missing. Returns
     * null when there is still no image or JAI fails; otherwise returns the new holder, which also
     * replaces histogramData.
     */
    public final HistogramHolder computeHistogram(BufferedImage preview) {
        final double referenceX1 = this.adjustments.getX1();
        final double referenceY1 = this.adjustments.getY1();
        final double referenceX2 = this.adjustments.getX2();
        final double referenceY2 = this.adjustments.getY2();
        final boolean hasMainPreview = this.mainPreview.data != null;
        if (!hasMainPreview) {
            this.loadPreview(false);
        }
        if (preview == null) {
            preview = decodeJpeg(this.mainPreview.data);
        }
        if (preview == null) {
            return null;
        }
        this.histogramData = new HistogramHolder();
        final ParameterBlock pb = new ParameterBlock();
        final int[] bins = { 256 };
        final double[] lowValue = { 0.0 };
        final double[] highValue = { 256.0 };
        pb.addSource(preview);
        ROIShape roi = null;
        RenderedOp op = null;
        // Same region rule and JAI parameters as updateHistogramStats.
        if (referenceX1 != 0.0 || referenceY1 != 0.0 || referenceX2 != 1.0 || referenceY2 != 1.0) {
            final Rectangle r = new Rectangle((int)(preview.getWidth() * referenceX1), (int)(preview.getHeight() * referenceY1), (int)(preview.getWidth() * (referenceX2 - referenceX1)), (int)(preview.getHeight() * (referenceY2 - referenceY1)));
            roi = new ROIShape(r);
        }
        pb.add(roi);
        pb.add(1);
        pb.add(1);
        pb.add(bins);
        pb.add(lowValue);
        pb.add(highValue);
        try {
            op = JAI.create("histogram", pb, null);
        }
        catch (Throwable t) {
            PhotoSettings.logger.error("Could not create histogram", t);
            return null;
        }
        final Histogram hgram = ((Histogram)op.getProperty("histogram")).getSmoothed(true, 2);
        this.histogramData.setBins(hgram.getBins());
        // Unlike updateHistogramStats, every band counts, alpha included: means 64, 128 and 192
        // give 128 and a meanValue of 0.5. An empty means array gives 0/0, which is NaN, and so
        // null.
        final double[] means = hgram.getMean();
        double sumMeans = 0.0;
        for (int i = 0; i < means.length; ++i) {
            sumMeans += means[i];
        }
        final double avg = sumMeans / means.length;
        if (Double.isNaN(avg)) {
            this.meanValue = null;
        }
        else {
            this.meanValue = avg / 256.0;
        }
        SwingUtilities.invokeLater(new PanelRepainter());
        return this.histogramData;
    }
    
    /**
     * Column 0 of the schema table is the property name, column 3 the default as a string and
     * column 4 a Color; column 1 describes the value type.
     */
    public static String getPropertyName(final int index) {
        return (String)SettingsSchema.getTable()[index][0];
    }
    
    public static String getPropertyDefault(final int index) {
        return (String)SettingsSchema.getTable()[index][3];
    }
    
    public static Color getPropertyColor(final int index) {
        return (Color)SettingsSchema.getTable()[index][4];
    }
    
    /**
     * Reloads with p_initialize true, so the saved values follow and the photo then has no unsaved
     * value changes.
     */
    public final void forceReloadFromXmp() {
        this.loadFromXmp(true, true);
    }
    
    /**
     * Reloads without touching the saved values, so anything that differs from the last snapshot
     * shows as unsaved.
     */
    public final void refreshFromXmp() {
        this.loadFromXmp(false, true);
    }
    
    /**
     * Copies xmpMeta into values and the camera fields: each schema row first, then the rating, a
     * one-time exposure migration, dimensions, create date, camera strings and finally quality.
     * With p_initialize the saved copies follow; showWarning decides whether the correction arrays
     * are filled first.
     */
    private void loadFromXmp(final boolean p_initialize, final boolean showWarning) {
        String namespace = XmpFileHelper.crsNamespace;
        XMPMeta xmp;
        if (null == (xmp = this.xmpMeta)) {
            return;
        }
        try {
            // Quality is read here, again with the camera strings and a third time at the end,
            // where the build check can clear it.
            String fileQuality = xmp.getPropertyString(XmpFileHelper.lrtNamespace, "Quality");
            final PhotoSettings photoSettings = this;
            final String setValueByName = fileQuality;
            final Object value = setValueByName;
            photoSettings.quality = (String)value;
            this.setValueByName("lrt:Quality", setValueByName);
        }
        catch (XMPException e) {
            e.printStackTrace();
        }
        catch (Exception e2) {
            e2.printStackTrace();
        }
        // With showWarning, the gradient and circular correction slots are filled up to their
        // fixed counts before values are read. Otherwise, only the tool tag is removed when it
        // names SolvaZo.
        if (showWarning) {
            // addGradientCorrections returns the object it was given, so xmp stays this.xmpMeta
            // with its missing correction slots filled.
            xmp = this.addGradientCorrections(xmp);
        }
        else {
            try {
                final XMPProperty tooldata = xmp.getArrayItem(XmpFileHelper.dcNamespace, new PelneRa(new long[]{1388403025337333109L, -7121232301027735299L}).toString(), 1);
                if (tooldata != null && tooldata.toString().startsWith("SolvaZo")) {
                    this.xmpMeta.deleteProperty(XmpFileHelper.dcNamespace, new PelneRa(new long[]{1388403025337333109L, -7121232301027735299L}).toString());
                    this.xmpMeta.deleteProperty(XmpFileHelper.xmpNamespace, new PelneRa(new long[]{8484079060342348632L, -2951202244448082939L, 3557423518362688370L}).toString());
                }
            }
            catch (XMPException ex) {}
        }
        if (xmp != null) {
            // Every schema row is read. A prefixed name such as "exif:PixelXDimension" is looked
            // up as "PixelXDimension" in the namespace registered for "exif"; an unprefixed one
            // such as "Highlights2012" is read from the crs namespace.
            for (int i = 0; i < this.values.length; ++i) {
                String value2 = (String)SettingsSchema.getTable()[i][0];
                if (value2.startsWith("xmp:") || value2.startsWith("exif:") || value2.startsWith("tiff:") || value2.startsWith("lrt:")) {
                    final int colonIndex = value2.indexOf(58);
                    final String prefix = value2.substring(0, colonIndex);
                    value2 = value2.substring(colonIndex + 1, value2.length());
                    namespace = PhotoSettings.xmpSchemaRegistry.getNamespaceURI(prefix);
                }
                else {
                    namespace = XmpFileHelper.crsNamespace;
                }
                String rawValue = null;
                try {
                    // Names holding a path, like the gradient correction entries, are read as XMP
                    // paths; a missing property yields null.
                    rawValue = xmp.getPropertyString(namespace, value2);
                }
                catch (XMPException e3) {
                    PhotoSettings.logger.error("Couldn't load String property: " + value2, e3);
                }
                final String valueDefinition = (String)SettingsSchema.getTable()[i][1];
                // The type comes from column 1. A missing value becomes null; text that does not
                // parse after iw8hKvpp.mvfB2wiS is applied becomes 0.0, with an error logged.
                if (valueDefinition.contains("java.lang.Double")) {
                    Double newValue = null;
                    if (rawValue != null) {
                        try {
                            newValue = Double.parseDouble(iw8hKvpp.mvfB2wiS(rawValue));
                        }
                        catch (NumberFormatException e4) {
                            PhotoSettings.logger.error("Can't convert String \"" + rawValue + "\" to Double.");
                            newValue = 0.0;
                        }
                    }
                    this.values[i] = newValue;
                }
                else if (valueDefinition.contains("java.lang.Integer")) {
                    Integer newValue2 = null;
                    if (rawValue != null) {
                        try {
                            // Integers fall back to parsing as a Double and rounding, so "12.6"
                            // gives 13; text neither form accepts gives 0.
                            newValue2 = Integer.parseInt(iw8hKvpp.mvfB2wiS(rawValue));
                        }
                        catch (NumberFormatException e5) {
                            try {
                                final Double d = Double.parseDouble(iw8hKvpp.mvfB2wiS(rawValue));
                                newValue2 = ((d == null) ? null : ((int)Math.round(d)));
                            }
                            catch (NumberFormatException e6) {
                                PhotoSettings.logger.error("Can't convert String \"" + rawValue + "\" to Integer or Double.");
                                newValue2 = 0;
                            }
                        }
                    }
                    this.values[i] = newValue2;
                }
                else if (i > PhotoTableModel.readOnlyColumnCount) {
                    // String slots are filled only past readOnlyColumnCount, so the file name and
                    // other read-only strings keep their values.
                    this.values[i] = rawValue;
                }
                // With p_initialize each slot is also copied into savedValues, making it the new
                // baseline for unsaved changes.
                if (p_initialize) {
                    this.savedValues[i] = this.getValueAt(i);
                }
            }
            try {
                // A rating of 1 becomes 4 and unparsable text 0; 2 or 3 become 0 when the raw
                // file's parent folder name starts with "LRT_", so a 3 in folder LRT_day gives 0.
                // A missing Rating sets 0. savedRating follows only with p_initialize.
                String rating = xmp.getPropertyString(XmpFileHelper.xmpNamespace, "Rating");
                if (rating != null) {
                    int initialRating = 0;
                    try {
                        initialRating = Integer.parseInt(rating);
                    }
                    catch (NumberFormatException numberFormatException) {}
                    if (initialRating == 1) {
                        initialRating = 4;
                    }
                    if ((initialRating == 2 || initialRating == 3) && this.rawFile.getParentFile().getName().startsWith("LRT_")) {
                        initialRating = 0;
                    }
                    final PhotoSettings photoSettings2 = this;
                    final int n = initialRating;
                    int n2;
                    if (n == 1) {
                        n2 = 4;
                    }
                    else {
                        n2 = n;
                    }
                    photoSettings2.rating = n2;
                    if (p_initialize) {
                        this.savedRating = initialRating;
                    }
                }
                else {
                    this.rating = 0;
                    if (p_initialize) {
                        this.savedRating = 0;
                    }
                }
            }
            catch (XMPException e7) {
                PhotoSettings.logger.error("Couldn't load property.", (Throwable)e7);
            }
            try {
                final String exposureBeforeGarnodex = xmp.getPropertyString(XmpFileHelper.lrtNamespace, "ExposureBeforeGarnodex");
                final Double finalExposure = (Double)this.getValueAt(PhotoSettings.firstPropertyIndex);
                final Double localExposure2 = (Double)this.getValueAt(PhotoSettings.localExposure6Index);
                // This is a one-time migration for old sidecars that only have
                // ExposureBeforeGarnodex and no local exposure 6. The base exposure becomes the
                // main exposure, and a quarter of the difference goes into local exposure 6. For
                // example, final 1.0 and before 0.6 give exposure 0.6 and local exposure 0.1.
                if (localExposure2 == null && exposureBeforeGarnodex != null && !exposureBeforeGarnodex.equals("") && finalExposure != null && !finalExposure.equals("")) {
                    // Bad text throws a NumberFormatException here, caught below, which leaves
                    // both slots unchanged.
                    final Double doubleExp = Double.parseDouble(exposureBeforeGarnodex);
                    this.values[PhotoSettings.firstPropertyIndex] = doubleExp;
                    this.values[PhotoSettings.localExposure6Index] = (finalExposure - doubleExp) / 4.0;
                    // Removing the old property keeps the migration from running again on this
                    // XMP.
                    xmp.deleteProperty(XmpFileHelper.lrtNamespace, "ExposureBeforeGarnodex");
                }
            }
            catch (XMPException e8) {
                e8.printStackTrace();
            }
            catch (NumberFormatException e9) {
                e9.printStackTrace();
            }
            try {
                // When present, lrt:Width and lrt:Height set slots 1 and 2 and their saved copies,
                // with or without p_initialize.
                final String width = xmp.getPropertyString(XmpFileHelper.lrtNamespace, "Width");
                final String height = xmp.getPropertyString(XmpFileHelper.lrtNamespace, "Height");
                if (width != null) {
                    final int newwidth = Integer.parseInt(width);
                    this.values[1] = newwidth;
                    final int neww = this.getWidth();
                    this.savedValues[1] = neww;
                }
                if (height != null) {
                    final int newheight = Integer.parseInt(height);
                    this.values[2] = newheight;
                    final int newh = this.getHeight();
                    this.savedValues[2] = newh;
                }
            }
            catch (XMPException e10) {
                PhotoSettings.logger.error("Couldn't load dimensions");
            }
            catch (NumberFormatException e11) {
                // If either number fails to parse, both slots and their saved copies become 3 and
                // 2, replacing a width already parsed.
                this.values[1] = 3;
                this.values[2] = 2;
                this.savedValues[1] = 3;
                this.savedValues[2] = 2;
            }
            try {
                // The date comes from xmp:CreateDate, else exif:DateTimeOriginal, else the text
                // "n/a".
                final int createDateIndex = indexOfProperty("xmp:CreateDate");
                String exif_date = xmp.getPropertyString(XmpFileHelper.xmpNamespace, "CreateDate");
                if (exif_date == null) {
                    exif_date = xmp.getPropertyString(XmpFileHelper.exifNamespace, "DateTimeOriginal");
                }
                if (exif_date == null || exif_date.isEmpty()) {
                    exif_date = "n/a";
                }
                this.values[createDateIndex] = exif_date;
                if (p_initialize) {
                    this.savedValues[createDateIndex] = exif_date;
                }
            }
            catch (XMPException e12) {
                PhotoSettings.logger.error("Could not store DateTime to XMP", (Throwable)e12);
            }
            try {
                // Each camera string and its saved twin get the same value even without
                // p_initialize, so these never show as unsaved right after a load.
                this.savedAperture = (this.aperture = xmp.getPropertyString(XmpFileHelper.lrtNamespace, "Aperture"));
                this.savedShutterSpeed = (this.shutterSpeed = xmp.getPropertyString(XmpFileHelper.lrtNamespace, "ShutterSpeed"));
                this.savedIso = (this.iso = xmp.getPropertyString(XmpFileHelper.lrtNamespace, "Iso"));
                this.savedQuality = (this.quality = xmp.getPropertyString(XmpFileHelper.lrtNamespace, "Quality"));
                this.savedShootingMode = (this.shootingMode = xmp.getPropertyString(XmpFileHelper.lrtNamespace, "ShootingMode"));
            }
            catch (XMPException e10) {
                PhotoSettings.logger.error("Could not load Aperture / Shutterspeed / ISO from XMP", (Throwable)e10);
            }
            try {
                // For a photo list whose "lrt.build" property is below 117, quality is cleared for
                // .dng and .gpr files and the load ends. Because savedQuality was set above, a
                // sidecar that had a quality then shows as unsaved. Otherwise quality is set from
                // lrt:Quality again.
                final String importedVersion = (String)SolvaZoMain.mainWindow.photoList.getProperties().get("lrt.build");
                boolean isRaw = false;
                if (importedVersion != null) {
                    if (Integer.parseInt(importedVersion) < 117 && (((String)this.values[0]).toLowerCase().endsWith(".dng") || ((String)this.values[0]).toLowerCase().endsWith(".gpr"))) {
                        isRaw = true;
                    }
                    if (isRaw) {
                        this.setQuality(null);
                        return;
                    }
                }
                this.setQuality(xmp.getPropertyString(XmpFileHelper.lrtNamespace, "Quality"));
            }
            catch (XMPException e13) {
                e13.printStackTrace();
            }
        }
    }
    
    /**
     * Writes values into xmpMeta using the header labels, not the schema table, as property names,
     * then sizes, date, rating, camera strings and tool tags. Null slots are skipped and keep
     * their old XMP values. xmpMeta must be set. With p_initialize the written state becomes the
     * saved baseline.
     */
    public final void saveToXmp(final Vector p_headerLabels, final boolean p_initialize) throws XMPException {
        String namespace = XmpFileHelper.crsNamespace;
        for (int i = PhotoTableModel.readOnlyColumnCount; i < p_headerLabels.size(); ++i) {
            if (this.getValueAt(i) != null) {
                String key = p_headerLabels.elementAt(i).toString();
                // Same prefix rule as loadFromXmp: "lrt:Quality" is written as "Quality" in the
                // lrt namespace.
                if (key.startsWith("xmp:") || key.startsWith("exif:") || key.startsWith("tiff:") || key.startsWith("lrt:")) {
                    final int colonIndex = key.indexOf(58);
                    final String prefix = key.substring(0, colonIndex);
                    key = key.substring(colonIndex + 1, key.length());
                    namespace = PhotoSettings.xmpSchemaRegistry.getNamespaceURI(prefix);
                }
                else {
                    namespace = XmpFileHelper.crsNamespace;
                }
                if (this.getValueAt(i) != null) {
                    // For an array path the array name ends at the last "[" and the index is the
                    // single digit after it, so "GradientBasedCorrections[6]/crs:LocalExposure"
                    // gives array GradientBasedCorrections and item 6. Empty struct items are
                    // appended until that item exists, at most 10 times.
                    if (key.contains("[")) {
                        final String arrayName = key.substring(0, key.lastIndexOf("["));
                        final int arrayIndex = Integer.parseInt(key.substring(key.lastIndexOf("[") + 1, key.lastIndexOf("[") + 2));
                        try {
                            for (int j = 0; !this.xmpMeta.doesArrayItemExist(namespace, arrayName, arrayIndex) && j < 10; ++j) {
                                this.xmpMeta.appendArrayItem(namespace, arrayName, new PropertyOptions().setArray(true), "", new PropertyOptions().setStruct(true));
                            }
                        }
                        catch (XMPException e) {
                            PhotoSettings.logger.debug("Could not store element " + key + " to XMP!");
                            throw e;
                        }
                    }
                    String value = this.getValueAt(i).toString();
                    if (this.getValueAt(i) instanceof Double) {
                        // Doubles are written with at most 8 decimals and a dot whatever the
                        // locale: 0.123456789 becomes "0.12345679" and 2.0 becomes "2".
                        value = new DecimalFormat("#.########", DecimalFormatSymbols.getInstance(Locale.US)).format((Double)this.getValueAt(i));
                    }
                    if (this.getValueAt(i) instanceof Integer) {
                        value = Integer.toString((int)this.getValueAt(i));
                    }
                    this.xmpMeta.setProperty(namespace, key, value);
                }
            }
            // Copied even when the slot is null, so null slots also count as saved.
            if (p_initialize) {
                this.savedValues[i] = this.getValueAt(i);
            }
        }
        // "Crop" is looked up by name; with no such row the lookup gives null and HasCrop is not
        // set.
        if (this.getValueByName("Crop") != null) {
            this.xmpMeta.setProperty(XmpFileHelper.crsNamespace, "HasCrop", "true");
        }
        // Sizes go to the lrt namespace only when positive, so the 0 of an unknown size is never
        // stored.
        if (this.getWidth() > 0) {
            this.xmpMeta.setProperty(XmpFileHelper.lrtNamespace, "Width", this.getWidth());
        }
        if (this.getHeight() > 0) {
            this.xmpMeta.setProperty(XmpFileHelper.lrtNamespace, "Height", this.getHeight());
        }
        // The create date and a zero rating are written only for photos whose HasSettings value is
        // "true"; a positive rating is always written.
        if (this.getCreateDate() != null && !this.getCreateDate().equals("") && this.hasSettings()) {
            this.xmpMeta.setProperty(XmpFileHelper.xmpNamespace, "CreateDate", this.getCreateDate());
        }
        final boolean ratingSpecified = this.rating > 0;
        if (ratingSpecified) {
            this.xmpMeta.setProperty(XmpFileHelper.xmpNamespace, "Rating", "" + this.rating);
        }
        else if (this.hasSettings()) {
            this.xmpMeta.setProperty(XmpFileHelper.xmpNamespace, "Rating", "0");
        }
        // Camera strings that are null or empty are skipped, leaving any earlier value in the XMP.
        if (this.aperture != null && !this.aperture.isEmpty()) {
            this.xmpMeta.setProperty(XmpFileHelper.lrtNamespace, "Aperture", this.aperture);
        }
        if (this.shutterSpeed != null && !this.shutterSpeed.isEmpty()) {
            this.xmpMeta.setProperty(XmpFileHelper.lrtNamespace, "ShutterSpeed", this.shutterSpeed);
        }
        if (this.iso != null && !this.iso.isEmpty()) {
            this.xmpMeta.setProperty(XmpFileHelper.lrtNamespace, "Iso", this.iso);
        }
        // Quality is written whenever it is non-empty.
        if (this.quality != null && (!this.quality.isEmpty() || this.quality.equals("n/a"))) {
            this.xmpMeta.setProperty(XmpFileHelper.lrtNamespace, "Quality", this.quality);
        }
        if (this.shootingMode != null && !this.shootingMode.isEmpty()) {
            this.xmpMeta.setProperty(XmpFileHelper.lrtNamespace, "ShootingMode", this.shootingMode);
        }
        // A FLAT quality keeps only the incremental white balance pair, and any other quality only
        // the absolute pair.
        if (this.quality != null && this.quality.equals("FLAT")) {
            this.xmpMeta.deleteProperty(XmpFileHelper.crsNamespace, "Tint");
            this.xmpMeta.deleteProperty(XmpFileHelper.crsNamespace, "Temperature");
        }
        else {
            this.xmpMeta.deleteProperty(XmpFileHelper.crsNamespace, "IncrementalTemperature");
            this.xmpMeta.deleteProperty(XmpFileHelper.crsNamespace, "IncrementalTint");
        }
        // The reference keyframe and box properties are removed from every saved XMP.
        if (this.xmpMeta.doesPropertyExist(XmpFileHelper.lrtNamespace, "ReferenceKeyFrame")) {
            this.xmpMeta.deleteProperty(XmpFileHelper.lrtNamespace, "ReferenceKeyFrame");
        }
        if (this.xmpMeta.doesPropertyExist(XmpFileHelper.lrtNamespace, "ReferenceBoxX1")) {
            this.xmpMeta.deleteProperty(XmpFileHelper.lrtNamespace, "ReferenceBoxX1");
        }
        if (this.xmpMeta.doesPropertyExist(XmpFileHelper.lrtNamespace, "ReferenceBoxY1")) {
            this.xmpMeta.deleteProperty(XmpFileHelper.lrtNamespace, "ReferenceBoxY1");
        }
        if (this.xmpMeta.doesPropertyExist(XmpFileHelper.lrtNamespace, "ReferenceBoxX2")) {
            this.xmpMeta.deleteProperty(XmpFileHelper.lrtNamespace, "ReferenceBoxX2");
        }
        if (this.xmpMeta.doesPropertyExist(XmpFileHelper.lrtNamespace, "ReferenceBoxY2")) {
            this.xmpMeta.deleteProperty(XmpFileHelper.lrtNamespace, "ReferenceBoxY2");
        }
        // Snapshots the slots the loop above skips and the fields outside values; forceSave is not
        // cleared here.
        if (p_initialize) {
            this.savedValues[0] = this.getValueAt(0);
            this.savedValues[PhotoSettings.pixelWidthIndex] = this.getValueAt(PhotoSettings.pixelWidthIndex);
            this.savedValues[PhotoSettings.pixelHeightIndex] = this.getValueAt(PhotoSettings.pixelHeightIndex);
            this.savedValues[PhotoSettings.createDateIndex] = this.getValueAt(PhotoSettings.createDateIndex);
            this.savedRating = this.rating;
            this.savedAperture = this.aperture;
            this.savedShutterSpeed = this.shutterSpeed;
            this.savedIso = this.iso;
            this.savedQuality = this.quality;
            this.savedShootingMode = this.shootingMode;
        }
        // Tool tags are only handled for photos with settings.
        if (!this.hasSettings()) {
            return;
        }
        // Depending on the license state, the tool tag is either written or removed again
        if (!SolvaZoMain.license.isLicensed()) {
            // The array named by the PelneRa string is replaced by a single ordered item holding
            // buildLicenseString's text.
            this.xmpMeta.deleteProperty(XmpFileHelper.dcNamespace, new PelneRa(new long[]{1388403025337333109L, -7121232301027735299L}).toString());
            final XMPMeta xmpMeta = this.xmpMeta;
            final String namespace2 = XmpFileHelper.dcNamespace;
            final String path = new PelneRa(new long[]{1388403025337333109L, -7121232301027735299L}).toString();
            final PropertyOptions options = new PropertyOptions().setArrayOrdered(true);
            SolvaZoMain.getInstance();
            xmpMeta.appendArrayItem(namespace2, path, options, SolvaZoMain.buildLicenseString(), null);
        }
        else {
            // When licensed, that array is removed only if its first item starts with the prefix
            // tested here.
            final XMPProperty tooldata = this.xmpMeta.getArrayItem(XmpFileHelper.dcNamespace, new PelneRa(new long[]{1388403025337333109L, -7121232301027735299L}).toString(), 1);
            if (tooldata != null && tooldata.toString().startsWith("SolvaZo")) {
                this.xmpMeta.deleteProperty(XmpFileHelper.dcNamespace, new PelneRa(new long[]{1388403025337333109L, -7121232301027735299L}).toString());
            }
        }
        // In both cases the xmp-namespace property named by the second PelneRa string is set to
        // buildLicenseString's text.
        final XMPMeta xmpMeta2 = this.xmpMeta;
        final String namespace3 = XmpFileHelper.xmpNamespace;
        final String name = new PelneRa(new long[]{8484079060342348632L, -2951202244448082939L, 3557423518362688370L}).toString();
        SolvaZoMain.getInstance();
        xmpMeta2.setProperty(namespace3, name, SolvaZoMain.buildLicenseString());
    }
    
    /**
     * No type check: the value should match the type that column 1 of the schema gives for that
     * slot, as other methods cast it.
     */
    public final void setValueAt(final int index, final Object value) {
        this.values[index] = value;
    }
    
    /**
     * Resets one slot to its default from the raw or JPEG template, not from xmpMeta. The JPEG
     * template serves .jpg, .jpeg, .png, .tif, .tiff and FLAT quality, and the raw template serves
     * the rest. For the five crop slots from cropTopIndex the 16:9 crop is applied first, and the
     * template value then replaces the requested slot.
     */
    public final void loadValueFromXmp(final int index) throws XMPException {
        if (index >= PhotoSettings.cropTopIndex && index < PhotoSettings.cropTopIndex + 5) {
            this.applyCropForAspectRatio();
        }
        final String valueDefinition = (String)SettingsSchema.getTable()[index][1];
        String rawValue;
        if (!this.isJpeg() && !((String)this.values[0]).toLowerCase().endsWith(".png") && !this.isFlatProfile() && !this.isTiff()) {
            rawValue = XmpFileHelper.rawXmpTemplate().getPropertyString(XmpFileHelper.crsNamespace, (String)SettingsSchema.getTable()[index][0]);
        }
        else {
            rawValue = XmpFileHelper.jpegXmpTemplate().getPropertyString(XmpFileHelper.crsNamespace, (String)SettingsSchema.getTable()[index][0]);
        }
        // Unlike loadFromXmp, an unparsable Integer becomes 0 at once, without a Double attempt.
        if (valueDefinition.contains("Double")) {
            Double newValue = null;
            if (rawValue != null) {
                try {
                    newValue = Double.parseDouble(iw8hKvpp.mvfB2wiS(rawValue));
                }
                catch (NumberFormatException e) {
                    newValue = 0.0;
                }
            }
            this.values[index] = newValue;
        }
        else if (valueDefinition.contains("Integer")) {
            Integer newValue2 = null;
            if (rawValue != null) {
                try {
                    newValue2 = Integer.parseInt(iw8hKvpp.mvfB2wiS(rawValue));
                }
                catch (NumberFormatException e) {
                    newValue2 = 0;
                }
            }
            this.values[index] = newValue2;
        }
        else if (index > PhotoTableModel.readOnlyColumnCount) {
            this.values[index] = rawValue;
        }
    }
    
    /**
     * Writes the baseline directly, so a matching value in values no longer counts as unsaved.
     */
    public final void setSavedValueAt(final int index, final Object value) {
        this.savedValues[index] = value;
    }
    
    /**
     * A pair counts as changed when either side is non-null and the current one is null or
     * unequal: aperture "2.8" against a saved null differs, while two nulls match. Arrays.equals
     * then compares slots with equals, so Integer 5 and Double 5.0 differ.
     */
    public final boolean hasUnsavedChanges() {
        String unsaved = null;
        // The first non-matching field determines the reason. The values array is compared only
        // when none of these fields report a difference.
        if (this.forceSave) {
            unsaved = "Reason: Force Save";
        }
        else if (this.rating != this.savedRating) {
            unsaved = "Reason: Key Frames: " + this.rating + " != " + this.savedRating;
        }
        else if ((this.aperture != null || this.savedAperture != null) && (this.aperture == null || !this.aperture.equals(this.savedAperture))) {
            unsaved = "Reason: Aperture " + this.aperture + "!=" + this.savedAperture;
        }
        else if ((this.shutterSpeed != null || this.savedShutterSpeed != null) && (this.shutterSpeed == null || !this.shutterSpeed.equals(this.savedShutterSpeed))) {
            unsaved = "Reason: ShutterSpeed" + this.shutterSpeed + "!=" + this.savedShutterSpeed;
        }
        else if ((this.iso != null || this.savedIso != null) && (this.iso == null || !this.iso.equals(this.savedIso))) {
            unsaved = "Reason: ISO";
        }
        else if ((this.quality != null || this.savedQuality != null) && (this.quality == null || !this.quality.equals(this.savedQuality))) {
            unsaved = "Reason: Quality";
        }
        else if ((this.shootingMode != null || this.savedShootingMode != null) && (this.shootingMode == null || !this.shootingMode.equals(this.savedShootingMode))) {
            unsaved = "Reason: Shooting Mode";
        }
        if (unsaved != null) {
            return true;
        }
        if (Arrays.equals(this.values, this.savedValues)) {
            return false;
        }
        return true;
    }
    
    public final Double getMeanValue() {
        return this.meanValue;
    }
    
    public final void setMeanValue(final Double newMeanValue) {
        this.meanValue = newMeanValue;
    }
    
    /**
     * Computed on first demand from the visual preview; stays null without one.
     */
    public final Double getMeanBrightness() {
        if (null == this.meanBrightness && this.visualPreview.data != null) {
            this.updateHistogramStats(decodeJpeg(this.visualPreview.data));
        }
        return this.meanBrightness;
    }
    
    public final GarnodexValue getRenderSettings() {
        return this.renderSettings;
    }
    
    public final void setRenderSettings(final GarnodexValue renderSettings) {
        this.renderSettings = renderSettings;
    }
    
    public final Double getDisplayScale() {
        return this.displayScale;
    }
    
    public final void setDisplayScale(final Double displayScale) {
        this.displayScale = displayScale;
    }
    
    public final Double getExposureBias() {
        return this.exposureBias;
    }
    
    public final void setExposureBias(final Double exposureBias) {
        this.exposureBias = exposureBias;
    }
    
    public final double getThumbnailScale() {
        return this.thumbnailScale;
    }
    
    public final String getSidecarFileName() {
        return this.sidecarFileName;
    }
    
    /**
     * A path relative to folderPath; refreshPreviewIfStale resolves the sidecar with it.
     */
    public final void setSidecarFileName(final String relativePath) {
        this.sidecarFileName = relativePath;
    }
    
    public final XMPMeta getXmpMeta() {
        return this.xmpMeta;
    }
    
    /**
     * Setting it changes no slot until forceReloadFromXmp or refreshFromXmp runs.
     */
    public final void setXmpMeta(final XMPMeta xmpMeta) {
        this.xmpMeta = xmpMeta;
    }
    
    /**
     * Replaces xmpMeta with an empty one and reloads from it, after clearing the size and white
     * balance slots. p_initialize is passed as showWarning, so it decides whether the correction
     * arrays are filled, and the saved values stay as they were. The adjustments are reset and
     * forceSave is set.
     */
    public final void resetXmp(final boolean p_initialize) {
        this.xmpMeta = XMPMetaFactory.create();
        this.values[1] = null;
        this.values[2] = null;
        this.values[PhotoSettings.temperatureIndex] = null;
        this.values[PhotoSettings.tintIndex] = null;
        this.values[PhotoSettings.incrementalTemperatureIndex] = null;
        this.values[PhotoSettings.incrementalTintIndex] = null;
        this.loadFromXmp(false, p_initialize);
        this.adjustments = new KeyframeCurve();
        this.forceSave = true;
    }
    
    public final KeyframeCurve getAdjustments() {
        return this.adjustments;
    }
    
    /**
     * The new curve's box is used by the next histogram computation.
     */
    public final void setAdjustments(final KeyframeCurve adjustments) {
        this.adjustments = adjustments;
    }
    
    public final Double getLocalExposure6() {
        return (Double)this.getValueAt(PhotoSettings.localExposure6Index);
    }
    
    public final Double getLocalExposure5() {
        return (Double)this.getValueAt(PhotoSettings.localExposure5Index);
    }
    
    /**
     * Stored after TimeFormat.round with 8, the same number of decimals saveToXmp writes.
     */
    public final void setLocalExposure6(final Double exposure6) {
        final Double rounded = TimeFormat.round(exposure6, 8);
        this.values[PhotoSettings.localExposure6Index] = rounded;
    }
    
    /**
     * True only with an XMP present and a HasSettings value equal to "true" in any letter case.
     */
    public final boolean hasSettings() {
        final String hasSettings = (String)this.getValueByName("HasSettings");
        if (this.xmpMeta != null && hasSettings != null && hasSettings.toString().toLowerCase().equals("true")) {
            return true;
        }
        return false;
    }
    
    /**
     * Returns null for a null or zero-sized source. Opaque sources (transparency 1) get
     * TYPE_INT_RGB and others TYPE_INT_ARGB, and the image is drawn in one pass at exactly p_w by
     * p_h, so callers keep the aspect ratio by their choice of p_h.
     */
    public static BufferedImage scaleImage(BufferedImage source, final int p_w, final int p_h, final Object p_renderingHint) {
        if (null == source || source.getWidth() == 0 || source.getHeight() == 0) {
            return null;
        }
        int w = p_w;
        int h = p_h;
        final int type = (source.getTransparency() == 1) ? 1 : 2;
        BufferedImage ret = source;
        do {
            source = ret;
            ret = new BufferedImage(w, h, type);
            final Graphics2D g2 = ret.createGraphics();
            g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, p_renderingHint);
            g2.drawImage(source, 0, 0, w, h, null);
            g2.dispose();
        } while (w != p_w || h != p_h);
        return ret;
    }
    
    public final File getRawFile() {
        return this.rawFile;
    }
    
    public final void setRawFile(final File rawFile) {
        this.rawFile = rawFile;
    }
    
    /**
     * Writes the main preview bytes to previewFile, replacing it. True when there is no
     * previewFile or the write succeeded; false when directories, file creation or writing fail,
     * null bytes included.
     */
    private boolean savePreview() {
        if (this.previewFile != null) {
            if (!this.ensureDirectories()) {
                return false;
            }
            if (this.previewFile.exists()) {
                this.previewFile.delete();
            }
            try {
                if (this.previewFile.createNewFile()) {
                    FileOutputStream stream = null;
                    stream = new FileOutputStream(this.previewFile);
                    stream.write(this.mainPreview.data);
                    stream.close();
                    return true;
                }
                return false;
            }
            catch (IOException e) {
                PhotoSettings.logger.error("Error saving preview: " + this.previewFile.getPath(), (Throwable)e);
                return false;
            }
            catch (Exception e2) {
                PhotoSettings.logger.error("Error saving preview: " + this.previewFile.getPath(), (Throwable)e2);
                return false;
            }
        }
        return true;
    }
    
    /**
     * Asks ExifTool for the embedded image, up to four times on LoadException. On success with an
     * XMP present, slots 1 and 2 take lrt:Width and lrt:Height, else tiff:ImageWidth and
     * tiff:ImageLength; unparsable numbers are skipped.
     */
    private BufferedImage readImageWithExiftool(final File img) {
        if (!SolvaZoMain.getInstance().checkExifTool()) {
            return null;
        }
        BufferedImage preview = null;
        try {
            preview = ExifTool.getInstance().extractImage(img);
        }
        catch (LoadException e) {
            PhotoSettings.logger.debug("Lost connection to Exiftool. Retrying...");
            try {
                preview = ExifTool.getInstance().extractImage(img);
            }
            catch (LoadException ex3) {
                PhotoSettings.logger.debug("...trying again...");
                try {
                    preview = ExifTool.getInstance().extractImage(img);
                }
                catch (LoadException e2) {
                    PhotoSettings.logger.debug("...trying again...");
                    try {
                        preview = ExifTool.getInstance().extractImage(img);
                    }
                    catch (LoadException e3) {
                        PhotoSettings.logger.debug("giving up.");
                    }
                }
            }
        }
        if (null == preview) {
            return null;
        }
        if (this.xmpMeta != null) {
            try {
                String width = null;
                String height = null;
                XMPProperty modify = this.xmpMeta.getProperty(XmpFileHelper.lrtNamespace, "Width");
                if (modify == null) {
                    modify = this.xmpMeta.getProperty(XmpFileHelper.tiffNamespace, "tiff:ImageWidth");
                }
                if (modify != null) {
                    width = modify.getValue().toString();
                }
                modify = this.xmpMeta.getProperty(XmpFileHelper.lrtNamespace, "Height");
                if (modify == null) {
                    modify = this.xmpMeta.getProperty(XmpFileHelper.tiffNamespace, "tiff:ImageLength");
                }
                if (modify != null) {
                    height = modify.getValue().toString();
                }
                if (width != null) {
                    try {
                        final int rawWidth = Integer.parseInt(width);
                        this.values[1] = rawWidth;
                    }
                    catch (NumberFormatException ex) {}
                }
                if (height != null) {
                    try {
                        final int rawHeight = Integer.parseInt(height);
                        this.values[2] = rawHeight;
                    }
                    catch (NumberFormatException ex2) {}
                }
            }
            catch (XMPException e4) {
                PhotoSettings.logger.error("XMP Error loading image sizes with ExifTool", (Throwable)e4);
            }
        }
        return preview;
    }
    
    /**
     * Sets xmpMeta to the JPEG template for .jpg, .jpeg, .png, .tif, .tiff and FLAT quality,
     * otherwise to the raw template; on error xmpMeta is unchanged.
     */
    public final void resetXmpToDefault() {
        try {
            this.xmpMeta = (this.isJpeg() || ((String)this.values[0]).toLowerCase().endsWith(".png") || this.isFlatProfile() || this.isTiff() ? XmpFileHelper.jpegXmpTemplate() : XmpFileHelper.rawXmpTemplate());
        }
        catch (XMPException e) {
            PhotoSettings.logger.error("Could not create default XMP", (Throwable)e);
        }
    }
    
    /**
     * The raw template also gets RawFileName, the raw file's name, in both the XMP and its slot;
     * null on any XMP error.
     */
    private XMPMeta createXmpForRaw() {
        XMPMeta newMeta = null;
        try {
            if (!this.isJpeg() && !((String)this.values[0]).toLowerCase().endsWith(".png") && !this.isFlatProfile() && !this.isTiff()) {
                newMeta = XmpFileHelper.rawXmpTemplate();
                final String fileName = this.rawFile.getName();
                newMeta.setProperty(XmpFileHelper.crsNamespace, "RawFileName", fileName);
                this.setValueByName("RawFileName", fileName);
            }
            else {
                newMeta = XmpFileHelper.jpegXmpTemplate();
            }
        }
        catch (XMPException ex) {
            ex.printStackTrace();
            PhotoSettings.logger.error("XMP Error creating new XMP", (Throwable)ex);
            newMeta = null;
        }
        return newMeta;
    }
    
    /**
     * Rebuilds the XMP from a template while keeping the file name, pixel sizes, date, camera
     * strings and external exposure default. Order matters: values are backed up, resetXmp empties
     * the XMP, the template is merged in with replacement, the settings reload, and non-null
     * backups are restored. The reference box and 16:9 crop are then applied, the rating cleared
     * and forceSave set. Returns false only when no template could be made.
     */
    public final boolean reinitialize() {
        final Double defaultExposure = (Double)this.getValueAt(PhotoSettings.externalExposureIndex);
        final String fileName = (String)this.getValueAt(0);
        // The pixel dimension slots are backed up here but restored into slots 1 and 2.
        final Integer widthBackup = (Integer)this.getValueAt(PhotoSettings.pixelWidthIndex);
        final Integer heightBackup = (Integer)this.getValueAt(PhotoSettings.pixelHeightIndex);
        final String dateBackup = (String)this.getValueAt(PhotoSettings.createDateIndex);
        final String backupShutterSpeed = this.shutterSpeed;
        final String backupAperture = this.aperture;
        final String backupIso = this.iso;
        final String backupQuality = this.quality;
        final String backupShootingMode = this.shootingMode;
        this.resetXmp(true);
        XMPMeta newMeta = this.createXmpForRaw();
        if (newMeta == null) {
            return false;
        }
        try {
            // Template properties are copied into xmpMeta, replacing values already there.
            XMPUtils.appendProperties(newMeta, this.xmpMeta, true, true);
        }
        catch (XMPException e) {
            PhotoSettings.logger.error("Could not initialize XMP.", (Throwable)e);
        }
        this.loadFromXmp(false, true);
        if (dateBackup != null) {
            this.setValueByName("xmp:CreateDate", dateBackup);
        }
        if (dateBackup != null) {
            this.setValueByName("xmp:CreateDate", dateBackup);
        }
        if (widthBackup != null) {
            this.values[1] = widthBackup;
        }
        if (heightBackup != null) {
            this.values[2] = heightBackup;
        }
        if (backupAperture != null) {
            this.aperture = backupAperture;
        }
        if (backupShutterSpeed != null) {
            this.shutterSpeed = backupShutterSpeed;
        }
        if (backupIso != null) {
            this.iso = backupIso;
        }
        if (backupQuality != null) {
            this.quality = backupQuality;
            this.setValueByName("lrt:Quality", backupQuality);
        }
        if (backupShootingMode != null) {
            this.shootingMode = backupShootingMode;
        }
        if (fileName != null) {
            this.values[0] = fileName;
        }
        if (defaultExposure != null) {
            this.values[PhotoSettings.externalExposureIndex] = defaultExposure;
        }
        // Adjustments restart from the global reference box in SolvaZoMain.
        this.adjustments = new KeyframeCurve(SolvaZoMain.referenceX1, SolvaZoMain.referenceY1, SolvaZoMain.referenceX2, SolvaZoMain.referenceY2, false);
        this.applyCropForAspectRatio();
        this.rating = 0;
        this.forceSave = true;
        return true;
    }
    
    /**
     * With defaultCrop on and both sizes known, crops to 16:9 by trimming top and bottom equally
     * for narrower images, and left and right otherwise; the crop is left untouched when either
     * condition fails.
     */
    private void applyCropForAspectRatio() {
        final int width = this.getWidth();
        final int height = this.getHeight();
        if (width > 0 && height > 0 && SolvaZoMain.defaultCrop) {
            // Crop to 16:9, either at top and bottom or at the sides
            if ((double)width / height < 1.7777777777777777) {
                // Example 6000 by 4000: 1 − 6000 / 16 · 9 / 4000 = 0.15625, so top 0.078125 and
                // bottom 0.921875.
                final double cropFactor = 1.0 - width / 16.0 * 9.0 / height;
                this.setValueByName("CropTop", cropFactor / 2.0);
                this.setValueByName("CropBottom", 1.0 - cropFactor / 2.0);
                this.setValueByName("CropLeft", 0.0);
                this.setValueByName("CropRight", 1.0);
                this.setValueByName("CropAngle", 0.0);
            }
            else {
                // Integer math: 4000 by 2000 gives 2000 / 9 = 222, shifted left by 4 gives 3552,
                // so cropFactor 0.112, left 0.056 and right 0.944, while an exact 16:9 width would
                // be 3555.6 pixels.
                final int w = height / 9 << 4;
                final double cropFactor = 1.0 - (double)w / width;
                this.setValueByName("CropTop", 0.0);
                this.setValueByName("CropBottom", 1.0);
                this.setValueByName("CropLeft", cropFactor / 2.0);
                this.setValueByName("CropRight", 1.0 - cropFactor / 2.0);
                this.setValueByName("CropAngle", 0.0);
            }
        }
    }
    
    /**
     * Case-insensitive; needs slot 0 set.
     */
    public final boolean isJpeg() {
        boolean isJpeg = false;
        if (((String)this.values[0]).toLowerCase().endsWith(".jpg") || ((String)this.values[0]).toLowerCase().endsWith(".jpeg")) {
            isJpeg = true;
        }
        return isJpeg;
    }
    
    private boolean isTiff() {
        boolean isTiff = false;
        if (((String)this.values[0]).toLowerCase().endsWith(".tiff") || ((String)this.values[0]).toLowerCase().endsWith(".tif")) {
            isTiff = true;
        }
        return isTiff;
    }
    
    private boolean isFlatProfile() {
        boolean isFlatProfile = false;
        if (this.quality != null && this.quality.equals("FLAT")) {
            isFlatProfile = true;
        }
        return isFlatProfile;
    }
    
    public final String getCreateDate() {
        return (String)this.getValueByName("xmp:CreateDate");
    }
    
    public final void setCreateDate(final String createDate) {
        this.setValueByName("xmp:CreateDate", createDate);
    }
    
    public final String getCameraProfile() {
        return this.cameraProfile;
    }
    
    public final void setCameraProfile(final String cameraProfile) {
        this.cameraProfile = cameraProfile;
    }
    
    /**
     * 0.0 when the ProcessVersion slot is unset.
     */
    public final double getProcessVersion() {
        final Double version = (Double)this.getValueByName("ProcessVersion");
        if (version == null) {
            return 0.0;
        }
        return version;
    }
    
    public final String getAperture() {
        return this.aperture;
    }
    
    /**
     * Example: aperture 8, ISO "100" and "1/125" give 64 / 1 / 0.008 = 8000, whose log2 is about
     * 12.97. The aperture text is converted by iw8hKvpp.iw8hKvpp.
     */
    public final double getExposureValue() {
        // The exposure value is log2 of N squared divided by ISO/100 and by the shutter seconds,
        // so settings that give the same exposure give the same value.
        return MathUtils.log(2.0, Math.pow(iw8hKvpp.iw8hKvpp(this.aperture), 2.0) / this.getIsoValue() / this.getShutterSeconds());
    }
    
    /**
     * "400" gives 4.0; null or unparsable text is logged and counts as 1.0, the same as ISO 100.
     */
    private double getIsoValue() {
        final String isoString = this.iso;
        double iso;
        try {
            iso = Double.parseDouble(isoString);
        }
        catch (NumberFormatException | NullPointerException e) {
            PhotoSettings.logger.error("Could not parse iso value: " + isoString + " Error: " + e.getMessage());
            return 1.0;
        }
        return iso / 100.0;
    }
    
    /**
     * "1/250" gives 0.004 and "2" gives 2.0; shutterSpeed must not be null, as startsWith is
     * called on it.
     */
    private double getShutterSeconds() {
        double seconds = 1.0;
        final String shutterString = this.shutterSpeed;
        // A value of the form "1/250" is parsed as its reciprocal. The method returns the seconds,
        // and falls back to 1.0 on a parse error.
        if (shutterString.startsWith("1/")) {
            final String rightPart = shutterString.substring(2, shutterString.length());
            try {
                seconds = 1.0 / Double.parseDouble(rightPart);
            }
            catch (NumberFormatException e) {
                PhotoSettings.logger.error(e.getMessage());
                return 1.0;
            }
        }
        else {
            try {
                seconds = Double.parseDouble(shutterString);
            }
            catch (NumberFormatException e) {
                PhotoSettings.logger.error(e.getMessage());
                return 1.0;
            }
        }
        return seconds;
    }
    
    public final String getShutterSpeed() {
        return this.shutterSpeed;
    }
    
    public final String getIso() {
        return this.iso;
    }
    
    public final String getQuality() {
        return this.quality;
    }
    
    public final String getShootingMode() {
        return this.shootingMode;
    }
    
    public final void setAperture(final String aperture) {
        this.aperture = aperture;
    }
    
    public final void setShutterSpeed(final String shutterSpeed) {
        this.shutterSpeed = shutterSpeed;
    }
    
    public final void setIso(final String iso) {
        this.iso = iso;
    }
    
    /**
     * Keeps the lrt:Quality slot equal to the field.
     */
    public final void setQuality(final String quality) {
        this.quality = quality;
        this.setValueByName("lrt:Quality", quality);
    }
    
    public final void setShootingMode(final String shootingMode) {
        this.shootingMode = shootingMode;
    }
    
    /**
     * Creates .lrt, then previews, visual and temp, returning false at the first failure. mkdir
     * creates one level only, so helperDir must exist before the nested folders, and the parent of
     * tempDir must already exist.
     */
    private boolean ensureDirectories() {
        final File helper = new File(this.helperDir);
        if (!helper.exists() && !helper.mkdir()) {
            PhotoSettings.logger.error("Could not create helper dir: " + helper.getPath());
            return false;
        }
        final File previews = new File(this.previewsDir);
        if (!previews.exists() && !previews.mkdir()) {
            PhotoSettings.logger.error("Could not create directory for previews: " + previews.getPath());
            return false;
        }
        final File visual = new File(this.visualDir);
        if (!visual.exists() && !visual.mkdir()) {
            PhotoSettings.logger.error("Could not create directory for visual previews: " + visual.getPath());
            return false;
        }
        final File temp = new File(this.tempDir);
        if (!temp.exists() && !temp.mkdir()) {
            PhotoSettings.logger.error("Could not create directory for temporary files: " + temp.getPath());
            return false;
        }
        return true;
    }
    
    /**
     * Fills GradientBasedCorrections up to 7 items and CircularGradientBasedCorrections up to 2
     * with neutral defaults, leaving existing items alone. Appends go to p_sourceMeta while
     * properties are set on xmpMeta; loadFromXmp passes xmpMeta itself, so both act on one object.
     * Missing template properties are merged in at the end.
     */
    private XMPMeta addGradientCorrections(final XMPMeta p_sourceMeta) {
        final String namespace = XmpFileHelper.crsNamespace;
        XMPMeta gcXmp = this.createXmpForRaw();
        // "2012" is appended to several local property names when SolvaZoMain.lrVersion is at
        // least 6.6.
        final String translation = (SolvaZoMain.lrVersion >= 6.6) ? "2012" : "";
        try {
            final int planeCount = p_sourceMeta.countArrayItems(namespace, "GradientBasedCorrections");
            final int radialCount = p_sourceMeta.countArrayItems(namespace, "CircularGradientBasedCorrections");
            // Starts after the existing items, so an XMP with 5 gradients gets items 6 and 7 only.
            for (int i = planeCount + 1; i <= 7; ++i) {
                p_sourceMeta.appendArrayItem(namespace, "GradientBasedCorrections", new PropertyOptions().setArrayOrdered(true), "", new PropertyOptions().setStruct(true));
                this.xmpMeta.setProperty(namespace, "GradientBasedCorrections[" + i + "]/crs:What", "Correction");
                this.xmpMeta.setProperty(namespace, "GradientBasedCorrections[" + i + "]/crs:CorrectionAmount", 1.0);
                this.xmpMeta.setProperty(namespace, "GradientBasedCorrections[" + i + "]/crs:CorrectionActive", true);
                this.xmpMeta.setProperty(namespace, "GradientBasedCorrections[" + i + "]/crs:LocalExposure" + translation, 0.0);
                // Items 1 to 4 get the full set of local adjustments, while items 5 to 7 get only
                // the exposure.
                if (i <= 4) {
                    this.xmpMeta.setProperty(namespace, "GradientBasedCorrections[" + i + "]/crs:LocalTemperature", 0.0);
                    this.xmpMeta.setProperty(namespace, "GradientBasedCorrections[" + i + "]/crs:LocalTint", 0.0);
                    this.xmpMeta.setProperty(namespace, "GradientBasedCorrections[" + i + "]/crs:LocalContrast", 0.0);
                    this.xmpMeta.setProperty(namespace, "GradientBasedCorrections[" + i + "]/crs:LocalHighlights" + translation, 0.0);
                    this.xmpMeta.setProperty(namespace, "GradientBasedCorrections[" + i + "]/crs:LocalShadows" + translation, 0.0);
                    this.xmpMeta.setProperty(namespace, "GradientBasedCorrections[" + i + "]/crs:LocalClarity" + translation, 0.0);
                    this.xmpMeta.setProperty(namespace, "GradientBasedCorrections[" + i + "]/crs:LocalSaturation", 0.0);
                    this.xmpMeta.setProperty(namespace, "GradientBasedCorrections[" + i + "]/crs:LocalSharpness", 0.0);
                    this.xmpMeta.setProperty(namespace, "GradientBasedCorrections[" + i + "]/crs:LocalLuminanceNoise", 0.0);
                    this.xmpMeta.setProperty(namespace, "GradientBasedCorrections[" + i + "]/crs:LocalMoire", 0.0);
                    this.xmpMeta.setProperty(namespace, "GradientBasedCorrections[" + i + "]/crs:LocalDefringe", 0.0);
                    this.xmpMeta.setProperty(namespace, "GradientBasedCorrections[" + i + "]/crs:LocalToningHue", 230.0);
                    this.xmpMeta.setProperty(namespace, "GradientBasedCorrections[" + i + "]/crs:LocalToningSaturation", 0.0);
                }
                p_sourceMeta.appendArrayItem(namespace, "GradientBasedCorrections[" + i + "]/crs:CorrectionMasks", new PropertyOptions().setArrayOrdered(true), "", new PropertyOptions().setStruct(true));
                this.xmpMeta.setProperty(namespace, "GradientBasedCorrections[" + i + "]/crs:CorrectionMasks[1]/crs:What", "Mask/Gradient");
                this.xmpMeta.setProperty(namespace, "GradientBasedCorrections[" + i + "]/crs:CorrectionMasks[1]/crs:MaskValue", 1.0);
                this.xmpMeta.setProperty(namespace, "GradientBasedCorrections[" + i + "]/crs:CorrectionMasks[1]/crs:ZeroX", 0.5);
                // Mask positions come from tables indexed by item minus one: item 1 has ZeroY 0.5
                // and FullY 0.2, and item 5 has ZeroY -0.41 and FullY -0.4.
                final double[] roundDouble1 = { 0.5, 0.5, 0.8, 0.2, -0.41, -0.31, -0.21 };
                this.xmpMeta.setProperty(namespace, "GradientBasedCorrections[" + i + "]/crs:CorrectionMasks[1]/crs:ZeroY", roundDouble1[i - 1]);
                this.xmpMeta.setProperty(namespace, "GradientBasedCorrections[" + i + "]/crs:CorrectionMasks[1]/crs:FullX", 0.5);
                final double[] roundDouble2 = { 0.2, 0.8, 0.9, 0.1, -0.4, -0.3, -0.2 };
                this.xmpMeta.setProperty(namespace, "GradientBasedCorrections[" + i + "]/crs:CorrectionMasks[1]/crs:FullY", roundDouble2[i - 1]);
            }
            for (int i = radialCount + 1; i <= 2; ++i) {
                p_sourceMeta.appendArrayItem(namespace, "CircularGradientBasedCorrections", new PropertyOptions().setArrayOrdered(true), "", new PropertyOptions().setStruct(true));
                this.xmpMeta.setProperty(namespace, "CircularGradientBasedCorrections[" + i + "]/crs:What", "Correction");
                this.xmpMeta.setProperty(namespace, "CircularGradientBasedCorrections[" + i + "]/crs:CorrectionAmount", 1.0);
                this.xmpMeta.setProperty(namespace, "CircularGradientBasedCorrections[" + i + "]/crs:CorrectionActive", true);
                this.xmpMeta.setProperty(namespace, "CircularGradientBasedCorrections[" + i + "]/crs:LocalTemperature", 0.0);
                this.xmpMeta.setProperty(namespace, "CircularGradientBasedCorrections[" + i + "]/crs:LocalTint", 0.0);
                this.xmpMeta.setProperty(namespace, "CircularGradientBasedCorrections[" + i + "]/crs:LocalExposure2012", 0.0);
                this.xmpMeta.setProperty(namespace, "CircularGradientBasedCorrections[" + i + "]/crs:LocalContrast2012", 0.0);
                this.xmpMeta.setProperty(namespace, "CircularGradientBasedCorrections[" + i + "]/crs:LocalHighlights2012", 0.0);
                this.xmpMeta.setProperty(namespace, "CircularGradientBasedCorrections[" + i + "]/crs:LocalShadows2012", 0.0);
                this.xmpMeta.setProperty(namespace, "CircularGradientBasedCorrections[" + i + "]/crs:LocalClarity2012", 0.0);
                this.xmpMeta.setProperty(namespace, "CircularGradientBasedCorrections[" + i + "]/crs:LocalSaturation", 0.0);
                this.xmpMeta.setProperty(namespace, "CircularGradientBasedCorrections[" + i + "]/crs:LocalSharpness", 0.0);
                this.xmpMeta.setProperty(namespace, "CircularGradientBasedCorrections[" + i + "]/crs:LocalLuminanceNoise", 0.0);
                this.xmpMeta.setProperty(namespace, "CircularGradientBasedCorrections[" + i + "]/crs:LocalMoire", 0.0);
                this.xmpMeta.setProperty(namespace, "CircularGradientBasedCorrections[" + i + "]/crs:LocalDefringe", 0.0);
                this.xmpMeta.setProperty(namespace, "CircularGradientBasedCorrections[" + i + "]/crs:LocalToningHue", 230.0);
                this.xmpMeta.setProperty(namespace, "CircularGradientBasedCorrections[" + i + "]/crs:LocalToningSaturation", 0.0);
                p_sourceMeta.appendArrayItem(namespace, "CircularGradientBasedCorrections[" + i + "]/crs:CorrectionMasks", new PropertyOptions().setArrayOrdered(true), "", new PropertyOptions().setStruct(true));
                this.xmpMeta.setProperty(namespace, "CircularGradientBasedCorrections[" + i + "]/crs:CorrectionMasks[1]/crs:What", "Mask/CircularGradient");
                this.xmpMeta.setProperty(namespace, "CircularGradientBasedCorrections[" + i + "]/crs:CorrectionMasks[1]/crs:MaskValue", 1.0);
                this.xmpMeta.setProperty(namespace, "CircularGradientBasedCorrections[" + i + "]/crs:CorrectionMasks[1]/crs:Top", 0.2);
                // Item 1 spans Left 0.0 to Right 0.5 and item 2 spans Left 0.5 to Right 1.0, both
                // from Top 0.2 to Bottom 0.8.
                final double[] roundDouble3 = { 0.0, 0.5 };
                this.xmpMeta.setProperty(namespace, "CircularGradientBasedCorrections[" + i + "]/crs:CorrectionMasks[1]/crs:Left", roundDouble3[i - 1]);
                this.xmpMeta.setProperty(namespace, "CircularGradientBasedCorrections[" + i + "]/crs:CorrectionMasks[1]/crs:Bottom", 0.8);
                final double[] roundDouble4 = { 0.5, 1.0 };
                this.xmpMeta.setProperty(namespace, "CircularGradientBasedCorrections[" + i + "]/crs:CorrectionMasks[1]/crs:Right", roundDouble4[i - 1]);
                this.xmpMeta.setProperty(namespace, "CircularGradientBasedCorrections[" + i + "]/crs:CorrectionMasks[1]/crs:Angle", 0.0);
                this.xmpMeta.setProperty(namespace, "CircularGradientBasedCorrections[" + i + "]/crs:CorrectionMasks[1]/crs:Midpoint", 50);
                this.xmpMeta.setProperty(namespace, "CircularGradientBasedCorrections[" + i + "]/crs:CorrectionMasks[1]/crs:Roundness", 0.0);
                this.xmpMeta.setProperty(namespace, "CircularGradientBasedCorrections[" + i + "]/crs:CorrectionMasks[1]/crs:Feather", 50);
                this.xmpMeta.setProperty(namespace, "CircularGradientBasedCorrections[" + i + "]/crs:CorrectionMasks[1]/crs:Flipped", true);
                this.xmpMeta.setProperty(namespace, "CircularGradientBasedCorrections[" + i + "]/crs:CorrectionMasks[1]/crs:Version", 2);
            }
            // Copies all template properties into the source without replacing existing values.
            XMPUtils.appendProperties(gcXmp, p_sourceMeta, true, false, false);
        }
        catch (XMPException ex) {
            PhotoSettings.logger.error("Could not merge XMP.", (Throwable)ex);
        }
        // Returns the same object it received, now changed.
        return p_sourceMeta;
    }
    
    /**
     * Two instances are equal when their raw file paths match ignoring case, e.g. "C:\\A.DNG" and
     * "c:\\a.dng"; both raw files must be set and the argument must be a PhotoSettings.
     */
    @Override
    public final boolean equals(final Object p_other) {
        final PhotoSettings other = (PhotoSettings)p_other;
        return other.rawFile.getPath().equalsIgnoreCase(this.rawFile.getPath());
    }
    
    static {
        // Static initializers run in textual order, so this runs after the static index fields are
        // set.
        PhotoSettings.logger = SolvaZoMain.log;
    }
}
