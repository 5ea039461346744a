/*
 * Shows a practicer's training sessions as tabs, one per session, with each tab hosting a
 * TrainingSessionActivity given that session and the coach account. onCreate reads the coach,
 * practicer, selected session and cause task from the intent, then initView builds the tabs
 * through refreshTabContents. Creating a session always goes through TrainingSessionUpdateActivity
 * with request code 5, and onActivityResult rebuilds the tabs around the new session. The
 * practicerChanged flag, set by setPracticer, is reported back to the caller when the user leaves
 * through onBackPressed.
 */
package com.aldebex.soldatro.fitboard.coach;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.business.TrainingSessionsService;
import com.aldebex.soldatro.fitboard.coach.technical.persist.UserAccountPersistenceService;
import com.aldebex.soldatro.fitboard.coach.utils.TypeFaceHelper;
import com.aldebex.soldatro.fitboard.coach.widget.CalendarDialog;
import com.aldebex.soldatro.fitboard.coach.widget.CoachUserHelper;
import com.aldebex.soldatro.fitboard.coach.widget.DialogBuilder;
import com.aldebex.soldatro.fitboard.core.bo.profiling.PracticerDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.PracticerDTO.ContextType;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.soldatro.core.domain.model.Task;

import java.text.SimpleDateFormat;

import unnamed.ExtraKeys;
import unnamed.SyncPreferences;

public class PracticerTrainingSessionsTabActivity extends TabActivity {

  private SimpleDateFormat dateFormat;
  private Typeface typeface;
  private UserAccountDTO practicerAccount;
  private TextView sportContextView;
  private UserAccountPersistenceService userAccountPersistenceService;
  private TrainingSessionsService trainingSessionsService;
  private UserAccountDTO coachAccount;
  private CoachUserHelper coachUserHelper;
  /**
   * Becomes true once setPracticer accepts a new account and is never reset, so every later back
   * press reports a changed practicer.
   */
  private boolean practicerChanged = false;
  private Task task;

  private TrainingSessionsService getTrainingSessionsService() {
    if (trainingSessionsService == null) {
      trainingSessionsService = Factory.getTrainingSessionsService(getApplicationContext());
    }
    return trainingSessionsService;
  }

  /**
   * Only sets the result; finishing is left to the caller, which here is the super.onBackPressed
   * call that follows.
   */
  private void finishWithResult(int resultCode) {
    Intent resultIntent = new Intent();
    resultIntent.putExtra(ExtraKeys.updatedPracticerAccountKey, practicerChanged);
    setResult(resultCode, resultIntent);
  }

  /**
   * Precondition: practicerAccount is non-null and its role is a PracticerDTO, otherwise the cast
   * below fails.
   */
  private void initView(TrainingSessionDTO selectedTrainingSession) {
    setContentView(R.layout.practicer_trainingsessions_view);

    coachUserHelper.setIconLevel(1);
    coachUserHelper.initContents();

    //Gestion des onglets
    final TabHost tabHost = getTabHost();
    // Builds the tabs before the empty check below, so the child count reflects the sessions
    // actually returned by the service.
    refreshTabContents(selectedTrainingSession, true);

    // Si aucun onglet n'a été créé, aller directement dans l'activity de création de session
    if (tabHost.getTabWidget().getChildCount() == 0) {
      // With no session to show, the user is sent straight to session creation; cancelling it then
      // leaves this screen (see onActivityResult).
      startActivityForResult(createAddSessionIntent(), 5);
    }

    // Contexte sportif du pratiquant
    this.sportContextView = (TextView) findViewById(R.id.customerSportContext);

    // -1 marks "no matching context". Resource ids are positive, so srid > 0 means one of the four
    // branches below matched, e.g. WITHOUT_ANY_EQUIPMENT gives its string resource; any other
    // context type falls through to the unknown text.
    Integer srid = -1;
    final ContextType practicerSportContext = ((PracticerDTO) practicerAccount.getRole()).getMainSportContext();
    if (practicerSportContext != null) {
      if (practicerSportContext == ContextType.CLUB_WITH_EQUIPMENT) {
        srid = R.string.CLUB_WITH_EQUIPMENT;
      }
      if (practicerSportContext == ContextType.HOME_WITH_POTENTIAL_INDIVIDUAL_EQUIPMENT) {
        srid = R.string.HOME_WITH_POTENTIAL_INDIVIDUAL_EQUIPMENT;
      }
      if (practicerSportContext == ContextType.OUTDOOR_WITH_POTENTIAL_PUBLIC_EQUIPMENT) {
        srid = R.string.OUTDOOR_WITH_POTENTIAL_PUBLIC_EQUIPMENT;
      }
      if (practicerSportContext == ContextType.WITHOUT_ANY_EQUIPMENT) {
        srid = R.string.WITHOUT_ANY_EQUIPMENT;
      }

      if (srid > 0) {
        // The cast unboxes the Integer so the resource-id overload of setText is used.
        sportContextView.setText((int) srid);
      } else {
        sportContextView.setText(R.string.training_session_unknown_sport_context_type);
      }
    } else {
      sportContextView.setText(R.string.training_session_unknown_sport_context_type);
    }
  }

