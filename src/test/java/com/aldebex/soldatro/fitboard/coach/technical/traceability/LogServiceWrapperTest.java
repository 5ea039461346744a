package com.aldebex.soldatro.fitboard.coach.technical.traceability;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.logentries.logger.AndroidLogger;
import com.soldatro.infrastructure.traceability.ExceptionsAndWarningsLogStrategy;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/** A log entry sent through the wrapper is written by the Logentries replacement with the hub's log token. */
@RunWith(RobolectricTestRunner.class)
public class LogServiceWrapperTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void tearDown() {
		System.clearProperty(AndroidLogger.FILE_PROPERTY);
	}

	@Test
	public void anErrorEntryIsWrittenWithItsTokenAndContext() throws Exception {
		File log = new File(this.folder.getRoot(), "entries.log");
		System.setProperty(AndroidLogger.FILE_PROPERTY, log.getPath());
		Application application = RuntimeEnvironment.getApplication();

		LogServiceWrapper logService = LogServiceWrapper.getInstance(application);
		ExceptionsAndWarningsLogStrategy strategy = new ExceptionsAndWarningsLogStrategy();
		Map<String, String> events = logService.getBaseLogEvents(strategy);
		events.put(ExceptionsAndWarningsLogStrategy.DATA.CLASS_NAME.getLabel(), "SomeScreen");
		logService.error(strategy, logService.getBaseUniqueIdentifiers(), logService.getBaseContextLog(), events);

		String written = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		assertTrue(written, written.startsWith("local-log {"));
		assertTrue(written, written.contains("\"class_name\":\"SomeScreen\"") && written.contains("\"os_type\":\"Android\"")
				&& written.contains("\"application_name\":\"" + application.getApplicationInfo().loadLabel(application.getPackageManager())));
	}
}
