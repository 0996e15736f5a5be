/*
 * Names the Exif SubIFD tag directory. It shares one static tag-name map, handed to setTagNameMap
 * once at class load, and gives each instance an ExifDescriptor for rendering values.
 */
package exif;

import java.util.HashMap;

/**
 * Describes tags of the Exif SubIFD.
 */
public class ExifSubIfdDirectory extends ExifTagDirectory
{
    private static HashMap tagNameMap = new HashMap();

    static {
        setTagNameMap(tagNameMap);
	}


	public ExifSubIfdDirectory()
	{
		this.setDescriptor(new ExifDescriptor(this));
	}

    @Override
    public final String getName()
    {
        return "Exif SubIFD";
    }

    @Override
    protected final HashMap getTagNameMap()
    {
        return tagNameMap;
    }
}
