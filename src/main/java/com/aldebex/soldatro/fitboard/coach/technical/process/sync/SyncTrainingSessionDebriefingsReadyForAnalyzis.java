/*
 * Hands each training session debriefing ready for analysis to the BuildTrainingSessionDebriefing
 * service, as one link of the synchronizing chain. performSynchronizing shows a status bar
 * notification and asks the debriefing persistence service for the account's debriefings by
 * identity id. It starts one service per debriefing, passing its local technical id, then calls
 * performNext. The performNext override cancels the notification before moving down the chain. No
 * date is kept between runs, so each run repeats the full lookup.
 */
package com.aldebex.soldatro.fitboard.coach.technical.process.sync;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.aldebex.soldatro.core.technical.process.AbstractResponsibilityChainContributor;
import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.R;
import com.aldebex.soldatro.fitboard.coach.StatusBarNotificationID;
import com.aldebex.soldatro.fitboard.coach.notification.NotificationHelper;
import com.aldebex.soldatro.fitboard.coach.technical.persist.UserAccountPersistenceService;
import com.aldebex.soldatro.fitboard.coach.technical.process.local.BuildTrainingSessionDebriefing;
import com.aldebex.soldatro.fitboard.coach.technical.traceability.LogServiceWrapper;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.soldatro.core.domain.model.monitoring.measure.TrainingSessionDebriefing;
import com.soldatro.infrastructure.traceability.UserActionsLogStrategy;

import java.util.List;
import java.util.Map;

import unnamed.ExtraKeys;

public class SyncTrainingSessionDebriefingsReadyForAnalyzis extends AbstractResponsibilityChainContributor {
	
	private LogServiceWrapper logService;
	private UserAccountPersistenceService userAccountPersistence;
	private Context context;
	private UserAccountDTO userAccount;
	private NotificationManager notificationManager;
	private Notification.Builder notificationBuilder;
	
	/**
	 * Same checks and account reload as ReceiveTasksToExecuteAboutAssistanceContracts. Null
	 * arguments throw, and an account without an identity id is replaced by the stored coach found
	 * by referential id.
	 */
	public SyncTrainingSessionDebriefingsReadyForAnalyzis(Context context, final UserAccountDTO userAccount) throws IllegalArgumentException {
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
		if (userAccount.getIdentityReferentialId() == null) {
			this.userAccount = this.userAccountPersistence.findCoach(this.userAccount.getReferentialUserAccountID()); // reload the account when its identity id is missing
		}
		this.notificationManager = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		this.notificationBuilder = NotificationHelper.getGlobalBusinessDataBuilder(context, 
				context.getResources().getString(R.string.sync_all_business_data_status_debriefingcontent_title),
				R.drawable.ic_section_training, -1,
				context.getResources().getString(R.string.sync_all_business_data_status_debriefingpreparedforremoteperf_ticker_text));

	}

	@Override
	public void cleanResources() {
		// Uses ALL_BUSINESS_DATA_NOTIFICATION, the id performSynchronizing posts and performNext
		// cancels, then forwards the call down the chain.
		this.notificationManager.cancel(StatusBarNotificationID.ALL_BUSINESS_DATA_NOTIFICATION.getID());
		if (super.getNext() != null) {
			super.getNext().cleanResources();
		}
	}

	/**
	 * Left empty: this link keeps no sync date, and its lookup takes no date argument.
	 */
	@Override
	protected void updateChainLastSyncDate() {
	}
	
	/**
	 * Cancels before delegating, so the notification is gone before the next link starts, whether
	 * or not any debriefing was found.
	 */
	@Override
	protected void performNext() {
		this.notificationManager.cancel(StatusBarNotificationID.ALL_BUSINESS_DATA_NOTIFICATION.getID());
		super.performNext();
	}

	@Override
	public void performSynchronizing() {
		this.notificationManager.notify(StatusBarNotificationID.ALL_BUSINESS_DATA_NOTIFICATION.getID(), this.notificationBuilder.build());
		final UserActionsLogStrategy logStrategy = new UserActionsLogStrategy();
		final Map<String, String> logEvents = this.logService.getBaseLogEvents(logStrategy);
		logEvents.put(UserActionsLogStrategy.DATA.ACTION_PERFORMED.getLabel(), "Start ready for analyzis debriefings synchronizing process to SoldaTro Cloud...");
		this.logService.finer(logStrategy, this.logService.getBaseUniqueIdentifiers(), this.logService.getBaseContextLog(), logEvents);
		// A null account passes a null identity id to the lookup. An empty result takes the
		// logging branch below instead of starting services.
		final List<TrainingSessionDebriefing> debriefings = Factory.getTrainingSessionDebriefingPersistenceService(this.context).findAllDebriefingReadyForAnalyzisToPromote((this.userAccount != null ? this.userAccount.getIdentityReferentialId() : null));
		if (debriefings.isEmpty() == false) {
			for (TrainingSessionDebriefing debriefing : debriefings) {
				final Intent intent = new Intent(this.context, BuildTrainingSessionDebriefing.class);
				intent.putExtra(ExtraKeys.trainingSessionDebriefingTechnicalIdKey, debriefing.getLocalTechnicalId());
				// startService returns without waiting, so performNext cancels the notification
				// while the started services may still be working. Each debriefing gets its own
				// intent.
				this.context.startService(intent);
			}
		} else {
			final UserActionsLogStrategy noDebriefingStrategy = new UserActionsLogStrategy();
			final Map<String, String> noDebriefingEvents = this.logService.getBaseLogEvents(noDebriefingStrategy);
			noDebriefingEvents.put(UserActionsLogStrategy.DATA.ACTION_PERFORMED.getLabel(), "None ready for analyzis debriefing to synchronize to SoldaTro Cloud.");
			this.logService.finer(noDebriefingStrategy, this.logService.getBaseUniqueIdentifiers(), this.logService.getBaseContextLog(), noDebriefingEvents);
		}
		this.performNext();
	}

}
