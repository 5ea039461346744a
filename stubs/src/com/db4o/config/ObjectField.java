/*
 * Stand-in for db4o's ObjectField: the settings of one field of a stored class.
 */
package com.db4o.config;

public class ObjectField {

	/** Kept for the callers; queries of this store look at every object of the extent. */
	public void indexed(boolean flag) {
	}
}
