package com.aldebex.soldatro.fitboard.coach.technical.process.sync;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;

import com.aldebex.soldatro.core.technical.process.AbstractResponsibilityChainContributor;
import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.R;
import com.aldebex.soldatro.fitboard.coach.StatusBarNotificationID;
import com.aldebex.soldatro.fitboard.coach.notification.NotificationHelper;
import com.aldebex.soldatro.fitboard.coach.technical.persist.UserAccountPersistenceService;
import com.aldebex.soldatro.fitboard.coach.technical.traceability.LogServiceWrapper;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Abstract chain process for retrieving the workout debriefing not readed by
 * the user. It starts the workout debriefing pushed by all the beneficiaries
 * on assitance contract under the farm of the user account and send
 * notification to it. The user can read later the workout debriefing.
 * <p>This task the reading messages about the finalized workout debriefing
 * shared by remote user account. It is an
 * abstract class in order to introduce customization if necessary.</p>
 */
public abstract class ReceiveRemoteTrainingSessionDebriefingsShared
		extends
		AbstractResponsibilityChainContributor {

	/**
	 * Owner of the datas to sync.
	 */
	protected UserAccountDTO owner;

	/**
	 * Context for access to resources
	 */
	protected Context context;

	/**
	 * Notification Manager for present the global and detailed status of the
	 * process
	 */
	protected NotificationManager notificationManager;

	/**
	 * Generic builder for status notification
	 */
	protected Notification.Builder statusBuilder;

	/**
	 * Specific builder for notification
	 */
	protected Notification.Builder notificationBuilder;

	/**
	 * Service for read and send messages to log event storage
	 */
	private LogServiceWrapper logService;

	/**
	 * Accesses to persisted datas about user account of fitboard for updating it.
	 */
	private UserAccountPersistenceService userAccountPersistenceService;

	/**
	 * Pending informations for prepare a final notification message
	 */
	protected Map<String, String> pendingMessages = new HashMap<String, String>();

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
	public ReceiveRemoteTrainingSessionDebriefingsShared(
			Context context, UserAccountDTO ownerOfDatasToSync)
			throws IllegalArgumentException {

		// Check inputs
		if (context == null) {
			throw new IllegalArgumentException(
					"Context parameter must be defined !");
		}
		// Owner reference
		if (ownerOfDatasToSync == null) {
			throw new IllegalArgumentException(
					"ownerOfDatasToSync parameter must not be null !");
		}

		// Store parameters
		this.context = context;
		// The owner is stored before the lookup below because that lookup reads the referential
		// user account ID from this.owner.
		this.owner = ownerOfDatasToSync;

		// Get components
		logService = LogServiceWrapper.getInstance(context);
		// When the identity referential ID is null, this.owner is replaced by the coach loaded
		// from persistence. Everything after the constructor, including subclasses, works on that
		// replacement rather than on the object passed in.
		userAccountPersistenceService = Factory
				.getUserAccountPersistenceService(this.context);

		// Check Identity referential ID for get the complete user account
		// information
		// If identity referential ID is null, this kind of information is
		// unavailable in this context so this information is available only
		// from authentication/user profiling
		if (ownerOfDatasToSync.getIdentityReferentialId() == null) {

			// Get the complete user account information from fitboard datas
			this.owner = this.userAccountPersistenceService
					.findCoach(this.owner.getReferentialUserAccountID());
		}

		// Shared with subclasses. This class uses it only to post the single debriefing
		// notification in showStatusNotification.
		notificationManager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// Generic Notify for receiving the workout debriefing pushed by all the
		// beneficiaries under assistance contracts.
		this.statusBuilder = NotificationHelper
				.getGlobalBusinessDataBuilder(
						this.context,
						this.context
								.getResources()
								.getString(
										R.string.sync_all_business_data_status_sharedremotedebriefingcontent_title),
						R.drawable.ic_section_training,
						// No determined percentage
						-1,
						this.context
								.getResources()
								.getString(
										R.string.sync_all_business_data_status_sharedremotedebriefing_ticker_text));

		// Specific status notification for workout debriefing
		notificationBuilder = new Notification.Builder(this.context);

		// Default priority, so the notification appears in the shade without interrupting the
		// user.
		notificationBuilder.setPriority(Notification.PRIORITY_DEFAULT);

		// The notification is removed when tapped, and because it is not ongoing the user can also
		// swipe it away.
		notificationBuilder.setAutoCancel(true);
		notificationBuilder.setOngoing(false);

		// Generic message for default build
		// 1 elements to show in list
		notificationBuilder
				.setContentTitle(this.context
						.getResources()
						.getString(
								R.string.trainingdebriefing_shared_notification_title_generic,
								1));

		// Uses the same section icon as the global status builder, so both notifications look
		// alike in the status bar.
		notificationBuilder
				.setSmallIcon(R.drawable.ic_section_training);
		notificationBuilder
				.setLargeIcon(BitmapFactory.decodeResource(
						this.context.getResources(),
						R.drawable.ic_workout_debriefing_notification));

		// The ticker is set once here and stays the same however many debriefings accumulate.
		notificationBuilder
				.setTicker(this.context
						.getResources()
						.getString(
								R.string.trainingdebriefing_shared_notification_ticker));

	}

	/**
	 * Store the notification message about the beneficiary who has shared a
	 * workout debriefing, keyed by the beneficiary name.
	 */
	private void putNotificationMessage(String beneficiaryFirstname,
			String beneficiaryFamilyname, String beneficiaryComment) {

		// Build the message depended from the beneficiary name that has shared
		// the workout debriefing
		StringBuffer messageBuffer = new StringBuffer();

		// Both information available
		if (beneficiaryFirstname != null
				&& !(beneficiaryFirstname.equals(""))
				&& beneficiaryFamilyname != null
				&& !(beneficiaryFamilyname.equals(""))) {

			messageBuffer
					.append(this.context
							.getResources()
							.getString(
									R.string.trainingdebriefing_shared_notification_message_name_complete,
									beneficiaryFirstname,
									beneficiaryFamilyname));

			// The key becomes the full name, so "Anna" and "Berg" are stored under "Anna Berg".
			// Two debriefings from the same full name share one entry, and the later message
			// replaces the earlier one.
			beneficiaryFirstname += " " + beneficiaryFamilyname;
		} else {

			// Find the available data for use
			String label = beneficiaryFirstname;
			// Falls back to the family name. If both names are null or empty, the label is still
			// null or empty and is formatted as such.
			if (label == null || label.equals("")) {
				label = beneficiaryFamilyname;
				beneficiaryFirstname = label;
			}

			// The simple form is also used when only the family name is present.
			messageBuffer
					.append(this.context
							.getResources()
							.getString(
									R.string.trainingdebriefing_shared_notification_message_name_simple,
									label));
		}

		// Beneficiary comment about this workout debriefing
		if (beneficiaryComment != null && !(beneficiaryComment.equals(""))) {
			messageBuffer
					.append(this.context
							.getResources()
							.getString(
									R.string.trainingdebriefing_shared_notification_message_with_comment,
									beneficiaryComment));
		} else {
			messageBuffer
					.append(this.context
							.getResources()
							.getString(
									R.string.trainingdebriefing_shared_notification_message_without_comment));
		}

		// The map is keyed by beneficiary name, so its size counts distinct names, not
		// debriefings. If both names were null the key is null, and HashMap keeps one entry for
		// it.
		pendingMessages.put(beneficiaryFirstname, messageBuffer.toString());
	}

	/**
	 * Holds nothing of its own to release; it only passes the call down the chain.
	 */
	@Override
	public void cleanResources() {

		if (this.getNext() != null) {

			this.getNext().cleanResources();
		}
	}

	/**
	 * Build and notify information about the shared workout debriefings
	 * received.
	 * 
	 * @param message
	 *            comment of the beneficiary
	 * @param beneficiaryFirstname
	 *            first name of the beneficiary
	 * @param beneficiaryFamilyname
	 *            last name of the beneficiary
	 */
	protected void showStatusNotification(String message,
			String beneficiaryFirstname, String beneficiaryFamilyname) {

		// Accumulate messages
		this.putNotificationMessage(beneficiaryFirstname,
				beneficiaryFamilyname, message);

		// Multiple results available
		if (pendingMessages.size() > 1) {

			// Title
			notificationBuilder
					.setContentTitle(this.context
							.getResources()
							.getString(
									R.string.trainingdebriefing_shared_notification_title_generic,
									this.pendingMessages.size()));

			// Aggregate information

			// Get the name of beneficiaries for the detail
			StringBuffer detailBuffer = new StringBuffer();

			// One line per received workout debriefing
			Notification.InboxStyle summaryNotification = new Notification.InboxStyle();

			// Format the information
			Set<Entry<String, String>> informations = pendingMessages
					.entrySet();
			// HashMap iteration order is unspecified, so names may not appear in arrival order.
			// The names and the inbox lines are read in the same pass, so they stay in matching
			// order.
			Iterator<Entry<String, String>> iteratorInformations = informations
					.iterator();

			// Parse informations
			boolean separationNeeded = false;
			while (iteratorInformations.hasNext()) {

				Entry<String, String> next = iteratorInformations.next();

				// Name of user
				if (separationNeeded) {
					// A separator goes before every name except the first. Keys A, B, C give "A,
					// B, C".
					detailBuffer.append(", ");
				}
				detailBuffer.append(next.getKey());

				separationNeeded = true;

				// Add the message line to the collection
				summaryNotification.addLine(next.getValue());
			}

			// Set the line about the beneficiaries name who have shared the
			// workout debriefing
			notificationBuilder.setContentText(detailBuffer.toString());

			// Set the summary of the pushed workout debriefings
			notificationBuilder.setStyle(summaryNotification);

		} else {

			// With a single entry, the title is built from the names of this call, not from the
			// map key.
			StringBuffer userReferenceBuffer = new StringBuffer();

			// Set the Content title with the beneficiary name
			if (beneficiaryFirstname != null
					&& !(beneficiaryFirstname.equals(""))) {
				userReferenceBuffer.append(beneficiaryFirstname);
			}

			// Set the beneficiary lastname
			if (beneficiaryFamilyname != null
					&& !(beneficiaryFamilyname.equals(""))) {
				userReferenceBuffer.append(" ");
				userReferenceBuffer.append(beneficiaryFamilyname);
			}

			// Use the name
			if (userReferenceBuffer.length() > 0) {
				// The title is replaced only when a name exists. Otherwise it keeps the previous
				// title, which at first is the generic one with a count of 1 set in the
				// constructor.
				notificationBuilder.setContentTitle(userReferenceBuffer
						.toString());
			}

			// Beneficiary comment about this workout debriefing
			if (message != null && !(message.equals(""))) {
				notificationBuilder
						.setContentText(this.context
								.getResources()
								.getString(
										R.string.trainingdebriefing_shared_notification_message_with_comment,
										message));
			} else {
				notificationBuilder
						.setContentText(this.context
								.getResources()
								.getString(
										R.string.trainingdebriefing_shared_notification_message_without_comment));
			}
		}

		// The badge number is the count of distinct beneficiary names accumulated so far.
		notificationBuilder
				.setNumber(this.pendingMessages.size());

		// Every call uses the same ID, so each debriefing replaces the posted notification instead
		// of adding a new one.
		notificationManager.notify(
				StatusBarNotificationID.SHARED_WORKOUT_DEBRIEFING_NOTIFICATION
						.getID(), notificationBuilder.build());
	}

	/**
	 * Stores nothing here; subclasses that persist a sync date override it.
	 */
	@Override
	protected void updateChainLastSyncDate() {
	}
}
