package com.aldebex.soldatro.fitboard.coach.technical.process.sync;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.aldebex.soldatro.fitboard.coach.R;
import com.aldebex.soldatro.fitboard.coach.StatusBarNotificationID;
import com.aldebex.soldatro.fitboard.coach.notification.NotificationHelper;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;

import unnamed.ExtraKeys;

/**
 * This service is able to perform the workout flow synchronisation with the SoldaTro Cloud.
 *
 */
public class SyncWorkoutFlow extends IntentService {

	/**
	 * Static, so it is shared by all instances and reassigned in each onCreate.
	 */
	private static NotificationManager notificationManager;
	
	private Notification.Builder notificationBuilder;

	/**
	 * Holds only the chain of the most recent intent; onDestroy and stopService clean up only that
	 * one.
	 */
	private ReceivePreparedWorkoutDebriefingShared synchronizer;
	
	/**
	 * Creates an IntentService.  Invoked by your subclass's constructor.
	 *
	 * @param name Used to name the worker thread, important only for debugging.
	 */
	public SyncWorkoutFlow(String name) {
		super(name);
	}

	public SyncWorkoutFlow() {
		super(SyncWorkoutFlow.class.getName());
	}
	
	/**
	 * Launch once when the service is created
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		// Create a notification to inform user of the current synchronisation process 
		
		// start a notification in the status bar
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		
		notificationBuilder =
				NotificationHelper.getGlobalBusinessDataBuilder(
						this,
						getResources().getString(R.string.sync_all_business_data_status_content_title),
						R.drawable.ic_section_training,
						-1,
						getResources().getString(R.string.sync_all_business_data_status_ticker_text));
			
	}

	/**
	 * Launch once when the service is killed
	 */
	@Override
	public void onDestroy () {
		
		if (synchronizer != null) {
			synchronizer.cleanResources();
		}
		
		super.onDestroy();
	}

	/**
	 * Launch every time an activity sends this intent
	 */
    @Override
    protected void onHandleIntent(Intent intent) {

    	// retrieve data stored in the intent:
   		// 1] user account
   		Object coachAccountExtra = intent.getExtras().get(ExtraKeys.coachUserAccountKey);
   		// The extras must hold a UserAccountDTO under coachUserAccountKey; if there is no extras
   		// bundle, a NullPointerException is thrown.
   		UserAccountDTO ownerOfDatasToSync = (UserAccountDTO) coachAccountExtra; 
   		
		// start a notification in the status bar
   		notificationManager.notify(StatusBarNotificationID.ALL_BUSINESS_DATA_NOTIFICATION.getID(), notificationBuilder.build());
    	
		// here implement the "Chain of Responsability" pattern to synchronize a lot of preparedWorkoutDebriefings: notifications are managed by the FIRST class instance in the chain
		synchronizer = new ReceivePreparedWorkoutDebriefingShared(
				this,
				ownerOfDatasToSync);

		// Runs on the IntentService worker thread, so the chain does its work off the main thread.
		synchronizer.performSynchronizing();
		
		// IntentService stops with this start id once the intent is handled; onDestroy then
		// releases the synchronizer's resources.
    }

	/**
	 * Runs only when stopService is called on this instance; it cancels the shared notification
	 * and cleans the chain before delegating.
	 */
	@Override
	public boolean stopService(Intent name) {
		notificationManager.cancel(StatusBarNotificationID.ALL_BUSINESS_DATA_NOTIFICATION.getID());

		// force cleaning resources
		if (synchronizer != null) {
			synchronizer.cleanResources();
		}

		return super.stopService(name);
	}
}
