package com.aldebex.soldatro.fitboard.coach.utils;

import android.app.ActivityManager;
import android.content.Context;

import unnamed.SyncPreferences;

/**
 * State of the device and of the application read through a context.
 */
public class ContextHelper {

	/**
	 * @param context A context of the application.
	 * @return The memory state of the device (available memory, low memory flag, ...).
	 */
	public static ActivityManager.MemoryInfo getMemory(Context context) {
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (activityManager != null) {
			activityManager.getMemoryInfo(memoryInfo);
		}
		return memoryInfo;
	}

	/**
	 * @param context A context of the application.
	 * @return The referential (hub) id of the account of the coach signed in, or "" when no coach
	 *         signed in.
	 */
	public static String getUserReferentialID(Context context) {
		return context.getSharedPreferences(SyncPreferences.fitboardAccountSettingsName, Context.MODE_PRIVATE)
				.getString(SyncPreferences.REFERENTIAL_USER_ACCOUNT_ID_PREFERENCE_NAME, "");
	}
}
