/*
 * Stand-in for db4o's UniqueFieldValueConstraintViolationException: thrown by commit() of the
 * small object store that replaces db4o here when two stored objects would hold the same value in
 * a field under a UniqueFieldValueConstraint. Nothing of that transaction is written.
 */
package com.db4o.constraints;

public class UniqueFieldValueConstraintViolationException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public UniqueFieldValueConstraintViolationException(String className, String fieldName) {
		super("Unique constraint violated on " + className + "." + fieldName);
	}
}
