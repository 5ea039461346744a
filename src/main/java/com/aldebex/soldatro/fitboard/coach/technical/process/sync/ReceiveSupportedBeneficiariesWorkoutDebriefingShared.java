package com.aldebex.soldatro.fitboard.coach.technical.process.sync;

import android.content.Context;
import android.content.SharedPreferences;

import com.aldebex.soldatro.core.technical.hub.HubConfiguration;
import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.StatusBarNotificationID;
import com.aldebex.soldatro.fitboard.coach.technical.persist.TrainingSessionPersistenceService;
import com.aldebex.soldatro.fitboard.coach.technical.traceability.LogServiceWrapper;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.soldatro.application.hub.api.RequestParameterHelper;
import com.soldatro.core.domain.model.agreement.AcceptanceForRenewalStatus;
import com.soldatro.core.domain.model.agreement.CommitmentStatus;
import com.soldatro.core.domain.model.agreement.CommittedAgreement;
import com.soldatro.core.domain.model.agreement.LitigationAgreement;
import com.soldatro.core.domain.model.monitoring.measure.TrainingSessionDebriefing;
import com.soldatro.core.event.BeneficiariesSharedWorkoutDebriefingsRequestMessage;
import com.soldatro.core.integration.SoldaTroApplication;
import com.soldatro.core.util.TimeConverter;
import com.soldatro.infrastructure.traceability.ExceptionsAndWarningsLogStrategy;
import com.soldatro.infrastructure.traceability.UserActionsLogStrategy;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

import unnamed.SyncPreferences;

/**
 * Chain process for retrieving the workout debriefing not readed by the user.
 * It starts the workout debriefing pushed by all the beneficiaries on assitance
 * contract under the farm of the user account and send notification to it. The
 * user can read later the workout debriefing.
 */
