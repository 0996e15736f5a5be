/*
 * Provides general helpers for image files and the application around them. Instances collect raw
 * JPEG segment byte arrays grouped by segment type; this segment map is the only instance state.
 * Every other method is static: stream and file copying, renaming with a copy fallback, recursive
 * move and delete with batch progress reporting, reading EXIF capture time, turning shutter speed
 * and aperture labels into numbers, reshaping numeric curves (including LOESS smoothing that
 * retries on failure and then reports by dialog), and small string and Swing utilities. Static
 * helpers report problems through the main window's logger rather than throwing, except where an
 * IOException is declared.
 */
package com.drew.imaging;

import com.drew.imaging.jpeg.JpegSegmentType;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifSubIFDDirectory;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import solvazo.SolvaZoMain;
import solvazo.MainWindow;
import solvazo.Messages;

import org.apache.commons.math.MathException;
import org.apache.commons.math.analysis.interpolation.LoessInterpolator;

import app.io.HtmlDialogs;

/**
 * Only addSegment and getSegments need an instance; all other members are static.
 */
public final class ImageFileOps {
	
	/**
	 * Maps a boxed Byte segment type to a List of byte[] kept in arrival order; a list is created
	 * the first time its type is added.
	 */
	private final HashMap segmentsByType = new HashMap<Object, Object>(10);

    /**
     * The format is picked from the content, not the file extension.
     */
    private static Metadata readMetadata(File file)
        throws ImageProcessingException, IOException
    {
        // Errors propagate to the caller; getDateTimeOriginal catches and logs them.
        return ImageMetadataReader.readMetadata(file);
    }

	/**
	 * Appends the bytes to the list for this type, so repeated segments of one type are all kept
	 * in order; the array is stored as given.
	 */
	public final void addSegment(byte segmentType, byte[] segmentBytes) {
        List<byte[]> segmentList;
        // Boxed to Byte as the map key, so lookups must also use a byte key, as getSegments does
        // through byteValue.
        byte key = segmentType;

        if (segmentsByType.containsKey(key)) {
            segmentList = (List<byte[]>)this.segmentsByType.get(key);
        } else {
            segmentList = new ArrayList<byte[]>();
            this.segmentsByType.put(key, segmentList);
        }
        segmentList.add(segmentBytes);
    }

    /**
     * For a stored type this returns the live list held in the map; for an unknown type it returns
     * a new empty list that is not put in the map, so adding to it changes nothing here.
     */
    public final Iterable getSegments(JpegSegmentType segmentType) {
    	Iterable segmentList;
        byte key = segmentType.byteValue;

        segmentList = (Iterable)segmentsByType.get(key);
        if (segmentList == null)
            segmentList = new ArrayList();
        return segmentList;
    }
	
	/**
	 * Copies in 1 KB chunks until read returns -1, so it blocks until end of stream; the stream is
	 * left open for the caller.
	 */
	public static byte[] readFully(InputStream inStream) throws IOException {
		 ByteArrayOutputStream ba = new ByteArrayOutputStream();
		 byte[] buffer = new byte[1024]; 
		 int read = 0;
		 while ((read = inStream.read(buffer)) != -1) { 
			 ba.write(buffer, 0, read);
		 }
		 byte[] result = ba.toByteArray();
		 return result;
	}
	
	/**
	 * Elements are cast to CharSequence as they are read, so a non-CharSequence element fails with
	 * a ClassCastException. Example: ["a","b","c"] with ", " gives "a, b, c"; an empty iterable
	 * gives "".
	 */
	public static String join(Iterable strings, String delimiter) {
		int length = delimiter.length();

		// initial capacity estimated from the first element only
		int resultLength = 0;
		Iterator<CharSequence> first = strings.iterator();
		if (first.hasNext()) {
			resultLength += first.next().length() + length;
		}

		StringBuilder result = new StringBuilder(resultLength);
		// A fresh iterator starts from the first element again, so the iterable must be
		// traversable more than once.
		for (Iterator<CharSequence> iter = strings.iterator(); iter.hasNext();) {
			result.append(iter.next());
			if (iter.hasNext()) {
				result.append(delimiter);
			}
		}

		return result.toString();
	}
	
	/**
	 * Replaces every element in place with the same value: the array mean plus shift, clamped to
	 * [0, 1]; the input array itself is returned. An empty array comes back unchanged.
	 */
	public static double [] clampedMeanShift(double [] loess, double shift){
		double mean=0 ;
        // translate:		
		for (int i=0; i<loess.length; i++){
                mean+=loess[i];
        }
        // Example: {0.2, 0.4} with shift 0.7 gives a mean of 0.3, plus 0.7 makes 1.0, so both
        // elements become 1.0; a shift of 0.9 would give 1.2, clamped to 1.
        mean=mean/loess.length+shift;
        if (mean>1) mean=1;
                else if (mean<0) mean=0;
        for (int i=0; i<loess.length; i++){
                loess[i]=mean;
        }				
       
		return loess;
	}
	
