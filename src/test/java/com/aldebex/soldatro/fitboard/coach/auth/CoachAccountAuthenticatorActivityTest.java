/*
 * Robolectric tests of the coach's sign-in and registration screen against a HubStandIn whose data
 * lives in a temporary folder. The tests click through the dialogs that the screen shows, reaching
 * each one with ShadowDialog.getLatestDialog(). Because the hub calls complete asynchronously,
 * each test uses waitFor on the screen finishing or on an error message before it asserts. Results
 * are checked in HubStandIn's JSON state file, in Android's AccountManager and in the account
 * shared preferences. Before each test a new database file is opened and then the hub is started;
 * after each test the hub is cleared.
 */
package com.aldebex.soldatro.fitboard.coach.auth;

import static com.aldebex.soldatro.fitboard.coach.PracticerScreensSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.aldebex.soldatro.core.technical.auth.SoldaTroAccountManager;
import com.aldebex.soldatro.fitboard.coach.PracticerScreensSupport;
import com.aldebex.soldatro.fitboard.coach.R;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.Db4oTestDatabase;
import com.aldebex.soldatro.fitboard.coach.technical.process.sync.HubSyncTestSupport;
import com.aldebex.soldatro.fitboard.core.bo.profiling.CoachDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import hubstandin.HubStandIn;
import unnamed.AccountPreferences;

/**
 * The coach's sign-in screen against the hub stand-in, started on a free port of this machine
 * and reached through HubConfiguration's setting.
 */
@RunWith(RobolectricTestRunner.class)
public class CoachAccountAuthenticatorActivityTest {

	/**
	 * JUnit creates a new folder for each test and deletes it afterwards; the hub writes its state
	 * file in it, and hubState() reads that file back.
	 */
	@Rule
	public TemporaryFolder hubData = new TemporaryFolder();

	private final Application application = RuntimeEnvironment.getApplication();
	private HubStandIn hub;

	@Before
	public void startHub() throws Exception {
		Db4oTestDatabase.startOnNewFile();
		// The hub is started only after the new database file exists, and it is kept so that
		// stopHub can clear it.
		this.hub = HubSyncTestSupport.startHub(this.hubData.getRoot());
	}

	@After
	public void stopHub() {
		// Clears the hub started for this test so that no accounts or sessions carry over into the
		// next one.
		HubSyncTestSupport.clear(this.hub);
	}

	/** Starts the screen with the extras that the home screen's account button gives it. */
	private CoachAccountAuthenticatorActivity startScreen() {
		UserAccountDTO coach = PracticerScreensSupport.coach(this.application);
		Bundle data = new Bundle();
		// COACH_NAME carries the last name and COACH_SURNAME the first name, as the screen expects
		// them.
		data.putString("COACH_NAME", coach.getLastName());
		data.putString("COACH_SURNAME", coach.getFirstName());
		data.putString("COACH_GENDER", coach.getSex());
		data.putString("COACH_PASSWORD", coach.getAccountPassword());
		data.putLong("COACH_TECHNICALID", coach.getTechnicalIdentifier());
		// The login is the contact mail of the coach role, so the account from
		// PracticerScreensSupport must have a CoachDTO role.
		data.putString("COACH_LOGIN", ((CoachDTO) coach.getRole()).getContactMailAddress());
		Intent intent = new Intent(this.application, CoachAccountAuthenticatorActivity.class).putExtras(data);
		return Robolectric.buildActivity(CoachAccountAuthenticatorActivity.class, intent).setup().get();
	}

	private static void type(Dialog dialog, int field, String text) {
		((EditText) dialog.findViewById(field)).setText(text);
	}

	/**
	 * ProgressDialog is a subclass of AlertDialog, so a progress dialog shown while the hub
	 * answers must be excluded or it would count as the error message.
	 */
	private static boolean messageShown() {
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		return latest != null && !(latest instanceof ProgressDialog) && latest.isShowing();
	}

	private CoachAccountAuthenticatorActivity register(String mail, String password) throws InterruptedException {
		return register(startScreen(), mail, password);
	}

	/**
	 * Starts from the dialog the screen shows first and opens the create-account form from it. It
	 * fills in name "martin", surname "anne" and the given login and password, submits, and waits
	 * until the screen finishes after the hub's answer.
	 */
	private CoachAccountAuthenticatorActivity register(CoachAccountAuthenticatorActivity screen, String mail, String password)
			throws InterruptedException {
		ShadowDialog.getLatestDialog().findViewById(R.id.createAccountButton).performClick();
		Dialog form = ShadowDialog.getLatestDialog();
		type(form, R.id.coachNameEntry, "martin");
		type(form, R.id.coachSurnameEntry, "anne");
		type(form, R.id.coachLoginEntry, mail);
		type(form, R.id.coachPasswordEntry, password);
		form.findViewById(R.id.customDialogButton1).performClick();
		waitFor(screen::isFinishing);
		return screen;
	}

	private JsonNode hubState() throws Exception {
		// Parses the hub's state file into a Jackson tree; path() returns missing nodes instead of
		// null, so a missing account fails on the value and not with an exception.
		return new ObjectMapper().readTree(new File(this.hubData.getRoot(), HubStandIn.STATE_FILE));
	}

