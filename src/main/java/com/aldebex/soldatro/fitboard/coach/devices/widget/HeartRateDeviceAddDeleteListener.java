package com.aldebex.soldatro.fitboard.coach.devices.widget;

import com.aldebex.soldatro.fitboard.core.bo.environment.HeartRateDeviceDTO;

/**
 * @description
 * 
 * Listener notify to add or delete a device to the list
 * 
 */
public interface HeartRateDeviceAddDeleteListener {

    /**
     * @description 
     * 
     * Actions to add a device to the list
     * 
     * @param device : the device to add
     */
    void notifyAddDevice(HeartRateDeviceDTO device);
    
    
    /**
     * @description 
     * 
     * Actions to delete a device to the list
     * 
     * @param device : the device to delete
     */
    void notifydeleteDevice(HeartRateDeviceDTO device);
}
