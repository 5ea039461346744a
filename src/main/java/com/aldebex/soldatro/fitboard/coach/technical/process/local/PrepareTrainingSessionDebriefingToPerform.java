/*
 * Turns a locally stored workout debriefing into a server-side prepared template and reconciles
 * the local copy with the answer. onStartCommand only queues a message carrying the start id and
 * the debriefing id. ServiceHandler, running on the thread built in onCreate, loads the
 * debriefing, looks up any task reference and calls prepareTemplateRequest to POST the request to
 * the hub. A promoted result replaces the stored debriefing under the same local id and is
 * broadcast; any other result may shift the debriefing's modification date and, for an invalid
 * workout, turn it back into a draft. Each message ends with stopSelf on its own start id.
 */
package com.aldebex.soldatro.fitboard.coach.technical.process.local;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.aldebex.soldatro.core.technical.hub.HubConfiguration;
import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.R;
import com.aldebex.soldatro.fitboard.coach.technical.persist.TrainingSessionDebriefingRepository;
import com.aldebex.soldatro.fitboard.coach.technical.persist.TrainingSessionPersistenceService;
import com.aldebex.soldatro.fitboard.coach.utils.IntentFactory;
import com.aldebex.soldatro.fitboard.core.events.NotificationUpgradedWorkoutDebriefingEvent;
import com.soldatro.application.hub.api.RequestParameterHelper;
import com.soldatro.core.NotFoundException;
import com.soldatro.core.domain.model.Presentation;
import com.soldatro.core.domain.model.monitoring.measure.TrainingSessionDebriefing;
import com.soldatro.core.domain.model.monitoring.measure.TrainingSessionDebriefing.PerformedAssistanceType;
import com.soldatro.core.domain.model.templating.TrainingSessionDebriefingTemplate;
import com.soldatro.core.event.PreparedWorkoutToPerformTemplateRequestMessage;
import com.soldatro.core.event.PreparedWorkoutToPerformTemplateRequestMessage.Error;
import com.soldatro.core.event.PreparedWorkoutToPerformTemplateRequestMessage.Status;
import com.soldatro.core.event.PreparedWorkoutToPerformTemplateRequestMessage.TrainingKind;
import com.soldatro.core.integration.SoldaTroApplication;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

import unnamed.ExtraKeys;
import unnamed.SyncPreferences;

/**
 * Started service, not bindable, that takes a debriefing technical id from the start intent. It
 * asks the SoldaTro Hub to promote the executed workout into a prepared template, then writes the
 * outcome back to the local debriefing store. Requests are handled one at a time on a private
 * background thread.
 */
public class PrepareTrainingSessionDebriefingToPerform extends Service {
	
	/**
	 * Looper of the background HandlerThread started in onCreate; quitting it in onDestroy ends
	 * that thread.
	 */
	private Looper looper;
	/**
	 * Store of training sessions, used to find the task reference of a session and to rewrite
	 * session identifiers after a promotion.
	 */
	private TrainingSessionPersistenceService persistenceService;
	/**
	 * Store of debriefings, read by local technical id and updated with either the promoted
	 * debriefing or the adjusted source debriefing.
	 */
	private TrainingSessionDebriefingRepository debriefingRepository;
	/**
	 * Bound to looper, so queued requests run one after another on that single thread in arrival
	 * order.
	 */
	private ServiceHandler handler;
	
	private static String logTag = PrepareTrainingSessionDebriefingToPerform.class.getName();
	

	/**
	 * This method finds a debriefing by its technical id (null if none).
	 * 
	 * @param technicalId
	 * 		technical id of debriefing
	 * @return debriefing
	 */
	private TrainingSessionDebriefing findDebriefing(String technicalId) {
		// Stays null when the repository throws NotFoundException, which the handler treats as
		// nothing to do.
		TrainingSessionDebriefing debriefing = null;
        try {
            debriefing = debriefingRepository.findByLocalTechnicalId(Long.valueOf(technicalId));
        }
        catch(NotFoundException ne) {
        	Log.d(logTag, "None debriefing was found about the technical id (" + ((technicalId == null)? "unknown" : technicalId) + ")");
        }
        return debriefing;
	}

