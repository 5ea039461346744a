/*
 * Stand-in for db4o's CommonConfiguration: per-class settings and the unique-field constraints of
 * the small object store that replaces db4o here.
 */
package com.db4o.config;

import com.db4o.constraints.UniqueFieldValueConstraint;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommonConfiguration {

	private final Map<Class<?>, ObjectClass> classes = new LinkedHashMap<Class<?>, ObjectClass>();
	private final List<UniqueFieldValueConstraint> constraints = new ArrayList<UniqueFieldValueConstraint>();

	public ObjectClass objectClass(Class<?> clazz) {
		ObjectClass objectClass = classes.get(clazz);
		if (objectClass == null) {
			objectClass = new ObjectClass();
			classes.put(clazz, objectClass);
		}
		return objectClass;
	}

	/** @return the settings of the class or of its nearest configured superclass, or null */
	public ObjectClass configuredClass(Class<?> clazz) {
		for (Class<?> type = clazz; type != null; type = type.getSuperclass()) {
			ObjectClass objectClass = classes.get(type);
			if (objectClass != null) {
				return objectClass;
			}
		}
		return null;
	}

	public void add(UniqueFieldValueConstraint constraint) {
		constraints.add(constraint);
	}

	public List<UniqueFieldValueConstraint> constraints() {
		return constraints;
	}

	/** Kept for the callers: queries here always run match() on each object. */
	public void optimizeNativeQueries(boolean flag) {
	}

	/** Kept for the callers: loaded objects come back through Java deserialization. */
	public void callConstructors(boolean flag) {
	}

	/** Kept for the callers: an object that cannot be written makes commit() fail. */
	public void exceptionsOnNotStorable(boolean flag) {
	}
}
