/*
 * Describes each setting as a seven-cell row (key, value type, column header, description, display
 * colour, minimum, maximum) and serves those cells through typed static accessors. getMin, getMax
 * and getType each choose one of two tables with the same version test, then read one cell by
 * keyID through the column index fields. getTable and getCount expose the chosen array and its
 * length so callers can walk the rows. Both arrays are filled once, when the class loads, with
 * headers fetched from Messages and colours from ColorPalette at that moment. isCompatible does
 * not use the tables; it compares two numbers by their whole-number parts.
 */
package app.xmp;

import java.awt.Color;

import solvazo.SolvaZoMain;
import solvazo.Messages;
import solvazo.ColorPalette;

/**
 * Static lookup of the per-column metadata for every setting the tool shows. Each row of the two
 * tables is one setting, and a row's position is its keyID. Which table is live depends on
 * SolvaZoMain.lrVersion, read again on every call, so no result is cached here.
 */
public final class SettingsSchema {
    /**
     * Column 0 of every row, holding the setting key. Keys take three forms in the tables: bare
     * names such as "Exposure2012", prefixed names such as "exif:PixelXDimension" or
     * "lrt:Quality", and slash paths with one-based bracket indices such as
     * "GradientBasedCorrections[1]/crs:LocalTint". None of the accessors below reads this field;
     * it is for callers that walk getTable(). A key string can occur on more than one row of the
     * current table, as "CameraProfile" and the camera-profile hue and saturation keys do, so a
     * row is identified by its keyID, not by its key text.
     */
    public static int keyIndex = 0;
    /**
     * Column holding the value type as a fully qualified class name string, such as
     * "java.lang.Double". getType returns this text. Most entries name java.lang classes, but the
     * range-mask point rows hold "solvazo.misc.LRSequence.Double", so callers cannot assume a
     * java.lang type.
     */
    public static int typeIndex = 1;
    /**
     * Column 4 of each row, which the row layout gives as the colour. The cells there are
     * java.awt.Color values, mostly ColorPalette constants, with Color.LIGHT_GRAY on the
     * external-exposure row. No accessor in this class reads this column, so callers cast the cell
     * themselves. Columns 2 and 3, the header and the description, have no index field here and
     * are reached by their literal positions. Like the other index fields, this one is public,
     * static and not final, so assigning to it changes what every caller reading column groupIndex
     * gets.
     */
    public static int groupIndex = 4;
    /**
     * Column 5, the lower bound, read by getMin on every call. Each row stores it as a double
     * literal, even rows typed Integer or String, so Temperature's minimum is 2000.0, not an int.
     * Text-valued rows mostly carry 0 for both bounds, and some carry -0d, which compares equal to
     * 0 under ==. Because this field is not final, reassigning it would make getMin read a
     * different column of every row. A column holding a String or a Color would then fail the
     * unboxing cast with ClassCastException.
     */
    public static int minIndex = 5;
    /**
     * Column 6, the upper bound, read by getMax. Bounds are stored per table, so one setting can
     * have different limits in the two tables. ProcessVersion has a maximum of 20 in the current
     * table but 0 in the legacy one. The gradient mask ZeroX, ZeroY, FullX and FullY points run
     * from -2 to 2 in the current table and from -1 to 1 in the legacy table. Where both bounds
     * are 0, the accessors return that pair unchanged and leave its handling to the caller.
     */
    public static int maxIndex = 6;

