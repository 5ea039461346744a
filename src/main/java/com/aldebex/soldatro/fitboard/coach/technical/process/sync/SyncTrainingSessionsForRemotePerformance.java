package com.aldebex.soldatro.fitboard.coach.technical.process.sync;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.aldebex.soldatro.core.technical.process.AbstractResponsibilityChainContributor;
import com.aldebex.soldatro.core.technical.process.ResponsibilityChainContributor;
import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.R;
import com.aldebex.soldatro.fitboard.coach.StatusBarNotificationID;
import com.aldebex.soldatro.fitboard.coach.notification.NotificationHelper;
import com.aldebex.soldatro.fitboard.coach.technical.persist.UserAccountPersistenceService;
import com.aldebex.soldatro.fitboard.coach.technical.process.local.PrepareTrainingSessionDebriefingToPerform;
import com.aldebex.soldatro.fitboard.coach.technical.traceability.LogServiceWrapper;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.soldatro.application.hub.api.RequestParameterHelper;
import com.soldatro.core.domain.model.monitoring.measure.TrainingSessionDebriefing;
import com.soldatro.core.util.TimeConverter;
import com.soldatro.infrastructure.traceability.ExceptionsAndWarningsLogStrategy;
import com.soldatro.infrastructure.traceability.UserActionsLogStrategy;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import unnamed.ExtraKeys;
import unnamed.SyncPreferences;

/**
 * Chain contributor that starts one PrepareTrainingSessionDebriefingToPerform service for each
 * prepared debriefing allowed for remote execution since the stored sync date, then hands over to
 * the parallel next contributors.
 */
public class SyncTrainingSessionsForRemotePerformance extends AbstractResponsibilityChainContributor{
	
	/**
	 * Null until performSynchronizing runs; updateChainLastSyncDate then stores the current time
	 * instead.
	 */
	private Date lastSyncDate;
	
	private SharedPreferences preferences;
	
	private Context context;
	
	private NotificationManager notificationManager;

	private Notification.Builder notificationBuilder;
	
	private LogServiceWrapper logService;
	
	private UserAccountPersistenceService userAccountPersistenceService;
	
	private UserAccountDTO owner;
	
	/**
	 * Both arguments are required; a null one throws IllegalArgumentException before any service
	 * is created.
	 */
	public SyncTrainingSessionsForRemotePerformance(Context callerContext, UserAccountDTO owner) throws IllegalArgumentException {
		
		if (callerContext == null) {
			throw new IllegalArgumentException("Context parameter must be defined !");
		}
		if (owner == null) {
			throw new IllegalArgumentException("ownerOfDatasToSync parameter must not be null !");
		}
		this.context = callerContext;
		
		this.owner = owner;

		logService = LogServiceWrapper.getInstance(this.context);
				
		// service
		userAccountPersistenceService = Factory.getUserAccountPersistenceService(this.context);
		
		// If no id, get it
		if (owner.getIdentityReferentialId() == null) {
			// Without an identity referential id the owner is replaced by the coach looked up by
			// referential account id; every later step, including the next contributor, uses this
			// replacement.
			this.owner = userAccountPersistenceService.findCoach(this.owner.getReferentialUserAccountID());
		}

		// Same preferences file that updateChainLastSyncDate writes the sync date to.
		preferences = this.context.getSharedPreferences(SyncPreferences.fitboardAccountSettingsName, Context.MODE_PRIVATE);
				
		// start a notification in the status bar
		notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		notificationBuilder =
				NotificationHelper.getGlobalBusinessDataBuilder(
						this.context,
						this.context.getResources().getString(R.string.sync_all_business_data_status_debriefingpreparedforremoteperf_title),
						R.drawable.ic_section_training,
						-1,
						this.context.getResources().getString(R.string.sync_all_business_data_status_debriefingpreparedforremoteperf_ticker_text));

		// Create the next step of the chain
		Collection<ResponsibilityChainContributor> nexts = new Vector<ResponsibilityChainContributor>();
		
		// 1] sync training session debriefings ready for analysis
		SyncTrainingSessionDebriefingsReadyForAnalyzis uploadReadyForMonitoringIWorkoutSession =
				new SyncTrainingSessionDebriefingsReadyForAnalyzis(callerContext, this.owner);
		// Built with this.owner after the lookup above, so the next contributor gets the resolved
		// account, not the constructor argument.
		nexts.add(uploadReadyForMonitoringIWorkoutSession);
		
		// set the next element
		setNext(nexts);
	}
	
	/**
	 * Return the date of the last synchronization to past, null date if no earlier synchronization to perform for the owner
	 * 
	 */
	private Date readStoredSyncDate() {
		
		DateFormat dateFormatter;
		Date readedDateToSync = null;
		
		if (preferences != null) {
			// read the last synchronized date from persisted preferences
			String storedSyncDate = preferences.getString(SyncPreferences.trainingSessionDebriefingsLastSyncDatePreferenceName, "");
			dateFormatter = RequestParameterHelper.getDateFormatter();
			// An empty string is the default for a missing key and means no earlier sync; null is
			// then returned and passed to the query as the lower bound.
			if ((storedSyncDate != null) && (!storedSyncDate.equals(""))) {
				try {
					readedDateToSync = dateFormatter.parse(storedSyncDate);
					// The stored timestamp is run through TimeConverter.toMidnight before it is
					// used as the query bound.
					readedDateToSync = TimeConverter.toMidnight(readedDateToSync);
				} catch (ParseException parseException) {

					// Traceability
					ExceptionsAndWarningsLogStrategy logStrategy = new ExceptionsAndWarningsLogStrategy();

					// A parse failure is only logged; the method still returns null, so the query
					// runs as if there had been no earlier sync.
					Map<String, String> logData = logService.getBaseLogEvents(logStrategy);

					// add stack and run
					StackTraceElement[] stack = parseException.getStackTrace();
					StringBuffer stack_text = new StringBuffer();
					// Frames are concatenated with no separator; an empty stack leaves the stack
					// entry out of the log data.
					if ((stack != null) && (stack.length > 0)) {
						for (int i = 0; i < stack.length; i++){
							stack_text.append(stack[i].toString());
						}
						logData.put(ExceptionsAndWarningsLogStrategy.DATA.EXCEPTION_STACK.getLabel(), stack_text.toString());
					}

					// The method-name field carries a free-text message rather than a method name.
					logData.put(ExceptionsAndWarningsLogStrategy.DATA.METHOD_NAME.getLabel(), "IMPLEMENTATION PROBLEM : invalid stored date format in preferences object in implementation !");
					logData.put(ExceptionsAndWarningsLogStrategy.DATA.CLASS_NAME.getLabel(), this.getClass().getName());

					logService.error(logStrategy, logService.getBaseUniqueIdentifiers(), logService.getBaseContextLog(), logData);

				} // end catch
			} // end if not null or empty store date
		} // end if not null preference

		return readedDateToSync;
	}

