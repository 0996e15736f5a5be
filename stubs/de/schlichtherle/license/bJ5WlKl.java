package de.schlichtherle.license;

import java.util.prefs.Preferences;

/**
 * Stand-in for the licence library's licence parameter type (outside code that no package
 * registry serves), holding only what app.io's LicenseParamsAdapter implements: the subject, the
 * preferences node, the private key store, the cipher and the public key store.
 */
public interface bJ5WlKl {

	String WM40FSOz();

	Preferences iw8hKvpp();

	DJPMOBhO DJPMOBhO();

	WM40FSOz MIh4MPgN();

	DJPMOBhO mvfB2wiS();

}
