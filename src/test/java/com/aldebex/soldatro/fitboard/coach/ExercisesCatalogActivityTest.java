/*
 * Opens the exercise catalogue as the session screen's add button does, with the coach account and
 * a VIEW action, and checks two behaviours. Submitting the add-category form with no name must set
 * the screen's error on the entry, keep the dialog open and leave the category count unchanged.
 * Picking an exercise, then deleting the row above it through the context menu, must still return
 * the picked exercise in the result intent on accept. Each test starts on a new database file.
 */
package com.aldebex.soldatro.fitboard.coach;

import static com.aldebex.soldatro.fitboard.coach.PracticerScreensSupport.parcelled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.Db4oTestDatabase;
import com.aldebex.soldatro.fitboard.core.bo.training.ExerciseDTO;
import com.aldebex.soldatro.fitboard.core.utils.exercises.ExerciseItem;
import com.aldebex.soldatro.fitboard.core.utils.exercises.ExerciseType;
import com.aldebex.soldatro.fitboard.core.utils.exercises.TrainingExercisesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ExtraKeys;

@RunWith(RobolectricTestRunner.class)
public class ExercisesCatalogActivityTest {

	private final Application application = RuntimeEnvironment.getApplication();

	@Before
	public void useThisTestsDatabaseFile() throws Exception {
		Db4oTestDatabase.startOnNewFile();
	}

	@Test
	public void aCategoryWithoutNameIsRefusedWithTheScreensMessage() {
		// as the session screen's add button starts it
		Intent intent = new Intent(application, ExercisesCatalogActivity.class);
		intent.putExtra(ExtraKeys.coachUserAccountKey, PracticerScreensSupport.coach(application));
		intent.setAction(Intent.ACTION_VIEW);
		ExercisesCatalogActivity catalog = Robolectric.buildActivity(ExercisesCatalogActivity.class, intent).setup().get();
		// Counted before the form so the last assert can show nothing was added.
		int categories = TrainingExercisesHelper.getInstance(application).getTrainingExercisesList().getMuscleGroup().size();

		shadowOf(catalog).clickMenuItem(R.id.exercices_menu_add_category);
		Dialog form = ShadowDialog.getLatestDialog();
		// The form's first button is pressed with the category entry left empty.
		form.findViewById(R.id.customDialogButton1).performClick();

		assertEquals(application.getText(R.string.addCategoryValidationErrorMessage).toString(),
				String.valueOf(((EditText) form.findViewById(R.id.categoryEntry)).getError()));
		assertTrue(form.isShowing());
		assertEquals(categories, TrainingExercisesHelper.getInstance(application).getTrainingExercisesList().getMuscleGroup().size());
	}

	/** Picking "Leg press", then deleting "Lunge" above it, still hands "Leg press" back on accept. */
	@Test
	public void acceptingAfterDeletingAnExerciseAboveThePickedOneReturnsThePickedOne() {
		TrainingExercisesHelper exercises = TrainingExercisesHelper.getInstance(application);
		// The test relies on lunge becoming child 0 of the legs group, with leg press right after
		// it.
		for (String label : new String[] {"lunge", "leg press", "calf raise"}) {
			// as the add form stores one
			ExerciseItem exercise = new ExerciseItem();
			exercise.setLabel(label);
			exercise.setMuscleGroup("legs");
			exercise.setType(ExerciseType.SERIE);
			exercise.setExtended(true);
			exercises.addExercise(exercise);
		}
		Intent intent = new Intent(application, ExercisesCatalogActivity.class);
		intent.putExtra(ExtraKeys.coachUserAccountKey, PracticerScreensSupport.coach(application));
		intent.setAction(Intent.ACTION_VIEW);
		ExercisesCatalogActivity catalog = Robolectric.buildActivity(ExercisesCatalogActivity.class, intent).setup().get();
		ExpandableListView list = catalog.getExpandableListView();
		int legs = exercises.getTrainingExercisesList().getMuscleGroup().indexOf("legs");
		list.expandGroup(legs);
		// Idling the main looper lets the expanded group's rows be laid out before positions are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		// Flat position of lunge; leg press is the next flat row, lunge + 1.
		int lunge = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(legs, 0));

		// getChildAt indexes on-screen rows, so this relies on the list still being scrolled to
		// the top after setup.
		list.performItemClick(list.getChildAt(lunge + 1), lunge + 1, 0);
		list.showContextMenuForChild(list.getChildAt(lunge));
		// The context menu on lunge opens a dialog whose first button deletes the exercise.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.customDialogButton1).performClick();
		catalog.findViewById(R.id.button_accept).performClick();

		// The picked exercise is read from the result intent under the ExerciseDTO class name key.
		assertEquals("leg press", ((ExerciseDTO) parcelled(shadowOf(catalog).getResultIntent())
				.getSerializableExtra(ExerciseDTO.class.getName())).getLabel());
	}
}