	@Override
	protected void updateChainLastSyncDate() {
		
		DateFormat dateFormatter = RequestParameterHelper.getDateFormatter();
		
		String storedSyncDate;
		
		// Reopened from the context rather than using the field, so it does not depend on the
		// constructor having set it.
		SharedPreferences preferences = this.context.getSharedPreferences(SyncPreferences.fitboardAccountSettingsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEdit = preferences.edit();
		
		// Must use the same formatter as readStoredSyncDate; a format mismatch makes the next read
		// fail to parse and fall back to null.
		storedSyncDate = dateFormatter.format((lastSyncDate!=null)?lastSyncDate:TimeConverter.getNow());
		prefEdit.putString(SyncPreferences.trainingSessionDebriefingsLastSyncDatePreferenceName, storedSyncDate);
		// apply writes asynchronously and reports no failure.
		prefEdit.apply(); 
		
	}

	@Override
	public void cleanResources() {
	
		// This notification ID is shared with SyncWorkoutFlow, so this also removes the
		// notification that service posted. Cleanup then cascades to the next and parallel
		// contributors.
		notificationManager.cancel(StatusBarNotificationID.ALL_BUSINESS_DATA_NOTIFICATION.getID());

		if (getNext() != null) {
			getNext().cleanResources();
		}
		if (getNextParallel() != null) {
			for (ResponsibilityChainContributor eachChain : getNextParallel()) {
				eachChain.cleanResources();
			}
		}
	}

	/**
	 * Posting under the shared ID replaces any notification already shown with that ID.
	 */
	@Override
	public void performSynchronizing() {
		// start a notification in the status bar
		notificationManager.notify(StatusBarNotificationID.ALL_BUSINESS_DATA_NOTIFICATION.getID(), notificationBuilder.build());

		// Traceability
		UserActionsLogStrategy logStrategy = new UserActionsLogStrategy();

		Map<String, String> logData = logService.getBaseLogEvents(logStrategy);

		logData.put(UserActionsLogStrategy.DATA.ACTION_PERFORMED.getLabel(),
					"Start synchronizing process to SoldaTro Cloud about the workout debriefings ready for remote execution...");

		logService.finer(logStrategy, logService.getBaseUniqueIdentifiers(), logService.getBaseContextLog(), logData);

		// retrieve the list of all workout debriefings for REMOTE EXECUTION to upload and update to the SoldaTro Cloud
		List<TrainingSessionDebriefing> debriefingsToUpload =
				Factory.getTrainingSessionDebriefingPersistenceService(this.context)
						.findAllPreparedWorkoutDebriefingsAllowedForRemoteExecution(readStoredSyncDate(), (owner!=null)?owner.getIdentityReferentialId():null);
		
		// Captured after the query returns; updateChainLastSyncDate persists it as the lower bound
		// for the next run.
		lastSyncDate = TimeConverter.getNow();
		
		// loop on each collected workout debriefing to launch an Intent for each debriefing: they send to the SoldaTro Cloud the debriefing to perform in parallel
		if (!debriefingsToUpload.isEmpty()) {
			
			for (TrainingSessionDebriefing ftWorkoutSessDeb : debriefingsToUpload) {

				// launch an Intent, that returns almost immediately and tells the system to deliver it to the specified service component
				// the change of debriefing data to sync is perform in a parallel Thread  
				Intent sendDebriefingToCloudIntent = new Intent(context, PrepareTrainingSessionDebriefingToPerform.class);
										
				// parameters: the debriefing to perform to the SoldaTro Cloud
				sendDebriefingToCloudIntent.putExtra(ExtraKeys.trainingSessionDebriefingTechnicalIdKey, ftWorkoutSessDeb.getLocalTechnicalId());
				
				// Returns without waiting for the work to finish; the service receives only the
				// local technical id.
				context.startService(sendDebriefingToCloudIntent);

			} // end for loop on session debriefings 

		} // end if some debriefing to sync
		else {

			// Traceability
			UserActionsLogStrategy logStrategy2 = new UserActionsLogStrategy();

			Map<String, String> logData2 = logService.getBaseLogEvents(logStrategy2);

			logData2.put(UserActionsLogStrategy.DATA.ACTION_PERFORMED.getLabel(), "None prepared debriefing for remote execution to synchronize to SoldaTro Cloud");

			logService.finer(logStrategy2, logService.getBaseUniqueIdentifiers(), logService.getBaseContextLog(), logData2);

		}

		// Runs after the intents are queued, whether or not any debriefing was found, and without
		// waiting for those services to finish.
		performNextParallel();		
		
	}
	
}
