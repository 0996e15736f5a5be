package app.xmp;

import com.adobe.xmp.XMPException;
import com.adobe.xmp.XMPMeta;
import com.adobe.xmp.XMPMetaFactory;
import com.adobe.xmp.XMPSchemaRegistry;
import com.adobe.xmp.options.SerializeOptions;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Hashtable;

import solvazo.SolvaZoMain;

import org.apache.log4j.Logger;
import org.apache.sanselan.ImageReadException;
import org.apache.sanselan.ImageWriteException;
import org.apache.sanselan.Sanselan;
import org.apache.sanselan.common.byteSources.ByteSourceFile;
import org.apache.sanselan.formats.jpeg.xmp.JpegXmpRewriter;

/**
 * Helper class for reading and writing xmp from/to different files (xmp sidecars, jpg, dng).
 */
public abstract class XmpFileHelper
{
	/** The logger. */
	private static Logger log = SolvaZoMain.log;
	private static final XMPSchemaRegistry schemaRegistry = XMPMetaFactory.getSchemaRegistry();

	/**
	 * The XMP namespace of the CRS schema
	 */
	public static String crsNamespace;
	
	/**
	 * The XMP namespace of the EXIF schema
	 */
	public static String exifNamespace;
	
	/**
	 * The XMP namespace of the XMP schema
	 */
	public static String xmpNamespace;
	
	/**
	 * The XMP namespace of the SolvaZo schema
	 */
	public static String lrtNamespace;

	/**
	 * The XMP namespace of the TIFF schema
	 */
	public static String tiffNamespace;

	/**
	 * The XMP namespace of the DC schema
	 */
	public static String dcNamespace;

	private static Hashtable templateCache;
	

    /**
     * Registers the SolvaZo namespace and caches the namespace URIs.
     */
    static
    {
        // add new namespace to registry to be able to access it without any special options
		try
		{
			// Registering the prefix lets the lrt properties be addressed by prefix; a failure is
			// only logged, and class setup continues.
			schemaRegistry.registerNamespace("http://timelapse-tool.example/", "lrt");
		}
		catch (XMPException e)
		{
			log.error("XMPWrapper error",e);
		}
        
		// cache important namespaces
		crsNamespace = schemaRegistry.getNamespaceURI("crs");
		exifNamespace = schemaRegistry.getNamespaceURI("exif");
		xmpNamespace = schemaRegistry.getNamespaceURI("xmp");
		// Stays null if the registration above failed.
		lrtNamespace = schemaRegistry.getNamespaceURI("lrt");
		tiffNamespace = schemaRegistry.getNamespaceURI("tiff");
		dcNamespace = schemaRegistry.getNamespaceURI("dc");
		
		
        // init templates
        templateCache = new Hashtable(4);
    }

