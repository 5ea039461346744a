/*
 * Stand-in for db4o's CachingStorage: keeps the bytes last read or written for each file in
 * memory in front of another storage, so reading back what was just written skips the file.
 * The page count and size are kept only to bound the cache: a file larger than
 * pageCount * pageSize bytes is not cached.
 */
package com.db4o.io;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CachingStorage implements Storage {

	private final Storage delegate;
	private final long capacity;
	private final Map<String, byte[]> cache = new HashMap<String, byte[]>();

	public CachingStorage(Storage delegate, int pageCount, int pageSize) {
		this.delegate = delegate;
		this.capacity = (long) pageCount * pageSize;
	}

	@Override
	public synchronized byte[] read(String path) throws IOException {
		byte[] content = cache.get(path);
		if (content == null) {
			content = delegate.read(path);
			keep(path, content);
		}
		return content;
	}

	@Override
	public synchronized void write(String path, byte[] content) throws IOException {
		cache.remove(path);
		delegate.write(path, content);
		keep(path, content);
	}

	private void keep(String path, byte[] content) {
		if (content != null && content.length <= capacity) {
			cache.put(path, content);
		}
	}
}
