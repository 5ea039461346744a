/*
 * Sends the hub the ids of local workout debriefings prepared for remote execution and stores the
 * corrected debriefings the hub returns. It relies on state from its superclass: the notification
 * manager, the status builder, the owner account and the context. performSynchronizing shows a
 * notification and, when the owner has a remote identity, builds one request message from the
 * local ids. The call runs through ProcessCall on a one-thread executor while the current thread
 * waits for it. Each returned debriefing is merged into its training session and announced with a
 * status notification. The notification is then cancelled and the chain continues with the next
 * step set in the constructor.
 */
package com.aldebex.soldatro.fitboard.coach.technical.process.sync;

import android.content.Context;

import com.aldebex.soldatro.core.technical.hub.HubConfiguration;
import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.StatusBarNotificationID;
import com.aldebex.soldatro.fitboard.coach.technical.persist.TrainingSessionPersistenceService;
import com.aldebex.soldatro.fitboard.coach.technical.traceability.LogServiceWrapper;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.soldatro.core.NotFoundException;
import com.soldatro.core.domain.model.monitoring.measure.TrainingSessionDebriefing;
import com.soldatro.core.event.SharedCustomizedWorkoutDebriefingsRequestMessage;
import com.soldatro.core.integration.SoldaTroApplication;
import com.soldatro.infrastructure.traceability.ExceptionsAndWarningsLogStrategy;
import com.soldatro.infrastructure.traceability.UserActionsLogStrategy;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