	/**
	 * This method builds a request to send workout prepared template promotion request (injecting relevant data/informations from the training 
	 * session debriefing) and send the request to SoldaTro Hub server. Moreover, it returns the update message result.
	 * 
	 * @param workoutDebriefing
	 * 	debriefing from which report has to be prepared
	 * @return workout prepared 
	 * 	updated result of requested promotion
	 */
	private PreparedWorkoutToPerformTemplateRequestMessage prepareTemplateRequest(TrainingSessionDebriefing workoutDebriefing, String taskRefId) {
		PreparedWorkoutToPerformTemplateRequestMessage workoutPreparedMessage = new PreparedWorkoutToPerformTemplateRequestMessage();
		if(workoutDebriefing != null) {
			workoutPreparedMessage.setAppId(SoldaTroApplication.FITBOARD.getId());
			// Any assistance type other than REMOTE_COACHING, null included, maps to
			// LIVE_COACHING; a non-empty task reference overrides this a few lines below.
			workoutPreparedMessage.setTypeOfTraining((workoutDebriefing.getAssistanceType() != null && workoutDebriefing.getAssistanceType() == PerformedAssistanceType.REMOTE_COACHING)?
					                                 								   TrainingKind.REMOTE_COACHING : TrainingKind.LIVE_COACHING);
			workoutPreparedMessage.setManagedBy(workoutDebriefing.getManagedBy());
			workoutPreparedMessage.setToPerformBy(workoutDebriefing.getExecutedBy());
			workoutPreparedMessage.setWorkoutTemplate(workoutDebriefing.getExecutedTraining());
			workoutPreparedMessage.setGetWhereTrainingWasExecuted(Boolean.TRUE);
			workoutPreparedMessage.setMeasureToExecuteBetweenSessionSteps(null);
			workoutPreparedMessage.setMeasureToExecutePerExercise(null);
			workoutPreparedMessage.setPracticerBodyMeasuresDebriefingToReturn(null);
			workoutPreparedMessage.setPracticerCurrentWeightDebriefingToReturn(null);
			workoutPreparedMessage.setPracticerStiffnessDebriefingToReturn(null);
			workoutPreparedMessage.setPracticerTrainingDebriefingSendingDelayInMinutes(null);
			// A workout prepared during a task is always handled as remote coaching
			workoutPreparedMessage.setPreparedDuringTaskRefId(taskRefId);
			// An empty string counts as no task, like null, although it is still copied into the
			// message on the previous line.
			if(taskRefId != null && !taskRefId.equals("")) {
				workoutPreparedMessage.setTypeOfTraining(TrainingKind.REMOTE_COACHING);
			}
			workoutPreparedMessage.setTemplatePresentation(new Presentation());
			// Missing first or last names are replaced by empty strings, so the formatted label
			// never contains the word null.
			workoutPreparedMessage.getTemplatePresentation().setLabel(getResources().getString(R.string.trainingdebriefing_template_presentation_label,
					 																		   ((workoutDebriefing.getExecutedBy().getFirstName() != null)? workoutDebriefing.getExecutedBy().getFirstName() : ""),
					 																		   ((workoutDebriefing.getExecutedBy().getLastName() != null)? workoutDebriefing.getExecutedBy().getLastName() : "")));
			workoutPreparedMessage.getTemplatePresentation().setDescribe(getResources().getString(R.string.trainingdebriefing_template_presentation_description));
			HubConfiguration hubConf = new HubConfiguration(PrepareTrainingSessionDebriefingToPerform.this);
			// The endpoint is the hub REST base URL followed by
			// /services/training/actions/promote_customized_workout_template/invoke.
			StringBuffer requestBuffer = new StringBuffer().append(hubConf.getHubRestURL());
			requestBuffer.append("/services").append("/training").append("/actions/promote_customized_workout_template").append("/invoke");
			HttpEntity<PreparedWorkoutToPerformTemplateRequestMessage> entity;
			ResponseEntity<PreparedWorkoutToPerformTemplateRequestMessage> resultResponse;
			try {
				entity = new HttpEntity<PreparedWorkoutToPerformTemplateRequestMessage>(workoutPreparedMessage, hubConf.getStandardHeaders(SoldaTroApplication.FITBOARD.getId()));
				resultResponse = hubConf.getTemplate().exchange(requestBuffer.toString(), HttpMethod.POST, entity, PreparedWorkoutToPerformTemplateRequestMessage.class);
				// When the response or its body is absent, the request message itself is returned,
				// so the caller sees whatever status it carried before sending.
				workoutPreparedMessage = ((resultResponse != null && resultResponse.getBody() != null)? resultResponse.getBody() : workoutPreparedMessage); 
			} 
			catch(Exception hube) {
				workoutPreparedMessage.setErrorCause(Error.TECHNICAL_PROBLEM);
				workoutPreparedMessage.setStatus(Status.FAIL);
			}
		}
		// With a null debriefing the returned message is freshly constructed, carries no status
		// and is never sent.
		return workoutPreparedMessage;
	}
	
