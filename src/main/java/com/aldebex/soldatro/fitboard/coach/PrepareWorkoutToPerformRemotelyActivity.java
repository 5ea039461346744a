/*
 * Creates or refreshes the debriefing of a training session whose id comes in the intent, showing
 * an indeterminate progress layout while a worker thread does the work. The thread loads the
 * session, fills in the practicer's referential id and the coach when they are missing, builds a
 * TrainingSessionDebriefing through DomainObjectBuilder from the session and localized labels,
 * then marks it remote or live assisted and waiting or draft. It merges it into a stored
 * debriefing found by local id or by referential workout id, or adds it, then sets the result and
 * finishes. Services are created on first use by their getters.
 */
package com.aldebex.soldatro.fitboard.coach;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.business.CoachProfileService;
import com.aldebex.soldatro.fitboard.coach.business.TrainingSessionsService;
import com.aldebex.soldatro.fitboard.coach.technical.data.util.DomainObjectBuilder;
import com.aldebex.soldatro.fitboard.coach.technical.persist.TrainingSessionDebriefingRepository;
import com.aldebex.soldatro.fitboard.coach.technical.persist.UserAccountPersistenceService;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.soldatro.core.NotFoundException;
import com.soldatro.core.context.SportivePracticeContextFactory;
import com.soldatro.core.domain.model.monitoring.measure.TrainingSessionDebriefing;
import com.soldatro.core.domain.model.training.TrainingSession;
import com.soldatro.core.util.TimeConverter;

import unnamed.ExtraKeys;
import unnamed.SyncPreferences;

public class PrepareWorkoutToPerformRemotelyActivity extends Activity {

	private TextView progressMessage;
	private ProgressBar progressBar;
	/**
	 * Holds -1 when the launching intent carries no coach id.
	 */
	private Long coachId;
	private UserAccountPersistenceService userAccountService;
	private TrainingSessionDebriefingRepository debriefingRepository;
	private TrainingSessionsService trainingSessionsService;
	
	private TrainingSessionsService getTrainingSessionsService() {
		if (trainingSessionsService == null) {
			trainingSessionsService = Factory.getTrainingSessionsService(getApplicationContext());
		}
		return trainingSessionsService;
	}
	
	/**
	 * A referential id stored in the private account preferences takes priority; when absent the
	 * default "" makes it fall back to the local coachId, which may be -1.
	 */
	private UserAccountDTO loadCoachAccount(Long coachId) {
		
		SharedPreferences accountSharedPreferences = getSharedPreferences(SyncPreferences.fitboardAccountSettingsName, Context.MODE_PRIVATE);
		String referentialUserAccountId = accountSharedPreferences.getString(SyncPreferences.REFERENTIAL_USER_ACCOUNT_ID_PREFERENCE_NAME, "");
	
		CoachProfileService coachAccountService = Factory.getCoachProfileService(getUserAccountService(), getApplicationContext());
		
		UserAccountDTO coachAccount = referentialUserAccountId != null && !referentialUserAccountId.equals("") ? coachAccountService.getCoachAccount(referentialUserAccountId) : coachAccountService.getCoachAccount(coachId);
		
		return coachAccount;
	}
	
	private boolean isExecutableSession(final TrainingSession session) {
		
		boolean executable = false;
		if (session != null) {
			// The session is enhanced with the alone-sport-practice context in place before its
			// executability is read; a null session counts as not executable.
			SportivePracticeContextFactory.aloneSportPractice().enhance(session);
			executable = session.executableCapability().isExecutableContent();
		}
		return executable;
	}
	
	
	private UserAccountPersistenceService getUserAccountService() {
		if (userAccountService == null) {
			userAccountService = Factory.getUserAccountPersistenceService(this);
		}
		return userAccountService;
	}
	