public class ReceiveSupportedBeneficiariesWorkoutDebriefingShared extends
		ReceiveRemoteTrainingSessionDebriefingsShared {

	/**
	 * Tag for messages log output.
	 */
	private final String logTag = ReceiveRemoteTrainingSessionDebriefingsShared.class
			.getName();

	/**
	 * Service for read and send messages to log event storage
	 */
	private LogServiceWrapper logService3;

	/**
	 * Last day for this operation for filtering the recovered action performed
	 */
	private Date lastSyncDate;

	/**
	 * User preferences storage for retrieve the latest date of completed
	 * synchronization for this object
	 */
	private SharedPreferences preferences;

	/**
	 * Constructor for initialize the process.
	 * 
	 * @param context
	 *            : android context for read resources access for not hard code
	 *            values.
	 * @param ownerOfDatasToSync
	 *            : user profile for filtering informations related to this user
	 *            profile.
	 * @throws IllegalArgumentException
	 *             : context is not defined or owner reference is null.
	 */
	public ReceiveSupportedBeneficiariesWorkoutDebriefingShared(
			Context context, UserAccountDTO ownerOfDatasToSync)
			throws IllegalArgumentException {
		// The super constructor must run first because it may replace this.owner. The next chain
		// step below is built with that resolved owner.
		super(context, ownerOfDatasToSync);

		// Get logger
		logService3 = LogServiceWrapper.getInstance(context);
		// Get user's preferences
		preferences = this.context.getSharedPreferences(
				SyncPreferences.fitboardAccountSettingsName,
				android.content.Context.MODE_PRIVATE);

		// Add the next task to execute about the recipients assistance
		// contracts: get assistance contract confirmed and process workout
		// finalized pushed.
		this.setNext(new ReceiveTasksToExecuteAboutAssistanceContracts(context,
				this.owner));
	}

	/**
	 * Retrieve the date of last synchronization completed successfully from
	 * preferences.
	 * 
	 * @return null if any date information is available.
	 */
	private Date loadLastSyncDate() {
		// Null is returned when preferences are missing, when nothing is stored, or when the
		// stored value cannot be parsed. The caller then sends a request without a since date.
		Date result = null;

		if (preferences != null) {

			// Load the latest day for this operation completed
			String lastDayDate = preferences.getString(
					SyncPreferences.supportedBeneficiariesTrainingSessionDebriefingsLastSyncDatePreferenceName, "");

			// Define the expected format for the day
			DateFormat format = RequestParameterHelper.getDateFormatter();

			if (lastDayDate != null && !(lastDayDate.equals(""))) {
				try {
					// Parsed with the same formatter that updateChainLastSyncDate uses to write
					// the value, so the stored text round-trips.
					result = format.parse(lastDayDate);

					// Normalize the result
					result = TimeConverter.toMidnight(result);

				} catch (ParseException e) {

					ExceptionsAndWarningsLogStrategy logBackendReferentialServiceStrategy = new ExceptionsAndWarningsLogStrategy();

					this.logService3
							.getBaseLogEvents(logBackendReferentialServiceStrategy);
					Map<String, String> eventsLogMessage = this.logService3
							.getBaseLogEvents(logBackendReferentialServiceStrategy);

					// Get stack trace elements
					StackTraceElement[] throwableExceptionsStack = e
							.getStackTrace();

					StringBuffer stackMessageBuffer = new StringBuffer();

					if (throwableExceptionsStack != null
							&& throwableExceptionsStack.length > 0) {

						for (int i = 0; i < throwableExceptionsStack.length; i++) {

							stackMessageBuffer
									.append(((StackTraceElement) throwableExceptionsStack[i])
											.toString());
						}

						eventsLogMessage
								.put(ExceptionsAndWarningsLogStrategy.DATA.EXCEPTION_STACK
										.getLabel(), stackMessageBuffer
										.toString());
					}

					eventsLogMessage.put(
							ExceptionsAndWarningsLogStrategy.DATA.CLASS_NAME
									.getLabel(), this.getClass().getName());
					eventsLogMessage
							.put(ExceptionsAndWarningsLogStrategy.DATA.METHOD_NAME
									.getLabel(),
									"IMPLEMENTATION PROBLEM : invalid stored date format in preferences object in implementation !");

					// A bad stored date is logged and not rethrown. The method falls through and
					// returns null.
					this.logService3.error(
							logBackendReferentialServiceStrategy,
							this.logService3.getBaseUniqueIdentifiers(),
							this.logService3.getBaseContextLog(),
							eventsLogMessage);
				}
			}
		}

		return result;
	}

	/**
	 * Removes this step's status notification before delegating cleanup down the chain.
	 */
	@Override
	public void cleanResources() {

		// Remove the notify status
		notificationManager
				.cancel(StatusBarNotificationID.ALL_PROVIDED_ASSISTANCECONTRACTS_NOTIFICATION
						.getID());

		// Use the super
		super.cleanResources();
	}

	/**
	 * performSynchronizing already cancels this ID before calling here. Cancelling an ID that is
	 * not showing does nothing, so the repeat has no effect.
	 */
	@Override
	protected void performNext() {

		// Remove the notify status
		notificationManager
				.cancel(StatusBarNotificationID.ALL_PROVIDED_ASSISTANCECONTRACTS_NOTIFICATION
						.getID());

		super.performNext();
	}

	/**
	 * The hub request is made only when the owner has an identity referential ID. In every other
	 * case the step just shows and removes the status notification and moves on to the next step.
	 */
	@Override
	public void performSynchronizing() {

		// Notify about the receive operation
		notificationManager
				.notify(StatusBarNotificationID.ALL_PROVIDED_ASSISTANCECONTRACTS_NOTIFICATION
						.getID(), this.statusBuilder.build());

		// Check also the worker referential Id
		if (owner.getIdentityReferentialId() != null) {

			// Add user access log data for this operation
			UserActionsLogStrategy logBackendReferentialServiceStrategy = new UserActionsLogStrategy();
			Map<String, String> eventsLogMessage = this.logService3
					.getBaseLogEvents(logBackendReferentialServiceStrategy);

			eventsLogMessage
					.put(UserActionsLogStrategy.DATA.ACTION_PERFORMED
							.getLabel(),
							"Start read process from SoldaTro Cloud about the beneficiaries' workout debriefings finalized remotely...");

			// Retrieve the committed status with supported beneficiary of the
			// user account
			Collection<CommitmentStatus> committedStatus = new Vector<CommitmentStatus>();

			// Define the expected status
			committedStatus.add(new CommittedAgreement());
			// Contracts awaiting renewal acceptance, and those in litigation (next line), also
			// count as supporting a beneficiary.
			committedStatus.add(new AcceptanceForRenewalStatus());
			committedStatus.add(new LitigationAgreement());

			// Retrieve the user supported persons references
			Collection<String> personReferentialIds = Factory
					.getAssistanceContractPersistenceService(this.context)
					.findAllPersonReferentialIdSupportedBy(
							owner.getIdentityReferentialId(), committedStatus);

			// Check if any supported person ID is available
			if (personReferentialIds.isEmpty()) {

				// Normal case
				logBackendReferentialServiceStrategy = new UserActionsLogStrategy();
				eventsLogMessage = this.logService3
						.getBaseLogEvents(logBackendReferentialServiceStrategy);

				eventsLogMessage
						.put(UserActionsLogStrategy.DATA.ACTION_PERFORMED
								.getLabel(),
								"None person supported by assistance contract in waiting for debriefing performance status.");

				// Logged at finer level because having no supported person is a normal outcome.
				this.logService3.finer(logBackendReferentialServiceStrategy,
						this.logService3.getBaseUniqueIdentifiers(),
						this.logService3.getBaseContextLog(), eventsLogMessage);

			} else {

				// Start a remote call to get the workout debriefings
				final BeneficiariesSharedWorkoutDebriefingsRequestMessage message = new BeneficiariesSharedWorkoutDebriefingsRequestMessage();

				// Define the requesting date
				message.setSince(this.loadLastSyncDate());

				// Define the recipient by their referential id

				Iterator<String> iterator = personReferentialIds.iterator();

				// Null and empty IDs are dropped, so the list can end up empty even when the
				// collection was not. This is why it is checked again below.
				List<String> executedBy = new LinkedList<String>();

				// Prepare into the message the request data
				while (iterator.hasNext()) {

					// Get the next element
					Object nextReferentialId = iterator.next();

					// Useful data
					if (nextReferentialId != null
							&& !(((String) nextReferentialId).equals(""))) {
						executedBy.add((String) nextReferentialId);
					}
				}

				message.setExecutedByPersonsReferentialIds(executedBy);

				// Check if no identifier exists in the collection
				if (!(message.getExecutedByPersonsReferentialIds().isEmpty())) {

					// Call
					FutureTask<BeneficiariesSharedWorkoutDebriefingsRequestMessage> callProcess = new FutureTask<BeneficiariesSharedWorkoutDebriefingsRequestMessage>(
							new ProcessCall(message, context));
					// The single-thread executor is used in a blocking way: get() waits on this
					// thread until the call has finished.
					try {

						// Execute as thread
						ExecutorService executorService = Executors
								.newSingleThreadExecutor();

						// Date of this synchronization
						Date now = TimeConverter.getNow();

						// now was taken before the request started. A debriefing shared while the
						// request runs therefore falls after the stored date and is fetched on the
						// next sync.
						executorService.execute(callProcess);
						executorService.shutdown();

						// Get called process result
						BeneficiariesSharedWorkoutDebriefingsRequestMessage response = (BeneficiariesSharedWorkoutDebriefingsRequestMessage) callProcess
								.get();

						// Parse all the received workout debriefings
						if (response != null
								&& response.getFoundWorkoutDebriefings() != null
								&& !(response.getFoundWorkoutDebriefings()
										.isEmpty())) {

							TrainingSessionPersistenceService trainingSessionPersistenceService = Factory
									.getTrainingSessionPersistenceService(this.context);

							Collection<TrainingSessionDebriefing> trainingSessionDebriefings = response
									.getFoundWorkoutDebriefings();

							// Information about all of the debriefing not
							// correctly added
							boolean anyFailed = false;

							// For notification in case of success about one
							// workout debriefing
							String executedByFirstname;
							String executedByFamilyname;
							String beneficiaryComment;

							// Null entries and entries without an ID are skipped without setting
							// anyFailed.
							for (TrainingSessionDebriefing trainingSessionDebriefing : trainingSessionDebriefings) {

								// Null check
								if (trainingSessionDebriefing != null
										&& trainingSessionDebriefing.getId() != null
										&& !(trainingSessionDebriefing.getId()
												.equals(""))) {

									// A null result counts as a failure. Debriefings that were
									// added successfully are still notified one by one.
									Object addedWorkoutSession = trainingSessionPersistenceService
											.addTrainingSessionFromDebriefing(
													trainingSessionDebriefing,
													owner);

									// Success
									if (addedWorkoutSession != null) {

										// Get information for this workout
										// debriefing
										executedByFirstname = trainingSessionDebriefing
												.getExecutedBy()
												.getFirstName();

										executedByFamilyname = trainingSessionDebriefing
												.getExecutedBy()
												.getLastName();

										// Beneficiary comment
										beneficiaryComment = (trainingSessionDebriefing
												.getGeneraleSequenceDifficultyLevel() == null ? null
												: trainingSessionDebriefing
														.getGeneraleSequenceDifficultyLevel()
														.getComment());

										// Notify
										this.showStatusNotification(
												beneficiaryComment,
												executedByFirstname,
												executedByFamilyname);

									} else {

										// Failed to add this workout session
										// from remote server
										anyFailed = true;
									}
								}

							} // end of for each remote sent workout session

							// Keep the date of the last successful
							// synchronization for storing in preferences
							if (!anyFailed) {

								// The date advances only when every valid debriefing was added, so
								// a failure makes the next run ask again from the same since date.
								// When nothing is found, lastSyncDate stays null and
								// updateChainLastSyncDate stores the current time instead.
								this.lastSyncDate = now;
							}
						}

					} catch (final ExecutionException executionException) {

						// Only exceptions that escape call() arrive here, such as one from
						// building HubConfiguration. An HTTP failure inside call() is returned as
						// a message carrying an error cause instead.
						ExceptionsAndWarningsLogStrategy logBackendReferentialServiceStrategy2 = new ExceptionsAndWarningsLogStrategy();

						Map<String, String> eventsLogMessage2 = this.logService3
								.getBaseLogEvents(logBackendReferentialServiceStrategy2);

						// Get stack trace elements
						StackTraceElement[] throwableExceptionsStack = executionException
								.getStackTrace();

						StringBuffer stackMessageBuffer = new StringBuffer();

						if (throwableExceptionsStack != null
								&& throwableExceptionsStack.length > 0) {

							for (int i = 0; i < throwableExceptionsStack.length; i++) {

								stackMessageBuffer
										.append(((StackTraceElement) throwableExceptionsStack[i])
												.toString());
							}

							eventsLogMessage2
									.put(ExceptionsAndWarningsLogStrategy.DATA.EXCEPTION_STACK
											.getLabel(), stackMessageBuffer
											.toString());
						}

						eventsLogMessage2.put(
								ExceptionsAndWarningsLogStrategy.DATA.CLASS_NAME
										.getLabel(), this.getClass().getName());
						eventsLogMessage2
								.put(ExceptionsAndWarningsLogStrategy.DATA.METHOD_NAME
										.getLabel(),
										"Problem during the request to SoldaTro Hub about the workout debriefing of assistance contract recipients !");

						this.logService3.error(
								logBackendReferentialServiceStrategy2,
								this.logService3.getBaseUniqueIdentifiers(),
								this.logService3.getBaseContextLog(),
								eventsLogMessage2);
					} catch (InterruptedException interruptedException) {

						// Logged like the other error. Synchronization then continues to the next
						// step.
						ExceptionsAndWarningsLogStrategy logBackendReferentialServiceStrategy2 = new ExceptionsAndWarningsLogStrategy();

						Map<String, String> eventsLogMessage2 = this.logService3
								.getBaseLogEvents(logBackendReferentialServiceStrategy2);

						// Get stack trace elements
						StackTraceElement[] throwableExceptionsStack = interruptedException
								.getStackTrace();

						StringBuffer stackMessageBuffer = new StringBuffer();

						if (throwableExceptionsStack != null
								&& throwableExceptionsStack.length > 0) {

							for (int i = 0; i < throwableExceptionsStack.length; i++) {

								stackMessageBuffer
										.append(((StackTraceElement) throwableExceptionsStack[i])
												.toString());
							}

							eventsLogMessage2
									.put(ExceptionsAndWarningsLogStrategy.DATA.EXCEPTION_STACK
											.getLabel(), stackMessageBuffer
											.toString());
						}

						eventsLogMessage2.put(
								ExceptionsAndWarningsLogStrategy.DATA.CLASS_NAME
										.getLabel(), this.getClass().getName());
						eventsLogMessage2
								.put(ExceptionsAndWarningsLogStrategy.DATA.METHOD_NAME
										.getLabel(),
										"Interrupted request to SoldaTro Hub about the shared workout debriefing of assistance contract recipients !");

						this.logService3.error(
								logBackendReferentialServiceStrategy2,
								this.logService3.getBaseUniqueIdentifiers(),
								this.logService3.getBaseContextLog(),
								eventsLogMessage2);
					}
				} // end of at least 1 person is available to the query

			} // end of at least 1 person is available
		}

		// Remove the notify status
		notificationManager
				.cancel(StatusBarNotificationID.ALL_PROVIDED_ASSISTANCECONTRACTS_NOTIFICATION
						.getID());

		// Next
		performNext();
	}

	/**
	 * Writes lastSyncDate, or the current time if no successful receive set it. On load,
	 * toMidnight drops whatever time part the format keeps.
	 */
	@Override
	protected void updateChainLastSyncDate() {

		// Use super
		super.updateChainLastSyncDate();

		// Store the date of the last successful synchronization in preferences

		// Define the expected format for the day
		DateFormat format = RequestParameterHelper.getDateFormatter();

		// Get an access to the preferences
		SharedPreferences settings = this.context.getSharedPreferences(
				SyncPreferences.fitboardAccountSettingsName,
				android.content.Context.MODE_PRIVATE);

		// Access to editor
		SharedPreferences.Editor editor = settings.edit();

		// Define the datas
		editor.putString(
				SyncPreferences.supportedBeneficiariesTrainingSessionDebriefingsLastSyncDatePreferenceName,
				format.format((lastSyncDate != null ? lastSyncDate : TimeConverter
						.getNow())));

		// Store the datas
		editor.apply();
	}

	/**
	 * Call to external system about the beneficiaries of assistance contracts
	 * 
	 */
	class ProcessCall implements
			Callable<BeneficiariesSharedWorkoutDebriefingsRequestMessage> {

		/**
		 * REST message
		 */
		private BeneficiariesSharedWorkoutDebriefingsRequestMessage message;

		/**
		 * context
		 */
		private Context context;

		/**
		 * Constructor
		 * 
		 * @param message
		 *            for call system
		 * @param context
		 *            for getting resources link to hub referential services
		 *            configuration
		 */
		public ProcessCall(
				BeneficiariesSharedWorkoutDebriefingsRequestMessage message,
				Context context) {
			super();
			this.message = message;
			// The request message is kept and returned as is when the hub gives no body or the
			// exchange fails.
			this.context = context;
		}

		/**
		 * globally process
		 * 
		 * @return response of the called
		 */
		@Override
		public BeneficiariesSharedWorkoutDebriefingsRequestMessage call()
				throws Exception {

			// Assistante link generation
			HubConfiguration hubServiceConfigurationObject = new HubConfiguration(
					this.context);

			// The endpoint is the hub REST URL followed by
			// "/services/monitoring/actions/receive_beneficiaries_shared_workout_debriefings/invoke".
			StringBuffer query = new StringBuffer()
					.append(hubServiceConfigurationObject.getHubRestURL())
					.append("/services")
					.append("/monitoring")
					.append("/actions/receive_beneficiaries_shared_workout_debriefings")
					.append("/invoke");

			// Only the exchange is guarded. Errors from building the configuration or the URL
			// above propagate out of call().
			try {

				// Execute the query

				HttpEntity<BeneficiariesSharedWorkoutDebriefingsRequestMessage> requestEntity = new HttpEntity<BeneficiariesSharedWorkoutDebriefingsRequestMessage>(
						this.message,
						hubServiceConfigurationObject
								.getStandardHeaders(SoldaTroApplication.FITBOARD
										.getId()));

				// A POST with the standard hub headers for the fitboard application ID. A non-null
				// response body replaces the request message.
				ResponseEntity<BeneficiariesSharedWorkoutDebriefingsRequestMessage> response = hubServiceConfigurationObject
						.getTemplate()
						.exchange(
								query.toString(),
								HttpMethod.POST,
								requestEntity,
								BeneficiariesSharedWorkoutDebriefingsRequestMessage.class);

				// Check response for a returned message
				if (response != null && response.getBody() != null) {

					// Use the response message
					this.message = (BeneficiariesSharedWorkoutDebriefingsRequestMessage) response
							.getBody();
				}

			} catch (Exception e) {

				// Any exception is turned into TECHNICAL_PROBLEM on the request message, and the
				// request message itself is returned.
				this.message
						.setErrorCause(BeneficiariesSharedWorkoutDebriefingsRequestMessage.Error.TECHNICAL_PROBLEM);
			}

			// Return the complete message
			return this.message;
		}

	}
}
