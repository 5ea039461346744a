package com.aldebex.soldatro.fitboard.coach.technical.process.sync;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Process;

import com.aldebex.soldatro.core.technical.hub.HubConfiguration;
import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.technical.persist.LocalDatabaseHelper;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.Db4oTestDatabase;
import com.aldebex.soldatro.fitboard.coach.sync.GlobalSynchronizationService;
import com.aldebex.soldatro.fitboard.core.bo.profiling.CoachDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.logentries.logger.AndroidLogger;
import com.soldatro.core.NotFoundException;
import com.soldatro.core.domain.model.Task;
import com.soldatro.core.domain.model.agreement.AssistanceContract;
import com.soldatro.core.domain.model.monitoring.measure.TrainingSessionDebriefing;
import com.soldatro.core.domain.model.profiling.Person;
import com.soldatro.core.domain.model.training.TrainingSession;
import com.soldatro.core.util.TimeConverter;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBinder;

import hubstandin.HubStandIn;
import unnamed.SyncPreferences;

/**
 * Test support of the hub exchange tests: fresh local stores, the hub stand-in on a free port with
 * its data folder, the signed-in coach, the log file of the Logentries replacement, and the
 * start of a sync as Android starts it.
 */
public final class HubSyncTestSupport {

	public static final String COACH_ACCOUNT = "acc-anne@example.org";
	public static final String COACH_PERSON = "per-anne@example.org";

	/** A contract that the coach provides to Léo, as the hub sends it. */
	public static final String CONTRACT_JSON = json("{'type':'AssistanceContract','id':'c1','status':{'type':'CommittedAgreement'},"
			+ "'provider':{'type':'UserAccount','id':'" + COACH_ACCOUNT + "','owner':{'id':'" + COACH_PERSON + "'}},"
			+ "'deliveredTo':{'type':'UserAccount','id':'acc-leo@example.org','owner':{'id':'per-leo@example.org',"
			+ "'mailAddress':'leo@example.org','firstName':'léo','lastName':'Dupont'}}}");

	/** A workout of Léo that the coach has to prepare, planned in the past: urgent. */
	public static final String TASK_JSON = json("{'id':'t1','status':'TODO','lastUpgrade':'2026-12-10T08:00:00Z','activity':{"
			+ "'type':'WorkoutToPrepareActivityModel','planedAt':'2026-12-10T08:00:00Z','stakeholderPersonReferentialId':'"
			+ COACH_PERSON + "','practicerPersonReferentialId':'per-leo@example.org','beneficiaryAccountReferentialId':'acc-leo@example.org'}}");

	private static String json(String singleQuoted) {
		return singleQuoted.replace('\'', '"');
	}