  private Intent createAddSessionIntent() {
    Intent addSessionIntent = new Intent(PracticerTrainingSessionsTabActivity.this,
            TrainingSessionUpdateActivity.class);
    addSessionIntent.putExtra(UserAccountDTO.class.getName(), practicerAccount);
    addSessionIntent.putExtra(ExtraKeys.coachUserAccountKey, coachAccount);
    if (task != null) {
      addSessionIntent.putExtra(ExtraKeys.causeTaskKey, task);
    }
    return addSessionIntent;
  }

  /**
   * The title is the session start date formatted with the pattern loaded in onCreate. A session
   * without a start date throws here, which aborts refreshTabContents partway through its loop.
   */
  private String buildTabTitle(TrainingSessionDTO session) throws IllegalArgumentException {
    if (session == null) {
      throw new IllegalArgumentException("The training session parameter must be defined to build a tab title !");
    }

    if (session.getSessionStartDate() == null) {
      throw new IllegalArgumentException("The training session start date must be defined to create a tab title !");
    }
    return dateFormat.format(session.getSessionStartDate());
  }

  private void showCalendarDialog() {
    final CalendarDialog calendarDialog = DialogBuilder.buildCalendarDialog
            (this, false, null, Factory.getPracticerTrainingSessionsProvider(practicerAccount, getApplicationContext()));

    calendarDialog.setDateSelectListener(new CalendarDialog.DateSelectListener() {
      @Override
      public void onSelect(Object object) {
        // A null selection is ignored and leaves the dialog open; otherwise the dialog is closed
        // before the tabs are rebuilt with the chosen session selected.
        if (object != null) {
          TrainingSessionDTO selectedSession = (TrainingSessionDTO) object;
          calendarDialog.cancel();
          refreshTabContents(selectedSession, true);
        }
      }
    });
    calendarDialog.show();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    switch (requestCode) {
      case 5:
        if (resultCode == RESULT_OK) {
          Bundle bundle = intent.getExtras();
          if (bundle != null) {
            TrainingSessionDTO createdSession =
                    (TrainingSessionDTO) bundle.getSerializable(TrainingSessionDTO.class.getName());
            // The practicer is replaced before the refresh below, so the rebuilt tabs are loaded
            // for the updated account.
            boolean updatedPracticer = bundle.getBoolean(ExtraKeys.updatedPracticerAccountKey);
            if (updatedPracticer) {
              setPracticer((UserAccountDTO) bundle.getSerializable(UserAccountDTO.class.getName()));
            }
            if (createdSession != null) {
              refreshTabContents(createdSession, true);
            }
          }
        }
        // Cancelling creation while there are still no tabs leaves the screen instead of showing
        // an empty tab host.
        if (resultCode == RESULT_CANCELED && getTabHost().getTabWidget().getChildCount() == 0) {
          onBackPressed();
        }
        break;
    }
  }

