/*
 * Each test starts from fresh local stores, a log file, and a hub started from a data folder
 * holding a contracts.json with one contract. setUp also sets the message broker URL property,
 * which tearDown clears again. Syncs are started through HubSyncTestSupport.startSync with a
 * service class, an authority and a device account. The first test expects a notification for an
 * account without a referential id. The second posts a weight measure to the hub's REST API while
 * the weights sync runs, and checks the practicer's stored weights once the sync result counts one
 * update.
 */
package com.aldebex.soldatro.fitboard.coach.sync;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.content.SyncStatusObserver;

import com.aldebex.soldatro.core.technical.hub.HubConfiguration;
import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.technical.process.sync.HubSyncTestSupport;
import com.aldebex.soldatro.fitboard.core.bo.profiling.PracticerDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

import hubstandin.HubStandIn;

/**
 * The account and weights syncs of the coach's device account, started as Android's SyncManager
 * starts them (the hub sync: {@link HubSyncTestSupport#performSync}, in the flows' tests), with the
 * hub stand-in and the message broker running (RabbitMQ on 127.0.0.1:5672).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SyncAdaptersTest.SyncSettingsObservers.class)
public class SyncAdaptersTest {

	/** Robolectric's content resolver has no sync-settings observers: registering one keeps nothing here. */
	@Implements(ContentResolver.class)
	public static class SyncSettingsObservers extends ShadowContentResolver {
		/**
		 * Returns a fresh handle on each call without keeping the callback, so sync code that
		 * registers a status listener gets a non-null result and is never called back.
		 */
		@Implementation
		protected static Object addStatusChangeListener(int mask, SyncStatusObserver callback) {
			return new Object();
		}
	}

	/**
	 * JUnit creates the folder before each test and deletes it afterwards, so the log and the
	 * hub's data never carry over.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Application application = RuntimeEnvironment.getApplication();
	private HubStandIn hub;

	@Before
	public void setUp() throws Exception {
		HubSyncTestSupport.freshLocalStores();
		HubSyncTestSupport.logFile(this.folder.getRoot());
		File data = this.folder.newFolder("hub");
		// The file holds a JSON array with the single contract from
		// HubSyncTestSupport.CONTRACT_JSON, written as UTF-8.
		Files.write(new File(data, "contracts.json").toPath(), ("[" + HubSyncTestSupport.CONTRACT_JSON + "]").getBytes(StandardCharsets.UTF_8));
		this.hub = HubSyncTestSupport.startHub(data);
		System.setProperty(HubConfiguration.MESSAGE_BROKER_URL_KEY, "amqp://127.0.0.1:5672");
	}

	@After
	public void tearDown() {
		HubSyncTestSupport.clear(this.hub);
		// Clearing the property keeps the broker URL from leaking into later tests in the same
		// JVM.
		System.clearProperty(HubConfiguration.MESSAGE_BROKER_URL_KEY);
	}

	@Test
	public void theAccountSyncTellsTheCoachThatTheHubHasNoIdForHisAccount() throws Exception {
		Account account = new Account("anne@example.org", "com.soldatro");
		// Unlike in the second test, no REFERENTIAL_ID_ACCOUNT user data is set on this account.
		AccountManager.get(this.application).addAccountExplicitly(account, "secret", null);

		HubSyncTestSupport.startSync(this.application, SoldaTroAccountSynchronizationService.class, "com.aldebex.soldatro.fitboard.coach.practicers", account);

		NotificationManager notifications = (NotificationManager) this.application.getSystemService(Context.NOTIFICATION_SERVICE);
		// The account sync reports under notification id 101, and its text is read from the
		// EXTRA_TEXT extra.
		assertEquals("This account does not exist.", shadowOf(notifications).getNotification(101).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	/** A weight measure that the hub publishes for a practicer the coach follows refreshes his local weights. */
	@Test
	public void aWeightTheHubPublishesForAFollowedPracticerRefreshesHisLocalWeights() throws Exception {
		HubSyncTestSupport.storeCoach(this.application);
		UserAccountDTO leo = new UserAccountDTO(new PracticerDTO());
		leo.setLoginIdentifierMailAddress("leo@example.org");
		leo.setReferentialUserAccountID("acc-leo@example.org");
		Factory.getUserAccountPersistenceService(this.application).store(leo);
		Account account = new Account("anne@example.org", "com.soldatro");
		AccountManager.get(this.application).addAccountExplicitly(account, "secret", null);
		AccountManager.get(this.application).setUserData(account, "REFERENTIAL_ID_ACCOUNT", HubSyncTestSupport.COACH_ACCOUNT);
		// Captured once, the same millisecond value goes into the posted measure and is the key
		// looked up in the weight history.
		long measuredAt = System.currentTimeMillis();

		SyncResult result = HubSyncTestSupport.startSync(this.application, PracticersWeightsSynchronizationService.class, "com.aldebex.soldatro.fitboard.coach.weight", account);
		// syncAdapter is a static field, hence get(null) below; it is read only to cancel the sync
		// once the test is done.
		Field adapter = PracticersWeightsSynchronizationService.class.getDeclaredField("syncAdapter");
		adapter.setAccessible(true);
		// The finally block cancels the adapter even when the post or the wait fails, so the
		// weights sync does not keep running into the next test.
		try {
			HubConfiguration hubConfiguration = new HubConfiguration(this.application);
			hubConfiguration.getTemplate().postForObject(hubConfiguration.getHubRestURL() + "/services/monitoring/actions/add_weight_measure/invoke",
					"{\"practicerAccountId\":\"acc-leo@example.org\",\"weightMeasure\":{\"type\":\"WeightMeasure\",\"weightValue\":82.5,"
							+ "\"unit\":\"WEIGHT_KILOGRAM\",\"measureDate\":" + measuredAt + "}}", String.class);
			// result.stats is polled after startSync has returned, so the running sync is expected
			// to count the hub's published measure there.
			HubSyncTestSupport.await(() -> result.stats.numUpdates == 1);
		} finally {
			((PracticersWeightsSyncAdapter) adapter.get(null)).onSyncCanceled();
		}

		UserAccountDTO stored = Factory.getUserAccountPersistenceService(this.application).findPracticer("leo@example.org");
		assertEquals(82.5, stored.getCurrentWeight(), 0);
		assertEquals(Double.valueOf(82.5), stored.getWeightHistory().get(new Date(measuredAt)));
		assertEquals(1, result.stats.numEntries);
	}
}
