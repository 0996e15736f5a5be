/*
 * Turns selected maker-note tag values into display text. Each handled tag reads its integer from
 * the MakerNoteDirectory and returns null when that value is absent. Unhandled tags go to the base
 * descriptor.
 */
package exif;

import lang.DisplayScale;
import metadata.DescriptorBase;

public final class MakerNoteDescriptor extends DescriptorBase
{
	public MakerNoteDescriptor(final MakerNoteDirectory directory)
	{
		super(directory);
	}

	@Override
	public final String getDescription(int tagType)
	{
		Integer intValue;
		switch (tagType) 
		{
			case 5:  
				{
					intValue = ((MakerNoteDirectory) directory).getInteger(5);
					if (intValue == null) return null;

					// The division is done in doubles. For example, 0 gives 1.0, 32768 gives
					// 1/(1+1) = 0.5 and -16384 gives 2.0.
					return Double.toString(1.0 / (1 + (intValue / 32768.0)));
				}
			case 7:
				{
					intValue = ((MakerNoteDirectory) directory).getInteger(7);
					if (intValue == null) return null;
					// Only the low four bits choose the text, but the message shows the full
					// value. For example, 0x11 gives "On" and 0x12 gives "Unknown (18)".
					switch (intValue & 0xF) {
						case 0:
							return "Off";
						case 1:
							return "On";
						default:
							return "Unknown (" + intValue + ")";
					}
				}
			case 9: 	
				{
					intValue = ((MakerNoteDirectory) directory).getInteger(9);
					if (intValue == null) return null;
					// Tags 9, 8, 2, 4 and 11 are all formatted the same way, by a DisplayScale
					// built with the raw value and the same second argument.
					return new DisplayScale(intValue, 32678L).toString();
				}
			case 8:	
				{
					intValue = ((MakerNoteDirectory) directory).getInteger(8);
					if (intValue == null) return null;
					return new DisplayScale(intValue, 32678L).toString();
				}
			case 2: 
				{
				  intValue = ((MakerNoteDirectory) directory).getInteger(2);
				  if (intValue == null) return null;
					return new DisplayScale(intValue, 32678L).toString();
				}
			case 4:
				{
					intValue = ((MakerNoteDirectory) directory).getInteger(4);
					if (intValue == null) return null;
					return new DisplayScale(intValue, 32678L).toString();
				}
			case 11:
				{	
					intValue = ((MakerNoteDirectory) directory).getInteger(11);
					if (intValue == null) return null;
					return new DisplayScale(intValue, 32678L).toString();
				}
			default:
				// Any tag not listed above keeps the inherited description.
				return super.getDescription(tagType);
		}
	}
}
