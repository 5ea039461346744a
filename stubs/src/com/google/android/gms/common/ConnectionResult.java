// Stand-in for Play Services' ConnectionResult: why a connection of the sign-in stand-in failed,
// and the screen that can resolve it.
package com.google.android.gms.common;

import android.app.PendingIntent;

public class ConnectionResult {

	/** No account is signed in; the resolution lets the user add one. */
	public static final int SIGN_IN_REQUIRED = 4;

	private final PendingIntent resolution;

	public ConnectionResult(int errorCode, PendingIntent resolution) {
		this.resolution = resolution;
	}

	public boolean hasResolution() {
		return resolution != null;
	}

	public PendingIntent getResolution() {
		return resolution;
	}
}