	@Test
	public void aCoachRegistersOnTheHubAndOnTheDevice() throws Exception {
		CoachAccountAuthenticatorActivity screen = register("anne.martin@example.org", "Secret123");

		assertTrue(screen.isFinishing());
		// The test expects the hub to give the account a referential ID of "acc-" followed by the
		// mail address.
		assertEquals("acc-anne.martin@example.org", hubState().path("accounts").path("anne.martin@example.org")
				.path("account").path("referentialId").asText());
		// The device account is named by the login mail and uses the SoldaTro account type; it is
		// taken as the first account of that type.
		assertEquals("anne.martin@example.org",
				AccountManager.get(this.application).getAccountsByType(SoldaTroAccountManager.ACCOUNT_TYPE)[0].name);
		// The default of false means this passes only if the screen itself wrote the authenticated
		// flag.
		assertTrue(this.application.getSharedPreferences(AccountPreferences.accountSettingsName, Context.MODE_PRIVATE)
				.getBoolean(AccountPreferences.IS_AUTHENTICATED_STATUS_PREFERENCE_NAME, false));
	}

	@Test
	public void theRegisteredCoachSignsInWithHisPasswordOnly() throws Exception {
		register("anne.martin@example.org", "Secret123");

		CoachAccountAuthenticatorActivity screen = startScreen();
		Dialog login = ShadowDialog.getLatestDialog();
		// A wrong password yields the "account not exists" message, and the screen stays open for
		// another try.
		type(login, R.id.coachPasswordEntry, "Wrong999");
		login.findViewById(R.id.customDialogButton1).performClick();
		waitFor(CoachAccountAuthenticatorActivityTest::messageShown);
		assertFalse(screen.isFinishing());
		assertEquals(this.application.getString(R.string.soldatro_account_not_exists),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// The same login dialog is used again after the error, so the retry needs no new screen.
		type(login, R.id.coachPasswordEntry, "Secret123");
		login.findViewById(R.id.customDialogButton1).performClick();
		waitFor(screen::isFinishing);
		assertTrue(screen.isFinishing());
		// After one registration and one sign-in, the hub's sessions node is expected to hold two
		// entries.
		assertEquals(2, hubState().path("sessions").size());
	}

	@Test
	public void anEmptyNameIsRefusedWithTheScreensMessage() throws Exception {
		// The name field is left empty on purpose; the other fields are valid, so the refusal can
		// only come from the name.
		startScreen();
		ShadowDialog.getLatestDialog().findViewById(R.id.createAccountButton).performClick();
		Dialog form = ShadowDialog.getLatestDialog();
		type(form, R.id.coachSurnameEntry, "anne");
		type(form, R.id.coachLoginEntry, "anne.martin@example.org");
		type(form, R.id.coachPasswordEntry, "Secret123");
		form.findViewById(R.id.customDialogButton1).performClick();

		// The refusal is shown as the error of the name field itself, with the screen's string
		// resource.
		assertEquals(this.application.getText(R.string.invalid_coach_lastname_exception_message).toString(),
				String.valueOf(((EditText) form.findViewById(R.id.coachNameEntry)).getError()));
		// No state file means that HubStandIn stored nothing, so the form was refused before any
		// call to the hub.
		assertFalse(new File(this.hubData.getRoot(), HubStandIn.STATE_FILE).exists());
	}

	@Test
	public void anAccountAddedThroughAndroidIsSignedInByTheScreenAndHandedBack() throws Exception {
		// A one-element array lets the anonymous callback hand the bundle back to the test method.
		final Bundle[] answer = new Bundle[1];
		AccountAuthenticatorResponse response = new AccountAuthenticatorResponse(new IAccountAuthenticatorResponse.Stub() {
			@Override
			public void onResult(Bundle value) {
				answer[0] = value;
			}

			@Override
			public void onRequestContinued() {
			}

			@Override
			public void onError(int errorCode, String errorMessage) {
				// An error stores an empty bundle, so the assertions fail on a missing name
				// instead of on a null bundle.
				answer[0] = new Bundle();
			}
		});
		// What Android asks of the authenticator when "add account" is chosen for type com.soldatro
		Bundle start = new CoachAccountAuthenticatorService.Authenticator(this.application).addAccount(response,
				SoldaTroAccountManager.ACCOUNT_TYPE, null, null, null);
		// The intent that the authenticator returns under KEY_INTENT opens the screen with the
		// response attached.
		Intent intent = start.getParcelable(AccountManager.KEY_INTENT);

		CoachAccountAuthenticatorActivity screen = register(
				Robolectric.buildActivity(CoachAccountAuthenticatorActivity.class, intent).setup().get(), "anne.martin@example.org",
				"Secret123");
		// The answer is read only after finish(), where the screen hands its result to the
		// response.
		screen.finish();

		assertEquals("anne.martin@example.org", answer[0].getString(AccountManager.KEY_ACCOUNT_NAME));
		assertEquals(SoldaTroAccountManager.ACCOUNT_TYPE, answer[0].getString(AccountManager.KEY_ACCOUNT_TYPE));
	}
}
