/*
 * Pulls the coach's tasks from the hub's receive_workouts_to_prepare_tasks service as one link of
 * a synchronizing chain, and upserts them into local storage. The constructor resolves the
 * account, opens the preferences and prepares a status bar notification. performSynchronizing
 * shows that notification and asks the hub for tasks modified after the date read by
 * getLastSyncDate. It merges or creates each returned task, keeps the time taken before the call
 * in lastSyncDate, cancels the notification and hands control to the next link.
 * updateChainLastSyncDate later writes lastSyncDate under the key getLastSyncDate reads, so one
 * run's date becomes the next run's modifiedAfter filter.
 */
package com.aldebex.soldatro.fitboard.coach.technical.process.sync;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.aldebex.soldatro.core.technical.hub.HubConfiguration;
import com.aldebex.soldatro.core.technical.process.AbstractResponsibilityChainContributor;
import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.R;
import com.aldebex.soldatro.fitboard.coach.StatusBarNotificationID;
import com.aldebex.soldatro.fitboard.coach.notification.NotificationHelper;
import com.aldebex.soldatro.fitboard.coach.technical.persist.TaskRepository;
import com.aldebex.soldatro.fitboard.coach.technical.persist.UserAccountPersistenceService;
import com.aldebex.soldatro.fitboard.coach.technical.traceability.LogServiceWrapper;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.soldatro.application.hub.api.RequestParameterHelper;
import com.soldatro.core.domain.model.Task;
import com.soldatro.core.event.WorkoutToPrepareTasksRequestMessage;
import com.soldatro.core.integration.SoldaTroApplication;
import com.soldatro.core.util.TimeConverter;
import com.soldatro.infrastructure.traceability.ExceptionsAndWarningsLogStrategy;
import com.soldatro.infrastructure.traceability.UserActionsLogStrategy;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Map;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

import unnamed.SyncPreferences;

public class ReceiveTasksToExecuteAboutAssistanceContracts extends AbstractResponsibilityChainContributor {
	
	private LogServiceWrapper logService;
	protected Context context;
	protected UserAccountDTO userAccount;
	private UserAccountPersistenceService userAccountPersistence;
	private SharedPreferences preferences;
	/**
	 * Set only by performSynchronizing and read by updateChainLastSyncDate. It stays null until a
	 * run completes without throwing. An error body also resets it to null, and in both cases
	 * nothing is written to preferences.
	 */
	private Date lastSyncDate;
	protected NotificationManager notificationManager;
	protected Notification.Builder notificationBuilder;
	
	/**
	 * Null arguments throw IllegalArgumentException before any service lookup, so the lookups
	 * below can dereference both.
	 */
	public ReceiveTasksToExecuteAboutAssistanceContracts(Context context, final UserAccountDTO userAccount) throws IllegalArgumentException {
		super();
		if (context == null) {
			throw new IllegalArgumentException("Context parameter must be defined !");
		}
		if (userAccount == null) {
			throw new IllegalArgumentException("ownerOfDatasToSync parameter must not be null !");
		}
		this.context = context;
		this.userAccount = userAccount;
		this.logService = LogServiceWrapper.getInstance(context);
		this.userAccountPersistence = Factory.getUserAccountPersistenceService(this.context);
		// The hub request below is keyed on the identity id, so an account lacking it is swapped
		// for the stored coach found by referential id, and the passed object is no longer used.
		if (userAccount.getIdentityReferentialId() == null) {
			this.userAccount = this.userAccountPersistence.findCoach(this.userAccount.getReferentialUserAccountID()); // reload the account when its identity id is missing
		}
		// Same preferences file and key that updateChainLastSyncDate writes to, so this link reads
		// back the date it stored on an earlier run.
		this.preferences = context.getSharedPreferences(SyncPreferences.fitboardAccountSettingsName, Context.MODE_PRIVATE);
		this.notificationManager = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		this.notificationBuilder = NotificationHelper.getGlobalBusinessDataBuilder(context, 
				context.getResources().getString(R.string.sync_all_business_data_status_tasktoexecuteaboutassistancecontracts_title),
				R.drawable.ic_section_task, -1,
				context.getResources().getString(R.string.sync_all_business_data_status_tasktoexecuteaboutassistancecontracts_ticker_text));

	}
	
