/*
 * Shows a practicer's health status screen: a physical-feeling level button and a list that merges
 * health problems notified during the current workout with the practicer's stored active problems.
 * onCreate reads the Intent extras, builds the services and calls initViews. Every change to the
 * list goes through refreshProblems, which reloads the stored problems on a single background
 * thread and posts message 0 to a Handler that rebuilds the adapter. Changes to workout problems
 * stay in the in-memory list, while changes to stored problems go through the profile service. On
 * back, the chosen feeling and a non-empty notified list are returned as the activity result.
 */
package com.aldebex.soldatro.fitboard.coach;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.business.PracticerProfilService;
import com.aldebex.soldatro.fitboard.coach.technical.persist.UserAccountPersistenceService;
import com.aldebex.soldatro.fitboard.coach.utils.CustomAlertDialogBuilder;
import com.aldebex.soldatro.fitboard.coach.utils.TypeFaceHelper;
import com.aldebex.soldatro.fitboard.coach.widget.CoachUserHelper;
import com.aldebex.soldatro.fitboard.coach.widget.DialogBuilder;
import com.aldebex.soldatro.fitboard.coach.widget.HealthProblemEditProcess;
import com.aldebex.soldatro.fitboard.coach.widget.HorizontalStatusButton;
import com.aldebex.soldatro.fitboard.coach.widget.adapter.PhysicalFeelingLevelHandler;
import com.aldebex.soldatro.fitboard.coach.widget.adapter.PhysicalFeelingLevelListener;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.PhysicalFeelingDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.PhysicalFeelingMeasureReferential;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.health.HealthProblemDTO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ExtraKeys;
import unnamed.SyncPreferences;

public class PracticerHealthStatusActivity extends Activity implements HealthProblemEditProcess, PhysicalFeelingLevelListener {

	/**
	 * Practicer whose stored problems are loaded, updated and deleted; read from the extras under
	 * the DTO class name key.
	 */
	private UserAccountDTO userAccount;
	/**
	 * Coach account handed to CoachUserHelper; when the extras lack it, it is fetched using the
	 * account id kept in shared preferences.
	 */
	private UserAccountDTO coachAccount;
	/**
	 * Currently selected feeling level; while null, the status button keeps the default label and
	 * icon set in initViews.
	 */
	private PhysicalFeelingDTO physicalFeeling;
	private UserAccountPersistenceService userAccountService;
	private PracticerProfilService practicerProfilService;
	private CoachUserHelper coachUserHelper;

	/**
	 * Visual components
	 */
	private HorizontalStatusButton statusButton;
	/**
	 * Problems notified during the workout; never null after onCreate, and returned to the caller
	 * on back when non-empty.
	 */
	private ArrayList<HealthProblemDTO> notifiedProblems;
	/**
	 * Stored active problems, overwritten by each background reload.
	 */
	private ArrayList<HealthProblemDTO> previousActiveProblems;
	/**
	 * Workout end date; a notified problem resolved at or before it is hidden from the list. Set
	 * to now when the extras bundle lacks it.
	 */
	private Date filterDate;
	/**
	 * Workout start date, used as the cut-off when loading active problems and as the end date
	 * when a problem is resolved; set to now when the extras bundle lacks it.
	 */
	private Date referenceDate;
	private ShowArrayAdapter adapter;
	private ListView problemsList;
	private Typeface typeface;
	/**
	 * Rebuilt on each refresh: filtered notified problems first, then all stored active problems.
	 */
	private List<HealthProblemDTO> displayedProblems;
	private Resources resources;
	/**
	 * Single thread, so reloads run one at a time in submission order.
	 */
	private final ExecutorService refreshExecutor = Executors.newSingleThreadExecutor();

	/**
	 * Appends to the in-memory workout list only; nothing is persisted here. The reload then shows
	 * the new entry.
	 */
	@Override
	public void addWorkoutHealthProblem(HealthProblemDTO healthProblem) throws IllegalArgumentException {
		if (healthProblem == null) {
			throw new IllegalArgumentException("The health problem to add must be defined !");
		}
		this.notifiedProblems.add(healthProblem);
		this.refreshProblems();
	}

	/**
	 * Returns the field itself, so changes the caller makes to the list affect this screen.
	 */
	@Override
	public ArrayList<HealthProblemDTO> getPreviousPracticerActiveProblems() {
		return this.previousActiveProblems;
	}