    // Row layout: key, value type, column header, description, colour, minimum, maximum.
    // Used when SolvaZoMain.lrVersion >= 6.6.
    private static Object[][] currentTable = new Object[][]{
            {"RawFileName", "java.lang.String", Messages.getString("TH.FILENAME"), "Filename", ColorPalette.white, 0d, 0d},
            {"exif:PixelXDimension", "java.lang.Integer", Messages.getString("TH.WIDTH"), "Image width from Exif", ColorPalette.white, 0d, 0d},
            {"exif:PixelYDimension", "java.lang.Integer", Messages.getString("TH.HEIGHT"), "Image height from Exif", ColorPalette.white, 0d, 0d},
            {"xmp:CreateDate", "java.lang.String", Messages.getString("TH.DATE"), "Date/Time", ColorPalette.white, 0d, 0d},
            {"Exposure2012", "java.lang.Double", "<html>Exposure<br>2012</html>", "Exposure 2012", ColorPalette.yellow, -5d, 5d},
            {"GradientBasedCorrections[5]/crs:LocalExposure2012", "java.lang.Double", "<html>HG Lum<br>Leveling</html>", "Holy Grail Leveling", ColorPalette.peach, -1d, 1d},
            {"GradientBasedCorrections[6]/crs:LocalExposure2012", "java.lang.Double", "<html>Deflicker<br></html>", "Garnodex Adjustments", ColorPalette.coral, -1d, 1d},
            {"GradientBasedCorrections[7]/crs:LocalExposure2012", "java.lang.Double", "<html>Global<br>Adj.</html>", "Global Adjustments", ColorPalette.lavender, -1d, 1d},
            {"lrt:ExternalExposureDefault", "java.lang.Double", Messages.getString("TH.EXTEXP"), "Exposure default given by external tool", Color.LIGHT_GRAY, -5d, 5d},
            {"HasSettings", "java.lang.String", "<html>Has<br>settings</html>", "Metadata has settings applied", ColorPalette.lightGreen, 0d, 0d},
            {"lrt:Quality", "java.lang.String", "<html>RAW<br>Quality</html>", "RAW File Quality", ColorPalette.lightGreen, 0d, 0d},
            {"ProcessVersion", "java.lang.Double", "<html>Process<br>version</html>", "Process version", ColorPalette.periwinkle, 0d, 20d},
            {"CropTop", "java.lang.Double", "<html>Crop<br>Top</html>", "Crop Top", ColorPalette.teal, 0d, 1d},
            {"CropLeft", "java.lang.Double", "<html>Crop<br>Left</html>", "Crop Left", ColorPalette.teal, 0d, 1d},
            {"CropBottom", "java.lang.Double", "<html>Crop<br>Bottom</html>", "Crop Bottom", ColorPalette.teal, 0d, 1d},
            {"CropRight", "java.lang.Double", "<html>Crop<br>Right</html>", "Crop Right", ColorPalette.teal, 0d, 1d},

            {"CropAngle", "java.lang.Double", "<html>Crop<br>Angle</html>", "Crop Angle", ColorPalette.teal, -45d, 45d},
            {"ToneCurveName", "java.lang.String", "<html>ToneCurve<br>Name</html>", "<html>(Must be equal for all images!)</html>", ColorPalette.coral, 0d, 0d},
            {"ToneCurveName2012", "java.lang.String", "<html>ToneCurve<br>Name 2012</html>", "<html>(Must be equal for all images!)</html>", ColorPalette.coral, 0d, 0d},
            {"WhiteBalance", "java.lang.String", "<html>WB<br>Preset</html>", "<html>White balance: Preset<br>(must be \"Custom\")</html>", ColorPalette.amber, 0d, 0d},
            {"Temperature", "java.lang.Integer", "<html>WB<br>Temp</html>", "White balance: Temperature", ColorPalette.amber, 2000d, 50000d},
            {"Tint", "java.lang.Integer", "<html>WB<br>Tint</html>", "White balance: Tint", ColorPalette.lightPink, -150d, 150d},
            {"IncrementalTemperature", "java.lang.Integer", "<html>WB(rel)<br>Temp</html>", "White balance (relative): Temperature", ColorPalette.amber, -100d, 100d},
            {"IncrementalTint", "java.lang.Integer", "<html>WB(rel)<br>Tint</html>", "White balance (relative): Tint", ColorPalette.amber, -100d, 100d},
            {"HighlightRecovery", "java.lang.Integer", "<html>Recovery<br>&nbsp;</html>", "Highlight recovery", ColorPalette.periwinkle, 0d, 100d},
            {"FillLight", "java.lang.Integer", "<html>Fill-<br>light</html>", "Fill light", ColorPalette.periwinkle, 0d, 100d},
            {"Contrast2012", "java.lang.Integer", "<html>Contrast<br>2012</html>", "Contrast 2012", ColorPalette.white, -100d, 100d},
            {"Highlights2012", "java.lang.Integer", "<html>Highlights<br>2012</html>", "Highlights 2012", ColorPalette.periwinkle, -100d, 100d},
            {"Shadows2012", "java.lang.Integer", "<html>Shadows<br>2012</html>", "Shadows 2012", ColorPalette.periwinkle, -100d, 100d},
            {"Whites2012", "java.lang.Integer", "<html>Whites<br>2012</html>", "Whites 2012", ColorPalette.white, -100d, 100d},
            {"Blacks2012", "java.lang.Integer", "<html>Blacks<br>2012</html>", "Blacks 2012", ColorPalette.lightGray, -100d, 100d},
            {"Shadows", "java.lang.Integer", "<html>Black-<br>tones</html>", "Blacks", ColorPalette.periwinkle, 0d, 100d},
            {"Brightness", "java.lang.Integer", "<html>Brightness<br>&nbsp;</html>", "Brightness", ColorPalette.white, -150d, 150d},
            {"Contrast", "java.lang.Integer", "<html>Contrast<br>&nbsp;</html>", "Contrast", ColorPalette.white, -50d, 100d},
            {"Clarity", "java.lang.Integer", "<html>Clarity<br>&nbsp;</html>", "Clarity", ColorPalette.lightGray, -100d, 100d},
            {"Clarity2012", "java.lang.Integer", "<html>Clarity<br>2012</html>", "Clarity 2012", ColorPalette.lightGray, -100d, 100d},

            {"Vibrance", "java.lang.Integer", "<html>Vibrance<br>&nbsp;</html>", "Vibrance", ColorPalette.coral, -100d, 100d},
            {"Saturation", "java.lang.Integer", "<html>Saturation<br>&nbsp;</html>", "Saturation", ColorPalette.coral, -100d, 100d},

            {"ParametricShadows", "java.lang.Integer", "<html>TC<br>Shadows</html>", "Tone Curve - Shadows", ColorPalette.amber, -100d, 100d},
            {"ParametricShadowSplit", "java.lang.Integer", "<html>TC<br>Sh. Spl.</html>", "Tone Curve - Shadow Split", ColorPalette.amber, 10d, 70d},
            {"ParametricDarks", "java.lang.Integer", "<html>TC<br>Darks</html>", "Tone Curve - Darks", ColorPalette.amber, -100d, 100d},
            {"ParametricMidtoneSplit", "java.lang.Integer", "<html>TC<br>Mid. Spl.</html>", "Tone Curve - Midtone Split", ColorPalette.amber, 20d, 80d},
            {"ParametricLights", "java.lang.Integer", "<html>TC<br>Lights</html>", "Tone Curve - Lights", ColorPalette.amber, -100d, 100d},
            {"ParametricHighlightSplit", "java.lang.Integer", "<html>TC<br>Highl. Spl</html>", "Tone Curve - Highlight Split", ColorPalette.amber, 30d, 90d},
            {"ParametricHighlights", "java.lang.Integer", "<html>TC<br>Highl.</html>", "Tone Curve - Highlights", ColorPalette.amber, -100d, 100d},

            {"HueAdjustmentRed", "java.lang.Integer", "<html>Hue<br>Red</html>", "Selective Color: Red - Hue", ColorPalette.coral, -100d, 100d},
            {"SaturationAdjustmentRed", "java.lang.Integer", "<html>Sat<br>Red</html>", "Selective Color: Red - Saturation", ColorPalette.coral, -100d, 100d},
            {"LuminanceAdjustmentRed", "java.lang.Integer", "<html>Lum<br>Red</html>", "Selective Color: Red - Luminance", ColorPalette.coral, -100d, 100d},

            {"HueAdjustmentOrange", "java.lang.Integer", "<html>Hue<br>Orange</html>", "Selective Color: Orange - Hue", ColorPalette.amber, -100d, 100d},
            {"SaturationAdjustmentOrange", "java.lang.Integer", "<html>Sat<br>Orange</html>", "Selective Color: Orange - Saturation", ColorPalette.amber, -100d, 100d},
            {"LuminanceAdjustmentOrange", "java.lang.Integer", "<html>Lum<br>Orange</html>", "Selective Color: Orange - Luminance", ColorPalette.amber, -100d, 100d},

            {"HueAdjustmentYellow", "java.lang.Integer", "<html>Hue<br>Yellow</html>", "Selective Color: Yellow - Hue", ColorPalette.paleYellow, -100d, 100d},
            {"SaturationAdjustmentYellow", "java.lang.Integer", "<html>Sat<br>Yellow</html>", "Selective Color: Yellow - Saturation", ColorPalette.paleYellow, -100d, 100d},
            {"LuminanceAdjustmentYellow", "java.lang.Integer", "<html>Lum<br>Yellow</html>", "Selective Color: Yellow - Luminance", ColorPalette.paleYellow, -100d, 100d},

            {"HueAdjustmentGreen", "java.lang.Integer", "<html>Hue<br>Green</html>", "Selective Color: Green - Hue", ColorPalette.lightGreen, -100d, 100d},
            {"SaturationAdjustmentGreen", "java.lang.Integer", "<html>Sat<br>Green</html>", "Selective Color: Green - Saturation", ColorPalette.lightGreen, -100d, 100d},
            {"LuminanceAdjustmentGreen", "java.lang.Integer", "<html>Lum<br>Green</html>", "Selective Color: Green - Luminance", ColorPalette.lightGreen, -100d, 100d},

            {"HueAdjustmentAqua", "java.lang.Integer", "<html>Hue<br>Aqua</html>", "Selective Color: Aqua - Hue", ColorPalette.teal, -100d, 100d},
            {"SaturationAdjustmentAqua", "java.lang.Integer", "<html>Sat<br>Aqua</html>", "Selective Color: Aqua - Saturation", ColorPalette.teal, -100d, 100d},
            {"LuminanceAdjustmentAqua", "java.lang.Integer", "<html>Lum<br>Aqua</html>", "Selective Color: Aqua - Luminance", ColorPalette.teal, -100d, 100d},

            {"HueAdjustmentBlue", "java.lang.Integer", "<html>Hue<br>Blue</html>", "Selective Color: Blue - Hue", ColorPalette.periwinkle, -100d, 100d},
            {"SaturationAdjustmentBlue", "java.lang.Integer", "<html>Sat<br>Blue</html>", "Selective Color: Blue - Saturation", ColorPalette.periwinkle, -100d, 100d},
            {"LuminanceAdjustmentBlue", "java.lang.Integer", "<html>Lum<br>Blue</html>", "Selective Color: Blue - Luminance", ColorPalette.periwinkle, -100d, 100d},

            {"HueAdjustmentPurple", "java.lang.Integer", "<html>Hue<br>Purple</html>", "Selective Color: Purple - Hue", ColorPalette.lavender, -100d, 100d},
            {"SaturationAdjustmentPurple", "java.lang.Integer", "<html>Sat<br>Purple</html>", "Selective Color: Purple - Saturation", ColorPalette.lavender, -100d, 100d},
            {"LuminanceAdjustmentPurple", "java.lang.Integer", "<html>Lum<br>Purple</html>", "Selective Color: Purple - Luminance", ColorPalette.lavender, -100d, 100d},

            {"HueAdjustmentMagenta", "java.lang.Integer", "<html>Hue<br>Magenta</html>", "Selective Color: Magenta - Hue", ColorPalette.lightPink, -100d, 100d},
            {"SaturationAdjustmentMagenta", "java.lang.Integer", "<html>Sat<br>Magenta</html>", "Selective Color: Magenta - Saturation", ColorPalette.lightPink, -100d, 100d},
            {"LuminanceAdjustmentMagenta", "java.lang.Integer", "<html>Lum<br>Magenta</html>", "Selective Color: Magenta - Luminance", ColorPalette.lightPink, -100d, 100d},

            {"SplitToningHighlightHue", "java.lang.Integer", "<html>Split<br>Hi.Hue</html>", "Split toning: highlight hue", ColorPalette.lavender, 0d, 360d},
            {"SplitToningHighlightSaturation", "java.lang.Integer", "<html>Split<br>Hi.Sat</html>", "Split toning: highlight saturation", ColorPalette.lavender, 0d, 100d},
            {"SplitToningBalance", "java.lang.Integer", "<html>Split<br>Bal</html>", "Split toning: balance", ColorPalette.lavender, -100d, 100d},
            {"SplitToningShadowHue", "java.lang.Integer", "<html>Split<br>Sh.Hue</html>", "Split toning: shadow hue", ColorPalette.lavender, 0d, 360d},
            {"SplitToningShadowSaturation", "java.lang.Integer", "<html>Split<br>Sh.Sat</html>", "Split toning: shadow saturation", ColorPalette.lavender, 0d, 100d},

            {"Sharpness", "java.lang.Integer", "<html>Sharp-<br>ness</html>", "Sharpness", ColorPalette.lightGray, 0d, 150d},
            {"SharpenRadius", "java.lang.Double", "<html>Sharp-<br>Radius</html>", "Sharpen Radius", ColorPalette.lightGray, 0.5, 3.0},
            {"SharpenDetail", "java.lang.Integer", "<html>Sharp-<br>Detail</html>", "Sharpen Detail", ColorPalette.lightGray, 0d, 100d},
            {"SharpenEdgeMasking", "java.lang.Integer", "<html>Sharp-<br>Edge</html>", "Sharpen Edge Masking", ColorPalette.lightGray, 0d, 100d},

            {"LuminanceSmoothing", "java.lang.Integer", "<html>N.R.<br>Luminance</html>", "Noise Reduction - Luminance", ColorPalette.lavender, 0d, 100d},
            {"LuminanceNoiseReductionDetail", "java.lang.Integer", "<html>N.R.<br>Lum.Det</html>", "Noise Reduction - Luminance - Detail", ColorPalette.lavender, 0d, 100d},
            {"LuminanceNoiseReductionContrast", "java.lang.Integer", "<html>N.R.<br>Contrast</html>", "Noise Reduction - Luminance - Contrast", ColorPalette.lavender, 0d, 100d},
            {"ColorNoiseReduction", "java.lang.Integer", "<html>N.R.<br>Color</html>", "Noise Reduction - Color", ColorPalette.lightGray, 0d, 100d},
            {"ColorNoiseReductionDetail", "java.lang.Integer", "<html>N.R.<br>Col.Det</html>", "Noise Reduction - Color - Detail", ColorPalette.lightGray, 0d, 100d},
            {"ColorNoiseReductionSmoothness", "java.lang.Integer", "<html>N.R.<br>Col.Smooth</html>", "Noise Reduction - Color - Smoothness", ColorPalette.lightGray, 0d, 100d},

            {"LensProfileEnable", "java.lang.String", "<html>Lens P<br>Enable</html>", "Lens profile enable", ColorPalette.periwinkle, 0d, 1d},
            {"LensProfileDigest", "java.lang.String", "<html>Lens P<br>Digest</html>", "Lens profile digest", ColorPalette.periwinkle, 0d, 0d},
            {"LensProfileFilename", "java.lang.String", "<html>Lens P<br>Filename</html>", "Lens profile filename", ColorPalette.periwinkle, 0d, 0d},
            {"LensProfileName", "java.lang.String", "<html>Lens P<br>Name</html>", "Lens profile name", ColorPalette.periwinkle, 0d, 0d},
            {"LensProfileSetup", "java.lang.String", "<html>Lens P<br>Setup</html>", "Lens profile setup", ColorPalette.periwinkle, 0d, 0d},
            {"LensProfileDistortionScale", "java.lang.Integer", "<html>Lens P<br>Dist Sc.</html>", "Lens distortion scale", ColorPalette.periwinkle, 0d, 200d},
            {"LensProfileVignettingScale", "java.lang.Integer", "<html>Lens P<br>Vign.Scale</html>", "Lens profile vignetting scale", ColorPalette.periwinkle, 0d, 200d},
            {"LensProfileChromaticAberrationScale", "java.lang.Integer", "<html>Lens P<br>Cr.Ab.</html>", "Lens chromatic aberration scale", ColorPalette.periwinkle, 0d, 200d},

            {"LensManualDistortionAmount", "java.lang.Integer", "<html>Lens<br>Distort</html>", "Perspective/lens correction: distortion amount", ColorPalette.lightGreen, -100d, 100d},

            {"PerspectiveVertical", "java.lang.Integer", "<html>Lens<br>Vertical</html>", "Perspective/lens correction: vertical", ColorPalette.lightGreen, -100d, 100d},
            {"PerspectiveHorizontal", "java.lang.Integer", "<html>Lens<br>Horizontal</html>", "Perspective/lens correction: horizontal", ColorPalette.lightGreen, -100d, 100d},
            {"PerspectiveRotate", "java.lang.Double", "<html>Lens<br>Rotation</html>", "Perspective/lens correction: rotation", ColorPalette.lightGreen, -10d, 10d},
            {"PerspectiveScale", "java.lang.Integer", "<html>Lens<br>Scale</html>", "Perspective/lens correction: scale", ColorPalette.lightGreen, 50d, 150d},
            {"PerspectiveAspect", "java.lang.Integer", "<html>Lens<br>Aspect</html>", "Perspective/lens correction: aspect", ColorPalette.lightGreen, -100d, 100d},

            {"PerspectiveUpright", "java.lang.String", "<html>Lens<br>Upright</html>", "Perspective/lens correction: upright", ColorPalette.lightGreen, 0d, 0d},


            {"UprightVersion", "java.lang.String", "<html>Upright<br>Version</html>", "Upright Version", ColorPalette.periwinkle, 0d, 0d},
            {"UprightCenterMode", "java.lang.String", "<html>Upright<br>CenterMode</html>", "Upright Center Mode", ColorPalette.periwinkle, 0d, 0d},
            {"UprightCenterNormX", "java.lang.Double", "<html>Upright<br>C-Norm-X</html>", "Upright Center Norm X", ColorPalette.periwinkle, -1.0d, 1d},
            {"UprightCenterNormY", "java.lang.Double", "<html>Upright<br>C-Norm-Y</html>", "Upright Center Norm Y", ColorPalette.periwinkle, -1d, 1d},
            {"UprightFocalMode", "java.lang.String", "<html>Upright<br>Focal Mode</html>", "Upright Focal Mode", ColorPalette.periwinkle, 0d, 0d},
            {"UprightFocalLength35mm", "java.lang.Double", "<html>Upright<br>Foc.L.35mm</html>", "Upright Focal Length 35mm", ColorPalette.periwinkle, 0d, 2000d},
            {"UprightPreview", "java.lang.String", "<html>Upright<br>Preview</html>", "Upright Preview", ColorPalette.periwinkle, 0d, 0d},
            {"UprightDependentDigest", "java.lang.String", "<html>Upright<br>Digest</html>", "Upright Dependent Digest", ColorPalette.periwinkle, 0d, 0d},
            {"UprightGuidedDependentDigest", "java.lang.String", "<html>Upright<br>Gd. Dig.</html>", "Upright Guided Digest", ColorPalette.periwinkle, 0d, 0d},

            {"UprightTransformCount", "java.lang.String", "<html>Upright<br>Trans.Cnt.</html>", "Upright Transform Count", ColorPalette.periwinkle, 0d, 0d},
            {"UprightTransform_0", "java.lang.String", "<html>Upright<br>Trans.0</html>", "Upright Transform 0", ColorPalette.periwinkle, 0d, 0d},
            {"UprightTransform_1", "java.lang.String", "<html>Upright<br>Trans.1</html>", "Upright Transform 1", ColorPalette.periwinkle, 0d, 0d},
            {"UprightTransform_2", "java.lang.String", "<html>Upright<br>Trans.2</html>", "Upright Transform 2", ColorPalette.periwinkle, 0d, 0d},
            {"UprightTransform_3", "java.lang.String", "<html>Upright<br>Trans.3</html>", "Upright Transform 3", ColorPalette.periwinkle, 0d, 0d},
            {"UprightTransform_4", "java.lang.String", "<html>Upright<br>Trans.4</html>", "Upright Transform 4", ColorPalette.periwinkle, 0d, 0d},
            {"UprightTransform_5", "java.lang.String", "<html>Upright<br>Trans.5</html>", "Upright Transform 5", ColorPalette.periwinkle, 0d, 0d},
            {"UprightFourSegmentsCount", "java.lang.String", "<html>Upright<br>4Seg.Cnt.</html>", "Upright Four Segments Count", ColorPalette.periwinkle, 0d, 0d},
            {"UprightFourSegments_0", "java.lang.String", "<html>Upright<br>4Seg.0</html>", "Upright Four Segments 0", ColorPalette.periwinkle, 0d, 0d},
            {"UprightFourSegments_1", "java.lang.String", "<html>Upright<br>4Seg.1</html>", "Upright Four Segments 1", ColorPalette.periwinkle, 0d, 0d},
            {"UprightFourSegments_2", "java.lang.String", "<html>Upright<br>4Seg.2</html>", "Upright Four Segments 2", ColorPalette.periwinkle, 0d, 0d},
            {"UprightFourSegments_3", "java.lang.String", "<html>Upright<br>4Seg.3</html>", "Upright Four Segments 3", ColorPalette.periwinkle, 0d, 0d},

            {"VignetteAmount", "java.lang.Integer", "<html>Vignette<br>Amount</html>", "Perspective/lens correction: vignette amount", ColorPalette.lightGreen, -100d, 100d},
            {"VignetteMidpoint", "java.lang.Integer", "<html>Vignette<br>Midpoint</html>", "Perspective/lens correction: vignette midpoint", ColorPalette.lightGreen, 0d, 100d},

            {"Dehaze", "java.lang.Integer", "<html>Dehaze<br></html>", "Dehaze", ColorPalette.periwinkle, -100d, 100d},
            {"ToneMapStrength", "java.lang.Integer", "<html>Tonemap<br>Strength</html>", "Tonemap Strength", ColorPalette.yellow, -100d, 100d},

            {"PostCropVignetteAmount", "java.lang.Integer", "<html>Post<br>Vignette</html>", "Post crop vignette: amount", ColorPalette.lightGray, -100d, 100d},
            {"PostCropVignetteMidpoint", "java.lang.Integer", "<html>Post<br>Vign.Mid</html>", "Post crop vignette: midpoint", ColorPalette.lightGray, 0d, 100d},
            {"PostCropVignetteFeather", "java.lang.Integer", "<html>Post<br>Vign.Feather</html>", "Post crop vignette: feather", ColorPalette.lightGray, 0d, 100d},
            {"PostCropVignetteRoundness", "java.lang.Integer", "<html>Post<br>Vign.Roundness</html>", "Post crop vignette: roundness", ColorPalette.lightGray, -100d, 100d},
            {"PostCropVignetteStyle", "java.lang.Integer", "<html>Post<br>Vign.Style</html>", "Post crop vignette: style", ColorPalette.lightGray, 0d, 3d},
            {"PostCropVignetteHighlightContrast", "java.lang.Integer", "<html>Post<br>Vign.Highlight</html>", "Post crop vignette: highlight contrast", ColorPalette.lightGray, 0d, 100d},

            {"CameraProfile", "java.lang.String", "<html>Camera<br>Profile</html>", "Camera Profile", ColorPalette.coral, -0d, 0d},
            {"CameraProfileDigest", "java.lang.String", "<html>Camera<br>Profile Dig.</html>", "Camera Profile Digest", ColorPalette.coral, -0d, 0d},
            {"ShadowTint", "java.lang.Integer", "<html>Shad.<br>Tint</html>", "Camera Profile - Shadow Tint", ColorPalette.amber, -100d, 100d},
            {"RedHue", "java.lang.Integer", "<html>Red<br>Hue</html>", "Camera Profile - Red Hue", ColorPalette.coral, -100d, 100d},
            {"RedSaturation", "java.lang.Integer", "<html>Red<br>Sat.</html>", "Camera Profile - Red Saturation", ColorPalette.coral, -100d, 100d},
            {"GreenHue", "java.lang.Integer", "<html>Green<br>Hue</html>", "Camera Profile - Green Hue", ColorPalette.lightGreen, -100d, 100d},
            {"GreenSaturation", "java.lang.Integer", "<html>Green<br>Sat.</html>", "Camera Profile - Green Saturation", ColorPalette.lightGreen, -100d, 100d},
            {"BlueHue", "java.lang.Integer", "<html>Blue<br>Hue</html>", "Camera Profile - Blue Hue", ColorPalette.periwinkle, -100d, 100d},
            {"BlueSaturation", "java.lang.Integer", "<html>Blue<br>Sat.</html>", "Camera Profile - Blue Saturation", ColorPalette.periwinkle, -100d, 100d},
            {"ConvertToGrayscale", "java.lang.String", "<html>B&W<br>Mix</html>", "B&W Mode", ColorPalette.lightGray, 0d, 0d},
            {"GrayMixerAqua", "java.lang.Integer", "<html>B&W<br>Aqua</html>", "B&W Aqua", ColorPalette.teal, -100d, 100d},
            {"GrayMixerBlue", "java.lang.Integer", "<html>B&W<br>Blue</html>", "B&W Blue", ColorPalette.periwinkle, -100d, 100d},
            {"GrayMixerGreen", "java.lang.Integer", "<html>B&W<br>Green</html>", "B&W Green", ColorPalette.lightGreen, -100d, 100d},
            {"GrayMixerMagenta", "java.lang.Integer", "<html>B&W<br>Magenta</html>", "B&W Magenta", ColorPalette.lightPink, -100d, 100d},
            {"GrayMixerOrange", "java.lang.Integer", "<html>B&W<br>Orange</html>", "B&W Orange", ColorPalette.amber, -100d, 100d},
            {"GrayMixerPurple", "java.lang.Integer", "<html>B&W<br>Purple</html>", "B&W Purple", ColorPalette.lavender, -100d, 100d},
            {"GrayMixerRed", "java.lang.Integer", "<html>B&W<br>Red</html>", "B&W Red", ColorPalette.coral, -100d, 100d},
            {"GrayMixerYellow", "java.lang.Integer", "<html>B&W<br>Yellow</html>", "B&W Yellow", ColorPalette.paleYellow, -100d, 100d},
            {"GradientBasedCorrections[1]/crs:CorrectionAmount", "java.lang.Double", "<html>1st Grad<br>Corr.Amount</html>", "Gradient Correction Amount", ColorPalette.periwinkle, 0d, 1d},
            {"GradientBasedCorrections[1]/crs:CorrectionActive", "java.lang.String", "<html>1st Grad<br>Corr.Active</html>", "Gradient Correction Active", ColorPalette.periwinkle, 0d, 0d},
            {"GradientBasedCorrections[1]/crs:LocalTemperature", "java.lang.Double", "<html>1st Grad<br>Loc.Temp</html>", "Gradient Local WB Temp", ColorPalette.periwinkle, -1d, 1d},
            {"GradientBasedCorrections[1]/crs:LocalTint", "java.lang.Double", "<html>1st Grad<br>Loc.Tint</html>", "Gradient Local WB Tint", ColorPalette.periwinkle, -1d, 1d},
            {"GradientBasedCorrections[1]/crs:LocalExposure2012", "java.lang.Double", "<html>1st Grad<br>Loc.Exp.</html>", "Gradient Local Exposure 2012", ColorPalette.periwinkle, -1d, 1d},
            {"GradientBasedCorrections[1]/crs:LocalContrast2012", "java.lang.Double", "<html>1st Grad<br>Loc.Contr.</html>", "Gradient Local Contrast 2012", ColorPalette.periwinkle, -1d, 1d},
            {"GradientBasedCorrections[1]/crs:LocalHighlights2012", "java.lang.Double", "<html>1st Grad<br>Loc.Highl.</html>", "Gradient Local Highlights 2012", ColorPalette.periwinkle, -1d, 1d},
            {"GradientBasedCorrections[1]/crs:LocalShadows2012", "java.lang.Double", "<html>1st Grad<br>Loc.Shad.</html>", "Gradient Local Shadows 2012", ColorPalette.periwinkle, -1d, 1d},
            {"GradientBasedCorrections[1]/crs:LocalWhites2012", "java.lang.Double", "<html>1st Grad<br>Loc.White</html>", "Gradient Local Whites 2012", ColorPalette.periwinkle, -1d, 1d},
            {"GradientBasedCorrections[1]/crs:LocalBlacks2012", "java.lang.Double", "<html>1st Grad<br>Loc.Black</html>", "Gradient Local Blacks 2012", ColorPalette.periwinkle, -1d, 1d},
            {"GradientBasedCorrections[1]/crs:LocalClarity2012", "java.lang.Double", "<html>1st Grad<br>Loc.Clar.</html>", "Gradient Local Clarity 2012", ColorPalette.periwinkle, -1d, 1d},
            {"GradientBasedCorrections[1]/crs:LocalDehaze", "java.lang.Double", "<html>1st Grad<br>Loc.Dehaze</html>", "Gradient Local Dehaze", ColorPalette.periwinkle, -1d, 1d},
            {"GradientBasedCorrections[1]/crs:LocalSaturation", "java.lang.Double", "<html>1st Grad<br>Loc.Sat.</html>", "Gradient Local Saturation", ColorPalette.periwinkle, -1d, 1d},
            {"GradientBasedCorrections[1]/crs:LocalSharpness", "java.lang.Double", "<html>1st Grad<br>Loc.Sharp.</html>", "Gradient Local Sharpness", ColorPalette.periwinkle, -1d, 1d},
            {"GradientBasedCorrections[1]/crs:LocalLuminanceNoise", "java.lang.Double", "<html>1st Grad<br>Loc.N.R.</html>", "Gradient Local Luminance Noise", ColorPalette.periwinkle, -1d, 1d},
            {"GradientBasedCorrections[1]/crs:LocalMoire", "java.lang.Double", "<html>1st Grad<br>Loc.Moire</html>", "Gradient Local Moire", ColorPalette.periwinkle, -1d, 1d},
            {"GradientBasedCorrections[1]/crs:LocalDefringe", "java.lang.Double", "<html>1st Grad<br>Loc.Defringe</html>", "Gradient Local Defringe", ColorPalette.periwinkle, -100d, 100d},
            {"GradientBasedCorrections[1]/crs:LocalToningHue", "java.lang.Double", "<html>1st Grad<br>Loc.Hue</html>", "Gradient Local Toning Hue", ColorPalette.periwinkle, 0d, 360d},
            {"GradientBasedCorrections[1]/crs:LocalToningSaturation", "java.lang.Double", "<html>1st Grad<br>Loc.Sat</html>", "Gradient Local Toning Saturation", ColorPalette.periwinkle, 0d, 1d},
            {"GradientBasedCorrections[1]/crs:CorrectionMasks[1]/crs:MaskValue", "java.lang.Double", "<html>1st Grad<br>MaskValue</html>", "Gradient Local Mask Value", ColorPalette.periwinkle, -1d, 1d},
            {"GradientBasedCorrections[1]/crs:CorrectionMasks[1]/crs:ZeroX", "java.lang.Double", "<html>1st Grad<br>ZeroX</html>", "Gradient Local Zero X", ColorPalette.periwinkle, -2d, 2d},
            {"GradientBasedCorrections[1]/crs:CorrectionMasks[1]/crs:ZeroY", "java.lang.Double", "<html>1st Grad<br>ZeroY</html>", "Gradient Local Zero Y", ColorPalette.periwinkle, -2d, 2d},
            {"GradientBasedCorrections[1]/crs:CorrectionMasks[1]/crs:FullX", "java.lang.Double", "<html>1st Grad<br>FullX</html>", "Gradient Local Full X", ColorPalette.periwinkle, -2d, 2d},
            {"GradientBasedCorrections[1]/crs:CorrectionMasks[1]/crs:FullY", "java.lang.Double", "<html>1st Grad<br>FullY</html>", "Gradient Local Full Y", ColorPalette.periwinkle, -2d, 2d},

            {"GradientBasedCorrections[1]/crs:CorrectionRangeMask/crs:Type", "java.lang.Double", "<html>1st Grad<br>RM-Type</html>", "Correction Range Mask Type", ColorPalette.periwinkle, 0d, 5d},
            {"GradientBasedCorrections[1]/crs:CorrectionRangeMask/crs:ColorAmount", "java.lang.Double", "<html>1st Grad<br>RM-Amount</html>", "Correction Range Mask Color Amount", ColorPalette.periwinkle, 0d, 1d},
            {"GradientBasedCorrections[1]/crs:CorrectionRangeMask/crs:LumMin", "java.lang.Double", "<html>1st Grad<br>RM-LumMin</html>", "Correction Range Mask Luminance Min", ColorPalette.periwinkle, 0d, 1d},
            {"GradientBasedCorrections[1]/crs:CorrectionRangeMask/crs:LumMax", "java.lang.Double", "<html>1st Grad<br>RM-LumMax</html>", "Correction Range Mask Luminance Max", ColorPalette.periwinkle, 0d, 1d},
            {"GradientBasedCorrections[1]/crs:CorrectionRangeMask/crs:LumFeather", "java.lang.Double", "<html>1st Grad<br>RM-LumFeather</html>", "Correction Range Mask Luminance Feather", ColorPalette.periwinkle, 0d, 1d},
            {"GradientBasedCorrections[1]/crs:CorrectionRangeMask/crs:PointModels[1]", "solvazo.misc.LRSequence.Double", "<html>1st Grad<br>RM-Points</html>", "Correction Range Mask PointModels", ColorPalette.periwinkle, 0d, 1d},

            {"GradientBasedCorrections[2]/crs:CorrectionAmount", "java.lang.Double", "<html>2nd Grad<br>Corr.Amount</html>", "Gradient Correction Amount", ColorPalette.lightGreen, 0d, 1d},
            {"GradientBasedCorrections[2]/crs:CorrectionActive", "java.lang.String", "<html>2nd Grad<br>Corr.Active</html>", "Gradient Correction Active", ColorPalette.lightGreen, 0d, 0d},
            {"GradientBasedCorrections[2]/crs:LocalTemperature", "java.lang.Double", "<html>2nd Grad<br>Loc.Temp</html>", "Gradient Local WB Temp", ColorPalette.lightGreen, -1d, 1d},
            {"GradientBasedCorrections[2]/crs:LocalTint", "java.lang.Double", "<html>2nd Grad<br>Loc.Tint</html>", "Gradient Local WB Tint", ColorPalette.lightGreen, -1d, 1d},
            {"GradientBasedCorrections[2]/crs:LocalExposure2012", "java.lang.Double", "<html>2nd Grad<br>Loc.Exp.</html>", "Gradient Local Exposure 2012", ColorPalette.lightGreen, -1d, 1d},
            {"GradientBasedCorrections[2]/crs:LocalContrast2012", "java.lang.Double", "<html>2nd Grad<br>Loc.Contr.</html>", "Gradient Local Contrast 2012", ColorPalette.lightGreen, -1d, 1d},
            {"GradientBasedCorrections[2]/crs:LocalHighlights2012", "java.lang.Double", "<html>2nd Grad<br>Loc.Highl.</html>", "Gradient Local Highlights 2012", ColorPalette.lightGreen, -1d, 1d},
            {"GradientBasedCorrections[2]/crs:LocalShadows2012", "java.lang.Double", "<html>2nd Grad<br>Loc.Shad.</html>", "Gradient Local Shadows 2012", ColorPalette.lightGreen, -1d, 1d},
            {"GradientBasedCorrections[2]/crs:LocalWhites2012", "java.lang.Double", "<html>2nd Grad<br>Loc.White</html>", "Gradient Local Whites 2012", ColorPalette.lightGreen, -1d, 1d},
            {"GradientBasedCorrections[2]/crs:LocalBlacks2012", "java.lang.Double", "<html>2nd Grad<br>Loc.Black</html>", "Gradient Local Blacks 2012", ColorPalette.lightGreen, -1d, 1d},
            {"GradientBasedCorrections[2]/crs:LocalClarity2012", "java.lang.Double", "<html>2nd Grad<br>Loc.Clar.</html>", "Gradient Local Clarity 2012", ColorPalette.lightGreen, -1d, 1d},
            {"GradientBasedCorrections[2]/crs:LocalDehaze", "java.lang.Double", "<html>2nd Grad<br>Loc.Dehaze</html>", "Gradient Local Dehaze", ColorPalette.lightGreen, -1d, 1d},
            {"GradientBasedCorrections[2]/crs:LocalSaturation", "java.lang.Double", "<html>2nd Grad<br>Loc.Sat.</html>", "Gradient Local Saturation", ColorPalette.lightGreen, -1d, 1d},
            {"GradientBasedCorrections[2]/crs:LocalSharpness", "java.lang.Double", "<html>2nd Grad<br>Loc.Sharp.</html>", "Gradient Local Sharpness", ColorPalette.lightGreen, -1d, 1d},
            {"GradientBasedCorrections[2]/crs:LocalLuminanceNoise", "java.lang.Double", "<html>2nd Grad<br>Loc.N.R.</html>", "Gradient Local Luminance Noise", ColorPalette.lightGreen, -1d, 1d},
            {"GradientBasedCorrections[2]/crs:LocalMoire", "java.lang.Double", "<html>2nd Grad<br>Loc.Moire</html>", "Gradient Local Moire", ColorPalette.lightGreen, -1d, 1d},
            {"GradientBasedCorrections[2]/crs:LocalDefringe", "java.lang.Double", "<html>2nd Grad<br>Loc.Defringe</html>", "Gradient Local Defringe", ColorPalette.lightGreen, -100d, 100d},
            {"GradientBasedCorrections[2]/crs:LocalToningHue", "java.lang.Double", "<html>2nd Grad<br>Loc.Hue</html>", "Gradient Local Toning Hue", ColorPalette.lightGreen, 0d, 360d},
            {"GradientBasedCorrections[2]/crs:LocalToningSaturation", "java.lang.Double", "<html>2nd Grad<br>Loc.Sat</html>", "Gradient Local Toning Saturation", ColorPalette.lightGreen, 0d, 1d},
            {"GradientBasedCorrections[2]/crs:CorrectionMasks[1]/crs:MaskValue", "java.lang.Double", "<html>2nd Grad<br>MaskValue</html>", "Gradient Local Mask Value", ColorPalette.lightGreen, -1d, 1d},
            {"GradientBasedCorrections[2]/crs:CorrectionMasks[1]/crs:ZeroX", "java.lang.Double", "<html>2nd Grad<br>ZeroX</html>", "Gradient Local Zero X", ColorPalette.lightGreen, -2d, 2d},
            {"GradientBasedCorrections[2]/crs:CorrectionMasks[1]/crs:ZeroY", "java.lang.Double", "<html>2nd Grad<br>ZeroY</html>", "Gradient Local Zero Y", ColorPalette.lightGreen, -2d, 2d},
            {"GradientBasedCorrections[2]/crs:CorrectionMasks[1]/crs:FullX", "java.lang.Double", "<html>2nd Grad<br>FullX</html>", "Gradient Local Full X", ColorPalette.lightGreen, -2d, 2d},
            {"GradientBasedCorrections[2]/crs:CorrectionMasks[1]/crs:FullY", "java.lang.Double", "<html>2nd Grad<br>FullY</html>", "Gradient Local Full Y", ColorPalette.lightGreen, -2d, 2d},

            {"GradientBasedCorrections[2]/crs:CorrectionRangeMask/crs:Type", "java.lang.Double", "<html>2nd Grad<br>RM-Type</html>", "Correction Range Mask Type", ColorPalette.lightGreen, 0d, 5d},
            {"GradientBasedCorrections[2]/crs:CorrectionRangeMask/crs:ColorAmount", "java.lang.Double", "<html>2nd Grad<br>RM-Amount</html>", "Correction Range Mask Color Amount", ColorPalette.lightGreen, 0d, 1d},
            {"GradientBasedCorrections[2]/crs:CorrectionRangeMask/crs:LumMin", "java.lang.Double", "<html>2nd Grad<br>RM-LumMin</html>", "Correction Range Mask Luminance Min", ColorPalette.lightGreen, 0d, 1d},
            {"GradientBasedCorrections[2]/crs:CorrectionRangeMask/crs:LumMax", "java.lang.Double", "<html>2nd Grad<br>RM-LumMax</html>", "Correction Range Mask Luminance Max", ColorPalette.lightGreen, 0d, 1d},
            {"GradientBasedCorrections[2]/crs:CorrectionRangeMask/crs:LumFeather", "java.lang.Double", "<html>2nd Grad<br>RM-LumFeather</html>", "Correction Range Mask Luminance Feather", ColorPalette.lightGreen, 0d, 1d},
            {"GradientBasedCorrections[2]/crs:CorrectionRangeMask/crs:PointModels[1]", "solvazo.misc.LRSequence.Double", "<html>2nd Grad<br>RM-Points</html>", "Correction Range Mask PointModels", ColorPalette.lightGreen, 0d, 1d},
            {"GradientBasedCorrections[3]/crs:CorrectionAmount", "java.lang.Double", "<html>3rd Grad<br>Corr.Amount</html>", "Gradient Correction Amount", ColorPalette.paleYellow, 0d, 1d},
            {"GradientBasedCorrections[3]/crs:CorrectionActive", "java.lang.String", "<html>3rd Grad<br>Corr.Active</html>", "Gradient Correction Active", ColorPalette.paleYellow, 0d, 0d},
            {"GradientBasedCorrections[3]/crs:LocalTemperature", "java.lang.Double", "<html>3rd Grad<br>Loc.Temp</html>", "Gradient Local WB Temp", ColorPalette.paleYellow, -1d, 1d},
            {"GradientBasedCorrections[3]/crs:LocalTint", "java.lang.Double", "<html>3rd Grad<br>Loc.Tint</html>", "Gradient Local WB Tint", ColorPalette.paleYellow, -1d, 1d},
            {"GradientBasedCorrections[3]/crs:LocalExposure2012", "java.lang.Double", "<html>3rd Grad<br>Loc.Exp.</html>", "Gradient Local Exposure 2012", ColorPalette.paleYellow, -1d, 1d},
            {"GradientBasedCorrections[3]/crs:LocalContrast2012", "java.lang.Double", "<html>3rd Grad<br>Loc.Contr.</html>", "Gradient Local Contrast 2012", ColorPalette.paleYellow, -1d, 1d},
            {"GradientBasedCorrections[3]/crs:LocalHighlights2012", "java.lang.Double", "<html>3rd Grad<br>Loc.Highl.</html>", "Gradient Local Highlights 2012", ColorPalette.paleYellow, -1d, 1d},
            {"GradientBasedCorrections[3]/crs:LocalShadows2012", "java.lang.Double", "<html>3rd Grad<br>Loc.Shad.</html>", "Gradient Local Shadows 2012", ColorPalette.paleYellow, -1d, 1d},
            {"GradientBasedCorrections[3]/crs:LocalWhites2012", "java.lang.Double", "<html>3rd Grad<br>Loc.White</html>", "Gradient Local Whites 2012", ColorPalette.paleYellow, -1d, 1d},
            {"GradientBasedCorrections[3]/crs:LocalBlacks2012", "java.lang.Double", "<html>3rd Grad<br>Loc.Black</html>", "Gradient Local Blacks 2012", ColorPalette.paleYellow, -1d, 1d},
            {"GradientBasedCorrections[3]/crs:LocalClarity2012", "java.lang.Double", "<html>3rd Grad<br>Loc.Clar.</html>", "Gradient Local Clarity 2012", ColorPalette.paleYellow, -1d, 1d},
            {"GradientBasedCorrections[3]/crs:LocalDehaze", "java.lang.Double", "<html>3rd Grad<br>Loc.Dehaze</html>", "Gradient Local Dehaze", ColorPalette.yellow, -1d, 1d},
            {"GradientBasedCorrections[3]/crs:LocalSaturation", "java.lang.Double", "<html>3rd Grad<br>Loc.Sat.</html>", "Gradient Local Saturation", ColorPalette.paleYellow, -1d, 1d},
            {"GradientBasedCorrections[3]/crs:LocalSharpness", "java.lang.Double", "<html>3rd Grad<br>Loc.Sharp.</html>", "Gradient Local Sharpness", ColorPalette.paleYellow, -1d, 1d},
            {"GradientBasedCorrections[3]/crs:LocalLuminanceNoise", "java.lang.Double", "<html>3rd Grad<br>Loc.N.R.</html>", "Gradient Local Luminance Noise", ColorPalette.paleYellow, -1d, 1d},
            {"GradientBasedCorrections[3]/crs:LocalMoire", "java.lang.Double", "<html>3rd Grad<br>Loc.Moire</html>", "Gradient Local Moire", ColorPalette.paleYellow, -1d, 1d},
            {"GradientBasedCorrections[3]/crs:LocalDefringe", "java.lang.Double", "<html>3rd Grad<br>Loc.Defringe</html>", "Gradient Local Moire", ColorPalette.paleYellow, -100d, 100d},
            {"GradientBasedCorrections[3]/crs:LocalToningHue", "java.lang.Double", "<html>3rd Grad<br>Loc.Hue</html>", "Gradient Local Toning Hue", ColorPalette.paleYellow, 0d, 360d},
            {"GradientBasedCorrections[3]/crs:LocalToningSaturation", "java.lang.Double", "<html>3rd Grad<br>Loc.Sat</html>", "Gradient Local Toning Saturation", ColorPalette.paleYellow, 0d, 1d},
            {"GradientBasedCorrections[3]/crs:CorrectionMasks[1]/crs:MaskValue", "java.lang.Double", "<html>3rd Grad<br>MaskValue</html>", "Gradient Local Mask Value", ColorPalette.paleYellow, -1d, 1d},
            {"GradientBasedCorrections[3]/crs:CorrectionMasks[1]/crs:ZeroX", "java.lang.Double", "<html>3rd Grad<br>ZeroX</html>", "Gradient Local Zero X", ColorPalette.paleYellow, -2d, 2d},
            {"GradientBasedCorrections[3]/crs:CorrectionMasks[1]/crs:ZeroY", "java.lang.Double", "<html>3rd Grad<br>ZeroY</html>", "Gradient Local Zero Y", ColorPalette.paleYellow, -2d, 2d},
            {"GradientBasedCorrections[3]/crs:CorrectionMasks[1]/crs:FullX", "java.lang.Double", "<html>3rd Grad<br>FullX</html>", "Gradient Local Full X", ColorPalette.paleYellow, -2d, 2d},
            {"GradientBasedCorrections[3]/crs:CorrectionMasks[1]/crs:FullY", "java.lang.Double", "<html>3rd Grad<br>FullY</html>", "Gradient Local Full Y", ColorPalette.paleYellow, -2d, 2d},

            {"GradientBasedCorrections[3]/crs:CorrectionRangeMask/crs:Type", "java.lang.Double", "<html>3rd Grad<br>RM-Type</html>", "Correction Range Mask Type", ColorPalette.paleYellow, 0d, 5d},
            {"GradientBasedCorrections[3]/crs:CorrectionRangeMask/crs:ColorAmount", "java.lang.Double", "<html>3rd Grad<br>RM-Amount</html>", "Correction Range Mask Color Amount", ColorPalette.paleYellow, 0d, 1d},
            {"GradientBasedCorrections[3]/crs:CorrectionRangeMask/crs:LumMin", "java.lang.Double", "<html>3rd Grad<br>RM-LumMin</html>", "Correction Range Mask Luminance Min", ColorPalette.paleYellow, 0d, 1d},
            {"GradientBasedCorrections[3]/crs:CorrectionRangeMask/crs:LumMax", "java.lang.Double", "<html>3rd Grad<br>RM-LumMax</html>", "Correction Range Mask Luminance Max", ColorPalette.paleYellow, 0d, 1d},
            {"GradientBasedCorrections[3]/crs:CorrectionRangeMask/crs:LumFeather", "java.lang.Double", "<html>3rd Grad<br>RM-LumFeather</html>", "Correction Range Mask Luminance Feather", ColorPalette.paleYellow, 0d, 1d},
            {"GradientBasedCorrections[3]/crs:CorrectionRangeMask/crs:PointModels[1]", "solvazo.misc.LRSequence.Double", "<html>3rd Grad<br>RM-Points</html>", "Correction Range Mask PointModels", ColorPalette.paleYellow, 0d, 1d},
            {"GradientBasedCorrections[4]/crs:CorrectionAmount", "java.lang.Double", "<html>4th Grad<br>Corr.Amount</html>", "Gradient Correction Amount", ColorPalette.amber, 0d, 1d},
            {"GradientBasedCorrections[4]/crs:CorrectionActive", "java.lang.String", "<html>4th Grad<br>Corr.Active</html>", "Gradient Correction Active", ColorPalette.amber, 0d, 0d},
            {"GradientBasedCorrections[4]/crs:LocalTemperature", "java.lang.Double", "<html>4th Grad<br>Loc.Temp</html>", "Gradient Local WB Temp", ColorPalette.amber, -1d, 1d},
            {"GradientBasedCorrections[4]/crs:LocalTint", "java.lang.Double", "<html>4th Grad<br>Loc.Tint</html>", "Gradient Local WB Tint", ColorPalette.amber, -1d, 1d},
            {"GradientBasedCorrections[4]/crs:LocalExposure2012", "java.lang.Double", "<html>4th Grad<br>Loc.Exp.</html>", "Gradient Local Exposure 2012", ColorPalette.amber, -1d, 1d},
            {"GradientBasedCorrections[4]/crs:LocalContrast2012", "java.lang.Double", "<html>4th Grad<br>Loc.Contr.</html>", "Gradient Local Contrast 2012", ColorPalette.amber, -1d, 1d},
            {"GradientBasedCorrections[4]/crs:LocalHighlights2012", "java.lang.Double", "<html>4th Grad<br>Loc.Highl.</html>", "Gradient Local Highlights 2012", ColorPalette.amber, -1d, 1d},
            {"GradientBasedCorrections[4]/crs:LocalShadows2012", "java.lang.Double", "<html>4th Grad<br>Loc.Shad.</html>", "Gradient Local Shadows 2012", ColorPalette.amber, -1d, 1d},
            {"GradientBasedCorrections[4]/crs:LocalWhites2012", "java.lang.Double", "<html>4th Grad<br>Loc.White</html>", "Gradient Local Whites 2012", ColorPalette.amber, -1d, 1d},
            {"GradientBasedCorrections[4]/crs:LocalBlacks2012", "java.lang.Double", "<html>4th Grad<br>Loc.Black</html>", "Gradient Local Blacks 2012", ColorPalette.amber, -1d, 1d},
            {"GradientBasedCorrections[4]/crs:LocalClarity2012", "java.lang.Double", "<html>4th Grad<br>Loc.Clar.</html>", "Gradient Local Clarity 2012", ColorPalette.amber, -1d, 1d},
            {"GradientBasedCorrections[4]/crs:LocalDehaze", "java.lang.Double", "<html>4th Grad<br>Loc.Dehaze</html>", "Gradient Local Dehaze", ColorPalette.amber, -1d, 1d},
            {"GradientBasedCorrections[4]/crs:LocalSaturation", "java.lang.Double", "<html>4th Grad<br>Loc.Sat.</html>", "Gradient Local Saturation", ColorPalette.amber, -1d, 1d},
            {"GradientBasedCorrections[4]/crs:LocalSharpness", "java.lang.Double", "<html>4th Grad<br>Loc.Sharp.</html>", "Gradient Local Sharpness", ColorPalette.amber, -1d, 1d},
            {"GradientBasedCorrections[4]/crs:LocalLuminanceNoise", "java.lang.Double", "<html>4th Grad<br>Loc.N.R.</html>", "Gradient Local Luminance Noise", ColorPalette.amber, -1d, 1d},
            {"GradientBasedCorrections[4]/crs:LocalMoire", "java.lang.Double", "<html>4th Grad<br>Loc.Moire</html>", "Gradient Local Moire", ColorPalette.amber, -1d, 1d},
            {"GradientBasedCorrections[4]/crs:LocalDefringe", "java.lang.Double", "<html>4th Grad<br>Loc.Defringe</html>", "Gradient Local Moire", ColorPalette.amber, -100d, 100d},
            {"GradientBasedCorrections[4]/crs:LocalToningHue", "java.lang.Double", "<html>4th Grad<br>Loc.Hue</html>", "Gradient Local Toning Hue", ColorPalette.amber, 0d, 360d},
            {"GradientBasedCorrections[4]/crs:LocalToningSaturation", "java.lang.Double", "<html>4th Grad<br>Loc.Sat</html>", "Gradient Local Toning Saturation", ColorPalette.amber, 0d, 1d},
            {"GradientBasedCorrections[4]/crs:CorrectionMasks[1]/crs:MaskValue", "java.lang.Double", "<html>4th Grad<br>MaskValue</html>", "Gradient Local Mask Value", ColorPalette.amber, -1d, 1d},
            {"GradientBasedCorrections[4]/crs:CorrectionMasks[1]/crs:ZeroX", "java.lang.Double", "<html>4th Grad<br>ZeroX</html>", "Gradient Local Zero X", ColorPalette.amber, -2d, 2d},
            {"GradientBasedCorrections[4]/crs:CorrectionMasks[1]/crs:ZeroY", "java.lang.Double", "<html>4th Grad<br>ZeroY</html>", "Gradient Local Zero Y", ColorPalette.amber, -2d, 2d},
            {"GradientBasedCorrections[4]/crs:CorrectionMasks[1]/crs:FullX", "java.lang.Double", "<html>4th Grad<br>FullX</html>", "Gradient Local Full X", ColorPalette.amber, -2d, 2d},
            {"GradientBasedCorrections[4]/crs:CorrectionMasks[1]/crs:FullY", "java.lang.Double", "<html>4th Grad<br>FullY</html>", "Gradient Local Full Y", ColorPalette.amber, -2d, 2d},

            {"GradientBasedCorrections[4]/crs:CorrectionRangeMask/crs:Type", "java.lang.Double", "<html>4th Grad<br>RM-Type</html>", "Correction Range Mask Type", ColorPalette.amber, 0d, 5d},
            {"GradientBasedCorrections[4]/crs:CorrectionRangeMask/crs:ColorAmount", "java.lang.Double", "<html>4th Grad<br>RM-Amount</html>", "Correction Range Mask Color Amount", ColorPalette.amber, 0d, 1d},
            {"GradientBasedCorrections[4]/crs:CorrectionRangeMask/crs:LumMin", "java.lang.Double", "<html>4th Grad<br>RM-LumMin</html>", "Correction Range Mask Luminance Min", ColorPalette.amber, 0d, 1d},
            {"GradientBasedCorrections[4]/crs:CorrectionRangeMask/crs:LumMax", "java.lang.Double", "<html>4th Grad<br>RM-LumMax</html>", "Correction Range Mask Luminance Max", ColorPalette.amber, 0d, 1d},
            {"GradientBasedCorrections[4]/crs:CorrectionRangeMask/crs:LumFeather", "java.lang.Double", "<html>4th Grad<br>RM-LumFeather</html>", "Correction Range Mask Luminance Feather", ColorPalette.amber, 0d, 1d},
            {"GradientBasedCorrections[4]/crs:CorrectionRangeMask/crs:PointModels[1]", "solvazo.misc.LRSequence.Double", "<html>4th Grad<br>RM-Points</html>", "Correction Range Mask PointModels", ColorPalette.amber, 0d, 1d},
            {"CircularGradientBasedCorrections[1]/crs:CorrectionAmount", "java.lang.Double", "<html>1st Circ<br>Corr.Amount</html>", "Circular Correction Amount", ColorPalette.periwinkle, 0d, 1d},
            {"CircularGradientBasedCorrections[1]/crs:CorrectionActive", "java.lang.String", "<html>1st Circ<br>Corr.Active</html>", "Circular Correction Active", ColorPalette.periwinkle, 0d, 0d},
            {"CircularGradientBasedCorrections[1]/crs:LocalTemperature", "java.lang.Double", "<html>1st Circ<br>Loc.Temp</html>", "Circular Local WB Temp", ColorPalette.periwinkle, -1d, 1d},
            {"CircularGradientBasedCorrections[1]/crs:LocalTint", "java.lang.Double", "<html>1st Circ<br>Loc.Tint</html>", "Circular Local WB Tint", ColorPalette.periwinkle, -1d, 1d},
            {"CircularGradientBasedCorrections[1]/crs:LocalExposure2012", "java.lang.Double", "<html>1st Circ<br>Loc.Exp.</html>", "Circular Local Exposure 2012", ColorPalette.periwinkle, -1d, 1d},
            {"CircularGradientBasedCorrections[1]/crs:LocalContrast2012", "java.lang.Double", "<html>1st Circ<br>Loc.Contr.</html>", "Circular Local Contrast 2012", ColorPalette.periwinkle, -1d, 1d},
            {"CircularGradientBasedCorrections[1]/crs:LocalHighlights2012", "java.lang.Double", "<html>1st Circ<br>Loc.Highl.</html>", "Circular Local Highlights 2012", ColorPalette.periwinkle, -1d, 1d},
            {"CircularGradientBasedCorrections[1]/crs:LocalShadows2012", "java.lang.Double", "<html>1st Circ<br>Loc.Shad.</html>", "Circular Local Shadows 2012", ColorPalette.periwinkle, -1d, 1d},
            {"CircularGradientBasedCorrections[1]/crs:LocalWhites2012", "java.lang.Double", "<html>1st Circ<br>Loc.White</html>", "Circular Local Whites 2012", ColorPalette.periwinkle, -1d, 1d},
            {"CircularGradientBasedCorrections[1]/crs:LocalBlacks2012", "java.lang.Double", "<html>1st Circ<br>Loc.Black</html>", "Circular Local Blacks 2012", ColorPalette.periwinkle, -1d, 1d},
            {"CircularGradientBasedCorrections[1]/crs:LocalClarity2012", "java.lang.Double", "<html>1st Circ<br>Loc.Clar.</html>", "Circular Local Clarity 2012", ColorPalette.periwinkle, -1d, 1d},
            {"CircularGradientBasedCorrections[1]/crs:LocalDehaze", "java.lang.Double", "<html>1st Circ<br>Loc.Dehaze</html>", "Circular Local Dehaze", ColorPalette.periwinkle, -1d, 1d},
            {"CircularGradientBasedCorrections[1]/crs:LocalSaturation", "java.lang.Double", "<html>1st Circ<br>Loc.Sat.</html>", "Circular Local Saturation", ColorPalette.periwinkle, -1d, 1d},
            {"CircularGradientBasedCorrections[1]/crs:LocalSharpness", "java.lang.Double", "<html>1st Circ<br>Loc.Sharp.</html>", "Circular Local Sharpness", ColorPalette.periwinkle, -1d, 1d},
            {"CircularGradientBasedCorrections[1]/crs:LocalLuminanceNoise", "java.lang.Double", "<html>1st Circ<br>Loc.N.R.</html>", "Circular Local Luminance Noise", ColorPalette.periwinkle, -1d, 1d},
            {"CircularGradientBasedCorrections[1]/crs:LocalMoire", "java.lang.Double", "<html>1st Circ<br>Loc.Moire</html>", "Circular Local Moire", ColorPalette.periwinkle, -1d, 1d},
            {"CircularGradientBasedCorrections[1]/crs:LocalDefringe", "java.lang.Double", "<html>1st Circ<br>Loc.Defringe</html>", "Circular Local Defringe", ColorPalette.periwinkle, -100d, 100d},
            {"CircularGradientBasedCorrections[1]/crs:LocalToningHue", "java.lang.Double", "<html>1st Circ<br>Loc.Hue</html>", "Circular Local Toning Hue", ColorPalette.periwinkle, 0d, 360d},
            {"CircularGradientBasedCorrections[1]/crs:LocalToningSaturation", "java.lang.Double", "<html>1st Circ<br>Loc.Sat</html>", "Circular Local Toning Saturation", ColorPalette.periwinkle, 0d, 1d},
            {"CircularGradientBasedCorrections[1]/crs:CorrectionMasks[1]/crs:MaskValue", "java.lang.Double", "<html>1st Circ<br>MaskValue</html>", "Circular Local Mask Value", ColorPalette.periwinkle, -1d, 1d},
            {"CircularGradientBasedCorrections[1]/crs:CorrectionMasks[1]/crs:Top", "java.lang.Double", "<html>1st Circ<br>Top</html>", "Circular Local Top", ColorPalette.periwinkle, -2d, 2d},
            {"CircularGradientBasedCorrections[1]/crs:CorrectionMasks[1]/crs:Left", "java.lang.Double", "<html>1st Circ<br>Left</html>", "Circular Local Left", ColorPalette.periwinkle, -2d, 2d},
            {"CircularGradientBasedCorrections[1]/crs:CorrectionMasks[1]/crs:Bottom", "java.lang.Double", "<html>1st Circ<br>Bottom</html>", "Circular Local Bottom", ColorPalette.periwinkle, -2d, 2d},
            {"CircularGradientBasedCorrections[1]/crs:CorrectionMasks[1]/crs:Right", "java.lang.Double", "<html>1st Circ<br>Right</html>", "Gradient Local Right", ColorPalette.periwinkle, -2d, 2d},
            {"CircularGradientBasedCorrections[1]/crs:CorrectionMasks[1]/crs:Angle", "java.lang.Double", "<html>1st Circ<br>Angle</html>", "Circular Local Angle", ColorPalette.periwinkle, -180d, 180d},
            {"CircularGradientBasedCorrections[1]/crs:CorrectionMasks[1]/crs:Midpoint", "java.lang.Double", "<html>1st Circ<br>Midpoint</html>", "Circular Local Midpoint", ColorPalette.periwinkle, 0d, 100d},
            {"CircularGradientBasedCorrections[1]/crs:CorrectionMasks[1]/crs:Roundness", "java.lang.Double", "<html>1st Circ<br>Roundness</html>", "Circular Local Roundness", ColorPalette.periwinkle, -100d, 100d},
            {"CircularGradientBasedCorrections[1]/crs:CorrectionMasks[1]/crs:Feather", "java.lang.Double", "<html>1st Circ<br>Feather</html>", "Circular Local Feather", ColorPalette.periwinkle, -0d, 100d},
            {"CircularGradientBasedCorrections[1]/crs:CorrectionMasks[1]/crs:Flipped", "java.lang.String", "<html>1st Circ<br>Flipped</html>", "Circular Local Flipped", ColorPalette.periwinkle, -0d, 0d},

            {"CircularGradientBasedCorrections[1]/crs:CorrectionRangeMask/crs:Type", "java.lang.Double", "<html>1st Circ<br>RM-Type</html>", "Correction Range Mask Type", ColorPalette.periwinkle, 0d, 5d},
            {"CircularGradientBasedCorrections[1]/crs:CorrectionRangeMask/crs:ColorAmount", "java.lang.Double", "<html>1st Circ<br>RM-Amount</html>", "Correction Range Mask Color Amount", ColorPalette.periwinkle, 0d, 1d},
            {"CircularGradientBasedCorrections[1]/crs:CorrectionRangeMask/crs:LumMin", "java.lang.Double", "<html>1st Circ<br>RM-LumMin</html>", "Correction Range Mask Luminance Min", ColorPalette.periwinkle, 0d, 1d},
            {"CircularGradientBasedCorrections[1]/crs:CorrectionRangeMask/crs:LumMax", "java.lang.Double", "<html>1st Circ<br>RM-LumMax</html>", "Correction Range Mask Luminance Max", ColorPalette.periwinkle, 0d, 1d},
            {"CircularGradientBasedCorrections[1]/crs:CorrectionRangeMask/crs:LumFeather", "java.lang.Double", "<html>1st Circ<br>RM-LumFeather</html>", "Correction Range Mask Luminance Feather", ColorPalette.periwinkle, 0d, 1d},
            {"CircularGradientBasedCorrections[1]/crs:CorrectionRangeMask/crs:PointModels[1]", "solvazo.misc.LRSequence.Double", "<html>1st Circ<br>RM-Points</html>", "Correction Range Mask PointModels", ColorPalette.periwinkle, 0d, 1d},

            {"CircularGradientBasedCorrections[2]/crs:CorrectionAmount", "java.lang.Double", "<html>2nd Circ<br>Corr.Amount</html>", "Circular Correction Amount", ColorPalette.lightGreen, 0d, 1d},
            {"CircularGradientBasedCorrections[2]/crs:CorrectionActive", "java.lang.String", "<html>2nd Circ<br>Corr.Active</html>", "Circular Correction Active", ColorPalette.lightGreen, 0d, 0d},
            {"CircularGradientBasedCorrections[2]/crs:LocalTemperature", "java.lang.Double", "<html>2nd Circ<br>Loc.Temp</html>", "Circular Local WB Temp", ColorPalette.lightGreen, -1d, 1d},
            {"CircularGradientBasedCorrections[2]/crs:LocalTint", "java.lang.Double", "<html>2nd Circ<br>Loc.Tint</html>", "Circular Local WB Tint", ColorPalette.lightGreen, -1d, 1d},
            {"CircularGradientBasedCorrections[2]/crs:LocalExposure2012", "java.lang.Double", "<html>2nd Circ<br>Loc.Exp.</html>", "Circular Local Exposure 2012", ColorPalette.lightGreen, -1d, 1d},
            {"CircularGradientBasedCorrections[2]/crs:LocalContrast2012", "java.lang.Double", "<html>2nd Circ<br>Loc.Contr.</html>", "Circular Local Contrast 2012", ColorPalette.lightGreen, -1d, 1d},
            {"CircularGradientBasedCorrections[2]/crs:LocalHighlights2012", "java.lang.Double", "<html>2nd Circ<br>Loc.Highl.</html>", "Circular Local Highlights 2012", ColorPalette.lightGreen, -1d, 1d},
            {"CircularGradientBasedCorrections[2]/crs:LocalShadows2012", "java.lang.Double", "<html>2nd Circ<br>Loc.Shad.</html>", "Circular Local Shadows 2012", ColorPalette.lightGreen, -1d, 1d},
            {"CircularGradientBasedCorrections[2]/crs:LocalWhites2012", "java.lang.Double", "<html>2nd Circ<br>Loc.White</html>", "Circular Local Whites 2012", ColorPalette.lightGreen, -1d, 1d},
            {"CircularGradientBasedCorrections[2]/crs:LocalBlacks2012", "java.lang.Double", "<html>2nd Circ<br>Loc.Black</html>", "Circular Local Blacks 2012", ColorPalette.lightGreen, -1d, 1d},
            {"CircularGradientBasedCorrections[2]/crs:LocalClarity2012", "java.lang.Double", "<html>2nd Circ<br>Loc.Clar.</html>", "Circular Local Clarity 2012", ColorPalette.lightGreen, -1d, 1d},
            {"CircularGradientBasedCorrections[2]/crs:LocalDehaze", "java.lang.Double", "<html>2nd Circ<br>Loc.Dehaze</html>", "Circular Local Dehaze", ColorPalette.lightGreen, -1d, 1d},
            {"CircularGradientBasedCorrections[2]/crs:LocalSaturation", "java.lang.Double", "<html>2nd Circ<br>Loc.Sat.</html>", "Circular Local Saturation", ColorPalette.lightGreen, -1d, 1d},
            {"CircularGradientBasedCorrections[2]/crs:LocalSharpness", "java.lang.Double", "<html>2nd Circ<br>Loc.Sharp.</html>", "Circular Local Sharpness", ColorPalette.lightGreen, -1d, 1d},
            {"CircularGradientBasedCorrections[2]/crs:LocalLuminanceNoise", "java.lang.Double", "<html>2nd Circ<br>Loc.N.R.</html>", "Circular Local Luminance Noise", ColorPalette.lightGreen, -1d, 1d},
            {"CircularGradientBasedCorrections[2]/crs:LocalMoire", "java.lang.Double", "<html>2nd Circ<br>Loc.Moire</html>", "Circular Local Moire", ColorPalette.lightGreen, -1d, 1d},
            {"CircularGradientBasedCorrections[2]/crs:LocalDefringe", "java.lang.Double", "<html>2nd Circ<br>Loc.Defringe</html>", "Circular Local Defringe", ColorPalette.lightGreen, -100d, 100d},
            {"CircularGradientBasedCorrections[2]/crs:LocalToningHue", "java.lang.Double", "<html>2nd Circ<br>Loc.Hue</html>", "Circular Local Toning Hue", ColorPalette.lightGreen, 0d, 360d},
            {"CircularGradientBasedCorrections[2]/crs:LocalToningSaturation", "java.lang.Double", "<html>2nd Circ<br>Loc.Sat</html>", "Circular Local Toning Saturation", ColorPalette.lightGreen, 0d, 1d},
            {"CircularGradientBasedCorrections[2]/crs:CorrectionMasks[1]/crs:MaskValue", "java.lang.Double", "<html>2nd Circ<br>MaskValue</html>", "Circular Local Mask Value", ColorPalette.lightGreen, -1d, 1d},
            {"CircularGradientBasedCorrections[2]/crs:CorrectionMasks[1]/crs:Top", "java.lang.Double", "<html>2nd Circ<br>Top</html>", "Circular Local Top", ColorPalette.lightGreen, -2d, 2d},
            {"CircularGradientBasedCorrections[2]/crs:CorrectionMasks[1]/crs:Left", "java.lang.Double", "<html>2nd Circ<br>Left</html>", "Circular Local Left", ColorPalette.lightGreen, -2d, 2d},
            {"CircularGradientBasedCorrections[2]/crs:CorrectionMasks[1]/crs:Bottom", "java.lang.Double", "<html>2nd Circ<br>Bottom</html>", "Circular Local Bottom", ColorPalette.lightGreen, -2d, 2d},
            {"CircularGradientBasedCorrections[2]/crs:CorrectionMasks[1]/crs:Right", "java.lang.Double", "<html>2nd Circ<br>Right</html>", "Gradient Local Right", ColorPalette.lightGreen, -2d, 2d},
            {"CircularGradientBasedCorrections[2]/crs:CorrectionMasks[1]/crs:Angle", "java.lang.Double", "<html>2nd Circ<br>Angle</html>", "Circular Local Angle", ColorPalette.lightGreen, -180d, 180d},
            {"CircularGradientBasedCorrections[2]/crs:CorrectionMasks[1]/crs:Midpoint", "java.lang.Double", "<html>2nd Circ<br>Midpoint</html>", "Circular Local Midpoint", ColorPalette.lightGreen, 0d, 100d},
            {"CircularGradientBasedCorrections[2]/crs:CorrectionMasks[1]/crs:Roundness", "java.lang.Double", "<html>2nd Circ<br>Roundness</html>", "Circular Local Roundness", ColorPalette.lightGreen, -100d, 100d},
            {"CircularGradientBasedCorrections[2]/crs:CorrectionMasks[1]/crs:Feather", "java.lang.Double", "<html>2nd Circ<br>Feather</html>", "Circular Local Feather", ColorPalette.lightGreen, -0d, 100d},
            {"CircularGradientBasedCorrections[2]/crs:CorrectionMasks[1]/crs:Flipped", "java.lang.String", "<html>2nd Circ<br>Flipped</html>", "Circular Local Flipped", ColorPalette.lightGreen, -0d, 0d},

            {"CircularGradientBasedCorrections[2]/crs:CorrectionRangeMask/crs:Type", "java.lang.Double", "<html>2nd Circ<br>RM-Type</html>", "Correction Range Mask Type", ColorPalette.lightGreen, 0d, 5d},
            {"CircularGradientBasedCorrections[2]/crs:CorrectionRangeMask/crs:ColorAmount", "java.lang.Double", "<html>2nd Circ<br>RM-Amount</html>", "Correction Range Mask Color Amount", ColorPalette.lightGreen, 0d, 1d},
            {"CircularGradientBasedCorrections[2]/crs:CorrectionRangeMask/crs:LumMin", "java.lang.Double", "<html>2nd Circ<br>RM-LumMin</html>", "Correction Range Mask Luminance Min", ColorPalette.lightGreen, 0d, 1d},
            {"CircularGradientBasedCorrections[2]/crs:CorrectionRangeMask/crs:LumMax", "java.lang.Double", "<html>2nd Circ<br>RM-LumMax</html>", "Correction Range Mask Luminance Max", ColorPalette.lightGreen, 0d, 1d},
            {"CircularGradientBasedCorrections[2]/crs:CorrectionRangeMask/crs:LumFeather", "java.lang.Double", "<html>2nd Circ<br>RM-LumFeather</html>", "Correction Range Mask Luminance Feather", ColorPalette.lightGreen, 0d, 1d},
            {"CircularGradientBasedCorrections[2]/crs:CorrectionRangeMask/crs:PointModels[1]", "solvazo.misc.LRSequence.Double", "<html>2nd Circ<br>RM-Points</html>", "Correction Range Mask PointModels", ColorPalette.lightGreen, 0d, 1d},
            {"PaintBasedCorrections[1]/crs:CorrectionAmount", "java.lang.Double", "<html>1st Brush<br>Corr.Amount</html>", "Brush Local Correction Amount", ColorPalette.paleYellow, 0d, 1d},
            {"PaintBasedCorrections[1]/crs:LocalTemperature", "java.lang.Double", "<html>1st Brush<br>Loc.Temp</html>", "Brush Local WB Temp", ColorPalette.paleYellow, -1d, 1d},
            {"PaintBasedCorrections[1]/crs:LocalTint", "java.lang.Double", "<html>1st Brush<br>Loc.Tint</html>", "Brush Local WB Tint", ColorPalette.paleYellow, -1d, 1d},
            {"PaintBasedCorrections[1]/crs:LocalExposure2012", "java.lang.Double", "<html>1st Brush<br>Loc.Exp.</html>", "Brush Local Exposure 2012", ColorPalette.paleYellow, -1d, 1d},
            {"PaintBasedCorrections[1]/crs:LocalExposure", "java.lang.Double", "<html>1st Brush<br>Loc.Exp.</html>", "Brush Local Exposure 2012", ColorPalette.paleYellow, -1d, 1d},
            {"PaintBasedCorrections[1]/crs:LocalContrast2012", "java.lang.Double", "<html>1st Brush<br>Loc.Contr.</html>", "Brush Local Contrast 2012", ColorPalette.paleYellow, -1d, 1d},
            {"PaintBasedCorrections[1]/crs:LocalContrast", "java.lang.Double", "<html>1st Brush<br>Loc.Contr.</html>", "Brush Local Contrast 2012", ColorPalette.paleYellow, -1d, 1d},
            {"PaintBasedCorrections[1]/crs:LocalHighlights2012", "java.lang.Double", "<html>1st Brush<br>Loc.Highl.</html>", "Brush Local Highlights 2012", ColorPalette.paleYellow, -1d, 1d},
            {"PaintBasedCorrections[1]/crs:LocalShadows2012", "java.lang.Double", "<html>1st Brush<br>Loc.Shad.</html>", "Brush Local Shadows 2012", ColorPalette.paleYellow, -1d, 1d},
            {"PaintBasedCorrections[1]/crs:LocalWhites2012", "java.lang.Double", "<html>1st Brush<br>Loc.White</html>", "Brush Local Whites 2012", ColorPalette.paleYellow, -1d, 1d},
            {"PaintBasedCorrections[1]/crs:LocalBlacks2012", "java.lang.Double", "<html>1st Brush<br>Loc.Black</html>", "Brush Local Blacks 2012", ColorPalette.paleYellow, -1d, 1d},
            {"PaintBasedCorrections[1]/crs:LocalClarity2012", "java.lang.Double", "<html>1st Brush<br>Loc.Clar.</html>", "Brush Local Clarity 2012", ColorPalette.paleYellow, -1d, 1d},
            {"PaintBasedCorrections[1]/crs:LocalClarity", "java.lang.Double", "<html>1st Brush<br>Loc.Clar.</html>", "Brush Local Clarity", ColorPalette.paleYellow, -1d, 1d},
            {"PaintBasedCorrections[1]/crs:LocalDehaze", "java.lang.Double", "<html>1st Brush<br>Loc.Dehaze</html>", "Brush Local Dehaze", ColorPalette.paleYellow, -1d, 1d},
            {"PaintBasedCorrections[1]/crs:LocalSaturation", "java.lang.Double", "<html>1st Brush<br>Loc.Sat.</html>", "Brush Local Saturation", ColorPalette.paleYellow, -1d, 1d},
            {"PaintBasedCorrections[1]/crs:LocalSharpness", "java.lang.Double", "<html>1st Brush<br>Loc.Sharp.</html>", "Brush Local Sharpness", ColorPalette.paleYellow, -1d, 1d},
            {"PaintBasedCorrections[1]/crs:LocalLuminanceNoise", "java.lang.Double", "<html>1st Brush<br>Loc.N.R.</html>", "Brush Local Luminance Noise", ColorPalette.paleYellow, -1d, 1d},
            {"PaintBasedCorrections[1]/crs:LocalMoire", "java.lang.Double", "<html>1st Brush<br>Loc.Moire</html>", "Brush Local Moire", ColorPalette.paleYellow, -1d, 1d},
            {"PaintBasedCorrections[1]/crs:LocalDefringe", "java.lang.Double", "<html>1st Brush<br>Loc.Defringe</html>", "Brush Local Defringe", ColorPalette.paleYellow, -100d, 100d},
            {"PaintBasedCorrections[1]/crs:LocalToningHue", "java.lang.Double", "<html>1st Brush<br>Loc.Hue</html>", "Brush Local Toning Hue", ColorPalette.paleYellow, 0d, 360d},
            {"PaintBasedCorrections[1]/crs:LocalToningSaturation", "java.lang.Double", "<html>1st Brush<br>Loc.Sat</html>", "Brush Local Toning Saturation", ColorPalette.paleYellow, 0d, 1d},
            {"PaintBasedCorrections[1]/crs:CorrectionRangeMask/crs:Type", "java.lang.Double", "<html>1st Brush<br>RM-Type</html>", "Correction Range Mask Type", ColorPalette.paleYellow, 0d, 5d},
            {"PaintBasedCorrections[1]/crs:CorrectionRangeMask/crs:ColorAmount", "java.lang.Double", "<html>1st Brush<br>RM-Amount</html>", "Correction Range Mask Color Amount", ColorPalette.paleYellow, 0d, 1d},
            {"PaintBasedCorrections[1]/crs:CorrectionRangeMask/crs:LumMin", "java.lang.Double", "<html>1st Brush<br>RM-LumMin</html>", "Correction Range Mask Luminance Min", ColorPalette.paleYellow, 0d, 1d},
            {"PaintBasedCorrections[1]/crs:CorrectionRangeMask/crs:LumMax", "java.lang.Double", "<html>1st Brush<br>RM-LumMax</html>", "Correction Range Mask Luminance Max", ColorPalette.paleYellow, 0d, 1d},
            {"PaintBasedCorrections[1]/crs:CorrectionRangeMask/crs:LumFeather", "java.lang.Double", "<html>1st Brush<br>RM-LumFeather</html>", "Correction Range Mask Luminance Feather", ColorPalette.paleYellow, 0d, 1d},
            {"PaintBasedCorrections[1]/crs:CorrectionRangeMask/crs:PointModels[1]", "solvazo.misc.LRSequence.Double", "<html>1st Brush<br>RM-Points</html>", "Correction Range Mask PointModels", ColorPalette.paleYellow, 0d, 1d},

            {"PaintBasedCorrections[2]/crs:CorrectionAmount", "java.lang.Double", "<html>2nd Brush<br>Corr.Amount</html>", "Brush Local Correction Amount", ColorPalette.amber, 0d, 1d},
            {"PaintBasedCorrections[2]/crs:LocalTemperature", "java.lang.Double", "<html>2nd Brush<br>Loc.Temp</html>", "Brush Local WB Temp", ColorPalette.amber, -1d, 1d},
            {"PaintBasedCorrections[2]/crs:LocalTint", "java.lang.Double", "<html>2nd Brush<br>Loc.Tint</html>", "Brush Local WB Tint", ColorPalette.amber, -1d, 1d},
            {"PaintBasedCorrections[2]/crs:LocalExposure2012", "java.lang.Double", "<html>2nd Brush<br>Loc.Exp.</html>", "Brush Local Exposure 2012", ColorPalette.amber, -1d, 1d},
            {"PaintBasedCorrections[2]/crs:LocalExposure", "java.lang.Double", "<html>2nd Brush<br>Loc.Exp.</html>", "Brush Local Exposure 2012", ColorPalette.amber, -1d, 1d},
            {"PaintBasedCorrections[2]/crs:LocalContrast2012", "java.lang.Double", "<html>2nd Brush<br>Loc.Contr.</html>", "Brush Local Contrast 2012", ColorPalette.amber, -1d, 1d},
            {"PaintBasedCorrections[2]/crs:LocalContrast", "java.lang.Double", "<html>2nd Brush<br>Loc.Contr.</html>", "Brush Local Contrast 2012", ColorPalette.amber, -1d, 1d},
            {"PaintBasedCorrections[2]/crs:LocalHighlights2012", "java.lang.Double", "<html>2nd Brush<br>Loc.Highl.</html>", "Brush Local Highlights 2012", ColorPalette.amber, -1d, 1d},
            {"PaintBasedCorrections[2]/crs:LocalShadows2012", "java.lang.Double", "<html>2nd Brush<br>Loc.Shad.</html>", "Brush Local Shadows 2012", ColorPalette.amber, -1d, 1d},
            {"PaintBasedCorrections[2]/crs:LocalWhites2012", "java.lang.Double", "<html>2nd Brush<br>Loc.White</html>", "Brush Local Whites 2012", ColorPalette.amber, -1d, 1d},
            {"PaintBasedCorrections[2]/crs:LocalBlacks2012", "java.lang.Double", "<html>2nd Brush<br>Loc.Black</html>", "Brush Local Blacks 2012", ColorPalette.amber, -1d, 1d},
            {"PaintBasedCorrections[2]/crs:LocalClarity2012", "java.lang.Double", "<html>2nd Brush<br>Loc.Clar.</html>", "Brush Local Clarity 2012", ColorPalette.amber, -1d, 1d},
            {"PaintBasedCorrections[2]/crs:LocalClarity", "java.lang.Double", "<html>2nd Brush<br>Loc.Clar.</html>", "Brush Local Clarity", ColorPalette.amber, -1d, 1d},
            {"PaintBasedCorrections[2]/crs:LocalDehaze", "java.lang.Double", "<html>2nd Brush<br>Loc.Dehaze</html>", "Brush Local Dehaze", ColorPalette.amber, -1d, 1d},
            {"PaintBasedCorrections[2]/crs:LocalSaturation", "java.lang.Double", "<html>2nd Brush<br>Loc.Sat.</html>", "Brush Local Saturation", ColorPalette.amber, -1d, 1d},
            {"PaintBasedCorrections[2]/crs:LocalSharpness", "java.lang.Double", "<html>2nd Brush<br>Loc.Sharp.</html>", "Brush Local Sharpness", ColorPalette.amber, -1d, 1d},
            {"PaintBasedCorrections[2]/crs:LocalLuminanceNoise", "java.lang.Double", "<html>2nd Brush<br>Loc.N.R.</html>", "Brush Local Luminance Noise", ColorPalette.amber, -1d, 1d},
            {"PaintBasedCorrections[2]/crs:LocalMoire", "java.lang.Double", "<html>2nd Brush<br>Loc.Moire</html>", "Brush Local Moire", ColorPalette.amber, -1d, 1d},
            {"PaintBasedCorrections[2]/crs:LocalDefringe", "java.lang.Double", "<html>2nd Brush<br>Loc.Defringe</html>", "Brush Local Defringe", ColorPalette.amber, -100d, 100d},
            {"PaintBasedCorrections[2]/crs:LocalToningHue", "java.lang.Double", "<html>2nd Brush<br>Loc.Hue</html>", "Brush Local Toning Hue", ColorPalette.amber, 0d, 360d},
            {"PaintBasedCorrections[2]/crs:LocalToningSaturation", "java.lang.Double", "<html>2nd Brush<br>Loc.Sat</html>", "Brush Local Toning Saturation", ColorPalette.amber, 0d, 1d},
            {"PaintBasedCorrections[2]/crs:CorrectionRangeMask/crs:Type", "java.lang.Double", "<html>2nd Brush<br>RM-Type</html>", "Correction Range Mask Type", ColorPalette.amber, 0d, 5d},
            {"PaintBasedCorrections[2]/crs:CorrectionRangeMask/crs:ColorAmount", "java.lang.Double", "<html>2nd Brush<br>RM-Amount</html>", "Correction Range Mask Color Amount", ColorPalette.amber, 0d, 1d},
            {"PaintBasedCorrections[2]/crs:CorrectionRangeMask/crs:LumMin", "java.lang.Double", "<html>2nd Brush<br>RM-LumMin</html>", "Correction Range Mask Luminance Min", ColorPalette.amber, 0d, 1d},
            {"PaintBasedCorrections[2]/crs:CorrectionRangeMask/crs:LumMax", "java.lang.Double", "<html>2nd Brush<br>RM-LumMax</html>", "Correction Range Mask Luminance Max", ColorPalette.amber, 0d, 1d},
            {"PaintBasedCorrections[2]/crs:CorrectionRangeMask/crs:LumFeather", "java.lang.Double", "<html>2nd Brush<br>RM-LumFeather</html>", "Correction Range Mask Luminance Feather", ColorPalette.amber, 0d, 1d},
            {"PaintBasedCorrections[2]/crs:CorrectionRangeMask/crs:PointModels[1]", "solvazo.misc.LRSequence.Double", "<html>2nd Brush<br>RM-Points</html>", "Correction Range Mask PointModels", ColorPalette.amber, 0d, 1d},

            {"CameraProfile", "java.lang.String", "<html>Camera<br>Profile</html>", "Camera Profile", ColorPalette.coral, -0d, 0d},
            {"ShadowTint", "java.lang.Integer", "<html>Shad.<br>Tint</html>", "Camera Profile - Shadow Tint", ColorPalette.amber, -100d, 100d},
            {"RedHue", "java.lang.Integer", "<html>Red<br>Hue</html>", "Camera Profile - Red Hue", ColorPalette.coral, -100d, 100d},
            {"RedSaturation", "java.lang.Integer", "<html>Red<br>Sat.</html>", "Camera Profile - Red Saturation", ColorPalette.coral, -100d, 100d},
            {"GreenHue", "java.lang.Integer", "<html>Green<br>Hue</html>", "Camera Profile - Green Hue", ColorPalette.lightGreen, -100d, 100d},
            {"GreenSaturation", "java.lang.Integer", "<html>Green<br>Sat.</html>", "Camera Profile - Green Saturation", ColorPalette.lightGreen, -100d, 100d},
            {"BlueHue", "java.lang.Integer", "<html>Blue<br>Hue</html>", "Camera Profile - Blue Hue", ColorPalette.periwinkle, -100d, 100d},
            {"BlueSaturation", "java.lang.Integer", "<html>Blue<br>Sat.</html>", "Camera Profile - Blue Saturation", ColorPalette.periwinkle, -100d, 100d},

            {"AutoLateralCA", "java.lang.Integer", "<html>Auto<br>Lat. CA</html>", "Chromatic Abberations - Auto", ColorPalette.teal, 0d, 1d},
            {"DefringePurpleAmount", "java.lang.Integer", "<html>Defringe<br>Purple</html>", "Defringe - Purple Amount", ColorPalette.lightPink, 0d, 20d},
            {"DefringePurpleHueLo", "java.lang.Integer", "<html>Defringe<br>Purple Lo</html>", "Defringe - Purple Hue Lo", ColorPalette.lightPink, 0d, 90d},
            {"DefringePurpleHueHi", "java.lang.Integer", "<html>Defringe<br>Purple Hi</html>", "Defringe - Purple Hue Hi", ColorPalette.lightPink, 10d, 100d},

            {"DefringeGreenAmount", "java.lang.Integer", "<html>Defringe<br>Green</html>", "Defringe - Green Amount", ColorPalette.lightGreen, 0d, 20d},
            {"DefringeGreenHueLo", "java.lang.Integer", "<html>Defringe<br>Green Lo</html>", "Defringe - Green Hue Lo", ColorPalette.lightGreen, 0d, 90d},
            {"DefringeGreenHueHi", "java.lang.Integer", "<html>Defringe<br>Green Hi</html>", "Defringe - Green Hue Hi", ColorPalette.lightGreen, 10d, 100d},

            {"tiff:Orientation", "java.lang.Integer", "<html>Image<br>Orientation</html>", "Image Orientation", ColorPalette.periwinkle, 0d, 9d},
    };

