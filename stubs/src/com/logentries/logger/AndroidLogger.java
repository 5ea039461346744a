// Stand-in for the Logentries Android logger (not served): instead of sending each entry to the
// Logentries service, it appends it, after its token, as one line of a log file that a run can
// read: the file named by the system property "logentries.file", or else "logentries.log" in the
// app's files directory.
package com.logentries.logger;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public class AndroidLogger {

	/** The system property naming the file entries are written to. */
	public static final String FILE_PROPERTY = "logentries.file";
	static final String DEFAULT_FILE_NAME = "logentries.log";

	private final File file;
	private final String token;

	private AndroidLogger(File file, String token) {
		this.file = file;
		this.token = token;
	}

	/**
	 * Creates the logger of an app. The sending options (HTTP POST, SSL, a data hub and its port,
	 * the host name in each entry) belong to the Logentries service and change nothing here.
	 * 
	 * @throws IOException when the log file cannot be created
	 */
	public static synchronized AndroidLogger createInstance(Context context, boolean useHttpPost, boolean useSsl,
			boolean isUsingDataHub, String dataHubAddress, int dataHubPort, String token, boolean logHostName)
			throws IOException {
		String path = System.getProperty(FILE_PROPERTY);
		File file = path != null ? new File(path) : new File(context.getFilesDir(), DEFAULT_FILE_NAME);
		File folder = file.getAbsoluteFile().getParentFile();
		if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
			throw new IOException("Cannot create the folder of " + file);
		}
		if (!file.exists() && !file.createNewFile()) {
			throw new IOException("Cannot create " + file);
		}
		return new AndroidLogger(file, token);
	}

	/** Appends the entry, after the token and a space, as one line; line breaks in it become spaces. */
	public synchronized void log(String message) {
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
			writer.write(token + " " + String.valueOf(message).replace('\n', ' ').replace('\r', ' ') + "\n");
		} catch (IOException e) {
			android.util.Log.e("AndroidLogger", "Cannot write to " + file, e);
		}
	}
}
