package com.aldebex.soldatro.fitboard.coach.technical.process.sync;

import static com.aldebex.soldatro.fitboard.coach.technical.process.sync.HubSyncTestSupport.storedDebriefing;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.technical.process.local.BuildTrainingSessionDebriefing;
import com.aldebex.soldatro.fitboard.coach.technical.process.local.PrepareTrainingSessionDebriefingToPerform;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.aldebex.soldatro.core.technical.hub.HubConfiguration;
import com.aldebex.soldatro.fitboard.core.bo.profiling.PracticerDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.soldatro.core.domain.model.monitoring.measure.TrainingSessionDebriefing;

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
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

import hubstandin.HubStandIn;

/**
 * The workout chain as the hub sync adapter starts it: the sessions prepared for remote
 * performance and the finished sessions' debriefings go to the hub stand-in through the services
 * the chain starts, and the stand-in's answers come back into the debriefing provider.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncWorkoutFlowTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Application application = RuntimeEnvironment.getApplication();
	private HubStandIn hub;
	private File data;

	@Before
	public void setUp() throws Exception {
		HubSyncTestSupport.freshLocalStores();
		HubSyncTestSupport.logFile(this.folder.getRoot());
		this.data = this.folder.newFolder("hub");
		this.hub = HubSyncTestSupport.startHub(this.data);
		HubSyncTestSupport.storeCoach(this.application);
	}

	@After
	public void tearDown() {
		HubSyncTestSupport.clear(this.hub);
	}

	/** The adapter starts the workout flow, whose worker runs the chain; returns what the chain starts. */
	private Intent runWorkoutFlowUntil(Class<?> service) throws Exception {
		Intent intent = HubSyncTestSupport.performSync(this.application, SyncWorkoutFlow.class);
		Robolectric.buildService(SyncWorkoutFlow.class, intent).create().get().onHandleIntent(intent);
		return HubSyncTestSupport.nextStarted(this.application, service);
	}

	private JsonNode hubState() throws Exception {
		return new ObjectMapper().readTree(new File(this.data, HubStandIn.STATE_FILE));
	}

	@Test
	public void aSessionPreparedForRemotePerformanceReachesTheHubWhichHandsItBackPerformed() throws Exception {
		// Léo's session planned by the coach, its debriefing waiting for a remote performance
		UserAccountDTO leo = new UserAccountDTO(new PracticerDTO());
		leo.setLoginIdentifierMailAddress("leo@example.org");
		Factory.getUserAccountPersistenceService(this.application).store(leo);
		String localId = HubSyncTestSupport.storeDebriefing(this.application, TrainingSessionDebriefing.Status.WAIT_PERFORMANCE);
		TrainingSessionDTO session = new TrainingSessionDTO();
		session.setPracticer(Factory.getUserAccountPersistenceService(this.application).findPracticer("leo@example.org"));
		session.setSessionStartDate(new Date());
		session.setTrainingSessionDebriefingLocalTechnicalID(Long.valueOf(localId));
		Factory.getTrainingSessionPersistenceService(this.application).saveTrainingSession(session);

		Intent prepare = runWorkoutFlowUntil(PrepareTrainingSessionDebriefingToPerform.class);
		assertEquals(localId, prepare.getStringExtra(unnamed.ExtraKeys.trainingSessionDebriefingTechnicalIdKey));
		Robolectric.buildService(PrepareTrainingSessionDebriefingToPerform.class, prepare).create().startCommand(0, 1);
		HubSyncTestSupport.await(() -> storedDebriefing(this.application, localId).getId() != null);

		// The stand-in keeps the prepared template; the local debriefing takes the id it hands back
		String hubId = storedDebriefing(this.application, localId).getId();
		JsonNode prepared = hubState().path("preparedTemplates").path(hubId).path("trainingSessionDebriefingToReturn");
		assertEquals("per-leo@example.org", prepared.path("executedBy").path("id").asText());
		assertEquals(TrainingSessionDebriefing.Status.WAIT_PERFORMANCE, storedDebriefing(this.application, localId).getStatus());

		// Léo's app shares it performed; the next sync gets it back into the debriefing provider
		ObjectNode performed = (ObjectNode) prepared.deepCopy();
		performed.put("status", "READY_FOR_ANALYSIS");
		post("/services/monitoring/actions/promote/invoke", new ObjectMapper().createObjectNode().set("debriefing", performed));
		Intent second = HubSyncTestSupport.performSync(this.application, SyncWorkoutFlow.class);
		Robolectric.buildService(SyncWorkoutFlow.class, second).create().get().onHandleIntent(second);

		assertEquals(TrainingSessionDebriefing.Status.READY_FOR_ANALYSIS, storedDebriefing(this.application, localId).getStatus());
	}

	/** A request of another app (the practicer's) to the hub stand-in. */
	private void post(String service, JsonNode body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(new HubConfiguration(this.application).getHubRestURL() + service).openConnection();
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "application/json");
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(new ObjectMapper().writeValueAsBytes(body));
		}
		assertEquals(200, connection.getResponseCode());
	}

	@Test
	public void aFinishedSessionsDebriefingReachesTheHubWhichHandsItBack() throws Exception {
		String localId = HubSyncTestSupport.storeDebriefing(this.application, TrainingSessionDebriefing.Status.READY_FOR_ANALYSIS);

		Intent build = runWorkoutFlowUntil(BuildTrainingSessionDebriefing.class);
		Robolectric.buildService(BuildTrainingSessionDebriefing.class, build).create().startCommand(0, 1);
		HubSyncTestSupport.await(() -> storedDebriefing(this.application, localId).getStatus() == TrainingSessionDebriefing.Status.READY_FOR_SHARING);

		// Shared on the stand-in, handed back as shared: the local one is now ready for sharing
		assertEquals("per-leo@example.org", hubState().path("debriefings").path("d-anne-leo-1").path("executedBy").path("id").asText());
		assertEquals(TrainingSessionDebriefing.Status.READY_FOR_SHARING, storedDebriefing(this.application, localId).getStatus());
	}
}
