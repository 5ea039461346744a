/*
 * Tests the session screen as the practicer's sessions tab screen opens it, with the
 * RealTabsShadows shadows in place so the tab's activity is really started. Each test begins from
 * fresh local stores holding one planned session of a stored practicer, coached by the support
 * coach. The helpers drive the screens as a user would: pick goes through the exercises catalog,
 * open starts an exercise editor from the gallery, define fills its number dialogs, and save or
 * giveResult hands the editor's result back to the session screen. The tests then read the stored
 * session, or its debriefing, back through the Factory services.
 */
package com.aldebex.soldatro.fitboard.coach;

import static com.aldebex.soldatro.fitboard.coach.PracticerScreensSupport.parcelled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.Spinner;
import android.widget.TextView;

import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.technical.process.sync.HubSyncTestSupport;
import com.aldebex.soldatro.fitboard.coach.widget.NumberPicker;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.ExerciseMaxPowerMeasureDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.ExerciseDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.ExerciseWithDurationDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.ExerciseWithSerieDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.ExerciseWithStretchingDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.HeartRateDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.status.TrainingSessionFinalizedStatus;
import com.aldebex.soldatro.fitboard.core.bo.training.status.TrainingSessionInProgressStatus;
import com.aldebex.soldatro.fitboard.core.bo.training.status.TrainingSessionPlannedStatus;
import com.soldatro.core.domain.model.monitoring.measure.TrainingSessionDebriefing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ExtraKeys;

