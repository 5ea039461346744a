package com.aldebex.soldatro.fitboard.coach.devices.rendering;

import com.aldebex.soldatro.fitboard.core.bo.environment.HeartRateDeviceDTO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * @description Device renderer factory
 */
public class DeviceRendererFactory {

    /** Device renderers index according to device name. */
    private Map<String, DeviceRenderer> renderers = null;






    /**
     * @description 
     * Constructor
     */
    public DeviceRendererFactory()
    {
        super();

        // Instantiate the map
        renderers = new HashMap<String, DeviceRenderer>();
        
        // Register necessary renderers
        registerRenderers();
    }
    
    
    


    /**
     * @description 
     * Find the registered renderer whose key is contained in the device name.
     */
    private DeviceRenderer findRenderer(HeartRateDeviceDTO device) 
    {
        DeviceRenderer renderer = null;
        if(device != null) {
            Iterator<Map.Entry<String, DeviceRenderer>> iterRenderers = 
                    this.renderers.entrySet().iterator();
            Map.Entry<String, DeviceRenderer> renderer_Entry = null;
            String renderer_Key = "";
            String device_Name = "";
            while(iterRenderers.hasNext() == true)
            {
                renderer_Entry = iterRenderers.next();
                renderer_Key = renderer_Entry.getKey();
                device_Name = device.getName();
                // Case-insensitive substring match: a device named "polar h7" finds the "Polar"
                // key. HashMap order is not fixed, so keys should not both match one name.
                if(device_Name != null && device_Name.toLowerCase().contains(renderer_Key.toLowerCase()) == true)
                {
                    // Returns the instance registered at construction, shared by every matching
                    // device built by this factory.
                    renderer = renderer_Entry.getValue();
                    break;
                }
            }
        }  
        return renderer;
    }
    
    
    /**
     * @description 
     * Register a set of device renderers according to their name
     */
    private void registerRenderers()
    {
        // Register a Polar device renderer
        this.renderers.put("Polar", new PolarDeviceRenderer());
    }






    /**
     * @description
     * Build a device renderer that fit the device specified in parameters.
     * @param device : the device to manage
     * @return : DeviceRenderer : a device renderer instance
     */
    public DeviceRenderer buildDeviceRenderer(HeartRateDeviceDTO device) {
        DeviceRenderer renderer = findRenderer(device);
        // A null device, a null name or no key match all end here. A new default renderer is built
        // on each call.
        if(renderer == null)
        {
            // Build a default renderer
            renderer = new DefaultUnknownDeviceRenderer();
        }        
        return renderer;
    }


}