	/**
	 * Static method for reading xmp content from either the xmp sidecar file, a jpg or a dng/gpr.
	 * The sidecar is used if it exists, unless a dng/gpr is newer than it; otherwise the xmp
	 * embedded in a jpg or dng/gpr is read. If all fails, null will be returned.
	 */
	public static XMPMeta readXmp(File _file)
	{
		XMPMeta xmp = null;
        InputStream input = null;
        
        // Replaces the extension: "IMG_1.dng" and "IMG_1.jpeg" both become "IMG_1.xmp".
        String xmpFileName = _file.getPath().substring(0, _file.getPath().lastIndexOf('.')) + ".xmp";
        File xmpFile = new File(xmpFileName);

        // A missing sidecar reports lastModified 0, so any dng/gpr counts as newer and its
        // embedded xmp is read.
        boolean dngIsNewer = (_file.getName().toLowerCase().endsWith(".dng") 
        		|| _file.getName().toLowerCase().endsWith(".gpr"))
        		&& _file.lastModified() > xmpFile.lastModified();
        
        // The sidecar takes priority for every file type, jpg included, unless a dng/gpr is newer.
        if (xmpFile.isFile() && !dngIsNewer)
        {
            try
            {
                input = new FileInputStream(xmpFile);
                xmp = XMPMetaFactory.parse(input);
                input.close();
            }
            catch (FileNotFoundException e)
            {
                log.error("Couldn't find XMP: " + _file.getName(), e);
            }
            catch (XMPException e)
            {
        		log.error("Couldn't load XMP: " + _file.getName(), e);
            }
            catch (IOException e)
            {
        		log.error("Couldn't load XMP: " + _file.getName(), e);
            }
        }
        // try parse from jpg
        else if(_file.getName().toLowerCase().endsWith(".jpg") || _file.getName().toLowerCase().endsWith(".jpeg"))
        {
    		try
    		{
    			String xmpS = Sanselan.getXmpXml(_file);
    			// Returns null when the image has no embedded xmp; parse failures also end in null
    			// through the catches.
    			if(xmpS==null)
    				return null;
    			xmp = XMPMetaFactory.parseFromString(xmpS);
    		}
    		catch (XMPException e)
    		{
    			log.error("Couldn't load xmp from jpg/png.", e);
    		}
			catch (ImageReadException e)
			{
    			log.error("Couldn't load xmp from jpg/png.", e);
			}
			catch (IOException e)
			{
    			log.error("Couldn't load xmp from jpg/png.", e);
			}
        }
		// try parse from dng
        else if(_file.getName().toLowerCase().endsWith(".dng") || _file.getName().toLowerCase().endsWith(".gpr"))
        {
    		try
    		{
    			String xmpS = Sanselan.getXmpXml(_file);
    			if(xmpS==null)
    				return null;
    			xmp = XMPMetaFactory.parseFromString(xmpS);
    		}
    		catch (XMPException e)
    		{
    			log.error("Couldn't load xmp from DNG.", e);
    		}
			catch (ImageReadException e)
			{
    			log.error("Couldn't load xmp from DNG.", e);
			}
			catch (IOException e)
			{
    			log.error("Couldn't load xmp from DNG.", e);
			}
        }

        return xmp;
	}
	
	/**
	 * Static method for writing xmp content into an xmp file, or into a JPG.
	 * <br>
	 * For JPGs the rewritten image goes to a temp file first, which then replaces the original
	 * (the original is moved to a backup that is deleted afterwards).
	 */
	public static boolean writeXmp(File _file, XMPMeta _xmp)
	{
		// A null xmp is refused before touching any file.
		if (_xmp==null)
			return false;

		// Files that are neither .xmp nor .jpg/.jpeg are left unwritten, yet the method still
		// returns true.
		if (_file.getName().toLowerCase().endsWith(".xmp"))
		{
			OutputStream output = null;
			try
			{
				output = new FileOutputStream(_file);
				XMPMetaFactory.serialize(_xmp, output);
			}
			catch (XMPException e)
			{
				log.error("Couldn't write xmp.", e);
				return false;
			}
			catch (IOException e)
			{
				log.error("Couldn't write xmp.", e);
				return false;
			}
			finally
			{
				if (output != null)
				{
					try
					{
						output.close();
					}
					catch (IOException e)
					{
						// NOP
					}
				}
			}
		}
		// write jpg via xmp rewrite
		else if(_file.getName().toLowerCase().endsWith(".jpg") || _file.getName().toLowerCase().endsWith(".jpeg"))
		{
			// create a new temp-file name
			File tempfile = new File(_file.getPath() + "~");
			
			// Any stale temp file from an earlier run is removed first so the new output starts
			// clean.
			if(tempfile.exists())
				tempfile.delete();
			
			tempfile = new File(_file.getPath() + "~");
	
			boolean success = true;
			
			OutputStream output = null;
			try
	        {
				output = new FileOutputStream(tempfile);

				JpegXmpRewriter rewriter = new JpegXmpRewriter();
				ByteSourceFile source = new ByteSourceFile(_file);

				SerializeOptions so = new SerializeOptions();
				// Compact, unindented serialization keeps the xmp as small as possible, since a
				// JPG segment limits its size.
				so.setIndent("");
				so.setUseCompactFormat(true);
				String xmpStr = XMPMetaFactory.serializeToString(_xmp, so);

				rewriter.updateXmpXml(source, output, xmpStr);
	        }
			catch (ImageWriteException e)
			{
				log.error("Couldn't write file.",e);
				success = false;
			}
			catch (ImageReadException e)
			{
				log.error("Couldn't read file.",e);
				success = false;
			}
			catch (XMPException e)
			{
				log.error("Couldn't write file.",e);
				success = false;
			}
			catch (IOException e)
			{
				log.error("Couldn't write JPG/PNG/XMP.",e);
				success = false;
			}
			catch(IndexOutOfBoundsException e)
			{
				// An IndexOutOfBoundsException here is taken to mean the xmp exceeds what a JPG
				// segment can hold.
				log.error("XMP Data is too big to be saved into a JPG. Please use less edits (especially brushs will blow up the XMP) and shoot in RAW next time.");
				success = false;
			}
			catch (Throwable e)
			{
				log.error("Couldn't write JPG/PNG/XMP. The XMP metadata of that file(s) seems to be corrupt. Please try to reset all development settings in Lightroom/ACR, and start over.", e);
				success = false;
			}
			finally
			{
				if (output != null)
				{
					try
					{
						output.close();
					}
					catch (IOException e)
					{
						// NOP
					}
				}
			}
			
			// On failure the partly written temp file is removed and the original JPG is left
			// unchanged.
			if(!success)
			{
				tempfile.delete();
				return false;
			}
			
            // (try) delete backup
            File backupFile = new File(_file.getPath() + ".bak");

            if (backupFile.exists())
                backupFile.delete();
			
            // move original into backup
            if (!_file.renameTo(backupFile))
                return false;

            
            // If this rename fails, the original is moved back from the .bak file.
            if(!tempfile.renameTo(_file))
            {
            	backupFile.renameTo(_file);
            	return false;
            }
            
            // remove the backup
            if(backupFile.exists())
            	backupFile.delete();
		}
		
		return true;
	}

