/*
 * Reads colour values straight from a byte-backed BufferedImage's buffer. It assumes blue, green,
 * red byte order with an optional leading alpha byte, as in TYPE_3BYTE_BGR and TYPE_4BYTE_ABGR.
 */
package app.io;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public final class ImagePixels {
	private int width;
	private boolean hasAlphaChannel;
	private int pixelLength;
	private byte[] pixels;
	
	public ImagePixels(BufferedImage source) {
		// The cast throws ClassCastException unless the raster has a DataBufferByte, and getData
		// returns the image's own array, so later changes to the image show up here.
		pixels = ((DataBufferByte) source.getRaster().getDataBuffer()).getData();
		width = source.getWidth();
		source.getHeight(); // TODO Is this needed?
		hasAlphaChannel = source.getAlphaRaster() != null;// assume 4 channels
															// if there's an
															// alpha channel
		pixelLength = 3;
		if (hasAlphaChannel)
			pixelLength = 4;
	}
	
	public final int getGray(int x, int y) {
		// Row-major offset; with alpha, pixel (2, 1) in a 10-wide image starts at 1*4*10 + 2*4 + 1
		// = 49, which skips the alpha byte.
		int index = y * pixelLength * width + x * pixelLength + (hasAlphaChannel ? 1 : 0);
		int blue = pixels[index++] & 0xFF;
		int green = pixels[index++] & 0xFF;
		int red = pixels[index] & 0xFF;
		// Weights red 2, green 3 and blue 1 over 6; for example red 60, green 120 and blue 30 give
		// 510 / 6 = 85.
		return (red + red + blue + green + green + green) / 6;
	}
	
	public final int[] getRgb(int x, int y) {
		int index = y * pixelLength * width + x * pixelLength + (hasAlphaChannel ? 1 : 0);
		int[] pixel = new int[3];
		pixel[2] = pixels[index++] & 0xFF;
		pixel[1] = pixels[index++] & 0xFF;
		pixel[0] = pixels[index] & 0xFF;
		return pixel;
	}
}
