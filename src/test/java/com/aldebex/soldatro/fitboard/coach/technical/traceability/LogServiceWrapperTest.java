/*
 * Sends one error entry through LogServiceWrapper, then reads the file that
 * HubSyncTestSupport.logFile set up and checks its prefix and three JSON fields. The wrapper
 * supplies the base identifiers, the context and the event map, and the test adds only the class
 * name.
 */
package com.aldebex.soldatro.fitboard.coach.technical.traceability;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.aldebex.soldatro.fitboard.coach.technical.process.sync.HubSyncTestSupport;
import com.soldatro.infrastructure.traceability.ExceptionsAndWarningsLogStrategy;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Map;

/** A log entry sent through the wrapper is written by the Logentries replacement with the hub's log token. */
@RunWith(RobolectricTestRunner.class)
public class LogServiceWrapperTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void tearDown() {
		// clear is given null because this test starts no hub, so only the shared test state is
		// reset.
		HubSyncTestSupport.clear(null);
	}

	@Test
	public void anErrorEntryIsWrittenWithItsTokenAndContext() throws Exception {
		File log = HubSyncTestSupport.logFile(this.folder.getRoot());
		Application application = RuntimeEnvironment.getApplication();

		LogServiceWrapper logService = LogServiceWrapper.getInstance(application);
		ExceptionsAndWarningsLogStrategy strategy = new ExceptionsAndWarningsLogStrategy();
		Map<String, String> events = logService.getBaseLogEvents(strategy);
		// The label of the CLASS_NAME field is the key that the assertion below expects to find as
		// class_name.
		events.put(ExceptionsAndWarningsLogStrategy.DATA.CLASS_NAME.getLabel(), "SomeScreen");
		logService.error(strategy, logService.getBaseUniqueIdentifiers(), logService.getBaseContextLog(), events);

		String written = HubSyncTestSupport.read(log);
		// The whole written text is the assertion message, so a failure shows exactly what was
		// logged.
		assertTrue(written, written.startsWith("local-log {"));
		// The expected application name is the label loaded through the package manager, so the
		// log must carry that same text.
		assertTrue(written, written.contains("\"class_name\":\"SomeScreen\"") && written.contains("\"os_type\":\"Android\"")
				&& written.contains("\"application_name\":\"" + application.getApplicationInfo().loadLabel(application.getPackageManager())));
	}
}
