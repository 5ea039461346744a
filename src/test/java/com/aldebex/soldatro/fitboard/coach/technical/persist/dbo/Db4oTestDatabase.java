package com.aldebex.soldatro.fitboard.coach.technical.persist.dbo;

import java.lang.reflect.Field;

/**
 * Test helper: Db4oHelper keeps its first context and its container in static fields, which
 * Robolectric keeps from one test to the next. Calling {@link #startOnNewFile()} before a test
 * closes that container and forgets the helper, so the test's own context opens its own file.
 */
public final class Db4oTestDatabase {

	public static void startOnNewFile() throws Exception {
		Field instance = Db4oHelper.class.getDeclaredField("instance");
		instance.setAccessible(true);
		if (instance.get(null) != null) {
			((Db4oHelper) instance.get(null)).closeDatabase();
		}
		instance.set(null, null);
	}

	private Db4oTestDatabase() {
	}
}
