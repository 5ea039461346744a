/*
 * Hosts a tabbed editor for one practicer account, with profile, contact, accessories, health and
 * cardiac monitoring tabs as child activities that each get the practicer and coach accounts
 * through their launch intents. Child activities can register as observers under their tab tag. On
 * a tab switch the host asks every other observer to submit pending edits, and if any reports a
 * change it tells the newly shown tab to reload. The update flag reaches the caller in the result
 * intent set when a child finishes. onCreate must load the accounts, helpers and observer map
 * before setupTabs builds the tabs.
 */
package com.aldebex.soldatro.fitboard.coach;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.business.TrainingSessionsService;
import com.aldebex.soldatro.fitboard.coach.technical.persist.UserAccountPersistenceService;
import com.aldebex.soldatro.fitboard.coach.utils.TypeFaceHelper;
import com.aldebex.soldatro.fitboard.coach.utils.task.InvitationCodeRequestTask;
import com.aldebex.soldatro.fitboard.coach.widget.CoachUserHelper;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.soldatro.core.domain.model.profiling.PersonDTO;
import com.soldatro.core.event.InvitationCodeRequestEvent;

import java.util.HashMap;
import java.util.Map;

import unnamed.ExtraKeys;
import unnamed.SyncPreferences;

/**
 * Tab control panel, based upon TabHost and TabWidget
 */

public class PracticerUpdateActivity extends TabActivity implements TabChangeObservable {
    
    private TabHost tabHost;
    private Resources resources;
    
    // data
    private UserAccountDTO practicerAccount;
    /**
     * Coach account from the launch extras or, failing that, loaded through the coach profile
     * service by the referential user id kept in the account settings preferences.
     */
    private UserAccountDTO coachAccount;

    // HelperS
    private CoachUserHelper coachUserHelper;
    /**
     * Font applied to every tab indicator title by addTab, so it must be loaded before setupTabs
     * runs.
     */
    private Typeface coconTypeface;
    
    
    private TrainingSessionsService trainingSessionsService;
    private UserAccountPersistenceService userAccountPersistenceService;
    /**
     * Panel key from the launch extras. It picks the first tab shown, and when it is the body mass
     * index history key it is also forwarded to the profile tab.
     */
    private String initialTab;
    
    // Observer pattern, utilisé par les sous-systeme TabActivity
    /** Les objets implementant la notification des observateurs dans le panneau de navigation par onglet */
    private Map<String, TabChangedObserver> observers;
    /**
     * Set true when any observer reports an update during a tab switch. Nothing in this class sets
     * it back to false, so once true it stays true for the life of the activity.
     */
    private boolean subjectUpdated = false;
    
    
    /* ****************************************************************************
     * Home made Methods
     * ****************************************************************************/    
    private Intent addUpdateFlag(Intent returnIntent) {
        // When no update was seen during tab switches the intent is returned untouched, so any
        // update flag the child already put on its own intent stays as the child set it.
        if (this.isSubjectWasUpdatedDuringTabSwitch())
            returnIntent.putExtra(ExtraKeys.updatedPracticerAccountKey, this.isSubjectWasUpdatedDuringTabSwitch());
        return returnIntent;
    }
    
