package com.aldebex.soldatro.fitboard.core.exception;

import android.content.Context;

import com.aldebex.soldatro.fitboard.core.R;

/**
 * No connection could be made with the heart rate device.
 */
public class ImpossibleDeviceConnectionException extends DeviceException {

	private static final long serialVersionUID = 1L;

	public ImpossibleDeviceConnectionException(Context context) {
		super(context, R.string.impossibleDeviceConnectionException_message);
	}
}
