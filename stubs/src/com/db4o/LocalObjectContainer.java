/*
 * Part of the stand-in for db4o (no db4o class of this name): one session (transaction) on a
 * LocalObjectStore, with its own reference cache as in db4o. The objects it hands out are its own
 * copies of the committed ones, one instance per id within the session, copied when a query or
 * getByID first reaches them (with the stored objects they reference). store() keeps a copy of
 * the object and of every object it reaches (new ones get ids; unlike db4o, an instance handed
 * out by another container keeps its id); commit() writes these copies and
 * the deletions into the store, so a change to a retrieved object reaches other sessions only
 * once it is stored and committed. rollback() drops the uncommitted stores and deletions and the
 * session's instances. The container returned by Db4oEmbedded.openFile owns the store and closing
 * it closes the store; openSession() gives further sessions on the same store.
 */
package com.db4o;

import com.db4o.config.Configuration;
import com.db4o.ext.Db4oIOException;
import com.db4o.ext.ExtObjectContainer;
import com.db4o.query.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

class LocalObjectContainer implements EmbeddedObjectContainer, ExtObjectContainer {

	private final LocalObjectStore store;
	private final boolean ownsStore;
	private final Configuration configuration = new Configuration();
	/** This session's instances by id, and their ids. */
	private final Map<Long, Object> instances = new HashMap<Long, Object>();
	private final IdentityHashMap<Object, Long> ids = new IdentityHashMap<Object, Long>();
	/** Per store() call of this transaction, the copies of the objects it stored, with their ids. */
	private final List<Map<Object, Long>> writes = new ArrayList<Map<Object, Long>>();
	/** Ids stored in this transaction and not committed yet. */
	private final Set<Long> stored = new HashSet<Long>();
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
		store.commit(writes, deleted);
		for (Long id : deleted) {
			ids.remove(instances.remove(id));
		}
		writes.clear();
		stored.clear();
		deleted.clear();
	}

	@Override
	public void rollback() {
		writes.clear();
		stored.clear();
		deleted.clear();
		instances.clear();
		ids.clear();
	}

	@Override
	public void delete(Object obj) {
		checkOpen();
		Long id = idOf(obj);
		if (id == null || !isVisible(id)) {
			return;
		}
		deleted.add(id);
		if (store.isCascadeOnDelete(obj.getClass())) {
			for (Object member : LocalObjectStore.reachableObjects(obj, false)) {
				if (member != obj) {
					delete(member);
				}
			}
		}
	}

	/**
	 * Stores the object with every object it reaches; an instance that another container handed
	 * out or stored keeps its id, the others not known yet get new ids.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void store(Object obj) {
		checkOpen();
		if (obj == null) {
			return;
		}
		IdentityHashMap<Object, Long> written = new IdentityHashMap<Object, Long>();
		for (Object reached : LocalObjectStore.reachableObjects(obj, true)) {
			Long id = idOf(reached);
			if (id == null) {
				Long known = store.knownId(reached);
				id = known != null && !deleted.contains(known) ? known : Long.valueOf(store.newId(reached));
				instances.put(id, reached);
				ids.put(reached, id);
			}
			written.put(reached, id);
			stored.add(id);
		}
		writes.add((Map<Object, Long>) LocalObjectStore.copy(written, new IdentityHashMap<Object, Object>()));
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

	/**
	 * Runs the predicate's match on each visible object of its extent type, in id order, then
	 * sorts the matches with the comparator when one is given. A match that throws counts as no
	 * match.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> ObjectSet<T> query(Predicate<T> predicate, Comparator<? super T> comparator) {
		checkOpen();
		Class<?> extent = predicate.extentType();
		List<Long> committed = store.committedIds(extent);
		materialize(committed);
		TreeMap<Long, Object> candidates = new TreeMap<Long, Object>();
		for (Long id : committed) {
			candidates.put(id, instances.get(id));
		}
		for (Long id : stored) {
			candidates.put(id, instances.get(id));
		}
		List<T> result = new ArrayList<T>();
		for (Map.Entry<Long, Object> candidate : candidates.entrySet()) {
			if (extent.isInstance(candidate.getValue()) && !deleted.contains(candidate.getKey())) {
				boolean matches;
				try {
					matches = predicate.match((T) candidate.getValue());
				} catch (RuntimeException e) {
					matches = false;
				}
				if (matches) {
					result.add((T) candidate.getValue());
				}
			}
		}
		if (comparator != null) {
			Collections.sort(result, comparator);
		}
		return new ObjectSet<T>(result);
	}

	@Override
	public long getID(Object obj) {
		checkOpen();
		Long id = idOf(obj);
		return id != null && isVisible(id) ? id.longValue() : 0L;
	}

	@Override
	public Object getByID(long id) {
		checkOpen();
		Long key = Long.valueOf(id);
		return !deleted.contains(key) && isVisible(key) ? instance(key) : null;
	}

	/** This session's instance for the id, copied from the committed object when first reached. */
	private Object instance(Long id) {
		materialize(Collections.singletonList(id));
		return instances.get(id);
	}

	/** Copies the committed objects with these ids that this session does not hold yet. */
	private void materialize(List<Long> wanted) {
		List<Long> missing = new ArrayList<Long>();
		for (Long id : wanted) {
			if (!instances.containsKey(id)) {
				missing.add(id);
			}
		}
		if (!missing.isEmpty()) {
			for (Map.Entry<Long, Object> copy : store.copyFor(missing, instances).entrySet()) {
				instances.put(copy.getKey(), copy.getValue());
				ids.put(copy.getValue(), copy.getKey());
			}
		}
	}

	private Long idOf(Object obj) {
		Long id = ids.get(obj);
		return id != null && deleted.contains(id) ? null : id;
	}

	/** Whether the id is committed or stored in this transaction. */
	private boolean isVisible(Long id) {
		return stored.contains(id) || store.isCommitted(id.longValue());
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
