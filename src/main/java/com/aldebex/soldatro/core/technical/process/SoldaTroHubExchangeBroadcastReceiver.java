package com.aldebex.soldatro.core.technical.process;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.aldebex.soldatro.core.technical.hub.HubClient;

/**
 * Abstract Broadcast receiver.<br>
 */
public abstract class SoldaTroHubExchangeBroadcastReceiver extends BroadcastReceiver {

	/** Tag for Log.* Methodes. */
	private static String TAG = SoldaTroHubExchangeBroadcastReceiver.class.getName();

	/**
	 * Use this method to get the logging tag.
	 * By default, the tag is the name of the {@link Class}.
	 * @return The tag to use for log.
	 */
	protected String getLogTag(){
		// This is the base class name, even in subclasses, unless they override this method.
		// isAvailableHub logs with TAG directly, not through this method.
		return TAG;
	}

	/**
	 * Allow to access the client to access to the hub.
	 * @param context The context.
	 * @return The client to use.
	 */
	protected abstract HubClient getClient(Context context);


	/**
	 * Called before to check the availability of the hub.
	 * @param context
	 * @param aIntent
	 */
	protected void onPreHubAvailabilityCheck(final Context context, final Intent aIntent){

	}

	/**
	 * Called after to check the availability of the hub.<br>
	 * Be carefull, this method is invoked during each process if the mobile can access the hub,
	 * even if he has not something to treat.
	 * @param context
	 * @param aIntent
	 */
	protected void onPostHubAvailabilityCheck(final Context context, final Intent aIntent){

	}

	/**
	 * Called when the hub is unavailable or the reception failed.
	 * 
	 * @param context of reception
	 * @param intent of reception
	 */
	public void cancelProcess(final Context context, final Intent intent) {	
		
	}

	/**
	 * Performs the technical treatments of the service loading HUB.
	 * @param context
	 * @param aIntent
	 */
	protected void runProcess(final Context context, final Intent aIntent) {

		
	}

	/**
	 * Checks whether the hub is accessible.
	 * @param context context used to manage the connection manager
	 * @return true if the hub is available
	 */
	protected boolean isAvailableHub(final Context context) {
		
		boolean result = false;
		boolean wifiAvailable = false;
		boolean mobileAvailable = false;

		// With no active network, no hub check is made and false is returned.
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null && manager.getActiveNetworkInfo() != null) {
			NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

			if (wifiInfo != null) {
				wifiAvailable = wifiInfo.isAvailable();
			}
			if (mobileInfo != null) {
				mobileAvailable = mobileInfo.isAvailable();
			}
			
			// Wifi is tried first. The mobile branch runs only if wifi is unavailable or the wifi
			// check returned false, so checkHubAvailability can be called twice in one pass.
			if (wifiAvailable && wifiInfo.isConnectedOrConnecting()) {
				Log.d(TAG, "isAvailableHub : Wifi is connected");
				result = getClient(context).checkHubAvailability();
			}
			if (!result) {
				if (mobileAvailable && mobileInfo.isConnectedOrConnecting()) {
					Log.d(TAG, "isAvailableHub : Mobile is connected");
					// Roaming is only logged. It does not prevent the hub check over mobile.
					if (mobileInfo.isRoaming()) {
						Log.d(TAG, "isAvailableHub : Mobile is roaming");
					}
					result = getClient(context).checkHubAvailability();
				}
			}
		}
		return result;
	}

	/** {@inheritDoc} */
	@Override
	public final void onReceive(final Context context, final Intent intent) {
		// Any exception from getClient, the hooks, the availability check or runProcess ends in
		// cancelProcess.
		try {			
				getClient(context);
				if (context != null) {
					// Check if the hub is available :
					onPreHubAvailabilityCheck(context, intent);
					// onPostHubAvailabilityCheck runs in both branches, always before runProcess
					// or cancelProcess.
					if (isAvailableHub(context)) {
						onPostHubAvailabilityCheck(context, intent);
						runProcess(context, intent);
					} else {
						// Too bad, hub server is unavailable.
						onPostHubAvailabilityCheck(context, intent);
						cancelProcess(context, intent);
					}
				}
			
		} catch (Exception e) {
			cancelProcess(context, intent);
		}
	}

}
