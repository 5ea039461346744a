/*
 * Shows the coach's profile and contact editors as two tabs, each a child activity launched with
 * the coach account loaded through the account id stored in shared preferences. Children register
 * as observers under their tab name. On every tab switch each observer except the one for the
 * newly selected tab is asked to save its fields. If any observer reports a change, the shown tab
 * is told to reload. onCreate must prepare the services, account, helper, typeface and observer
 * map before setupTabs, because the tabs use all of them.
 */
package com.aldebex.soldatro.fitboard.coach;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.business.CoachProfileService;
import com.aldebex.soldatro.fitboard.coach.technical.persist.UserAccountPersistenceService;
import com.aldebex.soldatro.fitboard.coach.utils.TypeFaceHelper;
import com.aldebex.soldatro.fitboard.coach.widget.CoachUserHelper;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;

import java.util.HashMap;
import java.util.Map;

import unnamed.ExtraKeys;
import unnamed.SyncPreferences;

public class CoachUpdateActivity extends TabActivity implements TabChangeObservable {
	
	private Resources resources;
	private TabHost tabHost;
	private UserAccountDTO coachAccount;
	private UserAccountPersistenceService userAccountPersistenceService;
	private CoachUserHelper userHelper;
	private Typeface typeface;
	private Map<String, TabChangedObserver> observers;
	private boolean subjectUpdated;
	
	public CoachUpdateActivity(){
		subjectUpdated = false;
	}
	
	/**
	 * Adds the key only when an update happened, so on a result with no update the key is absent
	 * and the reader falls back to its own default.
	 */
	private Intent putSubjectUpdatedExtra(Intent intent){
		if(isSubjectWasUpdatedDuringTabSwitch())
			intent.putExtra(ExtraKeys.updatedCoachAccountKey, isSubjectWasUpdatedDuringTabSwitch());
		return intent;
	}
	