	/**
	 * Overwrites the array in place with a straight line from its first to its last value, keeping
	 * both ends; it expects at least two elements. Example: {2, 9, 1, 8} gives step 2 and becomes
	 * {2, 4, 6, 8}.
	 */
	public static double [] fillLinear(double[] data){
        double start=data[0];
        double step=(data[data.length-1]-data[0])/(data.length-1);
        for (int i=0; i<data.length; i++){
                data[i]=start+i*step;
        }
        return data;
	}
	
	/**
	 * This method uses the Apache Commons LOESS implementation
	 */
	public static double[] loessSmooth(int sigma, int[] indices, double[] raw, double smoothFactor) {
		// Counts failed retries and NaN outputs; any nonzero count triggers the error dialog and
		// log entry at the end.
		int errors = 0;
		// The x axis is just the sample positions 0..n-1, so the fit treats samples as evenly
		// spaced.
		double[] smoothingXAxis = new double[indices.length];
		for (int i=0; i<smoothingXAxis.length; i++) {
			smoothingXAxis[i] = i;
		}
		// This factor represents the smoothing size in the xAxis relative
		// to the xAxis size (integer division);
		double smoothingFactor = sigma / indices.length;

		try {
                // Bandwidth for the fit, passed with zero robustness iterations and a very small
                // accuracy. Example: sigma 30 with 100 indices gives 30/100 = 0 by integer
                // division, so the bandwidth is 0 whatever smoothFactor is.
                double LoessSmoothingFactor =smoothFactor*smoothingFactor;
			LoessInterpolator loessFitter = new LoessInterpolator(LoessSmoothingFactor, 0,
					1E-20);
			// On success raw is replaced by the smoothed array; on failure it keeps the input
			// values and the catch block decides how to retry.
			raw = loessFitter.smooth(smoothingXAxis, raw);
		} catch (MathException e) {
			// The bandwidth was not usable: retry once with a bandwidth
			// derived from the numbers in the error message.
			String errorMessage = e.getMessage();
			// The retry works only if the exception message contains both phrases; the number
			// between them is taken as the smallest usable bandwidth.
			int p1 = errorMessage.indexOf("must be at least");
			int p2 = errorMessage.indexOf("but it is only");
			if (p1 >= 0 && p2 >= 0) {
				// Skips the phrase and one following space and stops just before the space that
				// precedes "but it is only"; adding 0.001 puts the retry just above that minimum.
				String s = errorMessage.substring(p1 + "must be at least".length() + 1, p2 - 1);
				double newFactor = Double.parseDouble(s) + 0.001;
				try {
					LoessInterpolator loessFitter = new LoessInterpolator(newFactor, 0, 1E-20);
					raw = loessFitter.smooth(smoothingXAxis, raw);
				} catch (MathException m) {
					// Could not succeed.
					errors++;
				}
			} else {
				// Second message form: the number after "but got" (7 characters plus a space) is
				// read to the end of the message.
				p1 = errorMessage.indexOf("but got");
				if (p1 > 0) {
					double pointsPointsUsed = Double.parseDouble(errorMessage.substring(p1 + 7 + 1,
							errorMessage.length())) + 0.001;
					// Scales the first bandwidth down by that number, with 0.001 added to the
					// divisor. If the message matches neither form, no retry is made and errors is
					// not incremented.
					double newFactor = (smoothFactor*smoothingFactor) / pointsPointsUsed;
					try {
						LoessInterpolator loessFitter = new LoessInterpolator(newFactor, 0, 1E-20);
						raw = loessFitter.smooth(smoothingXAxis, raw);
					} catch (MathException m) {
						// Could not succeed.
						errors++;
					}
				}
			}
		}
		// Fills each NaN with the last non-NaN value before it, or 0.0 if none came earlier, and
		// counts each one. Example: {NaN, 3, NaN} becomes {0, 3, 3} with two errors.
		double lastGoodValue = 0.0;
		for (int i=0; i<raw.length; i++) {
			if (Double.isNaN(raw[i])) {
				raw[i] = lastGoodValue;
				errors++;
			} else {
				lastGoodValue = raw[i];
			}
		}
		// Shows a modal error dialog on the main window, so this method is expected to run where a
		// Swing dialog may be shown.
		if(errors != 0){
			HtmlDialogs.showHtmlTitledMessage(SolvaZoMain.mainWindow, Messages
					.getString("COULD.NOT.CALCULATE.SMOOTHING.FOR.GARNODEX"), Messages
					.getString("ERROR.DEFLICKERING"), JOptionPane.ERROR_MESSAGE);
			MainWindow.logger
					.error("Inaccurracy when calculating the smooth garnodex reference curve. Please choose another smoothing factor.");
		}
		return raw;
	}
	
