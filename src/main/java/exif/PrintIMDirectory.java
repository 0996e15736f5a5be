/*
 * Directory for PrintIM data. Its static map names only tag 0, and each instance renders its
 * values through a ProductInfo descriptor.
 */
package exif;

import java.util.HashMap;

import metadata.Directory;

public final class PrintIMDirectory extends Directory
{
	private static HashMap tagNameMap=new HashMap();
	
	static
	{
		tagNameMap.put(0, "PrintIM Version");
	}
	
	public PrintIMDirectory()
	{ setDescriptor(new ProductInfo(this));
	}

	@Override
	public final String getName()
	{ return "PrintIM"; }
	
	@Override
	protected final HashMap getTagNameMap()
	{ return tagNameMap;   }
}