    /**
     * Add a tab with indicator, content obviously come from given {@link Intent} instance.
     * @param tabHost The {@link TabHost} instance to hold the new created {@link TabSpec} instance.
     * @param indicator The tab label indicator, also used as the tab tag.
     * @param content The {@link Intent} content for the created tab.
     * @param isMinutes Whether the tab indicator is aligned on the bottom.
     */
    private TabSpec addTab(TabHost tabHost, String indicator, final Intent content, boolean isMinutes) {
        
        // Inflating against the tab widget without attaching gives the indicator layout params
        // from that parent, which the bottom-alignment branch below copies.
        View indicatorView = LayoutInflater.from(this).inflate(R.layout.practicer_tab_indicator, getTabWidget(), false);
        TextView titleView = (TextView)indicatorView.findViewById(R.id.title);
        if (indicator != null)
            titleView.setText(indicator);
        titleView.setTypeface(this.coconTypeface);
        
        // Every tab intent gets both accounts here, so children can rely on them whatever
        // setupTabs put in. For the practicer this rewrites the extra under the same key.
        content.putExtra(UserAccountDTO.class.getName(), this.practicerAccount);
        content.putExtra(ExtraKeys.coachUserAccountKey, this.coachAccount);
        
        // Only the profile tab passes true here, so it is the one indicator given bottom gravity
        // and zero margins.
        if (isMinutes) {
            // Align this tab indicator on the bottom
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(indicatorView.getLayoutParams());
            lp.setMargins(0, 0, 0, 0); 
            lp.gravity = Gravity.BOTTOM;
            indicatorView.setLayoutParams(lp);
        }
        
        // The indicator text doubles as the tab tag. That tag is the id onTabChanged reports and
        // the key children register under as observers, so tab names must be distinct.
        TabSpec spec = tabHost.newTabSpec(indicator).setIndicator(indicatorView).setContent(content);
        tabHost.addTab(spec);
        
        return spec;
    }
    
    
    /**
     * Builds the five tabs in a fixed order. It relies on practicerAccount, coachAccount,
     * resources, coachUserHelper and coconTypeface already being set by onCreate.
     */
    private void setupTabs() {
        
        setContentView(R.layout.practicer_update_view);
        
        this.coachUserHelper.setIconLevel(1);
        this.coachUserHelper.initContents();
        
        tabHost = getTabHost();
        tabHost.setCurrentTab(0);
        // Drops any tabs already present so the five below are added to an empty host.
        tabHost.clearAllTabs();
        
        Intent intent = new Intent(this, PracticerUpdateProfilActivity.class);
        intent.putExtra(UserAccountDTO.class.getName(), this.practicerAccount);
        String bodyMassIndexPanel = null;
        // Only the body mass index history key is forwarded to the profile tab. For example, an
        // initialTab equal to the health history key leaves this null and just selects the health
        // tab further down.
        if (this.initialTab != null && this.initialTab.equalsIgnoreCase(ExtraKeys.bodyMassIndexHistoryKey))
            bodyMassIndexPanel = ExtraKeys.bodyMassIndexHistoryKey;
        if (bodyMassIndexPanel != null) {
            intent.putExtra(ExtraKeys.practicerUpdateViewPanelToDisplayKey, bodyMassIndexPanel);
        }
        String tabName = this.resources.getString(R.string.practicer_update_profile_tabname);
        intent.putExtra(ExtraKeys.tabObserverTagNameKey, tabName);
        addTab(tabHost, tabName, intent, true);
        String profileTabName = tabName;
        
        intent = new Intent(this, PracticerUpdateContactActivity.class);
        intent.putExtra(UserAccountDTO.class.getName(), this.practicerAccount);
        tabName = this.resources.getString(R.string.practicer_update_contact_tabname);
        intent.putExtra(ExtraKeys.tabObserverTagNameKey, tabName);
        addTab(tabHost, tabName, intent, false);
        
        intent = new Intent(this, PracticerUpdateAccessoriesActivity.class);
        intent.putExtra(UserAccountDTO.class.getName(), this.practicerAccount);
        tabName = this.resources.getString(R.string.practicer_update_accessoires_tabname);
        intent.putExtra(ExtraKeys.tabObserverTagNameKey, tabName);
        addTab(tabHost, tabName, intent, false);
        
        intent = new Intent(this, PracticerHealthActivity.class);
        intent.putExtra(UserAccountDTO.class.getName(), this.practicerAccount);
        tabName = this.resources.getString(R.string.practicer_update_health_tabname);
        intent.putExtra(ExtraKeys.tabObserverTagNameKey, tabName);
        addTab(tabHost, tabName, intent, false);
        String healthTabName = tabName;
        
        intent = new Intent(this, CoreSurveyByTrainingActivity.class);
        intent.putExtra(UserAccountDTO.class.getName(), this.practicerAccount);
        tabName = this.resources.getString(R.string.practicer_update_cardiac_monitoring_tabname);
        intent.putExtra(ExtraKeys.tabObserverTagNameKey, tabName);
        addTab(tabHost, tabName, intent, false);
        
        // The exit button goes through onBackPressed, so the visible child builds its result
        // intent and finishes exactly as with the hardware back key.
        Button exitButton = (Button) this.findViewById(R.id.exit_button);
        exitButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
            
        });
        
        // The two keys are tested independently. A non-null key matching neither leaves whichever
        // tab the host already shows, while a null key opens the profile tab.
        if (this.initialTab != null) {
            if (this.initialTab.equalsIgnoreCase(ExtraKeys.healthHistoryKey))
                tabHost.setCurrentTabByTag(healthTabName);            
            if (this.initialTab.equalsIgnoreCase(ExtraKeys.bodyMassIndexHistoryKey))
                tabHost.setCurrentTabByTag(profileTabName);
        } else {
            tabHost.setCurrentTabByTag(profileTabName);
        }
        
        // The listener is attached only after the initial tab is chosen, so that first selection
        // notifies no observers.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                notifyObserver(tabId);
            }

        });
    }
    
    /**
     * Lazily fetches the service from the Factory with the application context and caches it for
     * later calls.
     */
    private TrainingSessionsService getTrainingSessionsService() {
        if (this.trainingSessionsService == null) {
            this.trainingSessionsService = Factory.getTrainingSessionsService(this.getApplicationContext());
        }
        return this.trainingSessionsService;
    }
    
    
    /* **********************************************************************************************************************
     * INTERFACE implementation
     ************************************************************************************************************************/
    @Override
    public void addObserver(TabChangedObserver o, String observerId) throws IllegalArgumentException {
        // A null observer or a null or empty id is rejected. A repeated id replaces the observer
        // stored for that tab tag.
        if (o == null)
            throw new IllegalArgumentException("The observer parameter must not be null !");
        if (observerId == null || observerId.equals(""))
            throw new IllegalArgumentException("The observer identifier parameter must not be null !");
        this.observers.put(observerId, o);
    }
    
    /**
     * Runs when an embedded tab finishes. The child's own intent, which children replace with
     * their result intent, becomes this activity's result with the host's update flag added, and
     * then the host finishes too.
     */
    @Override
    public void finishFromChild(Activity child) {
        Intent returnIntent = child.getIntent();
        returnIntent = this.addUpdateFlag(returnIntent);
        setResult(RESULT_OK, returnIntent);
        super.finishFromChild(child);
    }

    /**
     * Used by child activities to determine whether the subject was updated during a tab switch.
     */
    @Override
    public boolean isSubjectWasUpdatedDuringTabSwitch() {
        return this.subjectUpdated;
    }
    
    /**
     * When an id is given, every observer except the one registered under that id is asked to
     * submit its edits. When the id is null, all of them are asked. For example, switching to the
     * health tab asks the contact tab; if it returns true, subjectUpdated turns true and the tab
     * now current is told to reload.
     */
    public void notifyObserver(String observerId) {
        
        if (this.observers != null && !this.observers.isEmpty()) {
            // Notification to all observers about subject.
            for ( Map.Entry<String, TabChangedObserver> aEntry: this.observers.entrySet()) {
                if (observerId != null) {
                    if (! aEntry.getKey().equals(observerId)) {
                        if (aEntry.getValue().notifyTabChange())
                            this.subjectUpdated = true;
                    }
                } else {
                    if (aEntry.getValue().notifyTabChange())
                        this.subjectUpdated = true;
                }
            }
            // Notification to only current tab
            if (this.subjectUpdated) {
                // This runs from onTabChanged, so the current activity is the tab just selected.
                // Because subjectUpdated stays set, every later switch also reloads the new tab.
                Activity currentTab = this.getCurrentActivity();
                if (currentTab instanceof TabChangedObserver)
                    ((TabChangedObserver)currentTab).notifyPreviousTabContentsUpdated(this.subjectUpdated);
            }
            
        }
        
    }
    
    // ************************************************************************************************************************
    // Android Activity Lifecycle Methods
    // ************************************************************************************************************************
    @Override
    public void onBackPressed() {
        
        // remove the focus from the currently focused field, if any
        View focused = getWindow().getCurrentFocus();
        // Clearing focus first fires focus-loss listeners, such as the contact tab's, so the field
        // being edited is submitted before the child builds its result.
        if (focused != null)
            focused.clearFocus();
        
        // Back handling is handed to the visible child, which sets its result intent and finishes.
        // That finish reaches finishFromChild, which closes this host as well.
        final Activity currentActivity = this.getCurrentActivity();
        
        currentActivity.onBackPressed();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Window features have to be requested before any content view is set, and setupTabs sets
        // the content view.
        this.requestWindowFeature(Window.FEATURE_ACTION_BAR);
        
        this.resources = this.getResources();
        
        this.trainingSessionsService = this.getTrainingSessionsService();
        
        // Get in the activity intent, element extras
        
        final Bundle intentExtras = this.getIntent().getExtras();
        if (intentExtras != null) {
            this.practicerAccount = (UserAccountDTO) intentExtras.getSerializable(UserAccountDTO.class.getName());
            this.coachAccount = (UserAccountDTO) intentExtras.getSerializable(ExtraKeys.coachUserAccountKey);
            this.initialTab = intentExtras.getString(ExtraKeys.practicerUpdateViewPanelToDisplayKey);
        }

        
        this.userAccountPersistenceService = Factory.getUserAccountPersistenceService(this);
        
        // Coach details are taken from preferences when the caller did not pass a coach account.
        if (this.coachAccount == null) {
            // No context information to get coach account that way, access coach information by preferences
            SharedPreferences prefs = this.getSharedPreferences(SyncPreferences.fitboardAccountSettingsName, Context.MODE_PRIVATE);
            String referentialUserId = prefs.getString(SyncPreferences.REFERENTIAL_USER_ACCOUNT_ID_PREFERENCE_NAME, "");
            this.coachAccount = Factory.getCoachProfileService(this.userAccountPersistenceService, this.getApplicationContext())
                    .getCoachAccount(referentialUserId);
        }
        // The helper needs the resolved coach account, and setupTabs calls it to set the icon
        // level and initialise its contents.
        this.coachUserHelper = new CoachUserHelper(this, this.coachAccount);
        
        // Get personal font of coach mode
        this.coconTypeface = TypeFaceHelper.getCoconFont(this);
        
        
        // Observer init
        this.observers = new HashMap<String, TabChangedObserver>();
        
        
        this.setupTabs();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.practicer_update_menu, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // Finalize behaves like the back key, finishing the visible tab and with it this host.
            case R.id.button_finalize: {
                this.onBackPressed();
                break;
            }
            case R.id.button_sendInvitation: {
                
                InvitationCodeRequestEvent evt = new InvitationCodeRequestEvent();
                // The practicer, as the tabs last stored it (found as they find it), is the
                // recipient of the invitation, and the coach, copied below, is the requester.
                UserAccountDTO recipient = this.userAccountPersistenceService.findPracticer(this.practicerAccount.getDeviceContactId());
                recipient = (recipient != null) ? recipient : this.practicerAccount;
                evt.setEmailAddress(recipient.getLoginIdentifierMailAddress());
                evt.setRecipientFirstname(recipient.getFirstName());
                evt.setRecipientLastname(recipient.getLastName());
                
                // The core library's account type, separate from the imported UserAccountDTO, is
                // filled with the coach's names, mail and referential ids to mark the coach as the
                // requester.
                com.soldatro.core.domain.model.profiling.UserAccountDTO requestedCoach = new com.soldatro.core.domain.model.profiling.UserAccountDTO();
                requestedCoach.setIdentity(new PersonDTO());
                requestedCoach.getIdentity().setFirstName(this.coachAccount.getFirstName());
                requestedCoach.getIdentity().setLastName(this.coachAccount.getLastName());
                requestedCoach.getIdentity().setMailAddress(this.coachAccount.getLoginIdentifierMailAddress());
                requestedCoach.getIdentity().setReferentialId(this.coachAccount.getIdentityReferentialId());
                requestedCoach.setReferentialId(this.coachAccount.getReferentialUserAccountID());
                
                
                evt.setRequestedBy(requestedCoach);
                
                // The invitation request is handed to an async task, so this handler returns right
                // away and its result is not awaited here.
                new InvitationCodeRequestTask(this).execute(evt);
                break;
            } 
            default: {
                result = super.onOptionsItemSelected(item);
                break;
            }
            
        }
        return result;
    }
    
    

}