	/**
	 * Every element must be an Integer; a null element fails with a NullPointerException when
	 * unboxed.
	 */
	public static int[] toIntArray(List list) {
		int[] ret = new int[list.size()];
		int i = 0;
		for (Integer e : (List<Integer>) list) {
			ret[i++] = e.intValue();
		}
		return ret;
	}
	
	/**
	 * Convert String Shutter Speed to Value.
	 */
	public static double parseShutterSpeed(String speed){
	    // A "1/" prefix means the reciprocal of the looked-up value. Example: "1/250" maps "250"
	    // to 2^8 = 256 and returns 1/256, about 0.0039, while "2" returns 2^1 = 2. "1/" followed
	    // by text that parses to 0 returns positive infinity.
	    if (speed.startsWith("1/")){
	        double speedVal = parseApexValue(speed.substring(2, speed.length()));
	        return 1.0/speedVal;
	    } else {
	        return parseApexValue(speed);
	    }
	}
	
	/**
	 * Map APEX shutter speed to numeric value.
	 */
	private static double parseApexValue(String speed){
	    // Each listed label maps to a power of two in steps of a third; strings must match
	    // exactly, so "250.0" falls through to the numeric parse below.
	    if (speed.equals("400000")){
	        return Math.pow( 2, 56.0d / 3.0d );
	    } else if (speed.equals("320000")){
	        return Math.pow( 2, 55.0d / 3.0d );
	    } else if (speed.equals("250000")){
	        return Math.pow( 2, 18.0 );
	    } else if (speed.equals("200000")){
	        return Math.pow( 2, 53.0d / 3.0d );
	    }else if (speed.equals("160000")){
	        return Math.pow( 2, 52.0d / 3.0d );
	    }else if (speed.equals("125000")){
	        return Math.pow( 2, 17.0 );
	    }else if (speed.equals("100000")){
	        return Math.pow( 2, 50.0d / 3.0d );
	    }else if (speed.equals("80000")){
	        return Math.pow( 2, 49.0d / 3.0d );
	    } else if (speed.equals("64000")){
	        return Math.pow( 2, 16.0 );
	    } else if (speed.equals("50000")){
	        return Math.pow( 2, 47.0d / 3.0d );
	    } else if (speed.equals("40000")){
	        return Math.pow( 2, 46.0d / 3.0d );
	    } else if (speed.equals("32000")){
	        return Math.pow( 2, 15.0 );
	    } else if (speed.equals("25000")){
	        return Math.pow( 2, 44.0d / 3.0d );
	    } else if (speed.equals("20000")){
	        return Math.pow( 2, 43.0d / 3.0d );
	    } else if (speed.equals("16000")){
	        return Math.pow( 2, 14.0 );
	    } else if (speed.equals("12500")){
	        return Math.pow( 2, 41.0d / 3.0d );
	    } else if (speed.equals("10000")){
	        return Math.pow( 2, 40.0d / 3.0d );
	    } else if (speed.equals("8000")){
	        return Math.pow( 2, 13.0 );
	    } else if (speed.equals("6400")){
	        return Math.pow( 2, 38.0d / 3.0d );
	    } else if (speed.equals("5000")){
	        return Math.pow( 2, 37.0d / 3.0d );
	    } else if (speed.equals("4000")){
	        return Math.pow( 2, 12.0 );
	    } else if (speed.equals("3200")){
	        return Math.pow( 2, 35.0d / 3.0d );
	    } else if (speed.equals("2500")){
	        return Math.pow( 2, 34.0d / 3.0d );
	    } else if (speed.equals("2000")){
	        return Math.pow( 2, 11.0 );
	    } else if (speed.equals("1600")){
	        return Math.pow( 2, 32.0d / 3.0d );
	    } else if (speed.equals("1250")){
	        return Math.pow( 2, 31.0d / 3.0d );
	    } else if (speed.equals("1000")){
	        return Math.pow( 2, 10.0 );
	    } else if (speed.equals("800")){
	        return Math.pow( 2, 29.0d / 3.0d );
	    } else if (speed.equals("640")){
	        return Math.pow( 2, 28.0d / 3.0d );
	    } else if (speed.equals("500")){
	        return Math.pow( 2, 9.0 );
	    } else if (speed.equals("400")){
	        return Math.pow( 2, 26.0d / 3.0d );
	    } else if (speed.equals("320")){
	        return Math.pow( 2, 25.0d / 3.0d );
	    } else if (speed.equals("250")){
	        return Math.pow( 2, 8.0 );
	    } else if (speed.equals("200")){
	        return Math.pow( 2, 23.0d / 3.0d );
	    } else if (speed.equals("160")){
	        return Math.pow( 2, 22.0d / 3.0d );
	    } else if (speed.equals("125")){
	        return Math.pow( 2, 7.0 );
	    } else if (speed.equals("100")){
	        return Math.pow( 2, 20.0d / 3.0d );
            } else if (speed.equals("79")){
                return Math.pow( 2, 19.0d / 3.0d );
	    } else if (speed.equals("80")){
	        return Math.pow( 2, 19.0d / 3.0d );
	    } else if (speed.equals("64")){
	        return Math.pow( 2, 6.0 );
            } else if (speed.equals("63")){
                return Math.pow( 2, 6.0 );
            } else if (speed.equals("60")){
                return Math.pow( 2, 6.0 );
	    }else if (speed.equals("50")){
	        return Math.pow( 2, 17.0d / 3.0d );
	    } else if (speed.equals("40")){
	        return Math.pow( 2, 16.0d / 3.0d );
            } else if (speed.equals("31")){
                return Math.pow( 2, 5.0 );                
            } else if (speed.equals("30")){
                return Math.pow( 2, 5.0 );
	    } else if (speed.equals("25")){
	        return Math.pow( 2, 14.0d / 3.0d );
                } else if (speed.equals("20")) {                    
                    return Math.pow( 2, 13.0d / 3.0d );                
                } else if (speed.equals("15")) {                    
                    return Math.pow( 2, 4.0 );                 
                } else if (speed.equals("13")) {                    
                    return Math.pow( 2, 11.0d / 3.0d );                 
	    } else if (speed.equals("10")){
	        return Math.pow( 2, 10.0d / 3.0d );
	    } else if (speed.equals("8")){
	        return Math.pow( 2, 3.0 );
	    } else if (speed.equals("6")){
	        return Math.pow( 2, 8.0d / 3.0d );
			} else if (speed.equals("5")) {
				return Math.pow(2, 7.0d / 3.0d);
	    } else if (speed.equals("4")){
	        return Math.pow( 2, 2.0 );
	    } else if (speed.equals("3.2")){
	        return Math.pow( 2, 5.0d / 3.0d );
            } else if (speed.equals("3")){
                return Math.pow( 2, 5.0d / 3.0d );
	    }else if (speed.equals("2.5")){
	        return Math.pow( 2, 4.0d / 3.0d );
	} else if (speed.equals("2")){
	        return Math.pow( 2, 1.0 );
	    } else if (speed.equals("1.6")){
	        return Math.pow( 2, 2.0d / 3.0d );
	    } else if (speed.equals("1.3")){
	        return Math.pow( 2, 1.0d / 3.0d );	
	    } else if (speed.equals("1")){
	        return Math.pow( 2, 0 );	
	    } else if (speed.equals("0.8")){
	        return 1.0d/Math.pow(2, 1.0d / 3.0d);
	    } else if (speed.equals("0.6")){
	        return 1.0d/Math.pow(2, 2.0d / 3.0d);
	    } else if (speed.equals("0.5")){
	        return 1.0d/Math.pow(2, 1.0d );
	    } else if (speed.equals("0.4")){
	        return 1.0d/Math.pow(2, 4.0d / 3.0d);
	    } else if (speed.equals("0.3")){
	        return 1.0d/Math.pow(2, 5.0d/ 3.0d);
	    } else {
	    	// Unlisted labels are parsed literally and logged at debug level; text that is not a
	    	// number is logged as an error and yields 0.
	    	try {
	            MainWindow.logger.debug("Value did not transform: " + speed);
	    		return Double.parseDouble(speed);
	    	} catch (NumberFormatException e) {
	            MainWindow.logger.error(e.getMessage());
	    		return 0;
	    	}
	    }
	}
	
	
	/**
	 * A single trailing ".0" or ".00" is removed first so "2.0" and "2" match the same entry.
	 * Listed values are 2^(k/6), rounded to float precision. Example: "5.6" gives 2^(15/6) =
	 * 2^2.5, about 5.657.
	 */
	public static double parseApertureValue(String aperture){
	    if ( aperture.endsWith(".0") ) {
	        aperture = aperture.substring(0, aperture.length()-2);
	    } else if ( aperture.endsWith(".00") ) {
	        aperture = aperture.substring(0, aperture.length()-3);
	    }
	    
		if(aperture.equals("1")){
			// The float cast rounds each table value to float precision before it is widened back
			// to double.
			return (float) Math.pow(2, 0d);
		} else if(aperture.equals("1.1")){
			return (float) Math.pow(2, 1/6d);
		}  else if(aperture.equals("1.2")){
			return (float) Math.pow(2, 2/6d);
		} else if(aperture.equals("1.4")){
			return (float) Math.pow(2, 3/6d);
		} else if(aperture.equals("1.6")){
			return (float) Math.pow(2, 4/6d);
		} else if(aperture.equals("1.8")){
			return (float) Math.pow(2, 5/6d);
		} else if(aperture.equals("2")){
			return (float) Math.pow(2, 6/6d);
		} else if(aperture.equals("2.2")){
			return (float) Math.pow(2, 7/6d);
		} else if(aperture.equals("2.5")){
			return (float) Math.pow(2, 8/6d);
		} else if(aperture.equals("2.8")){
			return (float) Math.pow(2, 9/6d);
		} else if(aperture.equals("3.2")){
			return (float) Math.pow(2, 10/6d);
		} else if(aperture.equals("3.5")){
			return (float) Math.pow(2, 11/6d);
		} else if(aperture.equals("4")){
			return (float) Math.pow(2, 12/6d);
		} else if(aperture.equals("4.5")){
			return (float) Math.pow(2, 13/6d);
		} else if(aperture.equals("5")){
			return (float) Math.pow(2, 14/6d);
		} else if(aperture.equals("5.6")){
			return (float) Math.pow(2, 15/6d);
		} else if(aperture.equals("6.3")){
			return (float) Math.pow(2, 16/6d);
		} else if(aperture.equals("7.1")){
			return (float) Math.pow(2, 17/6d);
		} else if(aperture.equals("8")){
			return (float) Math.pow(2, 18/6d);
		} else if(aperture.equals("9")){
			return (float) Math.pow(2, 19/6d);
		} else if(aperture.equals("10")){
			return (float) Math.pow(2, 20/6d);
		} else if(aperture.equals("11")){
			return (float) Math.pow(2, 21/6d);
		} else if(aperture.equals("13")){
			return (float) Math.pow(2, 22/6d);
		} else if(aperture.equals("14")){
			return (float) Math.pow(2, 23/6d);
		} else if(aperture.equals("16")){
			return (float) Math.pow(2, 24/6d);
		} else if(aperture.equals("18")){
			return (float) Math.pow(2, 25/6d);
		} else if(aperture.equals("20")){
			return (float) Math.pow(2, 26/6d);
		} else if(aperture.equals("22")){
			return (float) Math.pow(2, 27/6d);
		} else if(aperture.equals("25")){
			return (float) Math.pow(2, 28/6d);
		} else if(aperture.equals("28")){
			return (float) Math.pow(2, 29/6d);
		} else if(aperture.equals("32")){
			return (float) Math.pow(2, 30/6d);
		} else {
			// Unlisted labels are parsed literally; unparseable text is logged and returns 0.
			double ret = 0;
			try {
				ret = Double.parseDouble(aperture);
			} catch ( NumberFormatException e ) {
				MainWindow.logger.error("Could not parse aperture value: " + aperture + " Error: " + e.getMessage());
			}
			return ret;
		}
	}

    
	/**
	 * The destination is created or truncated. Both channels are closed even when the copy fails,
	 * and errors while closing are ignored.
	 */
	public static void copyFile ( File source, File destination ) throws IOException {
	    FileChannel in = null;
	    FileChannel out = null;

	    try {
	        in = new FileInputStream ( source ).getChannel();
	        out = new FileOutputStream ( destination ).getChannel();

	        long size = in.size();
	        // transferTo may move fewer bytes than asked, so the loop continues from the returned
	        // position until the whole size has been sent; an empty source finishes at once.
	        long position = in.transferTo ( 0L, size, out );
	        while ( position != size ) {
	            position += in.transferTo ( position, size - position, out );
	        }
	    } finally {
	        try {
	            if ( in != null ) {
	                in.close ();
	            }
	        } catch ( IOException e ) {}
	        try {
	            if ( out != null ) {
	                out.close ();
	            }
	        } catch ( IOException e ) {}
	    }
	}
	
