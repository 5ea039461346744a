package com.aldebex.soldatro.fitboard.core.exception;

import android.content.Context;

import com.aldebex.soldatro.fitboard.core.R;

/**
 * The monitoring stopped because no heart rate could be read.
 */
public class ImpossibleHeartRateReadException extends DeviceException {

	private static final long serialVersionUID = 1L;

	public ImpossibleHeartRateReadException(Context context) {
		super(context, R.string.impossibleHeartRateReadException_message);
	}
}
