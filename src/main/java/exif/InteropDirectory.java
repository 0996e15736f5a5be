/*
 * Names the Exif interoperability tag directory. One static tag-name map is handed to
 * setTagNameMap when the class loads, and each new instance gets its own ExifDescriptor.
 */
package exif;

import java.util.HashMap;

/**
 * Describes tags specific to Exif interoperability.
 */
public class InteropDirectory extends ExifTagDirectory
{
    private static HashMap tagNameMap = new HashMap();
    static {
        setTagNameMap(tagNameMap);
    }

    public InteropDirectory()
    {
        this.setDescriptor(new ExifDescriptor(this));
    }

    @Override
    public final String getName()
    {
        return "Interoperability";
    }

    @Override
    protected final HashMap getTagNameMap()
    {
        return tagNameMap;
    }
}
