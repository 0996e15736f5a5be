package de.schlichtherle.license;

/**
 * Stand-in for the licence library's cipher parameter type (outside code that no package
 * registry serves), holding only what app.io's LicenseInfoAdapter implements: the password.
 */
public interface WM40FSOz {

	String WM40FSOz();

}