	/**
	 * Loads the xmp template for raw files, depending on the Lightroom version.
	 */
	public static XMPMeta rawXmpTemplate() throws XMPException
	{
		// Newer Lightroom versions get the LR4 template variants.
		if(SettingsSchema.isCompatible(SolvaZoMain.lrVersion, 6.6))
			return loadTemplate("solvazo/resources/xmp-templates/raw_LR4.xmp");
				
		return loadTemplate("solvazo/resources/xmp-templates/raw.xmp");
	}

	/**
	 * Loads the xmp template for jpg files, depending on the Lightroom version.
	 */
	public static XMPMeta jpegXmpTemplate() throws XMPException
	{
		if(SettingsSchema.isCompatible(SolvaZoMain.lrVersion, 6.6))
			return loadTemplate("solvazo/resources/xmp-templates/jpg_LR4.xmp");		
		
		return loadTemplate("solvazo/resources/xmp-templates/jpg.xmp");
	}

	/**
	 * Parses a template resource, caching its bytes; returns null if the resource can't be read.
	 */
	private static XMPMeta loadTemplate(String _path) throws XMPException
    {
        XMPMeta result = null;
        DataInputStream dataInputStream;
        URL url = null;
		int length = 0;
		byte[] data;

        // The cache is filled once per path, so later calls skip reading the resource.
        if (templateCache.containsKey(_path))
		{
            data = (byte[])templateCache.get(_path);
        }
		else
		{
            // read binary stream
            url = XmpFileHelper.class.getClassLoader().getResource(_path);

            try
			{
                // The content length sizes the buffer; readFully then reads exactly that many
                // bytes.
                length = url.openConnection().getContentLength();
			}
			catch (IOException e1)
			{
                log.error("Could not get default XMP", e1);
                // Returns null on failure, and nothing is cached, so the next call tries again.
                return result;
			}

            data = new byte[length];
            try
			{
				InputStream inputStream = url.openConnection().getInputStream();
				dataInputStream = new DataInputStream(inputStream);
				dataInputStream.readFully(data);
			}
			catch (Exception e1)
			{
                log.error("Could not get default XMP", e1);
                return result;
			}

            // cache result
            templateCache.put(_path, data);
        }

        // A new XMPMeta is parsed from the cached bytes on every call.
        result = XMPMetaFactory.parseFromBuffer(data);

        return result;
    }

	public static XMPMeta createEmptyXmp() throws XMPException
	{
		return XMPMetaFactory.create();
	}
}
