/*
 * Drives the home screen under Robolectric, launched with the same MAIN/LAUNCHER intent Android
 * uses, on a fresh test database for each test. A first run must start the feature tour. The
 * tour's start button finishes the tour and sets a flag in the account settings preferences, so a
 * second launch starts nothing. The other tests set that flag first, store accounts and sessions
 * through the app's Factory persistence services and idle the main looper so the screen's loads
 * land. They then read the home screen's texts or follow the intents it starts to the
 * add-practicer, catalog and sessions screens.
 */
package com.aldebex.soldatro.fitboard.coach;

import static com.aldebex.soldatro.fitboard.coach.PracticerScreensSupport.parcelled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.aldebex.soldatro.core.technical.PreferencesHelper;
import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.technical.persist.TrainingSessionPersistenceService;
import com.aldebex.soldatro.fitboard.coach.technical.persist.UserAccountPersistenceService;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.Db4oTestDatabase;
import com.aldebex.soldatro.fitboard.core.bo.profiling.CoachDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.PracticerDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.GregorianCalendar;

import unnamed.ExtraKeys;
import unnamed.SyncPreferences;

/**
 * The home screen, started as Android starts the launcher, and the welcome tour a first run opens.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeViewActivityTest {

	private final Application application = RuntimeEnvironment.getApplication();

	@Before
	public void useThisTestsDatabaseFile() throws Exception {
		// Runs before any Factory service is touched, so accounts and sessions stored by one test
		// never show up on another test's home screen.
		Db4oTestDatabase.startOnNewFile();
	}

	private HomeViewActivity startHome() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(application, HomeViewActivity.class);
		// setup() takes the activity through create, start and resume, so the tour intent or the
		// loaded views are already there when it returns.
		return Robolectric.buildActivity(HomeViewActivity.class, launch).setup().get();
	}

	/**
	 * Writes the flag the finished tour leaves behind, so startHome opens the home screen itself
	 * and starts no tour. commit() is synchronous, so the flag is stored before the activity reads
	 * it.
	 */
	private void tourAlreadyPresented() {
		application.getSharedPreferences(SyncPreferences.fitboardAccountSettingsName, 0).edit()
				.putBoolean(PreferencesHelper.featurePresentedPreferenceName(application), true).commit();
	}

	private static String text(View parent, int id) {
		// Throws ClassCastException if the id is not a TextView, and NullPointerException if the
		// view lacks the id.
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the same account it was given, so it can be nested inside new UserAccountDTO(...)
	 * calls.
	 */
	private static UserAccountDTO account(UserAccountDTO account, String first, String last, String mail) {
		account.setFirstName(first);
		account.setLastName(last);
		account.setLoginIdentifierMailAddress(mail);
		return account;
	}

	private static TrainingSessionDTO session(UserAccountDTO practicer, int dayOffset, int hour, String location) {
		// Starts from now, so only the day and hour are controlled and seconds stay as they are.
		// For example, dayOffset 2 and hour 10 give 10:00 two days from today, and the screen's
		// HH:mm texts read "10:00".
		Calendar start = new GregorianCalendar();
		start.add(Calendar.DAY_OF_MONTH, dayOffset);
		start.set(Calendar.HOUR_OF_DAY, hour);
		start.set(Calendar.MINUTE, 0);
		TrainingSessionDTO session = new TrainingSessionDTO();
		session.setPracticer(practicer);
		session.setSessionStartDate(start.getTime());
		session.setLocation(location);
		return session;
	}

	/** Hugo (30 today) and Léa, with four sessions today and one in two days; returns today's by hour. */
	private Long[] storeTodaysSessions() {
		UserAccountPersistenceService accounts = Factory.getUserAccountPersistenceService(application);
		UserAccountDTO hugo = account(new UserAccountDTO(new PracticerDTO()), "Hugo", "Bernard", "hugo.bernard@example.org");
		Calendar birthday = new GregorianCalendar();
		// Exactly 30 years back from now, so the birthday falls on today's day and month and the
		// home screen lists this practicer under today's birthdays; the second practicer has no
		// birthday and stays off that line.
		birthday.add(Calendar.YEAR, -30);
		hugo.setBirthday(birthday.getTime());
		accounts.store(hugo);
		UserAccountDTO lea = account(new UserAccountDTO(new PracticerDTO()), "Léa", "Petit", "lea.petit@example.org");
		accounts.store(lea);
		TrainingSessionPersistenceService sessions = Factory.getTrainingSessionPersistenceService(application);
		// Saved first and not returned: a session two days ahead must not count among today's
		// sessions or pages.
		sessions.saveTrainingSession(session(hugo, 2, 10, "Parc"));
		// Array elements are evaluated left to right, so the saves happen in hour order and index
		// 0..3 hold the ids of the 09:00, 11:00, 14:00 and 18:00 sessions. The 11:00 session has a
		// null location, which the row is expected to show as a name alone.
		return new Long[] { sessions.saveTrainingSession(session(hugo, 0, 9, "Parc")), sessions.saveTrainingSession(session(lea, 0, 11, null)),
				sessions.saveTrainingSession(session(hugo, 0, 14, "Piscine")), sessions.saveTrainingSession(session(lea, 0, 18, "Stade")) };
	}

	@Test
	public void aFirstRunShowsTheTourAndThenTheHomeScreen() {
		HomeViewActivity home = startHome();
		// Without the tour flag, the home screen's first action is starting FeaturesActivity; the
		// test builds that activity itself from the captured intent.
		Intent tourIntent = shadowOf(home).getNextStartedActivity();
		assertEquals(FeaturesActivity.class.getName(), tourIntent.getComponent().getClassName());

		FeaturesActivity tour = Robolectric.buildActivity(FeaturesActivity.class, tourIntent).setup().get();
		ViewPager pager = (ViewPager) tour.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		((RadioButton) tour.findViewById(R.id.feature3Button)).setChecked(true);
		// Checking the third radio button moves the pager; idling the looper lets that change
		// settle before reading current item 2, the zero-based third page.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, pager.getCurrentItem());
		Button start = null;
		// Pager children are not reliably in page order, so the start button is looked up on the
		// child tagged Integer 0. If no child has that tag, start stays null and the next line
		// fails with NullPointerException.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (Integer.valueOf(0).equals(page.getTag())) {
				start = (Button) page.findViewById(R.id.callToActionButton);
			}
		}
		assertEquals(application.getString(R.string.feature3_callToAction_button_start_text), start.getText().toString());
		start.performClick();

		// After the click, the tour must finish and the flag must be true; the second launch then
		// proves that flag alone suppresses the tour.
		assertTrue(tour.isFinishing());
		assertTrue(application.getSharedPreferences(SyncPreferences.fitboardAccountSettingsName, 0)
				.getBoolean(PreferencesHelper.featurePresentedPreferenceName(application), false));
		HomeViewActivity secondRun = startHome();
		assertNull(shadowOf(secondRun).getNextStartedActivity());
		assertEquals(View.VISIBLE, secondRun.findViewById(R.id.account_identification_button).getVisibility());
	}

	@Test
	public void theHomeScreenListsTodaysSessionsByThreeAndTodaysBirthdays() {
		tourAlreadyPresented();
		UserAccountPersistenceService accounts = Factory.getUserAccountPersistenceService(application);
		UserAccountDTO coach = account(new UserAccountDTO(new CoachDTO()), "Claire", "Martin", "claire.martin@example.org");
		coach.setSex(UserAccountDTO.FEMALE_SEX);
		accounts.store(coach);
		storeTodaysSessions();

		HomeViewActivity home = startHome();
		// Idling lets the screen's session and birthday loads post their results before any text
		// is read.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Claire Martin", text(home.getWindow().getDecorView(), R.id.userName));
		assertEquals(10, ((android.widget.ImageView) home.findViewById(R.id.userSex)).getDrawable().getLevel());
		// The earliest session of today, at 09:00, is the one offered as ready to start, with the
		// practicer's full name.
		assertEquals("09:00", text(home.getWindow().getDecorView(), R.id.activityReadyToStartTime));
		assertEquals("Hugo Bernard", text(home.getWindow().getDecorView(), R.id.activityReadyToStartPracticerName));
		assertEquals("H. Bernard", text(home.getWindow().getDecorView(), R.id.todayBirthdayNames));
		GridView navigator = (GridView) home.findViewById(R.id.todayNextActivitiesNavigator);
		assertEquals(View.VISIBLE, navigator.getVisibility());
		// Four sessions today shown three per page give ceil(4/3) = 2 navigator pages; the session
		// two days ahead is left out of the count.
		assertEquals(2, navigator.getAdapter().getCount());
		assertEquals("09:00", text(home.findViewById(R.id.nextActivity1), R.id.activityEntryLine1Text));
		assertEquals("H. Bernard >> Parc", text(home.findViewById(R.id.nextActivity1), R.id.activityEntryLine2Text));
		assertEquals("L. Petit", text(home.findViewById(R.id.nextActivity2), R.id.activityEntryLine2Text));
		assertEquals("H. Bernard >> Piscine", text(home.findViewById(R.id.nextActivity3), R.id.activityEntryLine2Text));

		// Page two holds only the 18:00 session, so slot 1 shows it and slots 2 and 3 are emptied
		// to zero children rather than keeping page one's rows.
		navigator.getChildAt(1).performClick();
		assertEquals("18:00", text(home.findViewById(R.id.nextActivity1), R.id.activityEntryLine1Text));
		assertEquals(0, ((LinearLayout) home.findViewById(R.id.nextActivity2)).getChildCount());
		assertEquals(0, ((ViewGroup) home.findViewById(R.id.nextActivity3)).getChildCount());
	}

	@Test
	public void theMenuOpensTheAddPracticerScreenAndTheButtonTheCatalog() {
		tourAlreadyPresented();
		HomeViewActivity home = startHome();
		// Fetched after the screen started, so it is the same coach account the screen falls back
		// on and puts in the add-practicer intent.
		UserAccountDTO coach = PracticerScreensSupport.coach(application);

		assertTrue(shadowOf(home).clickMenuItem(R.id.main_menu_add_user));
		Intent addPracticer = shadowOf(home).getNextStartedActivity();
		assertEquals(AddPracticersActivity.class.getName(), addPracticer.getComponent().getClassName());
		assertEquals(coach, addPracticer.getSerializableExtra(ExtraKeys.coachUserAccountKey));
		// The add and catalog screens must accept the intents as started, without finishing during
		// setup.
		assertFalse(Robolectric.buildActivity(AddPracticersActivity.class, addPracticer).setup().get().isFinishing());

		home.findViewById(R.id.button_customers).performClick();
		Intent catalog = shadowOf(home).getNextStartedActivity();
		assertEquals(PracticersCatalogActivity.class.getName(), catalog.getComponent().getClassName());
		assertFalse(Robolectric.buildActivity(PracticersCatalogActivity.class, catalog).setup().get().isFinishing());
	}

	/** The tab that the sessions screen shows, opened with the intent that the home screen started. */
	private static String sessionShown(HomeViewActivity home) {
		// Passes the extras through a Parcel as between real screens. The sessions screen's
		// current tab tag is the chosen session's id as text.
		Intent intent = parcelled(shadowOf(home).getNextStartedActivity());
		return Robolectric.buildActivity(PracticerTrainingSessionsTabActivity.class, intent).setup().get()
				.getTabHost().getCurrentTabTag();
	}

	/**
	 * Runs with the RealTabsShadows classes for the tab activity, host, spec and tab activities,
	 * which sessionShown relies on to read the tab host's current tag.
	 */
	@Test
	@Config(shadows = { RealTabsShadows.RealTabActivity.class, RealTabsShadows.RealTabHost.class,
			RealTabsShadows.RealTabSpec.class, RealTabsShadows.TabActivities.class })
	public void theStartButtonAndASessionRowOpenTheSessionChosen() {
		tourAlreadyPresented();
		Long[] today = storeTodaysSessions();
		HomeViewActivity home = startHome();
		shadowOf(Looper.getMainLooper()).idle();

		// The start button opens the ready session, which is the 09:00 one and so today[0].
		home.findViewById(R.id.button_start_session).performClick();
		assertEquals(today[0].toString(), sessionShown(home));
		((ViewGroup) home.findViewById(R.id.nextActivity3)).getChildAt(0).performClick();
		// The third row of page one, the 14:00 session, must open today[2], not the ready session.
		assertEquals(today[2].toString(), sessionShown(home));
	}
}