    // Same row layout; used when SolvaZoMain.lrVersion < 6.6.
    private static Object[][] legacyTable = new Object[][]{
            {"RawFileName", "java.lang.String", Messages.getString("TH.FILENAME"), "Filename", ColorPalette.white, 0d, 0d},
            {"exif:PixelXDimension", "java.lang.Integer", Messages.getString("TH.WIDTH"), "Image width from Exif", ColorPalette.white, 0d, 0d},
            {"exif:PixelYDimension", "java.lang.Integer", Messages.getString("TH.HEIGHT"), "Image height from Exif", ColorPalette.white, 0d, 0d},
            {"xmp:CreateDate", "java.lang.String", Messages.getString("TH.DATE"), "Date/Time", ColorPalette.white, 0d, 0d},
            {"Exposure", "java.lang.Double", "<html>Exposure<br>&nbsp;</html>", "Exposure", ColorPalette.yellow, -4d, 4d},
            {"GradientBasedCorrections[5]/crs:LocalExposure", "java.lang.Double", "<html>HG Lum<br>Leveling</html>", "Holy Grail Leveling", ColorPalette.peach, -1d, 1d},
            {"GradientBasedCorrections[6]/crs:LocalExposure", "java.lang.Double", "<html>Deflicker<br></html>", "Garnodex Adjustments", ColorPalette.coral, -1d, 1d},
            {"GradientBasedCorrections[7]/crs:LocalExposure", "java.lang.Double", "<html>Global<br>Adj.</html>", "Global Adjustments", ColorPalette.lavender, -1d, 1d},
            {"lrt:ExternalExposureDefault", "java.lang.Double", Messages.getString("TH.EXTEXP"), "Exposure default given by external tool", Color.LIGHT_GRAY, -5d, 5d},
            {"HasSettings", "java.lang.String", "<html>Has<br>settings</html>", "Metadata has settings applied", ColorPalette.lightGreen, 0d, 0d},
            {"ProcessVersion", "java.lang.Double", "<html>Process<br>version</html>", "Process version", ColorPalette.periwinkle, 0d, 0d},
            {"CropTop", "java.lang.Double", "<html>Crop<br>Top</html>", "Crop Top", ColorPalette.teal, 0d, 1d},
            {"CropLeft", "java.lang.Double", "<html>Crop<br>Left</html>", "Crop Left", ColorPalette.teal, 0d, 1d},
            {"CropBottom", "java.lang.Double", "<html>Crop<br>Bottom</html>", "Crop Bottom", ColorPalette.teal, 0d, 1d},
            {"CropRight", "java.lang.Double", "<html>Crop<br>Right</html>", "Crop Right", ColorPalette.teal, 0d, 1d},
            {"CropAngle", "java.lang.Double", "<html>Crop<br>Angle</html>", "Crop Angle", ColorPalette.teal, -45d, 45d},
            {"ToneCurveName", "java.lang.String", "<html>ToneCurve<br>Name</html>", "<html>Must be equal for all images!)</html>", ColorPalette.coral, 0d, 0d},
            {"WhiteBalance", "java.lang.String", "<html>WB<br>Preset</html>", "<html>White balance: Preset<br>(must be \"Custom\")</html>", ColorPalette.amber, 0d, 0d},
            {"Temperature", "java.lang.Integer", "<html>WB<br>Temp</html>", "White balance: Temperature", ColorPalette.amber, 2000d, 50000d},
            {"Tint", "java.lang.Integer", "<html>WB<br>Tint</html>", "White balance: Tint", ColorPalette.lightPink, -150d, 150d},
            {"IncrementalTemperature", "java.lang.Integer", "<html>WB(rel)<br>Temp</html>", "White balance (relative): Temperature", ColorPalette.amber, -100d, 100d},
            {"IncrementalTint", "java.lang.Integer", "<html>WB(rel)<br>Tint</html>", "White balance (relative): Tint", ColorPalette.amber, -100d, 100d},
            {"HighlightRecovery", "java.lang.Integer", "<html>Recovery<br>&nbsp;</html>", "Highlight recovery", ColorPalette.periwinkle, 0d, 100d},
            {"FillLight", "java.lang.Integer", "<html>Fill-<br>light</html>", "Fill light", ColorPalette.periwinkle, 0d, 100d},
            {"Shadows", "java.lang.Integer", "<html>Black-<br>tones</html>", "Blacks", ColorPalette.periwinkle, 0d, 100d},
            {"Brightness", "java.lang.Integer", "<html>Brightness<br>&nbsp;</html>", "Brightness", ColorPalette.white, -150d, 150d},
            {"Contrast", "java.lang.Integer", "<html>Contrast<br>&nbsp;</html>", "Contrast", ColorPalette.white, -50d, 100d},
            {"Clarity", "java.lang.Integer", "<html>Clarity<br>&nbsp;</html>", "Clarity", ColorPalette.lightGray, -100d, 100d},
            {"Vibrance", "java.lang.Integer", "<html>Vibrance<br>&nbsp;</html>", "Vibrance", ColorPalette.coral, -100d, 100d},
            {"Saturation", "java.lang.Integer", "<html>Saturation<br>&nbsp;</html>", "Saturation", ColorPalette.coral, -100d, 100d},

            {"ParametricShadows", "java.lang.Integer", "<html>TC<br>Shadows</html>", "Tone Curve - Shadows", ColorPalette.amber, -100d, 100d},
            {"ParametricShadowSplit", "java.lang.Integer", "<html>TC<br>Sh. Spl.</html>", "Tone Curve - Shadow Split", ColorPalette.amber, 10d, 70d},
            {"ParametricDarks", "java.lang.Integer", "<html>TC<br>Darks</html>", "Tone Curve - Darks", ColorPalette.amber, -100d, 100d},
            {"ParametricMidtoneSplit", "java.lang.Integer", "<html>TC<br>Mid. Spl.</html>", "Tone Curve - Midtone Split", ColorPalette.amber, 20d, 80d},
            {"ParametricLights", "java.lang.Integer", "<html>TC<br>Lights</html>", "Tone Curve - Lights", ColorPalette.amber, -100d, 100d},
            {"ParametricHighlightSplit", "java.lang.Integer", "<html>TC<br>Highl. Spl</html>", "Tone Curve - Highlight Split", ColorPalette.amber, 30d, 90d},
            {"ParametricHighlights", "java.lang.Integer", "<html>TC<br>Highl.</html>", "Tone Curve - Highlights", ColorPalette.amber, -100d, 100d},

            {"HueAdjustmentRed", "java.lang.Integer", "<html>Hue<br>Red</html>", "Selective Color: Red - Hue", ColorPalette.coral, -100d, 100d},
            {"SaturationAdjustmentRed", "java.lang.Integer", "<html>Sat<br>Red</html>", "Selective Color: Red - Saturation", ColorPalette.coral, -100d, 100d},
            {"LuminanceAdjustmentRed", "java.lang.Integer", "<html>Lum<br>Red</html>", "Selective Color: Red - Luminance", ColorPalette.coral, -100d, 100d},

            {"HueAdjustmentOrange", "java.lang.Integer", "<html>Hue<br>Orange</html>", "Selective Color: Orange - Hue", ColorPalette.amber, -100d, 100d},
            {"SaturationAdjustmentOrange", "java.lang.Integer", "<html>Sat<br>Orange</html>", "Selective Color: Orange - Saturation", ColorPalette.amber, -100d, 100d},
            {"LuminanceAdjustmentOrange", "java.lang.Integer", "<html>Lum<br>Orange</html>", "Selective Color: Orange - Luminance", ColorPalette.amber, -100d, 100d},

            {"HueAdjustmentYellow", "java.lang.Integer", "<html>Hue<br>Yellow</html>", "Selective Color: Yellow - Hue", ColorPalette.yellow, -100d, 100d},
            {"SaturationAdjustmentYellow", "java.lang.Integer", "<html>Sat<br>Yellow</html>", "Selective Color: Yellow - Saturation", ColorPalette.yellow, -100d, 100d},
            {"LuminanceAdjustmentYellow", "java.lang.Integer", "<html>Lum<br>Yellow</html>", "Selective Color: Yellow - Luminance", ColorPalette.yellow, -100d, 100d},

            {"HueAdjustmentGreen", "java.lang.Integer", "<html>Hue<br>Green</html>", "Selective Color: Green - Hue", ColorPalette.lightGreen, -100d, 100d},
            {"SaturationAdjustmentGreen", "java.lang.Integer", "<html>Sat<br>Green</html>", "Selective Color: Green - Saturation", ColorPalette.lightGreen, -100d, 100d},
            {"LuminanceAdjustmentGreen", "java.lang.Integer", "<html>Lum<br>Green</html>", "Selective Color: Green - Luminance", ColorPalette.lightGreen, -100d, 100d},

            {"HueAdjustmentAqua", "java.lang.Integer", "<html>Hue<br>Aqua</html>", "Selective Color: Aqua - Hue", ColorPalette.teal, -100d, 100d},
            {"SaturationAdjustmentAqua", "java.lang.Integer", "<html>Sat<br>Aqua</html>", "Selective Color: Aqua - Saturation", ColorPalette.teal, -100d, 100d},
            {"LuminanceAdjustmentAqua", "java.lang.Integer", "<html>Lum<br>Aqua</html>", "Selective Color: Aqua - Luminance", ColorPalette.teal, -100d, 100d},

            {"HueAdjustmentBlue", "java.lang.Integer", "<html>Hue<br>Blue</html>", "Selective Color: Blue - Hue", ColorPalette.periwinkle, -100d, 100d},
            {"SaturationAdjustmentBlue", "java.lang.Integer", "<html>Sat<br>Blue</html>", "Selective Color: Blue - Saturation", ColorPalette.periwinkle, -100d, 100d},
            {"LuminanceAdjustmentBlue", "java.lang.Integer", "<html>Lum<br>Blue</html>", "Selective Color: Blue - Luminance", ColorPalette.periwinkle, -100d, 100d},

            {"HueAdjustmentPurple", "java.lang.Integer", "<html>Hue<br>Purple</html>", "Selective Color: Purple - Hue", ColorPalette.lavender, -100d, 100d},
            {"SaturationAdjustmentPurple", "java.lang.Integer", "<html>Sat<br>Purple</html>", "Selective Color: Purple - Saturation", ColorPalette.lavender, -100d, 100d},
            {"LuminanceAdjustmentPurple", "java.lang.Integer", "<html>Lum<br>Purple</html>", "Selective Color: Purple - Luminance", ColorPalette.lavender, -100d, 100d},

            {"HueAdjustmentMagenta", "java.lang.Integer", "<html>Hue<br>Magenta</html>", "Selective Color: Magenta - Hue", ColorPalette.lightPink, -100d, 100d},
            {"SaturationAdjustmentMagenta", "java.lang.Integer", "<html>Sat<br>Magenta</html>", "Selective Color: Magenta - Saturation", ColorPalette.lightPink, -100d, 100d},
            {"LuminanceAdjustmentMagenta", "java.lang.Integer", "<html>Lum<br>Magenta</html>", "Selective Color: Magenta - Luminance", ColorPalette.lightPink, -100d, 100d},

            {"SplitToningHighlightHue", "java.lang.Integer", "<html>Split<br>Hi.Hue</html>", "Split toning: highlight hue", ColorPalette.lavender, 0d, 360d},
            {"SplitToningHighlightSaturation", "java.lang.Integer", "<html>Split<br>Hi.Sat</html>", "Split toning: highlight saturation", ColorPalette.lavender, 0d, 100d},
            {"SplitToningBalance", "java.lang.Integer", "<html>Split<br>Bal</html>", "Split toning: balance", ColorPalette.lavender, -100d, 100d},
            {"SplitToningShadowHue", "java.lang.Integer", "<html>Split<br>Sh.Hue</html>", "Split toning: shadow hue", ColorPalette.lavender, 0d, 360d},
            {"SplitToningShadowSaturation", "java.lang.Integer", "<html>Split<br>Sh.Sat</html>", "Split toning: shadow saturation", ColorPalette.lavender, 0d, 100d},

            {"Sharpness", "java.lang.Integer", "<html>Sharp-<br>ness</html>", "Sharpness", ColorPalette.lightGray, 0d, 150d},
            {"SharpenRadius", "java.lang.Double", "<html>Sharp-<br>Radius</html>", "Sharpen Radius", ColorPalette.lightGray, 0.5, 3.0},
            {"SharpenDetail", "java.lang.Integer", "<html>Sharp-<br>Detail</html>", "Sharpen Detail", ColorPalette.lightGray, 0d, 100d},
            {"SharpenEdgeMasking", "java.lang.Integer", "<html>Sharp-<br>Edge</html>", "Sharpen Edge Masking", ColorPalette.lightGray, 0d, 100d},

            {"LuminanceSmoothing", "java.lang.Integer", "<html>N.R.<br>Luminance</html>", "Noise Reduction - Luminance", ColorPalette.lavender, 0d, 100d},
            {"LuminanceNoiseReductionDetail", "java.lang.Integer", "<html>N.R.<br>Lum.Det</html>", "Noise Reduction - Luminance - Detail", ColorPalette.lavender, 0d, 100d},
            {"LuminanceNoiseReductionContrast", "java.lang.Integer", "<html>N.R.<br>Contrast</html>", "Noise Reduction - Luminance - Contrast", ColorPalette.lavender, 0d, 100d},
            {"ColorNoiseReduction", "java.lang.Integer", "<html>N.R.<br>Color</html>", "Noise Reduction - Color", ColorPalette.lightGray, 0d, 100d},
            {"ColorNoiseReductionDetail", "java.lang.Integer", "<html>N.R.<br>Col.Det</html>", "Noise Reduction - Color - Detail", ColorPalette.lightGray, 0d, 100d},
            {"ColorNoiseReductionSmoothness", "java.lang.Integer", "<html>N.R.<br>Col.Smooth</html>", "Noise Reduction - Color - Smoothness", ColorPalette.lightGray, 0d, 100d},

            {"LensProfileEnable", "java.lang.String", "<html>Lens P<br>Enable</html>", "Lens profile enable", ColorPalette.periwinkle, 0d, 1d},
            {"LensProfileDigest", "java.lang.String", "<html>Lens P<br>Digest</html>", "Lens profile digest", ColorPalette.periwinkle, 0d, 0d},
            {"LensProfileFilename", "java.lang.String", "<html>Lens P<br>Filename</html>", "Lens profile filename", ColorPalette.periwinkle, 0d, 0d},
            {"LensProfileName", "java.lang.String", "<html>Lens P<br>Name</html>", "Lens profile name", ColorPalette.periwinkle, 0d, 0d},
            {"LensProfileSetup", "java.lang.String", "<html>Lens P<br>Setup</html>", "Lens profile setup", ColorPalette.periwinkle, 0d, 0d},
            {"LensProfileDistortionScale", "java.lang.Integer", "<html>Lens P<br>Dist Sc.</html>", "Lens distortion scale", ColorPalette.periwinkle, 0d, 200d},
            {"LensProfileVignettingScale", "java.lang.Integer", "<html>Lens P<br>Vign.Scale</html>", "Lens profile vignetting scale", ColorPalette.periwinkle, 0d, 200d},
            {"LensProfileChromaticAberrationScale", "java.lang.Integer", "<html>Lens P<br>Cr.Ab.</html>", "Lens chromatic aberration scale", ColorPalette.periwinkle, 0d, 200d},

            {"LensManualDistortionAmount", "java.lang.Integer", "<html>Lens<br>Distort</html>", "Perspective/lens correction: distortion amount", ColorPalette.lightGreen, -100d, 100d},
            {"PerspectiveVertical", "java.lang.Integer", "<html>Lens<br>Vertical</html>", "Perspective/lens correction: vertical", ColorPalette.lightGreen, -100d, 100d},
            {"PerspectiveHorizontal", "java.lang.Integer", "<html>Lens<br>Horizontal</html>", "Perspective/lens correction: horizontal", ColorPalette.lightGreen, -100d, 100d},
            {"PerspectiveRotate", "java.lang.Double", "<html>Lens<br>Rotation</html>", "Perspective/lens correction: rotation", ColorPalette.lightGreen, -10d, 10d},
            {"PerspectiveScale", "java.lang.Integer", "<html>Lens<br>Scale</html>", "Perspective/lens correction: scale", ColorPalette.lightGreen, 50d, 150d},
            {"PerspectiveAspect", "java.lang.Integer", "<html>Lens<br>Aspect</html>", "Perspective/lens correction: aspect", ColorPalette.lightGreen, -100d, 100d},
            {"PerspectiveUpright", "java.lang.Integer", "<html>Lens<br>Upright</html>", "Perspective/lens correction: upright", ColorPalette.lightGreen, 0d, 5d},

            {"VignetteAmount", "java.lang.Integer", "<html>Vignette<br>Amount</html>", "Perspective/lens correction: vignette amount", ColorPalette.lightGreen, -100d, 100d},
            {"VignetteMidpoint", "java.lang.Integer", "<html>Vignette<br>Midpoint</html>", "Perspective/lens correction: vignette midpoint", ColorPalette.lightGreen, 0d, 100d},

            {"PostCropVignetteStyle", "java.lang.Integer", "<html>Post<br>Vign.Style</html>", "Post crop vignette: style", ColorPalette.lightGray, 0d, 3d},
            {"PostCropVignetteAmount", "java.lang.Integer", "<html>Post<br>Vignette</html>", "Post crop vignette: amount", ColorPalette.lightGray, -100d, 100d},
            {"PostCropVignetteMidpoint", "java.lang.Integer", "<html>Post<br>Vign.Mid</html>", "Post crop vignette: midpoint", ColorPalette.lightGray, 0d, 100d},
            {"PostCropVignetteRoundness", "java.lang.Integer", "<html>Post<br>Vign.Roundness</html>", "Post crop vignette: roundness", ColorPalette.lightGray, -100d, 100d},
            {"PostCropVignetteFeather", "java.lang.Integer", "<html>Post<br>Vign.Feather</html>", "Post crop vignette: feather", ColorPalette.lightGray, 0d, 100d},
            {"PostCropVignetteHighlightContrast", "java.lang.Integer", "<html>Post<br>Vign.Highlight</html>", "Post crop vignette: highlight contrast", ColorPalette.lightGray, 0d, 100d},

            {"CameraProfile", "java.lang.String", "<html>Camera<br>Profile</html>", "Camera Profile", ColorPalette.coral, -0d, 0d},
            {"ShadowTint", "java.lang.Integer", "<html>Shad.<br>Tint</html>", "Camera Profile - Shadow Tint", ColorPalette.amber, -100d, 100d},
            {"RedHue", "java.lang.Integer", "<html>Red<br>Hue</html>", "Camera Profile - Red Hue", ColorPalette.coral, -100d, 100d},
            {"RedSaturation", "java.lang.Integer", "<html>Red<br>Sat.</html>", "Camera Profile - Red Saturation", ColorPalette.coral, -100d, 100d},
            {"GreenHue", "java.lang.Integer", "<html>Green<br>Hue</html>", "Camera Profile - Green Hue", ColorPalette.lightGreen, -100d, 100d},
            {"GreenSaturation", "java.lang.Integer", "<html>Green<br>Sat.</html>", "Camera Profile - Green Saturation", ColorPalette.lightGreen, -100d, 100d},
            {"BlueHue", "java.lang.Integer", "<html>Blue<br>Hue</html>", "Camera Profile - Blue Hue", ColorPalette.periwinkle, -100d, 100d},
            {"BlueSaturation", "java.lang.Integer", "<html>Blue<br>Sat.</html>", "Camera Profile - Blue Saturation", ColorPalette.periwinkle, -100d, 100d},
            {"ConvertToGrayscale", "java.lang.String", "<html>B&W<br>Mix</html>", "B&W Mode", ColorPalette.lightGray, 0d, 0d},
            {"GrayMixerAqua", "java.lang.Integer", "<html>B&W<br>Aqua</html>", "B&W Aqua", ColorPalette.teal, -100d, 100d},
            {"GrayMixerBlue", "java.lang.Integer", "<html>B&W<br>Blue</html>", "B&W Blue", ColorPalette.periwinkle, -100d, 100d},
            {"GrayMixerGreen", "java.lang.Integer", "<html>B&W<br>Green</html>", "B&W Green", ColorPalette.lightGreen, -100d, 100d},
            {"GrayMixerMagenta", "java.lang.Integer", "<html>B&W<br>Magenta</html>", "B&W Magenta", ColorPalette.lightPink, -100d, 100d},
            {"GrayMixerOrange", "java.lang.Integer", "<html>B&W<br>Orange</html>", "B&W Orange", ColorPalette.amber, -100d, 100d},
            {"GrayMixerPurple", "java.lang.Integer", "<html>B&W<br>Purple</html>", "B&W Purple", ColorPalette.lavender, -100d, 100d},
            {"GrayMixerRed", "java.lang.Integer", "<html>B&W<br>Red</html>", "B&W Red", ColorPalette.coral, -100d, 100d},
            {"GrayMixerYellow", "java.lang.Integer", "<html>B&W<br>Yellow</html>", "B&W Yellow", ColorPalette.yellow, -100d, 100d},

            {"GradientBasedCorrections[1]/crs:CorrectionAmount", "java.lang.Double", "<html>1st Grad<br>Corr.Amount</html>", "Gradient Correction Amount", ColorPalette.periwinkle, 0d, 1d},
            {"GradientBasedCorrections[1]/crs:CorrectionActive", "java.lang.String", "<html>1st Grad<br>Corr.Active</html>", "Gradient Correction Active", ColorPalette.periwinkle, 0d, 0d},
            {"GradientBasedCorrections[1]/crs:LocalExposure", "java.lang.Double", "<html>1st Grad<br>Loc.Exp.</html>", "Gradient Local Exposure", ColorPalette.periwinkle, -1d, 1d},
            {"GradientBasedCorrections[1]/crs:LocalBrightness", "java.lang.Double", "<html>1st Grad<br>Loc.Bright.</html>", "Gradient Local Brightness", ColorPalette.periwinkle, -1d, 1d},
            {"GradientBasedCorrections[1]/crs:LocalContrast", "java.lang.Double", "<html>1st Grad<br>Loc.Contr.</html>", "Gradient Local Contrast", ColorPalette.periwinkle, -1d, 1d},
            {"GradientBasedCorrections[1]/crs:LocalSaturation", "java.lang.Double", "<html>1st Grad<br>Loc.Sat.</html>", "Gradient Local Saturation", ColorPalette.periwinkle, -1d, 1d},
            {"GradientBasedCorrections[1]/crs:LocalClarity", "java.lang.Double", "<html>1st Grad<br>Loc.Clar.</html>", "Gradient Local Clarity", ColorPalette.periwinkle, -1d, 1d},
            {"GradientBasedCorrections[1]/crs:LocalSharpness", "java.lang.Double", "<html>1st Grad<br>Loc.Sharp.</html>", "Gradient Local Sharpness", ColorPalette.periwinkle, -1d, 1d},
            {"GradientBasedCorrections[1]/crs:LocalToningHue", "java.lang.Double", "<html>1st Grad<br>Loc.Hue</html>", "Gradient Local Toning Hue", ColorPalette.periwinkle, 0d, 360d},
            {"GradientBasedCorrections[1]/crs:LocalToningSaturation", "java.lang.Double", "<html>1st Grad<br>Loc.Sat</html>", "Gradient Local Toning Saturation", ColorPalette.periwinkle, 0d, 1d},
            {"GradientBasedCorrections[1]/crs:CorrectionMasks[1]/crs:MaskValue", "java.lang.Double", "<html>1st Grad<br>MaskValue</html>", "Gradient Local Mask Value", ColorPalette.periwinkle, -1d, 1d},
            {"GradientBasedCorrections[1]/crs:CorrectionMasks[1]/crs:ZeroX", "java.lang.Double", "<html>1st Grad<br>ZeroX</html>", "Gradient Local Zero X", ColorPalette.periwinkle, -1d, 1d},
            {"GradientBasedCorrections[1]/crs:CorrectionMasks[1]/crs:ZeroY", "java.lang.Double", "<html>1st Grad<br>ZeroY</html>", "Gradient Local Zero Y", ColorPalette.periwinkle, -1d, 1d},
            {"GradientBasedCorrections[1]/crs:CorrectionMasks[1]/crs:FullX", "java.lang.Double", "<html>1st Grad<br>FullX</html>", "Gradient Local Full X", ColorPalette.periwinkle, -1d, 1d},
            {"GradientBasedCorrections[1]/crs:CorrectionMasks[1]/crs:FullY", "java.lang.Double", "<html>1st Grad<br>FullY</html>", "Gradient Local Full Y", ColorPalette.periwinkle, -1d, 1d},

            {"GradientBasedCorrections[2]/crs:CorrectionAmount", "java.lang.Double", "<html>2nd Grad<br>Corr.Amount</html>", "Gradient Correction Amount", ColorPalette.lightGreen, 0d, 1d},
            {"GradientBasedCorrections[2]/crs:CorrectionActive", "java.lang.String", "<html>2nd Grad<br>Corr.Active</html>", "Gradient Correction Active", ColorPalette.lightGreen, 0d, 0d},
            {"GradientBasedCorrections[2]/crs:LocalExposure", "java.lang.Double", "<html>2nd Grad<br>Loc.Exp.</html>", "Gradient Local Exposure", ColorPalette.lightGreen, -1d, 1d},
            {"GradientBasedCorrections[2]/crs:LocalBrightness", "java.lang.Double", "<html>2nd Grad<br>Loc.Bright.</html>", "Gradient Local Brightness", ColorPalette.lightGreen, -1d, 1d},
            {"GradientBasedCorrections[2]/crs:LocalContrast", "java.lang.Double", "<html>2nd Grad<br>Loc.Contr.</html>", "Gradient Local Contrast", ColorPalette.lightGreen, -1d, 1d},
            {"GradientBasedCorrections[2]/crs:LocalSaturation", "java.lang.Double", "<html>2nd Grad<br>Loc.Sat.</html>", "Gradient Local Saturation", ColorPalette.lightGreen, -1d, 1d},
            {"GradientBasedCorrections[2]/crs:LocalClarity", "java.lang.Double", "<html>2nd Grad<br>Loc.Clar.</html>", "Gradient Local Clarity", ColorPalette.lightGreen, -1d, 1d},
            {"GradientBasedCorrections[2]/crs:LocalSharpness", "java.lang.Double", "<html>2nd Grad<br>Loc.Sharp.</html>", "Gradient Local Sharpness", ColorPalette.lightGreen, -1d, 1d},
            {"GradientBasedCorrections[2]/crs:LocalToningHue", "java.lang.Double", "<html>2nd Grad<br>Loc.Hue</html>", "Gradient Local Toning Hue", ColorPalette.lightGreen, 0d, 360d},
            {"GradientBasedCorrections[2]/crs:LocalToningSaturation", "java.lang.Double", "<html>2nd Grad<br>Loc.Sat</html>", "Gradient Local Toning Saturation", ColorPalette.lightGreen, 0d, 1d},
            {"GradientBasedCorrections[2]/crs:CorrectionMasks[1]/crs:MaskValue", "java.lang.Double", "<html>2nd Grad<br>MaskValue</html>", "Gradient Local Mask Value", ColorPalette.lightGreen, -1d, 1d},
            {"GradientBasedCorrections[2]/crs:CorrectionMasks[1]/crs:ZeroX", "java.lang.Double", "<html>2nd Grad<br>ZeroX</html>", "Gradient Local Zero X", ColorPalette.lightGreen, -1d, 1d},
            {"GradientBasedCorrections[2]/crs:CorrectionMasks[1]/crs:ZeroY", "java.lang.Double", "<html>2nd Grad<br>ZeroY</html>", "Gradient Local Zero Y", ColorPalette.lightGreen, -1d, 1d},
            {"GradientBasedCorrections[2]/crs:CorrectionMasks[1]/crs:FullX", "java.lang.Double", "<html>2nd Grad<br>FullX</html>", "Gradient Local Full X", ColorPalette.lightGreen, -1d, 1d},
            {"GradientBasedCorrections[2]/crs:CorrectionMasks[1]/crs:FullY", "java.lang.Double", "<html>2nd Grad<br>FullY</html>", "Gradient Local Full Y", ColorPalette.lightGreen, -1d, 1d},

            {"GradientBasedCorrections[3]/crs:CorrectionAmount", "java.lang.Double", "<html>3rd Grad<br>Corr.Amount</html>", "Gradient Correction Amount", ColorPalette.yellow, 0d, 1d},
            {"GradientBasedCorrections[3]/crs:CorrectionActive", "java.lang.String", "<html>3rd Grad<br>Corr.Active</html>", "Gradient Correction Active", ColorPalette.yellow, 0d, 0d},
            {"GradientBasedCorrections[3]/crs:LocalExposure", "java.lang.Double", "<html>3rd Grad<br>Loc.Exp.</html>", "Gradient Local Exposure", ColorPalette.yellow, -1d, 1d},
            {"GradientBasedCorrections[3]/crs:LocalBrightness", "java.lang.Double", "<html>3rd Grad<br>Loc.Bright.</html>", "Gradient Local Brightness", ColorPalette.yellow, -1d, 1d},
            {"GradientBasedCorrections[3]/crs:LocalContrast", "java.lang.Double", "<html>3rd Grad<br>Loc.Contr.</html>", "Gradient Local Contrast", ColorPalette.yellow, -1d, 1d},
            {"GradientBasedCorrections[3]/crs:LocalSaturation", "java.lang.Double", "<html>3rd Grad<br>Loc.Sat.</html>", "Gradient Local Saturation", ColorPalette.yellow, -1d, 1d},
            {"GradientBasedCorrections[3]/crs:LocalClarity", "java.lang.Double", "<html>3rd Grad<br>Loc.Clar.</html>", "Gradient Local Clarity", ColorPalette.yellow, -1d, 1d},
            {"GradientBasedCorrections[3]/crs:LocalSharpness", "java.lang.Double", "<html>3rd Grad<br>Loc.Sharp.</html>", "Gradient Local Sharpness", ColorPalette.yellow, -1d, 1d},
            {"GradientBasedCorrections[3]/crs:LocalToningHue", "java.lang.Double", "<html>3rd Grad<br>Loc.Hue</html>", "Gradient Local Toning Hue", ColorPalette.yellow, 0d, 360d},
            {"GradientBasedCorrections[3]/crs:LocalToningSaturation", "java.lang.Double", "<html>3rd Grad<br>Loc.Sat</html>", "Gradient Local Toning Saturation", ColorPalette.yellow, 0d, 1d},
            {"GradientBasedCorrections[3]/crs:CorrectionMasks[1]/crs:MaskValue", "java.lang.Double", "<html>3rd Grad<br>MaskValue</html>", "Gradient Local Mask Value", ColorPalette.yellow, -1d, 1d},
            {"GradientBasedCorrections[3]/crs:CorrectionMasks[1]/crs:ZeroX", "java.lang.Double", "<html>3rd Grad<br>ZeroX</html>", "Gradient Local Zero X", ColorPalette.yellow, -1d, 1d},
            {"GradientBasedCorrections[3]/crs:CorrectionMasks[1]/crs:ZeroY", "java.lang.Double", "<html>3rd Grad<br>ZeroY</html>", "Gradient Local Zero Y", ColorPalette.yellow, -1d, 1d},
            {"GradientBasedCorrections[3]/crs:CorrectionMasks[1]/crs:FullX", "java.lang.Double", "<html>3rd Grad<br>FullX</html>", "Gradient Local Full X", ColorPalette.yellow, -1d, 1d},
            {"GradientBasedCorrections[3]/crs:CorrectionMasks[1]/crs:FullY", "java.lang.Double", "<html>3rd Grad<br>FullY</html>", "Gradient Local Full Y", ColorPalette.yellow, -1d, 1d},

            {"GradientBasedCorrections[4]/crs:CorrectionAmount", "java.lang.Double", "<html>4th Grad<br>Corr.Amount</html>", "Gradient Correction Amount", ColorPalette.amber, 0d, 1d},
            {"GradientBasedCorrections[4]/crs:CorrectionActive", "java.lang.String", "<html>4th Grad<br>Corr.Active</html>", "Gradient Correction Active", ColorPalette.amber, 0d, 0d},
            {"GradientBasedCorrections[4]/crs:LocalExposure", "java.lang.Double", "<html>4th Grad<br>Loc.Exp.</html>", "Gradient Local Exposure", ColorPalette.amber, -1d, 1d},
            {"GradientBasedCorrections[4]/crs:LocalBrightness", "java.lang.Double", "<html>4th Grad<br>Loc.Bright.</html>", "Gradient Local Brightness", ColorPalette.amber, -1d, 1d},
            {"GradientBasedCorrections[4]/crs:LocalContrast", "java.lang.Double", "<html>4th Grad<br>Loc.Contr.</html>", "Gradient Local Contrast", ColorPalette.amber, -1d, 1d},
            {"GradientBasedCorrections[4]/crs:LocalSaturation", "java.lang.Double", "<html>4th Grad<br>Loc.Sat.</html>", "Gradient Local Saturation", ColorPalette.amber, -1d, 1d},
            {"GradientBasedCorrections[4]/crs:LocalClarity", "java.lang.Double", "<html>4th Grad<br>Loc.Clar.</html>", "Gradient Local Clarity", ColorPalette.amber, -1d, 1d},
            {"GradientBasedCorrections[4]/crs:LocalSharpness", "java.lang.Double", "<html>4th Grad<br>Loc.Sharp.</html>", "Gradient Local Sharpness", ColorPalette.amber, -1d, 1d},
            {"GradientBasedCorrections[4]/crs:LocalToningHue", "java.lang.Double", "<html>4th Grad<br>Loc.Hue</html>", "Gradient Local Toning Hue", ColorPalette.amber, 0d, 360d},
            {"GradientBasedCorrections[4]/crs:LocalToningSaturation", "java.lang.Double", "<html>4th Grad<br>Loc.Sat</html>", "Gradient Local Toning Saturation", ColorPalette.amber, 0d, 1d},
            {"GradientBasedCorrections[4]/crs:CorrectionMasks[1]/crs:MaskValue", "java.lang.Double", "<html>4th Grad<br>MaskValue</html>", "Gradient Local Mask Value", ColorPalette.amber, -1d, 1d},
            {"GradientBasedCorrections[4]/crs:CorrectionMasks[1]/crs:ZeroX", "java.lang.Double", "<html>4th Grad<br>ZeroX</html>", "Gradient Local Zero X", ColorPalette.amber, -1d, 1d},
            {"GradientBasedCorrections[4]/crs:CorrectionMasks[1]/crs:ZeroY", "java.lang.Double", "<html>4th Grad<br>ZeroY</html>", "Gradient Local Zero Y", ColorPalette.amber, -1d, 1d},
            {"GradientBasedCorrections[4]/crs:CorrectionMasks[1]/crs:FullX", "java.lang.Double", "<html>4th Grad<br>FullX</html>", "Gradient Local Full X", ColorPalette.amber, -1d, 1d},
            {"GradientBasedCorrections[4]/crs:CorrectionMasks[1]/crs:FullY", "java.lang.Double", "<html>4th Grad<br>FullY</html>", "Gradient Local Full Y", ColorPalette.amber, -1d, 1d},

            {"AutoLateralCA", "java.lang.Integer", "<html>Auto<br>Lat. CA</html>", "Chromatic Abberations - Auto", ColorPalette.teal, 0d, 1d},
            {"DefringePurpleAmount", "java.lang.Integer", "<html>Defringe<br>Purple</html>", "Defringe - Purple Amount", ColorPalette.lightPink, 0d, 20d},
            {"DefringePurpleHueLo", "java.lang.Integer", "<html>Defringe<br>Purple Lo</html>", "Defringe - Purple Hue Lo", ColorPalette.lightPink, 0d, 90d},
            {"DefringePurpleHueHi", "java.lang.Integer", "<html>Defringe<br>Purple Hi</html>", "Defringe - Purple Hue Hi", ColorPalette.lightPink, 10d, 100d},

            {"DefringeGreenAmount", "java.lang.Integer", "<html>Defringe<br>Green</html>", "Defringe - Green Amount", ColorPalette.lightGreen, 0d, 20d},
            {"DefringeGreenHueLo", "java.lang.Integer", "<html>Defringe<br>Green Lo</html>", "Defringe - Green Hue Lo", ColorPalette.lightGreen, 0d, 90d},
            {"DefringeGreenHueHi", "java.lang.Integer", "<html>Defringe<br>Green Hi</html>", "Defringe - Green Hue Hi", ColorPalette.lightGreen, 10d, 100d},

            {"tiff:Orientation", "java.lang.Integer", "<html>Image<br>Orientation</html>", "Image Orientation", ColorPalette.periwinkle, 0d, 9d},
    };

