package com.aldebex.soldatro.fitboard.coach.notification.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import unnamed.ExtraKeys;

/**
 * Shows, as a toast, the message sent under {@link ExtraKeys#toastMessageKey}; an intent without
 * message shows nothing.
 */
public class ToastEventNotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String message = (intent != null) ? intent.getStringExtra(ExtraKeys.toastMessageKey) : null;
		if (message != null && message.length() > 0) {
			Toast.makeText(context, message, Toast.LENGTH_LONG).show();
		}
	}
}
