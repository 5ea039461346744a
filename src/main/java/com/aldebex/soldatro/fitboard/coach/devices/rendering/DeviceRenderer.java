package com.aldebex.soldatro.fitboard.coach.devices.rendering;

/**
 * @description A device renderer responsible for the rendering of the different 
 *  devices.
 */
public interface DeviceRenderer {

    
	
    /**
     * @description 
     * Retrieve the default device picture
     *
     * @param deviceName : String: the device name
     * @return : int : the default device picture resource id
     * @throws IllegalArgumentException : thrown if a argument is not defined
     */
    public int getStandardDevicePictureResourceId(final String deviceName)
    throws IllegalArgumentException;

    
    
    
    /**
     * @description 
     * Return the standard picture resource id.
     *
     * @return : int : the standard picture resource id
     */
    public int getStandardPictureResourceId();
    
    
}