    /**
     * Tells whether two numbers match by their whole-number parts alone, with one extra accepted
     * pairing. It reads neither table nor SolvaZoMain.lrVersion, so its answer depends only on its
     * two arguments. The test depends on argument order: it is true when the truncated parts are
     * equal, or when the first truncates to 10 and the second to 6, and false otherwise. For
     * example, isCompatible(10.0, 6.6) is true while isCompatible(6.6, 10.0) is false, so callers
     * must pass the values in the order that pairing expects.
     */
    public static boolean isCompatible(double v0, double v1) {
        // Casting a double to int drops the fraction toward zero, so 6.0, 6.6 and 6.99 all become
        // 6 and pass this test together. Truncation also turns both -0.9 and 0.4 into 0, so values
        // of opposite sign just either side of zero count as equal. NaN casts to 0, and values
        // beyond the int range clamp to Integer.MIN_VALUE or Integer.MAX_VALUE. As a result, NaN
        // matches any value in (-1, 1), and two very large numbers of the same sign match each
        // other.
        if ((int) v0 == (int) v1) {
            return true;
        } else if ((int) v0 == 10 && (int) v1 == 6) {
            // Reached only when the whole parts differ. The pairing works in one direction. A
            // first argument in [10, 11) with a second in [6, 7), such as 10.2 and 6.6, returns
            // true here. Swapped, the first truncates to 6, this branch is skipped, and the call
            // falls through to false. Any further accepted pair added in this shape is likewise
            // one-directional unless it is written for both orders.
            return true;
        }

        // Covers every other pair, including neighbours less than one unit apart that straddle an
        // integer. For example, 5.9 and 6.1 truncate to 5 and 6 and are rejected, while 6.0 and
        // 6.99, almost a whole unit apart, were accepted above. The result depends on integer
        // parts, not on distance.
        return false;
    }

