/*
 * Keeps an ordered list of PhotoSettings, one per captured image, and answers questions about the
 * whole set: whether every photo has some field, whether any photo carries a rating or a non-zero
 * value, and which shooting mode dominates. interpolateValues fills one curve component for every
 * photo from the keyframed photos, using countWithCurve, firstCurveOrDefault and findLastCurve to
 * choose its anchor points. Most loops cast elements straight to PhotoSettings, so the list must
 * hold only that type. The static properties and tagLookup are shared by every sequence in the
 * process.
 */
package solvazo.photo;

import app.io.MultiValueProperties;
import app.io.SplineInterpolator;
import app.ui2.WorkflowState;
import app.xmp.XmpFileHelper;
import com.drew.imaging.iw8hKvpp;
import garnodex.GarnodexValue;

import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import solvazo.SolvaZoMain;

/**
 * ArrayList that defines various parameters of a captured image sequence.
 */
public final class PhotoSequence extends ArrayList {
    private Comparator primaryComparator = new PrimaryComparator();
    private Comparator secondaryComparator = new CreateDateComparator();
    /**
     * resetProperties and loadProperties replace this object rather than clearing it, so a
     * reference taken earlier through getProperties keeps the old contents.
     */
    private static MultiValueProperties properties = new MultiValueProperties();
    private static WorkflowState tagLookup = new WorkflowState();

    public static WorkflowState getTagLookup() {
        return tagLookup;
    }

    public static MultiValueProperties getProperties() {
        return properties;
    }

    public static void resetProperties() {
        properties = new MultiValueProperties();
    }


    /**
     * The caller's stream is closed here and can't be reused. If load throws, the IOException
     * propagates before close runs, and properties is already the new empty instance.
     */
    public static void loadProperties(FileInputStream inputstream) throws IOException {
        properties = new MultiValueProperties();
        properties.load(inputstream);
        inputstream.close();
    }

    public final void sortPrimary() {
        Collections.sort(this, this.primaryComparator);
    }

    /**
     * Orders by the xmp:CreateDate text compared case-insensitively, puts photos without a date
     * after those with one, and orders equal or missing dates by file name.
     */
    public final void sortSecondary() {
        Collections.sort(this, this.secondaryComparator);
    }


    public final PhotoSettings getPhoto(int i0) {
        return (PhotoSettings) super.get(i0);
    }

    /**
     * Both bounds are inclusive, so copyRange(2, 4) returns elements 2, 3 and 4 in a new
     * PhotoSequence that holds the same PhotoSettings objects. An i1 below i0 gives an empty
     * sequence.
     */
    public final PhotoSequence copyRange(int i0, int i1) {
        PhotoSequence subSequence = new PhotoSequence();
        while (i0 <= i1) {
            subSequence.add(subSequence.size(), (PhotoSettings) super.get(i0));
            i0++;
        }
        return subSequence;
    }

    public final PhotoSequence copyIndices(int[] indexarray) {
        int index;
        PhotoSequence subSequence = new PhotoSequence();
        if (indexarray.length == 0) {
            return subSequence;
        }
        // Indices at or past size() are skipped, so {0, 7, 1} on a five-photo sequence yields
        // photos 0 and 1. A negative index makes get throw.
        for (int i = 0; i < indexarray.length; i = index + 1) {
            index = i;
            if (indexarray[i] < size()) {
                subSequence.add(subSequence.size(), (PhotoSettings) super.get(indexarray[index]));
            }
        }
        return subSequence;
    }

    /**
     * Returns the indices 0 to size() - 1.
     */
    public final int[] allIndices() {
        int[] theIndices = new int[size()];
        for (int index = 0; index < size(); index++) {
            if (index < theIndices.length) {
                theIndices[index] = index;
            }
        }
        return theIndices;
    }

