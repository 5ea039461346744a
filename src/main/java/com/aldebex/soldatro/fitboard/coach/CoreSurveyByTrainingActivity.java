/*
 * Android screen that shows a practicer's resting and maximum heart rates as editable fields, a
 * list of their recorded training session reports, and a heart rate history chart. On create it
 * reads the practicer account and an optional coach account from the intent extras, falling back
 * to a coach id kept in shared preferences, then builds the views. The report list is fetched on a
 * worker thread and handed to adapterHandler, which builds the list adapter on the main thread;
 * tapping a row fetches the full report on another worker thread, and pointsHandler plots its
 * measured rates. Editing either rate field goes through a validator that saves through the
 * profile service, broadcasts the change, rewrites the result intent and redraws the chart. When
 * hosted in a tab parent it registers as an observer, and on a tab change it commits pending
 * entries and reports whether the practicer was changed.
 */
package com.aldebex.soldatro.fitboard.coach;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldebex.soldatro.core.business.CoreRateCalculator;
import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.business.PracticerProfilService;
import com.aldebex.soldatro.fitboard.coach.chart.HeartRateHistoryChart;
import com.aldebex.soldatro.fitboard.coach.technical.persist.HeartRateReportPersistenceService;
import com.aldebex.soldatro.fitboard.coach.technical.persist.UserAccountPersistenceService;
import com.aldebex.soldatro.fitboard.coach.utils.TypeFaceHelper;
import com.aldebex.soldatro.fitboard.coach.widget.CoachUserHelper;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.reporting.HeartRateReportDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.HeartRateDTO;
import com.aldebex.soldatro.fitboard.core.events.NotificationUpgradedPracticerEvent;
import com.soldatro.core.HeartRateReportNotFoundException;
import com.soldatro.core.UnknownPersonAgeException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.ExtraKeys;
import unnamed.SyncPreferences;

