/*
 * Describes a loadable resource by class, location, name, version, author, MIME type and
 * description, and opens its content.
 */
package app.io;

import java.io.FileNotFoundException;
import java.io.InputStream;

public interface ResourceDescriptor {
    Class getResourceClass();

    String getLocation();

    String getName3();

    String getVersion();

    String getAuthor();

    String getMimeType();

    String getDescription();

    InputStream openStream() throws FileNotFoundException;
}