    // get the extension of a file.  
    public static String getFileExtension(String fileName) {  
        // The last dot decides, so "a.tar.gz" gives "gz". Examples: "photo.JPG" gives "jpg", while
        // ".hidden" (dot at index 0) and "name." (dot at the end) give "".
        int i = fileName.lastIndexOf('.');  
          
        String ext = null;  
        // Never returns null; no usable extension yields "".
        if (i > 0 &&  i < fileName.length() - 1) {  
            ext = fileName.substring(i+1).toLowerCase();  
        }
        if(ext == null){
        	return "";
        }
        return ext;  
    } 
    
    /**
     * Removes the extension and its dot, so "a.jpg" becomes "a". A name without an extension is
     * returned as it is.
     */
    public static String getBaseName(File file){
    	String fileName = file.getName();
    	String ext = getFileExtension(fileName);
    	// A trailing dot with an empty extension is still cut, so "a." becomes "a", while
    	// ".hidden" has no extension and no trailing dot and is returned unchanged.
    	return ext.isEmpty() && !fileName.endsWith(".") ? fileName : fileName.substring(0, fileName.length()-ext.length()-1);
    }
    
    /**
     * Returns null if the file has no EXIF sub-IFD, lacks the original capture tag, or reading
     * fails in any way.
     */
    public static Date getDateTimeOriginal(File file) {
    	Date date = null;
    	try {
			Metadata metadata = ImageFileOps.readMetadata(file);
				ExifSubIFDDirectory tiffDir = metadata.getFirstDirectoryOfType(ExifSubIFDDirectory.class);
				if (tiffDir != null) {
					TimeZone tz = TimeZone.getDefault();
					// The EXIF date text carries no zone, so it is read as local time in the JVM
					// default zone.
					date = tiffDir.getDate(ExifSubIFDDirectory.TAG_DATETIME_ORIGINAL, tz);
				}
		} catch (ImageProcessingException e) {
			SolvaZoMain.getInstance().mainWindow.logger.error("Cannot extract DateTimeOriginal from file " + file.getPath(), e);
		} catch (IOException e) {
			SolvaZoMain.getInstance().mainWindow.logger.error("Cannot extract DateTimeOriginal from file " + file.getPath(), e);
		} catch (Throwable e) {
			SolvaZoMain.getInstance().mainWindow.logger.error("Cannot extract DateTimeOriginal from file " + file.getPath(), e);
		}
		return date;
        }
    
