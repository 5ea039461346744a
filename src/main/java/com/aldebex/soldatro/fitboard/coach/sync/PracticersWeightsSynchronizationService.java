package com.aldebex.soldatro.fitboard.coach.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Synchronization Service involked to synchronize weight measures changes from SoldaTro Hub server with FitBoard client for a personal trainer account.
 * 
 * @see Service
 */
public class PracticersWeightsSynchronizationService extends Service {
	
	//---------------------------------------------------------------------
	// Private Member variables
	//---------------------------------------------------------------------
	
	// sync adapter to apply to refresh weight measures changes from SoldaTro Hub server for a personal trainer account.
	private static PracticersWeightsSyncAdapter syncAdapter = null;
	
	// sync thread variable used to garentee a singleton.
	private static final Object lock = new Object();

	
	 // ---------------------------------------------------------------------
     // Public Methods
     // ---------------------------------------------------------------------
     
	 /**
	  * Implement callback throw to instantiate the sync adapter object.
	  */
	 @Override
	 public void onCreate() {
		 /**
		  * Create the sync adapter as a singleton.
		  */
         synchronized (lock) {
             if (syncAdapter == null) {
            	 syncAdapter = new PracticersWeightsSyncAdapter(getApplicationContext(), true);
             }
         }
	}

	/**
	 * Implement callback to return an object that allows the system to invoke the sync adapter.
	 */
    @Override
    public IBinder onBind(Intent intent) {
    	return syncAdapter.getSyncAdapterBinder();
    }
}
