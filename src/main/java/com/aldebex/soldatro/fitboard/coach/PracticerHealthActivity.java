/*
 * Shows a practicer's health chart one month at a time. The practicer account and an optional
 * coach account arrive in the intent extras. A missing coach account is looked up from the account
 * id stored in shared preferences. mCalendar holds the first day of the displayed month, and the
 * previous and next buttons move it by one month and then refresh the header and the chart. The
 * header shows each button only when the sessions provider has a workout in that direction, and
 * the next button is hidden on the current month. On back, the account and an updated flag are put
 * into a new intent.
 */
package com.aldebex.soldatro.fitboard.coach;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldebex.soldatro.core.CalendarContentsProvider;
import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.chart.PracticerHealthChart;
import com.aldebex.soldatro.fitboard.coach.technical.persist.UserAccountPersistenceService;
import com.aldebex.soldatro.fitboard.coach.utils.TypeFaceHelper;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;

import java.util.Calendar;
import java.util.GregorianCalendar;

import unnamed.ExtraKeys;
import unnamed.SyncPreferences;

public class PracticerHealthActivity extends Activity implements TabChangedObserver {

	private UserAccountPersistenceService userAccountPersistenceService;
	/**
	 * Always on day 1 of the displayed month: the constructor rewinds it, and adding whole months
	 * keeps the day at 1.
	 */
	private GregorianCalendar mCalendar;
	private UserAccountDTO userAccount;
	private UserAccountDTO coachAccount;
	private TextView monthLabel;
	private TextView yearLabel;
	private ImageButton previousMonthButton;
	private ImageButton nextMonthButton;
	private PracticerHealthChart chart;
	private CalendarContentsProvider trainingSessionsProvider;

	private Typeface mediumTypeface;

	/**
	 * Sticky: once set to true, notifyPreviousTabContentsUpdated never clears it.
	 */
	private boolean previousTabContentsUpdated = false;

	public PracticerHealthActivity() {
		mCalendar = new GregorianCalendar();

		// Steps back one day at a time until the 1st, so from the 17th it takes 16 steps; the time
		// of day is kept.
		while (mCalendar.get(Calendar.DAY_OF_MONTH) > 1) {
			mCalendar.add(Calendar.DATE, -1);
		}

	}

	@Override
	public void notifyPreviousTabContentsUpdated(boolean updated) {
		// A false notification is ignored, so it cannot undo an earlier true.
		if (updated) {
			this.previousTabContentsUpdated = updated;
		}
	}

	@Override
	public boolean notifyTabChange() {
		return false;		// do not destroy current screen by tab change request
	}

	@Override
	public void onBackPressed() {
		// Replaces this activity's intent with the account and update flag before finishing.
		setResultIntent(RESULT_OK);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		final Bundle extras = this.getIntent().getExtras();

		if (extras != null) {
			String observerTag;

			userAccount = (UserAccountDTO) extras.getSerializable(UserAccountDTO.class.getName());
			coachAccount = (UserAccountDTO) extras.getSerializable(ExtraKeys.coachUserAccountKey);
			observerTag = extras.getString(ExtraKeys.tabObserverTagNameKey);

			// Registers for tab changes only when a non-empty tag was passed and the parent is a
			// TabChangeObservable.
			if (observerTag != null && !observerTag.equals("") && getParent() instanceof TabChangeObservable) {
				((TabChangeObservable) getParent()).addObserver(this, observerTag);
			}
		}

		userAccountPersistenceService = Factory.getUserAccountPersistenceService(this);
		// Built after the extras are read because the provider is tied to userAccount;
		// updateHeader depends on it.
		trainingSessionsProvider = Factory.getPracticerTrainingSessionsProvider(userAccount, this);

		if (coachAccount == null) {
			// Falls back to the coach account whose referential id is stored in the account
			// settings preferences; the getString default applies when that preference is absent.
			SharedPreferences settings = getSharedPreferences(SyncPreferences.fitboardAccountSettingsName, 0);
			String coachReferentialAccountId = settings.getString(
					SyncPreferences.REFERENTIAL_USER_ACCOUNT_ID_PREFERENCE_NAME, "");
			coachAccount = Factory.getCoachProfileService(userAccountPersistenceService, getApplicationContext())
					.getCoachAccount(coachReferentialAccountId);
		}

		mediumTypeface = TypeFaceHelper.getCoconFont(this);

		// Runs last because the labels need mediumTypeface and updateHeader needs
		// trainingSessionsProvider.
		initViews();

	}

