/*
 * Stand-in for db4o's Db4oIOException: the store file of the small object store that replaces
 * db4o here could not be read or written, or the store is closed.
 */
package com.db4o.ext;

public class Db4oIOException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public Db4oIOException(String message) {
		super(message);
	}

	public Db4oIOException(Throwable cause) {
		super(cause);
	}
}
