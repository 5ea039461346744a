package com.aldebex.soldatro.fitboard.coach.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.AbstractThreadedSyncAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SyncResult;
import android.content.SyncStatusObserver;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ParseException;
import android.os.Bundle;
import android.util.Log;

import com.aldebex.soldatro.core.technical.auth.SoldaTroAccountManager;
import com.aldebex.soldatro.fitboard.coach.technical.process.RefreshPracticersWeightsMeasuresChanges;
import com.aldebex.soldatro.fitboard.coach.utils.IntentFactory;
import com.aldebex.soldatro.fitboard.core.event.PracticersWeightMeasuresChangesRefreshEvent;

import java.io.IOException;

import org.apache.http.auth.AuthenticationException;

/**
 * SoldaTro Sync Adapter used to refresh weights measures changes data from SoldaTro Hub server for a personal trainer account.<br/>
 * <br/>
 * Delegates effective synchronization work to {@link RefreshPracticersWeightsMeasuresChanges} process.
 */
public class PracticersWeightsSyncAdapter extends AbstractThreadedSyncAdapter {
	
	// ----------------------------------------------------------------------
	// Static Variables
	// ----------------------------------------------------------------------
	private static final String TAG = PracticersWeightsSyncAdapter.class.getName();

	// ----------------------------------------------------------------------
	// Private Member Variables
	// ----------------------------------------------------------------------
	private final AccountManager accountManager;
	private final Context context;

	private String userAccountId;
	private PracticersWeightMeasuresChangesRefreshEvent refreshEvent;
	
	/**
	 * Refresh account measures process.
	 */
	private RefreshPracticersWeightsMeasuresChanges refreshProcess;

	/**
	 * Listener when a sync status is changed.
	 * Used to manage activation of measure auto-sync.
	 */
	private SyncStatusObserver syncStatusObserver = new SyncStatusObserver() {
		
		/** Callback invoked with the sync adapter status changes. */
		@Override
		public void onStatusChanged(int which) {
			// Check account measures sync configuration
			Account account = SoldaTroAccountManager.get().getLocalSoldaTroAccount(context);
			if(!ContentResolver.getSyncAutomatically(account, "com.aldebex.soldatro.fitboard.coach.weight")){
				// Stop sync
				onSyncCanceled();
			}
		}
	};

	private BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
    		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

            // Manage process auto-activation when connectivity
            // state changes.
            // Process is stopped when no active connectivity.
            RefreshPracticersWeightsMeasuresChanges process = refreshProcess;
            if (process != null) {
                if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                	if (!process.isActiveProcess()) {
                		process.onReceive(context, IntentFactory.getPracticersWeightChangesIntent(refreshEvent));
						Log.d(TAG, "Practicers weight changes survey was re-started from SoldaTro Hub for personal trainer (userAccountId=" + userAccountId + ").");
					}
                } else {
                	process.cancelProcess(context, null);
                	Log.d(TAG, "Practicers weight changes survey was stopped from SoldaTro Hub for personal trainer (userAccountId=" + userAccountId + ") because no connectivity.");
                }
            }
        }
	};
	
	// ----------------------------------------------------------------------
	// Constructors
	// ----------------------------------------------------------------------
	
	/**
	 * Default constructor.
	 * @param context - application context
	 * @param autoInitialize - auto initialize.
	 */
	public PracticersWeightsSyncAdapter(Context context, boolean autoInitialize) {
		super(context, autoInitialize);
		this.context = context;
		accountManager = AccountManager.get(this.context);
		// Listen to sync configuration changes
		ContentResolver.addStatusChangeListener(ContentResolver.SYNC_OBSERVER_TYPE_SETTINGS, syncStatusObserver);
	}

	// ----------------------------------------------------------------------
	// Private/Protected Methods
	// ----------------------------------------------------------------------
	
	/**
	 * Handle exception during sync.
	 * @param exception - exception to manage
	 * @param syncResult - sync result to notify exception.
	 */
	private void handleSyncException(Exception exception, SyncResult syncResult){
		
		/** Handle AuthenticatorException. */
		if (exception instanceof AuthenticatorException) {
			syncResult.stats.numParseExceptions++;
			Log.e(TAG, "AuthenticatorException", exception);

		/** Handle OperationCanceledException. */
		} else if (exception instanceof OperationCanceledException) {
			Log.e(TAG, "OperationCanceledException", exception);

		/** Handle IOException.*/
		} else if (exception instanceof IOException) {
			Log.e(TAG, "IOException", exception);
			syncResult.stats.numIoExceptions++;
		
		/** Handle AuthenticationException.*/
		} else if (exception instanceof AuthenticationException) {
			syncResult.stats.numIoExceptions++;
			Log.e(TAG, "AuthenticationException", exception);
			
		/** Handle ParseException.*/
		} else if (exception instanceof ParseException) {
			syncResult.stats.numParseExceptions++;
			Log.e(TAG, "ParseException", exception);
		} else {
			syncResult.stats.numParseExceptions++;
			Log.e(TAG, "Exception", exception);
		}
	}

	// ----------------------------------------------------------------------
	// Public Methods
	// ----------------------------------------------------------------------

	/**
	 * Implement SyncAdapter callback method.
	 */
	@Override
	public void onPerformSync(Account account, Bundle extras, String authority,
			ContentProviderClient provider, SyncResult syncResult) {
		try {
			// Get FitBoard personal trainer account ID
			userAccountId = accountManager.getUserData(account, "REFERENTIAL_ID_ACCOUNT");

			// Prepare refresh process
			refreshEvent = new PracticersWeightMeasuresChangesRefreshEvent(userAccountId, PracticersWeightMeasuresChangesRefreshEvent.ACTIVE_SURVEY);
			if (refreshProcess != null && refreshProcess.isActiveProcess()) {
				refreshProcess.setSynchronizationResult(syncResult);
				
				// Log survey already active.
				Log.d(TAG, "Practicers weight changes survey is already active for personal trainer (userAccountId=" + userAccountId + ").");
			} else {
				// Launch refresh process
				refreshProcess = new RefreshPracticersWeightsMeasuresChanges();
				refreshProcess.setSynchronizationResult(syncResult);
				refreshProcess.onReceive(context, IntentFactory.getPracticersWeightChangesIntent(refreshEvent));
				
				// Listen to network state changes to restart weight changes survey if needed
				IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
				context.getApplicationContext().registerReceiver(networkReceiver, intentFilter);
				Log.d(TAG, "Practicers weight changes survey was started from SoldaTro Hub for personal trainer (userAccountId=" + userAccountId + ").");
			}

		} catch (Exception ex) {
			if (refreshProcess != null) {
				refreshProcess.cancelProcess(context, null);
				refreshProcess = null;
			}
			handleSyncException(ex, syncResult);
		}
	}

	/**
	 * Implement Abstract Sync Adapter callback method.
	 */
	@Override
	public void onSyncCanceled() {
		// Cancel refresh process to stop it.
		if (refreshProcess != null) {
			refreshProcess.cancelProcess(context, null);
			refreshProcess = null;
			Log.d(TAG, "Practicers weight changes survey was stopped from SoldaTro Hub for personal trainer (userAccountId=" + userAccountId + ") because adapter sync was canceled.");
		}
		super.onSyncCanceled();
	}
}
