/*
 * Home screen for a coach. onCreate builds the services, typeface and link buttons. onResume
 * reloads the coach account, then fills today's sessions area, the birthday notice and the
 * identification button, and on its first pass sets up account syncing. Today's sessions are split
 * into groups of three, with one navigator button per group in a GridView. Focusing a button calls
 * onSelect, which fills the three next-activity panels, and swipes move that focus between
 * buttons. coachProfileService is created in onCreate and must exist before onResume calls
 * loadCoachAccount, while syncAlreadyPerformed survives recreation through the saved instance
 * state.
 */
package com.aldebex.soldatro.fitboard.coach;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldebex.soldatro.core.technical.PreferencesHelper;
import com.aldebex.soldatro.core.technical.auth.FitStoreAccountManager;
import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.auth.CoachAccountAuthenticatorActivity;
import com.aldebex.soldatro.fitboard.coach.business.CoachProfileService;
import com.aldebex.soldatro.fitboard.coach.business.CurrentActivitiesService;
import com.aldebex.soldatro.fitboard.coach.business.TrainingSessionsService;
import com.aldebex.soldatro.fitboard.coach.technical.persist.UserAccountPersistenceService;
import com.aldebex.soldatro.fitboard.coach.utils.IntentFactory;
import com.aldebex.soldatro.fitboard.coach.utils.SwipeActionListener;
import com.aldebex.soldatro.fitboard.coach.utils.SwipeDetector;
import com.aldebex.soldatro.fitboard.coach.utils.TypeFaceHelper;
import com.aldebex.soldatro.fitboard.coach.widget.CoachUserHelper;
import com.aldebex.soldatro.fitboard.coach.widget.HorizontalStatusButton;
import com.aldebex.soldatro.fitboard.core.bo.profiling.CoachDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.SettingsFactory;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.status.TrainingSessionFinalizedStatus;
import com.aldebex.soldatro.fitboard.core.bo.training.status.TrainingSessionInProgressStatus;
import com.soldatro.core.technical.process.sync.SyncProcessHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import unnamed.ExtraKeys;
import unnamed.SyncPreferences;

public class HomeViewActivity extends Activity {
	/**
	 * Set to true once onResume has registered syncing and requested a sync. It is saved under
	 * "syncWasAlreadyPerformed" so a recreated activity does not register the periodic sync and
	 * request a sync again.
	 */
	private boolean syncAlreadyPerformed = false;
	/**
	 * Refreshed by loadCoachAccount in onResume and onActivityResult. The click listeners read
	 * this field when they are clicked, not when they are built, so they always pass the latest
	 * account.
	 */
	private UserAccountDTO coachAccount;
	private UserAccountPersistenceService userAccountPersistenceService;
	private TrainingSessionsService trainingSessionsService;
	private CurrentActivitiesService currentActivitiesService;
	private Typeface typeface;
	/**
	 * Key under which each navigator button stores its TrainingSessionRange with setTag in
	 * getView, and from which the focus listener reads it back.
	 */
	public static int activityContentTagKey = "ActivityContentTagName".hashCode();
	private CoachUserHelper coachUserHelper;
	private CoachProfileService coachProfileService;
	
	/**
	 * Stays null until onResume finds a local account and sets up syncing; the sync menu item and
	 * onPrepareOptionsMenu both check it for null.
	 */
	private SyncProcessHelper syncProcessHelper;
	
	/**
	 * Resolves the coach account in order of precedence: first the referential id stored in
	 * preferences, then a fresh lookup by the current account's technical identifier, and finally
	 * getCoachAccount with a null id. The result is stored in coachAccount and also returned.
	 */
	private UserAccountDTO loadCoachAccount() {
		// The default "" makes a missing preference follow the same path as an empty one.
		String referentialUserAccountId = getSharedPreferences(SyncPreferences.fitboardAccountSettingsName, android.content.Context.MODE_PRIVATE).getString(SyncPreferences.REFERENTIAL_USER_ACCOUNT_ID_PREFERENCE_NAME, "");
		
		if ((referentialUserAccountId != null) && !referentialUserAccountId.equals("")) {
			coachAccount = coachProfileService.getCoachAccount(referentialUserAccountId);
		} else {
			if ((coachAccount != null) && (coachAccount.getTechnicalIdentifier() != null)) {
				coachAccount = this.coachProfileService.getCoachAccount(coachAccount.getTechnicalIdentifier());
			}
			// Also catches the case where the lookup by technical identifier above returned null.
			if (coachAccount == null) {
				coachAccount = this.coachProfileService.getCoachAccount((String) null);
			}
		}
		return coachAccount;
	}
	

