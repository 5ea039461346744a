/*
 * Stand-in for db4o's Storage: where the small object store that replaces db4o here reads and
 * writes the bytes of its file.
 */
package com.db4o.io;

import java.io.IOException;

public interface Storage {

	/** @return the file's bytes, null when the file does not exist yet */
	byte[] read(String path) throws IOException;

	void write(String path, byte[] content) throws IOException;
}
