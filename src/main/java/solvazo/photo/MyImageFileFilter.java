/*
 * Holds the JPEG and raw extension names that subclasses match against, both as arrays and as list
 * views used for contains lookups.
 */
package solvazo.photo;

import java.util.Arrays;
import java.util.List;

public abstract class MyImageFileFilter {

    private String[] jpegExtensions = {"jpg", "jpeg"};
    protected final String[] rawExtensions = {
        "nef", "cr2", "dng", "orf", "raw", "rw2", "nrw",
        "crw", "mrw", "raf", "arw", "srf", "pef", "srw",
        "rwl", "erf", "3fr", "dcr", "kdc", "mos", "x3f",
        "gpr", "iiq"
    };
    protected final List jpegList = Arrays.asList(jpegExtensions);
    /**
     * Lookups compare with equals, so only an exact lowercase string matches.
     */
    protected final List rawList = Arrays.asList(rawExtensions);
}
