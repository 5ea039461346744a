package com.aldebex.soldatro.fitboard.coach.devices.widget;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.aldebex.soldatro.fitboard.core.bo.environment.HeartRateDeviceDTO;

import java.util.Iterator;
import java.util.List;

/**
 * @description
 * Listener for the list dialog
 * 
 */
public class HeartRateDeviceHandler implements DialogInterface.OnClickListener {



    /** Listener that will notify the device change */
    private HeartRateDeviceSelectedListener listener = null;

    /** The supported devices */
    private HeartRateDeviceDTO[] devices = null;

    /** Dialog to close */
    private AlertDialog dialog = null;

    /**
     * @description
     * Constructor
     * 
     * @param listener
     *            : the listener that will notify the device change
     * @param devices
     *            : the supported devices
     * @throws IllegalArgumentException
     *             : exception throwing if the devices are not defined
     */
    public HeartRateDeviceHandler(
            HeartRateDeviceSelectedListener listener,
            List<HeartRateDeviceDTO> devices)
                    throws IllegalArgumentException {
        super();
        if (devices == null) {
            throw new IllegalArgumentException(
                    "The supported devices must be defined !");
        }
        this.listener = listener;
        // Copied into an array so the dialog item index maps straight to a device. The list must
        // be in the same order as the dialog items.
        this.devices = new HeartRateDeviceDTO[devices.size()];
        int counter = 0;
        Iterator<HeartRateDeviceDTO> iterDevices = devices.iterator();
        while (iterDevices.hasNext() == true) {
            this.devices[counter] = iterDevices.next();
            counter++;
        }
    }

    /**
     * @description
     * Action performed when the user clic on a dialog list 'button'
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no listener, a click only closes the dialog.
        if (this.listener != null) {
            HeartRateDeviceDTO newDevice = null;
            try {
                // which is the position of the clicked item and indexes the array built in the
                // constructor.
                newDevice = this.devices[which];
            } catch (IllegalArgumentException iae) {
                // The field could not be retrieved
            }
            // The listener is called even when newDevice stayed null.
            this.listener.notifyDeviceChange(newDevice);
        }
        // Only the dialog given through setToClose is cancelled. Without that call, the dialog
        // stays open after the choice.
        if (this.dialog != null) {
            this.dialog.cancel();
        }
    }

    /**
     * @description
     * Set the dialog to be closed when the action is done 
     *
     * @param dialog : the dialog to close
     */
    public void setToClose(AlertDialog dialog)
    {
        this.dialog = dialog;
    }
}
