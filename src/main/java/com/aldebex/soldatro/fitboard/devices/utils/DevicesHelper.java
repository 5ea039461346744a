package com.aldebex.soldatro.fitboard.devices.utils;

import android.content.Intent;

/**
 * Builds the broadcast intents of the device layer.
 */
public class DevicesHelper {

	/** Extra holding the Bluetooth address of the device an intent is about. */
	public static final String EXTRA_DEVICE_ADDRESS = "DEVICE_ADDRESS";

	/**
	 * @param action the device event, e.g. HEART_RATE_EVT
	 * @param deviceAddress the Bluetooth address of the device
	 * @return an intent for the action carrying the device address
	 */
	public static Intent createDeviceIntent(String action, String deviceAddress) {
		Intent intent = new Intent(action);
		intent.putExtra(EXTRA_DEVICE_ADDRESS, deviceAddress);
		return intent;
	}
}
