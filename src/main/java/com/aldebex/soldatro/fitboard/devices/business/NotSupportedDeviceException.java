package com.aldebex.soldatro.fitboard.devices.business;

/**
 * The device is not a heart-rate device that this layer can read, or the phone has no Bluetooth.
 */
public class NotSupportedDeviceException extends Exception {

	private static final long serialVersionUID = 1L;

	public NotSupportedDeviceException(String message) {
		super(message);
	}
}