    @Override
    public void onBackPressed() {
        // Without this, no result is set and the caller receives the default RESULT_CANCELED.
        if (practicerChanged) {
            finishWithResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Window features must be requested before setContentView, which runs later in initView.
    requestWindowFeature(Window.FEATURE_ACTION_BAR);

    final Resources res = getResources();
    // dateFormat and typeface must be set before initView, because building the tab headers uses
    // both.
    dateFormat = new SimpleDateFormat(res.getString(R.string.simpleDateFormat2));

    //Charger les paramètres
    Bundle extraBundle = getIntent().getExtras();
    TrainingSessionDTO selectedTrainingSession = null;
    if (extraBundle != null) {
      coachAccount = (UserAccountDTO) extraBundle.getSerializable(ExtraKeys.coachUserAccountKey);
      selectedTrainingSession = (TrainingSessionDTO) extraBundle.getSerializable(TrainingSessionDTO.class.getName());
      practicerAccount = (UserAccountDTO) extraBundle.getSerializable(UserAccountDTO.class.getName());
      task = (Task) extraBundle.getSerializable(ExtraKeys.causeTaskKey);
    }
    userAccountPersistenceService = Factory.getUserAccountPersistenceService(getApplicationContext());
    // When the intent carries no coach, the coach is looked up by the account id stored in the
    // private sync preferences, with an empty default when the preference is absent.
    if (coachAccount == null) {
      SharedPreferences settings = getSharedPreferences(SyncPreferences.fitboardAccountSettingsName, MODE_PRIVATE);
      String coachId = settings.getString(SyncPreferences.REFERENTIAL_USER_ACCOUNT_ID_PREFERENCE_NAME, "");
      coachAccount = Factory.getCoachProfileService(userAccountPersistenceService, getApplicationContext())
              .getCoachAccount(coachId);
    }
    coachUserHelper = new CoachUserHelper(this, coachAccount);
    typeface = TypeFaceHelper.getCoconFont(this);
    initView(selectedTrainingSession);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater menuInflater = getMenuInflater();
    menuInflater.inflate(R.menu.praticertrainingsession_menu, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result = true;
    switch (item.getItemId()) {
      // This menu action, the add-workout button and the empty-tab path all use request code 5, so
      // all three are handled by the same branch of onActivityResult.
      case R.id.training_menu_add_session:
        startActivityForResult(createAddSessionIntent(), 5);
        break;
      case (R.id.training_menu_previous_workouts_display):
        showCalendarDialog();
        break;
      // Finalizing reuses the back logic, so a changed practicer is still reported.
      case (R.id.training_menu_button_finalize):
        onBackPressed();
        break;
      default:
        result = super.onOptionsItemSelected(item);
        break;
    }
    return result;
  }

  /**
   * Does nothing when practicerAccount is null, including rebinding the two buttons.
   */
  protected void refreshTabContents(TrainingSessionDTO selectedTrainingSession, boolean fromSpecificDate) {

    final TabHost tabHost = getTabHost();

    if (practicerAccount != null) {
      TrainingSessionDTO[] currentAndPreviousTrainingSessions;

      // With fromSpecificDate false, the service is asked with no reference session instead of the
      // selected one.
      if (fromSpecificDate) {
        currentAndPreviousTrainingSessions = getTrainingSessionsService()
                .getPracticerCurrentAndShortFinalizedSessions(practicerAccount, selectedTrainingSession);
      } else {
        currentAndPreviousTrainingSessions = getTrainingSessionsService()
                .getPracticerCurrentAndShortFinalizedSessions(practicerAccount, null);
      }

      // Resets the current tab to the first before clearing, so the index starts from a known
      // value when the tabs are rebuilt.
      tabHost.setCurrentTab(0);
      tabHost.clearAllTabs();

      int defaultTabIndex = 0;

      // Cette boucle crée les onglets
      if (currentAndPreviousTrainingSessions != null && currentAndPreviousTrainingSessions.length > 0) {
        // i counts only the tabs actually added, so it matches tab indexes. Example: sessions [A,
        // null, B] with B selected give tabs A at 0 and B at 1, so defaultTabIndex is 1.
        int i = 0;
        for (TrainingSessionDTO session : currentAndPreviousTrainingSessions) {
          // On ne traite pas les sessions "nulles"
          if (session != null) {
            Intent intent = new Intent(PracticerTrainingSessionsTabActivity.this, TrainingSessionActivity.class);
            intent.putExtra(TrainingSessionDTO.class.getName(), session);
            intent.putExtra(ExtraKeys.coachUserAccountKey, coachAccount);

            // If the selected session is not in the returned array, the first tab stays the
            // default.
            if (selectedTrainingSession != null && selectedTrainingSession.equals(session)) {
              defaultTabIndex = i;
            }

            //Header de chaque onglet
            View tabView = LayoutInflater.from(this).inflate(R.layout.workout_tab_indicator, getTabWidget(), false);
            final TextView title = (TextView) tabView.findViewById(R.id.title);
            title.setText(buildTabTitle(session));
            title.setTypeface(typeface);

            // Only the first tab header gets zero margins and bottom gravity.
            if (i == 0) {
              LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(tabView.getLayoutParams());
              parms.setMargins(0, 0, 0, 0);
              parms.gravity = Gravity.BOTTOM;
              tabView.setLayoutParams(parms);
            }

            // Each tab tag is the session's technical identifier as text, so that identifier must
            // be non-null.
            tabHost.addTab(tabHost.newTabSpec(session.getTechnicalIdentifier().toString()).setIndicator(tabView).setContent(intent));
            i++;
          }
        }

        // Sélectionner l'onglet par défaut
        tabHost.setCurrentTab(defaultTabIndex);
      }

      // The listeners are set again on every refresh, replacing the earlier ones.
      Button addWorkoutButton = (Button) tabHost.findViewById(R.id.add_workout_button);
      addWorkoutButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          startActivityForResult(createAddSessionIntent(), 5);
        }
      });
      addWorkoutButton.setTypeface(typeface);

      Button previousWorkoutsButton = (Button) tabHost.findViewById(R.id.previous_workouts_button);
      previousWorkoutsButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          showCalendarDialog();
        }
      });
      previousWorkoutsButton.setTypeface(typeface);
    }
  }

  /**
   * A null account is ignored and neither the practicer nor the flag changes.
   */
  public void setPracticer(UserAccountDTO account) {
    if (account != null) {
      this.practicerAccount = account;
      practicerChanged = true;
    }
  }

  /**
   * Retitles whichever tab is currently selected, using the given session's start date, and does
   * nothing for a null session or a header without a title view.
   */
  public void updateTabTitle(TrainingSessionDTO trainingSession) {
    TabHost tabHost = getTabHost();
    if (trainingSession != null) {
      int currentTabIndex = tabHost.getCurrentTab();
      View tabContentView = tabHost.getTabWidget().getChildAt(currentTabIndex);
      TextView titleTextView = (TextView) tabContentView.findViewById(R.id.title);
      if (titleTextView != null) {
        titleTextView.setText(buildTabTitle(trainingSession));
      }
    }
  }
}
