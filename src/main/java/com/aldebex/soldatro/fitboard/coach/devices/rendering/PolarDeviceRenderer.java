package com.aldebex.soldatro.fitboard.coach.devices.rendering;

import com.aldebex.soldatro.fitboard.coach.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * @description Polar device renderer.
 */
public class PolarDeviceRenderer extends DefaultUnknownDeviceRenderer {

    /** Pictures resource ids according to device names */
    private Map<String, Integer>  pictureResourceIds = null;

    
    
    
    
    /**
     * @description 
     * Constructor
     */
    public PolarDeviceRenderer() {
        
        // The picture map belongs to each instance and is filled only here, after the parent is
        // built.
        super();
        
        // Instantiate the map of device pictures
        this.pictureResourceIds = new HashMap<String, Integer>();
        
        // Configure the map 
        // ----- Add on a handle for the iWL device
        this.pictureResourceIds.put("Polar iWL", 
                new Integer(R.drawable.polar_iwl_standard_picture));
    }
    
    
    
    
    
    /**
     * @description 
     * Retrieve the default device picture
     *
     * @param deviceName : String: the device name
     * @return : int : the default device picture resource id
     * @throws IllegalArgumentException : thrown if a argument is not defined
     */
    @Override
    public int getStandardDevicePictureResourceId(final String deviceName)
            throws IllegalArgumentException 
    {
        int standardPictureId = -1;

        // Verify arguments
        if(deviceName == null || deviceName.equals("") == true)
        {
            // Null and empty names are rejected here, although the parent fallback would accept
            // any name.
            throw new IllegalArgumentException(
                    "The device name parameter must be defined !");
        }
        
        Iterator<Map.Entry<String, Integer>> iterPictures = 
                this.pictureResourceIds.entrySet().iterator();
        Map.Entry<String, Integer> currentEntry = null;
        String entryKey = "";
        while(iterPictures.hasNext() == true)
        {
            // Retrieve the picture key
            currentEntry = iterPictures.next();
            entryKey = currentEntry.getKey();
            // Verify if this key is in the current device name
            if(deviceName.toLowerCase().contains(entryKey.toLowerCase()) == true)
            {
                // Store the corresponding picture resource id
                standardPictureId = currentEntry.getValue();
                // Stop the loop
                break;
            }
        }
		// -1 marks "no key matched", so no registered resource id may be -1. Unmatched Polar names
		// get the unknown-device picture, not the one from getStandardPictureResourceId.
		if(standardPictureId == -1)
		{
			standardPictureId = super.getStandardDevicePictureResourceId(deviceName);
		}
        
        return standardPictureId;
    }

    

    
    
    /**
     * @description 
     * Return the standard picture resource id.
     *
     * @return : int : the standard picture resource id
     */
    @Override
    public int getStandardPictureResourceId()
    {
        return R.drawable.polar_standard_picture;
    }

}
