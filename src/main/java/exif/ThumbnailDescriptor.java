/*
 * Describes thumbnail tags. For tags 513 and 514 it appends " bytes" to the stored string, and it
 * defers every other tag to TagDescriptor.
 */
package exif;

/**
 * Thumbnail information descriptor.
 */
public final class ThumbnailDescriptor extends TagDescriptor
{
	public ThumbnailDescriptor(final ExifDirectory directory)
	{
		super(directory);
	}

	@Override
	public final String getDescription(final int tagType)
	{
		String description=null;

		switch (tagType) 
		{

			case 513:
				{	description=((ExifDirectory)directory).getString(513); 
					if (description==null) return null;
					return description+" bytes";
				}
			case 514:
				{  description=((ExifDirectory)directory).getString(514);
					if (description==null) return null;
					return description+" bytes";
				}
			default:
				return super.getDescription(tagType);
		}
	}
}
