package com.aldebex.soldatro.fitboard.core.exception;

import android.content.Context;

import com.aldebex.soldatro.fitboard.core.R;

/**
 * The connection with the heart rate device was lost.
 */
public class LostDeviceConnectionException extends DeviceException {

	private static final long serialVersionUID = 1L;

	public LostDeviceConnectionException(Context context) {
		super(context, R.string.lostDeviceConnectionException_message);
	}
}
