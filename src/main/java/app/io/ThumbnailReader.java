package app.io;

import com.twelvemonkeys.imageio.plugins.tiff.TIFFImageReader;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * <p>
 * Reads a subsampled image of a file that fits the given size
 * </p>
 */
public final class ThumbnailReader {

	/**
	 * Full size of the last image whose dimensions were read, even if decoding then failed.
	 */
	private Dimension lastSize = null;

	public final BufferedImage readThumbnail(File file, int maxWidth, int maxHeight) throws IOException {
		ImageIO.setUseCache(false);
		BufferedImage image = null;
		ImageInputStream iis = ImageIO.createImageInputStream(file);
		try {
			Iterator readers = ImageIO.getImageReaders(iis);
			while (readers.hasNext()) {
				ImageReader reader = (ImageReader) readers.next();
				String format = reader.getFormatName().toLowerCase();
				// TIFF data is only read with the TwelveMonkeys reader
				if (format.contains("tif")) {
					if (!(reader instanceof TIFFImageReader))
						continue;
				}
				try {
					reader.setInput(iis);
					ImageReadParam param = new ImageReadParam();
					int imgWidth = reader.getWidth(reader.getMinIndex());
					int imgHeight = reader.getHeight(reader.getMinIndex());
					lastSize = new Dimension(imgWidth, imgHeight);
					// The smallest step that fits, e.g. 4000 wide into 1000 gives 4, yielding 1000
					// pixels, and an image of the asked size is read whole.
					param.setSourceSubsampling(1 + (imgWidth - 1) / maxWidth, 1 + (imgHeight - 1) / maxHeight, 0, 0);	
					int imageToRead = 0;
					image = reader.read(imageToRead, param);
					break;
				}
				catch (Exception e) {
					// A failing reader is disposed and the next one is tried; null is returned if
					// all fail.
					continue;
				}
				finally {
					reader.dispose();
				}
			}
		}
		finally {
			iis.close();
		}
		return image;
	}

	public final Dimension getLastSize() {
		return lastSize;
	}
}
