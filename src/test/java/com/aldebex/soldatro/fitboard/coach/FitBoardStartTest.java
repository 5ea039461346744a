package com.aldebex.soldatro.fitboard.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.Db4oHelper;
import com.aldebex.soldatro.fitboard.coach.technical.process.task.MonitorTodoTasksReceiver;
import com.db4o.ObjectContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The application as Robolectric creates it from the manifest: its InitTask opens the object
 * store and hands the helper to FitBoard, and the hourly check of the tasks is set.
 */
@RunWith(RobolectricTestRunner.class)
public class FitBoardStartTest {

	@Test
	public void startOpensTheObjectStoreAndSetsTheHourlyAlarm() throws Exception {
		FitBoard application = (FitBoard) RuntimeEnvironment.getApplication();
		// InitTask works in the background, then hands its helper over on the main looper
		Field handedOver = FitBoard.class.getDeclaredField("db4oHelper");
		handedOver.setAccessible(true);
		for (int i = 0; i < 200 && handedOver.get(application) == null; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertSame(Db4oHelper.getInstance(application), handedOver.get(application));
		ObjectContainer store = Db4oHelper.getInstance(application).getDatabase();
		assertNotNull(store.query());

		List<ShadowAlarmManager.ScheduledAlarm> alarms =
				shadowOf((AlarmManager) application.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
		assertEquals(1, alarms.size());
		assertEquals(TimeUnit.HOURS.toMillis(1), alarms.get(0).getIntervalMs());
		assertEquals(MonitorTodoTasksReceiver.class.getName(),
				shadowOf(alarms.get(0).operation).getSavedIntent().getComponent().getClassName());

		// The application frees the store it was handed: the next use opens it again
		application.freeResources();
		assertNotSame(store, Db4oHelper.getInstance(application).getDatabase());
	}
}