	private TrainingSessionDebriefingRepository getDebriefingRepository() {
		if (debriefingRepository == null) {
			debriefingRepository = Factory.getTrainingSessionDebriefingPersistenceService(this);
		}
		return debriefingRepository;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent dataParameter = getIntent();
		final long trainingSessionId = dataParameter.getLongExtra(
				ExtraKeys.trainingSessionTechnicalIdKey, -1);
		coachId = dataParameter.getLongExtra(
				ExtraKeys.coachAccountLocalTechnicalIdKey, -1);
		// A negative or missing session id does nothing here: no layout, no worker thread, no
		// setResult and no finish call.
		if (trainingSessionId >= 0) {

			setContentView(R.layout.dialog_simple_progress);
			progressBar = (ProgressBar) findViewById(R.id.progress_bar);
			progressBar.setIndeterminate(true);
			progressMessage = (TextView)findViewById(R.id.progress_message);
			// All loading and persistence run on this worker thread; setResult and finish are also
			// called from it.
			Thread newThread = new Thread(new Runnable() {
				
				@Override
				public void run() {
					// Stays null unless a stored debriefing is merged or a new one is added.
					Long trainingSessionDebriefingTechnicalID = null;
					try {
						TrainingSessionDTO trainingSession = getTrainingSessionsService().getTrainingSessionByID(
								trainingSessionId);

						// A missing session skips every setResult call, so finish leaves the
						// Activity's default result, RESULT_CANCELED.
						if (trainingSession != null) {
							
							// Only when the practicer lacks a referential id is it looked up by
							// login mail address; any failure is ignored and the id stays missing.
							if (trainingSession.getPracticer() != null && 
									(trainingSession.getPracticer().getIdentityReferentialId() == null || trainingSession.getPracticer().getIdentityReferentialId().equals(""))) {
								try {
									UserAccountDTO userAccountDTO = getUserAccountService().findPracticer(trainingSession.getPracticer().getLoginIdentifierMailAddress());
									if (userAccountDTO != null && userAccountDTO.getIdentityReferentialId() != null && !userAccountDTO.getIdentityReferentialId().equals("")) {
										trainingSession.getPracticer().setIdentityReferentialId(userAccountDTO.getIdentityReferentialId());
									}
								} catch (Exception exception) {
									
								}
							}
							
							// LOAD COACHED BY DATA
							if (trainingSession.getCoachedBy() == null || 
									trainingSession.getCoachedBy().getReferentialUserAccountID() == null || trainingSession.getCoachedBy().getReferentialUserAccountID().equals("")) {
								// A coach is attached only when the session has none or has one
								// without a referential id; lookup failures leave the session
								// unchanged.
								try {
									
									UserAccountDTO coachAccount = loadCoachAccount(coachId);
									if (coachAccount != null) {
										trainingSession.setCoachedBy(coachAccount);
									}
								} catch (Exception exception) {
									
								}
							}
								
							DomainObjectBuilder builder = DomainObjectBuilder.getInstance(TrainingSessionDebriefing.class);
							// Arguments are positional in this array; the assistance type is
							// REMOTE_COACHING when the session has a non-empty executed task
							// reference, LIVE_COACHING otherwise.
							builder.setSourceContent(new Object[] {trainingSession, 
							   getResources().getConfiguration().locale, 
							   (trainingSession.getExecutedTaskRefId() != null && !trainingSession.getExecutedTaskRefId().equals("")) ? TrainingSessionDebriefing.PerformedAssistanceType.REMOTE_COACHING : TrainingSessionDebriefing.PerformedAssistanceType.LIVE_COACHING, 
							   getResources().getString(R.string.trainingdebriefing_presentationLabel_assistance_live_label),
							   getResources().getString(R.string.trainingdebriefing_session_bodystep_label),
							   getResources().getString(R.string.trainingdebriefing_session_repeat_label),
							   getResources().getString(R.string.exercise_loadWeight_unitKey),
							   getResources().getString(R.string.MeasureTheme_Cadence_label),
							   getResources().getString(R.string.MeasureTheme_Robustness_label),
							   getResources().getString(R.string.MeasureTheme_Quickness_label),
							   null,
							   getResources().getString(R.string.trainingdebriefing_session_recommendation_description)
							});

							TrainingSessionDebriefing newTrainingSessionDebriefing = (TrainingSessionDebriefing) builder.build();
							// The same test as the assistance type above sets the matching
							// assisted state on the built debriefing.
							if (trainingSession.getExecutedTaskRefId() != null && !trainingSession.getExecutedTaskRefId().equals("")) {
								newTrainingSessionDebriefing.remoteAssisted();
							} else {
								newTrainingSessionDebriefing.directLiveAssisted();
							}
							
							newTrainingSessionDebriefing.getExecutedTraining().setRequiredDebriefing(true);
							newTrainingSessionDebriefing.setLastModified(TimeConverter.getNow());
							
							// Executability is checked on the debriefing's executed training, so
							// it reflects the built object rather than the DTO.
							boolean executableSession = isExecutableSession(newTrainingSessionDebriefing.getExecutedTraining());
							if (executableSession) {
								newTrainingSessionDebriefing.waitPerformance();
							} else {
								newTrainingSessionDebriefing.draft();
							}
							
							// CHECK IF A DEBRIEFING IS ALREADY ASSOCIATED
							trainingSessionDebriefingTechnicalID = trainingSession.getTrainingSessionDebriefingLocalTechnicalID();
							
							// The first lookup uses the local debriefing id stored on the session;
							// the new content is merged into the stored debriefing and its own id
							// is kept.
							if (trainingSessionDebriefingTechnicalID != null) {
								try {
									TrainingSessionDebriefing currentTrainingSessionDebriefing = getDebriefingRepository().findByLocalTechnicalId(trainingSessionDebriefingTechnicalID);
									currentTrainingSessionDebriefing.merge(newTrainingSessionDebriefing);
									
									getDebriefingRepository().update(currentTrainingSessionDebriefing);
									// THE DEBRIEFING ID IS EXTRACT FOR DESIGNATE NEW DEBRIEFING PERSISTED ONE
									trainingSessionDebriefingTechnicalID = Long.valueOf(currentTrainingSessionDebriefing.getLocalTechnicalId());
								} catch (NotFoundException notFoundException) {
									// UNEXPECTED PROBLEM, BUT WE WILL FIND IT BY ANOTHER WAY
									trainingSessionDebriefingTechnicalID = null;
								}
							}
							// IN CASE THE ABOVE SEARCH METHOD WAS NOT ABLE TO RETRIEVE A BACK DEBRIEFING, WE TRY ANOTHER SEARCH BASED ON ONLINE REFERENTIAL ID
							if (trainingSessionDebriefingTechnicalID == null) {
								// With a referential id, a found debriefing is merged and updated;
								// if none is found the id stays null and nothing new is stored.
								if (trainingSession.getReferentialTrainingSessionID() != null && !trainingSession.getReferentialTrainingSessionID().equals("")) {
									try {
										TrainingSessionDebriefing currentTrainingSessionDebriefing = getDebriefingRepository().findByWorkoutReferentialId(trainingSession.getReferentialTrainingSessionID());
										currentTrainingSessionDebriefing.merge(newTrainingSessionDebriefing);
										
										getDebriefingRepository().update(currentTrainingSessionDebriefing);
										// THE DEBRIEFING ID IS EXTRACT FOR DESIGNATE NEW DEBRIEFING PERSISTED ONE
										trainingSessionDebriefingTechnicalID = Long.valueOf(currentTrainingSessionDebriefing.getLocalTechnicalId());
									} catch (NotFoundException notFoundException) {
										
									}
								} else {
									// A new debriefing is stored only for an executable session
									// without a referential id; add returns its local id.
									if (executableSession) {
										trainingSessionDebriefingTechnicalID = getDebriefingRepository().add(newTrainingSessionDebriefing);
									}
								}
							}
							
							
							// Only an executable session with a debriefing id returns RESULT_OK
							// with that id; a non-executable session that was merged into a stored
							// debriefing still returns RESULT_CANCELED.
							if (executableSession) {
								if (trainingSessionDebriefingTechnicalID != null) {
									Intent resultIntent = new Intent();
									resultIntent.putExtra(ExtraKeys.trainingSessionDebriefingTechnicalIdKey, trainingSessionDebriefingTechnicalID);
									setResult(Activity.RESULT_OK, resultIntent);
								} else {
									setResult(Activity.RESULT_CANCELED);
								}
							} else {
								setResult(Activity.RESULT_CANCELED);
							}
						}
						
					} catch (IllegalArgumentException illegalArgumentException) {
						// Both catch branches cancel, so any exception raised while loading,
						// building or persisting ends with RESULT_CANCELED.
						setResult(Activity.RESULT_CANCELED);
					} catch (Exception exception) {
						setResult(Activity.RESULT_CANCELED);
					}
					// Reached after every handled outcome, closing the progress screen.
					finish();
				}
			});
			newThread.start();
		}

	}
}