	/**
	 * Only used for hours and minutes, so the value ranges from 0 to 59. For example, 7 gives "07"
	 * and 12 gives "12".
	 */
	private static String padTwoDigits(int value) {
		if (value >= 10) {
			return String.valueOf(value);
		} else {
			return "0" + String.valueOf(value);
		}
	}

	@Override
	public void finish() {
		// Resources are freed here as well as in onDestroy.
		FitBoard app = (FitBoard) FitBoard.getAppInstance();
		app.freeResources();
		super.finish();
	}

	/**
	 * Builds an initial plus the last name: first name "Sam" and last name "Ray" give "S. Ray". A
	 * null or empty first name leaves only the last name, and if both are missing the result is
	 * "". onSelect relies on the exception for a null user to skip entries that have no practicer.
	 */
	private String buildDisplayName(UserAccountDTO userAccountDTO) throws IllegalArgumentException {
		if (userAccountDTO == null) {
			throw new IllegalArgumentException("The user parameter must be defined to build string display !");
		}
		StringBuffer displayNameBuilder = new StringBuffer();
		final String firstname = userAccountDTO.getFirstName();
		if (firstname != null && !firstname.equals("")) {
			// The non-empty check above guarantees that there is a first character to take.
			displayNameBuilder.append(firstname.subSequence(0, 1));
			displayNameBuilder.append(". ");
		}
		final String lastName = userAccountDTO.getLastName();
		if (lastName != null) {
			displayNameBuilder.append(lastName);
		}

		return displayNameBuilder.toString();
	}

	/**
	 * Fills the ready-to-start area for the session chosen by showTodaySessions. The session's
	 * start date is read without a null check, so the caller must pass a session that has a start
	 * date.
	 */
	private void showReadyToStartSession(TrainingSessionDTO activityReadyToStart) throws IllegalArgumentException {
		if (activityReadyToStart == null) {
			throw new IllegalArgumentException("The activity ready to start parameter must be defined !");
		}

		TextView activityReadyToStartTitle = (TextView) findViewById(R.id.activityReadyToStartTitle);
		activityReadyToStartTitle.setTypeface(typeface);

		final TextView activityReadyToStartTime = (TextView) findViewById(R.id.activityReadyToStartTime);
		GregorianCalendar sessionStartDateCalendar = new GregorianCalendar();
		sessionStartDateCalendar.setTimeInMillis(activityReadyToStart.getSessionStartDate().getTime());
		int startHour = sessionStartDateCalendar.get(Calendar.HOUR_OF_DAY);
		int startMinute = sessionStartDateCalendar.get(Calendar.MINUTE);
		final StringBuilder startTimeText = new StringBuilder();
		// For a start at 9:05 this gives "09:05".
		startTimeText.append(padTwoDigits(startHour)).append(":").append(padTwoDigits(startMinute));
		activityReadyToStartTime.setText(startTimeText.toString());
		activityReadyToStartTime.setTypeface(typeface);

		UserAccountDTO practicerAccount = activityReadyToStart.getPracticer();
		TextView activityReadyToStartPracticerName = (TextView) findViewById(R.id.activityReadyToStartPracticerName);
		activityReadyToStartPracticerName.setTypeface(typeface);
		// The practicer name is the full first name, then a space and the last name. When the
		// practicer is null, the view keeps whatever text it already had.
		if (practicerAccount != null) {
			StringBuilder practicerName = new StringBuilder();
			if (practicerAccount.getFirstName() != null) {
				practicerName.append(practicerAccount.getFirstName());
			}
			if (practicerAccount.getLastName() != null) {
				practicerName.append(" ").append(practicerAccount.getLastName());
			}
			activityReadyToStartPracticerName.setText(practicerName.toString());
		}
		TextView activityReadyToStartLocalization = (TextView) findViewById(R.id.activityReadyToStartLocalization);
		activityReadyToStartLocalization.setTypeface(typeface);
		// A null location also leaves the previous text in place.
		if (activityReadyToStart.getLocation() != null) {
			activityReadyToStartLocalization.setText(activityReadyToStart.getLocation());
		}
	}

