package com.aldebex.soldatro.fitboard.core.exception;

import android.content.Context;

import com.aldebex.soldatro.fitboard.core.R;

/**
 * The heart rate transmitter was taken off the body of the practicer.
 */
public class OutOfBodyHeartRateTransmitterException extends DeviceException {

	private static final long serialVersionUID = 1L;

	public OutOfBodyHeartRateTransmitterException(Context context) {
		super(context, R.string.outOfBodyHeartRateTransmitterException_message);
	}
}
