package com.aldebex.soldatro.core.technical.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;

import com.soldatro.core.technical.process.sync.SyncProcessHelper;

/**
 * Access to the SoldaTro account kept by Android's account manager on the device (account type
 * {@value #ACCOUNT_TYPE}), and to the synchronization of the data it owns.
 */
public class SoldaTroAccountManager {

	/** Type of the SoldaTro accounts in Android's account manager. */
	public static final String ACCOUNT_TYPE = "com.soldatro";

	/** Authority of the content synchronized for a SoldaTro account. */
	public static final String ACCOUNT_AUTHORITY = "com.soldatro.datasync.provider";

	/** Interval of the periodic synchronization of the account, in seconds: one hour. */
	public static final long PERIODIC_SYNC_INTERVAL_IN_SECONDS = 60L * 60L;

	private static SoldaTroAccountManager instance;

	protected SoldaTroAccountManager() {
	}

	/**
	 * @return The manager shared by the application.
	 */
	public static synchronized SoldaTroAccountManager get() {
		if (instance == null) {
			instance = new SoldaTroAccountManager();
		}
		return instance;
	}

	/**
	 * @param context A context of the application.
	 * @return The first SoldaTro account of the device, or null when there is none.
	 */
	public Account getLocalSoldaTroAccount(Context context) {
		Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
		return (accounts != null && accounts.length > 0) ? accounts[0] : null;
	}

	/**
	 * @return The authority of the content synchronized for the account.
	 */
	public String getAccountAuthority() {
		return ACCOUNT_AUTHORITY;
	}

	/**
	 * @return The interval of the periodic synchronization, in seconds as
	 *         {@link ContentResolver#addPeriodicSync} expects it.
	 */
	public long getPeriodicSyncInterval() {
		return PERIODIC_SYNC_INTERVAL_IN_SECONDS;
	}

	/**
	 * Asks at once for a synchronization of the local SoldaTro account with the hub, so that its
	 * state on the hub is checked again. Does nothing when the device has no SoldaTro account.
	 * 
	 * @param context A context of the application.
	 * @return True when a synchronization was requested.
	 */
	public boolean synchronizeLocalAccount(Context context) {
		Account account = getLocalSoldaTroAccount(context);
		if (account == null) {
			return false;
		}
		new SyncProcessHelper(account, getAccountAuthority()).requestSync();
		return true;
	}
}