	private void setNotifyIconVisible(boolean visible) {
		final ImageView notificationIcon = (ImageView) findViewById(R.id.notifyIcon);
		if (visible) {
			notificationIcon.setVisibility(View.VISIBLE);
		} else {
			notificationIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * Maps positions 1 to 3 onto the three panels. Any other position throws, and onSelect relies
	 * on that to stop filling after the third entry.
	 */
	private LinearLayout getNextActivityPanel(int position) throws IllegalArgumentException {
		LinearLayout nextActivityPanel = null;
		if (position == 1) {
			nextActivityPanel = (LinearLayout) findViewById(R.id.nextActivity1);
		} else if (position == 2) {
			nextActivityPanel = (LinearLayout) findViewById(R.id.nextActivity2);
		} else if (position == 3) {
			nextActivityPanel = (LinearLayout) findViewById(R.id.nextActivity3);
		} else {
			throw new IllegalArgumentException("None next activity panel exist about the " + position + " position !");
		}
		return nextActivityPanel;
	}

	/**
	 * The identification button is shown only when no account of type "com.soldatro" exists on the
	 * device. Its click opens the authenticator prefilled from coachAccount.
	 */
	private void setupIdentificationButton() {
		AccountManager accountManager = AccountManager.get(HomeViewActivity.this);
		Account[] matchingAccounts = accountManager.getAccountsByType("com.soldatro");
		
		final HorizontalStatusButton accountIdentificationButton = (HorizontalStatusButton) findViewById(R.id.account_identification_button);
		accountIdentificationButton.setIcon(R.drawable.coach_account_icon);
		
		// A null array and an empty array are both treated as "no account".
		if ((matchingAccounts == null) || (matchingAccounts.length <= 0)) {
			
			accountIdentificationButton.setButtonTitle("");
			accountIdentificationButton.changeTitleVisibility(false);
			accountIdentificationButton.setText(getResources().getString(R.string.current_identification_no_account));
			accountIdentificationButton.setOnClickListener(newCoachAccountClickListener());
			accountIdentificationButton.setClickable(true);
			accountIdentificationButton.setVisibility(View.VISIBLE);
			
		} else {
			accountIdentificationButton.setVisibility(View.GONE);
		}

	}

	private void setActivitiesPanelVisible(boolean visible) {
		LinearLayout activitiesPanel = (LinearLayout) findViewById(R.id.activitiesGlobalPanel);
		if (visible) {
			activitiesPanel.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE, so the panel keeps its space in the layout.
			activitiesPanel.setVisibility(View.INVISIBLE);
		}
	}

	
	/**
	 * Opens the authenticator with the coach's details as extras and request code 1. The login
	 * extra is taken from the role cast to CoachDTO, so the role must be a CoachDTO.
	 */
	private OnClickListener newCoachAccountClickListener() {
		OnClickListener updateCoachAccountListener = new OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle data = new Bundle();
				data.putString("COACH_NAME", coachAccount.getLastName());
				data.putString("COACH_SURNAME", coachAccount.getFirstName());
				data.putString("COACH_GENDER", coachAccount.getSex());
				data.putString("COACH_PASSWORD", coachAccount.getAccountPassword());
				data.putLong("COACH_TECHNICALID", coachAccount.getTechnicalIdentifier());
				data.putString("COACH_LOGIN", ((CoachDTO) coachAccount.getRole()).getContactMailAddress());

				Intent intent = new Intent(HomeViewActivity.this, com.aldebex.soldatro.fitboard.coach.auth.CoachAccountAuthenticatorActivity.class);
				intent.putExtras(data);
				// onActivityResult ignores this request code and reloads the account on any
				// return.
				HomeViewActivity.this.startActivityForResult(intent, 1, data);
			}
		};

		return updateCoachAccountListener;
	}

	/**
	 * Lists the people whose birthday matches today, joined with ", " (for example "S. Ray, A.
	 * Lee"). The notify icon is shown only when that list is non-empty.
	 */
	private void showBirthdays() {
		final UserAccountDTO[] birthdayUsers = this.currentActivitiesService.getUserAccountByMatchingBirthdayDate(new Date(System.currentTimeMillis()));
		final TextView birthdayTitle = (TextView) findViewById(R.id.birthdayTitle);
		final TextView todayBirthdayNames = (TextView) findViewById(R.id.todayBirthdayNames);
		if ((birthdayUsers != null) && (birthdayUsers.length > 0)) {
			StringBuilder birthdayDescription = new StringBuilder();
			for (int i = 0; i < birthdayUsers.length; i++) {
				UserAccountDTO birthdayUser = birthdayUsers[i];
				if (birthdayDescription.length() > 0) {
					birthdayDescription.append(", ");
				}
				birthdayDescription.append(buildDisplayName(birthdayUser));
			}
			birthdayTitle.setTypeface(typeface);
			birthdayTitle.setVisibility(View.VISIBLE);
			todayBirthdayNames.setText(birthdayDescription.toString());
			todayBirthdayNames.setTypeface(typeface);
			todayBirthdayNames.setVisibility(View.VISIBLE);
			setNotifyIconVisible(true);
		} else {
			birthdayTitle.setVisibility(View.INVISIBLE);
			todayBirthdayNames.setVisibility(View.INVISIBLE);
			setNotifyIconVisible(false);
		}
	}
	
	
	/**
	 * Holds one navigator button's sessions. The list is created lazily on first access, and null
	 * sessions are never added.
	 */
	class TrainingSessionRange {
		private List<TrainingSessionDTO> contents;