	/**
	 * Returns null when there are no preferences, when the key is unset or empty (the "" default
	 * lands here), or when the stored text fails to parse. On a parse failure the assignment never
	 * completes, so result stays null after the error is logged.
	 */
	private Date getLastSyncDate() {
		Date result = null;
		if (this.preferences != null) {
			final String lastSyncDateString = preferences.getString(SyncPreferences.tasksLastSyncDatePreferenceName, "");
			final DateFormat df = RequestParameterHelper.getDateFormatter();
			if (lastSyncDateString == null || lastSyncDateString.equals("") == true) {
				result = null;
			} else {
				try {
					// Cutting the parsed date to midnight widens the next request to that whole
					// day. A run stored in the afternoon asks again for everything changed since
					// the start of that day, and the upsert in performSynchronizing absorbs the
					// repeats.
					result = df.parse(lastSyncDateString);
					// normalize the stored date to midnight
					result = TimeConverter.toMidnight(result);
				} catch (ParseException e) {
					final ExceptionsAndWarningsLogStrategy logStrategy = new ExceptionsAndWarningsLogStrategy();
					final Map<String, String> logEvents = this.logService.getBaseLogEvents(logStrategy);
					final StackTraceElement[] elements = e.getStackTrace();
					StringBuffer buffer = new StringBuffer();
					if (elements != null && elements.length > 0) {
						for (int i=0;i<elements.length;i++) {
							buffer.append(elements[i].toString());
						}
						logEvents.put(ExceptionsAndWarningsLogStrategy.DATA.EXCEPTION_STACK.getLabel(), buffer.toString());
					}
					logEvents.put(ExceptionsAndWarningsLogStrategy.DATA.CLASS_NAME.getLabel(), this.getClass().getName());
					logEvents.put(ExceptionsAndWarningsLogStrategy.DATA.METHOD_NAME.getLabel(), "IMPLEMENTATION PROBLEM : invalid stored date format in preferences object in implementation !");
					this.logService.error(logStrategy, this.logService.getBaseUniqueIdentifiers(), this.logService.getBaseContextLog(), logEvents);
				}
			}
		}
		return result;
	}

	@Override
	public void cleanResources() {
		// Cancels this link's notification first, then forwards the call, so one call on the head
		// reaches each following link's cleanResources.
		this.notificationManager.cancel(StatusBarNotificationID.ALL_TASKS_TO_EXECUTE_NOTIFICATION.getID());
		if (super.getNext() != null) {
			super.getNext().cleanResources();
		}
	}