	@Override
	public ArrayList<HealthProblemDTO> getWorkoutNotifiedProblems() {
		return this.notifiedProblems;
	}

	/**
	 * Field initializers run while the activity is constructed on the main thread, so this Handler
	 * delivers to the UI thread, where touching the ListView is allowed.
	 */
	private Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				PracticerHealthStatusActivity.this.displayedProblems = new ArrayList<HealthProblemDTO>();
				if (PracticerHealthStatusActivity.this.notifiedProblems != null) {
					for (HealthProblemDTO notifiedHealthProblem : PracticerHealthStatusActivity.this.notifiedProblems) {
						// Example: with filterDate at 18:00, a problem resolved at 17:00 is
						// hidden, one resolved at 19:00 is shown, and an unresolved one is always
						// shown.
						if (notifiedHealthProblem.getResolved() != null) {
							if (notifiedHealthProblem.getResolved().after(PracticerHealthStatusActivity.this.filterDate)) {
								PracticerHealthStatusActivity.this.displayedProblems.add(notifiedHealthProblem);
							}
						} else {
							PracticerHealthStatusActivity.this.displayedProblems.add(notifiedHealthProblem);
						}
					}
				}
				if (PracticerHealthStatusActivity.this.previousActiveProblems != null) {
					// Stored problems are appended after the workout ones, so workout problems
					// come first in the list.
					PracticerHealthStatusActivity.this.displayedProblems.addAll(PracticerHealthStatusActivity.this.previousActiveProblems);
				}
				// A fresh adapter is built on each refresh instead of mutating the old one; since
				// the list is never changed through the adapter, automatic change notifications
				// are turned off.
				PracticerHealthStatusActivity.this.adapter = new ShowArrayAdapter(PracticerHealthStatusActivity.this, R.layout.healthproblem_item_entry,
						PracticerHealthStatusActivity.this.displayedProblems);
				PracticerHealthStatusActivity.this.adapter.setNotifyOnChange(false);
				PracticerHealthStatusActivity.this.problemsList.setAdapter(adapter);
			}
		}
	};

	/**
	 * Called from onCreate and on every configuration change, so it re-inflates the layout,
	 * reattaches all listeners, restores the feeling button from the field and reloads the list.
	 */
	private void initViews() {
		setContentView(R.layout.practicerhealthstatus_view);

		coachUserHelper.setIconLevel(1);
		coachUserHelper.initContents();

		problemsList = (ListView) this.findViewById(R.id.problemsList);
		((TextView) this.findViewById(R.id.healthprofil_title)).setTypeface(typeface);
		((TextView) this.findViewById(R.id.healthproblems_title)).setTypeface(typeface);

		Button saveButton = (Button) findViewById(R.id.save_button);
		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Saving is the same as going back, because onBackPressed packages the result.
				PracticerHealthStatusActivity.this.onBackPressed();
			}
		});

		Button addButton = (Button) findViewById(R.id.add_button);
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A null problem puts the dialog in creation mode.
				showHealthProblemDialog(null);
			}
		});

		this.statusButton = (HorizontalStatusButton) this.findViewById(R.id.physicalfeeling_status_button);
		statusButton.setTypeface(typeface);
		statusButton.setButtonTitle(R.string.current_status_health_label);
		statusButton.setIcon(R.drawable.good_fitness_ico);
		statusButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Resources resources = getResources();

				// Captured at click time, so the dialog preselects the level currently held.
				final PhysicalFeelingDTO listenedFeeling = PracticerHealthStatusActivity.this.physicalFeeling;
				final List<PhysicalFeelingDTO> physicalFeelingsScale = PhysicalFeelingMeasureReferential.getPhysicalFeelingsScale();
				// This activity is passed as the listener, so a selected level can come back
				// through notifyLevelChange.
				PhysicalFeelingLevelHandler listener = new PhysicalFeelingLevelHandler(PracticerHealthStatusActivity.this, physicalFeelingsScale);
				AlertDialog dialog = DialogBuilder.buildSelectPhysicalFeelingLevelDialog(
						resources.getString(R.string.practicerGeneralPhysicalFeeling_level_dialog_title), listenedFeeling, PracticerHealthStatusActivity.this,
						listener, physicalFeelingsScale);
				dialog.setButton2(resources.getString(R.string.trainingSessionUpdateView_physicalConditionLevel_dialog_cancelButton_text), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

				// Gives the handler the dialog it belongs to.
				listener.setToClose(dialog);

				dialog.show();
			}
		});
		// Refresh physical feeling button from the current value
		refreshPhysicalFeeling();

		// Update problems list by asynchronous request
		refreshProblems();
	}

	/**
	 * Display health problem dialog box.
	 * 
	 * @param problem
	 *            according it not null editing mode or creating mode.
	 */
	private void showHealthProblemDialog(final HealthProblemDTO problem) {
		// The isProblemAdded flag tells the dialog whether the edited problem belongs to the
		// workout list or to the stored profile; new problems are always treated as workout
		// problems.
		final Dialog hpDialog;
		if (problem != null) {
			// Edit the selected field
			boolean isProblemAdded = this.notifiedProblems != null && this.notifiedProblems.contains(problem);
			hpDialog = DialogBuilder.buildHealthProblemDialog(problem, this, this.resources.getString(R.string.healthProblemModifyFormDialogTitle),
					this.filterDate, this, isProblemAdded, true);
		} else {
			// Create a new field
			hpDialog = DialogBuilder.buildHealthProblemDialog(problem, this, this.resources.getString(R.string.healthProblemAddFormDialogTitle),
					this.filterDate, this, true, true);
		}

		// Display the built dialog
		hpDialog.show();
	}

	/**
	 * Update health problems references by asynchronous request to refresh
	 * widgets on main thread
	 */
	private void refreshProblems() {
		// Because the executor has one thread, overlapping refresh requests queue up, and each one
		// ends by posting its own rebuild message.
		this.refreshExecutor.execute(new Runnable() {
			@Override
			public void run() {
				// loadActiveProblems already assigns the field, so this assignment repeats it with
				// the same value.
				PracticerHealthStatusActivity.this.previousActiveProblems = loadActiveProblems();
				PracticerHealthStatusActivity.this.refreshHandler.sendEmptyMessage(0);
			}
		});
	}

	@Override
	public void resolveHealthProblem(final HealthProblemDTO problem, final boolean kept) throws IllegalArgumentException {
		if (problem == null) {
			throw new IllegalArgumentException("The health problem to close must be defined !");
		}

		// Prepare dialog to ask user to confirm the problem resolution
		CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this);
		Resources resources = this.getResources();
		builder.setTitle(resources.getString(R.string.practicerHealthStatus_problemView_item_dialog_title));
		builder.setMessage(resources.getString(R.string.practicerHealthStatus_problemView_item_dialog_text));
		builder.setIcon(R.drawable.ic_dialog_alert);
		// Together with setCanceledOnTouchOutside(false) below, neither back nor an outside touch
		// closes the dialog; the user must pick a button.
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.practicerHealthStatus_problemView_item_dialog_okButton, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				if (kept) {
					// problem duration bounded
					Date endDate = (PracticerHealthStatusActivity.this.referenceDate == null ? new Date() : PracticerHealthStatusActivity.this.referenceDate);
					problem.setResolved(endDate);
					updateWorkoutHealthProblem(problem);
				} else {
					// problem has not existed
					deleteWorkoutHealthProblem(problem);
				}
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(R.string.practicerHealthStatus_problemView_item_dialog_cancelButton, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog resolveDialog = builder.create();
		resolveDialog.setCanceledOnTouchOutside(false);
		resolveDialog.show();
	}

	/**
	 * delete problem from workout or practicer profile
	 * 
	 * @param problem
	 * @throws IllegalArgumentException
	 */
	private void deleteWorkoutHealthProblem(final HealthProblemDTO problem) throws IllegalArgumentException {
		// A problem found in the workout list is removed from it; any other problem is deleted
		// through the profile service. Both paths end in a refresh.
		if (problem == null) {
			throw new IllegalArgumentException("The problem to delete must be defined !");
		}
		// Search into notified problems
		boolean refresh = false;
		// contains and remove depend on HealthProblemDTO equality.
		if (this.notifiedProblems != null && !this.notifiedProblems.isEmpty() && this.notifiedProblems.contains(problem)) {
			this.notifiedProblems.remove(problem);
			refresh = true;
		}

		// Search into practicer stored problems
		if (!refresh) {
			// Reached only when the problem is not in the workout list.
			this.practicerProfilService.deletePracticerHealthProblems(this.userAccount, problem);
			refresh = true;
		}

		// Refresh UI problems
		if (refresh) {
			this.refreshProblems();
		}
	}

	@Override
	public void updateWorkoutHealthProblem(HealthProblemDTO healthProblem) throws IllegalArgumentException {
		if (healthProblem == null) {
			throw new IllegalArgumentException("The health problem to upgrade must be defined !");
		}
		// For a workout problem nothing is saved here: the list holds the same object, so its
		// changed fields appear after the refresh.
		boolean isWorkoutProblem = this.notifiedProblems != null && !this.notifiedProblems.isEmpty() && this.notifiedProblems.contains(healthProblem);
		if (!isWorkoutProblem) {
			// update practicer problem
			this.practicerProfilService.updatePracticerHealthProblems(this.userAccount, healthProblem);
		}
		this.refreshProblems();
	}

	/**
	 * Load active health problems following practicer account
	 * 
	 * @return
	 */
	private ArrayList<HealthProblemDTO> loadActiveProblems() {
		// Runs on the executor thread from refreshProblems, with referenceDate as the cut-off.
		this.previousActiveProblems = this.practicerProfilService.getPracticerActiveHealthProblems(this.referenceDate, this.userAccount, false);
		return this.previousActiveProblems;
	}

	/**
	 * Does nothing when no feeling is set, so the default icon from initViews stays.
	 */
	private void refreshPhysicalFeeling() {
		// Recharge physical feeling info and icon buttons
		if (this.physicalFeeling != null) {
			Resources resources = this.getResources();
			this.statusButton.setText(resources.getString(this.physicalFeeling.getResourceLabelId()));
			this.statusButton.setIcon(this.physicalFeeling.getResourceIconId());
		}
	}

	@Override
	public void notifyLevelChange(PhysicalFeelingDTO selectedPhysicalFeeling) {
		// A null selection is ignored and the previous level is kept.
		if (selectedPhysicalFeeling != null) {
			this.physicalFeeling = selectedPhysicalFeeling;
			this.refreshPhysicalFeeling();
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		// Extras are added only when there is something to return, so the caller must handle
		// missing keys.
		if (this.physicalFeeling != null) {
			intent.putExtra(ExtraKeys.physicalFeelingKey, this.physicalFeeling);
		}
		if (this.notifiedProblems != null && !this.notifiedProblems.isEmpty()) {
			intent.putExtra(ExtraKeys.healthProblemsListKey, this.notifiedProblems);
		}
		// Set before super.onBackPressed finishes the activity, so the result is delivered with
		// it.
		PracticerHealthStatusActivity.this.setResult(RESULT_OK, intent);
		super.onBackPressed();
	}

	/**
	 * The platform calls this only when the activity handles the change itself. The activity is
	 * not recreated, so the fields survive and only the views are rebuilt.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		this.initViews();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which initViews calls later.
		this.requestWindowFeature(Window.FEATURE_ACTION_BAR);

		// Resources helper
		this.resources = this.getResources();

		// Recover parameters
		Bundle parameters = this.getIntent().getExtras();
		if (parameters != null) {
			userAccount = (UserAccountDTO) parameters.getSerializable(UserAccountDTO.class.getName());
			this.coachAccount = (UserAccountDTO) parameters.getSerializable(ExtraKeys.coachUserAccountKey);
			this.physicalFeeling = (PhysicalFeelingDTO) parameters.getSerializable(ExtraKeys.physicalFeelingKey);
			// Unchecked cast of the serialized list passed by the caller.
			this.notifiedProblems = (ArrayList<HealthProblemDTO>) parameters.getSerializable(ExtraKeys.healthProblemsListKey);
			this.filterDate = (Date) parameters.getSerializable(ExtraKeys.trainingSessionEndDateKey);
			this.referenceDate = (Date) parameters.getSerializable(ExtraKeys.trainingSessionStartDateKey);
			if (this.filterDate == null) {
				this.filterDate = new Date();
			}
			if (this.referenceDate == null) {
				this.referenceDate = new Date();
			}
		}
		// Guarantees a non-null list, including when no extras were passed at all.
		if (this.notifiedProblems == null) {
			this.notifiedProblems = new ArrayList<HealthProblemDTO>();
		}

		this.userAccountService = Factory.getUserAccountPersistenceService(this);
		this.practicerProfilService = Factory.getPracticerProfilService(this.userAccountService, this.getApplicationContext());

		if (coachAccount == null) {
			// Retrieve the current account from the stored account id
			this.coachAccount = Factory.getCoachProfileService(userAccountService, this.getApplicationContext()).getCoachAccount(
					this.getSharedPreferences(SyncPreferences.fitboardAccountSettingsName, Context.MODE_PRIVATE)
							.getString(SyncPreferences.REFERENTIAL_USER_ACCOUNT_ID_PREFERENCE_NAME, ""));
		}

		this.coachUserHelper = new CoachUserHelper(this, this.coachAccount);

		// Loaded before initViews, which applies it to the titles and the status button.
		this.typeface = TypeFaceHelper.getCoconFont(this);
		// Init activity layout
		this.initViews();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = this.getMenuInflater();
		inflater.inflate(R.menu.practicerhealthstatus_view_menu, menu);
		return true;
	}

	/**
	 * Handle selected menu item action.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
			// Opens PracticerUpdateActivity on its health history panel for the same practicer and
			// coach.
			case R.id.display_physicalcondition_history:
				Intent intent = new Intent(this, PracticerUpdateActivity.class);
				intent.putExtra(UserAccountDTO.class.getName(), this.userAccount);
				intent.putExtra(ExtraKeys.coachUserAccountKey, this.coachAccount);
				intent.putExtra(ExtraKeys.practicerUpdateViewPanelToDisplayKey, ExtraKeys.healthHistoryKey);
				intent.setAction(Intent.ACTION_VIEW);
				this.startActivity(intent);
			return true;
			default:
			return super.onOptionsItemSelected(menuItem);
		}
	}

	@Override
	protected void onDestroy() {
		// Queued reloads may still finish, but no new ones are accepted.
		this.refreshExecutor.shutdown();
		super.onDestroy();
	}

	/**
	 * Only delegates; nothing extra is restored, and the fields come from the Intent again when
	 * the activity is recreated.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/***************************************************************************************
	 * Custom list view array adapter
	 * 
	 */
	class ShowArrayAdapter extends ArrayAdapter<HealthProblemDTO> {

		/**
		 * Pattern taken from a string resource and built once per adapter.
		 */
		private SimpleDateFormat dateFormat;

		public ShowArrayAdapter(Context context, int textViewResourceId, List<HealthProblemDTO> items) {
			super(context, textViewResourceId, items);
			this.dateFormat = new SimpleDateFormat(PracticerHealthStatusActivity.this.resources.getString(R.string.simpleDayMonthYearDateFormat));
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			HealthProblemDTO problem = super.getItem(position);
			// Reuses a recycled row when one is given; otherwise a new row is inflated.
			if (v == null) {
				LayoutInflater inflater = PracticerHealthStatusActivity.this.getLayoutInflater();
				v = inflater.inflate(R.layout.healthproblem_item_entry, parent, false);
			}
			// Set the current main dialog not clickable in order to avoid to
			// open new form dialog again
			v.setClickable(false);

			// Set start date button
			Button startDateButton = (Button) v.findViewById(R.id.problemEntryDate);
			Date startDate = problem.getSince();
			// Falls back to the notified date when the since date is missing.
			startDate = (startDate == null ? problem.getNotified() : startDate);
			startDateButton.setText(PracticerHealthStatusActivity.this.resources.getString(R.string.practicerHealthStatus_problemView_itemSinceDate_text)
					+ this.dateFormat.format(startDate));
			startDateButton.setTypeface(PracticerHealthStatusActivity.this.typeface);

			// Storing the problem in the tags lets each click handler read its row's problem from
			// the clicked view, which stays correct when rows are recycled.
			v.setTag(problem);

			// Set describe entry
			TextView describeEntry = (TextView) v.findViewById(R.id.problemEntryDescribe);
			describeEntry.setText(problem.getDescribe());
			describeEntry.setTypeface(PracticerHealthStatusActivity.this.typeface);

			// Set edit button
			ImageButton resolvedButton = (ImageButton) v.findViewById(R.id.problemEdit);
			resolvedButton.setTag(problem);

			resolvedButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final HealthProblemDTO problem = (HealthProblemDTO) v.getTag();
					// Opens the dialog in edit mode for this row's problem.
					showHealthProblemDialog(problem);
				}
			});

			ImageButton deleteButton = (ImageButton) v.findViewById(R.id.problemDelete);
			deleteButton.setTag(problem);

			deleteButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final HealthProblemDTO problem = (HealthProblemDTO) v.getTag();
					// The delete button resolves the problem with kept=true, so confirming sets an
					// end date instead of removing it.
					resolveHealthProblem(problem, true);
				}
			});
			return v;
		}
	}

}
