// Stand-in for Play Services' GoogleApiClient: a connection to Google's sign-in service. Here the
// service is the device itself: connecting signs in with the first Google account (type
// "com.google") held by Android's AccountManager; without one the connection fails with a result
// whose resolution opens Android's add-account screen. Callbacks come on the main thread.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public interface GoogleApiClient {

	void connect();

	void disconnect();

	boolean isConnected();

	boolean isConnecting();

	interface ConnectionCallbacks {

		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	interface OnConnectionFailedListener {

		void onConnectionFailed(ConnectionResult result);
	}

	final class Builder {

		private final Context context;
		private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<ConnectionCallbacks>();
		private final List<OnConnectionFailedListener> failedListeners = new ArrayList<OnConnectionFailedListener>();
		private final List<Api> apis = new ArrayList<Api>();
		private final List<Scope> scopes = new ArrayList<Scope>();

		public Builder(Context context) {
			this.context = context;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			connectionCallbacks.add(callbacks);
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			failedListeners.add(listener);
			return this;
		}

		public Builder addApi(Api api) {
			apis.add(api);
			return this;
		}

		public Builder addScope(Scope scope) {
			scopes.add(scope);
			return this;
		}

		public GoogleApiClient build() {
			return new AccountSignInClient(context, connectionCallbacks, failedListeners, apis, scopes);
		}
	}
}
