/*
 * Part of the stand-in for db4o (no db4o class of this name): one transaction on a
 * LocalObjectStore. The container returned by Db4oEmbedded.openFile owns the store and closing it
 * closes the store; openSession() gives further transactions on the same store.
 */
package com.db4o;

import com.db4o.config.Configuration;
import com.db4o.ext.Db4oIOException;
import com.db4o.ext.ExtObjectContainer;
import com.db4o.query.Predicate;

import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

class LocalObjectContainer implements EmbeddedObjectContainer, ExtObjectContainer {

	private final LocalObjectStore store;
	private final boolean ownsStore;
	private final Configuration configuration = new Configuration();
	/** Objects stored in this transaction and not committed yet, by id. */
	private final Map<Long, Object> stored = new LinkedHashMap<Long, Object>();
	/** Ids deleted in this transaction and not committed yet. */
	private final Set<Long> deleted = new HashSet<Long>();
	private boolean closed = false;

	LocalObjectContainer(LocalObjectStore store, boolean ownsStore) {
		this.store = store;
		this.ownsStore = ownsStore;
	}

	private void checkOpen() {
		if (closed || store.isClosed()) {
			throw new Db4oIOException("The object container is closed");
		}
	}

	@Override
	public ObjectContainer openSession() {
		checkOpen();
		return new LocalObjectContainer(store, false);
	}

	@Override
	public void activate(Object obj, int depth) {
		checkOpen();
	}

	@Override
	public boolean close() {
		if (!closed) {
			rollback();
			closed = true;
			if (ownsStore) {
				store.close();
			}
		}
		return true;
	}

	@Override
	public boolean isClosed() {
		return closed || store.isClosed();
	}

	@Override
	public void commit() {
		checkOpen();
		store.commit(stored, deleted);
		stored.clear();
		deleted.clear();
	}

	@Override
	public void rollback() {
		store.rollback(stored);
		stored.clear();
		deleted.clear();
	}

	@Override
	public void delete(Object obj) {
		checkOpen();
		store.delete(obj, stored, deleted);
	}

	@Override
	public void store(Object obj) {
		checkOpen();
		store.store(obj, stored, deleted);
	}

	@Override
	public void store(Object obj, int depth) {
		store(obj);
	}

	@Override
	public ObjectSet<Object> query() {
		return query(new Predicate<Object>(Object.class) {
			@Override
			public boolean match(Object candidate) {
				return true;
			}
		});
	}

	@Override
	public <T> ObjectSet<T> query(Predicate<T> predicate) {
		return query(predicate, null);
	}

	@Override
	public <T> ObjectSet<T> query(Predicate<T> predicate, Comparator<? super T> comparator) {
		checkOpen();
		return new ObjectSet<T>(store.query(predicate, comparator, stored, deleted));
	}

	@Override
	public long getID(Object obj) {
		checkOpen();
		return store.getID(obj, stored, deleted);
	}

	@Override
	public Object getByID(long id) {
		checkOpen();
		return store.getByID(id, stored, deleted);
	}

	@Override
	public Configuration configure() {
		return configuration;
	}

	@Override
	public ExtObjectContainer ext() {
		return this;
	}
}
