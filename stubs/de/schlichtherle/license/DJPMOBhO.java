package de.schlichtherle.license;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the licence library's key-store parameter type (outside code that no package
 * registry serves), holding only what app.io's LicenseStoreAdapter and LicenseProfileAdapter
 * implement: the key-store stream, the alias, the store password and the key password.
 */
public interface DJPMOBhO {

	InputStream WM40FSOz() throws IOException;

	String iw8hKvpp();

	String DJPMOBhO();

	String MIh4MPgN();

}
