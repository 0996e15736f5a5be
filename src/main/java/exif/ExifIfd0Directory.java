/*
 * Names the Exif IFD0 tag directory. A static tag-name map is passed once to the inherited
 * setTagNameMap when the class loads, and every instance is given its own ExifDescriptor.
 */
package exif;

import java.util.HashMap;

/**
 * Describes tags specific to IFD0 data in an Exif segment.
 */
public class ExifIfd0Directory extends ExifTagDirectory
{
    private static HashMap tagNameMap = new HashMap();

    static {
        // The map is static, so every instance shares it.
        setTagNameMap(tagNameMap);
    }

    public ExifIfd0Directory()
    {
        this.setDescriptor(new ExifDescriptor(this));
    }


    @Override
    public final String getName()
    {
        return "Exif Image";
    }

    @Override
    protected final HashMap getTagNameMap()
    {
        return tagNameMap;
    }
}
