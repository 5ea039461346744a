package com.aldebex.soldatro.fitboard.coach.auth;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Account authenticator of the SoldaTro accounts (type com.soldatro, declared by
 * res/xml/authenticator.xml): Android binds to this service to add an account or to sign in
 * again, and the authenticator hands on to {@link CoachAccountAuthenticatorActivity}, which signs
 * the coach in or registers him with the hub and records the account on the device.
 */
public class CoachAccountAuthenticatorService extends Service {

	private Authenticator authenticator;

	@Override
	public void onCreate() {
		super.onCreate();
		this.authenticator = new Authenticator(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return this.authenticator.getIBinder();
	}

	/**
	 * Hands every request that needs the coach on to the sign-in activity; an account already
	 * signed in gives as token the password that the hub returned for it.
	 */
	static class Authenticator extends AbstractAccountAuthenticator {

		private final Context context;

		Authenticator(Context context) {
			super(context);
			this.context = context;
		}

		/**
		 * @return The bundle that makes Android start the sign-in activity, which answers to the
		 *         given response when it finishes.
		 */
		private Bundle signIn(AccountAuthenticatorResponse response, Account account) {
			Intent intent = new Intent(this.context, CoachAccountAuthenticatorActivity.class);
			intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
			if (account != null) {
				intent.putExtra("COACH_LOGIN", account.name);
			}
			Bundle result = new Bundle();
			result.putParcelable(AccountManager.KEY_INTENT, intent);
			return result;
		}

		@Override
		public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
				String[] requiredFeatures, Bundle options) {
			return signIn(response, null);
		}

		@Override
		public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
			return signIn(response, account);
		}

		@Override
		public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
				Bundle options) {
			return signIn(response, account);
		}

		@Override
		public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
				Bundle options) {
			String token = AccountManager.get(this.context).getPassword(account);
			if (token == null) {
				return signIn(response, account);
			}
			Bundle result = new Bundle();
			result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
			result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
			result.putString(AccountManager.KEY_AUTHTOKEN, token);
			return result;
		}

		@Override
		public String getAuthTokenLabel(String authTokenType) {
			return authTokenType;
		}

		@Override
		public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
			Bundle result = new Bundle();
			result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, features == null || features.length == 0);
			return result;
		}

		@Override
		public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
			throw new UnsupportedOperationException("The SoldaTro accounts have no properties to edit");
		}
	}
}
