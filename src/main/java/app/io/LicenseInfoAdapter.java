/*
 * Adapts the license manager's product info to the library interface, answering its single method
 * with the product's MIME type.
 */
package app.io;

import de.schlichtherle.license.WM40FSOz;

final class LicenseInfoAdapter implements WM40FSOz {

	private LicenseManager source;
	
	LicenseInfoAdapter(LicenseManager source){
		this.source = source;
	}
	
	@Override
	public final String WM40FSOz() {
		return source.productInfo.getMimeType();
	}

}
