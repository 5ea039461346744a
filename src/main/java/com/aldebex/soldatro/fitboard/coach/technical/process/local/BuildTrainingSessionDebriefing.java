/*
 * Promotes a locally stored training session debriefing to the hub. onStartCommand hands each
 * start request to a handler on a background HandlerThread built in onCreate, carrying the
 * debriefing's local technical id and the start id. The handler loads the debriefing, marks it
 * live assisted and its training performed, and POSTs it to the hub's promote endpoint. On a
 * SHARED reply it stores the hub's copy under the same local id, updates the training session
 * identifiers and broadcasts an upgrade notification; other outcomes are only logged. Each message
 * ends with stopSelf for its own start id, and onDestroy quits the looper.
 */
package com.aldebex.soldatro.fitboard.coach.technical.process.local;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.aldebex.soldatro.core.technical.hub.HubConfiguration;
import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.technical.persist.HeartRateReportPersistenceService;
import com.aldebex.soldatro.fitboard.coach.technical.persist.TrainingSessionDebriefingRepository;
import com.aldebex.soldatro.fitboard.coach.technical.persist.TrainingSessionPersistenceService;
import com.aldebex.soldatro.fitboard.coach.utils.IntentFactory;
import com.aldebex.soldatro.fitboard.core.events.NotificationUpgradedWorkoutDebriefingEvent;
import com.soldatro.core.NotFoundException;
import com.soldatro.core.domain.model.monitoring.measure.TrainingSessionDebriefing;
import com.soldatro.core.event.WorkoutDebriefingSharingRequestMessage;
import com.soldatro.core.integration.SoldaTroApplication;

import java.util.Random;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

import unnamed.ExtraKeys;

public class BuildTrainingSessionDebriefing extends Service {

	private TrainingSessionPersistenceService trainingSessionPersistenceService;

	private ServiceHandler serviceHandler;

	private Looper looper;

	private static String logTag = BuildTrainingSessionDebriefing.class.getName();

	private HeartRateReportPersistenceService heartRateReportPersistenceService; 
	private TrainingSessionDebriefingRepository debriefingRepository;

	/**
	 * Returns null when the repository throws NotFoundException; the handler then skips promotion
	 * but still stops its start id.
	 */
	private TrainingSessionDebriefing findDebriefing(String technicalId) {

		TrainingSessionDebriefing debriefing = null;

		try {
			debriefing = this.debriefingRepository.findByLocalTechnicalId(Long.valueOf(technicalId));
		} catch (NotFoundException e) {

			Log.d(logTag, "None debriefing was found about the technical id (" + (technicalId == null ? "unknown" : technicalId) + ")");
		}

		return debriefing;

	}
	
	/**
	 * A null debriefing yields an empty message with no status or error cause. Otherwise the
	 * result is the hub's reply, or the request marked FAIL with TECHNICAL_PROBLEM.
	 */
	private WorkoutDebriefingSharingRequestMessage shareDebriefing(TrainingSessionDebriefing debriefing) {

		WorkoutDebriefingSharingRequestMessage requestMessage = new WorkoutDebriefingSharingRequestMessage();

		if (debriefing != null) {

			requestMessage.setAppId(SoldaTroApplication.FITBOARD.getId());
			requestMessage.setDebriefing(debriefing);

			// For example, assistance type REMOTE_COACHING maps to kind REMOTE_COACHING, while a
			// null or any other assistance type maps to LIVE_COACHING.
			WorkoutDebriefingSharingRequestMessage.TrainingKind sharingKind =  (debriefing.getAssistanceType() != null && debriefing.getAssistanceType().equals(TrainingSessionDebriefing.PerformedAssistanceType.REMOTE_COACHING)) 
					? WorkoutDebriefingSharingRequestMessage.TrainingKind.REMOTE_COACHING : WorkoutDebriefingSharingRequestMessage.TrainingKind.LIVE_COACHING;  
			
			requestMessage.setTypeOfTraining(sharingKind);

			HubConfiguration hubConfiguration = new HubConfiguration(this);
			// The endpoint is the hub REST base followed by
			// /services/monitoring/actions/promote/invoke.
			StringBuffer ressourceURL = new StringBuffer().append(hubConfiguration.getHubRestURL()).append("/services")
					.append("/monitoring")
					.append("/actions/promote")
					.append("/invoke");

			try {

				HttpEntity<WorkoutDebriefingSharingRequestMessage> requestEntity = new HttpEntity<WorkoutDebriefingSharingRequestMessage>(requestMessage, hubConfiguration.getStandardHeaders(SoldaTroApplication.FITBOARD.getId()));
				ResponseEntity<WorkoutDebriefingSharingRequestMessage> responseEntity = hubConfiguration.getTemplate().exchange(ressourceURL.toString(), HttpMethod.POST, requestEntity, WorkoutDebriefingSharingRequestMessage.class);

				// The hub's reply replaces the request only when it has a body. Otherwise the
				// request is returned as built, with no status set, so the caller does not treat
				// it as SHARED.
				requestMessage = ((responseEntity != null && responseEntity.getBody() != null) ? responseEntity.getBody() : requestMessage);

			} catch (Exception e) {	
								
				// Any exception thrown while building or sending the exchange is turned into this
				// FAIL result instead of propagating to the handler.
				requestMessage.setErrorCause(WorkoutDebriefingSharingRequestMessage.Error.TECHNICAL_PROBLEM);
				requestMessage.setStatus(WorkoutDebriefingSharingRequestMessage.Status.FAIL);

			}

		}

		return requestMessage;

	}

