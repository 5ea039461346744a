/*
 * Stand-in for db4o's CachingStorage: in front of another storage. The store here reads its file
 * once when opened and keeps its objects in memory, so this passes reads and writes straight on;
 * the page count and size are ignored.
 */
package com.db4o.io;

import java.io.IOException;

public class CachingStorage implements Storage {

	private final Storage delegate;

	public CachingStorage(Storage delegate, int pageCount, int pageSize) {
		this.delegate = delegate;
	}

	@Override
	public byte[] read(String path) throws IOException {
		return delegate.read(path);
	}

	@Override
	public void write(String path, byte[] content) throws IOException {
		delegate.write(path, content);
	}
}
