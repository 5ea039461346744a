/*
 * Sets up the application process: it installs MultiDex, records itself as the static instance,
 * opens the db4o database on a background task and stores the helper that task returns. It also
 * schedules an hourly broadcast to MonitorTodoTasksReceiver. freeResources closes the db4o
 * database, but only once the background task has handed back a helper. It then releases a
 * reference on the writable SQLite database.
 */
package com.aldebex.soldatro.fitboard.coach;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.db4o.ObjectContainer;

import com.aldebex.soldatro.fitboard.coach.technical.persist.LocalDatabaseHelper;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.Db4oHelper;
import com.aldebex.soldatro.fitboard.coach.technical.process.task.MonitorTodoTasksReceiver;

public class FitBoard extends Application {

	private String logTag = FitBoard.class.getName();

    private static FitBoard instance = null;

    public static Context getAppInstance() {
        if (instance == null) {
            instance = new FitBoard();
        }
        return instance;
    }

	// ---Singleton database connection
	private Db4oHelper db4oHelper;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex has to be installed here, before onCreate, so that classes in secondary dex
		// files can be loaded when the application starts using them.
		MultiDex.install(this);
	}

	public void freeResources() {
		// db4oHelper stays null until InitTask's onPostExecute runs, so a call made before then
		// skips the close.
		if (db4oHelper != null) {
			try {
				db4oHelper.closeDatabase();
				Log.d(logTag, "Database was closed");
			} catch (Exception e) {
				String messageDetail = e.getMessage() != null ? ("freeResources was failed ! " + e.getMessage()) : ("freeResources was failed ! ");
				Log.d(logTag, messageDetail);
			}
		}
		// --- release the reference held on the writable local database
		SQLiteDatabase database = LocalDatabaseHelper.getInstance(this).getWritableDatabase();
		database.releaseReference();
	}

	@Override
	public void onCreate() {
		super.onCreate();
        // Set at creation so that getAppInstance returns this running application.
        instance = this;

		InitTask initTask = new InitTask();
		initTask.execute((Void) null);

		// Set repetitive double-checking for completed trainings without screen activation in 1 hour
		Intent ourIntent = new Intent(this, MonitorTodoTasksReceiver.class);
		// Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent each time, so
		// AlarmManager replaces the earlier alarm instead of adding another.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, ourIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		// The first trigger is now and the interval is 1000*60*60 = 3,600,000 ms, one hour;
		// ELAPSED_REALTIME does not wake the device, and inexact timing lets the system batch the
		// alarm.
		alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), 1000*60*60, pendingIntent);
	}

	public class InitTask extends AsyncTask<Void, Void, Db4oHelper> {
		@Override
		protected Db4oHelper doInBackground(Void... values) {
			Db4oHelper db4oHelperATask = null;
			try {
				db4oHelperATask = Db4oHelper.getInstance(getApplicationContext());
				// Opens a session, runs a bare query and closes it, which forces the database open
				// off the main thread; on any exception the catch calls getInstance again and
				// returns whatever it gives.
				ObjectContainer session = db4oHelperATask.getDatabase().openSession();
				try {
					session.query();
				} finally {
					session.close();
				}
			} catch (Exception err) {
				db4oHelperATask = Db4oHelper.getInstance(getApplicationContext());					
			}
			return db4oHelperATask;
		}

		@Override
		protected void onPostExecute(Db4oHelper feed) {
			super.onPostExecute(feed);
			// onPostExecute runs on the main thread, so the field is written there rather than
			// from the worker thread.
			db4oHelper = feed;
		}

	}

}
