package com.aldebex.soldatro.fitboard.devices;

/**
 * Battery level reported by a heart-rate device, UNKNOWN until the device has reported one.
 */
public enum BatteryLevel {
	UNKNOWN, EMPTY, LOW, NORMAL, FULL
}
