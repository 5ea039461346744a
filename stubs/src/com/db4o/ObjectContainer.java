/*
 * Stand-in for db4o's ObjectContainer: one session (transaction) on the small object store that
 * replaces db4o here (see LocalObjectContainer). Each session works on its own instances of the
 * stored objects, one per id; what it stores becomes durable and seen by other sessions on
 * commit(), and is dropped by rollback() or by close() without commit.
 */
package com.db4o;

import com.db4o.ext.ExtObjectContainer;
import com.db4o.query.Predicate;

import java.util.Comparator;

public interface ObjectContainer {

	/** Objects are always held whole in memory, so there is nothing to load. */
	void activate(Object obj, int depth);

	/** Closes this container; uncommitted changes are dropped. Returns true once closed. */
	boolean close();

	void commit();

	void delete(Object obj);

	ExtObjectContainer ext();

	/** Every stored object, in id order (db4o's open query, which FitBoard runs to open the store). */
	ObjectSet<Object> query();

	<T> ObjectSet<T> query(Predicate<T> predicate);

	<T> ObjectSet<T> query(Predicate<T> predicate, Comparator<? super T> comparator);

	void rollback();

	void store(Object obj);
}
