/*
 * Follows the health status screen as the planning form of a new session opens it: the health
 * button starts it for a result, and the test builds it from the parcelled intent. The screen
 * fills its problem list in the background, so each step runs the main looper through waitFor
 * until the adapter shows the expected count. Problems are added, deleted or renamed through list
 * rows and dialogs, whose first custom button confirms. The app's session services then show the
 * effect: an added problem is stored with today's saved session, deleting a problem told earlier
 * resolves it in the earlier session, and a rename sent then cancelled changes nothing.
 */
package com.aldebex.soldatro.fitboard.coach;

import static com.aldebex.soldatro.fitboard.coach.PracticerScreensSupport.coach;
import static com.aldebex.soldatro.fitboard.coach.PracticerScreensSupport.parcelled;
import static com.aldebex.soldatro.fitboard.coach.PracticerScreensSupport.storePracticer;
import static com.aldebex.soldatro.fitboard.coach.PracticerScreensSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.Db4oTestDatabase;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.health.HealthProblemDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ExtraKeys;

/**
 * The health status screen, opened from the session planning screen's health button.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticerHealthStatusActivityTest {

	private final Application application = RuntimeEnvironment.getApplication();

	@Before
	public void useThisTestsDatabaseFile() throws Exception {
		Db4oTestDatabase.startOnNewFile();
	}

	/** The planning form of a new session for the practicer, as his sessions screen opens it. */
	private TrainingSessionUpdateActivity planning(UserAccountDTO practicer) {
		Intent planning = new Intent(this.application, TrainingSessionUpdateActivity.class);
		planning.putExtra(UserAccountDTO.class.getName(), practicer);
		planning.putExtra(ExtraKeys.coachUserAccountKey, coach(this.application));
		// No session is passed, only the practicer and coach, so the form plans a new session
		// dated today, which the later getAllSessionsByDate(new Date()) relies on.
		return Robolectric.buildActivity(TrainingSessionUpdateActivity.class, planning).setup().get();
	}

	@Test
	public void aHealthProblemAddedIsShownAndStoredWithTheSession() throws Exception {
		TrainingSessionUpdateActivity session = planning(storePracticer(this.application, 41L, "Hugo", "Bernard", "hugo.bernard@example.org"));

		session.findViewById(R.id.health_status_button).performClick();
		// The started intent and its request code are kept, so receiveResult can later hand the
		// screen's result back to the same request.
		ShadowActivity.IntentForResult opened = shadowOf(session).getNextStartedActivityForResult();
		assertEquals(PracticerHealthStatusActivity.class.getName(), opened.intent.getComponent().getClassName());
		// Through a Parcel, as between real screens, the practicer arrives as a deserialized copy
		// rather than the test's own object.
		PracticerHealthStatusActivity screen = Robolectric.buildActivity(PracticerHealthStatusActivity.class, parcelled(opened.intent))
				.setup().get();
		ListView problems = (ListView) screen.findViewById(R.id.problemsList);
		// The adapter stays null until the background load posts. waitFor gives up silently after
		// about 10 seconds, so a load that never arrives surfaces as a failing assertion further
		// on.
		waitFor(() -> problems.getAdapter() != null && problems.getAdapter().getCount() == 0);

		screen.findViewById(R.id.add_button).performClick();
		Dialog form = ShadowDialog.getLatestDialog();
		((EditText) form.findViewById(R.id.describeEntry)).setText("Knee pain");
		// The first custom button confirms the form; the new row appears only after the list
		// reloads, hence the wait.
		form.findViewById(R.id.customDialogButton1).performClick();
		waitFor(() -> problems.getAdapter().getCount() == 1);
		assertEquals("Knee pain", ((HealthProblemDTO) problems.getAdapter().getItem(0)).getDescribe());

		screen.findViewById(R.id.save_button).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// The result intent is parcelled as well, so the planning form receives the problems as
		// Android would deliver them.
		shadowOf(session).receiveResult(opened.intent, shadowOf(screen).getResultCode(), parcelled(shadowOf(screen).getResultIntent()));
		session.findViewById(R.id.button_save_session).performClick();

		// Exactly one session is stored today, holding the one problem, so the problem was carried
		// by the saved session and not stored as a separate session.
		TrainingSessionDTO[] today = Factory.getTrainingSessionsService(this.application).getAllSessionsByDate(new Date());
		assertEquals(1, today.length);
		assertEquals(1, today[0].getPracticerNotifiedHealthProblems().size());
		assertEquals("Knee pain", today[0].getPracticerNotifiedHealthProblems().get(0).getDescribe());
	}

	@Test
	public void aProblemToldInAnEarlierSessionIsResolvedInThatSession() throws Exception {
		UserAccountDTO practicer = storePracticer(this.application, 41L, "Hugo", "Bernard", "hugo.bernard@example.org");
		// 24 * 3600 * 1000L is 86,400,000 ms, one day before now, so this is an earlier session of
		// the same practicer.
		Date yesterday = new Date(System.currentTimeMillis() - 24 * 3600 * 1000L);
		TrainingSessionDTO earlier = new TrainingSessionDTO();
		earlier.setPracticer(practicer);
		earlier.setSessionStartDate(yesterday);
		HealthProblemDTO knee = new HealthProblemDTO(yesterday);
		knee.setDescribe("Knee pain");
		List<HealthProblemDTO> told = new ArrayList<HealthProblemDTO>();
		told.add(knee);
		earlier.setPracticerNotifiedHealthProblems(told);
		// The id returned by the save is kept to read the earlier session back after the deletion.
		Long earlierId = Factory.getTrainingSessionPersistenceService(this.application).saveTrainingSession(earlier);
		TrainingSessionUpdateActivity session = planning(practicer);
		session.findViewById(R.id.health_status_button).performClick();
		PracticerHealthStatusActivity screen = Robolectric.buildActivity(PracticerHealthStatusActivity.class,
				parcelled(shadowOf(session).getNextStartedActivityForResult().intent)).setup().get();
		ListView problems = (ListView) screen.findViewById(R.id.problemsList);
		// A problem from an earlier session, still unresolved, is listed on the new session's
		// screen, so the count is 1 before anything is added.
		waitFor(() -> problems.getAdapter() != null && problems.getAdapter().getCount() == 1);

		// getView with a null convertView builds a fresh row whose delete button opens a
		// confirmation dialog; its first custom button confirms.
		problems.getAdapter().getView(0, null, problems).findViewById(R.id.problemDelete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.customDialogButton1).performClick();
		waitFor(() -> problems.getAdapter().getCount() == 0);

		// The deletion is written back to the earlier session as a resolved value on its problem,
		// which is no longer null.
		assertNotNull(Factory.getTrainingSessionsService(this.application).getTrainingSessionByID(earlierId)
				.getPracticerNotifiedHealthProblems().get(0).getResolved());
	}

	/** Renaming a problem and pressing send, then cancelling its update dialog, leaves the problem's name as it was. */
	@Test
	public void aRenameSentThenCancelledKeepsTheProblemsName() throws Exception {
		TrainingSessionUpdateActivity session = planning(storePracticer(this.application, 41L, "Hugo", "Bernard", "hugo.bernard@example.org"));
		session.findViewById(R.id.health_status_button).performClick();
		PracticerHealthStatusActivity screen = Robolectric.buildActivity(PracticerHealthStatusActivity.class,
				parcelled(shadowOf(session).getNextStartedActivityForResult().intent)).setup().get();
		ListView problems = (ListView) screen.findViewById(R.id.problemsList);
		waitFor(() -> problems.getAdapter() != null && problems.getAdapter().getCount() == 0);
		screen.findViewById(R.id.add_button).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.describeEntry)).setText("Knee pain");
		ShadowDialog.getLatestDialog().findViewById(R.id.customDialogButton1).performClick();
		waitFor(() -> problems.getAdapter().getCount() == 1);

		problems.getAdapter().getView(0, null, problems).findViewById(R.id.problemEdit).performClick();
		Dialog update = ShadowDialog.getLatestDialog();
		EditText describe = (EditText) update.findViewById(R.id.describeEntry);
		describe.setText("Ankle pain");
		// Pressing send on the keyboard and then cancelling the dialog must not commit the new
		// text; the name stays as it was.
		describe.onEditorAction(EditorInfo.IME_ACTION_SEND);
		update.cancel();
		assertEquals("Knee pain", ((HealthProblemDTO) problems.getAdapter().getItem(0)).getDescribe());

		problems.getAdapter().getView(0, null, problems).findViewById(R.id.problemEdit).performClick();
		update = ShadowDialog.getLatestDialog();
		((EditText) update.findViewById(R.id.describeEntry)).setText("Ankle pain");
		// Confirming the update dialog does rename the problem. The list reloads in the
		// background, so the test waits for the new name.
		update.findViewById(R.id.customDialogButton1).performClick();
		waitFor(() -> "Ankle pain".equals(((HealthProblemDTO) problems.getAdapter().getItem(0)).getDescribe()));
		assertEquals("Ankle pain", ((HealthProblemDTO) problems.getAdapter().getItem(0)).getDescribe());
	}
}
