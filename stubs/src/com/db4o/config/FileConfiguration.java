/*
 * Stand-in for db4o's FileConfiguration: how the small object store that replaces db4o here
 * reaches its file.
 */
package com.db4o.config;

import com.db4o.io.FileStorage;
import com.db4o.io.Storage;

public class FileConfiguration {

	private Storage storage = new FileStorage();

	public void storage(Storage storage) {
		this.storage = storage;
	}

	public Storage storage() {
		return storage;
	}

	/** Kept for the callers: objects are known here by their long id only. */
	public void generateUUIDs(ConfigScope scope) {
	}

	/** Kept for the callers: objects carry no version number here. */
	public void generateVersionNumbers(ConfigScope scope) {
	}
}