	/* (non-Javadoc)
	 * @see android.app.Service#onBind(android.content.Intent)
	 */
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null makes the service start-only; clients cannot bind to it.
		return null;
	}
	
	/* (non-Javadoc)
	 * @see android.app.Service#onCreate()
	 */
	@Override
	public void onCreate() {
		debriefingRepository = Factory.getTrainingSessionDebriefingPersistenceService(this);
		persistenceService = Factory.getTrainingSessionPersistenceService(this);
		// The random suffix only varies the thread name; background priority keeps the network and
		// storage work from competing with the main thread.
		HandlerThread thread = new HandlerThread("PrepareTrainingSessionDebriefingToPerform-" + new Random().nextInt(), Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();
		looper = thread.getLooper();
		handler = new ServiceHandler(looper);
	}
	
	/* (non-Javadoc)
	 * @see android.app.Service#onDestroy()
	 */
	@Override
	public void onDestroy() {
		// Messages not yet handled are dropped here, so their start ids never reach stopSelf.
		looper.quit();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent != null) {
			// arg1 carries the start id so that the handler stops only for this request; obj stays
			// null when the intent has no extras, yet the message is still sent so that stopSelf
			// runs for it.
			Message message = handler.obtainMessage();
			message.arg1 = startId;
			Bundle bundleExtras = intent.getExtras();
			if(bundleExtras != null) {
				message.obj = bundleExtras.getString(ExtraKeys.trainingSessionDebriefingTechnicalIdKey);
				Log.d(logTag, "Performs preparation of training session debriefing (" + bundleExtras.getString(ExtraKeys.trainingSessionDebriefingTechnicalIdKey) + ")...");
			}
			handler.sendMessage(message);
		}
		// With START_REDELIVER_INTENT the system restarts the service with the pending intents;
		// the intent is still checked above.
		return START_REDELIVER_INTENT;
	}
	
	/**
	 * Handles one request per message on the looper thread, so the blocking hub call and the store
	 * updates stay off the main thread.
	 */
	final class ServiceHandler extends Handler {
	
		public ServiceHandler(Looper looper) {
			super(looper);
		}
	
		/* (non-Javadoc)
	 	 * @see android.os.Handler#handleMessage(android.os.Message)
	 	 */
		@Override
		public void handleMessage(Message msg) {
			// A message without a debriefing id skips all work and goes straight to stopSelf.
			if(msg.obj != null) {
				TrainingSessionDebriefingTemplate debriefingTemplate;
				String workoutPreparedDuringTaskRefId = null;
				String sourceTrainingSessionDebriefingTechnicalId = (String)msg.obj;
				TrainingSessionDebriefing preparedDebriefing, sourceDebriefing = findDebriefing(sourceTrainingSessionDebriefingTechnicalId);
				try {
					// The task lookup is attempted only for a found debriefing whose executed
					// training has an id; otherwise the reference stays null.
					if(sourceDebriefing != null && sourceDebriefing.getExecutedTraining().getId() != null) {
						workoutPreparedDuringTaskRefId = persistenceService.findTaskRefIdByTrainingSessionRefId(sourceDebriefing.getExecutedTraining().getId());
					}
				}
				catch(NotFoundException ne) {
					workoutPreparedDuringTaskRefId = null;
				}
				if(sourceDebriefing != null) { 
					PreparedWorkoutToPerformTemplateRequestMessage workoutPreparedMessage = prepareTemplateRequest(sourceDebriefing, workoutPreparedDuringTaskRefId);
					// Only a PROMOTED status together with a template counts as success; a FAIL
					// from prepareTemplateRequest, a null status or a missing template all take
					// the else branch.
					if(workoutPreparedMessage.getStatus() != null
						&& workoutPreparedMessage.getStatus().equals(com.soldatro.core.event.PreparedWorkoutToPerformTemplateRequestMessage.Status.PROMOTED)
							&& workoutPreparedMessage.getPreparedDebriefingTemplate() != null) {
						// Updates the training session debriefing (in mobile application persistence data store)
						debriefingTemplate = workoutPreparedMessage.getPreparedDebriefingTemplate();
						if(debriefingTemplate.getTrainingSessionDebriefingToReturn() != null) {
							preparedDebriefing = debriefingTemplate.getTrainingSessionDebriefingToReturn();
							// Copying the local technical id and last-modified date from the
							// source makes update overwrite the same local row and keep its
							// modification date, instead of taking those values from the server's
							// copy.
							preparedDebriefing.setLocalTechnicalId(sourceDebriefing.getLocalTechnicalId());
							preparedDebriefing.setLastModified(sourceDebriefing.getLastModified());
							debriefingRepository.update(preparedDebriefing);
							try {
								// Session identifiers are re-keyed to the executed training id and
								// performer id from the server's debriefing; a missing session is
								// only logged, and the broadcast still goes out.
								persistenceService.updateTrainingSessionIdentifiersFromDebriefingId(preparedDebriefing.getExecutedTraining().getId(), 
																									preparedDebriefing.getExecutedBy().getId(), Long.valueOf(preparedDebriefing.getLocalTechnicalId()));
							}
							catch(NotFoundException mnfe) {
								Log.d(logTag, "Problem during update of trainingsessiondto : " + ((mnfe.getMessage() != null)? mnfe.getMessage() : ""));
							}
							// Only a non-null returned debriefing is saved and announced; a
							// promoted template without one leaves the local store untouched.
							Intent localIntent = IntentFactory.getWorkoutDebriefingUpgradedIntent(new NotificationUpgradedWorkoutDebriefingEvent(preparedDebriefing));
							getApplicationContext().sendBroadcast(localIntent);
						}
					}
					else {
						// On any unsuccessful result, a debriefing with a modification date is
						// moved to one minute after the stored last sync date, so a last sync at
						// 10:00 gives 10:01; an empty preference or a null source date leaves it
						// as it is.
						if(sourceDebriefing.getLastModified() != null) {
							SharedPreferences synchronizationPreferences = getSharedPreferences(SyncPreferences.fitboardAccountSettingsName, MODE_PRIVATE);
							String lastDebriefingSyncDate = synchronizationPreferences.getString(SyncPreferences.trainingSessionDebriefingsLastSyncDatePreferenceName, "");
							DateFormat dateFormatter = RequestParameterHelper.getDateFormatter();
							if(lastDebriefingSyncDate != null && !lastDebriefingSyncDate.equals("")) {
								try {
									Date lastSyncDate = dateFormatter.parse(lastDebriefingSyncDate);
									Calendar lastModifiedDate = Calendar.getInstance();
									lastModifiedDate.setTime(lastSyncDate);
									lastModifiedDate.add(Calendar.MINUTE, 1);
									sourceDebriefing.setLastModified(lastModifiedDate.getTime());
									debriefingRepository.update(sourceDebriefing);
								} 
								catch (ParseException pex) {
									Log.d(logTag, "IMPLEMENTATION PROBLEM : invalid stored date format in preferences object in implementation !");
								}
							}
						}
						if(workoutPreparedMessage == null || workoutPreparedMessage.getErrorCause() == null) {
							Log.d(logTag, "Preparation of debriefing was failed for unknown cause !");
						}
						else {
							if(workoutPreparedMessage.getErrorCause().equals(Error.INVALID_WORKOUT)) {
								// The debriefing is read again from the store, so draft() acts on
								// the saved copy, including any modification date adjusted above.
								sourceDebriefing = findDebriefing(sourceTrainingSessionDebriefingTechnicalId);
								if(sourceDebriefing != null) {
									sourceDebriefing.draft();
									debriefingRepository.update(sourceDebriefing);
								}
								Log.i(logTag, "Invalid workout debriefing refused by SoldaTro Hub !");
							}
							// A technical problem is only logged; apart from the date shift above
							// the debriefing is left unchanged, and any other error cause is
							// ignored.
							if(workoutPreparedMessage.getErrorCause().equals(Error.TECHNICAL_PROBLEM)) {
								Log.d(logTag, "Technical problem during the SoldaTro Hub conversation !");
							}
						}
					}
				}
			}
			// stopSelf with this message's start id stops the service only if no later start
			// request has arrived, so requests still queued are handled.
			PrepareTrainingSessionDebriefingToPerform.this.stopSelf(msg.arg1);
		}
	}
}