	/** Reads a value as the hub client reads the hub's answers. */
	public static <T> T read(String json, Class<T> type) throws Exception {
		return new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false).readValue(json, type);
	}

	/** The contract and the task stored in their providers as the sync stores them. */
	public static void storeContractAndTask(Context context) throws Exception {
		Factory.getAssistanceContractPersistenceService(context).create(read(CONTRACT_JSON, AssistanceContract.class));
		Factory.getTaskPersistenceService(context).create(read(TASK_JSON, Task.class));
	}

	/** New db4o file, new SQLite helper (both are static singletons Robolectric keeps between tests). */
	public static void freshLocalStores() throws Exception {
		Db4oTestDatabase.startOnNewFile();
		Field instance = LocalDatabaseHelper.class.getDeclaredField("instance");
		instance.setAccessible(true);
		if (instance.get(null) != null) {
			((LocalDatabaseHelper) instance.get(null)).close();
		}
		instance.set(null, null);
	}

	/** Points the Logentries replacement at a file of the folder and returns it. */
	public static File logFile(File folder) {
		File log = new File(folder, "logentries.log");
		System.setProperty(AndroidLogger.FILE_PROPERTY, log.getPath());
		return log;
	}

	public static String read(File file) throws Exception {
		return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
	}

	/** Starts the stand-in on a free port with this data folder and points HubConfiguration at it. */
	public static HubStandIn startHub(File dataFolder) throws Exception {
		HubStandIn hub = HubStandIn.start(0, dataFolder.toPath());
		System.setProperty(HubConfiguration.HUB_ADDRESS_KEY, "http://127.0.0.1:" + hub.getPort());
		return hub;
	}

	public static void clear(HubStandIn hub) {
		if (hub != null) {
			hub.stop();
		}
		System.clearProperty(HubConfiguration.HUB_ADDRESS_KEY);
		System.clearProperty(AndroidLogger.FILE_PROPERTY);
	}

	/** The signed-in coach as the authenticator leaves him: stored, his account id in the settings. */
	public static UserAccountDTO storeCoach(Context context) {
		UserAccountDTO coach = new UserAccountDTO(new CoachDTO());
		coach.setLoginIdentifierMailAddress("anne@example.org");
		coach.setReferentialUserAccountID(COACH_ACCOUNT);
		coach.setIdentityReferentialId(COACH_PERSON);
		Factory.getUserAccountPersistenceService(context).store(coach);
		context.getSharedPreferences(SyncPreferences.fitboardAccountSettingsName, Context.MODE_PRIVATE).edit()
				.putString(SyncPreferences.REFERENTIAL_USER_ACCOUNT_ID_PREFERENCE_NAME, COACH_ACCOUNT).commit();
		return Factory.getUserAccountPersistenceService(context).findCoach(COACH_ACCOUNT);
	}

	/**
	 * A debriefing of a session of Léo managed by the coach, stored in the debriefing provider with
	 * the given status; returns its local technical id.
	 */
	public static String storeDebriefing(Context context, TrainingSessionDebriefing.Status status) {
		TrainingSessionDebriefing debriefing = new TrainingSessionDebriefing();
		debriefing.setStatus(status);
		debriefing.setAssistanceType(TrainingSessionDebriefing.PerformedAssistanceType.REMOTE_COACHING);
		debriefing.setExecutedTrainingSessionDate(TimeConverter.getNow());
		debriefing.setLastModified(TimeConverter.getNow());
		Person coach = new Person();
		coach.setId(COACH_PERSON);
		debriefing.setManagedBy(coach);
		Person leo = new Person();
		leo.setId("per-leo@example.org");
		leo.setMailAddress("leo@example.org");
		leo.setFirstName("Léo");
		leo.setLastName("Dupont");
		debriefing.setExecutedBy(leo);
		TrainingSession session = new TrainingSession();
		session.setBookingDate(TimeConverter.getNow());
		debriefing.setExecutedTraining(session);
		if (status == TrainingSessionDebriefing.Status.READY_FOR_ANALYSIS) {
			// a finished session's debriefing carries the id given when its session was prepared
			debriefing.setId("d-anne-leo-1");
		}
		return Long.toString(Factory.getTrainingSessionDebriefingPersistenceService(context).add(debriefing));
	}

	/** The debriefing stored under that local technical id. */
	public static TrainingSessionDebriefing storedDebriefing(Context context, String localId) {
		try {
			return Factory.getTrainingSessionDebriefingPersistenceService(context).findByLocalTechnicalId(Long.valueOf(localId));
		} catch (NotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits until the check holds (work of a service's background looper), at most 15 s. */
	public static void await(java.util.function.BooleanSupplier check) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!check.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
	}

	/** The next started service of that class (started on another thread: waits a little). */
	public static Intent nextStarted(Application application, Class<?> service) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			Intent started = shadowOf(application).getNextStartedService();
			if (started == null) {
				Thread.sleep(50);
			} else if (started.getComponent().getClassName().equals(service.getName())) {
				return started;
			}
		}
		throw new AssertionError(service.getName() + " was not started");
	}

	/**
	 * A sync started as Android's SyncManager starts it: the sync service bound, its adapter's
	 * binder given a sync context; returns the result the adapter reports. The service keeps its
	 * adapter static: a new one is made for this test's application.
	 */
	public static SyncResult startSync(Application application, Class<? extends Service> service, String authority, Account account) throws Exception {
		Field adapter = service.getDeclaredField("syncAdapter");
		adapter.setAccessible(true);
		adapter.set(null, null);
		Intent bind = new Intent("android.content.SyncAdapter").setClass(application, service);
		ISyncAdapter syncAdapter = ISyncAdapter.Stub.asInterface(Robolectric.buildService(service, bind).create().get().onBind(bind));
		CompletableFuture<SyncResult> finished = new CompletableFuture<SyncResult>();
		ShadowBinder.setCallingUid(Process.SYSTEM_UID); // the adapter answers the system's calls only
		syncAdapter.startSync(new ISyncContext.Stub() {
			@Override
			public void sendHeartbeat() {
			}

			@Override
			public void onFinished(SyncResult result) {
				finished.complete(result);
			}
		}, authority, account, new Bundle());
		return finished.get(15, TimeUnit.SECONDS);
	}

	/** The hub sync started as Android starts it; returns the intent it starts for the given flow. */
	public static Intent performSync(Application application, Class<?> flow) throws Exception {
		startSync(application, GlobalSynchronizationService.class, "com.soldatro.datasync.provider", new Account("anne@example.org", "com.soldatro"));
		Intent started;
		while ((started = shadowOf(application).getNextStartedService()) != null) {
			if (started.getComponent().getClassName().equals(flow.getName())) {
				return started;
			}
		}
		throw new AssertionError(flow.getName() + " was not started");
	}

	private HubSyncTestSupport() {
	}
}
