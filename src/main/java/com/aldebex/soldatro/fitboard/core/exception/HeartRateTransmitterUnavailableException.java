package com.aldebex.soldatro.fitboard.core.exception;

import android.content.Context;

import com.aldebex.soldatro.fitboard.core.R;

/**
 * The heart rate transmitter can't be used for the monitoring.
 */
public class HeartRateTransmitterUnavailableException extends DeviceException {

	private static final long serialVersionUID = 1L;

	public HeartRateTransmitterUnavailableException(Context context) {
		super(context, R.string.heartRateTransmitterUnavailableException_message);
	}

	/**
	 * Wraps the error that made the transmitter unavailable; its message is the cause's.
	 */
	public HeartRateTransmitterUnavailableException(Throwable cause) {
		super(cause);
	}
}