    /**
     * Returns the lower bound of the setting at row keyID in whichever table SolvaZoMain.lrVersion
     * selects at the moment of the call. keyID must lie between 0 and getCount() - 1 for that same
     * table. Anything else, negative values included, throws ArrayIndexOutOfBoundsException
     * instead of returning a default. The tables are ordered differently, so a keyID can name
     * different settings in each. keyID 10 is lrt:Quality in the current table but ProcessVersion
     * in the legacy one, and ProcessVersion sits at keyID 11 in the current table.
     */
    public static double getMin(int keyID) {
        // Versions 6.6 and above select the current table. The same comparison appears in all five
        // accessors below, so moving the cut-over point means changing all five together.
        // Otherwise getCount and getMin could consult different tables for one keyID.
        if (SolvaZoMain.lrVersion >= 6.6) {
            // The cell is an Object, and the cast to double unboxes it as a Double. Every row
            // writes its bounds as double literals such as -5d or 0.5, so the cast succeeds. A row
            // added with an int literal like -5 would store an Integer and make this line throw
            // ClassCastException. Example: keyID 4 is Exposure2012 in this table and yields -5.0.
            return (double) currentTable[keyID][minIndex];
        } else {
            // Legacy path for versions below 6.6, with the same cast rule. Here keyID 4 is
            // Exposure and yields -4.0, so a minimum read under one version must not be reused
            // after lrVersion changes. Rows that exist only in the current table, such as the
            // range-mask and circular-correction entries, have no legacy keyID at all.
            return (double) legacyTable[keyID][minIndex];
        }
    }