    public final boolean hasFlag4() {
        for (int index = 0; index < size(); index++) {
            if (((PhotoSettings) super.get(index)).hasRatingOf(4)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts at 1 and stops before the last index, so the first and last photos are ignored, and a
     * sequence of two or fewer photos always gives false.
     */
    public final boolean anyMiddleHasValue() {
        for (int i = 1; i < size() - 1; i++) {
            if (((PhotoSettings) super.get(i)).hasRating()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null entries are skipped rather than ending the scan.
     */
    public final boolean anyFlag2Or3() {
        for (int index = 0; index < size(); index++) {
            if (((PhotoSettings) super.get(index)) != null) {
                if (((PhotoSettings) super.get(index)).hasRatingOf(2) || ((PhotoSettings) super.get(index)).hasRatingOf(3)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * An empty sequence counts as not all JPEG. For every photo, the value iw8hKvpp.DJPMOBhO
     * returns for the raw file name must equal jpg or jpeg, ignoring case.
     */
    public final boolean allJpeg() {
        if (size() == 0) {
            return false;
        }
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            PhotoSettings photosettings = (PhotoSettings) iterator.next();
            if (!iw8hKvpp.DJPMOBhO(photosettings.getRawFile().getName()).equalsIgnoreCase("jpg")) {
                if (!iw8hKvpp.DJPMOBhO(photosettings.getRawFile().getName()).equalsIgnoreCase("jpeg")) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isDisabled() {
        return false;
    }

    /**
     * Checks the aperture text: null, empty or "n/a" fails, and an empty sequence passes.
     */
    public final boolean allHaveText() {
        for (int index = 0; index < size(); index++) {
            String text = ((PhotoSettings) super.get(index)).getAperture();
            if (text == null) return false;
            if (text.isEmpty() || text.equals("n/a")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the same rule as allHaveText, applied to the create date.
     */
    public final boolean allHaveDate() {
        for (int index = 0; index < size(); index++) {
            String text = ((PhotoSettings) super.get(index)).getCreateDate();
            if (text == null) return false;
            if (text.isEmpty() || text.equals("n/a")) {
                return false;
            }
        }
        return true;
    }

    public final boolean allHaveCurve() {
        for (int index = 0; index < size(); index++) {
            if (((PhotoSettings) super.get(index)) == null) {
                return false;
            }
            if (((PhotoSettings) super.get(index)).getMeanBrightness() == null) {
                return false;
            }
        }
        return true;
    }

    public final boolean allHaveBytes() {
        for (int index = 0; index < size(); index++) {
            if (((PhotoSettings) super.get(index)) == null) {
                return false;
            }
            if (((PhotoSettings) super.get(index)).getMeanValue() == null) {
                return false;
            }
        }
        return true;
    }

    public final boolean allHaveCropBox() {
        for (int i = 0; i < size(); i++) {
            if (((PhotoSettings) super.get(i)) == null) {
                return false;
            }
            if (((PhotoSettings) super.get(i)).getDisplayScale() == null) {
                return false;
            }
        }
        return true;
    }

    public final boolean allHaveBounds() {
        for (int i = 0; i < size(); i++) {
            if (((PhotoSettings) super.get(i)) == null) {
                return false;
            }
            if (((PhotoSettings) super.get(i)).getExposureBias() == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null entry ends the scan with false, even though no non-zero value was seen yet. The cast
     * needs the stored value to be a Double or null.
     */
    public final boolean anyNonZeroValue1() {
        for (int i = 0; i < size(); i++) {
            if (((PhotoSettings) super.get(i)) == null) {
                return false;
            }
            Double value = (Double) ((PhotoSettings) super.get(i)).getValueAt(PhotoSettings.localExposure6Index);
            if (value != null) {
                if (value != 0.0) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean anyNonZeroValue2() {
        for (int i = 0; i < size(); i++) {
            if (((PhotoSettings) super.get(i)) == null) {
                return false;
            }
            Double value = (Double) ((PhotoSettings) super.get(i)).getValueAt(PhotoSettings.localExposure7Index);
            if (value != null) {
                if (value != 0.0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Zero or one photo always match. Otherwise each quality must equal photo 0's quality exactly,
     * with case counting.
     */
    public final boolean allSameQuality() {
        if (size() <= 1) {
            return true;
        }
        String quality = ((PhotoSettings) super.get(0)).getQuality();
        for (int i = 0; i < size(); i++) {
            if (!((PhotoSettings) super.get(i)).getQuality().equals(quality)) {
                return false;
            }
        }
        return true;
    }

    /**
     * An empty sequence gives false, and a value counts as unset when it is null or equal to the
     * empty string.
     */
    public final boolean allNullAt(int adjustment) {
        if (size() == 0) {
            return false;
        }
        for (int i = 0; i < size(); i++) {
            PhotoSettings photosettings = (PhotoSettings) super.get(i);
            if (photosettings.getValueAt(adjustment) != null && !photosettings.getValueAt(adjustment).equals("")) {
                return false;
            }
        }
        return true;
    }

    public final boolean anyNonZeroAt(int adjustment) {
        if (size() == 0) {
            return false;
        }
        for (int i = 0; i < size(); i++) {
            PhotoSettings photosettings = (PhotoSettings) super.get(i);
            Double value;
            // Values of other types, such as text, are treated as unset instead of causing a
            // ClassCastException.
            if (photosettings.getValueAt(adjustment) instanceof Double) {
                value = (Double) photosettings.getValueAt(adjustment);
            } else {
                value = null;
            }
            if (value != null && value != 0.0) {
                return true;
            }
        }
        return false;
    }


    public final boolean allHaveSettings() {
        for (int i = 0; i < size(); i++) {
            if (((PhotoSettings) super.get(i)).getAdjustments() == null) {
                return false;
            }
            if (!((PhotoSettings) super.get(i)).hasSettings()) {
                return false;
            }
        }
        return true;
    }

    public final boolean anyFutureDate() {
        // Create dates that fail to parse are skipped. parse reads from the start of the text, so
        // trailing content after the pattern is ignored. Each parsed time is compared with the
        // current time at that moment.
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        for (int i = 0; i < size(); i++) {
            String text = ((PhotoSettings) super.get(i)).getCreateDate();
            if (text != null) {
                if (!text.equals("")) {
                    Calendar caltest = Calendar.getInstance();
                    try {
                        caltest.setTime(simpledateformat.parse(text));
                    } catch (ParseException ignore) {
                        continue;
                    }
                    if (caltest.after(Calendar.getInstance())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    public static void placeholder() {
    }


    /**
     * Besides zeroing width and height and clearing the create date, removes the Width and Height
     * properties in XmpFileHelper.lrtNamespace from each photo's XMP metadata.
     */
    public final void clearSizes() {
        for (int i = 0; i < size(); i++) {
            ((PhotoSettings) super.get(i)).setWidth(0);
            ((PhotoSettings) super.get(i)).setHeight(0);
            ((PhotoSettings) super.get(i)).setCreateDate(null);
            ((PhotoSettings) super.get(i)).getXmpMeta().deleteProperty(XmpFileHelper.lrtNamespace, "Width");
            ((PhotoSettings) super.get(i)).getXmpMeta().deleteProperty(XmpFileHelper.lrtNamespace, "Height");
        }
    }

    /**
     * Reads the same index as anyNonZeroValue1 but calls getValueAt on every entry without a null
     * check.
     */
    public final boolean anyNonZeroFirst() {
        Double value;
        for (int i = 0; i < size(); i++) {
            value = (Double) ((PhotoSettings) super.get(i)).getValueAt(PhotoSettings.localExposure6Index);
            if (value != null) {
                if (value != 0.0) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean anyUnsavedChanges() {
        for (int i = 0; i < size(); i++) {
            if (((PhotoSettings) super.get(i)).hasUnsavedChanges()) {
                return true;
            }
        }
        return false;
    }


    public final boolean allAreOk() {
        for (int i = 0; i < size(); i++) {
            if (!((PhotoSettings) super.get(i)).visualPreviewExists()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Values pass through StringBuilder.append, so a null value becomes the text "null" and
     * matches another null. Comparison ignores case, and an empty sequence gives false.
     */
    public final boolean allSameTextAt(int varnum) {
        String targetString;
        if (size() == 0) {
            return false;
        }
        targetString = new StringBuilder().append(((PhotoSettings) super.get(0)).getValueAsString(varnum)).toString();
        for (int i = 0; i < size(); i++) {
            PhotoSettings photosettings = (PhotoSettings) super.get(i);
            if (!new StringBuilder().append(photosettings.getValueAsString(varnum)).toString().equalsIgnoreCase(targetString)) {
                return false;
            }
        }
        return true;
    }


    /**
     * When countFlagTransitions is at most 1, the answer is true without comparing anything.
     * Otherwise only flagged photos plus the first and last are compared, case-insensitively, with
     * the first of them. For example, five photos with only photo 2 flagged give 3, so photos 0, 2
     * and 4 must share the text.
     */
    public final boolean allSameTextWhere(int varnum, int flagnum) {
        if (size() == 0) {
            return false;
        }
        if (countFlagTransitions(flagnum) <= 1) {
            return true;
        }
        String targetString = null;
        for (int i = 0; i < size(); i++) {
            if (((PhotoSettings) super.get(i)).hasRatingOf(flagnum) || i == 0 || i == size() - 1) {
                String testString = new StringBuilder().append(((PhotoSettings) super.get(i)).getValueAsString(varnum)).toString();
                if (targetString == null) {
                    targetString = testString;
                }
                if (!targetString.equalsIgnoreCase(testString)) {
                    return false;
                }
            }
        }
        if (targetString == null) {
            return false;
        }
        return true;
    }


    /**
     * Returns null when no photo carries the rating.
     */
    public final PhotoSettings findFirstFlagged(int findflag) {
        for (int i = 0; i < size(); i++) {
            if (((PhotoSettings) super.get(i)).hasRatingOf(findflag)) {
                return (PhotoSettings) super.get(i);
            }
        }
        return null;
    }


    /**
     * Interpolates curve component idx across all photos with a spline through the keyframes.
     */
    public final void interpolateValues(int idx) {
        // flagForTS1 and lookback are each 1 when the first or last photo, respectively, is not a
        // keyframe. Each one then adds an anchor point at x = 0 or x = size().
        int flagForTS1;
        int lookback;
        KeyframeCurve curve;
        int keyframes = countWithCurve();
        KeyframeCurve defaultcurve = findLastCurve();
        // With fewer than two keyframes there is nothing to interpolate between, so every photo
        // gets all four values of the last keyframe curve, or 0, 0, 1, 1 when there is none.
        // findLastCurve never returns null, so an empty sequence also ends here.
        if (keyframes < 2 && defaultcurve != null) {
            for (int i = 0; i < size(); i++) {
                ((PhotoSettings) super.get(i)).getAdjustments().setX1(defaultcurve.getX1());
                ((PhotoSettings) super.get(i)).getAdjustments().setY1(defaultcurve.getY1());
                ((PhotoSettings) super.get(i)).getAdjustments().setX2(defaultcurve.getX2());
                ((PhotoSettings) super.get(i)).getAdjustments().setY2(defaultcurve.getY2());
            }
            return;
        }
        if (((PhotoSettings) super.get(0)).getAdjustments().isKeyframe()) {
            flagForTS1 = 0;
        } else {
            flagForTS1 = 1;
        }
        if (((PhotoSettings) super.get(size() - 1)).getAdjustments().isKeyframe()) {
            lookback = 0;
        } else {
            lookback = 1;
        }
        // Every photo's getAdjustments() must be non-null from here on. Example: five photos with
        // keyframes at 1 and 3 give four points, (0, v1), (1, v1), (3, v3), (5, v3), where v is
        // the idx component. The leading anchor copies the first keyframe and the trailing anchor
        // copies the last.
        float[][] points = new float[keyframes + flagForTS1 + lookback][2];
        int j = 0;
        if (flagForTS1 == 1) {
            points[j][0] = 0.0f;
            curve = firstCurveOrDefault();
            points[j][1] = curve.getValues()[idx];
            j++;
        }
        for (int i = 0; i < size(); i++) {
            if (((PhotoSettings) super.get(i)).getAdjustments().isKeyframe()) {
                points[j][0] = i;
                points[j][1] = ((PhotoSettings) super.get(i)).getAdjustments().getValues()[idx];
                j++;
            }
        }
        if (lookback == 1) {
            points[j][0] = size();
            points[j][1] = findLastCurve().getValues()[idx];
        }
        SplineInterpolator interpolator = new SplineInterpolator(points);
        float[] interpolatedVals = new float[2];
        // Segment i covers photos from points[i] up to, but not including, points[i+1], and the
        // interpolator is queried at i plus the fraction through the segment, not at the photo
        // index. In the example, photo 2 gets t = 1.5 and photo 4 gets t = 2.5, and only
        // interpolatedVals[1] is stored. A last photo that is itself a keyframe sits on the final
        // point, is never written and keeps its own value.
        for (int i = 0; i < points.length - 1; i++) {
            int rangeStart = (int) points[i][0];
            int rangeEnd = (int) points[i + 1][0];
            int rangeLength = rangeEnd - rangeStart;
            for (int k = rangeStart; k < rangeEnd; k++) {
                float interpolationFactor = (float) (k - rangeStart) / rangeLength;
                interpolator.interpolate(i + interpolationFactor, interpolatedVals);
                ((PhotoSettings) super.get(k)).getAdjustments().setValue(idx, new Float(interpolatedVals[1]));
            }
        }
    }

    /**
     * Counts keyframed curves, skipping null photos and null adjustments. interpolateValues uses
     * this count to size its point array.
     */
    public final int countWithCurve() {
        int count = 0;
        for (int i = 0; i < size(); i++) {
            PhotoSettings photosettings = (PhotoSettings) super.get(i);
            if (photosettings != null) {
                if (photosettings.getAdjustments() != null) {
                    if (((PhotoSettings) super.get(i)).getAdjustments() != null) {
                        if (((PhotoSettings) super.get(i)).getAdjustments().isKeyframe()) {
                            count++;
                        }
                    }
                }
            }
        }
        return count;
    }

    /**
     * Adds one to the flagged count for each end photo that is not flagged, so five photos with
     * only photo 2 flagged give 3. Needs a non-empty sequence, since get(0) runs unguarded.
     */
    public final int countFlagTransitions(int flagid) {
        int result = countFlagged(flagid);
        if (!((PhotoSettings) super.get(0)).hasRatingOf(flagid)) {
            result++;
        }
        if (!((PhotoSettings) super.get(size() - 1)).hasRatingOf(flagid)) {
            result++;
        }
        return result;
    }

    /**
     * Counts non-null photos carrying the rating. In every branch the result equals that count,
     * and an empty sequence gives 0.
     */
    public final int countFlagged(int flagnum) {
        if (size() == 0) {
            return 0;
        }
        PhotoSettings firstsetting = (PhotoSettings) super.get(0);
        int count = 0;
        for (int i = 0; i < size(); i++) {
            PhotoSettings photosettings = (PhotoSettings) super.get(i);
            if (photosettings != null && photosettings.hasRatingOf(flagnum)) {
                count++;
            }
        }
        if (count != 1 || !firstsetting.hasRatingOf(flagnum)) {
            return count;
        }
        return 1;
    }

    /**
     * Zero values are skipped. The result is the one shared non-zero process version, 0 when all
     * values are zero or the sequence is empty, and -1 as soon as two different non-zero values
     * appear, as with 10.0 then 11.0.
     */
    public final double commonValue() {
        double commonvalue = 0.0d;
        for (int i = 0; i < size(); i++) {
            double value = ((PhotoSettings) super.get(i)).getProcessVersion();
            if (value != 0.0d) {
                if (commonvalue != 0.0d && value != commonvalue) {
                    return -1.0d;
                }
                commonvalue = value;
            }
        }
        return commonvalue;
    }

    /**
     * Returns the first keyframed curve object itself, so writes to it change that photo's curve.
     * Only the fallback is a fresh default curve.
     */
    public final KeyframeCurve firstCurveOrDefault() {
        for (int i = 0; i < size(); i++) {
            if (((PhotoSettings) super.get(i)).getAdjustments().isKeyframe()) {
                return ((PhotoSettings) super.get(i)).getAdjustments();
            }
        }
        return new KeyframeCurve();
    }

    /**
     * Overwrites the result at each keyframe, so it ends as the last keyframed curve, or a new
     * default curve when there is none. It is never null.
     */
    private KeyframeCurve findLastCurve() {
        KeyframeCurve defaultCurve = new KeyframeCurve();
        for (int i = 0; i < size(); i++) {
            if (((PhotoSettings) super.get(i)).getAdjustments().isKeyframe()) {
                defaultCurve = ((PhotoSettings) super.get(i)).getAdjustments();
            }
        }
        return defaultCurve;
    }

    public final void clearStyles() {
        for (int i = 0; i < size(); i++) {
            PhotoSettings photosettings = (PhotoSettings) super.get(i);
            photosettings.setRenderSettings((GarnodexValue) null);
            photosettings.setDisplayScale((Double) null);
        }
    }

    public final void clearFirstFields() {
        for (int index = 0; index < size(); index++) {
            PhotoSettings photosettings = (PhotoSettings) super.get(index);
            photosettings.outputHeight = null;
            photosettings.jpegQuality = null;
        }
    }

    public final void clearSecondFields() {
        for (int index = 0; index < size(); index++) {
            PhotoSettings photosettings = ((PhotoSettings) super.get(index));
            photosettings.rawMeanValue = null;
            photosettings.previewSize = null;
        }
    }

    public final void resetFlags() {
        int index = 0;
        while (index < size()) {
            ((PhotoSettings) super.get(index)).setRating(0);
            index = index + 1;
        }
    }

    public final void markSelectedRows() {
        int index = 0;
        while (index < size()) {
            // Relies on table row i showing photo i of this sequence, and SolvaZoMain.mainWindow
            // must already be set.
            if (SolvaZoMain.mainWindow.getTable().isRowSelected(index)) {
                ((PhotoSettings) super.get(index)).setForceSave(true);
            }
            index = index + 1;
        }
    }

    /**
     * detectMode returns 0 for manual, this value for auto and UNSET_MODE otherwise. Both fields
     * are static and not final.
     */
    public static int AUTO_MODE = 1;
    public static int UNSET_MODE = -1;

    /**
     * Returns 0 when more than 80% of the photos were shot in manual mode,
     * AUTO_MODE when more than 80% were shot in auto mode, else UNSET_MODE.
     */
    public final int detectMode() {
        // Each threshold is strict: with ten photos, nine manual give 9 > 8.0 and return 0, while
        // eight do not. Manual is checked first. Null modes, and modes other than auto or manual
        // in any letter case, count toward neither.
        int auto = 0;
        int manual = 0;
        for (int i = 0; i < size(); i++) {
            PhotoSettings photoSettings = (PhotoSettings) super.get(i);
            if (photoSettings.getShootingMode() != null) {
                if (photoSettings.getShootingMode().toLowerCase().equals("auto")) {
                    auto++;
                } else if (photoSettings.getShootingMode().toLowerCase().equals("manual")) {
                    manual++;
                }
            }
        }
        if (manual > size() * 0.8f) {
            return 0;
        }
        if (auto > size() * 0.8f) {
            return AUTO_MODE;
        }
        return UNSET_MODE;
    }

    /**
     * Needs at least two photos and manual mode from detectMode. Each photo is compared with the
     * values stored at the last change, not with its neighbour. A null aperture, shutter speed or
     * ISO on a later photo never counts as a change, and one change is enough for true.
     */
    public final boolean hasVaryingMetadata() {
        if (size() < 2) return false;
        if (detectMode() != 0) return false;
        int changes = 0;
        String aperture = ((PhotoSettings) super.get(0)).getAperture();
        String shutter = ((PhotoSettings) super.get(0)).getShutterSpeed();
        String iso = ((PhotoSettings) super.get(0)).getIso();
        for (int j = 1; j < size(); j++) {
            PhotoSettings photoSettings = (PhotoSettings) super.get(j);
            if ((photoSettings.getAperture() != null && !photoSettings.getAperture().equals(aperture)) ||
                    (photoSettings.getShutterSpeed() != null && !photoSettings.getShutterSpeed().equals(shutter)) ||
                    (photoSettings.getIso() != null && !photoSettings.getIso().equals(iso))) {
                aperture = photoSettings.getAperture();
                shutter = photoSettings.getShutterSpeed();
                iso = photoSettings.getIso();
                changes++;
            }
        }
        if (changes > 0) return true;
        return false;
    }

    /**
     * Returns a new PhotoSequence built by copyRange, so index2 is included and the result is not
     * a view backed by this list.
     */
    @Override
    public final List subList(int index1, int index2) {
        return copyRange(index1, index2);
    }
}