	@Override
	public void performSynchronizing() {
		// sending notification to user's status bar
		if (this.userAccount.getReferentialUserAccountID() != null) {
			// Without a referential id the notify, exchange and cancel are all skipped, but
			// performNext at the end still runs and the chain continues.
			this.notificationManager.notify(StatusBarNotificationID.ALL_TASKS_TO_EXECUTE_NOTIFICATION.getID(), this.notificationBuilder.build());
			final UserActionsLogStrategy logStrategy = new UserActionsLogStrategy();
			final Map<String, String> logEvents = this.logService.getBaseLogEvents(logStrategy);
			logEvents.put(UserActionsLogStrategy.DATA.ACTION_PERFORMED.getLabel(), "Start provider tasks synchronizing process with SoldaTro Hub server side...");
			try {
				this.logService.finer(logStrategy, this.logService.getBaseUniqueIdentifiers(), this.logService.getBaseContextLog(), logEvents);
				final HubConfiguration config = new HubConfiguration(this.context);
				final StringBuffer sb = new StringBuffer()
											.append(config.getHubRestURL())
											.append("/services")
											.append("/training")
											.append("/actions/receive_workouts_to_prepare_tasks")
											.append("/invoke");		
				// set parameters with date if there is				
				final WorkoutToPrepareTasksRequestMessage workoutToPrepareSyncRequest = new WorkoutToPrepareTasksRequestMessage(this.userAccount.getIdentityReferentialId());
				// On a first run, or when the stored value is unreadable, getLastSyncDate gives
				// null and the request goes out with modifiedAfter null.
				workoutToPrepareSyncRequest.setModifiedAfter(this.getLastSyncDate());
				final  HttpEntity<WorkoutToPrepareTasksRequestMessage> requestEntity = new HttpEntity<>(workoutToPrepareSyncRequest, config.getStandardHeaders(SoldaTroApplication.FITBOARD.getId()));
				// Taken before the exchange, so a task changed on the hub while the request is in
				// flight falls after this date and is asked for again on the next run.
				Date lastSyncDateUTC = TimeConverter.getNow(); // next sync date
				// An exception thrown here jumps to the outer catch, so no task is stored and
				// lastSyncDate is not touched.
				ResponseEntity<WorkoutToPrepareTasksRequestMessage> responseEntity = config.getTemplate().exchange(sb.toString(), HttpMethod.POST, requestEntity, WorkoutToPrepareTasksRequestMessage.class);
				// A null entity or a null body skips every branch below, so lastSyncDateUTC keeps
				// the pre-call time and is still recorded after this block.
				if (responseEntity != null && responseEntity.getBody() != null) {
					final WorkoutToPrepareTasksRequestMessage response = responseEntity.getBody();
					if (response.getFound() != null) {
						final TaskRepository taskPersistenceService = Factory.getTaskPersistenceService(this.context);
						// Each task is upserted by remote id. When findByRefId finds a stored task
						// it is merged and updated; otherwise the received task is created.
						// Receiving the same task again therefore updates the stored one.
						for (int i=0;i<response.getFound().length;i++) {
							final Task found = response.getFound()[i];
							if (found != null) {
								// An IllegalArgumentException is logged per task and the loop goes
								// on, so one invalid task does not stop the others or the date
								// update.
								try {
									final Task existingTask = taskPersistenceService.findByRefId(found.getId());
									if (existingTask != null) {
										// there is already stored task with corresponding identifier
										existingTask.merge(found);
										taskPersistenceService.update(existingTask);
									} else {
										// there is no alreay stored task with corresponding identifier
										taskPersistenceService.create(found);
									}
								} catch (IllegalArgumentException iae) {
									final ExceptionsAndWarningsLogStrategy strategy = new ExceptionsAndWarningsLogStrategy();
									final Map<String, String> events = this.logService.getBaseLogEvents(strategy);
									final StackTraceElement[] elements = iae.getStackTrace();
									StringBuffer buffer = new StringBuffer();
									if (elements != null && elements.length > 0) {
										for (int j=0;j<elements.length;j++) {
											buffer.append(elements[j].toString());
										}
										events.put(ExceptionsAndWarningsLogStrategy.DATA.EXCEPTION_STACK.getLabel(), buffer.toString());
									}
									events.put(ExceptionsAndWarningsLogStrategy.DATA.METHOD_NAME.getLabel(), "Implementation problem because the entry task is not valid ! " + this.getClass().getName());
									events.put(ExceptionsAndWarningsLogStrategy.DATA.CLASS_NAME.getLabel(), this.getClass().getName());
									this.logService.error(strategy, this.logService.getBaseUniqueIdentifiers(), this.logService.getBaseContextLog(), events);
								}
							}
						}
						final UserActionsLogStrategy endSuccessStrategy = new UserActionsLogStrategy();
						final Map<String, String> endSuccessEvents = this.logService.getBaseLogEvents(endSuccessStrategy);
						// The count is the array length, so it includes null entries and tasks
						// that failed to store.
						endSuccessEvents.put(UserActionsLogStrategy.DATA.ACTION_PERFORMED.getLabel(), "End of tasks read (found: "+response.getFound().length+") synchronized with success.");
						this.logService.finer(endSuccessStrategy, this.logService.getBaseUniqueIdentifiers(), this.logService.getBaseContextLog(), endSuccessEvents);
						
					} else if (response.getStatus() == WorkoutToPrepareTasksRequestMessage.Status.NOT_FOUND) {
						// Reached only when found is null, and treated as success: the pre-call
						// date is kept and later stored.
						final UserActionsLogStrategy endWithoutChangeStrategy = new UserActionsLogStrategy();
						final Map<String, String> endWithoutChangeEvents = this.logService.getBaseLogEvents(endWithoutChangeStrategy);
						endWithoutChangeEvents.put(UserActionsLogStrategy.DATA.ACTION_PERFORMED.getLabel(), "End of tasks synchronizing process without change.");
						this.logService.finer(endWithoutChangeStrategy, this.logService.getBaseUniqueIdentifiers(), this.logService.getBaseContextLog(), endWithoutChangeEvents);
					} else {
						lastSyncDateUTC = null; // nothing received, keep the stored date
						// Only INVALID_REQUEST is logged. Any other cause, or a null one, passes
						// silently apart from dropping the date.
						if (response.getErrorCause() != null) {
							// must analyze error cause to classify in warning log or error log the event
							if (response.getErrorCause() == WorkoutToPrepareTasksRequestMessage.Error.INVALID_REQUEST) {
								final ExceptionsAndWarningsLogStrategy implProblemStrategy = new ExceptionsAndWarningsLogStrategy();
								final Map<String, String> implProblemEvents = this.logService.getBaseLogEvents(implProblemStrategy);
								implProblemEvents.put(ExceptionsAndWarningsLogStrategy.DATA.METHOD_NAME.getLabel(), "Implementation problem because the entry parameter were not valid ! " + responseEntity.getStatusCode().getReasonPhrase());
								implProblemEvents.put(ExceptionsAndWarningsLogStrategy.DATA.CLASS_NAME.getLabel(), this.getClass().getName());
								this.logService.error(implProblemStrategy, this.logService.getBaseUniqueIdentifiers(), this.logService.getBaseContextLog(), implProblemEvents);
							} 
						}
					}
				}
				// Reached for every response that did not throw, including NOT_FOUND and error
				// bodies. Error bodies set no date, and an exception leaves the previous value in place.
				this.lastSyncDate = lastSyncDateUTC; // because it is succeeded
				
			} catch (Exception e) {
				final ExceptionsAndWarningsLogStrategy logRemoteCommunicationExceptionStrategy = new ExceptionsAndWarningsLogStrategy();
				final Map<String, String> logRemoteCommunicationExceptionEvents = this.logService.getBaseLogEvents(logRemoteCommunicationExceptionStrategy);
				final StackTraceElement[] elements = e.getStackTrace();
				final StringBuffer sb = new StringBuffer();
				if (elements != null && elements.length > 0) {
					for (int i=0;i<elements.length;i++) {
						sb.append(elements[i].toString());
					}
					logRemoteCommunicationExceptionEvents.put(ExceptionsAndWarningsLogStrategy.DATA.EXCEPTION_STACK.getLabel(), sb.toString());
				}
				logRemoteCommunicationExceptionEvents.put(ExceptionsAndWarningsLogStrategy.DATA.CLASS_NAME.getLabel(), getClass().getName());
				logRemoteCommunicationExceptionEvents.put(ExceptionsAndWarningsLogStrategy.DATA.METHOD_NAME.getLabel(), getClass().getName());
				this.logService.error(logRemoteCommunicationExceptionStrategy, this.logService.getBaseUniqueIdentifiers(), this.logService.getBaseContextLog(), logRemoteCommunicationExceptionEvents);
			}
			// Runs after both the normal path and the catch, so the notification shown above is
			// removed once the exchange ends either way.
			this.notificationManager.cancel(StatusBarNotificationID.ALL_TASKS_TO_EXECUTE_NOTIFICATION.getID());
		}
		// Runs whether or not the account had a referential id and whether the exchange failed, so
		// the next link still gets its turn.
		this.performNext();
	}
	
	/**
	 * Writes with the same formatter getLastSyncDate parses with. Changing one without the other
	 * makes every stored date fail to parse. When no run set a date, nothing is stored.
	 * apply() writes to disk asynchronously.
	 */
	@Override
	protected void updateChainLastSyncDate() {
		if (this.lastSyncDate == null) {
			return;
		}
		final DateFormat df = RequestParameterHelper.getDateFormatter();
		// Reopens the preferences by the same file name the constructor used rather than relying
		// on the field.
		final SharedPreferences preferences = this.context.getSharedPreferences(SyncPreferences.fitboardAccountSettingsName, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = preferences.edit();
		editor.putString(SyncPreferences.tasksLastSyncDatePreferenceName, df.format(this.lastSyncDate));
		editor.apply();
	}

}
