/*
 * Adapts the license manager's product info to the library interface: the stream, version,
 * location and author each come from productInfo.
 */
package app.io;

import java.io.FileNotFoundException;
import java.io.InputStream;

import de.schlichtherle.license.DJPMOBhO;

final class LicenseProfileAdapter implements DJPMOBhO {

	private LicenseManager source;
	
	LicenseProfileAdapter(LicenseManager source){
		this.source = source;
	}
	
	/**
	 * Nothing is cached; every call reads source.productInfo afresh, so a replaced productInfo is
	 * seen at once.
	 */
	@Override
	public final InputStream WM40FSOz() throws FileNotFoundException {
		return source.productInfo.openStream();
	}

	@Override
	public final String iw8hKvpp() {
		return source.productInfo.getVersion();
	}

	@Override
	public final String DJPMOBhO() {
		return source.productInfo.getLocation();
	}

	@Override
	public final String MIh4MPgN() {
		return source.productInfo.getAuthor();
	}

}