	private void initViews() {
		setContentView(R.layout.practicer_health_graph_view);

		monthLabel = (TextView) findViewById(R.id.calendarDialogMonthLabel);
		monthLabel.setTypeface(mediumTypeface);

		yearLabel = (TextView) findViewById(R.id.calendarDialogYearLabel);
		yearLabel.setTypeface(mediumTypeface);

		previousMonthButton = (ImageButton) findViewById(R.id.calendarDialogPreviousMonthButton);
		nextMonthButton = (ImageButton) findViewById(R.id.calendarDialogNextMonthButton);

		previousMonthButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Because the day is always 1, adding months never clamps; for example, March 1
				// minus one month gives February 1.
				mCalendar.add(Calendar.MONTH, -1);

				updateHeader();
				redrawChart();

			}
		});

		nextMonthButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				mCalendar.add(Calendar.MONTH, 1);

				updateHeader();
				redrawChart();

			}
		});

		updateHeader();

		LinearLayout chartLayout = (LinearLayout) findViewById(R.id.practiser_health_chart);
		chart = new PracticerHealthChart(this);
		chartLayout.addView(chart);

		// Draws the chart only after it has been added to the layout.
		redrawChart();

	}

	private void setResultIntent(int errorCode) {
		Intent intent = new Intent();
		intent.putExtra(UserAccountDTO.class.getName(), userAccount);

		boolean updateNotifyed = previousTabContentsUpdated;
		// True if an earlier tab notification said so, or if the parent reports that the subject
		// was updated during a tab switch.
		updateNotifyed = ((getParent() instanceof TabChangeObservable) && ((TabChangeObservable) getParent())
				.isSubjectWasUpdatedDuringTabSwitch()) ? true : updateNotifyed;
		intent.putExtra(ExtraKeys.updatedPracticerAccountKey, updateNotifyed);
		setIntent(intent);
	}

	private void updateHeader() {

		yearLabel.setText(Integer.toString(mCalendar.get(Calendar.YEAR)));

		// Calendar months are 0-based and so is getMonthString, so MONTH 0 gives January; the
		// first letter is then upper-cased, as some locales return lowercase names.
		String monthName = DateUtils.getMonthString(mCalendar.get(Calendar.MONTH), DateUtils.LENGTH_LONG);
		monthName = monthName.substring(0, 1).toUpperCase() + monthName.substring(1);

		monthLabel.setText(monthName);

		GregorianCalendar currentDate = new GregorianCalendar();
		TrainingSessionDTO lastPreviousTrainingSession = trainingSessionsProvider.getLastPreviousMonthlyWorkout(
				mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.YEAR));
		TrainingSessionDTO nextMonthTrainingSession = trainingSessionsProvider.getNextFirstMonthlyWorkout(
				mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.YEAR));

		// Each arrow is shown only when the provider finds a workout after (next) or before
		// (previous) the displayed month.
		if (nextMonthTrainingSession != null) {
			nextMonthButton.setVisibility(View.VISIBLE);
			nextMonthButton.invalidate();
		}
		else {
			nextMonthButton.setVisibility(View.INVISIBLE);
		}

		if (lastPreviousTrainingSession != null) {
			previousMonthButton.setVisibility(View.VISIBLE);
			previousMonthButton.invalidate();
		}
		else {
			previousMonthButton.setVisibility(View.INVISIBLE);
		}

		// On the current month the next button is hidden; in any other month the else branch makes
		// it visible, overriding the session check above.
		if (mCalendar.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)
				&& mCalendar.get(Calendar.MONTH) == currentDate.get(Calendar.MONTH)) {
			nextMonthButton.setVisibility(View.INVISIBLE);
		}
		else {
			nextMonthButton.setVisibility(View.VISIBLE);
		}

	}

	private void redrawChart() {
		// The chart receives the first day of the displayed month as a Date.
		chart.redrawScreen(mCalendar.getTime());
	}

}
