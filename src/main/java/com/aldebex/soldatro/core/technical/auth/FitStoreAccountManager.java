package com.aldebex.soldatro.core.technical.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/**
 * The SoldaTro account manager of the FitBoard application, which also records on the device the
 * account that a coach registers or signs in with.
 */
public class FitStoreAccountManager extends SoldaTroAccountManager {

	private static FitStoreAccountManager instance;

	protected FitStoreAccountManager() {
	}

	/**
	 * @return The manager shared by the application.
	 */
	public static synchronized FitStoreAccountManager get() {
		if (instance == null) {
			instance = new FitStoreAccountManager();
		}
		return instance;
	}

	/**
	 * Records the SoldaTro account in Android's account manager; an account of the same name
	 * already recorded keeps its place and gets the new password.
	 * 
	 * @param username The name of the account (its login).
	 * @param password The password of the account.
	 * @param context A context of the application.
	 * @return The recorded account.
	 * @throws IllegalArgumentException when the name is not given.
	 */
	public Account createAccount(String username, String password, Context context) throws IllegalArgumentException {
		if (username == null || username.length() == 0) {
			throw new IllegalArgumentException("The account name must be defined !");
		}
		Account account = new Account(username, ACCOUNT_TYPE);
		AccountManager accountManager = AccountManager.get(context);
		if (!accountManager.addAccountExplicitly(account, password, null)) {
			accountManager.setPassword(account, password);
		}
		return account;
	}
}
