/*
 * Checked exception with no message and no cause.
 */
package app.io;

public final class LoadException extends Exception {

    /**
     * Default constructor
     */
    public LoadException() {
        super();
    }
}
