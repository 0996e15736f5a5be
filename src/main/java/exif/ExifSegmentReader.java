package exif;

import com.drew.imaging.jpeg.JpegSegmentMetadataReader;
import com.drew.imaging.jpeg.JpegSegmentType;

import java.io.IOException;
import java.util.Collections;

import lang.ByteArrayReader;
import lang.DataReader;
import metadata.Metadata;
import tiff.TiffProcessingException;
import tiff.TiffProcessor;

/**
 * Reads JPEG segments containing Exif data.
 */
public class ExifSegmentReader implements JpegSegmentMetadataReader
{
    /**
     * Declares APP1 as the only segment type this reader handles; readJpegSegments asserts the
     * same.
     */
    @Override
    public final Iterable getSegmentTypes()
    {
        return Collections.singletonList(JpegSegmentType.APP1);
    }


    @Override
    public final void readJpegSegments(final Iterable segments, final Metadata metadata, final JpegSegmentType segmentType)
    {
        assert (segmentType==JpegSegmentType.APP1);

        // Segments shorter than six bytes or without the preamble are skipped silently; each
        // remaining segment is parsed into the same metadata.
        for (final byte[] segmentBytes : (Iterable<byte[]>) segments)
        {
            // Ensure data starts with the Exif preamble bytes: "Exif\0\0"
            final byte[] bytes = segmentBytes;
            if (segmentBytes.length < 6 || !new String(bytes, 0, 6).equals("Exif\0\0"))
                continue;

            // The TIFF header starts right after the six preamble bytes, hence offset 6.
            extractTiff(new ByteArrayReader(bytes), metadata, 6);
        }
    }

    /**
     * Processes TIFF data held by the given reader.
     *
     * @param reader                        the reader to pull data from
     * @param metadata                      the object to store extracted metadata in
     * @param tiffHeaderOffset              the offset within the reader at which the TIFF header starts
     */

    public static void extractTiff(final DataReader reader, final Metadata metadata, final int tiffHeaderOffset)
    {
        final ExifTiffHandler exifHandler = new ExifTiffHandler(metadata);

        // TIFF and I/O failures are recorded as errors on the handler, not thrown, so the caller
        // carries on.
        try
        {
            final TiffProcessor processor = new TiffProcessor();
            processor.processTiff(reader, exifHandler, tiffHeaderOffset);
        }
        catch (TiffProcessingException ex)
        {
            exifHandler.error("Exception processing TIFF data: " + ex.getMessage());
			ex.printStackTrace(System.err);
        }
        catch (IOException ioe)
        {
            exifHandler.error("Exception processing TIFF data: " + ioe.getMessage());
			ioe.printStackTrace(System.err);
        }
    }
}