public class CoreSurveyByTrainingActivity extends Activity implements
		TabChangedObserver {
	private static String logTag = CoreSurveyByTrainingActivity.class.getName();

	private ShowArrayAdapter adapter;
	private TextView workoutTitle;
	private CoachUserHelper coachUserHelper;
	private Typeface typeface;
	private EditText restingHrField;
	private EditText maxHrField;
	private Resources resources;
	private ListView sessionsList;
	private UserAccountDTO userAccount; // Mandatory

	private UserAccountDTO coachAccount; // Optional
	private UserAccountPersistenceService userAccountPersistenceService;

	private HeartRateReportPersistenceService reportPersistenceService;
	/**
	 * Written by the worker thread in loadReportsInBackground and read by adapterHandler only
	 * after that thread posts its message, so the adapter always sees the finished list.
	 */
	private List<HeartRateReportDTO> reports;
	private SimpleDateFormat dateFormat;
	/**
	 * While true, the session list requests focus each time a new adapter is installed.
	 */
	private boolean focusOnLoad = true;
	private PracticerProfilService practicerProfilService;
	private RestingHRValidator restingHRValidator;
	private MaxHRValidator maxHRValidator;
	private HeartRateHistoryChart heartRateChart;

	private ProgressDialog progressDialog;
	// Tracks whether the practicer was updated, reported when a tab change
	// occurs
	private boolean subjectUpdated = false;

	/**
	 * Estimates a maximum heart rate from birthday and sex; used for the chart limit and for the
	 * max field hint.
	 */
	private CoreRateCalculator rateCalculator = new CoreRateCalculator();

	/**
	 * Packs the practicer account and an "updated" flag into a new intent; the flag is true when
	 * this screen changed the practicer or the tab host saw a change during a tab switch.
	 */
	private void returnResult(int resultCode) {

		// Update the result
		final Intent resultIntent = new Intent();
		resultIntent.putExtra(UserAccountDTO.class.getName(), userAccount);
		boolean subjectWasUpdated = isSubjectUpdated();
		if (getParent() instanceof TabChangeObservable
				&& ((TabChangeObservable) getParent())
						.isSubjectWasUpdatedDuringTabSwitch()) {
			subjectWasUpdated = true;
		}
		resultIntent.putExtra(unnamed.ExtraKeys.updatedPracticerAccountKey,
				subjectWasUpdated);

		// setIntent replaces the activity's own intent, so later getIntent calls return this one
		// carrying the latest account and flag.
		setIntent(resultIntent);
	}

	/**
	 * Shows a blocking progress dialog, then loads the complete report by its technical identifier
	 * on a worker thread and posts it to pointsHandler with what set to 0.
	 */
	private void loadReportHistory(final HeartRateReportDTO report)
			throws IllegalArgumentException {
		if (report == null) {
			throw new IllegalArgumentException(
					"The report parameter must be defined !");
		}

		// Kept in a field so pointsHandler can cancel it once the load ends, whether or not a
		// report was found.
		progressDialog = ProgressDialog
				.show(this,
						"",
						resources
								.getString(R.string.coresurvey_measuresHistory_load_waitingDialog_message),
						true);

		( new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					HeartRateReportDTO completeReport = reportPersistenceService
							.findReport(report.getTechnicalIdentifier());

					Message m = new Message();
					m.obj = completeReport;
					m.what = 0;
					pointsHandler.sendMessage(m);
				}
				catch (HeartRateReportNotFoundException hrrnfex) {
					Log.e(logTag, hrrnfex.getMessage());
					// An empty message has a null obj, so the handler plots nothing but still
					// closes the progress dialog.
					pointsHandler.sendEmptyMessage(0);
				}
			}
		} ) ).start();

	}

	/**
	 * Sets the flag to the argument, so passing false clears it; the broadcast goes out only when
	 * the argument is true.
	 */
	private void notifyPracticerUpdated(boolean notify) {
		// Keep a trace of the modification
		subjectUpdated = notify;

		// Broadcast that the current practicer was updated
		if (notify) {
			Intent intent = new Intent();
			// The action name and extra key are plain strings that receivers must match exactly.
			intent.setAction("NOTIFICATION_UPGRADED_PRACTICER_EVT");
			intent.putExtra("NOTIFICATION_PRACTICER",
							new NotificationUpgradedPracticerEvent(userAccount));
			sendBroadcast(intent);
		}

	}

	/**
	 * Returns an empty list when no account is set or no report exists; an empty result is turned
	 * into the not-found exception so both cases end in the same fresh list.
	 */
	private List<HeartRateReportDTO> findReports() {
		List<HeartRateReportDTO> result = new ArrayList<HeartRateReportDTO>();

		if (userAccount != null) {
			try {
				result = getReportService().findHeartRateReportAboutPracticer(
						userAccount);
				if (result.isEmpty()) {
					throw new HeartRateReportNotFoundException();
				}
			} catch (HeartRateReportNotFoundException hrnfe) {

				// Nothing to do here
				result = new ArrayList<HeartRateReportDTO>();
			}
		}

		return result;
	}

	/**
	 * Keeps the persistence query off the main thread; adapterHandler was created with the
	 * activity on the main thread, so the list is built there.
	 */
	private void loadReportsInBackground() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				reports = findReports();
				adapterHandler.sendEmptyMessage(0);
			}
		}).start();
	}

	/**
	 * Formats the report start date with the pattern read from resources in onCreate; fails fast
	 * on a missing report or start date, which getView relies on for every row.
	 */
	private String buildItemTitle(HeartRateReportDTO report)
			throws IllegalArgumentException {
		if (report == null) {
			throw new IllegalArgumentException(
					"The training session report parameter must be defined to build a list item title !");
		}

		if (report.getGlobalStartDate() == null) {
			throw new IllegalArgumentException(
					"The report start date must be defined to create a list item title !");
		}

		String result = dateFormat.format(report.getGlobalStartDate());
		return result;
	}

	// Management of text modification by touch action
	class MaxHRValidator implements TextView.OnEditorActionListener {

		private MaxHRValidator() {
		}

		/**
		 * Only the Done action triggers validation; returning false leaves the event unconsumed so
		 * the keyboard keeps its default behaviour.
		 */
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				validateEntry((EditText) v);

			}

			return false;
		}

		/**
		 * Parses the text and asks the profile service to store it; for input "185" the service
		 * receives 185, while non-numeric input such as "18a" raises NumberFormatException and
		 * shows a toast instead.
		 */
		public void validateEntry(EditText textEdit) {
			if (textEdit != null) {
				try {
					Integer value = null;

					// An empty field becomes null, which is passed to the service as the new
					// value.
					if (!textEdit.getText().toString().equals("")) {
						value = new Integer(textEdit.getText().toString());
					}
					if (practicerProfilService.updateMeasuredMaximumHeartRate(
							value, userAccount)) {
						// The field is rewritten from the stored value so it shows what was
						// actually kept; when the stored value is null the typed text is left as
						// is.
						if (userAccount.getMeasuredMaximumCoreRate() != null) {
							textEdit.setText(userAccount
									.getMeasuredMaximumCoreRate().toString());
						}
						// Must run before returnResult, which reads subjectUpdated to set the flag
						// in the result intent.
						notifyPracticerUpdated(true);

						// Update the contents
						returnResult(-1);
						// Forward the refresh to the chart display
						heartRateChart
								.setMaxCoreFrequency(computeMaxHeartRate());
						refreshChart();
					}
				} catch (NumberFormatException nfex) {
					Toast.makeText(CoreSurveyByTrainingActivity.this,
							R.string.coresurvey_invalid_max_value_message,
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	// Management of text modification by touch action
	class RestingHRValidator implements TextView.OnEditorActionListener {

		private RestingHRValidator() {
		}

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				validateEntry((EditText) v);

			}

			return false;
		}

		/**
		 * Same flow as the max validator, applied to the resting heart rate through
		 * updateMeasuredRestingHeartRate.
		 */
		public void validateEntry(EditText textEdit) {
			if (textEdit != null) {
				try {
					Integer value = null;

					if (!textEdit.getText().toString().equals("")) {
						value = new Integer(textEdit.getText().toString());
					}
					if (practicerProfilService
							.updateMeasuredRestingHeartRate(value, userAccount)) {

						// Rewritten only when the stored resting rate is non-null, mirroring the
						// max field.
						if (userAccount
								.getCoreRateInPulsePerMinuteWithoutActivity() != null) {
							textEdit.setText(userAccount
									.getCoreRateInPulsePerMinuteWithoutActivity()
									.toString());
						}
						notifyPracticerUpdated(true);

						// Update the contents
						returnResult(-1);
						// Forward the refresh to the chart display
						heartRateChart
								.setMaxCoreFrequency(computeMaxHeartRate());
						// The chart limit set just above comes from birthday and sex through
						// computeMaxHeartRate, not from the entered value.
						refreshChart();
					}
				} catch (NumberFormatException nfex) {
					Toast.makeText(CoreSurveyByTrainingActivity.this,
							R.string.coresurvey_invalid_resting_value_message,
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Returns null when the calculator rejects the birthday or sex or cannot tell the age; callers
	 * must accept a null limit.
	 */
	private Integer computeMaxHeartRate() {
		Integer result = null;
		try {
			result = rateCalculator.calculateAverageMaximumCoreFrequency(
					userAccount.getBirthday(), userAccount.getSex());
		} catch (IllegalArgumentException e) {
			Log.d(logTag, "redrawScreen : " + e.getMessage());
		} catch (UnknownPersonAgeException e) {
			// Nothing to do here !
		}

		return result;
	}

	/**
	 * Zone markers are rebuilt before the axes are adjusted, and the control is refreshed last so
	 * it draws the new limits.
	 */
	private void refreshChart() {
		// Adjust the Y axis limits of the chart and refresh
		heartRateChart.createHorizontalHeartRateTargetZonesMarkers();
		heartRateChart.adjustAxis();
		heartRateChart.refreshControl();
	}

	/**
	 * Leaves the field untouched when no resting rate is stored.
	 */
	private void fillRestingHr() {
		if (userAccount.getCoreRateInPulsePerMinuteWithoutActivity() != null) {
			restingHrField.setText(userAccount
					.getCoreRateInPulsePerMinuteWithoutActivity().toString());
		}
	}

	/**
	 * A stored max is shown as text; otherwise the estimate is only a hint, so the field text
	 * stays empty and validating it sends null to the service.
	 */
	private void fillMaxHr() {
		if (userAccount.getMeasuredMaximumCoreRate() != null) {
			maxHrField.setText(userAccount.getMeasuredMaximumCoreRate()
					.toString());
		} else {
			// Show the computed default value as a hint
			try {
				maxHrField.setHint(Integer.toString(rateCalculator
						.calculateAverageMaximumCoreFrequency(
								userAccount.getBirthday(),
								userAccount.getSex())));
			} catch (IllegalArgumentException e) {// Do nothing here
			} catch (UnknownPersonAgeException e) {// Do nothing here
			}
		}
	}

	/**
	 * Order matters: the rate fields are filled before the chart reads computeMaxHeartRate, and
	 * sessionsList is assigned before loadReportsInBackground so adapterHandler never finds it
	 * unset.
	 */
	private void initViews() {
		setContentView(R.layout.coresurveybytraining_view);

		coachUserHelper.setIconLevel(1);
		coachUserHelper.initContents();

		final TextView tv = (TextView) findViewById(R.id.coresurvey_title);
		tv.setTypeface(typeface);

		workoutTitle = (TextView) findViewById(R.id.coresurvey_workout_title);
		workoutTitle.setTypeface(typeface);

		// Get a reference to the resting heart rate field
		TextView label = (TextView) findViewById(R.id.resting_hr_label);
		label.setTypeface(typeface);
		restingHrField = (EditText) findViewById(R.id.without_activity_field);
		restingHrField.setTypeface(typeface);
		restingHRValidator = new RestingHRValidator();
		restingHrField.setOnEditorActionListener(restingHRValidator);
		// Add a focus listener to take into account the final tap out the
		// field
		restingHrField.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Losing focus runs the same validation as the Done action, so tapping outside the
				// field also commits the value.
				if (!hasFocus) {
					restingHRValidator.onEditorAction((EditText) v,
							EditorInfo.IME_ACTION_DONE, null);
				}
			}
		});
		fillRestingHr();

		// Get a reference to the maximum heart rate rate field
		label = (TextView) findViewById(R.id.max_heart_rate_label);
		label.setTypeface(typeface);
		maxHrField = (EditText) findViewById(R.id.max_heart_rate_field);
		maxHrField.setTypeface(typeface);
		// Support the value modification
		maxHRValidator = new MaxHRValidator();
		maxHrField.setOnEditorActionListener(maxHRValidator);
		// Add a focus listener to take into account the final tap out the
		// field
		maxHrField.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					// Same focus rule as the resting field: leaving the field commits the value.
					maxHRValidator.onEditorAction((EditText) v,
							EditorInfo.IME_ACTION_DONE, null);
				}
			}
		});
		fillMaxHr();

		sessionsList = (ListView) findViewById(R.id.sessionsList);

		// Create the chart engine
		LinearLayout chartContainer = (LinearLayout) findViewById(R.id.monitoring_session_chart);
		// The chart is built with the estimated maximum, which may be null when age cannot be
		// computed.
		heartRateChart = new HeartRateHistoryChart(this,
				computeMaxHeartRate());
		// Add the custom chart component to the layout
		chartContainer.addView(heartRateChart);

		heartRateChart.redrawScreen();
		heartRateChart.addHistoricValues(false);

		// Started last, once the list view and chart exist for the handlers to update.
		loadReportsInBackground();

	}

	/**
	 * Created on first use; rows exist only after findReports has run this getter, so
	 * loadReportHistory can read the field directly.
	 */
	private HeartRateReportPersistenceService getReportService() {
		if (reportPersistenceService == null) {
			reportPersistenceService = Factory
					.getHeartRateReportPersistenceService(getApplicationContext());
		}
		return reportPersistenceService;

	}

	/**
	 * The result intent is rebuilt before finishing so the caller sees the latest account and
	 * update flag.
	 */
	@Override
	public void onBackPressed() {
		// Return to the parent
		returnResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before initViews calls setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		resources = getResources();
		dateFormat = new SimpleDateFormat(
				resources.getString(R.string.coresurvey_simpleDateFormat));

		// Get the current extra information in order to use the user account
		// information
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			userAccount = (UserAccountDTO) extras
					.getSerializable(UserAccountDTO.class.getName());
			// The coach account information is optional
			coachAccount = (UserAccountDTO) extras
					.getSerializable(ExtraKeys.coachUserAccountKey);

			String tabObserverTag = extras
					.getString(ExtraKeys.tabObserverTagNameKey);
			// Registers as a tab observer only when a non-empty tag was passed and the parent
			// implements TabChangeObservable.
			if (tabObserverTag != null && !tabObserverTag.equals("")) {
				// Register the activity as a sub-activity observer if possible
				if (getParent() instanceof TabChangeObservable) {
					( (TabChangeObservable) getParent() )
							.addObserver(this,tabObserverTag);
				}
			}

		}

		userAccountPersistenceService = Factory
				.getUserAccountPersistenceService(this);
		practicerProfilService = Factory.getPracticerProfilService(
				userAccountPersistenceService, getApplicationContext());

		// If the coach account was not provided, find it
		if (coachAccount == null) {
			SharedPreferences prefs = getSharedPreferences(
					SyncPreferences.fitboardAccountSettingsName,
					Context.MODE_PRIVATE);
			// The stored coach id defaults to an empty string when the preference is absent.
			String currentCoachId = prefs.getString(
					SyncPreferences.REFERENTIAL_USER_ACCOUNT_ID_PREFERENCE_NAME,
					"");
			coachAccount = Factory.getCoachProfileService(
					userAccountPersistenceService, getApplicationContext())
					.getCoachAccount(currentCoachId);

		}

		// The helper and typeface must exist before initViews, which uses both.
		coachUserHelper = new CoachUserHelper(this, coachAccount);
		this.typeface = TypeFaceHelper
				.getCoconFont(CoreSurveyByTrainingActivity.this);

		initViews();

	}

	private boolean isSubjectUpdated() {
		return subjectUpdated;
	}

	// Displays the measured rates of the loaded report on the chart
	private Handler pointsHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Copies the measured rates into an array in the list's iteration order before handing
			// them to the chart.
			if (msg.what == 0) {
				if (msg.obj != null) {
					HeartRateReportDTO report = (HeartRateReportDTO) msg.obj;
					if (report.getMeasuredRates() != null) {
						HeartRateDTO[] hrPoints = new HeartRateDTO[report
								.getMeasuredRates().size()];

						int i = 0;
						for (HeartRateDTO current : report.getMeasuredRates()) {
							hrPoints[i] = current;
							i++;
						}
						heartRateChart.addHeartValuesHistory(hrPoints);

					}
				}
				// The dialog is cancelled and the field cleared even when no report arrived, so a
				// later load starts from a clean state.
				if (progressDialog != null) {
					progressDialog.cancel();
					progressDialog = null;
				}
			}

		}
	};

	/**
	 * Replaces the adapter with a new one over the freshly loaded reports, which also drops any
	 * previous row selection.
	 */
	private Handler adapterHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				adapter = new ShowArrayAdapter(CoreSurveyByTrainingActivity.this,
						R.layout.found_session_report_entry, reports);
				sessionsList.setAdapter(adapter);
				if (focusOnLoad) {
					sessionsList.requestFocus();
				}
			}
		}
	};

	/**
	 * Keeps the single selected row, its status button and its report, so only one row is marked
	 * at a time.
	 */
	class ShowArrayAdapter extends ArrayAdapter<HeartRateReportDTO> {
		private View selectedRow;

		private View selectedButton;

		private HeartRateReportDTO selectedReport;

		public ShowArrayAdapter(Context context, int textViewResourceId,
				List<HeartRateReportDTO> objects) {
			super(context, textViewResourceId, objects);
		}

		/**
		 * Reuses convertView when given and reattaches both click listeners each time, so a
		 * recycled row always acts on its current report.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final HeartRateReportDTO current = super.getItem(position);

			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.found_session_report_entry, parent, false);
			}

			// Start date
			TextView text = (TextView) convertView
					.findViewById(R.id.trainingSessionReportStartDateText);
			text.setText(buildItemTitle(current));
			text.setTypeface(typeface);

			// Max supported heart rate value
			if (current.getMaximumSupportedHeartRateValue() != null) {
				text = (TextView) convertView
						.findViewById(R.id.trainingSessionReportMaxSupportedBPM);
				StringBuilder builder = new StringBuilder();
				builder.append(getResources().getString(
						R.string.coresurvey_max_supportedHR_title));
				builder.append(current.getMaximumSupportedHeartRateValue()
						.toString());
				builder.append(getResources().getString(
						R.string.coresurvey_max_supportedHR_unit));
				text.setText(builder);
				text.setTypeface(typeface);
			} else {
				((TextView) convertView
						.findViewById(R.id.trainingSessionReportMaxSupportedBPM)).setText("");
			}

			// The click listener reads the report back from the tag, which getView rewrites on
			// every call.
			convertView.setTag(current);
			final ImageButton healthStatus = (ImageButton) convertView
					.findViewById(R.id.recordedSessionHealthStatus);
			// Rows without an average targeted zone fall back to the generic health icon.
			if (current.getAverageTargetedZone() != null) {
				healthStatus.setImageResource(current
						.getAverageTargetedZone().getResourceIconId());
			}
			else {
				healthStatus.setImageResource(R.drawable.health_rate);
			}

			// Update the current row on click
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Clears the previous selection marks, marks this row, and loads the report
					// unless the same report was already selected.
					ImageButton selectionMarker = (ImageButton) v
							.findViewById(R.id.recordedSessionHealthStatus);

					// A second tap on the same report only re-marks the row and does not reload
					// the report.
					boolean wasSelected = false;

					// The tag is compared as well as the button because a recycled row may keep
					// the same button while showing a different report.
					if (selectedButton != null) {
						wasSelected = selectedButton.equals(
								selectionMarker) && v.getTag() == selectedReport;
						// A row was already selected, mark it as non selected
						selectedButton.setSelected(false);
					}

					if (selectedRow != null) {
						selectedRow.setSelected(false);
					}

					// Mark the current row as selected
					selectionMarker.setSelected(true);
					// Store references to the selected items
					selectedButton = selectionMarker;
					selectedRow = v;
					selectedReport = (HeartRateReportDTO) v.getTag();

					if (!wasSelected) {
						// Load the selected report and update the chart
						loadReportHistory((HeartRateReportDTO) v.getTag());
					}
				}
			});

			// Modify the selected button to force the row to be selected
			healthStatus.setOnClickListener(new View.OnClickListener() {

				// The image button would otherwise consume the tap, so it forwards the click to
				// its parent row.
				@Override
				public void onClick(View v) {
					( (View) v.getParent() ).performClick();
				}
			});

			return convertView;
		}

	}

	// ///////////////////////////////////////////////
	// Implements the TabChangedObserver interface
	//

	@Override
	public void notifyPreviousTabContentsUpdated(boolean notifyUpdated) {
		// Only ever sets the flag to true, so an earlier change made on this tab is not cleared by
		// a tab switch without changes.
		if (notifyUpdated) {
			// uses the simple condition to avoid cases where the subject was
			// updated in the current tab contents
			// and the last tab change does not involve subject modification to
			// be notified !
			subjectUpdated = notifyUpdated;
		}
	}

	/**
	 * Commits any text left in both fields before reporting whether the practicer was changed.
	 */
	@Override
	public boolean notifyTabChange() {
		restingHRValidator.validateEntry(restingHrField);
		maxHRValidator.validateEntry(maxHrField);

		return isSubjectUpdated();

	}

	//
	// End of implementation of the
	// TabChangedObserver interface
	// ///////////////////////////////////////////////

}
