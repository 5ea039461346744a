package com.soldatro.core.technical.persist;

/**
 * Checks an entry before a content provider writes it. Each subclass states what a valid entry of
 * its table is, for a creation or an update.
 */
public abstract class DataSourceEntryValidator {

	/**
	 * @return true when the object may be written; null or an object of another type is never
	 *         valid unless the subclass says otherwise.
	 */
	public abstract boolean validate(Object object);

}