/**
 * A planned session as the practicer's sessions screen opens it, with its exercises.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabsShadows.RealTabActivity.class, RealTabsShadows.RealTabHost.class,
		RealTabsShadows.RealTabSpec.class, RealTabsShadows.TabActivities.class })
public class TrainingSessionActivityTest {

	private final Application application = RuntimeEnvironment.getApplication();
	private UserAccountDTO coach;
	private TrainingSessionDTO session;

	@Before
	public void planASession() throws Exception {
		// Clears what earlier tests stored, so the session saved below is the only one and every
		// test starts from the same state.
		HubSyncTestSupport.freshLocalStores();
		coach = PracticerScreensSupport.coach(application);
		session = new TrainingSessionDTO();
		session.setPracticer(PracticerScreensSupport.storePracticer(application, 41L, "Hugo", "Bernard", "hugo.bernard@example.org"));
		session.setCoachedBy(coach);
		session.setSessionStartDate(new Date());
		// Saving the session as planned is what lets the screen edit it and send it; the tests
		// that follow depend on this.
		session.setCurrentState(new TrainingSessionPlannedStatus());
		Factory.getTrainingSessionPersistenceService(application).saveTrainingSession(session);
	}

	/** The session's screen in its tab, as the home screen opens the practicer's sessions on it. */
	private TrainingSessionActivity startSessionScreen() {
		Intent intent = new Intent(application, PracticerTrainingSessionsTabActivity.class);
		intent.putExtra(UserAccountDTO.class.getName(), session.getPracticer());
		intent.putExtra(TrainingSessionDTO.class.getName(), session);
		intent.putExtra(ExtraKeys.coachUserAccountKey, coach);
		// setup() creates, starts and resumes the tab screen, and TabActivities starts the tab's
		// activity on the way. getCurrentActivity then returns the activity of the tab shown last;
		// the cast fails if the first tab shown is not the session screen.
		return (TrainingSessionActivity) Robolectric.buildActivity(PracticerTrainingSessionsTabActivity.class, parcelled(intent))
				.setup().get().getCurrentActivity();
	}

	private static <T extends Activity> T startRequested(Class<T> type, IntentForResult request) {
		// Checks that the request went to the expected screen before building it, so a wrong
		// screen fails here rather than later on a cast or a missing view.
		assertEquals(type.getName(), request.intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, parcelled(request.intent)).setup().get();
	}

	private static void giveResult(Activity caller, IntentForResult request, Activity callee) {
		// The callee must have called finish(), as Android requires before it delivers a result to
		// the caller.
		assertTrue(callee.isFinishing());
		// Delivers the callee's result code and intent to the caller's onActivityResult, with the
		// request intent matching the one the caller started.
		shadowOf(caller).receiveResult(request.intent, shadowOf(callee).getResultCode(), parcelled(shadowOf(callee).getResultIntent()));
	}

	/** Lays the shown dialog out (its spinners take their first item then), and clicks its first button. */
	private static void confirm(Dialog dialog) {
		shadowOf(Looper.getMainLooper()).idle();
		dialog.findViewById(R.id.customDialogButton1).performClick();
	}

	// Walks the tree depth-first and does not look inside a NumberPicker, so pickers come in
	// layout order and none is counted twice.
	private static List<NumberPicker> numberPickers(View view, List<NumberPicker> found) {
		if (view instanceof NumberPicker) {
			found.add((NumberPicker) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				numberPickers(((ViewGroup) view).getChildAt(i), found);
			}
		}
		return found;
	}

	/** Clicks a value button of an exercise screen and defines the numbers in the dialog it opens. */
	private static void define(Activity screen, int button, int... numbers) {
		// The button opens either an AlertDialog or a custom dialog, and the latest dialog is
		// taken to be that one.
		screen.findViewById(button).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		List<NumberPicker> pickers = numberPickers(dialog.getWindow().getDecorView(), new ArrayList<NumberPicker>());
		// numbers[i] goes to the i-th picker in layout order. Pickers beyond the given numbers
		// keep their values, and more numbers than pickers throws IndexOutOfBoundsException.
		for (int i = 0; i < numbers.length; i++) {
			pickers.get(i).setCurrent(numbers[i]);
		}
		if (dialog instanceof AlertDialog) {
			((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
			// an AlertDialog's button calls its listener through the main looper
			shadowOf(Looper.getMainLooper()).idle();
		} else {
			confirm(dialog);
		}
	}

	/** Picks an exercise that the coach adds to the catalog from its menu, in a new category or not. */
	private void pick(TrainingSessionActivity screen, String category, String label, int typePosition) {
		screen.findViewById(R.id.training_add_exercise).performClick();
		// Takes the catalog request off the queue, so the next request read from the screen
		// belongs to the next action.
		IntentForResult catalogRequest = shadowOf(screen).getNextStartedActivityForResult();
		ExercisesCatalogActivity catalog = startRequested(ExercisesCatalogActivity.class, catalogRequest);
		// With a null category the exercise goes to a category that already exists; the first pick
		// of a test creates it.
		if (category != null) {
			shadowOf(catalog).clickMenuItem(R.id.exercices_menu_add_category);
			((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.categoryEntry)).setText(category);
			confirm(ShadowDialog.getLatestDialog());
		}
		shadowOf(catalog).clickMenuItem(R.id.exercices_menu_add_exercice);
		Dialog form = ShadowDialog.getLatestDialog();
		((EditText) form.findViewById(R.id.exerciceEntry)).setText(label);
		((Spinner) form.findViewById(R.id.typeSpinner)).setSelection(typePosition);
		confirm(form);
		// Accepting closes the catalog with the new exercise as its result, which giveResult then
		// hands to the session screen, where it is added at the end of the gallery.
		catalog.findViewById(R.id.button_accept).performClick();
		giveResult(screen, catalogRequest, catalog);
	}

	/** Opens the exercise shown at this place of the session's gallery on its own screen. */
	private <T extends Activity> T open(TrainingSessionActivity screen, int position, Class<T> type) throws InterruptedException {
		Gallery gallery = (Gallery) screen.findViewById(R.id.training_exercises_gallery);
		// the session of a hub-linked coach is sent in the background, and the screen shows it again
		PracticerScreensSupport.waitFor(() -> {
			// Repeated until the selection holds, because a background refresh of the screen can
			// reset the gallery's selection.
			gallery.setSelection(position);
			shadowOf(Looper.getMainLooper()).idle();
			return gallery.getSelectedItemPosition() == position;
		});
		gallery.getSelectedView().findViewById(R.id.exerciseModifyButton).performClick();
		// Peeks rather than takes the request, leaving it queued so save, or the deletion step,
		// can take it and deliver the editor's result against it.
		return startRequested(type, shadowOf(screen).peekNextStartedActivityForResult());
	}

	private void save(TrainingSessionActivity screen, Activity editor) {
		editor.findViewById(R.id.button_save_exercise).performClick();
		// Takes the request that open only peeked, so each open must be followed by exactly one
		// save or one other take.
		giveResult(screen, shadowOf(screen).getNextStartedActivityForResult(), editor);
	}

	@Test
	public void exercisesPickedFromTheCatalogAndEditedAreKeptInTheSession() throws Exception {
		TrainingSessionActivity screen = startSessionScreen();

		// The first pick creates the category "Jambes"; the later picks of this test reuse one, so
		// each new exercise lands at the next gallery position: 0, 1 and 2.
		pick(screen, "Jambes", "Squat", 0);
		ExerciseSerieUpdateActivity serie = open(screen, 0, ExerciseSerieUpdateActivity.class);
		define(serie, R.id.exerciseSerieUpdate_repeatsQuantityToExecute, 12);
		define(serie, R.id.exerciseSerieUpdate_loadWeightToApply, 40);
		save(screen, serie);
		pick(screen, null, "Tapis de course", 1);
		ExerciseDurationUpdateActivity duration = open(screen, 1, ExerciseDurationUpdateActivity.class);
		// The duration dialog's first two pickers get 12 and 5, and the stored speed is expected
		// to be 12.5.
		define(duration, R.id.exerciseDurationUpdate_speedToExecute, 12, 5);
		save(screen, duration);
		pick(screen, null, "Ischio-jambiers", 2);
		ExerciseStretchingUpdateActivity stretching = open(screen, 2, ExerciseStretchingUpdateActivity.class);
		define(stretching, R.id.exerciseDurationUpdate_durationToExecute, 3);
		save(screen, stretching);

		List<ExerciseDTO> kept = Factory.getTrainingSessionsService(application)
				.getTrainingSessionByID(session.getTechnicalIdentifier()).getExercises();
		// All three edited exercises are stored, in the order they were picked.
		assertEquals(3, kept.size());
		ExerciseWithSerieDTO squat = (ExerciseWithSerieDTO) kept.get(0);
		assertEquals("Squat", squat.getLabel());
		assertEquals(Integer.valueOf(12), squat.getToExecuteRepeatsQuantity());
		assertEquals(40.0, squat.getWeightToApply().getWeightValue(), 0);
		ExerciseWithDurationDTO run = (ExerciseWithDurationDTO) kept.get(1);
		assertEquals(12.5, run.getSpeedToMaintain().getSpeedValue(), 0.001);
		ExerciseWithStretchingDTO stretch = (ExerciseWithStretchingDTO) kept.get(2);
		assertEquals(3.0, stretch.getPlannedDurationInMinutes(), 0);

		ExerciseStretchingUpdateActivity removed = open(screen, 2, ExerciseStretchingUpdateActivity.class);
		// The neutral button of the dialog that delete opens removes the exercise; idling lets its
		// listener run and finish the editor.
		removed.findViewById(R.id.button_delete_exercise).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Takes the request that open peeked for this editor, and delivers the deletion to the
		// screen, which leaves two exercises stored.
		giveResult(screen, shadowOf(screen).getNextStartedActivityForResult(), removed);
		assertEquals(2, Factory.getTrainingSessionsService(application)
				.getTrainingSessionByID(session.getTechnicalIdentifier()).getExercises().size());
	}

	/** A squat of a day without a power of the practicer shows his best earlier one, 55. */
	@Test
	public void theSerieScreenShowsThePracticersBestEarlierPower() throws Exception {
		withASquat(session, coach);
		// Seven days in milliseconds: 7 * 24 * 3600 = 604800, times 1000L gives 604,800,000. The
		// last factor is long, so the product stays within range.
		Date weekBefore = new Date(session.getSessionStartDate().getTime() - 7 * 24 * 3600 * 1000L);
		// Records a best power of 55 for the squat a week before the session and stores the
		// returned history on the practicer.
		session.getPracticer().setBestExercisesSupportedPowers(Factory.getUserAccountPersistenceService(application)
				.updatePracticerExerciseMaxPowerMeasureHistory(session.getExercises().get(0), weekBefore, 55,
						session.getPracticer().getLoginIdentifierMailAddress()));
		// The session, with its practicer, is stored again so the screen reads the power history.
		Factory.getTrainingSessionPersistenceService(application).updateTrainingSession(session);

		ExerciseSerieUpdateActivity serie = open(startSessionScreen(), 0, ExerciseSerieUpdateActivity.class);

		// The expected text is the value, then a space, then the unit string that a new measure
		// names.
		assertEquals("55 " + application.getString(new ExerciseMaxPowerMeasureDTO().getUnitKeyName()),
				((Button) serie.findViewById(R.id.exerciseSerieUpdate_practicerMaxPower)).getText().toString());
	}

	/** A run's "Heart rate" preview, reused for a squat with a 45 s rest, shows only the rest delay in column 4. */
	@Test
	public void aRecycledHeartRatePreviewShowsTheNextSeriesRestDelayWithoutTheHeartRateLabel() throws Exception {
		ExerciseWithDurationDTO run = new ExerciseWithDurationDTO();
		run.setLabel("Tapis de course");
		run.setMaxHeartRateLevelToMaintain(new HeartRateDTO(150));
		withASquat(session, coach);
		// A 45.0 s rest after the squat is expected to show as "45.0 s" in column 4 of its
		// preview.
		session.getExercises().get(0).setAfterExecutePracticerRestDelayInSeconds(45.0);
		// The run goes first, so its preview is position 0 and the squat's is position 1.
		session.getExercises().add(0, run);
		Factory.getTrainingSessionPersistenceService(application).updateTrainingSession(session);
		Gallery gallery = (Gallery) startSessionScreen().findViewById(R.id.training_exercises_gallery);

		View runPreview = gallery.getAdapter().getView(0, null, gallery);
		assertEquals("Heart rate", ((TextView) runPreview.findViewById(R.id.exerciseColumn4_label)).getText().toString());
		// Passing the run's view as the reused view makes the adapter fill it for the squat, so
		// any label it leaves in place would stay visible.
		View squatPreview = gallery.getAdapter().getView(1, runPreview, gallery);

		// The squat's preview must clear the run's "Heart rate" label, not just keep it.
		assertEquals("", ((TextView) squatPreview.findViewById(R.id.exerciseColumn4_label)).getText().toString());
		assertEquals("45.0 s", ((TextView) squatPreview.findViewById(R.id.exerciseColumn4_value)).getText().toString());
	}

	/** Sends the session to its performance from the session's screen, as the send button does. */
	private static Long send(TrainingSessionActivity screen) throws InterruptedException {
		screen.findViewById(R.id.training_send_session).performClick();
		// The send button starts the preparation screen for a result, which is taken here so it
		// can be answered below.
		IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
		PrepareWorkoutToPerformRemotelyActivity preparation = startRequested(PrepareWorkoutToPerformRemotelyActivity.class, request);
		// Waits until the preparation screen finishes on its own before its result is read.
		PracticerScreensSupport.waitFor(preparation::isFinishing);
		giveResult(screen, request, preparation);
		// The debriefing's local id comes back in the result; -1 stands for a missing extra.
		return shadowOf(preparation).getResultIntent().getLongExtra(ExtraKeys.trainingSessionDebriefingTechnicalIdKey, -1);
	}

	/** A session of one exercise, for a coach linked to his hub account. */
	private void withASquat(TrainingSessionDTO session, UserAccountDTO coach) {
		// The hub account id is what marks the coach as linked to his hub account; the coach is
		// stored again with it.
		coach.setReferentialUserAccountID("acc-coach");
		Factory.getUserAccountPersistenceService(application).updateCoach(coach);
		ExerciseWithSerieDTO squat = new ExerciseWithSerieDTO();
		squat.setLabel("Squat");
		squat.setMuscleGroupName("Jambes");
		squat.setToExecuteSeriesQuantity(3);
		squat.setToExecuteRepeatsQuantity(10);
		List<ExerciseDTO> exercises = new ArrayList<ExerciseDTO>();
		exercises.add(squat);
		// Only the session object is changed here, so each caller must store it with
		// updateTrainingSession before opening the screen.
		session.setExercises(exercises);
	}

	@Test
	public void aSessionEditedThenStartedAndFinalizedMovesThroughItsStatusesAndProposesTheNext() throws Exception {
		withASquat(session, coach);
		Factory.getTrainingSessionPersistenceService(application).updateTrainingSession(session);
		TrainingSessionActivity screen = startSessionScreen();
		// The squat already fills position 0, so the stretching picked here is at position 1.
		pick(screen, "Souplesse", "Étirement du dos", 2);
		ExerciseStretchingUpdateActivity stretching = open(screen, 1, ExerciseStretchingUpdateActivity.class);
		define(stretching, R.id.exerciseDurationUpdate_durationToExecute, 3);
		save(screen, stretching);
		// With two exercises set, the send button must be shown before send clicks it.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.training_send_session).getVisibility());

		Long debriefingId = send(screen);

		TrainingSessionDTO stored = Factory.getTrainingSessionsService(application).getTrainingSessionByID(session.getTechnicalIdentifier());
		assertTrue(stored.getCurrentState() instanceof TrainingSessionInProgressStatus);
		// The stored session points to the debriefing whose id the preparation returned.
		assertEquals(debriefingId, stored.getTrainingSessionDebriefingLocalTechnicalID());
		TrainingSessionDebriefing debriefing = Factory.getTrainingSessionDebriefingPersistenceService(application)
				.findByLocalTechnicalId(debriefingId);
		assertEquals(TrainingSessionDebriefing.PerformedAssistanceType.LIVE_COACHING, debriefing.getAssistanceType());
		assertEquals(TrainingSessionDebriefing.Status.WAIT_PERFORMANCE, debriefing.getStatus());

		screen.findViewById(R.id.training_close_session).performClick();
		// Confirms the dialog that closing the session shows; after that the session is finalized.
		confirm(ShadowDialog.getLatestDialog());

		stored = Factory.getTrainingSessionsService(application).getTrainingSessionByID(session.getTechnicalIdentifier());
		assertTrue(stored.getCurrentState() instanceof TrainingSessionFinalizedStatus);
		// A finalized session is read-only, and its screen hides the add button.
		assertTrue(stored.isReadOnly());
		assertEquals(View.GONE, screen.findViewById(R.id.training_add_exercise).getVisibility());
		// the follow-up session's form opens for the practicer
		confirm(ShadowDialog.getLatestDialog());
		TrainingSessionUpdateActivity next = startRequested(TrainingSessionUpdateActivity.class,
				shadowOf(screen).getNextStartedActivityForResult());
		// The follow-up form stays open, so it accepted the intent it was started with.
		assertFalse(next.isFinishing());
	}

	@Test
	public void aWorkoutPreparedForRemotePerformanceIsHandedToTheSync() throws Exception {
		coach.setIdentityReferentialId("person-coach");
		withASquat(session, coach);
		// The task reference and the coach's identity id together make the prepared workout a
		// candidate for remote execution.
		session.setExecutedTaskRefId("task-workout-to-prepare");
		Factory.getTrainingSessionPersistenceService(application).updateTrainingSession(session);
		TrainingSessionActivity screen = startSessionScreen();

		Long debriefingId = send(screen);

		List<TrainingSessionDebriefing> toSync = Factory.getTrainingSessionDebriefingPersistenceService(application)
				.findAllPreparedWorkoutDebriefingsAllowedForRemoteExecution(null, "person-coach");
		assertEquals(1, toSync.size());
		// The debriefing's local id is stored as a string, so the long returned by send is
		// compared as its string form.
		assertEquals(String.valueOf(debriefingId), toSync.get(0).getLocalTechnicalId());
		assertEquals(TrainingSessionDebriefing.PerformedAssistanceType.REMOTE_COACHING, toSync.get(0).getAssistanceType());
	}
}