public class ReceivePreparedWorkoutDebriefingShared extends
		ReceiveRemoteTrainingSessionDebriefingsShared {

	/**
	 * Separate wrapper field obtained the same way from the context, used for every log in this
	 * class.
	 */
	private LogServiceWrapper logService2;
	
	public ReceivePreparedWorkoutDebriefingShared(Context context,
			UserAccountDTO ownerOfDatasToSync) throws IllegalArgumentException {
		super(context, ownerOfDatasToSync);
		this.logService2 = LogServiceWrapper.getInstance(context);
		// The next link uses the owner field inherited from the superclass, which the super
		// constructor has already set.
		this.setNext(new SyncTrainingSessionsForRemotePerformance(context,owner));
	}

	@Override
	public void cleanResources() {
		// Cleaning the notification
		notificationManager
					.cancel(StatusBarNotificationID.ALL_BUSINESS_DATA_NOTIFICATION.getID());
		super.cleanResources();
	}

	@Override
	public void performSynchronizing() {
		// Shown before the identity check, so it appears even when nothing will be sent; the
		// cancel near the end of the method removes it in every normal path.
		notificationManager.notify(StatusBarNotificationID.ALL_BUSINESS_DATA_NOTIFICATION.getID(), statusBuilder.build());
		// Only a null identity skips the work; an empty identity still goes on to the local query.
		if(this.owner.getIdentityReferentialId()!=null){
			UserActionsLogStrategy logStrategyUSER = new UserActionsLogStrategy();
			Map<String,String> logEventsUSER = this.logService2.getBaseLogEvents(logStrategyUSER);
			logEventsUSER.put(UserActionsLogStrategy.DATA.ACTION_PERFORMED.getLabel(), "Start read process from SoldaTro Cloud about the customized workout debriefings finalized remotely...");
			logService2.finer(logStrategyUSER, logService2.getBaseUniqueIdentifiers(), logService2.getBaseContextLog(), logEventsUSER);
			// Read local workout debriefings that must be sent
			List<TrainingSessionDebriefing> datasToWriteRemotly = Factory.getTrainingSessionDebriefingPersistenceService(context).findAllPreparedWorkoutDebriefingsAllowedForRemoteExecution(null,(owner!=null?owner.getIdentityReferentialId():null));
			if(!datasToWriteRemotly.isEmpty()){
				SharedCustomizedWorkoutDebriefingsRequestMessage sharedRequest = new SharedCustomizedWorkoutDebriefingsRequestMessage();
				sharedRequest.setPersonId(this.owner.getIdentityReferentialId());
				Iterator<TrainingSessionDebriefing> itWorkoutDebriefings = datasToWriteRemotly.iterator();
				List<String> trainingDebriefingIdentifiers = new LinkedList<String>();
				while (itWorkoutDebriefings.hasNext()) {
					TrainingSessionDebriefing workoutDebriefing = (TrainingSessionDebriefing) itWorkoutDebriefings
							.next();
					// Debriefings without a usable id are left out; if none remain, the check
					// below sends no request at all.
					if(workoutDebriefing.getId()!=null && !workoutDebriefing.getId().equals("")){
						trainingDebriefingIdentifiers.add(workoutDebriefing.getId());
					}
				}
				sharedRequest.setRegardingTrainingSessionDebriefingIdentifiers(trainingDebriefingIdentifiers);
				if(!sharedRequest.getRegardingTrainingSessionDebriefingIdentifiers().isEmpty()){
					ProcessCall callRequest = new ProcessCall(sharedRequest,context);
					FutureTask<SharedCustomizedWorkoutDebriefingsRequestMessage> future = new FutureTask<SharedCustomizedWorkoutDebriefingsRequestMessage>(callRequest);
					try {
						// One executor per run; shutdown still lets the submitted task finish, and
						// future.get blocks this thread until call returns, so the step stays
						// sequential.
						ExecutorService executor = Executors.newSingleThreadExecutor();
						executor.execute(future);
						executor.shutdown();
						// The result is either the hub's response body or the original request
						// message, carrying an error cause the code here does not inspect.
						SharedCustomizedWorkoutDebriefingsRequestMessage shareResponse = future.get();
						if(shareResponse!=null && shareResponse.getFoundWorkoutDebriefings()!=null && !shareResponse.getFoundWorkoutDebriefings().isEmpty()){
							TrainingSessionPersistenceService trainingSessionPersistence = Factory
									.getTrainingSessionPersistenceService(context);
							Iterator<TrainingSessionDebriefing> itReturnedWriteRemoteRequest = shareResponse.getFoundWorkoutDebriefings().iterator();
							while (itReturnedWriteRemoteRequest.hasNext()) {
								TrainingSessionDebriefing trainingSessionDebriefing = (TrainingSessionDebriefing) itReturnedWriteRemoteRequest
										.next();
								// Returned entries that are null or have no id are ignored.
								if(trainingSessionDebriefing!=null && trainingSessionDebriefing.getId()!=null && !trainingSessionDebriefing.getId().equals("")){
									try {
										// Store the returned corrected datas coming from SoldaTro Hub
										trainingSessionPersistence.mergeTrainingSessionFromDebriefing(trainingSessionDebriefing);
										String firstName = trainingSessionDebriefing.getExecutedBy().getFirstName();
										String lastName = trainingSessionDebriefing.getExecutedBy().getLastName();
										// The comment passed on is taken only when both the
										// difficulty level and its comment exist, otherwise null;
										// the executor's first and last names are always passed.
										showStatusNotification(trainingSessionDebriefing.getGeneraleSequenceDifficultyLevel() != null && trainingSessionDebriefing.getGeneraleSequenceDifficultyLevel().getComment() != null ? trainingSessionDebriefing.getGeneraleSequenceDifficultyLevel().getComment() : null, firstName, lastName);
									} catch (NotFoundException e) {
									}
								}
							}
						}
					} catch (ExecutionException e) {
						// A failure inside the task surfaces here; it is logged and the step still
						// cancels its notification and moves on.
						ExceptionsAndWarningsLogStrategy logStrategy = new ExceptionsAndWarningsLogStrategy();
						Map<String,String> logEvents = logService2.getBaseLogEvents(logStrategy);
						StackTraceElement[] tab = e.getStackTrace();
						StringBuffer exceptionStack = new StringBuffer();
						if(tab!=null && tab.length>0){
							for(int i=0;i<tab.length;++i){
								exceptionStack.append(tab[i].toString());
							}
							logEvents.put(ExceptionsAndWarningsLogStrategy.DATA.EXCEPTION_STACK.getLabel(), exceptionStack.toString());
						}
						logEvents.put(ExceptionsAndWarningsLogStrategy.DATA.CLASS_NAME.getLabel(), this.getClass().getName());
						logEvents.put(ExceptionsAndWarningsLogStrategy.DATA.METHOD_NAME.getLabel(), "Problem during the request to SoldaTro Hub about the shared customized workout debriefing !");
						logService2.error(logStrategy, logService2.getBaseUniqueIdentifiers(),logService2.getBaseContextLog(), logEvents);
					} catch (InterruptedException e) {
						// Logged the same way as an execution failure; the thread's interrupt
						// status is not restored.
						ExceptionsAndWarningsLogStrategy logStrategy = new ExceptionsAndWarningsLogStrategy();
						Map<String,String> logEvents = logService2.getBaseLogEvents(logStrategy);
						StackTraceElement[] tab = e.getStackTrace();
						StringBuffer exceptionStack = new StringBuffer();
						if(tab!=null && tab.length>0){
							for(int i=0;i<tab.length;++i){
								exceptionStack.append(tab[i].toString());
							}
							logEvents.put(ExceptionsAndWarningsLogStrategy.DATA.EXCEPTION_STACK.getLabel(), exceptionStack.toString());
						}
						logEvents.put(ExceptionsAndWarningsLogStrategy.DATA.CLASS_NAME.getLabel(), this.getClass().getName());
						logEvents.put(ExceptionsAndWarningsLogStrategy.DATA.METHOD_NAME.getLabel(), "Interrupted request to SoldaTro Hub about the shared customized workout debriefing !");
						logService2.error(logStrategy, logService2.getBaseUniqueIdentifiers(),logService2.getBaseContextLog(), logEvents);
					}
				}
			}else{
				// Reached only when the local query returned an empty list, not when every
				// debriefing lacked an id.
				logStrategyUSER = new UserActionsLogStrategy();
				logEventsUSER = this.logService2.getBaseLogEvents(logStrategyUSER);
				logEventsUSER.put(UserActionsLogStrategy.DATA.ACTION_PERFORMED.getLabel(), "None debriefing prepared for remote execution in waiting status of performance.");
				logService2.finer(logStrategyUSER, logService2.getBaseUniqueIdentifiers(), logService2.getBaseContextLog(), logEventsUSER);
			}	
		}
		// Cancel UI
		notificationManager.cancel(StatusBarNotificationID.ALL_BUSINESS_DATA_NOTIFICATION.getID());
		// Next
		performNext();
	}
	
	/**
	 * Posts the message to the hub and returns the answer; a null response or body leaves the
	 * request message as the result.
	 */
	class ProcessCall implements Callable<SharedCustomizedWorkoutDebriefingsRequestMessage> {

		private SharedCustomizedWorkoutDebriefingsRequestMessage message;	
		private Context context;
		
		public ProcessCall(SharedCustomizedWorkoutDebriefingsRequestMessage message, Context context) {
			super();
			this.message = message;
			this.context = context;
		}

		@Override
		public SharedCustomizedWorkoutDebriefingsRequestMessage call()
				throws Exception {
			
			HubConfiguration hubConfig = new HubConfiguration(context);
			StringBuffer hubRestURL = new StringBuffer();
			hubRestURL.append(hubConfig.getHubRestURL())
					.append("/services")
					.append("/monitoring")
					.append("/actions/receive_shared_customized_workout_debriefings")
					.append("/invoke");
			
			try {
				// The whole message goes in the POST body with the standard FITBOARD headers.
				HttpEntity<SharedCustomizedWorkoutDebriefingsRequestMessage> requestEntity = new HttpEntity<SharedCustomizedWorkoutDebriefingsRequestMessage>(message,hubConfig.getStandardHeaders(SoldaTroApplication.FITBOARD.getId()));
				ResponseEntity<SharedCustomizedWorkoutDebriefingsRequestMessage> requestbodyResponseEntity = hubConfig.getTemplate().exchange(hubRestURL.toString(), HttpMethod.POST,
						requestEntity, SharedCustomizedWorkoutDebriefingsRequestMessage.class);
				if(requestbodyResponseEntity!=null && requestbodyResponseEntity.getBody()!=null){
					this.message = requestbodyResponseEntity.getBody();
				}
			} catch (Exception e) {
				// Any exception is turned into the TECHNICAL_PROBLEM error cause on the request
				// message instead of being thrown, so future.get in the caller returns normally in
				// this case.
				this.message.setErrorCause(com.soldatro.core.event.SharedCustomizedWorkoutDebriefingsRequestMessage.Error.TECHNICAL_PROBLEM);
			}
			return message;
		}
	}
}
