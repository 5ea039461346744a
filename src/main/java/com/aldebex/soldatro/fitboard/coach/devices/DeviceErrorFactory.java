package com.aldebex.soldatro.fitboard.coach.devices;

import android.content.Context;
import android.content.Intent;

import com.aldebex.soldatro.fitboard.core.exception.DeviceException;
import com.aldebex.soldatro.fitboard.core.exception.HeartRateReadException;
import com.aldebex.soldatro.fitboard.core.exception.ImpossibleDeviceConnectionException;
import com.aldebex.soldatro.fitboard.core.exception.LostDeviceConnectionException;

/**
 * @description A factory in charge of building the right device error according to the errors received from the bus.
 */
public class DeviceErrorFactory {

    /**
     * @description
     * Return a device error
     * @param intent : the intent containing data about the device error
     * @param context : the activity context
     * @return a device error
     * @throws IllegalArgumentException : exception throwing if a parameter is not defined
     */
    public static DeviceException getInstance(Intent intent, Context context)
            throws IllegalArgumentException {
        DeviceException exception = null;
        // Both arguments are checked before any work, so the method never returns null. The
        // specific exceptions are built from the context.
        if (intent == null) {
            throw new IllegalArgumentException(
                    "The intent parameter must be defined !");
        }
        if (context == null) {
            throw new IllegalArgumentException(
                    "The context parameter must be defined !");
        }
        String action = intent.getAction();
        if (action != null) {
            // Only HEART_RATE_MONITORING_ERROR reads a sub-reason from EXTRA_MESSAGE_ERROR.
            // DEVICE_UNAVAILABLE_CONNECTION makes it a connection failure, and any other or
            // missing message makes it a read error.
            if ("HEART_RATE_MONITORING_ERROR".equals(action) == true) {
                // Case of a read error
                String messageError = intent
                        .getStringExtra("EXTRA_MESSAGE_ERROR");
                if (messageError != null
                        && messageError
                        .equals("DEVICE_UNAVAILABLE_CONNECTION") == true) {
                    exception = new ImpossibleDeviceConnectionException(
                            context);
                } else {
                    exception = new HeartRateReadException(context);
                }
            } else if ("DEVICE_CONNECTION_LOST"
                    .equals(action) == true) {
                // Case of a connection error
                exception = new LostDeviceConnectionException(context);
            }
        }
        // Fallback for a null or unrecognised action: a plain DeviceException carrying the extra
        // message, which may itself be null.
        if (exception == null) {
            String messageError = intent
                    .getStringExtra("EXTRA_MESSAGE_ERROR");
            exception = new DeviceException(messageError);
        }
        return exception;
    }

}