    /**
     * Deletes children depth-first, ignoring each child's delete result.
     */
    public static boolean deleteRecursively(File dir) {
	    if (dir.exists()) {
	    	File[] files = dir.listFiles();
	        for(int i=0; i<files.length; i++) {
	           if(files[i].isDirectory()) {
	               deleteRecursively(files[i]);
	           } else {
	               files[i].delete();
	           }
	        }
	    }
	    // The returned value reflects only the final delete of dir itself, which fails if any
	    // child could not be removed or if dir does not exist.
	    return dir.delete();
	}

    /**
     * Removes a prefix of the shape 4 chars, '_', 2 chars, '_' (8 chars), or 8 chars, '_', 2
     * chars, '_' (12 chars). Example: "abcd_ef_photo" becomes "photo" and "abcdefgh_ij_photo" also
     * becomes "photo"; other names are returned unchanged.
     */
    public static String stripDatePrefix(String name) {
        String cleanName = name;
        if (!name.isEmpty()) {
            if (name.length() > 7 && name.charAt(4) == '_' && name.charAt(7) == '_') {
                cleanName = name.substring(8);
            }
            else if (name.length() > 11 && name.charAt(8) == '_' && name.charAt(11) == '_') {
                // This second shape matches the prefix buildDatedName writes, so re-dating a name
                // replaces its prefix instead of stacking another one.
                cleanName = name.substring(12);
            }
        }
        return cleanName;
    }
    
