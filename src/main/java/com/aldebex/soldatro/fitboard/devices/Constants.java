package com.aldebex.soldatro.fitboard.devices;

import java.util.UUID;

/**
 * Constants of the heart-rate device layer.
 */
public final class Constants {

	/**
	 * Serial Port Profile service UUID, through which the heart-rate belts send their frames over
	 * an RFCOMM socket.
	 */
	public static final UUID SSP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private Constants() {
	}
}
