package com.aldebex.soldatro.fitboard.devices;

import android.content.Context;

import com.aldebex.soldatro.fitboard.devices.business.HeartRateDeviceService;

/**
 * Hands out the device services. The application shares one heart-rate device service, so the
 * monitoring started from one screen or service is known to the others.
 */
public class DeviceServiceFactory {

	private static HeartRateDeviceService heartRateDeviceService;

	/**
	 * @param context any context of the application
	 * @return the application's heart-rate device service
	 */
	public static synchronized HeartRateDeviceService getHeartRateDeviceService(Context context) {
		Context applicationContext = context.getApplicationContext();
		if (heartRateDeviceService == null || heartRateDeviceService.getContext() != applicationContext) {
			heartRateDeviceService = new HeartRateDeviceService(applicationContext);
		}
		return heartRateDeviceService;
	}
}
