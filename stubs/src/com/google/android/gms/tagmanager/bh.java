// Stand-in for Play Services' tag manager log (obfuscated as tagmanager.bh): T writes a warning,
// b an error with its cause, both to Android's log.
package com.google.android.gms.tagmanager;

import android.util.Log;

public class bh {

	static final String TAG = "GoogleTagManager";

	public static void T(String message) {
		Log.w(TAG, message);
	}

	public static void b(String message, Throwable cause) {
		Log.e(TAG, message, cause);
	}
}