		public TrainingSessionRange() {
		}

		public void addContent(TrainingSessionDTO content) {
			if (content != null) {
				this.getContents().add(content);
			}
		}

		public List<TrainingSessionDTO> getContents() {
			if (contents == null) {
				contents = new LinkedList<TrainingSessionDTO>();
			}
			return contents;
		}
	}

	/**
	 * Adapter for the navigator GridView, with one button per range of up to three sessions. The
	 * two autoSelect flags make sure only one button is auto-clicked in each adapter's life, and
	 * showTodaySessions builds a new adapter on every resume.
	 */
	class NavigatorButtonDisplayAdapter extends BaseAdapter {
		private Context context;
		private TrainingSessionRange[] sessionRanges;
		private LayoutInflater inflater;
		private boolean autoSelectPending = true;
		private boolean autoSelectDone = false;
		private TrainingSessionDTO selectedSession;

		public NavigatorButtonDisplayAdapter(Context context, TrainingSessionDTO[] dtos, TrainingSessionDTO selectedSession) {
			super();
			this.context = context;
			this.selectedSession = selectedSession;
			this.inflater = LayoutInflater.from(this.context);
			if (dtos != null && (dtos.length > 0)) {
				// Sessions are grouped by three, one group per navigator button
				List<TrainingSessionRange> ranges = new ArrayList<TrainingSessionRange>();
				TrainingSessionRange gap = new TrainingSessionRange();
				for (int i = 0; i < dtos.length; i++) {
					// A range is closed only when another session arrives after it is full. For
					// seven sessions this gives ranges of 3, 3 and 1, and the last partial range
					// is added after the loop.
					if (gap.getContents().size() >= 3) {
						ranges.add(gap);
						gap = new TrainingSessionRange();
					}
					gap.addContent(dtos[i]);
				}
				if ((gap != null) && (gap.getContents().size() > 0)) {
					ranges.add(gap);
				}
				// When dtos is null or empty, sessionRanges stays null and getCount returns 0.
				this.sessionRanges = new TrainingSessionRange[ranges.size()];
				ranges.toArray(this.sessionRanges);
			}
		}

		@Override
		public int getCount() {
			return (this.sessionRanges != null) ? this.sessionRanges.length : 0;
		}

