/*
 * Stand-in for db4o's Configuration as reached through ext().configure() of a container of the
 * small object store that replaces db4o here.
 */
package com.db4o.config;

public class Configuration {

	/**
	 * Kept for the callers; this store writes each stored object with everything it references,
	 * so no depth limits an update.
	 */
	public void updateDepth(int depth) {
	}
}
