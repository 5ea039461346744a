package com.soldatro.core.technical.process.sync;

import android.accounts.Account;
import android.content.ContentResolver;
import android.os.Bundle;

/**
 * Asks Android to run the sync adapter of an account and authority now, rather than at its next
 * periodic run.
 */
public class SyncProcessHelper {

	private Account account;

	private String authority;

	/**
	 * Rejects a null account or a null or empty authority with IllegalArgumentException.
	 */
	public SyncProcessHelper(Account account, String authority) throws IllegalArgumentException {
		if (account == null) {
			throw new IllegalArgumentException("The account parameter must be defined !");
		}
		if (authority == null || authority.equals("")) {
			throw new IllegalArgumentException("The authority parameter must be defined !");
		}
		this.account = account;
		this.authority = authority;
	}

	/**
	 * Requests a manual, expedited sync: it runs even when automatic sync is off and goes ahead
	 * of the queued ones.
	 */
	public void requestSync() {
		Bundle extras = new Bundle();
		extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
		extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
		ContentResolver.requestSync(this.account, this.authority, extras);
	}

}
