/*
 * Opens the Google sign-in screen under Robolectric with and without a Google account in the
 * shadow AccountManager. With an account whose displayName user data is set, the screen must toast
 * the person and account and report its API client connected; with none, a sign-in click flagged
 * before start must open the system add-account screen.
 */
package com.aldebex.soldatro.fitboard.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The Google sign-in screen through the sign-in stand-in, which signs in with the device's Google
 * account held by Android's AccountManager (Robolectric's shadow here).
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleSignActivityTest {

	private final Application application = RuntimeEnvironment.getApplication();

	@Test
	public void signingInWithTheDevicesGoogleAccountShowsThePerson() {
		Account google = new Account("claire.martin@gmail.com", "com.google");
		shadowOf(AccountManager.get(application)).addAccount(google);
		// The displayName user data is the name the toast is expected to start with.
		AccountManager.get(application).setUserData(google, "displayName", "Claire Martin");

		GoogleSignActivity screen = Robolectric.buildActivity(GoogleSignActivity.class, new Intent(application, GoogleSignActivity.class)).setup().get();
		// Idling the main looper runs the work queued by setup before the toast and connection are
		// checked.
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("User (name=Claire Martin,"));
		// The expected text keeps the screen's own spelling "acount".
		assertTrue(ShadowToast.getTextOfLatestToast().contains("with acount name (claire.martin@gmail.com) is connected"));
		assertTrue(screen.getGoogleApiClient().isConnected());
	}

	@Test
	public void withoutAGoogleAccountASignInClickOpensTheAddAccountScreen() {
		// Only created, so the sign-in flag can be set before start.
		ActivityController<GoogleSignActivity> controller =
				Robolectric.buildActivity(GoogleSignActivity.class, new Intent(application, GoogleSignActivity.class)).create();
		GoogleSignActivity screen = controller.get();
		screen.setSignInClicked(true);
		controller.start();
		shadowOf(Looper.getMainLooper()).idle();

		// The add-account screen is started for a result, so it is read from the
		// started-for-result record.
		assertEquals(Settings.ACTION_ADD_ACCOUNT, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
	}
}