    /**
     * Returns the upper bound of row keyID, choosing the table exactly as getMin does, with the
     * same valid index range and the same exception for a bad keyID. getMin and getMax give a
     * consistent range for one keyID only if lrVersion does not change between the two calls,
     * since each call picks its table anew. For example, under a current-table version
     * Temperature's bounds are 2000 and 50000, and the tone-curve split rows have narrower ranges,
     * such as 10 to 70 for ParametricShadowSplit.
     */
    public static double getMax(int keyID) {
        // Uses the same 6.6 cut-over as getMin. The two must agree, or a minimum from one table
        // could pair with a maximum from the other.
        if (SolvaZoMain.lrVersion >= 6.6) {
            // Unboxes the Double in column maxIndex. Example: in the current table, keyID 4
            // (Exposure2012) yields 5.0 and keyID 11 (ProcessVersion) yields 20.0.
            return (double) currentTable[keyID][maxIndex];
        } else {
            // In the legacy table, keyID 4 (Exposure) yields 4.0, and keyID 10 (ProcessVersion)
            // yields 0.0, the same as its minimum there. The cast rule matches the current branch:
            // each bound must stay a double literal.
            return (double) legacyTable[keyID][maxIndex];
        }
    }

    /**
     * Returns the type-column text of row keyID in the live table, for example "java.lang.Integer"
     * for Temperature in either table. The value is text only; this class neither loads nor checks
     * the class it names. One setting can change type between tables: PerspectiveUpright is
     * "java.lang.String" in the current table but "java.lang.Integer" in the legacy one. A caller
     * that parses values by type must therefore ask again after lrVersion changes.
     */
    public static String getType(int keyID) {
        // Uses the same cut-over test as the other accessors, evaluated on each call.
        if (SolvaZoMain.lrVersion >= 6.6) {
            // Concatenating with "" turns the Object cell into its string form. Every cell in this
            // column is already a String literal, so the result equals the stored text. A keyID
            // outside the table throws ArrayIndexOutOfBoundsException before the concatenation
            // runs.
            return "" + currentTable[keyID][typeIndex];
        } else {
            // Legacy lookup with the same conversion. The legacy table has no rows typed
            // solvazo.misc.LRSequence.Double, so under a version below 6.6 every result is
            // "java.lang.String", "java.lang.Integer" or "java.lang.Double".
            return "" + legacyTable[keyID][typeIndex];
        }
    }

