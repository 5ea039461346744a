/*
 * Drives the coach's profile screen through its two tabs under Robolectric, with shadows that run
 * the real tab host so that each tab's activity exists. Before each test, a coach with a full
 * profile is stored on a new database file. Each test opens the screen from the intent the home
 * screen's settings item starts and edits fields by sending an editor action. It then checks what
 * the service saved, what the fields show as errors, or what the screen hands back when left.
 * Saved names and specialty are expected with a capital first letter, so typing "durand" saves
 * "Durand".
 */
package com.aldebex.soldatro.fitboard.coach;

import static com.aldebex.soldatro.fitboard.coach.PracticerScreensSupport.parcelled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.business.CoachProfileService;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.Db4oTestDatabase;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.FemaleGenderDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.CoachDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import unnamed.ExtraKeys;

/**
 * The coach's profile and contact tabs, opened from the home screen's settings menu item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabsShadows.RealTabActivity.class, RealTabsShadows.RealTabHost.class,
		RealTabsShadows.RealTabSpec.class, RealTabsShadows.TabActivities.class })
public class CoachUpdateActivityTest {

	private final Application application = RuntimeEnvironment.getApplication();
	private CoachProfileService profiles;
	// Technical identifier of the stored coach, used both to write the profile in setup and to
	// read it back in the tests.
	private Long coachId;

	@Before
	public void storeTheCoach() throws Exception {
		// A new database file per test keeps one test's edits out of the next test's expected
		// values.
		Db4oTestDatabase.startOnNewFile();
		// The coach uses the screen by touch, as on a phone
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		this.profiles = Factory.getCoachProfileService(Factory.getUserAccountPersistenceService(this.application),
				this.application);
		// The cast selects the String overload of getCoachAccount; the tests later read the
		// account back through the overload taking this identifier.
		this.coachId = this.profiles.getCoachAccount((String) null).getTechnicalIdentifier();
		this.profiles.updateLastName("Martin", this.coachId);
		this.profiles.updateSurName("Anne", this.coachId);
		this.profiles.updateSpecialty("Pilates", this.coachId);
		this.profiles.updateCoachGender(new FemaleGenderDTO(), this.coachId);
		this.profiles.updateEmailAddress("anne.martin@example.org", this.coachId);
		this.profiles.updatePhoneNumber("0612345678", this.coachId);
	}

	/** Opens the screen with the intent that the home screen's settings item starts. */
	private CoachUpdateActivity openFromHome() {
		HomeViewActivity home = Robolectric.buildActivity(HomeViewActivity.class).setup().get();
		shadowOf(home).clickMenuItem(R.id.main_menu_settings);
		Intent intent = shadowOf(home).getNextStartedActivity();
		// The settings item may start other activities first, so intents are taken in order until
		// one targets the update screen. If none does, the loop ends on null and the assertion
		// below fails.
		while (intent != null && !CoachUpdateActivity.class.getName().equals(intent.getComponent().getClassName())) {
			intent = shadowOf(home).getNextStartedActivity();
		}
		assertNotNull(intent);
		// Building from the started intent keeps any extras the home screen put on it.
		return Robolectric.buildActivity(CoachUpdateActivity.class, intent).setup().get();
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	// The screens are expected to save a field only on the send editor action, so each edit is
	// followed by one, as a keyboard's send key would do.
	private static void send(android.app.Activity screen, int id, String text) {
		EditText field = (EditText) screen.findViewById(id);
		field.setText(text);
		field.onEditorAction(EditorInfo.IME_ACTION_SEND);
	}

	/** The list of a dialog built by the app's CustomAlertDialogBuilder. */
	private static ListView firstList(View view) {
		// Searches the view tree depth first and returns the first ListView found, or null when
		// there is none.
		if (view instanceof ListView)
			return (ListView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView list = firstList(((ViewGroup) view).getChildAt(i));
				if (list != null)
					return list;
			}
		return null;
	}

	@Test
	public void theCoachsProfileAndContactShowAndAreSaved() {
		CoachUpdateActivity screen = openFromHome();
		assertEquals("Anne Martin", text(screen, R.id.userName));
		// The sex is shown as an image whose drawable level depends on the stored gender, so the
		// level is compared rather than a text.
		assertEquals(11, ((ImageView) screen.findViewById(R.id.userSex)).getDrawable().getLevel());
		// Each tab is its own activity; getCurrentActivity gives the one the tab host shows, which
		// is the profile tab at first.
		android.app.Activity profile = screen.getCurrentActivity();
		assertEquals("Martin", text(profile, R.id.coachName));
		assertEquals("Anne", text(profile, R.id.coachSurName));
		assertEquals("Pilates", text(profile, R.id.coachSpecialty));
		assertEquals(this.application.getString(new FemaleGenderDTO().getResourceLabelId()),
				text(profile.findViewById(R.id.coach_gender_button), R.id.horizontal_status_text));

		send(profile, R.id.coachName, "durand");
		send(profile, R.id.coachSpecialty, "yoga");
		profile.findViewById(R.id.coach_gender_button).performClick();
		AlertDialog genders = ShadowAlertDialog.getLatestAlertDialog();
		// The gender dialog's list is found in its view tree. Clicking its first item is expected
		// to save the male sex.
		firstList(genders.getWindow().getDecorView()).performItemClick(null, 0, 0);

		// The contact activity is fetched only after the switch, since the current activity
		// changes with the tab.
		screen.getTabHost().setCurrentTab(1);
		android.app.Activity contact = screen.getCurrentActivity();
		assertEquals("anne.martin@example.org", text(contact, R.id.coachEmail));
		assertEquals("0612345678", text(contact, R.id.coachPhone));
		send(contact, R.id.coachEmail, "anne.durand@example.org");
		send(contact, R.id.coachPhone, "0698765432");

		// Reading back through the service, not the screen, shows that the edits reached storage.
		// The names and specialty are capitalized, the gender is switched, and the mail and phone
		// are kept as typed.
		UserAccountDTO saved = this.profiles.getCoachAccount(this.coachId);
		assertEquals("Durand", saved.getLastName());
		assertEquals("Yoga", ((CoachDTO) saved.getRole()).getSpecialty());
		assertEquals(UserAccountDTO.MALE_SEX, saved.getSex());
		assertEquals("anne.durand@example.org", ((CoachDTO) saved.getRole()).getContactMailAddress());
		assertEquals("0698765432", saved.getCurrentPhoneNumber());
	}

	/** Leaves the screen by its exit button while the tab is shown; returns the coach handed back. */
	private static UserAccountDTO leaveFrom(CoachUpdateActivity screen, Activity tab) {
		// The exit button is expected to finish the shown tab's activity rather than the tab
		// screen.
		screen.findViewById(R.id.exit_button).performClick();
		assertTrue(tab.isFinishing());
		// as Android's finish of a tab's activity hands it to the tab screen
		screen.finishFromChild(tab);
		// The coach handed back is the serializable extra under the coach account key of the
		// screen's result, read after the result goes through parcelled.
		return (UserAccountDTO) parcelled(shadowOf((Activity) screen).getResultIntent())
				.getSerializableExtra(ExtraKeys.coachUserAccountKey);
	}

	/** After saving the specialty "yoga", leaving the screen hands back the coach as a "Yoga" specialist. */
	@Test
	public void aSavedSpecialtyIsInTheAccountHandedBack() {
		CoachUpdateActivity screen = openFromHome();
		Activity profile = screen.getCurrentActivity();
		// The stored specialty differs from the one sent here, so the check fails if the screen
		// hands back the account read when it opened instead of the saved one.
		send(profile, R.id.coachSpecialty, "yoga");

		assertEquals("Yoga", ((CoachDTO) leaveFrom(screen, profile).getRole()).getSpecialty());
	}

	/** After saving a new phone number on the contact tab, leaving the screen hands back the coach with that number. */
	@Test
	public void aSavedPhoneNumberIsInTheAccountHandedBack() {
		CoachUpdateActivity screen = openFromHome();
		screen.getTabHost().setCurrentTab(1);
		Activity contact = screen.getCurrentActivity();
		// As with the specialty, the number handed back must be the one saved just before leaving,
		// not the one stored in setup.
		send(contact, R.id.coachPhone, "0698765432");

		assertEquals("0698765432", leaveFrom(screen, contact).getCurrentPhoneNumber());
	}

	@Test
	public void aBadMailOrPhoneIsRefusedWithTheScreensMessage() {
		CoachUpdateActivity screen = openFromHome();
		screen.getTabHost().setCurrentTab(1);
		android.app.Activity contact = screen.getCurrentActivity();
		// The mail has no domain and the phone holds letters and a dash, so each field should be
		// refused on its own.
		send(contact, R.id.coachEmail, "anne.martin@");
		send(contact, R.id.coachPhone, "06-abc");

		// Each field shows its own error message, taken from the app's string resources.
		assertEquals(this.application.getString(R.string.invalid_coach_emailaddress_exception_message),
				String.valueOf(((EditText) contact.findViewById(R.id.coachEmail)).getError()));
		assertEquals(this.application.getString(R.string.invalid_coach_phonenumber_exception_message),
				String.valueOf(((EditText) contact.findViewById(R.id.coachPhone)).getError()));
		// The stored mail and phone are still those from setup, so neither refused value was
		// saved.
		UserAccountDTO saved = this.profiles.getCoachAccount(this.coachId);
		assertEquals("anne.martin@example.org", ((CoachDTO) saved.getRole()).getContactMailAddress());
		assertEquals("0612345678", saved.getCurrentPhoneNumber());
	}

	/** Each tab is reached by a touch on its indicator, and its texts are readable. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void bothTabsAreReachedByATouchAndReadable() {
		// This test runs in native graphics mode, so the views are really drawn for the touch and
		// readability checks.
		CoachUpdateActivity screen = openFromHome();
		// The tabs are switched by touching their indicators, not through setCurrentTab as in the
		// other tests, so the indicators' touch handling is exercised.
		RealTabsShadows.touchTab(screen, 1);
		assertTrue(screen.getCurrentActivity() instanceof CoachUpdateContactActivity);
		// Readability is checked again after each switch because each tab shows different texts in
		// the same window.
		ReadableTexts.assertReadable(screen.getWindow().getDecorView());
		RealTabsShadows.touchTab(screen, 0);
		assertTrue(screen.getCurrentActivity() instanceof CoachUpdateProfileActivity);
		ReadableTexts.assertReadable(screen.getWindow().getDecorView());
	}
}
