package com.aldebex.soldatro.fitboard.coach.devices.widget;

import com.aldebex.soldatro.fitboard.core.bo.environment.HeartRateDeviceDTO;

/**
 * @description
 * Listener for the device change
 * 
 */
public interface HeartRateDeviceSelectedListener {


    /**
     * @description
     * Notify the device change
     * @param newDevice : the new device
     */
    public void notifyDeviceChange(HeartRateDeviceDTO newDevice);

}
