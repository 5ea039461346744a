/*
 * Checks that the account side and the sync side name the same preferences file and keys, so that
 * what one writes the other reads. Also checks that the features tour flag gets its key from the
 * context.
 */
package com.aldebex.soldatro.core.technical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AccountPreferences;
import unnamed.SyncPreferences;

@RunWith(RobolectricTestRunner.class)
public class PreferencesHelperTest {

	@Test
	public void theAccountWrittenAtSignInIsReadBackByTheSyncSide() {
		Context context = RuntimeEnvironment.getApplication();
		// As the authenticator screen saves the account
		context.getSharedPreferences(AccountPreferences.accountSettingsName, Context.MODE_PRIVATE).edit()
				.putString(AccountPreferences.REFERENTIAL_USER_ACCOUNT_ID_PREFERENCE_NAME, "coach-42")
				.putBoolean(AccountPreferences.IS_AUTHENTICATED_STATUS_PREFERENCE_NAME, true).commit();

		// As the screens and the sync read it
		SharedPreferences syncSettings = context.getSharedPreferences(SyncPreferences.fitboardAccountSettingsName, Context.MODE_PRIVATE);
		// Had the two names opened different files, the read would fall back to its default, so
		// only the written value proves that the file and key are shared.
		assertEquals("coach-42", syncSettings.getString(SyncPreferences.REFERENTIAL_USER_ACCOUNT_ID_PREFERENCE_NAME, ""));
		// The false default likewise makes this pass only when the flag really comes from the
		// shared file.
		assertTrue(syncSettings.getBoolean(SyncPreferences.IS_AUTHENTICATED_STATUS_PREFERENCE_NAME, false));
	}

	@Test
	public void theFeaturesTourFlagIsNamedPerApplicationVersion() {
		Context context = RuntimeEnvironment.getApplication();
		// The key is built from the context given, so each test application gets its own flag
		// name.
		assertEquals("FEATURE_PRESENTED_PREFERENCE_NAME_1", SyncPreferences.featurePresentedPreferenceName(context));
	}
}
