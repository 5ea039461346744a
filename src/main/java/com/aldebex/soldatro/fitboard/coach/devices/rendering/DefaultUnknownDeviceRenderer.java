package com.aldebex.soldatro.fitboard.coach.devices.rendering;

import com.aldebex.soldatro.fitboard.coach.R;

/**
 * @description Default unknown device renderer
 */
public class DefaultUnknownDeviceRenderer implements DeviceRenderer {

    /**
     * @description
     * Return the standard picture resource id
     */
    @Override
    public int getStandardDevicePictureResourceId(String deviceName)
            throws IllegalArgumentException {
        // Ignores the name, even null, and never throws. Subclasses call this as their fallback,
        // so every name gets a picture.
        return R.drawable.unknown_device_standard_picture;
    }

    /**
     * @description
     * Return the standard picture resource id.
     *
     * @return : int : the standard picture resource id
     */
    @Override
    public int getStandardPictureResourceId() {
        return R.drawable.unknown_device_standard_picture;
    }

}