    /**
     * Expects the date as year, month, day and hour at fixed positions with single separators
     * between them, as in "YYYY:MM:DD HH:mm:ss"; that form becomes "YYYYMMDD_HH_" before the name.
     * A date of 13 characters or fewer leaves the name unchanged.
     */
    public static String buildDatedName(String date, String name) {
        String newName = name;
        if (!date.isEmpty() && date.length() > 13) {
            // Any existing date prefix is stripped first; see stripDatePrefix.
            String cleanName = ImageFileOps.stripDatePrefix(name);
            String year = date.substring(0 , 4);
            String month = date.substring(5 , 7);
            String day = date.substring(8 , 10);
            String hour = date.substring(11, 13);
            newName = year + month + day + '_' + hour + '_' + cleanName;
        }
        return newName;
    }
    
    /**
     * Returns true when the direct rename works; an IOException in the copy fallback returns
     * false.
     */
    public static boolean safeRename(File src, File dest) {
    	boolean success = false;
    	// If the direct rename fails, the file is copied to dest plus "~" and then renamed, and the
    	// source is deleted.
    	if ( !src.renameTo(dest)) {
    		File destTemp = null;
    		try {
    			destTemp = new File(dest.getPath() + '~');
    			ImageFileOps.copyFile(src, destTemp);
    			// The source is deleted only after the copy has been renamed into place.
    			if ( destTemp.renameTo(dest)) {
    	    		success = true;
    	    		src.delete();
    	    	} else {
    	    		success = true;
    	    	}
    		}  catch (IOException e) {
    			success = false;
    			if(destTemp != null && destTemp.exists()) {
            		destTemp.delete();
        		}
    		} 
    	} else {
    		success = true;
    	}
    	return success;
    }
    