	/**
	 * The tab name is both the tab's tag and, through the intent extra set by setupTabs, the
	 * observer key, so the tabId passed to onTabChanged matches the key a child registered under.
	 * The coach account is attached so the child can read it in its own onCreate. Only the first
	 * tab's indicator gets zero margins and bottom gravity.
	 */
	private TabHost.TabSpec addTab(TabHost tabHost, String tabName, Intent from, boolean isFirstExtended){
		LayoutInflater inflater = LayoutInflater.from(this);
		View tabIndicator = inflater.inflate(R.layout.coach_tab_indicator, getTabWidget(), false);
		TextView title = (TextView)tabIndicator.findViewById(R.id.title);
		if (tabName != null){
			title.setText(tabName);
		}
		title.setTypeface(typeface);
		from.putExtra(ExtraKeys.coachUserAccountKey, coachAccount);
		if (isFirstExtended){
			LinearLayout.LayoutParams tabIndicatorParams = new LinearLayout.LayoutParams(tabIndicator.getLayoutParams());
			tabIndicatorParams.setMargins(0, 0, 0, 0);
			tabIndicatorParams.gravity = Gravity.BOTTOM;
			tabIndicator.setLayoutParams(tabIndicatorParams);
		}
		TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabName).setIndicator(tabIndicator).setContent(from);
		tabHost.addTab(tabSpec);
		return tabSpec;
	}
	
	private void setupTabs(){
		this.setContentView(R.layout.coach_update_view);
		userHelper.setIconLevel(1);
		userHelper.initContents();
		tabHost = this.getTabHost();
		tabHost.setCurrentTab(0);
		// Removes any tabs already present, so a second call does not stack duplicates.
		tabHost.clearAllTabs();
		
		Intent updateProfileTabIntent = new Intent(this, CoachUpdateProfileActivity.class);
		String updateProfileTabName = resources.getString(R.string.practicer_update_profile_tabname);
		updateProfileTabIntent.putExtra(ExtraKeys.tabObserverTagNameKey, updateProfileTabName);
		addTab(tabHost, updateProfileTabName, updateProfileTabIntent, true);
		
		Intent updateContactTabIntent = new Intent(this, CoachUpdateContactActivity.class);
		String updateContactTabName = resources.getString(R.string.practicer_update_contact_tabname);
		updateContactTabIntent.putExtra(ExtraKeys.tabObserverTagNameKey, updateContactTabName);
		addTab(tabHost, updateContactTabName, updateContactTabIntent, false);
		
		Button exitButton = (Button)findViewById(R.id.exit_button);
		exitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		// Every switch runs the save-and-refresh round in notifyObserver, with the selected tab's
		// tag passed so that tab's own observer is skipped.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			
			@Override
			public void onTabChanged(String tabId) {
				notifyObserver(tabId);
			}
		});
	}
	
	/**
	 * A child's prepareResult replaces its own intent, so getIntent here returns the account and
	 * flags the child set. The host's update flag is added and returned as this activity's result.
	 */
	@Override
	public void finishFromChild(Activity activity) {
		Intent intent = activity.getIntent();
		intent = putSubjectUpdatedExtra(intent);
		this.setResult(Activity.RESULT_OK, intent);
		super.finishFromChild(activity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        resources = getResources();
        this.userAccountPersistenceService = Factory.getUserAccountPersistenceService(this);
        CoachProfileService profileService = Factory.getCoachProfileService(userAccountPersistenceService, this.getApplicationContext());
        SharedPreferences prefs = this.getSharedPreferences(SyncPreferences.fitboardAccountSettingsName, 0);
        // An empty id is passed on when no account id has been stored yet.
        String referUserAccountId = prefs.getString(SyncPreferences.REFERENTIAL_USER_ACCOUNT_ID_PREFERENCE_NAME, "");
        coachAccount = profileService.getCoachAccount(referUserAccountId);
        this.userHelper = new CoachUserHelper(this, coachAccount);
        this.typeface = TypeFaceHelper.getCoconFont(this);
        observers = new HashMap<String, TabChangedObserver>();
		setupTabs();
	}

	/**
	 * A second observer with the same tag replaces the first.
	 */
	@Override
	public void addObserver(TabChangedObserver observer, String observerTagName) throws IllegalArgumentException {
		if (observer == null)
			throw new IllegalArgumentException("The observer parameter must not be null !");
		else
			if (observerTagName == null || observerTagName.equals(""))
				throw new IllegalArgumentException("The observer identifier parameter must not be null !");
			else
				observers.put(observerTagName, observer);	
	}
	
	@Override
	public boolean isSubjectWasUpdatedDuringTabSwitch() {
		return subjectUpdated;
	}
	
	/**
	 * Example: with tags "Profile" and "Contact", switching to "Contact" calls notifyTabChange
	 * only on the Profile observer. If it returns true, the Contact activity is told to reload. A
	 * null tag notifies every observer. subjectUpdated is never reset here, so once set, later
	 * switches also tell the shown tab to reload.
	 */
	public void notifyObserver(String tagName){
		if (observers != null && !observers.isEmpty()){
			for (Map.Entry<String, TabChangedObserver> observerEntry : observers.entrySet()){
				if (tagName != null){
					if (!observerEntry.getKey().equals(tagName))
						if (observerEntry.getValue().notifyTabChange())
							subjectUpdated = true;
				}
				else
					if (observerEntry.getValue().notifyTabChange())
						subjectUpdated = true;
			}
			if (subjectUpdated){
				// By the time the change listener runs, this is the activity of the tab now shown.
				Activity currentActivity = this.getCurrentActivity();
				if (currentActivity instanceof TabChangedObserver)
					((TabChangedObserver)currentActivity).notifyPreviousTabContentsUpdated(subjectUpdated);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Clearing focus fires the focused field's focus-loss listener, so a half-typed value is
		// submitted before the child handles back and builds its result.
		View focused = this.getWindow().getCurrentFocus();
		if (focused != null)
			focused.clearFocus();
		this.getCurrentActivity().onBackPressed();
	}

}
