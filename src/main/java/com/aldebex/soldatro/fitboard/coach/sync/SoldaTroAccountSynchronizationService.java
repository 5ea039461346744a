package com.aldebex.soldatro.fitboard.coach.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

// Service appelé lorsque que la synchronisation est lancée
public class SoldaTroAccountSynchronizationService extends Service {
	
	//objet de synchronisation
	private static SoldaTroAccountSyncAdapter syncAdapter = null;
	private static final Object lock = new Object();

	
	 /*
     * Instantiate the sync adapter object.
     */
	 @Override
	 public void onCreate() {
		 /*
          * Create the sync adapter as a singleton.
          */
         synchronized (lock) {
             if (syncAdapter == null) {
            	 syncAdapter = new SoldaTroAccountSyncAdapter(getApplicationContext(), true);
             }
         }
	}

	/*
     * Return an object that allows the system to invoke
     * the sync adapter.
     */
    @Override
    public IBinder onBind(Intent intent) {
        IBinder ret = null;
        ret = syncAdapter.getSyncAdapterBinder();
        return ret;

    }
}
