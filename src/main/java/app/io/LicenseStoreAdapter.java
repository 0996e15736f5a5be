/*
 * Second adapter of the same interface over productInfo; it returns the description where the
 * profile adapter returns the version.
 */
package app.io;

import java.io.FileNotFoundException;
import java.io.InputStream;

import de.schlichtherle.license.DJPMOBhO;

final class LicenseStoreAdapter implements DJPMOBhO {

	private LicenseManager source;
	
	LicenseStoreAdapter(LicenseManager source){
		this.source = source;
	}
	
	@Override
	public final InputStream WM40FSOz() throws FileNotFoundException {
		return source.productInfo.openStream();
	}

	@Override
	public final String iw8hKvpp() {
		return source.productInfo.getDescription();
	}

	@Override
	public final String DJPMOBhO() {
		return source.productInfo.getLocation();
	}

	@Override
	public final String MIh4MPgN() {
		// This member has no value in the store adapter and always returns null.
		return null;
	}

}
