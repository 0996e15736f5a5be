/*
 * Draws the current photo's preview, fitted and letterboxed into the panel and turned per its EXIF
 * orientation, and over it a timeline of per-photo values for the whole sequence or the zoomed
 * selection: crop outlines, a dashed current-frame marker, selected ranges, value curves, property
 * markers and resolution badges. paintComponent drives every pass; it first stores the image box
 * in the static imageWidth, imageHeight and offset fields, which drawCropFrames and fillRange then
 * read and drawLogo zeroes. drawPreview calls drawCropFrames before drawing the badges because
 * that call fills sourceWidth and sourceHeight. Timeline helpers place photo i at x = width * i /
 * (n - 1) and a value v at y = height - height * v, so 0 is the bottom edge.
 */
package solvazo.photo;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.LinkedList;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import app.util.TimeFormat;
import app.xmp.SettingsSchema;
import geometry.FivePoints;
import solvazo.ColorPalette;
import solvazo.FontScale;
import solvazo.SolvaZoMain;
import solvazo.Messages;

import org.apache.log4j.Logger;

public final class PreviewPanel extends JPanel {
	/**
	 * Shares the application's logger rather than holding one per class.
	 */
	private static Logger log = SolvaZoMain.log;
	/**
	 * photos is the full sequence the timeline and preview index into; selectedPhotos stays null
	 * until setSelection, and paintComponent shows only the logo while either is null or empty.
	 */
	PhotoSequence photos;
	PhotoSequence selectedPhotos;
	/**
	 * When false, drawCropFrames still measures the crop but draws no outline, and drawPreview
	 * skips the resolution badges.
	 */
	private boolean showCrop = true;
	/**
	 * When false, drawPreview returns at its first line, so neither the image nor the crop frames,
	 * adjustment rectangle or badges are drawn.
	 */
	boolean paintEnabled = true;
	private boolean showCurves = true;
	/**
	 * When true, drawOverlays draws one marker curve for every row of the preset model instead of
	 * only the selected preset.
	 */
	private boolean multiLayer = false;
	SolvaZoMain main = null;
	/**
	 * Index into photos of the frame being shown; paintComponent pulls it back to the last photo
	 * whenever the sequence has shrunk below it.
	 */
	int currentIndex = 0;
	/**
	 * Width over height of the current photo, recomputed on every paint; drawCropFrames also
	 * multiplies horizontal crop values by it so both axes share the image height as unit.
	 */
	private double aspectRatio = 1.5;
	/**
	 * Normalised crop box, where 0..1 on each axis spans the full frame; resetCrop restores that
	 * full-frame default.
	 */
	double cropLeft;
	double cropTop;
	double cropRight;
	double cropBottom;
	/**
	 * Letterboxed image box of the last paint, in panel pixels. Static, so every panel instance
	 * shares one copy; drawLogo sets all four to 0 when no photo is shown.
	 */
	public static int imageWidth = 0;
	public static int imageHeight = 0;
	public static int imageOffsetX = 0;
	public static int imageOffsetY = 0;
	/**
	 * Box the preview bitmap is scaled into, derived by drawPreview from the panel size and the
	 * bitmap's own ratio, which may differ from the photo's recorded size.
	 */
	private static int renderWidth = 0;
	private static int renderHeight = 0;
	private static int renderOffsetX = 0;
	private static int renderOffsetY = 0;
	/**
	 * Size the image takes on screen after rotation; the initialisers read the bounds during
	 * construction, which are still empty, so both start at 0 until drawPreview runs.
	 */
	private float fittedWidth = getWidth();
	private float fittedHeight = getHeight();
	/**
	 * Shown centred when there is nothing to preview; logoAspect is height over width and stays
	 * 1.0 if no logo image loaded.
	 */
	private static BufferedImage logoImage = null;
	private static float logoAspect = 1.0f;
	/**
	 * Drawn centred over the preview while the current photo's visual preview is still pending.
	 */
	private static BufferedImage badgeImage = null;
	/**
	 * While true, setSelection ignores every call, so the selection and index stay as they were.
	 */
	public static boolean suspended = false;
	/**
	 * Dimensions used when the photo reports a side under 5 pixels; the default gives a 3:2 ratio,
	 * and each full paint replaces them with the last usable size.
	 */
	private int fallbackWidth = 3;
	private int fallbackHeight = 2;
	/**
	 * At exactly 1.0 the curve helpers add a translucent black underlay; any other value removes
	 * it and, in multi-layer mode, sets the opacity of each preset curve.
	 */
	private float overlayAlpha = 1.0f;
	/**
	 * Built anew by each drawPreview call, applied to the graphics, then inverted in place and
	 * applied again so later drawing uses panel coordinates.
	 */
	private AffineTransform imageTransform = null;
	/**
	 * EXIF orientation value 1 to 8; when the current photo has no tiff:Orientation tag the value
	 * from the previous photo is kept.
	 */
	int orientation = 1;
	/**
	 * 1 means the image is flipped horizontally, -1 means no flip.
	 */
	private int mirror = -1;
	/**
	 * Integer.MAX_VALUE marks that no crop has been measured; drawCropFrames lowers each to the
	 * smallest crop size over the selected photos, in source pixels.
	 */
	private int sourceWidth = Integer.MAX_VALUE;
	private int sourceHeight = Integer.MAX_VALUE;
	/**
	 * Draws at 25 % opacity; used for underlays and, in visual preview mode, for overlay curves.
	 */
	private Composite overlayComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25f);

	/**
	 * Starts with no selection and a full-frame crop, attaches the mouse handlers and loads the
	 * logo and badge images into the static fields, so a second panel replaces the images of the
	 * first.
	 */
	public PreviewPanel(PhotoSequence ps, SolvaZoMain main) {
		super();
		this.selectedPhotos = null;
		this.photos = ps;
		this.main = main;
		this.resetCrop();
		this.addMouseListener(new PhotoMouseAdapter(this, (byte) 0));
		this.addMouseMotionListener(new PhotoMouseMotionAdapter(this, (byte) 0));
		logoImage = SolvaZoMain.getPreviewImage();
		badgeImage = SolvaZoMain.loadLoadingImage();
		if (logoImage != null) {
			logoAspect = ((float) logoImage.getHeight()) / ((float) logoImage.getWidth());
		}
	}

	/**
	 * Reports the on-screen image width after orientation handling; for orientations 5 to 8 it is
	 * the swapped height of the render box.
	 */
	public final float getFittedWidth() {
		return this.fittedWidth;
	}

	public final float getFittedHeight() {
		return this.fittedHeight;
	}

	/**
	 * Half of the panel width left beside the fitted image; for a panel 800 wide and a fitted
	 * width of 600 the margin is 100.
	 */
	public final float getMarginX() {
		return ((float) getWidth() - this.fittedWidth) / 2.0f;
	}

	public final float getMarginY() {
		return ((float) getHeight() - this.fittedHeight) / 2.0f;
	}

	/**
	 * Null sequences and negative indices are dropped without change. The repaint is queued before
	 * the index is stored; when called on the event thread the queued runnable runs only after
	 * this method returns, so the paint sees the new index.
	 */
	public final void setSelection(PhotoSequence ps, int index) {
		if (suspended) {
			return;
		}
		if (ps == null || index < 0) {
			return;
		}
		this.selectedPhotos = ps;
		SwingUtilities.invokeLater(new RepaintRunnable(this));
		this.currentIndex = index;
		if (this.currentIndex < 0) {
			this.currentIndex = 0;
		}
	}

	/**
	 * Full-frame crop: left and top at 0, right and bottom at 1.
	 */
	public final void resetCrop() {
		this.cropLeft = 0.0D;
		this.cropTop = 0.0D;
		this.cropRight = 1.0D;
		this.cropBottom = 1.0D;
	}

	/**
	 * Keeps a 3:2 shape from the current width, so a panel 900 wide asks for 600 in height.
	 */
	@Override
	public final Dimension getPreferredSize() {
		Rectangle bounds = getBounds();
		return new Dimension(bounds.width, (int)(bounds.width / 1.5D));
	}

	@Override
	public final void paintComponent(Graphics g) {
		super.paintComponent(g);
		// The info panel is invalidated and repainted on every preview paint, keeping its labels
		// in step with the frame shown here.
		SolvaZoMain.mainWindow.infoPanel.invalidate();
		SolvaZoMain.mainWindow.infoPanel.repaint();
		Graphics2D
			g2 = null;
		// A null graphics object ends the paint before any state is changed.
		if ((g2 = (Graphics2D)g) == null) {
			return;
		}
		Font fontBackup = g2.getFont();
		// Labels use the tiny font; every exit path below sets the saved font back on the
		// graphics.
		g2.setFont(getFont().deriveFont(FontScale.getInstance().getTinyFontSize()));
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// Without photos or without a selection there is nothing to place, so only the logo is
		// drawn.
		if (this.photos == null || this.selectedPhotos == null || this.photos.size() <= 0 || this.selectedPhotos.size() <= 0) {
			drawLogo(g2);
			g.setFont(fontBackup);
			return;
		}
		// Pulls the index back if photos were removed since it was set; the empty case has already
		// returned above.
		if (this.currentIndex >= this.photos.size()) {
			this.currentIndex = this.photos.size() - 1;
		}
		PhotoSettings photo = this.photos.getPhoto(this.currentIndex);
		if (photo == null || photo.getValueCount() <= 0) {
			drawLogo(g2);
			g.setFont(fontBackup);
			return;
		}
		// The photo's recorded size is the default, but in visual preview mode the loaded preview
		// bitmap's own size wins because that is what gets drawn.
		int width = photo.getWidth();
		int height = photo.getHeight();
		imageWidth = getSize().width;
		imageHeight = getSize().height;
		BufferedImage pi = null;
		BufferedImage tinyPreview = null;
		if (SolvaZoMain.mainWindow.isPreviewEnabled()) {
			pi = photo.getVisualPreviewImage();
			if (pi != null) {
				width = pi.getWidth();
				height = pi.getHeight();
			}
		} else {
			tinyPreview = photo.getMainPreviewImage();
		}
		// Sizes under 5 pixels are taken as unknown and replaced by the last usable size,
		// initially 3 by 2.
		if (width < 5) {
			width = this.fallbackWidth;
		}
		if (height < 5) {
			height = this.fallbackHeight;
		}
		// Fits the image box into the panel. A 1000 by 500 panel with ratio 1.5 is too wide, since
		// 1000 > 750, so the box is 750 by 500 with offset x 125; a 600 by 600 panel gives a 600
		// by 400 box with offset y 100.
		this.aspectRatio = (((float) width) / height);
		if (imageWidth > imageHeight * this.aspectRatio) {
			imageWidth = (int)(imageHeight * this.aspectRatio);
			imageOffsetX = (getSize().width - imageWidth) / 2;
			imageOffsetY = 0;
		} else {
			imageHeight = (int)(imageWidth / this.aspectRatio);
			imageOffsetX = 0;
			imageOffsetY = (getSize().height - imageHeight) / 2;
		}
		g2.setPaintMode();
		// Outside visual preview mode the embedded preview is loaded here on the paint thread if
		// missing, then scaled to the image box; bitmaps 5 pixels wide or less are not drawn.
		if (!SolvaZoMain.mainWindow.isPreviewEnabled()) {
			if (tinyPreview == null || (!photo.hasMainPreview())) {
				photo.loadPreview(false);
				tinyPreview = photo.getMainPreviewImage();
			}
			if (tinyPreview != null && tinyPreview.getWidth() > 5) {
				this.drawPreview(photo, g2, PhotoSettings.scaleImage(tinyPreview, imageWidth, imageHeight, RenderingHints.VALUE_INTERPOLATION_BILINEAR), false);
			}
		} else {
			// Visual preview mode may request a preview for the current photo from drawPreview,
			// then draws a status strip along the bottom edge with one segment per photo; with 10
			// photos on an 800 wide panel each segment is 80 pixels.
			drawPreview(photo, g2, pi, true);
			for (int i = 0; i < this.photos.size(); i++) {
				float perImageWidth = (float) getWidth() / this.photos.size();
				Color cb = g2.getColor();
				// Green means a visual preview exists, coral too many failures, grey neither;
				// yellow for a pending request overrides all three.
				if (this.photos.getPhoto(i).hasVisualPreview()) {
					g2.setColor(ColorPalette.lightGreen);
				} else if (this.photos.getPhoto(i).hasTooManyFailures()) {
					g2.setColor(ColorPalette.coral);
				} else {
					g2.setColor(Color.GRAY);
				}
				if (this.photos.getPhoto(i).isVisualPending()) {
					g2.setColor(ColorPalette.yellow);
				}
				float x0 = perImageWidth * i;
				float x1 = perImageWidth * (i + 1);
				// The thick stroke is set for the segment and the 1 pixel stroke put back after
				// each one.
				g2.setStroke(new BasicStroke(FontScale.getInstance().scaleSoftly(3.0F)));
				g2.drawLine((int) x0, getHeight() - 2, (int) x1, getHeight() - 2);
				g2.setStroke(new BasicStroke(FontScale.getInstance().scaleBy(1.0F)));
			}
		}
		// Marks the zoomed mode in the top left corner of the image box, in bold large type.
		if (SolvaZoMain.mainWindow.isZoomToSelection()) {
			Font temp = g2.getFont();
			g2.setFont(getFont().deriveFont(Font.BOLD, FontScale.getInstance().getLargeFontSize()));
			drawShadowText(g2, "ZOOM", 20 + imageOffsetX, 20 + imageOffsetY, new Color(200, 100, 100, 100));
			g2.setFont(temp);
		}
		// Crop frames, markers and curves are only drawn while no playback is running.
		if ((SolvaZoMain.mainWindow == null )
				|| (SolvaZoMain.mainWindow.pendingTask2 == null) || SolvaZoMain.mainWindow.pendingTask2.isDone() || SolvaZoMain.mainWindow.pendingTask2.isCancelled()) {
			g2.setPaintMode();
			// With fewer than two selected rows or zoom off, the timeline spans all photos and all
			// table row indices; otherwise only the selected rows are gathered and become the x
			// axis.
			PhotoSequence selectedSet = new PhotoSequence();
			int [] selectedIndices;
			if ((selectedIndices = SolvaZoMain.mainWindow.getTable().getSelectedRows()).length < 2 || (!SolvaZoMain.mainWindow.isZoomToSelection())) {
				selectedSet = this.photos;
				selectedIndices = SolvaZoMain.mainWindow.getTableModel().getRowIndices();
			} else { // only show the selected photos
				for (int ii = 0; ii < selectedIndices.length; ii++) {
					selectedSet.add(this.photos.getPhoto(selectedIndices[ii]));
				}
			}
			// Marker and ranges come first so the curves and markers below paint over them.
			drawCurrentMarker(g2, selectedIndices);
			drawSelectionRanges(g2, SolvaZoMain.mainWindow.getTable().getSelectedRows());
			// showCurves off leaves the marker and ranges but drops every curve and property
			// marker.
			if (selectedSet.size() != 0 && this.showCurves) {
				if (SolvaZoMain.mainWindow.histogramToggle.isSelected()) {
					// The histogram toggle switches to the diagnostic curves of drawCurves in
					// place of the normal view.
					this.drawCurves(g2, selectedSet);
				} else {
					// The histogram toggle shows the diagnostic curves. The normal view shows the
					// histogram (only when the flag check passes), the main curve, the mean curve,
					// the overlays, and then the local exposure markers.
					if (selectedSet.anyFlag2Or3()) {
						drawHistogram(g2, selectedSet);
					}
					drawCurve(g2, selectedSet, SolvaZoMain.mainWindow.isPreviewEnabled());
					// The value curve follows mean brightness in visual preview mode and the mean
					// value otherwise, each in its own colour.
					boolean visualMode = SolvaZoMain.mainWindow.isPreviewEnabled();
					g2.setPaintMode();
					g2.setStroke(new BasicStroke(FontScale.getInstance().scaleSoftly(3.0f), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
					Composite comp = g2.getComposite();
					if (visualMode) {
						g2.setColor(ColorPalette.steelBlue);
						drawValueCurve(g2, selectedSet, true);
					} else {
						g2.setColor(ColorPalette.periwinkle);
						drawValueCurve(g2, selectedSet, false);
					}
					g2.setComposite(comp);
					drawOverlays(g2, selectedSet);
					// Local exposure 5 markers appear only outside visual preview mode; those for
					// 6 and 7 only when some photo in the set has a non-zero value for them.
					if (!SolvaZoMain.mainWindow.isPreviewEnabled()) {
						drawMarkers(g2, selectedSet, SettingsSchema.getTable()[PhotoSettings.localExposure5Index]);
					}
					if (selectedSet.anyNonZeroValue1()) {
						drawMarkers(g2, selectedSet, SettingsSchema.getTable()[PhotoSettings.localExposure6Index]);
					}
					if (selectedSet.anyNonZeroValue2()) {
						drawMarkers(g2, selectedSet, SettingsSchema.getTable()[PhotoSettings.localExposure7Index]);
					}
				}
			}
			Color org = g2.getColor();
			if (this.currentIndex >= this.photos.size()) {
				this.currentIndex = this.photos.size() - 1;
			}
			if (this.currentIndex >= 0) {
				// Converts the frame index to a timecode with playbackFps. At 25 fps, index 1537
				// gives 1537/25 = 61 seconds, so 01 minute and 01 second, and 1537 % 25 = 12 after
				// the dot, which is a frame count within the second; with counting from one the
				// label reads 01:01.12 (1538).
				String timeStr = "00:00.00";
				if (this.currentIndex >= 0) {
					int fps = SolvaZoMain.getInstance().playbackFps;
					int seconds = this.currentIndex / fps % 60;
					int minutes = this.currentIndex / fps / 60;
					int millisec = this.currentIndex % fps;
					String min = String.valueOf(minutes);
					// Pads to two digits only; a minute count of 100 or more stays three digits
					// wide.
					if (min.length() == 1) {
						min = "0" + min;
					}
					String sec = String.valueOf(seconds);
					if (sec.length() == 1) {
						sec = "0" + sec;
					}
					String ms = String.valueOf(millisec);
					if (ms.length() == 1) {
						ms = "0" + ms;
					}
					timeStr = min + ":" + sec + "." + ms + " " + "(" + (this.currentIndex + (SolvaZoMain.countFromOne? 1 : 0)) + ")";
				}
				PhotoSettings ps;

				{
					String data = "";
					// The capture time is shown only when enabled and present, and only when its
					// text is longer than 15 characters; then its last 8 characters are shown in
					// brackets.
					if ((ps = this.photos.getPhoto(this.currentIndex)) != null && ps.getCreateDate() != null && SolvaZoMain.showCaptureTime == true) {
						String dateStr = ps.getCreateDate().toString();
						if ((dateStr != null) && dateStr.length() > 15) {
							data += "  [" + dateStr.toString().substring(dateStr.length() - 8, dateStr.length()) + "]";
						}
					}
					// Both labels are set on every such paint, so an empty info string clears what
					// the previous frame showed.
					SolvaZoMain.mainWindow.setTimeLabel(timeStr);
					SolvaZoMain.mainWindow.setInfoLabel(data);
				}
			}
			// Stores this photo's size as the fallback for the next paint; this only happens when
			// the overlay block ran.
			this.fallbackWidth = width;
			this.fallbackHeight = height;
		}
		g.setFont(fontBackup);
	}

	/**
	 * Zeroes the shared image box so crop frames and ranges have no stale geometry, then scales
	 * the logo down to fit within 80 % of the panel while keeping its aspect. A 600 by 300 logo in
	 * a 501 by 401 panel is limited to 400 wide, so 200 high, and drawn at 51, 101; smaller logos
	 * are never enlarged.
	 */
	private void drawLogo(Graphics2D g2) {
		if (logoImage == null) {
			return;
		}
		imageWidth = 0;
		imageHeight = 0;
		imageOffsetX = 0;
		imageOffsetY = 0;
		final int maxWidth = this.getSize().width - 1;
		final int maxHeight = this.getSize().height - 1;
		
		int logoWidth = logoImage.getWidth();
		int logoHeight = logoImage.getHeight();
		final float margin = 0.2f;
		if (logoWidth > (maxWidth - maxWidth * margin)) {
			logoWidth = maxWidth - (int)(maxWidth * margin);
			logoHeight = (int)(logoWidth * logoAspect);
		}
		if (logoHeight > (maxHeight - maxHeight * margin)) {
			logoHeight = maxHeight - (int)(maxHeight * margin);
			logoWidth = (int)(logoHeight / logoAspect);
		}
		if (logoImage != null) {
			g2.drawImage(logoImage, maxWidth / 2 - logoWidth / 2 + 1, maxHeight / 2 - logoHeight / 2 + 1, logoWidth, logoHeight, this);
		}
	}

	/**
	 * Scales the preview bitmap into the panel, draws it through a rotate and flip transform built
	 * from the EXIF orientation, then draws crop frames, the adjustment rectangle, the pending
	 * badge and the resolution badges. With no bitmap it falls back to the photo's main preview
	 * and may request a visual one.
	 */
	private void drawPreview(PhotoSettings photo, Graphics2D g, BufferedImage rawImage, boolean load) {
		if (!this.paintEnabled) {
			return;
		}
		// The render box uses the bitmap's ratio when one is given, else aspectRatio; an 800 by
		// 600 panel with ratio 1.5 gives 800 by 533 with offset y 33.
		int width = this.getWidth();
		int height = this.getHeight();
		renderWidth = 0;
		renderHeight = 0;
		double ratio = this.aspectRatio;
		double winRatio = (double) width / height;
		if (photo != null && rawImage != null) {
			ratio = (float) rawImage.getWidth() / (float) rawImage.getHeight();
		}
		if (width > height * ratio) {
			renderWidth = (int) (height * ratio);
			renderHeight = height;
			renderOffsetX = (width - renderWidth) / 2;
			renderOffsetY = 0;
		} else {
			renderWidth = width;
			renderHeight = (int) (width / ratio);
			renderOffsetX = 0;
			renderOffsetY = (height - renderHeight) / 2;
		}
		fittedHeight = renderHeight;
		fittedWidth = renderWidth;
		// The tag value must hold an Integer, since the cast unboxes it.
		if (photo.getValueByName("tiff:Orientation") != null) {
			orientation = (int)photo.getValueByName("tiff:Orientation");
		}
        this.mirror = -1;
        // EXIF orientation: rotation angle and horizontal mirroring
        double rotation = 0.0D;
        // Angles are stored negated and negated again when the rotation is built, so orientation 6
        // turns the image by +90 degrees. Values outside 1 to 8 keep rotation 0 and no flip.
        switch (this.orientation) {
            case 1:
                rotation = Math.toRadians(0.0D);
                mirror = -1;
                break;

            case 2:
                rotation = Math.toRadians(0.0D);
                mirror = 1;
                break;

            case 3:
                rotation = Math.toRadians(-180D);
                mirror = -1;
                break;

            case 4:
                rotation = Math.toRadians(-180D);
                mirror = 1;
                break;

            case 5:
                rotation = Math.toRadians(-270D);
                mirror = 1;
                break;

            case 6:
                rotation = Math.toRadians(-90D);
                mirror = -1;
                break;

            case 7:
                rotation = Math.toRadians(-90D);
                mirror = 1;
                break;

            case 8:
                rotation = Math.toRadians(-270D);
                mirror = -1;
                break;
		}

		BufferedImage scaled = null;
		// Without a bitmap the main preview is scaled instead and, when loading is allowed and the
		// app is not paused, a visual preview is requested for the current index. An interrupt is
		// ignored, other failures only logged, and column 3 of the current table row is refreshed
		// either way.
		if (rawImage != null) {
			scaled = PhotoSettings.scaleImage(rawImage, renderWidth, renderHeight, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		} else {
			scaled = PhotoSettings.scaleImage(photo.getMainPreviewImage(), renderWidth, renderHeight, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			try {
				if (load && !SolvaZoMain.mainWindow.isPaused()) {
					photo.requestVisualPreview(this.currentIndex);
				}
			} catch (InterruptedException ie) {

			} catch (Exception e) {
				log.error("Error loading leading Visual Preview");
			}
			SolvaZoMain.mainWindow.getTableModel().fireTableCellUpdated(this.currentIndex, 3);
		}
		if (scaled != null) {
			// Orientations 5 to 8 turn the image a quarter turn, so it is shrunk first to fit the
			// swapped box. For an 800 by 600 panel and ratio 1.5 the box is 800 by 533 and
			// winRatio 1.333; since ratio is larger, the scale is 0.75 and the fitted size 600 by
			// 399. The branch depends on whether the box is landscape and on comparing ratio with
			// winRatio.
			imageTransform = AffineTransform.getTranslateInstance(0, 0);
			if (orientation > 4) {
				if (renderWidth > renderHeight) {
					if (ratio > winRatio) {
						imageTransform.concatenate(AffineTransform.getScaleInstance(1 / winRatio, 1 / winRatio));
						fittedWidth = (int) (renderWidth / winRatio);
						fittedHeight = (int) (renderHeight / winRatio);
						imageTransform.translate(-renderWidth * (1 - winRatio) / 2, (renderHeight - fittedHeight) * (ratio) / 2);
					} else {
						imageTransform.concatenate(AffineTransform.getScaleInstance(1 / ratio, 1 / ratio));
						fittedWidth = (int) (renderWidth / ratio);
						fittedHeight = (int) (renderHeight / ratio);
						if (load) {
							if (orientation == 5) {
								imageTransform.translate(-width * (1 - ratio) / 2, -(renderWidth - fittedWidth) / (1 - winRatio) - renderWidth / 2);
							} else if (orientation == 7) {
								imageTransform.translate(-width * (1 - ratio) / 2, -(renderWidth - fittedWidth) / (1 - ratio) - renderWidth / 2);
							} else {
								imageTransform.translate(-width * (1 - ratio) / 2, (renderHeight - fittedHeight) * (ratio) / 2);
							}
						} else {
							imageTransform.translate(-width * (1 - ratio) / 2, (renderHeight - fittedHeight) * (ratio) / 2);
						}
					}
				} else {
					if (1 / ratio > winRatio) {
						imageTransform.concatenate(AffineTransform.getScaleInstance(winRatio, winRatio));
						imageTransform.translate(-width * (1 - 1 / winRatio) / 2, -height * (1 - 1 / winRatio) / 2);
						fittedWidth = (int) (renderWidth * winRatio);
						fittedHeight = (int) (renderHeight * winRatio);
					} else {
						imageTransform.concatenate(AffineTransform.getScaleInstance(1 / ratio, 1 / ratio));
						fittedWidth = (int) (renderWidth / ratio);
						fittedHeight = (int) (renderHeight / ratio);
						imageTransform.translate(-width * (1 - ratio) / 2, -height * (1 - ratio) / 2);
					}
				}
			}
			// Rotation is about the panel centre, so the letterboxed image turns in place.
			imageTransform.concatenate(AffineTransform.getRotateInstance(-rotation, width / 2, height / 2));
			// After a quarter turn the on-screen width is the former height, so the fitted sizes
			// are swapped for the getters.
			if (orientation > 4) {
				float temp = fittedWidth;
				fittedWidth = fittedHeight;
				fittedHeight = temp;
			}
			// Flips x and shifts back by the box width, adding both side margins unless rotated in
			// a landscape box, so the mirrored image lands in the same area.
			if (mirror == 1) {
				imageTransform.concatenate(AffineTransform.getScaleInstance(-mirror, 1));
				if (orientation > 4 && renderWidth > renderHeight) {
					imageTransform.translate(-renderWidth, 0);
				} else {
					imageTransform.translate(-renderWidth - 2 * renderOffsetX, 0);
				}
			}
			// Dark background over the whole render box plus both margins, drawn before the
			// transform is applied so it stays unrotated.
			g.setColor(new Color(20, 20, 20));
			g.fillRect(0, 0, renderWidth + 2 * renderOffsetX, renderHeight + 2 * renderOffsetY);
			if (imageTransform != null) {
				g.transform(imageTransform);
			}
			// The bitmap is drawn in transformed space; everything up to the inversion below is
			// rotated and flipped with it.
			g.drawImage(scaled, renderOffsetX, renderOffsetY, getBackground(), this);
			if (!SolvaZoMain.mainWindow.isPreviewEnabled()) {
				// Crop frames are only drawn outside visual preview mode; this call also sets the
				// source size that the badges below test.
				drawCropFrames(photo, g, rawImage);
			}
			if ((
					SolvaZoMain.mainWindow == null )
					|| (SolvaZoMain.mainWindow.pendingTask2 == null) || SolvaZoMain.mainWindow.pendingTask2.isDone() || SolvaZoMain.mainWindow.pendingTask2.isCancelled()) {
				// The adjustment box is drawn with the getX1 value as its left edge and getX2 as
				// its right; with 0.1 and 0.9 on an 800 wide box at offset 0 it starts at 80 and
				// is 640 wide. A width and height of exactly 1 draws nothing.
				double cR = photo.getAdjustments().getX1();
				double cL = photo.getAdjustments().getX2();
				double cT = photo.getAdjustments().getY1();
				double cB = photo.getAdjustments().getY2();
				double dX = cL - cR;
				double dY = cB - cT;
				g.setStroke(new BasicStroke(FontScale.getInstance().scaleSoftly(4.0f)));
				// Keyframes get a reddish outline, other photos a light blue one.
				if (photo.getAdjustments().isKeyframe()) {
					g.setColor(new Color(255, 150, 150, 150));
				} else {
					g.setColor(new Color(150, 200, 250, 100));
				}
				int cropX = (int) (renderWidth * cR + renderOffsetX);
				int cropY = (int) (renderHeight * cT + renderOffsetY);
				int cropW = (int) (renderWidth * (cL - cR));
				int cropH = (int) (renderHeight * (cB - cT));
				if (dX != 1.0 || dY != 1.0) {
					g.drawRect(cropX, cropY, cropW, cropH);
				}
				g.setStroke(new BasicStroke(FontScale.getInstance().scaleBy(1.0f)));
			}
			// invert() changes the stored transform in place, so after this the field holds the
			// inverse; applying it restores panel coordinates for the markers and curves drawn
			// later on the same graphics.
			if (imageTransform != null) { // Transform to original canvas
				try {
					imageTransform.invert();
					g.transform(imageTransform);
				} catch (NoninvertibleTransformException e) {
					e.printStackTrace();
				}
			}
		} else {
			// No bitmap at all: a grey fill covers the shared image box and margins.
			g.setColor(new Color(50, 50, 50));
			g.fillRect(0, 0, imageWidth + 2 * imageOffsetX, imageHeight + 2 * imageOffsetY);
		}
		// Pending badge is scaled down to fit half the panel in each direction, keeping its
		// aspect, and centred.
		if (photo.isVisualPending() ) {
			if (badgeImage != null) {
				final int maxWidth = this.getSize().width - 1;
				final int maxHeight = this.getSize().height - 1;		
				int badgeWidth = badgeImage.getWidth();
				int badgeHeight = badgeImage.getHeight();
				float badgeAspect = ((float) badgeImage.getHeight()) / ((float) badgeImage.getWidth());
				final float margin = 0.5f;
				if (badgeWidth > (maxWidth - maxWidth * margin)) {
					badgeWidth = maxWidth - (int)(maxWidth * margin);
					badgeHeight = (int)(badgeWidth * badgeAspect);
				}
				if (badgeHeight > (maxHeight - maxHeight * margin)) {
					badgeHeight = maxHeight - (int)(maxHeight * margin);
					badgeWidth = (int)(badgeHeight / badgeAspect);
				}
				if (badgeImage != null) {
					g.drawImage(badgeImage, maxWidth / 2 - badgeWidth / 2 + 1, maxHeight / 2 - badgeHeight / 2 + 1, badgeWidth, badgeHeight, this);
				}
			}
		}		
		// Resolution badges, only outside visual preview mode and after a crop was measured. Five
		// labels sit 125, 100, 75, 50 and 25 scaled pixels from the right edge; each turns green
		// when the smallest crop width reaches 1920, 2880, 3840, 5760 or 7680 source pixels and
		// red otherwise.
		if (!SolvaZoMain.mainWindow.isPreviewEnabled()) {
			if (sourceWidth == Integer.MAX_VALUE || sourceHeight == Integer.MAX_VALUE) {
				return;
			}
			// A crop under 10 pixels or hidden crops skip the badges.
			if (!showCrop || sourceWidth < 10 || sourceHeight < 10) {
				return;
			}
			g.setStroke(new BasicStroke(FontScale.getInstance().scaleBy(1.0f)));
			g.setColor(new Color(0, 0, 0, 20));
			g.fillRect(this.getWidth() - FontScale.getInstance().scaleInt(125), FontScale.getInstance().scaleInt(4), FontScale.getInstance().scaleInt(22), FontScale.getInstance().scaleInt(14));
			if (sourceWidth >= 1920) {
				drawShadowText(g, " HD ", this.getWidth() - FontScale.getInstance().scaleInt(125), FontScale.getInstance().scaleInt(14), ColorPalette.lightGreen);
			} else {
				drawShadowText(g, " HD ", this.getWidth() - FontScale.getInstance().scaleInt(125), FontScale.getInstance().scaleInt(14), ColorPalette.red);
			}
			g.setStroke(new BasicStroke(FontScale.getInstance().scaleBy(1.0f)));
			g.setColor(new Color(0, 0, 0, 20));
			g.fillRect(this.getWidth() - FontScale.getInstance().scaleInt(100), FontScale.getInstance().scaleInt(4), FontScale.getInstance().scaleInt(22), FontScale.getInstance().scaleInt(14));
			if (sourceWidth >= 2880) {
				drawShadowText(g, " 3K ", this.getWidth() - FontScale.getInstance().scaleInt(100), FontScale.getInstance().scaleInt(14), ColorPalette.lightGreen);
			} else {
				drawShadowText(g, " 3K ", this.getWidth() - FontScale.getInstance().scaleInt(100), FontScale.getInstance().scaleInt(14), ColorPalette.red);
			}
			g.setStroke(new BasicStroke(FontScale.getInstance().scaleBy(1.0f)));
			g.setColor(new Color(0, 0, 0, 20));
			g.fillRect(this.getWidth() - FontScale.getInstance().scaleInt(75), FontScale.getInstance().scaleInt(4), FontScale.getInstance().scaleInt(22), FontScale.getInstance().scaleInt(14));
			if (sourceWidth >= 3840) {
				drawShadowText(g, " 4K ", this.getWidth() - FontScale.getInstance().scaleInt(75), FontScale.getInstance().scaleInt(14), ColorPalette.lightGreen);
			} else {
				drawShadowText(g, " 4K ", this.getWidth() - FontScale.getInstance().scaleInt(75), FontScale.getInstance().scaleInt(14), ColorPalette.red);
			}
			g.setStroke(new BasicStroke(FontScale.getInstance().scaleBy(1.0f)));
			g.setColor(new Color(0, 0, 0, 20));
			g.fillRect(this.getWidth() - FontScale.getInstance().scaleInt(50), FontScale.getInstance().scaleInt(4), FontScale.getInstance().scaleInt(22), FontScale.getInstance().scaleInt(14));
			if (sourceWidth >= 5760) {
				drawShadowText(g, " 6K ", this.getWidth() - FontScale.getInstance().scaleInt(50), FontScale.getInstance().scaleInt(14), ColorPalette.lightGreen);
			} else {
				drawShadowText(g, " 6K ", this.getWidth() - FontScale.getInstance().scaleInt(50), FontScale.getInstance().scaleInt(14), ColorPalette.red);
			}
			g.setStroke(new BasicStroke(FontScale.getInstance().scaleBy(1.0f)));
			g.setColor(new Color(0, 0, 0, 20));
			g.fillRect(this.getWidth() - FontScale.getInstance().scaleInt(25), FontScale.getInstance().scaleInt(4), FontScale.getInstance().scaleInt(22), FontScale.getInstance().scaleInt(14));
			if (sourceWidth >= 7680) {
				drawShadowText(g, " 8K ", this.getWidth() - FontScale.getInstance().scaleInt(25), FontScale.getInstance().scaleInt(14), ColorPalette.lightGreen);
			} else {
				drawShadowText(g, " 8K ", this.getWidth() - FontScale.getInstance().scaleInt(25), FontScale.getInstance().scaleInt(14), ColorPalette.red);
			}
		}
	}

	/**
	 * Measures and outlines the rotated crop of every selected photo, then, when no usable preview
	 * bitmap exists, prints hints about missing previews.
	 */
	private void drawCropFrames(PhotoSettings photo, Graphics2D g, BufferedImage rawImage) {
		// Reset to the sentinel first so the loop can take the minimum; without a selection the
		// badges are then skipped.
		sourceWidth = Integer.MAX_VALUE;
		sourceHeight = Integer.MAX_VALUE;
		if (this.selectedPhotos == null) {
			return;
		}
		for (int i = 0; i < this.selectedPhotos.size(); i++) {
			PhotoSettings selectedPhoto = this.selectedPhotos.getPhoto(i);
			double cropAngle = 0.0D;
			Double rawValue1;
			// Crop values must be Double objects when present; missing ones default to the full
			// frame.
			if ((rawValue1 = (Double)selectedPhoto.getValueByName("CropAngle")) != null) {
				cropAngle = rawValue1;
			}
			double cropLeft = 0.0D;
			if ((rawValue1 = (Double)selectedPhoto.getValueByName("CropLeft")) != null) {
				// Horizontal values are multiplied by aspectRatio so both axes use the image
				// height as unit: with ratio 1.5, CropLeft 0.2 becomes 0.3 and the default right
				// edge is 1.5.
				cropLeft = rawValue1 * this.aspectRatio;
			}
			double cropTop = 0.0D;
			if ((rawValue1 = (Double)selectedPhoto.getValueByName("CropTop")) != null) {
				cropTop = rawValue1;
			}
			double cropRight = this.aspectRatio;
			if ((rawValue1 = (Double)selectedPhoto.getValueByName("CropRight")) != null) {
				cropRight = rawValue1 * this.aspectRatio;
			}
			double cropBottom = 1.0D;
			if ((rawValue1 = (Double)selectedPhoto.getValueByName("CropBottom")) != null) {
				cropBottom = rawValue1;
			}
			double rotatedX0 = cropLeft;
			double rotatedY0 = cropTop;
			double rotatedX1 = cropRight;
			double rotatedY1 = cropBottom;
			// Centre of the crop box, about which its corners are turned.
			double rotatedX2 = rotatedX0 + (rotatedX1 - rotatedX0) / 2.0D;
			double rotatedY2 = rotatedY0 + (rotatedY1 - rotatedY0) / 2.0D;
			Point2D.Double src = new Point2D.Double(rotatedX0, rotatedY0);
			Point2D dest = null;
			AffineTransform at;
			// Turns the top-left corner by minus the crop angle about the centre, then sets the
			// opposite corner as its mirror image through the centre.
			dest = (at = AffineTransform.getRotateInstance(-Math.toRadians(cropAngle), rotatedX2, rotatedY2)).transform(src, null);
			rotatedX0 = dest.getX();
			rotatedY0 = dest.getY();
			rotatedX1 = rotatedX0 + (rotatedX2 - rotatedX0) * 2.0D;
			rotatedY1 = rotatedY0 + (rotatedY2 - rotatedY0) * 2.0D;
			FivePoints fp = new FivePoints(rotatedX0, rotatedY0, rotatedX1, rotatedY1, rotatedX2, rotatedY2);
			int iw;
			// fp.width is scaled by photo width over aspectRatio and fp.height by photo height,
			// each rounded; the smallest values over all selected photos end up in sourceWidth and
			// sourceHeight.
			if ((iw = (int)Math.round(fp.width * photo.getWidth() / this.aspectRatio)) < sourceWidth) {
				sourceWidth = iw;
			}
			int ih;
			if ((ih = (int)Math.round(fp.height * photo.getHeight())) < sourceHeight) {
				sourceHeight = ih;
			}
			double angle = cropAngle;
			FivePoints fP = fp;
			Point2D.Double p0 = new Point2D.Double(fP.x0, fP.y0);
			Point2D.Double p1 = new Point2D.Double(fP.x3, fP.y3);
			Point2D.Double p2 = new Point2D.Double(fP.x4, fP.y4);
			Point2D.Double p3 = new Point2D.Double(fP.x1, fP.y1);
			// Turns the four corners by the crop angle about fP.x2, fP.y2; the outline below
			// visits them in the order 0, 3, 1, 4 and closes back to 0.
			at = AffineTransform.getRotateInstance(Math.toRadians(angle), fP.x2, fP.y2);
			Point2D center = at.transform(p0, null);
			Point2D c2 = at.transform(p1, null);
			Point2D c3 = at.transform(p2, null);
			Point2D c4 = at.transform(p3, null);
			FivePoints fP1 = new FivePoints(center.getX(), center.getY(), c4.getX(), c4.getY(), fP.x2, fP.y2, c2.getX(), c2.getY(), c3.getX(), c3.getY());
			FivePoints fP2 = fP1;
			if (this.showCrop) {
				// A single photo gets a strong orange outline; with several, each is faint so
				// overlapping frames build up where they agree.
				if (this.selectedPhotos.size() < 2) {
					g.setColor(new Color(255, 128, 50, 150));
				} else {
					g.setColor(new Color(255, 128, 50, 20));
				}
				g.setStroke(new BasicStroke(FontScale.getInstance().scaleSoftly(2.0f)));
				// Maps crop units to panel pixels: x / aspectRatio * imageWidth + imageOffsetX and
				// y * imageHeight + imageOffsetY. With ratio 1.5, imageWidth 750 and offset 125, x
				// 0.75 lands at 500.
				g.drawLine((int)(fP2.x0 * imageWidth / this.aspectRatio) + imageOffsetX, (int)(fP2.y0 * imageHeight + imageOffsetY), (int)(fP2.x3 * imageWidth / this.aspectRatio) + imageOffsetX, (int)(fP2.y3 * imageHeight + imageOffsetY));
				g.drawLine((int)(fP2.x3 * imageWidth / this.aspectRatio) + imageOffsetX, (int)(fP2.y3 * imageHeight + imageOffsetY), (int)(fP2.x1 * imageWidth / this.aspectRatio) + imageOffsetX, (int)(fP2.y1 * imageHeight + imageOffsetY));
				g.drawLine((int)(fP2.x1 * imageWidth / this.aspectRatio) + imageOffsetX, (int)(fP2.y1 * imageHeight + imageOffsetY), (int)(fP2.x4 * imageWidth / this.aspectRatio) + imageOffsetX, (int)(fP2.y4 * imageHeight + imageOffsetY));
				g.drawLine((int)(fP2.x4 * imageWidth / this.aspectRatio) + imageOffsetX, (int)(fP2.y4 * imageHeight + imageOffsetY), (int)(fP2.x0 * imageWidth / this.aspectRatio) + imageOffsetX, (int)(fP2.y0 * imageHeight + imageOffsetY));
				// With painting disabled the crop area also gets an almost transparent fill.
				if (!this.paintEnabled) {
					g.setColor(new Color(80, 80, 80, 3));
					int[] xCoords = new int[4];
					xCoords[0] = (int)(fP2.x0 * imageWidth / this.aspectRatio + imageOffsetX);
					xCoords[1] = (int)(fP2.x3 * imageWidth / this.aspectRatio + imageOffsetX);
					xCoords[2] = (int)(fP2.x1 * imageWidth / this.aspectRatio + imageOffsetX);
					xCoords[3] = (int)(fP2.x4 * imageWidth / this.aspectRatio + imageOffsetX);
					int[] yCoords = new int[4];
					yCoords[0] = (int)(fP2.y0 * imageHeight + imageOffsetY);
					yCoords[1] = (int)(fP2.y3 * imageHeight + imageOffsetY);
					yCoords[2] = (int)(fP2.y1 * imageHeight + imageOffsetY);
					yCoords[3] = (int)(fP2.y4 * imageHeight + imageOffsetY);
					g.fillPolygon(xCoords, yCoords, 4);
				}
			}
		}
		g.setColor(Color.GRAY);
		// When the preview bitmap is missing or 5 pixels wide or less, messages explain why;
		// non-JPEG photos get the visual preview hint, JPEG ones a DNG hint when the current file
		// name ends in .dng and conversion hints otherwise.
		if (photo == null || rawImage == null || rawImage.getWidth() <= 5) {
			PhotoSettings photoState = this.photos.getPhoto(this.currentIndex);
			g.setColor(Color.LIGHT_GRAY);
			Font old = g.getFont();
			g.setFont(getFont().deriveFont(FontScale.getInstance().getSmallFontSize()));
			g.drawString(Messages.getString("NO.PREVIEW.FOUND"), FontScale.getInstance().scaleInt(30), FontScale.getInstance().scaleInt(45));
			if (!photoState.isJpeg()) {
				g.drawString(Messages.getString("NO.PREVIEW.FOUND.USE.VISUAL"), FontScale.getInstance().scaleInt(30), FontScale.getInstance().scaleInt(70));
			} else {
				String currentDng = null;
				if (this.photos != null && this.photos.size() > 0) {
					String fileName = this.photos.getPhoto(this.currentIndex).getFileName();
					currentDng = SolvaZoMain.getWorkingDir() + File.separator + fileName;
				}
				if (currentDng.toLowerCase().endsWith(".dng"))
				{
					g.drawString(Messages.getString("TRY.METADATA.UPDATE.DNG.PREVIEWS"), FontScale.getInstance().scaleInt(30), FontScale.getInstance().scaleInt(70));
					g.drawString(Messages.getString("TRY.METADATA.UPDATE.DNG.PREVIEWS2"), FontScale.getInstance().scaleInt(30), FontScale.getInstance().scaleInt(85));
					g.drawString(Messages.getString("DO.THAT.ON.UNEDITED.PHOTOS"), FontScale.getInstance().scaleInt(30), FontScale.getInstance().scaleInt(125));
				} else {
					g.drawString(Messages.getString("TRY.TO.CONVERT.THE.FILES"), FontScale.getInstance().scaleInt(30), FontScale.getInstance().scaleInt(70));
					g.drawString(Messages.getString("TRY.TO.CONVERT.THE.FILES2"), FontScale.getInstance().scaleInt(30), FontScale.getInstance().scaleInt(85));
					g.drawString(Messages.getString("TRY.TO.CONVERT.THE.FILES3"), FontScale.getInstance().scaleInt(30), FontScale.getInstance().scaleInt(100));
					g.drawString(Messages.getString("DO.THAT.ON.UNEDITED.PHOTOS") , FontScale.getInstance().scaleInt(30), FontScale.getInstance().scaleInt(125));					
				}
			}
			g.setFont(old);
		}
	}
	

	/**
	 * Draws a dashed vertical line at the current frame and a dashed horizontal line across the
	 * middle. For a subset, the absolute index is turned into its position among selectedIndices;
	 * if it is not among them no marker is drawn.
	 */
	private void drawCurrentMarker(Graphics2D g, int[] selectedIndices) {
		int currentIndexVisibleSelection = this.currentIndex;
		Stroke orgStroke = g.getStroke();
		if (selectedIndices.length < this.photos.size()) {
			boolean found = false;
			for (int ii = 0; ii < selectedIndices.length; ii++) {
				if (this.currentIndex == selectedIndices[ii]) {
					currentIndexVisibleSelection = ii;
					found = true;
					break;
				}
				if (ii == selectedIndices.length - 1) {
					if (!found) {
						return;
					}
				}
			}
		}
		if (currentIndexVisibleSelection < 0) {
			return;
		}
		if (SolvaZoMain.mainWindow.isZoomToSelection()) {
			g.setColor(new Color(200, 100, 100, 100));
		} else {
			g.setColor(new Color(200, 200, 200, 100));
		}
		g.setStroke(new BasicStroke(FontScale.getInstance().scaleSoftly(3.0f), BasicStroke.CAP_SQUARE, 0, FontScale.getInstance().scaleBy(5.0f), new float[] { FontScale.getInstance().scaleBy(5.0f),
				FontScale.getInstance().scaleBy(10.0f) }, FontScale.getInstance().scaleBy(5.0f)));
		int xPos = 1;
		// Position scales over the shown indices: a 900 wide panel, 4 indices and position 2 give
		// x 600; a single index puts the line at x 1.
		if (selectedIndices.length > 1) {
			xPos = (this.getWidth() * currentIndexVisibleSelection) / (selectedIndices.length - 1);
		}
		g.drawLine(xPos, 0, xPos, this.getHeight());
		g.setStroke(new BasicStroke(FontScale.getInstance().scaleSoftly(2.0f), BasicStroke.CAP_SQUARE, 0, FontScale.getInstance().scaleBy(5.0f), new float[] { FontScale.getInstance().scaleBy(5.0f),
				FontScale.getInstance().scaleBy(10.0f) }, FontScale.getInstance().scaleBy(5.0f)));
		g.drawLine(0, this.getHeight() / 2, this.getWidth(), this.getHeight() / 2);
		g.setPaintMode();
		g.setStroke(orgStroke);
	}

	/**
	 * Groups runs of consecutive indices in the given order and fills each run; [2, 3, 4, 7, 8]
	 * fills 2 to 4 and 7 to 8. One selected row draws nothing.
	 */
	private void drawSelectionRanges(Graphics2D g, int[] selectedIndices) {
		if (selectedIndices.length <= 1) {
			return;
		}
		g.setStroke(new BasicStroke(FontScale.getInstance().scaleBy(1.0f)));
		int currentStart = selectedIndices[0];
		int currentEnd = selectedIndices[0];
		for (int i = 0; i < selectedIndices.length - 1; i++) {
			if (selectedIndices[i + 1] == currentEnd + 1) {
				currentEnd = selectedIndices[i + 1];
			} else {
				this.fillRange(currentStart, currentEnd, g);
				currentEnd = selectedIndices[i + 1];
				currentStart = currentEnd;
			}
		}
		this.fillRange(currentStart, currentEnd, g);
	}

	/**
	 * Shades one run across the shared image box, placing indices over all photos. With imageWidth
	 * 750, 11 photos and offset 125, index 2 falls at 750 * 2 / 10 + 125 = 275; multiplying before
	 * dividing avoids losing precision. A run of one index has zero width and is skipped.
	 */
	private void fillRange(int start, int end, Graphics2D g) {
		int x = imageWidth * start / (this.photos.size() - 1) + imageOffsetX;
		int x2 = imageWidth * end / (this.photos.size() - 1) + imageOffsetX;
		if (x == x2) {
			return;
		}
		if (SolvaZoMain.mainWindow.isZoomToSelection()) {
			g.setColor(new Color(200, 100, 100, 30));
			g.fillRect(x, imageOffsetY, x2 - x, imageHeight);
		} else {
			g.setColor(new Color(150, 150, 150, 50));
			g.fillRect(x, imageOffsetY, x2 - x, imageHeight);
		}
		if (SolvaZoMain.mainWindow.isZoomToSelection()) {
			g.setColor(new Color(200, 100, 100, 70));
		} else {
			g.setColor(new Color(150, 150, 150, 70));
		}
		g.drawRect(x, imageOffsetY, x2 - x, imageHeight);
	}

	/**
	 * Plots mean brightness in visual preview mode and the mean value otherwise, as fractions of
	 * height: on a 400 high panel 0.25 gives y 300. Photos without a value add no point, leaving x
	 * gaps that drawPolylineSegments breaks the line at. With one photo 0 / 0f is NaN, which the
	 * int cast turns into 0.
	 */
	private void drawValueCurve(Graphics2D g2, PhotoSequence selection, boolean isVisualPreview) {
		LinkedList xCoords = new LinkedList();
		LinkedList yCoords = new LinkedList();
		for (int i2 = 0; i2 < selection.size(); i2++) {
			PhotoSettings photo = null;
			if ((photo = selection.getPhoto(i2)) != null) {
				Double bias = photo.getMeanValue();
				if (isVisualPreview) {
					bias = photo.getMeanBrightness();
				}
				int xPos = (int)(getWidth() * i2 / (float) (selection.size() - 1));
				int yPos = getHeight();
				if (bias != null) {
					yPos = getHeight() - (int)(getHeight() * (bias));
					xCoords.add(xPos);
					yCoords.add(yPos);
				}
			}
		}
		drawPolylineSegments(g2, xCoords, yCoords);
	}

	/**
	 * Diagnostic view with six series, each skipping photos without a value: mean value, display
	 * scale, rawMeanValue, previewSize, outputHeight and jpegQuality, in periwinkle, orange and
	 * pink and their darker shades. The caller's colour and stroke are restored at the end.
	 */
	private void drawCurves(Graphics2D g2, PhotoSequence selection) {
		LinkedList xCoords;
		LinkedList yCoords;
		Color color = g2.getColor();
		Stroke backup = g2.getStroke();
		g2.setStroke(new BasicStroke(FontScale.getInstance().scaleSoftly(3.0f), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g2.setColor(ColorPalette.periwinkle);
		xCoords = new LinkedList();
		yCoords = new LinkedList();
		for (int i2 = 0; i2 < selection.size(); i2++) {
			PhotoSettings photo = null;
			if (!(((photo = selection.getPhoto(i2)) != null) && photo.getMeanValue() != null)) {
				continue;
			}
			Double bias = photo.getMeanValue();
			int xPos = (int)(getWidth() * i2 / (float) (selection.size() - 1));
			int yPos = getHeight();
			if (bias != null) {
				yPos = getHeight() - (int)(getHeight() * (bias));
				xCoords.add(xPos);
				yCoords.add(yPos);
			}
		}
		drawPolylineSegments(g2, xCoords, yCoords);
		g2.setColor(ColorPalette.periwinkle.darker());
		xCoords = new LinkedList();
		yCoords = new LinkedList();
		for (int i2 = 0; i2 < selection.size(); i2++) {
			PhotoSettings photo = null;
			if (!(((photo = selection.getPhoto(i2)) != null) && photo.getDisplayScale() != null)) {
				continue;
			}
			Double bias = photo.getDisplayScale();
			int xPos = (int)(getWidth() * i2 / (float) (selection.size() - 1));
			int yPos = getHeight();
			if (bias != null) {
				yPos = getHeight() - (int)(getHeight() * (bias));
				xCoords.add(xPos);
				yCoords.add(yPos);
			}
		}
		drawPolylineSegments(g2, xCoords, yCoords);
		g2.setColor(Color.ORANGE);
		xCoords = new LinkedList();
		yCoords = new LinkedList();
		for (int i2 = 0; i2 < selection.size(); i2++) {
			PhotoSettings photo = null;
			if (!(((photo = selection.getPhoto(i2)) != null) && photo.rawMeanValue != null)) {
				continue;
			}
			Double bias = photo.rawMeanValue;
			int xPos = (int)(getWidth() * i2 / (float) (selection.size() - 1));
			int yPos = getHeight();
			if (bias != null) {
				yPos = getHeight() - (int)(getHeight() * (bias));
				xCoords.add(xPos);
				yCoords.add(yPos);
			}
		}
		drawPolylineSegments(g2, xCoords, yCoords);
		g2.setColor(Color.ORANGE.darker());
		xCoords = new LinkedList();
		yCoords = new LinkedList();
		for (int i2 = 0; i2 < selection.size(); i2++) {
			PhotoSettings photo = null;
			if (!(((photo = selection.getPhoto(i2)) != null) && photo.previewSize != null)) {
				continue;
			}
			Double bias = photo.previewSize;
			int xPos = (int)(getWidth() * i2 / (float) (selection.size() - 1));
			int yPos = getHeight();
			if (bias != null) {
				yPos = getHeight() - (int)(getHeight() * (bias));
				xCoords.add(xPos);
				yCoords.add(yPos);
			}
		}
		drawPolylineSegments(g2, xCoords, yCoords);
		g2.setColor(Color.PINK);
		xCoords = new LinkedList();
		yCoords = new LinkedList();
		for (int i2 = 0; i2 < selection.size(); i2++) {
			PhotoSettings photo = null;
			if ((photo = selection.getPhoto(i2)) != null) {
				Double bias = photo.outputHeight;
				int xPos = (int)(getWidth() * i2 / (float) (selection.size() - 1));
				int yPos = getHeight();
				if (bias != null) {
					yPos = getHeight() - (int)(getHeight() * (bias));
					xCoords.add(xPos);
					yCoords.add(yPos);
				}
			}
		}
		drawPolylineSegments(g2, xCoords, yCoords);
		g2.setColor(Color.PINK.darker());
		xCoords = new LinkedList();
		yCoords = new LinkedList();
		for (int i2 = 0; i2 < selection.size(); i2++) {
			PhotoSettings photo = null;
			if (!(((photo = selection.getPhoto(i2)) != null) && photo.jpegQuality != null)) {
				continue;
			}
			Double bias = photo.jpegQuality;
			int xPos = (int)(getWidth() * i2 / (float) (selection.size() - 1));
			int yPos = getHeight();
			if (bias != null) {
				yPos = getHeight() - (int)(getHeight() * (bias));
				xCoords.add(xPos);
				yCoords.add(yPos);
			}
		}
		drawPolylineSegments(g2, xCoords, yCoords);
		g2.setColor(color);
		g2.setStroke(backup);
	}
	/**
	 * Drawn only when every photo in the set has its bytes. Smoothed values are indexed by
	 * position in the set, so the array needs at least as many entries as the set has photos.
	 */
	private void drawHistogram(Graphics2D g2, PhotoSequence selection) {
		
		if (selection == null || (selection != null && !selection.allHaveBytes())) {
			return;
		}
		Color color = g2.getColor();
		Stroke backup = g2.getStroke();
		g2.setColor(new Color(50, 150, 200, 80));
		g2.setStroke(new BasicStroke(FontScale.getInstance().scaleSoftly(8.0f), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		LinkedList xCoords = new LinkedList();
		LinkedList yCoords = new LinkedList();
		double[] hints	 = SolvaZoMain.mainWindow.computeSmoothedValues(1.0d, 0.0d, 0.0d);
		if (hints == null) {
			return;
		}
		for (int i2 = 0; i2 < selection.size(); i2++) {
			int xPos = (int)(getWidth() * i2 / (float) (selection.size() - 1));
			int yPos = getHeight();
			Double bias = hints[i2];
			// Maps -1..1 to the full height through (v * 2 + 2) / 4: 0 lands in the middle, 1 at
			// the top and -1 at the bottom. This curve is one polyline with no gap splitting.
			yPos = getHeight() - (int)(getHeight() * (((bias * 2) + 2) / 4));
			xCoords.add(xPos);
			yCoords.add(yPos);
		}
		g2.drawPolyline(com.drew.imaging.iw8hKvpp.WM40FSOz(xCoords), com.drew.imaging.iw8hKvpp.WM40FSOz(yCoords), xCoords.size());
		g2.setColor(color);
		g2.setStroke(backup);
	}

	/**
	 * Hidden on the Universal and Longterm tabs, except in visual preview mode. Photos without a
	 * value are skipped.
	 */
	private void drawCurve(Graphics2D g2, PhotoSequence selection, boolean isVisualPreview) {
		if (SolvaZoMain.mainWindow.isEditTab() && !isVisualPreview) {
			return;
		}
		LinkedList xCoords = new LinkedList();
		LinkedList yCoords = new LinkedList();
		g2.setColor(ColorPalette.lightGreen);
		Stroke backup = g2.getStroke();
		g2.setStroke(new BasicStroke(FontScale.getInstance().scaleSoftly(6.0f), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		for (int i2 = 0; i2 < selection.size(); i2++) {
			PhotoSettings photo = null;
			Double bias = null;
			// Exposure bias is plotted in visual preview mode and the display scale otherwise, as
			// a thick green line; the colour is left set when the method returns.
			if ((photo = selection.getPhoto(i2)) != null && (bias = isVisualPreview ? selection.getPhoto(i2).getExposureBias() : selection.getPhoto(i2).getDisplayScale()) != null) {
				int xPos = (int)(getWidth() * i2 / (float) (selection.size() - 1));
				int yPos = getHeight() - (int)(getHeight() * (bias));
				xCoords.add(xPos);
				yCoords.add(yPos);
			}
		}
		g2.drawPolyline(com.drew.imaging.iw8hKvpp.WM40FSOz(xCoords), com.drew.imaging.iw8hKvpp.WM40FSOz(yCoords), xCoords.size());
		g2.setStroke(backup);
	}

	/**
	 * In visual preview mode overlays start at 25 % opacity. Multi-layer mode, unless all
	 * properties are shown, draws a curve for every preset row at overlayAlpha and resets the
	 * composite after each; otherwise only the selected preset is drawn.
	 */
	private void drawOverlays(Graphics2D g2, PhotoSequence selection) {
		Composite comp;
		comp = g2.getComposite();
		if (SolvaZoMain.mainWindow.isPreviewEnabled()) {
			g2.setComposite(overlayComposite);
		}
		if (this.multiLayer && (!SolvaZoMain.mainWindow.isShowingAllProperties())) {
			for (int i = 0; i < SolvaZoMain.mainWindow.getPresetModel().getSize(); i++) {
				Object[] payload = SolvaZoMain.mainWindow.getPresetModel().getRow(i);
				g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, overlayAlpha));
				drawMarkers(g2, selection, payload);
				g2.setComposite(comp);
			}
		} else {
			drawMarkers(g2, selection, SolvaZoMain.mainWindow.getSelectedPreset());
		}
		g2.setStroke(new BasicStroke(FontScale.getInstance().scaleBy(1.0f)));
		g2.setComposite(comp);
	}

	/**
	 * Exactly 1.0 also turns on the black underlays of the curve helpers.
	 */
	public final void setOverlayAlpha(float alpha) {
		this.overlayAlpha = alpha;
	}

	/**
	 * Plots one property from a preset row: payload[0] names it, the min and max entries set its
	 * range and the group entry its colour. A value v maps to (v - min) / (max - min) of the
	 * height, so with range -5..5 the value 2.5 sits three quarters up. Integer values are
	 * converted; photos without a value get their marker on the bottom edge but add no curve
	 * point.
	 */
	private void drawMarkers(Graphics2D g2, PhotoSequence selection, Object[] payload) {
		int indexInPhoto = PhotoSettings.indexOfProperty((String) payload[0]);
		double min = ((Double) payload[SettingsSchema.minIndex]).doubleValue();
		double diff = ((Double) payload[SettingsSchema.maxIndex]).doubleValue() - min;
		LinkedList xCoords = new LinkedList();
		LinkedList yCoords = new LinkedList();
		g2.setColor((Color) payload[SettingsSchema.groupIndex]);
		Color backup = g2.getColor();
		g2.setStroke(new BasicStroke(FontScale.getInstance().scaleSoftly(2.5f), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		for (int i2 = 0; i2 < selection.size(); i2++) {
			PhotoSettings photo = null;
			if (!((photo = selection.getPhoto(i2)) != null)) {
				return;
			}
			Double bias = null;
			if ((photo = selection.getPhoto(i2)) != null) {
				Object value = selection.getPhoto(i2).getValueAt(indexInPhoto);
				if (value instanceof Double) {
					bias = (Double) value;
				}
				if (value instanceof Integer) {
					bias = (double) (Integer) value;
				}
			}
			// Rounded through TimeFormat.round to 0 places before the int cast.
			int xPos = (int)TimeFormat.round((getWidth() * i2 / (float) (selection.size() - 1)), 0);
			int yPos = 0;
			if (bias == null) {
				yPos = getHeight();
			} else {
				yPos = getHeight() - (int)(getHeight() * (bias - min) / diff);
			}
			if (bias != null) {
				xCoords.add(xPos);
				yCoords.add(yPos);
			}
			Stroke save = g2.getStroke();
			Color color2 = g2.getColor();
			g2.setStroke(new BasicStroke(FontScale.getInstance().scaleBy(1.0f)));
			// The marker shape follows the photo rating: 1 a grey diamond and 4 a blue one, both
			// except on local exposure 5 to 7 and Crop keys; 2 and 3 orange triangles pointing
			// right and left, only on local exposure 5; 5 a teal double-framed square, only on
			// Crop and Exposure keys.
			if ((photo.getRating() == 1) && (! ((String)payload[SettingsSchema.keyIndex]).startsWith("GradientBasedCorrections[5]/crs:LocalExposure" + SolvaZoMain.versionSuffix()))
					&& (! ((String)payload[SettingsSchema.keyIndex]).startsWith("GradientBasedCorrections[6]/crs:LocalExposure" + SolvaZoMain.versionSuffix()))
					&& (! ((String)payload[SettingsSchema.keyIndex]).startsWith("GradientBasedCorrections[7]/crs:LocalExposure" + SolvaZoMain.versionSuffix()))
					&& (! ((String)payload[SettingsSchema.keyIndex]).startsWith("Crop"))
					) {
				Polygon rhombus = new Polygon(new int[] { xPos, xPos + FontScale.getInstance().scaleInt(6), xPos, xPos - FontScale.getInstance().scaleInt(6), xPos },
						new int[] { yPos - FontScale.getInstance().scaleInt(6), yPos, yPos + FontScale.getInstance().scaleInt(6), yPos, yPos - FontScale.getInstance().scaleInt(6) }, 5);
				g2.setColor(Color.GRAY);
				g2.fillPolygon(rhombus);
				g2.setColor(new Color(50, 50, 50));
				g2.drawPolygon(rhombus);
			} else if ((photo.getRating() == 2) && ((String)payload[SettingsSchema.keyIndex]).startsWith("GradientBasedCorrections[5]/crs:LocalExposure" + SolvaZoMain.versionSuffix())) {
				Polygon rhombus = new Polygon(new int[] {
						xPos + FontScale.getInstance().scaleInt(-4),
						xPos + FontScale.getInstance().scaleInt(0), xPos + FontScale.getInstance().scaleInt(-4)
						, xPos + FontScale.getInstance().scaleInt(-4) },
						new int[] { yPos + FontScale.getInstance().scaleInt(-4), yPos + FontScale.getInstance().scaleInt(0),yPos + FontScale.getInstance().scaleInt(4), yPos + FontScale.getInstance().scaleInt(-4) }, 4);
				
				g2.setColor(SolvaZoMain.orangeColor);
				g2.fillPolygon(rhombus);
				g2.setColor(new Color(100, 50, 25));
				g2.drawPolygon(rhombus);
			} else if ((photo.getRating() == 3) && ((String)payload[SettingsSchema.keyIndex]).startsWith("GradientBasedCorrections[5]/crs:LocalExposure" + SolvaZoMain.versionSuffix())) {
				g2.setColor(SolvaZoMain.orangeColor);
				int[] triangle = new int[] { xPos + FontScale.getInstance().scaleInt(4), xPos + FontScale.getInstance().scaleInt(4), xPos + FontScale.getInstance().scaleInt(0),
						xPos + FontScale.getInstance().scaleInt(4) };
				Polygon rhombus = new Polygon(triangle,
						new int[] { yPos + FontScale.getInstance().scaleInt(-4), yPos + FontScale.getInstance().scaleInt(4), yPos + FontScale.getInstance().scaleInt(0), yPos + FontScale.getInstance().scaleInt(-4) }, 4);
				g2.fillPolygon(rhombus);
				g2.setColor(new Color(100, 50, 25));
				g2.drawPolygon(rhombus);
			} else if ((photo.getRating() == 4) && (! ((String)payload[SettingsSchema.keyIndex]).startsWith("GradientBasedCorrections[5]/crs:LocalExposure" + SolvaZoMain.versionSuffix()))
					&& (! ((String)payload[SettingsSchema.keyIndex]).startsWith("GradientBasedCorrections[6]/crs:LocalExposure" + SolvaZoMain.versionSuffix()))
					&& (! ((String)payload[SettingsSchema.keyIndex]).startsWith("GradientBasedCorrections[7]/crs:LocalExposure" + SolvaZoMain.versionSuffix()))
					&& (! ((String)payload[SettingsSchema.keyIndex]).startsWith("Crop"))
					) {
				Polygon rhombus = new Polygon(new int[] { xPos, xPos + FontScale.getInstance().scaleInt(6), xPos, xPos - FontScale.getInstance().scaleInt(6), xPos }, new int[] {
						yPos - FontScale.getInstance().scaleInt(6), yPos, yPos + FontScale.getInstance().scaleInt(6), yPos, yPos - FontScale.getInstance().scaleInt(6) }, 5);
				g2.setColor(SolvaZoMain.blueColor);
				g2.fillPolygon(rhombus);
				g2.setColor(new Color(50, 50, 50));
				g2.drawPolygon(rhombus);
			} else if ((photo.getRating() == 5) && ( ((String)payload[SettingsSchema.keyIndex]).startsWith("Crop")
					|| ((String)payload[SettingsSchema.keyIndex]).startsWith("Exposure")
					)
					) {
				g2.setColor(SolvaZoMain.tealColor);
				g2.setStroke(new BasicStroke(FontScale.getInstance().scaleBy(FontScale.getInstance().scaleSoftly(3.5f))));
				g2.drawRect(xPos + FontScale.getInstance().scaleInt(-4), yPos + FontScale.getInstance().scaleInt(-4), FontScale.getInstance().scaleInt(8), FontScale.getInstance().scaleInt(8));
				g2.setColor(new Color(50, 50, 50));
				g2.setStroke(new BasicStroke( FontScale.getInstance().scaleBy(1.0f)));
				g2.drawRect(xPos + FontScale.getInstance().scaleInt(-5), yPos + FontScale.getInstance().scaleInt(-5), FontScale.getInstance().scaleInt(10), FontScale.getInstance().scaleInt(10));
				g2.drawRect(xPos + FontScale.getInstance().scaleInt(-3), yPos + FontScale.getInstance().scaleInt(-3), FontScale.getInstance().scaleInt(6), FontScale.getInstance().scaleInt(6));
			}
			// Stroke and colour go back after every photo so the next marker and the final curve
			// use the preset's settings.
			g2.setStroke(save);
			g2.setColor(color2);
		}
		drawPolylineSegments(g2, xCoords, yCoords);
	}

	/**
	 * Converts both lists to int arrays through WM40FSOz and splits the curve where points are
	 * farther apart than usual, so photos without values show as breaks. With alpha at 1.0 the
	 * whole curve is first drawn unbroken at 25 % opacity as a faint guide across the gaps.
	 */
	private void drawPolylineSegments(Graphics2D g2, LinkedList xCoords, LinkedList yCoords) {
		int xCurve[] = com.drew.imaging.iw8hKvpp.WM40FSOz(xCoords);
		int yCurve[] = com.drew.imaging.iw8hKvpp.WM40FSOz(yCoords);
		if (xCurve.length == 0) {
			return;
		}
		if (this.overlayAlpha == 1.0f) {
			Composite comp = g2.getComposite();
			g2.setComposite(overlayComposite);
			g2.drawPolyline(xCurve, yCurve, xCurve.length);
			g2.setComposite(comp);
		}
		LinkedList xCoordsPart = new LinkedList();
		LinkedList yCoordsPart = new LinkedList();
		// smallest x step between neighbouring points; larger steps are treated as gaps
		int threshold = 0;
		// When there are at least as many points as the panel is wide, the threshold stays
		// 0, so any step larger than 1 pixel splits the curve.
		if (xCurve.length < getWidth()) {
			threshold = 99999;
			for (int j = 1; j < xCurve.length; j++) {
				int xDiff;
				if ((xDiff = Math.abs(xCurve[j - 1] - xCurve[j])) < threshold) {
					threshold = xDiff;
				}
			}
		}
		// With points at x 0, 10, 20, 40 and 50 the threshold is 10, so the step of 20 exceeds 11
		// and ends a part. The point after a gap is drawn on its own and the next part starts with
		// the point after it. Points at the same or a smaller x are dropped, keeping one y per
		// column.
		for (int i = 0; i < xCurve.length; i++) {
			if (xCoordsPart.size() == 0) {
				xCoordsPart.add(xCurve[i]);
				yCoordsPart.add(yCurve[i]);
			} else {
				int xDiff;
				if ((xDiff = xCurve[i] - ((Integer) xCoordsPart.getLast()).intValue()) > (threshold + 1)) {
					drawPolyline(g2, com.drew.imaging.iw8hKvpp.WM40FSOz(xCoordsPart), com.drew.imaging.iw8hKvpp.WM40FSOz(yCoordsPart));
					int lastX = ((Integer) xCoords.getLast()).intValue();
					int lastY = ((Integer) yCoords.getLast()).intValue();
					xCoordsPart.clear();
					yCoordsPart.clear();
					drawPolyline(g2, new int[] { xCurve[i] }, new int[] { yCurve[i] });
				} else if (xDiff > 0) {
					xCoordsPart.add(xCurve[i]);
					yCoordsPart.add(yCurve[i]);
				}
			}
		}
		drawPolyline(g2, com.drew.imaging.iw8hKvpp.WM40FSOz(xCoordsPart), com.drew.imaging.iw8hKvpp.WM40FSOz(yCoordsPart));
	}

	private void drawPolyline(Graphics2D g2, int[] xCurve, int[] yCurve) {
		int len = xCurve.length;
		Color color = g2.getColor();
		BasicStroke stroke = (BasicStroke) g2.getStroke();
		if (this.overlayAlpha == 1.0f) {
			g2.setComposite(overlayComposite);
			g2.setColor(Color.BLACK);
			g2.setStroke(new BasicStroke(stroke.getLineWidth() * 1.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			g2.drawPolyline(xCurve, yCurve, len);
		}
		g2.setStroke(stroke);
		g2.setComposite(AlphaComposite.SrcOver);
		g2.setColor(color);
		g2.drawPolyline(xCurve, yCurve, len);
	}

	/**
	 * Draws a faint black copy one pixel down and right, then the text in the given colour on top;
	 * the colour is restored, and antialiasing stays on.
	 */
	private static void drawShadowText(Graphics2D g2, String text, int x, int y, Color shadow) {
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		 Color bak = g2.getColor();
		 g2.setColor(new Color(0,0,0,50));
		g2.drawString(text, x + 1, y + 1);
		g2.setColor(shadow);
		g2.drawString(text, x, y);
		g2.setColor(bak);
	}

	/**
	 * Dropping the selection makes the next paint show the logo; the photo list itself is kept and
	 * the fallback size returns to 3:2.
	 */
	public final void clearPhotos() {
		this.selectedPhotos = null;
		this.fallbackWidth = 3;
		this.fallbackHeight = 2;
	}

	/**
	 * Affects the crop outlines and the resolution badges on the next paint.
	 */
	public final void setShowCrop(boolean showCrop) {
		this.showCrop = showCrop;
	}

	/**
	 * false makes drawPreview skip the image and every overlay drawn inside it.
	 */
	public final void setPaintEnabled(boolean paintEnabled) {
		this.paintEnabled = paintEnabled;
	}

	/**
	 * false hides curves and property markers; the frame marker and selected ranges still show.
	 */
	public final void setShowCurves(boolean b) {
		this.showCurves = b;
	}

	/**
	 * Only takes effect while the main window is not showing all properties.
	 */
	public final void setMultiLayer(boolean multiLayer) {
		this.multiLayer = multiLayer;
	}

}