    /**
     * Sizes the progress bar with the number of regular files, moves everything, then clears the
     * progress entry. Returns the number of files whose copy fallback failed with an IOException.
     */
    public static int moveFolder(File src, File dest){
    	
    	MainWindow.updateBatchProgress("MOVING", Messages.getString("MOVING.FOLDER"), 0, countFiles(src));
    	int errorCount = moveFilesRecursive(src, dest, 0);
    	MainWindow.updateBatchProgress("MOVING", "", 0, 0);
    	return errorCount;
    }
    
    /**
     * Walks src depth-first, recreating subdirectories under dest and moving each file. The
     * running error count is passed in and returned so each level adds to it.
     */
    private static int moveFilesRecursive(File src, File dest, int errorCount) {
		File[] files = src.listFiles();
        for(File file: files) {
           // Files keep their names; the destination path is dest plus the separator plus the
           // name.
           File newDest= new File(dest.getPath() + File.separator + file.getName());
           if(file.isDirectory()) {
        	   if ( ! newDest.exists() ){
        		   newDest.mkdir();
        	   }        	   
        	   errorCount = moveFilesRecursive(file, newDest, errorCount);
           } else {
        	   // Advances once per regular file, matching the total that countFiles gave
        	   // moveFolder.
        	   MainWindow.advanceBatchProgress("MOVING", Messages.getString("MOVING.FOLDER"));

        	   // Uses the same rename-then-copy approach as safeRename, with a "~" temporary file.
        	   if ( !file.renameTo(newDest)) {
            		File destTemp = null;
        			try {
        				destTemp = new File(newDest.getPath() + '~');
        				ImageFileOps.copyFile(file, destTemp);
        				if ( destTemp.renameTo(newDest)) {
        					file.delete();
        		    	}
        			}  catch (IOException e) {
        				if(destTemp != null && destTemp.exists()) {
        					destTemp.delete();
        				}
        				MainWindow.logger.error("Error moving file " + file.getPath() + " to " + newDest.getPath(), e);
        				errorCount++;
        			} 
            	}
           }
        }
        // Removes the source directory once its contents are moved; this succeeds only if it is
        // empty by then.
        src.delete();
        return errorCount;
	}
    
    /**
     * Counts regular files only, recursing into subdirectories; directories themselves are not
     * counted.
     */
    private static int countFiles(File src){
    	File[] files = src.listFiles();
    	int count = 0;
	    for (File file: files) {
	        if (file.isDirectory()) {
	            count += countFiles(file);
	        } else {
	            count++;
	        }
	    } 
	    return count;  
	 }