	/**
	 * Runs on the HandlerThread's looper, so start requests are handled one at a time and off the
	 * main thread.
	 */
	final class ServiceHandler extends Handler {

		public ServiceHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message message) {

			// obj is null when the intent had no extras or lacked the id extra. Nothing is
			// promoted then, but the start id is still stopped below.
			if (message.obj != null) {

				TrainingSessionDebriefing debriefing = findDebriefing((String)message.obj);

				if (debriefing != null) {

					//-- Try to promote the understablished debriefing
					// 1. Create a server request with debriefing creation information
					// 2. Wait to get the promoted debriefing from the SoldaTro HUB

					debriefing.directLiveAssisted();

					debriefing.getExecutedTraining().performed();

					WorkoutDebriefingSharingRequestMessage sharingResult = shareDebriefing(debriefing);

					// Promotion counts as done only when the reply carries a debriefing and its
					// status is SHARED.
					if (sharingResult.getDebriefing() != null
							&& sharingResult.getStatus() != null
							&& sharingResult.getStatus().equals(
									WorkoutDebriefingSharingRequestMessage.Status.SHARED)) {

						TrainingSessionDebriefing promotedDebriefing = sharingResult.getDebriefing();
						promotedDebriefing.allowsSharing();
						// Copies the local technical id onto the hub's copy, so the repository
						// update below addresses the same local record.
						promotedDebriefing.setLocalTechnicalId(debriefing.getLocalTechnicalId());
						
						debriefingRepository.update(promotedDebriefing);
						
						try {
							// Passes the hub's executed training id, the executed-by id and the
							// local debriefing id to the training session persistence. A
							// NotFoundException is only logged, and the broadcast still follows.
							trainingSessionPersistenceService.updateTrainingSessionIdentifiersFromDebriefingId(promotedDebriefing.getExecutedTraining().getId(),promotedDebriefing.getExecutedBy().getId(),Long.valueOf(promotedDebriefing.getLocalTechnicalId()));
						} catch (NotFoundException e) {
							Log.d(logTag,"Problem during update of trainingsessiondto : "+(e.getMessage() != null ? e.getMessage() : ""));
						}
						
						Intent promotionStatusNotificationIntent = IntentFactory.getWorkoutDebriefingUpgradedIntent(new NotificationUpgradedWorkoutDebriefingEvent(promotedDebriefing));
						getApplicationContext().sendBroadcast(promotionStatusNotificationIntent);

					} 		
					else {
						// Reached when the reply lacks a debriefing or SHARED status. Only
						// INVALID_DEBRIEFING and TECHNICAL_PROBLEM causes are logged, and a
						// missing cause logs an unknown failure.
						if (sharingResult != null && sharingResult.getErrorCause() != null) {

							if (sharingResult.getErrorCause().equals(
									WorkoutDebriefingSharingRequestMessage.Error.INVALID_DEBRIEFING)) {

								// Invalid debriefing refused by the SoldaTro Hub
								Log.d(logTag, "Invalid workout debriefing refused by SoldaTro Hub !");								

							}

							if (sharingResult.getErrorCause()
									.equals(WorkoutDebriefingSharingRequestMessage.Error.TECHNICAL_PROBLEM)) {

								// Technical problem during the SoldaTro HUB conversation.
								Log.d(logTag, "Technical problem during the SoldaTro Hub conversation !");
								
							}

						} else {
							// Unknown cause of problem 
							Log.d(logTag, "Promotion of debriefing was failed for unknown cause !");
						}
					}

				} 

			}

			// stopSelf with a start id stops the service only if it is the most recent start, so a
			// newer queued request keeps it running until that request is handled.
			stopSelf(message.arg1);

		}

	}

	public BuildTrainingSessionDebriefing() {
		super();
	}

	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}

	@Override
	public void onCreate() {

		this.heartRateReportPersistenceService = Factory.getHeartRateReportPersistenceService(this);
		this.debriefingRepository = Factory.getTrainingSessionDebriefingPersistenceService(this);
		this.trainingSessionPersistenceService = Factory.getTrainingSessionPersistenceService(this);		

		// The random suffix gives each service instance's thread a distinct name. Background
		// priority keeps the network call from competing with foreground work.
		HandlerThread handlerThread = new HandlerThread("PromoteTrainingSessionDebriefing-"+new Random().nextInt(), android.os.Process.THREAD_PRIORITY_BACKGROUND);
		handlerThread.start();

		this.looper = handlerThread.getLooper();
		this.serviceHandler = new ServiceHandler(this.looper);

	}

	@Override
	public void onDestroy() {

		// Ends the handler thread; messages still queued on it are dropped.
		this.looper.quit();

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		if (intent != null) {

			// Carries the start id in arg1 so the handler can stop exactly this request when it is
			// done.
			Message startMessage = this.serviceHandler.obtainMessage();
			startMessage.arg1 = startId;

			Bundle extras = intent.getExtras();
			
			if(extras != null){
				startMessage.obj = extras.getString(ExtraKeys.trainingSessionDebriefingTechnicalIdKey);
				Log.d(logTag, "Performs promotion of training session debriefing (" + extras.getString(ExtraKeys.trainingSessionDebriefingTechnicalIdKey) + ")...");			
			}

			this.serviceHandler.sendMessage(startMessage);

		} else {

			// Nothing to handle for a sticky restart, so this start id is stopped at once.
			stopSelf(startId);

		}

		// START_STICKY lets the system recreate the service with a null intent after its process
		// is killed, which the else branch above handles.
		return Service.START_STICKY;

	}

}
