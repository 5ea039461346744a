/*
 * Stand-in for db4o's Db4oEmbedded: opens the small object store that replaces db4o here. The
 * store keeps its objects in memory and writes them, by Java serialization, to the named file on
 * each commit; opening the same file again finds them.
 */
package com.db4o;

import com.db4o.config.EmbeddedConfiguration;

public class Db4oEmbedded {

	public static EmbeddedConfiguration newConfiguration() {
		return new EmbeddedConfiguration();
	}

	/**
	 * @throws com.db4o.ext.Db4oIOException when the file exists but cannot be read back
	 */
	public static EmbeddedObjectContainer openFile(EmbeddedConfiguration configuration, String databaseFileName) {
		LocalObjectStore store = new LocalObjectStore(configuration, databaseFileName);
		return new LocalObjectContainer(store, true);
	}
}