    /**
     * Reads only the header of the first image through the first ImageIO reader that accepts the
     * content, without decoding pixels. Returns null if the stream cannot be opened, no reader
     * fits or the size cannot be read.
     */
    public static Dimension getImageDimensions(File file) {
        ImageInputStream in;
        try {
          in = ImageIO.createImageInputStream(file);
        } catch (IOException e) {
          e.printStackTrace();
          return null;
        }
        Iterator readers = ImageIO.getImageReaders(in);
        if (readers.hasNext()) {
          ImageReader reader = (ImageReader)readers.next();
          // Seek-forward-only with metadata ignored: the reader only needs the size of image 0.
          reader.setInput(in, true, true);
          try {
              int width = reader.getWidth(0);
              int height = reader.getHeight(0);
              in.close();
              return new Dimension(width, height);
          } catch (IOException e) {
            e.printStackTrace();
            return null;
          }
          finally {
            reader.dispose();
          }
        }
        try {
          in.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
        return null;
    }
    
    /**
     * An ImageIcon returns its own backing image; any other icon is painted once into a new image
     * of its size.
     */
    public static Image toImage(Icon icon) {
    	if ( icon instanceof ImageIcon ) {
        return ((ImageIcon)icon).getImage();
    	}
        int w = icon.getIconWidth();
        int h = icon.getIconHeight();
        // Needs a screen device, so this path cannot run in a headless environment; an icon with
        // zero width or height cannot be given an image.
        GraphicsEnvironment ge = 
          GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice gd = ge.getDefaultScreenDevice();
        GraphicsConfiguration gc = gd.getDefaultConfiguration();
        BufferedImage image = gc.createCompatibleImage(w, h);
        Graphics2D g = image.createGraphics();
        icon.paintIcon(null, g, 0, 0);
        g.dispose();
        return image;
      }
    
    /**
     * Runs on button codes rather than the platform popup flag.
     */
    public static boolean isPopupTrigger ( MouseEvent e )
    {
        // && binds tighter than ||, so this is: right button, or on Mac OS X a left click with
        // Ctrl held.
        return e.getButton () == MouseEvent.BUTTON3 ||
                System.getProperty ( "os.name" ).contains ( "Mac OS X" ) &&
                        ( e.getModifiers () & InputEvent.BUTTON1_MASK ) != 0 &&
                        ( e.getModifiers () & InputEvent.CTRL_MASK ) != 0;
    }
    
    /**
     * Null yields "". Only one '+' at the very start is removed before trimming, so "+ 3 " gives
     * "3" while " +3" gives "+3".
     */
    public static String trimLeadingPlus(String str){
    	if (str == null) return "";
    	if(str.startsWith("+")) {
    		return str.substring(1).trim();
    	} else {
    		return str.trim();
    	}
    }
    
    /**
     * Each character of delim is a separator and runs of separators produce no empty tokens.
     * Example: "a,,b;c" with ",;" gives {"a","b","c"}.
     */
    public static String[] splitTokens(String line, String delim){
    	StringTokenizer st= new StringTokenizer(line, delim);
        String[] lineArray= new String[st.countTokens()];
        int i=0;
        while(st.hasMoreTokens()){
            String  s=st.nextToken();
            lineArray[i++]=s;
        }
        return lineArray;
    }
    
    /**
     * pos must be within 0 to length-1, otherwise setCharAt throws an index exception.
     */
    public static String replaceCharAt(String s, int pos, char c) {
        StringBuffer buf = new StringBuffer( s );
        buf.setCharAt( pos, c );
        return buf.toString( );
    }
    
    /**
     * The string must not be empty; only the first character changes.
     */
    public static String capitalize(String line){
            StringBuilder buffer= new StringBuilder(line);
            buffer.setCharAt(0, Character.toUpperCase(buffer.charAt(0)));
            return buffer.toString();
    }
    
    /**
     * Returns false at the first character above 127, comma or ampersand; an empty string returns
     * true.
     */
    public static boolean isSimpleAscii(String title){
            boolean isAscii=true;
            for (int i=0; i<title.length(); i++){
                    char c=title.charAt(i);
                    if (c>127) {
                            isAscii=false;
                            break;
                    }
                    if (c==',') {
                            isAscii=false;
                            break;
                    }
                    if (c=='&') {
                            isAscii=false;
                            break;
                    }
            }
            return isAscii;
    }
    
    /**
     * Example: 7 gives "07"; 10 and above are returned as they are, so 123 gives "123".
     */
    public static String twoDigits(int i){
		if(i<10){
			return "0"+i;
		} else {
			return String.valueOf(i);
		}
	}
    
	/**
	 * Adds leading zeros until the length reaches totalDigits and never shortens. Example:
	 * padLeft(42, 5) gives "00042"; padLeft(12345, 3) gives "12345".
	 */
	public static String padLeft(int num, int totalDigits){
		String res=String.valueOf(num);
		while (res.length()<totalDigits){
			res="0"+res;
		}
		return res;
	}
	
	/**
	 * True only for a strict descendant; equal paths and shallower paths return false.
	 */
	public static boolean isDescendant(TreePath subPath, TreePath treePath) {
		int depthSub=subPath.getPathCount();
		int depthTree=treePath.getPathCount();
		if (depthSub<=depthTree) return false;
		// Walks up from subPath by the depth difference so both paths have the same length before
		// comparing. Example: depths 5 and 3 take two parent steps.
		int maxSteps=depthSub-depthTree;
		TreePath tempPathSub=subPath;
		for (int i=0; i<maxSteps; i++){
			tempPathSub=tempPathSub.getParentPath();
		}
		return tempPathSub.equals(treePath);
	}
	
	/**
	 * Takes a comma-separated list of row indices and expands them in the order given.
	 */
	public static void expandRows(JTree tree, String expanded) {
        StringTokenizer st= new StringTokenizer(expanded, ",");
        while(st.hasMoreTokens()) {
                // Whitespace around a number or an empty token makes parseInt throw. Because
                // expanding a row shifts the rows below it, each index refers to the tree as it
                // stands after the earlier expansions.
                int row=Integer.parseInt(st.nextToken());
				tree.expandRow(row);
        }
	}

}