		@Override
		public Object getItem(int position) {
			return (this.sessionRanges != null) ? this.sessionRanges[position] : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Button navigatorButton = null;
			// A recycled button gets its background, tag and listeners reset below, so it always
			// points to the range at its current position.
			if (convertView != null) {
				navigatorButton = (Button) convertView;
			} else {
				navigatorButton = (Button) this.inflater.inflate(R.layout.navigator_rounded_button, null);
			}
			navigatorButton.setBackgroundResource(R.drawable.activities_navigator_selector);
			
			TrainingSessionRange sessionsRange = (TrainingSessionRange) this.getItem(position);

			navigatorButton.setTag(activityContentTagKey, sessionsRange);

			navigatorButton.setFocusable(true);
			navigatorButton.setFocusableInTouchMode(true);

			navigatorButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// A click only requests focus; the focus listener does the selection. Touch,
					// swipe and keyboard focus therefore all reach onSelect the same way.
					view.requestFocus();	
				}
			});

			navigatorButton.setOnFocusChangeListener(new OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean hasFocus) {
					if (hasFocus) {
						TrainingSessionRange sessionsRange = (TrainingSessionRange) view.getTag(activityContentTagKey);
						onSelect(sessionsRange);
					}
				}

			});

			// Without a preselected session, the first button rendered is clicked. Otherwise, the
			// button whose range contains the selected session (matched with equals) is clicked.
			// After either click no further auto-selection happens for this adapter.
			if (!autoSelectDone) {
				if (autoSelectPending && (this.selectedSession == null)) {
					navigatorButton.performClick();
					autoSelectPending = false;
					autoSelectDone = true;
				}
				if (this.selectedSession != null) {
					List<TrainingSessionDTO> contents = sessionsRange.getContents();
					if (contents != null) {
						if (contents.contains(this.selectedSession)) {
							navigatorButton.performClick();
							autoSelectPending = false;
							autoSelectDone = true;
						}
					}
				}
			}
			
			return navigatorButton;
		}
	}

	/**
	 * Shows today's sessions. The first one that is not finalized becomes the ready-to-start
	 * session. The navigator is shown only when there are more than three sessions, that is more
	 * than one range, and only then are swipes attached.
	 */
	private void showTodaySessions() {
		final TrainingSessionDTO[] todayActivities = this.trainingSessionsService.getAllSessionsByDate(new Date(System.currentTimeMillis()));
		
		Button startTrainingSessionButton = (Button) findViewById(R.id.button_start_session);
		
		startTrainingSessionButton.setTypeface(typeface);

		TrainingSessionDTO todaysFirstSession = null;
		
		if (todayActivities != null && todayActivities.length > 0) {
			
			// For states [finalized, in progress, planned], the loop stops at the second session.
			// If every session is finalized, none is chosen.
			for (int i = 0; i < todayActivities.length; i++) {
				
				todaysFirstSession = todayActivities[i];
				
				if (!(todaysFirstSession.getCurrentState() instanceof TrainingSessionFinalizedStatus)) {
					break;
				}
				
				// Clearing the variable after each finalized entry ensures that when the loop ends
				// without a break, no session is chosen and the start button is hidden.
				todaysFirstSession = null;
			}

			if (todaysFirstSession != null) {
				final TrainingSessionDTO session = todaysFirstSession;
				showReadyToStartSession(todaysFirstSession);
				startTrainingSessionButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(HomeViewActivity.this, PracticerTrainingSessionsTabActivity.class);
						intent.putExtra(UserAccountDTO.class.getName(), session.getPracticer());
						intent.putExtra(TrainingSessionDTO.class.getName(), session);
						intent.putExtra(ExtraKeys.coachUserAccountKey, coachAccount);
						intent.setAction("android.intent.action.VIEW");
						HomeViewActivity.this.startActivity(intent);
					}
				});

				startTrainingSessionButton.setVisibility(View.VISIBLE);
			} else {
				startTrainingSessionButton.setVisibility(View.INVISIBLE);
			}
			
			setActivitiesPanelVisible(true);
			
		} else {
			setActivitiesPanelVisible(false);
			startTrainingSessionButton.setVisibility(View.INVISIBLE);
		}

		GridView todayNextActivitiesNavigator = (GridView) findViewById(R.id.todayNextActivitiesNavigator);
		// The adapter is built even with no sessions; it then has zero buttons. The chosen session
		// tells the adapter which range to auto-select.
		NavigatorButtonDisplayAdapter navigatorButtonDisplayAdapter = new NavigatorButtonDisplayAdapter(HomeViewActivity.this, todayActivities, todaysFirstSession);
		todayNextActivitiesNavigator.setAdapter(navigatorButtonDisplayAdapter);

		if ((todayActivities != null) && (todayActivities.length > 3)) {
			todayNextActivitiesNavigator.setVisibility(View.VISIBLE);
			LinearLayout globalActivitiesPanel = (LinearLayout) findViewById(R.id.activitiesGlobalPanel);
			// Swiping up or right-to-left moves to the next button, and swiping down or
			// left-to-right moves to the previous one.
			globalActivitiesPanel.setOnTouchListener(new SwipeDetector(new SwipeActionListener() {

				@Override
				public void onBottomToTopSwipe() {
					selectNextNavigatorButton();
				}

				@Override
				public void onLeftToRightSwipe() {
					selectPreviousNavigatorButton();
				}

				@Override
				public void onRightToLeftSwipe() {
					selectNextNavigatorButton();
				}

				@Override
				public void onTopToBottomSwipe() {
					selectPreviousNavigatorButton();
				}

			}));
		} else {
			todayNextActivitiesNavigator.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Finds the focused button and clicks the one after it; the click requests focus, and the
	 * focus change runs onSelect. When the last button has focus, getChildAt(childCount) returns
	 * null, so nothing moves.
	 */
	private void selectNextNavigatorButton() {
		GridView todayNextActivitiesNavigator = (GridView) findViewById(R.id.todayNextActivitiesNavigator);
		int childCount = todayNextActivitiesNavigator.getChildCount();
		
		View focused = null;	
		for (int i = 0; i < childCount; i++) {
			View child = todayNextActivitiesNavigator.getChildAt(i);
			if (child.hasFocus()) {
				if ((i + 1) <= childCount) {
					focused = todayNextActivitiesNavigator.getChildAt(i + 1);
					break;
				}
			}
		}
		if (focused != null) {
			focused.performClick();
		}
		
	}

	/**
	 * Mirror of selectNextNavigatorButton. When the first button has focus, no earlier button
	 * exists and the selection stays where it is.
	 */
	private void selectPreviousNavigatorButton() {
		GridView todayNextActivitiesNavigator = (GridView) findViewById(R.id.todayNextActivitiesNavigator);
		int childCount = todayNextActivitiesNavigator.getChildCount();
		
		View focused = null;
		for (int i = 0; i < childCount; i++) {
			View child = todayNextActivitiesNavigator.getChildAt(i);
			if (child.hasFocus()) {
				if ((i - 1) >= 0) {
					focused = todayNextActivitiesNavigator.getChildAt(i - 1);
					break;
				}
			}
		}
		if (focused != null) {
			focused.performClick();
		}
		
	}

	/**
	 * Empties all three panels before onSelect refills them, so a range with fewer than three
	 * sessions leaves no entries from the previous range.
	 */
	private void clearNextActivityPanels() {
		try {
			LinearLayout nextActivityPanel1 = getNextActivityPanel(1);
			nextActivityPanel1.removeAllViews();
			LinearLayout nextActivityPanel2 = getNextActivityPanel(2);
			nextActivityPanel2.removeAllViews();
			LinearLayout nextActivityPanel3 = getNextActivityPanel(3);
			nextActivityPanel3.removeAllViews();
		} catch (Exception ex) {
			Log.d(HomeViewActivity.class.getName(), ex.getMessage());
		}

	}

	/**
	 * Fills panel x with the x-th session of the range. For a range of two, panels 1 and 2 get
	 * entries and panel 3 stays empty. A finalized session gets the finalized icon, and every
	 * other state gets the clock icon.
	 */
	public void onSelect(final TrainingSessionRange selectedGap) {
		if (selectedGap != null) {
			int x = 1;
			Iterator<TrainingSessionDTO> activitiesIt = selectedGap.getContents().iterator();
			this.clearNextActivityPanels();
			while (activitiesIt.hasNext()) {
				try {
					final TrainingSessionDTO session = activitiesIt.next();
					LinearLayout nextActivityPanel = getNextActivityPanel(x);
					LayoutInflater inflater = LayoutInflater.from(HomeViewActivity.this);
					TableLayout layout = (TableLayout) inflater.inflate(R.layout.training_session_activity_entry, null);
					ImageView statusImage = (ImageView) layout.findViewById(R.id.activityEntryStatus);

					if (session.getCurrentState() instanceof TrainingSessionFinalizedStatus) {
						statusImage.setBackgroundResource(R.drawable.finalized_status_icon_);
					} else if (session.getCurrentState() instanceof TrainingSessionInProgressStatus) {
						statusImage.setBackgroundResource(R.drawable.clock_icon_);
					} else {
						statusImage.setBackgroundResource(R.drawable.clock_icon_);
					}

					// Gives "09:00 - 10:30" when both times are set, a single time when only one
					// is set, and empty text when neither is set.
					StringBuilder timeText = new StringBuilder();
					if (session.getSessionStartDate() != null) {
						GregorianCalendar sessionStartDateCalendar = new GregorianCalendar();

						sessionStartDateCalendar.setTimeInMillis(session.getSessionStartDate().getTime());

						int startHour = sessionStartDateCalendar.get(Calendar.HOUR_OF_DAY);
						int startMinute = sessionStartDateCalendar.get(Calendar.MINUTE);

						timeText.append(padTwoDigits(startHour)).append(":").append(padTwoDigits(startMinute));
					}
					if (session.getSessionEndDate() != null) {
						GregorianCalendar sessionEndDateCalendar = new GregorianCalendar();

						sessionEndDateCalendar.setTimeInMillis(session.getSessionEndDate().getTime());

						int endHour = sessionEndDateCalendar.get(Calendar.HOUR_OF_DAY);
						int endMinute = sessionEndDateCalendar.get(Calendar.MINUTE);

						if (session.getSessionStartDate() != null) {
							timeText.append(" - ");
						}

						timeText.append(padTwoDigits(endHour)).append(":").append(padTwoDigits(endMinute));
					}
					TextView activityEntryLine1Text = (TextView) layout.findViewById(R.id.activityEntryLine1Text);
					activityEntryLine1Text.setText(timeText);
					activityEntryLine1Text.setTypeface(typeface);
					TextView activityEntryLine2Text = (TextView) layout.findViewById(R.id.activityEntryLine2Text);
					// Second line: the practicer's display name plus " >> location" when the
					// location is non-empty, for example "S. Ray >> Gym".
					StringBuilder line1Text = new StringBuilder();
					line1Text.append(this.buildDisplayName(session.getPracticer()));
					if (session.getLocation() != null && (!session.getLocation().equals(""))) {
						line1Text.append(" >> ").append(session.getLocation());
					}
					activityEntryLine2Text.setText(line1Text.toString());
					activityEntryLine2Text.setTypeface(typeface);

					// Opens the session screen with the same three extras as the start button in
					// showTodaySessions.
					layout.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent = new Intent(HomeViewActivity.this, PracticerTrainingSessionsTabActivity.class);
							intent.putExtra(UserAccountDTO.class.getName(), session.getPracticer());
							intent.putExtra(TrainingSessionDTO.class.getName(), session);
							intent.putExtra(ExtraKeys.coachUserAccountKey, coachAccount);
							intent.setAction("android.intent.action.VIEW");
							HomeViewActivity.this.startActivity(intent);
						}
					});
					nextActivityPanel.addView(layout);
				} catch (IllegalArgumentException i) {
					// Entries without a panel or without a practicer are skipped
				}
				// x advances even when an entry is skipped, so each session keeps the panel that
				// matches its place in the range.
				x++;
			}
		}

	}

	/**
	 * Broadcasts a stop action through the application context; the quit menu item sends it before
	 * finish.
	 */
	private void stopCoreSurveyService() {
		Intent intent = new Intent();
		intent.setAction("ALL_CORESURVEYSERVICE_STOP_EVT");
		this.getApplicationContext().sendBroadcast(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		loadCoachAccount();
		this.setupIdentificationButton();
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_ACTION_BAR);

		setContentView(R.layout.homeview);

		this.userAccountPersistenceService = Factory.getUserAccountPersistenceService(this.getApplicationContext());
		this.trainingSessionsService = Factory.getTrainingSessionsService(this.getApplicationContext());
		this.currentActivitiesService = Factory.getCurrentActivitiesService(this.getApplicationContext());
		this.typeface = TypeFaceHelper.getCoconFont(HomeViewActivity.this);

		((TextView) findViewById(R.id.productName)).setTypeface(typeface);
		((TextView) findViewById(R.id.brandName)).setTypeface(typeface);
		((TextView) findViewById(R.id.userName)).setTypeface(typeface);
		((TextView) findViewById(R.id.customersLink)).setTypeface(typeface);
		((TextView) findViewById(R.id.planningLink)).setTypeface(typeface);
		((TextView) findViewById(R.id.reportLink)).setTypeface(typeface);

		final Button customersLinkButton = (Button) findViewById(R.id.button_customers);
		final Button planningLinkButton = (Button) findViewById(R.id.button_planning);
		final Button reportLinkButton = (Button) findViewById(R.id.button_report);

		customersLinkButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeViewActivity.this, PracticersCatalogActivity.class);
				intent.putExtra(ExtraKeys.coachUserAccountKey, coachAccount);
				intent.setAction("android.intent.action.VIEW");
				HomeViewActivity.this.startActivity(intent);
			}
		});

		planningLinkButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(HomeViewActivity.this, R.string.notAvailable, Toast.LENGTH_SHORT).show();
			}
		});

		reportLinkButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(HomeViewActivity.this, R.string.notAvailable, Toast.LENGTH_SHORT).show();
			}
		});

		// Must be created here, because onResume calls loadCoachAccount, which uses this service.
		coachProfileService = Factory.getCoachProfileService(this.userAccountPersistenceService, this.getApplicationContext());
		
		if (savedInstanceState != null) {
			// Restores the sync flag saved by onSaveInstanceState.
			syncAlreadyPerformed = savedInstanceState.getBoolean("syncWasAlreadyPerformed", false);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = this.getMenuInflater();
		inflater.inflate(R.menu.home_view_menu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		FitBoard app = (FitBoard) FitBoard.getAppInstance();
		app.freeResources();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every handled item returns true, including alerts, which does nothing. Quitting shows a
		// message, broadcasts the stop action and finishes the activity.
		boolean menuItemSelected = true;

		switch (item.getItemId()) {
		case R.id.main_menu_add_user:
			Intent intent = new Intent(this, AddPracticersActivity.class);
			intent.putExtra(ExtraKeys.coachUserAccountKey, this.coachAccount);
			intent.setAction("android.intent.action.VIEW");
			this.startActivity(intent);
			break;
		case R.id.main_menu_alerts:
			break;
		case R.id.main_menu_settings:
			Intent intentSyncParam = new Intent(this, com.aldebex.soldatro.fitboard.coach.CoachUpdateActivity.class);
			intentSyncParam.putExtra(ExtraKeys.coachUserAccountKey, this.coachAccount);
			intentSyncParam.setAction(Intent.ACTION_VIEW);
			this.startActivity(intentSyncParam);
			break;
		case R.id.main_menu_sync:
			if (syncProcessHelper != null) {
				syncProcessHelper.requestSync();
			}
			break;
		case R.id.seeFeatures:
			String submitText = getResources().getString(R.string.feature3_callToAction_button_continue_text);
			this.startActivity(IntentFactory.getFeaturesIntent(this, submitText));
			break;
		case R.id.main_menu_features:
			this.startActivity(IntentFactory.getFeaturesPriorizationViewIntent(this, coachAccount));
			break;
		case R.id.main_menu_quit:
			Toast.makeText(this, this.getResources().getString(R.string.main_menu_exit_message), Toast.LENGTH_SHORT).show();
			this.stopCoreSurveyService();
			this.finish();
			break;
		default:
			menuItemSelected = super.onOptionsItemSelected(item);
			break;
		}

		return menuItemSelected;
	}
	
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		final SharedPreferences accountsPreferences = getSharedPreferences(SyncPreferences.fitboardAccountSettingsName, android.content.Context.MODE_PRIVATE);
		// This class only reads the flag, so the features screen opens on each creation while the
		// stored value is false.
		final boolean wasPresented = accountsPreferences.getBoolean(PreferencesHelper.featurePresentedPreferenceName(this), false);
		
		if (!wasPresented) {
			String submitText = getResources().getString(R.string.feature3_callToAction_button_start_text);
			Intent intent = IntentFactory.getFeaturesIntent(this, submitText);
			this.startActivity(intent);
		}		
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The sync item is only forced visible and enabled when a helper exists; otherwise it
		// keeps the state given by the menu resource.
		if (syncProcessHelper != null) {
			MenuItem item = menu.findItem(R.id.main_menu_sync);
			item.setVisible(true);
			item.setEnabled(true);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// The account must be loaded before the helper and the panels are built, because they use
		// coachAccount.
		this.loadCoachAccount();
		
		this.coachUserHelper = new CoachUserHelper(this, this.coachAccount);	
		this.showTodaySessions();
		this.showBirthdays();
		this.coachUserHelper.setIconLevel(0);
		this.coachUserHelper.initContents();
		this.setupIdentificationButton();
		
		final FitStoreAccountManager accountManager = FitStoreAccountManager.get();
		final Account soldaTroAccount = accountManager.getLocalSoldaTroAccount(getApplicationContext());
		
		if (soldaTroAccount != null) {
			if (!syncAlreadyPerformed) {
				// Marks the account syncable for the authority, enables automatic sync and adds a
				// periodic sync. ContentResolver reads the interval as seconds.
				ContentResolver.setIsSyncable(soldaTroAccount, accountManager.getAccountAuthority(), 1);
				
		        ContentResolver.setSyncAutomatically(soldaTroAccount, accountManager.getAccountAuthority(), true);
		        
		        ContentResolver.addPeriodicSync(soldaTroAccount, accountManager.getAccountAuthority(), Bundle.EMPTY, accountManager.getPeriodicSyncInterval());
		        syncProcessHelper = new SyncProcessHelper(soldaTroAccount, "com.soldatro.datasync.provider");
		        
		        // Requests an immediate sync. The flag set just after this prevents the setup from
		        // running again on later resumes.
		        syncProcessHelper.requestSync();
		        
		        syncAlreadyPerformed = true;
			}
		} else {
			// With no local account, the coach is recorded as having no subscription. This
			// requires coachAccount to be non-null.
			coachProfileService.addSetting(SettingsFactory.IS_USERACCOUNT_WITH_ABONMENT, false, coachAccount.getTechnicalIdentifier());
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		
		// Written before super, so the flag is in the bundle that onCreate later reads back.
		outState.putBoolean("syncWasAlreadyPerformed", syncAlreadyPerformed);
		
		super.onSaveInstanceState(outState);
	}
	

}
