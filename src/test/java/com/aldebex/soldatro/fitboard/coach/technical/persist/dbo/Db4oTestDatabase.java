package com.aldebex.soldatro.fitboard.coach.technical.persist.dbo;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Test helper: Db4oHelper keeps its first context and its container in static fields, which
 * Robolectric keeps from one test to the next. Calling {@link #startOnNewFile()} before a test
 * closes that container and forgets the helper, so the test's own context opens its own file.
 * Background work that an earlier test started (sync chains, services' loopers, async tasks) runs on
 * after it: the switch waits until no thread other than this one is in the app's code
 * (belt readers aside), at most 15 s.
 */
public final class Db4oTestDatabase {

	public static void startOnNewFile() throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (appWorkRunning() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		Field instance = Db4oHelper.class.getDeclaredField("instance");
		instance.setAccessible(true);
		if (instance.get(null) != null) {
			((Db4oHelper) instance.get(null)).closeDatabase();
		}
		instance.set(null, null);
	}

	private static boolean appWorkRunning() {
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			// a belt's monitoring thread waits for its frames as long as a test leaves the belt on
			if (thread.getKey() != Thread.currentThread() && !thread.getKey().getName().startsWith("HeartRateMonitoring")) {
				for (StackTraceElement frame : thread.getValue()) {
					if (frame.getClassName().startsWith("com.aldebex.") || frame.getClassName().startsWith("com.soldatro.")) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private Db4oTestDatabase() {
	}
}
