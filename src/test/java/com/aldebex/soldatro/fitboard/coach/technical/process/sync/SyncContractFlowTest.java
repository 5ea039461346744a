/*
 * Drives the contract chain end to end. In setUp, the hub serves contracts, tasks and debriefings
 * from JSON files. The sync is started as Android starts it, the contract flow intent it produces
 * is handled directly, and then the local stores are inspected. Individual tests replace one hub
 * data file by restarting the hub, pre-fill local data, or stop the hub, and then check what
 * arrives, what is refused and what is logged. The local stores, the coach account, the log file
 * and the hub address are shared state, reset in setUp and tearDown.
 */
package com.aldebex.soldatro.fitboard.coach.technical.process.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.core.bo.profiling.PracticerDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.soldatro.core.domain.model.monitoring.measure.TrainingSessionDebriefing;
import com.soldatro.core.domain.model.training.TrainingSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;

import hubstandin.HubStandIn;
import unnamed.SyncPreferences;

/**
 * The contract chain (contracts, shared debriefings, tasks) as the hub sync adapter starts it,
 * against the hub stand-in started on this machine with its data folder.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncContractFlowTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Application application = RuntimeEnvironment.getApplication();
	private HubStandIn hub;
	private File log;

	@Before
	public void setUp() throws Exception {
		HubSyncTestSupport.freshLocalStores();
		// The log file is kept so the stopped-hub test can read what the logger wrote.
		this.log = HubSyncTestSupport.logFile(this.folder.getRoot());
		File data = this.folder.newFolder("hub");
		// Each data file holds a JSON array. write turns single quotes into double quotes, so the
		// bodies can use single quotes inside Java strings.
		write(new File(data, "contracts.json"), "[" + HubSyncTestSupport.CONTRACT_JSON + "]");
		write(new File(data, "tasks.json"), "[" + HubSyncTestSupport.TASK_JSON + "]");
		// This debriefing is READY_FOR_ANALYSIS and refers to session s1, which the merge test
		// stores locally before syncing.
		write(new File(data, "debriefings.json"), "[{'type':'TrainingSessionDebriefing','id':'d1','lastModified':'2026-12-12T18:00:00Z',"
				+ "'status':'READY_FOR_ANALYSIS','assistanceType':'REMOTE_COACHING','executedTrainingSessionDate':'2026-12-12T17:00:00Z','executedBy':{'id':'per-leo@example.org',"
				+ "'mailAddress':'leo@example.org','firstName':'Léo','lastName':'Dupont'},'executedTraining':{'id':'s1','bookingDate':'2026-12-12T17:00:00Z'}}]");
		this.hub = HubSyncTestSupport.startHub(data);
		HubSyncTestSupport.storeCoach(this.application);
	}

	@After
	public void tearDown() {
		// tearDown stops whichever hub is current; the stopped-hub test sets the field to null so
		// clear does not stop it a second time.
		HubSyncTestSupport.clear(this.hub);
	}

	private static void write(File file, String json) throws Exception {
		// Every single quote becomes a double quote, so the content cannot hold a literal
		// apostrophe.
		Files.write(file.toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
	}

	/** Restarts the hub stand-in with one of its data files replaced. */
	private void restartHubWith(String file, String json) throws Exception {
		// The new start picks a free port and repoints the hub address property, so the next sync
		// reaches the restarted hub with the replaced file.
		this.hub.stop();
		File data = new File(this.folder.getRoot(), "hub");
		write(new File(data, file), json);
		this.hub = HubSyncTestSupport.startHub(data);
	}

	/** The hub sync adapter starts the contract flow, whose worker then runs the chain. */
	private void runContractFlow() throws Exception {
		Intent intent = HubSyncTestSupport.performSync(this.application, SyncContractFlow.class);
		// onHandleIntent is called directly on the test thread, so the chain has finished when it
		// returns. Idling the main looper then runs anything the chain posted to it before the
		// assertions.
		Robolectric.buildService(SyncContractFlow.class, intent).create().get().onHandleIntent(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theContractWithItsPracticerTheTaskWithItsNotificationAndTheSharedDebriefingArrive() throws Exception {
		runContractFlow();

		assertNotNull(Factory.getAssistanceContractPersistenceService(this.application).findByRefId("c1"));
		UserAccountDTO practicer = Factory.getUserAccountPersistenceService(this.application).findPracticer("leo@example.org");
		assertNotNull(practicer);
		assertEquals("Dupont", practicer.getLastName());

		assertNotNull(Factory.getTaskPersistenceService(this.application).findByRefId("t1"));
		NotificationManager manager = (NotificationManager) this.application.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification id is the hash code of a string built from the task id t1. The regex
		// keeps only the practicer's full name from the notification text, so the surrounding
		// wording can change without breaking the test.
		assertEquals("Léo Dupont", shadowOf(manager).getNotification("BENEFICIARY_TASK_TODO_NOTIFICATION_t1".hashCode())
				.extras.getString("android.text").replaceAll(".*(Léo Dupont).*", "$1"));

		TrainingSessionDebriefing debriefing = Factory.getTrainingSessionDebriefingPersistenceService(this.application).findByReferentialId("d1");
		assertEquals("per-leo@example.org", debriefing.getExecutedBy().getId());
	}

	@Test
	public void aContractTheStoreRefusesIsSkippedAndTheNextOneStillArrives() throws Exception {
		// Replacing the id and status fragment produces a first contract, c0, with no status,
		// listed before the valid c1. The test checks that refusing c0 does not stop the chain
		// before c1.
		restartHubWith("contracts.json", "[" + HubSyncTestSupport.CONTRACT_JSON.replace("\"c1\",\"status\":{\"type\":\"CommittedAgreement\"},", "\"c0\",")
				+ "," + HubSyncTestSupport.CONTRACT_JSON + "]");

		runContractFlow();

		assertNull(Factory.getAssistanceContractPersistenceService(this.application).findByRefId("c0"));
		assertNotNull(Factory.getAssistanceContractPersistenceService(this.application).findByRefId("c1"));
	}

	/** A task whose subject names a class that is no domain object is refused; the contract still arrives. */
	@Test
	public void aTaskWhoseSubjectIsNoDomainObjectIsRefused() throws Exception {
		// The inserted fragment uses single quotes inside already-converted JSON, which is fine
		// because write converts them as well. Its subject declares java.util.HashMap through
		// @class.
		restartHubWith("tasks.json", "[" + HubSyncTestSupport.TASK_JSON.replace("\"activity\":{",
				"'activity':{'subject':{'@class':'java.util.HashMap'},") + "]");

		runContractFlow();

		assertNull(Factory.getTaskPersistenceService(this.application).findByRefId("t1"));
		// The contract from the same sync is still stored, so refusing a task does not undo the
		// contract step.
		assertNotNull(Factory.getAssistanceContractPersistenceService(this.application).findByRefId("c1"));
	}

	/** The shared debriefing of a session the coach already has fills that session's debriefing in. */
	@Test
	public void aSharedDebriefingIsMergedIntoTheDebriefingOfItsSessionsWorkout() throws Exception {
		// The practicer, a local session with referential id s1, and a debriefing d1 bound to
		// workout s1 with no status are stored before the sync. This gives the hub's copy of d1 a
		// local counterpart to merge into.
		UserAccountDTO leo = new UserAccountDTO(new PracticerDTO());
		leo.setLoginIdentifierMailAddress("leo@example.org");
		Factory.getUserAccountPersistenceService(this.application).store(leo);
		TrainingSessionDTO session = new TrainingSessionDTO();
		session.setPracticer(leo);
		session.setSessionStartDate(new Date());
		session.setReferentialTrainingSessionID("s1");
		Factory.getTrainingSessionPersistenceService(this.application).saveTrainingSession(session);
		TrainingSession workout = new TrainingSession();
		workout.setId("s1");
		TrainingSessionDebriefing debriefing = new TrainingSessionDebriefing();
		debriefing.setId("d1");
		debriefing.setExecutedTraining(workout);
		Factory.getTrainingSessionDebriefingPersistenceService(this.application).add(debriefing);

		runContractFlow();

		// The local d1 was stored without a status, so READY_FOR_ANALYSIS can only come from the
		// hub's copy.
		assertEquals(TrainingSessionDebriefing.Status.READY_FOR_ANALYSIS,
				Factory.getTrainingSessionDebriefingPersistenceService(this.application).findByReferentialId("d1").getStatus());
	}

	@Test
	public void withTheHubStoppedTheSyncLogsItsErrorAndChangesNothing() throws Exception {
		this.hub.stop();
		// The address property still names the closed port, so every hub call fails. The null
		// stops tearDown from stopping the hub again.
		this.hub = null;

		runContractFlow();

		assertNull(Factory.getAssistanceContractPersistenceService(this.application).findByRefId("c1"));
		assertNull(Factory.getUserAccountPersistenceService(this.application).findPracticer("leo@example.org"));
		assertNull(Factory.getTaskPersistenceService(this.application).findByRefId("t1"));
		// A failed sync records no tasks last-sync date.
		assertNull(this.application.getSharedPreferences(SyncPreferences.fitboardAccountSettingsName, Context.MODE_PRIVATE)
				.getString(SyncPreferences.tasksLastSyncDatePreferenceName, null));
		String written = HubSyncTestSupport.read(this.log);
		// Passing the whole log as the message prints it on failure. The check looks for the JSON
		// fields of an exceptions_and_warnings entry that names
		// ReceiveAllProvidedAssistanceContracts.
		assertTrue(written, written.contains("\"category\":\"exceptions_and_warnings\"")
				&& written.contains("\"class_name\":\"" + ReceiveAllProvidedAssistanceContracts.class.getName()));
	}
}
