package com.aldebex.soldatro.core.technical;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Names of the preferences shared by the preference sets of the application (account and
 * synchronization settings): the set names themselves are given by the subclasses.
 */
public class PreferencesHelper {

	/** Referential (hub) id of the user account of the coach signed in. */
	public static final String REFERENTIAL_USER_ACCOUNT_ID_PREFERENCE_NAME = "REFERENTIAL_USER_ACCOUNT_ID_PREFERENCE_NAME";

	/** True once the coach was authenticated or registered with the hub. */
	public static final String IS_AUTHENTICATED_STATUS_PREFERENCE_NAME = "IS_AUTHENTICATED_STATUS_PREFERENCE_NAME";

	/** Prefix of the name of the flag telling that the features tour was presented. */
	private static final String FEATURE_PRESENTED_PREFERENCE_PREFIX = "FEATURE_PRESENTED_PREFERENCE_NAME_";

	/**
	 * The flag telling that the features tour was presented is kept per version of the application,
	 * so that a new version presents its features again.
	 * 
	 * @param context A context of the application.
	 * @return The name of the flag for the installed version, for example
	 *         "FEATURE_PRESENTED_PREFERENCE_NAME_1" for the version code 1.
	 */
	public static String featurePresentedPreferenceName(Context context) {
		int versionCode = 0;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// The running package is always known: keep the version 0.
		}
		return FEATURE_PRESENTED_PREFERENCE_PREFIX + versionCode;
	}
}
