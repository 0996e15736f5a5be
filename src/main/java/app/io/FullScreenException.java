/*
 * Builds the exception message from an integer code: 0 reports that full screen is unavailable, 1
 * reports an error opening it, and any other code gives an empty message.
 */
package app.io;

public final class FullScreenException extends Exception {
					
					FullScreenException(int e) {
						super(messageFor(e));
					}
		
					private static String messageFor(int e) {
						String m = "";
						switch(e) {
						case 0:
							 m = "Full Screen not Available on this computer; are you running macOS?";
							break;
						case 1:
							m = "Error Opening Full Screen";
														
							break;
						}
		
						return m;
					}
					
					
		}
