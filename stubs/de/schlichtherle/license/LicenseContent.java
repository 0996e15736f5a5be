package de.schlichtherle.license;

import java.util.Date;

import javax.security.auth.x500.X500Principal;

/**
 * Stand-in for the licence library's licence record (outside code that no package registry
 * serves), with only what app.io.LicenseManager and the main window read. No code here makes one:
 * the stand-in validator refuses every licence, so LicenseManager's record stays null.
 */
public class LicenseContent {

	private X500Principal holder;

	private String subject;

	private String info;

	private Date issued;

	private Date notAfter;

	public X500Principal getHolder() {
		return holder;
	}

	public String getSubject() {
		return subject;
	}

	public String getInfo() {
		return info;
	}

	public Date getIssued() {
		return issued;
	}

	public Date getNotAfter() {
		return notAfter;
	}

}