    /**
     * Returns the live table array itself, not a copy, so a caller can walk all rows and read
     * columns, such as header and colour, that have no accessor. Writes into the returned rows
     * change what getMin, getMax and getType report afterwards for every caller, because they read
     * the same arrays. The reference is to whichever table was chosen at call time; holding it
     * across a change of lrVersion keeps the old table.
     */
    public static Object[][] getTable() {
        // Uses the same 6.6 test. The array returned must match the one getCount measures at the
        // same version, or loops bounded by getCount could index past the end of this array.
        if (SolvaZoMain.lrVersion >= 6.6) {
            // The current table's rows were built once, when the class loaded. Its three header
            // cells taken from Messages.getString therefore hold the strings returned at that time
            // and do not change later.
            return currentTable;
        } else {
            // Legacy table, returned under the same reference rules. It has fewer rows than the
            // current table and places shared settings at different positions, so row numbers
            // taken from one array cannot be used on the other.
            return legacyTable;
        }
    }

    /**
     * Returns the number of rows in the live table, which bounds every valid keyID: valid keys run
     * from 0 to getCount() - 1. The count is computed on each call. A loop that reads getCount
     * once and then calls getMin, getMax or getType must keep lrVersion fixed for its whole
     * length. If the version moves from the current to the legacy table midway, the upper keyIDs
     * no longer exist and throw.
     */
    public static int getCount() {
        // Uses the same cut-over test as getTable, so getCount() equals getTable().length whenever
        // both run under one lrVersion value.
        if (SolvaZoMain.lrVersion >= 6.6) {
            // Row count of the current table. Repeated keys are included, because duplicates such
            // as the second CameraProfile row are separate rows with their own keyIDs.
            return currentTable.length;
        } else {
            // Row count of the legacy table. Since this is the smaller table, every keyID valid
            // here is also in range for the current table, though it may name a different setting
            // there.
            return legacyTable.length;
        }
    }
}
