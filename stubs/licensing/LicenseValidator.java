package licensing;

import java.io.File;

import de.schlichtherle.license.LicenseContent;
import de.schlichtherle.license.bJ5WlKl;

/**
 * Stand-in for the licence library's validator (outside code that no package registry serves),
 * with the calls app.io.LicenseManager makes. It always refuses: install and verify throw, so no
 * licence is ever accepted; uninstall removes nothing, as nothing is ever installed.
 */
public class LicenseValidator {

	public LicenseValidator(bJ5WlKl param) {
	}

	public LicenseContent install(File keyFile) throws Exception {
		throw new Exception("Licence refused: " + keyFile);
	}

	public LicenseContent verify() throws Exception {
		throw new Exception("No valid licence installed");
	}

	public void uninstall() throws Exception {
	}

}
