/*
 * Stand-in for db4o's native query Predicate (com.db4o.query.Predicate), part of the small object
 * store that replaces db4o here: a query hands each stored object of the predicate's extent type
 * to match(), and keeps the ones it accepts.
 */
package com.db4o.query;

import java.io.Serializable;
import java.lang.reflect.Method;

public abstract class Predicate<ExtentType> implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The extent type when given explicitly, otherwise null and read from match(). */
	private final Class<? extends ExtentType> extentType;

	public Predicate() {
		this(null);
	}

	public Predicate(Class<? extends ExtentType> extentType) {
		this.extentType = extentType;
	}

	/**
	 * @param candidate a stored object of the extent type
	 * @return true when the candidate belongs to the result
	 */
	public abstract boolean match(ExtentType candidate);

	/**
	 * The type of the objects this predicate is asked about: the type given to the constructor,
	 * else the parameter type of the match method that the subclass declares.
	 */
	public Class<?> extentType() {
		if (extentType != null) {
			return extentType;
		}
		for (Class<?> type = getClass(); type != null && type != Predicate.class; type = type.getSuperclass()) {
			for (Method method : type.getDeclaredMethods()) {
				if (method.getName().equals("match") && method.getParameterTypes().length == 1
						&& !method.isBridge() && !method.isSynthetic()) {
					return method.getParameterTypes()[0];
				}
			}
		}
		return Object.class;
	}
}
