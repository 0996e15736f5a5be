/*
 * Answers the licence library's parameter queries from its LicenseManager: the name and a user
 * preferences node come from productInfo, and the three parameter objects come from the owner's
 * fields. Those fields are read at call time, so values set later by initLicenseParams show
 * through.
 */
package app.io;

import java.util.prefs.Preferences;

final class LicenseParamsAdapter implements de.schlichtherle.license.bJ5WlKl {
	
	
	private LicenseManager owner;
	
	LicenseParamsAdapter(LicenseManager owner) {
		this.owner = owner;
	}
 
		@Override
		public final String WM40FSOz() {
			
			return owner.productInfo.getName3();
		}

		@Override
		public final Preferences iw8hKvpp() {
			// Uses the per-user preferences node of the resource class's package.
			return Preferences.userNodeForPackage(owner.productInfo.getResourceClass());

		}

		@Override
		public final de.schlichtherle.license.DJPMOBhO DJPMOBhO() {
			return owner.keyStoreParam;
		}

		@Override
		public final de.schlichtherle.license.WM40FSOz MIh4MPgN() {
			return owner.cipherParam;

		}
		
		@Override
		public final de.schlichtherle.license.DJPMOBhO mvfB2wiS() {
			return owner.publicKeyStoreParam;
		}
		
	}
