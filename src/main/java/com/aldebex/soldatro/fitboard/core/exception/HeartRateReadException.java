package com.aldebex.soldatro.fitboard.core.exception;

import android.content.Context;

import com.aldebex.soldatro.fitboard.core.R;

/**
 * The heart rate sent by the device could not be read.
 */
public class HeartRateReadException extends DeviceException {

	private static final long serialVersionUID = 1L;

	public HeartRateReadException(Context context) {
		super(context, R.string.heartRateReadException_message);
	}
}
