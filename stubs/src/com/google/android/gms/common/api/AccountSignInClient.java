// Part of the sign-in stand-in (see GoogleApiClient): the client that signs in with the device's
// Google account.
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class AccountSignInClient implements GoogleApiClient {

	/** The account type of Google accounts in Android's AccountManager. */
	public static final String GOOGLE_ACCOUNT_TYPE = "com.google";

	private final Context context;
	private final List<ConnectionCallbacks> connectionCallbacks;
	private final List<OnConnectionFailedListener> failedListeners;
	private final List<Api> apis;
	private final List<Scope> scopes;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean connecting;
	private Account account;

	AccountSignInClient(Context context, List<ConnectionCallbacks> connectionCallbacks,
			List<OnConnectionFailedListener> failedListeners, List<Api> apis, List<Scope> scopes) {
		this.context = context;
		this.connectionCallbacks = new ArrayList<ConnectionCallbacks>(connectionCallbacks);
		this.failedListeners = new ArrayList<OnConnectionFailedListener>(failedListeners);
		this.apis = new ArrayList<Api>(apis);
		this.scopes = new ArrayList<Scope>(scopes);
	}

	/** Starts signing in; the callbacks or failure listeners are told on the main thread. */
	@Override
	public void connect() {
		if (connecting || account != null) {
			return;
		}
		connecting = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				finishConnect();
			}
		});
	}

	private void finishConnect() {
		if (!connecting) {
			return;
		}
		connecting = false;
		// Takes the first Google account that AccountManager lists, with no account picker or
		// consent screen, unlike the Play Services client, which signs in through the Google Play
		// services app.
		Account[] accounts = AccountManager.get(context).getAccountsByType(GOOGLE_ACCOUNT_TYPE);
		if (accounts.length > 0) {
			account = accounts[0];
			// onConnectionSuspended is never called by this stub, unlike the real client when its
			// service connection drops.
			for (ConnectionCallbacks callbacks : connectionCallbacks) {
				callbacks.onConnected(null);
			}
		} else {
			Intent addAccount = new Intent(Settings.ACTION_ADD_ACCOUNT);
			addAccount.putExtra(Settings.EXTRA_ACCOUNT_TYPES, new String[] { GOOGLE_ACCOUNT_TYPE });
			PendingIntent resolution = PendingIntent.getActivity(context, 0, addAccount, 0);
			ConnectionResult result = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, resolution);
			for (OnConnectionFailedListener listener : failedListeners) {
				listener.onConnectionFailed(result);
			}
		}
	}

	@Override
	public void disconnect() {
		connecting = false;
		account = null;
	}

	@Override
	public boolean isConnected() {
		return account != null;
	}

	@Override
	public boolean isConnecting() {
		return connecting;
	}

	/** The signed-in account, or null while not connected. */
	public Account getAccount() {
		return account;
	}

	public Context getContext() {
		return context;
	}

	public boolean hasApi(Api api) {
		return apis.contains(api);
	}

	public boolean hasScope(Scope scope) {
		return scopes.contains(scope);
	}
}
