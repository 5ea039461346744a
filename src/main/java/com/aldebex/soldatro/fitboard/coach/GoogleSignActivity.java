/*
 * Base activity that keeps a GoogleApiClient with the Plus API connected while the activity is
 * visible: it connects in onStart and disconnects in onStop. On connect it shows the current
 * user's profile in a toast. A failed connection is stored, and if the user has clicked sign-in,
 * its resolution screen is launched through startIntentSenderForResult. onActivityResult then
 * clears the in-progress flag and reconnects. mIntentInProgress keeps a second resolution from
 * starting while one is on screen.
 */
package com.aldebex.soldatro.fitboard.coach;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

public class GoogleSignActivity extends Activity implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {
	
	/**
	 * Matched in onActivityResult to recognise the result of the resolution screen started by
	 * resolveSignInError.
	 */
	protected static final int REQUEST_CODE_RESOLVE_ERR = 123;

	private GoogleApiClient mGoogleApiClient;
	private ConnectionResult mConnectionResult;
	/**
	 * True while a resolution screen is showing; while it is set, onConnectionFailed neither
	 * stores the result nor starts another resolution.
	 */
	private boolean mIntentInProgress;
	private boolean mSignInClicked;

	protected GoogleApiClient getGoogleApiClient() {
		return mGoogleApiClient;
	}

	public boolean isSignInClicked() {
		return mSignInClicked;
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent) {

		if (requestCode == REQUEST_CODE_RESOLVE_ERR) {

			// A cancelled or failed resolution clears the sign-in click, so later failures are
			// only stored and do not relaunch the resolution.
			if (responseCode != RESULT_OK) {
				setSignInClicked(false);
			}

			mIntentInProgress = false;

			// Reconnects only when no connection attempt is already running.
			if (!getGoogleApiClient().isConnecting()) {

				getGoogleApiClient().connect();

			}

		}

	}

	@Override
	public void onConnected(Bundle bundle) {
		setSignInClicked(false);
		readCurrentUser();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {

		if (!mIntentInProgress) {
			mConnectionResult = result;

			// Without a sign-in click the result is just kept, so resolveSignInError can use it
			// later.
			if (isSignInClicked()) {
				resolveSignInError();
			}

		}

	}

	@Override
	public void onConnectionSuspended(int cause) {
		getGoogleApiClient().connect();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).addApi(Plus.API).addScope(Plus.d).build();
	}

	@Override
	protected void onStart() {
		super.onStart();

		getGoogleApiClient().connect();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (getGoogleApiClient().isConnected()) {
			getGoogleApiClient().disconnect();
		}
	}

	protected void readCurrentUser() {

		// When no current person is available, nothing is shown.
		if (Plus.PeopleApi.getCurrentPerson(getGoogleApiClient()) != null) {
			Person currentUser = Plus.PeopleApi.getCurrentPerson(getGoogleApiClient());

			String personName = currentUser.getDisplayName();
			String personGooglePlusProfile = currentUser.getUrl();

			Toast.makeText(
					this,
					"User (name=" + personName + ", birthday=" + currentUser.getBirthday() + ", location="
							+ currentUser.getCurrentLocation() + ", display name=" + currentUser.getDisplayName()
							+ ", gender=" + currentUser.getGender() + ") with acount name ("
							+ Plus.AccountApi.getAccountName(getGoogleApiClient())
							+ ") is connected" + " with profile url (" + personGooglePlusProfile + ")",
					Toast.LENGTH_LONG).show();

		}

	}

	protected void resolveSignInError() {

		// Requires mConnectionResult to have been set by onConnectionFailed; when the result has
		// no resolution, nothing happens.
		if (mConnectionResult.hasResolution()) {

			try {
				mIntentInProgress = true;

				startIntentSenderForResult(mConnectionResult.getResolution().getIntentSender(),
						REQUEST_CODE_RESOLVE_ERR, null, 0, 0, 0);

			} catch (IntentSender.SendIntentException e) {
				// The intent was canceled before it was sent. Return to the default
				// state and attempt to connect to get an updated ConnectionResult.
				mIntentInProgress = false;
				getGoogleApiClient().connect();
			}

		}

	}

	public void setSignInClicked(boolean mSignInClicked) {
		this.mSignInClicked = mSignInClicked;
	}

}
