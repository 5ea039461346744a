/*
 * Broadcasts the receiver's action with a message extra and checks that the latest toast shows
 * that message.
 */
package com.aldebex.soldatro.fitboard.coach.notification.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.ExtraKeys;

/** A toast event broadcast under the receiver's action reaches the manifest's receiver, which shows it. */
@RunWith(RobolectricTestRunner.class)
public class ToastEventNotificationReceiverTest {

	@Test
	public void aToastEventShowsItsMessage() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ExtraKeys.toastEventNotificationReceiverName)
				.putExtra(ExtraKeys.toastMessageKey, "Séance partagée"));
		// Delivery happens on the main looper, so without idling it no toast would have been shown
		// yet when the text is read.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Séance partagée", ShadowToast.getTextOfLatestToast());
	}
}
