/*
 * Thread that drains an input stream, logging each line at debug level with the stream name as
 * prefix, until the stream ends or a read fails.
 */
package app.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import solvazo.SolvaZoMain;
import solvazo.MainWindow;

/**
 * <p>
 * StreamLogger logs each line of an input stream at debug level,
 * prefixed with the stream name
 * </p>
 */
public final class StreamLogger extends Thread {

	private InputStream inputStream;
	private String streamName;

	public StreamLogger(InputStream inputStream, String streamName) {
		this.inputStream = inputStream;
		this.streamName = streamName;
	}

	@Override
	public final void run() {
		try {
			InputStreamReader streamReader;
			BufferedReader bufferedReader;
			String line, message;
			streamReader = new InputStreamReader(this.inputStream);
			bufferedReader = new BufferedReader(streamReader);
			while ((line = bufferedReader.readLine()) != null) {
				message = (this.streamName + ": " + line);
				// The returned instance is not used; the log call goes through MainWindow's static
				// logger field.
				SolvaZoMain.getInstance();
				MainWindow.logger.debug(message);
			}
		}
		catch (IOException exception) {
			// A read failure prints the stack trace and ends the thread; the stream is not closed
			// here.
			exception.printStackTrace();
		}
	}

}
