package com.aldebex.soldatro.fitboard.coach.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.aldebex.soldatro.fitboard.coach.technical.process.SoldaTroHubSyncAdapter;

/**
 * Service qui fournit au framework de synchronisation le {@link SoldaTroHubSyncAdapter}.
 *
 */
public class GlobalSynchronizationService extends Service {
	
	//objet de synchronisation
	private static SoldaTroHubSyncAdapter syncAdapter = null;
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
            	 syncAdapter = new SoldaTroHubSyncAdapter(this, true);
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
