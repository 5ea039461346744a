/*
 * Part of the stand-in for db4o (no db4o class of this name): the committed state behind the
 * containers, and its file. Every object reachable from a stored object through fields, arrays,
 * collections and maps gets a long id, kept for as long as it stays stored. The committed objects
 * are never handed out: as in db4o each container (session) works on its own instances, copies
 * made by copyFor() (see LocalObjectContainer), and commit() writes the copies a session stored
 * back into the committed objects, its references to stored objects led by id to the committed
 * ones. Commit checks the unique-field constraints and then writes all committed objects to the
 * store file by Java serialization (so stored classes must be Serializable); opening the file
 * again reads them back.
 */
package com.db4o;

import com.db4o.config.EmbeddedConfiguration;
import com.db4o.config.ObjectClass;
import com.db4o.constraints.UniqueFieldValueConstraint;
import com.db4o.constraints.UniqueFieldValueConstraintViolationException;
import com.db4o.ext.Db4oIOException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

class LocalObjectStore {

	private final EmbeddedConfiguration configuration;
	private final String path;
	/** Committed objects by id; they reference each other directly. */
	private TreeMap<Long, Object> objects = new TreeMap<Long, Object>();
	/** Ids of the committed objects. */
	private IdentityHashMap<Object, Long> ids = new IdentityHashMap<Object, Long>();
	private long nextId = 1;
	private boolean closed = false;
	/**
	 * Ids of the instances that the containers handed out or stored, held weakly: unlike db4o, a
	 * container storing an instance that another one handed out updates the stored object with
	 * that id rather than storing a new one (see knownId).
	 */
	private final Map<KnownKey, Long> known = new HashMap<KnownKey, Long>();
	private final ReferenceQueue<Object> forgotten = new ReferenceQueue<Object>();

	@SuppressWarnings("unchecked")
	LocalObjectStore(EmbeddedConfiguration configuration, String path) {
		this.configuration = configuration;
		this.path = path;
		try {
			byte[] content = configuration.file().storage().read(path);
			if (content != null && content.length > 0) {
				ObjectInputStream in = new StoreObjectInputStream(new ByteArrayInputStream(content), null);
				nextId = in.readLong();
				setObjects((TreeMap<Long, Object>) in.readObject());
				in.close();
			}
		} catch (IOException e) {
			throw new Db4oIOException(e);
		} catch (ClassNotFoundException e) {
			throw new Db4oIOException(e);
		}
	}

	synchronized boolean isClosed() {
		return closed;
	}

	synchronized void close() {
		closed = true;
	}

	boolean isCascadeOnDelete(Class<?> type) {
		ObjectClass settings = configuration.common().configuredClass(type);
		return settings != null && settings.isCascadeOnDelete();
	}

	/** Gives the instance a new id. */
	synchronized long newId(Object obj) {
		long id = nextId++;
		remember(obj, id);
		return id;
	}

	/**
	 * @return the id of the committed object that a container handed out or stored as this
	 *         instance, or null
	 */
	synchronized Long knownId(Object obj) {
		forget();
		Long id = known.get(new KnownKey(obj, null));
		return id != null && objects.containsKey(id) ? id : null;
	}

	private void remember(Object obj, long id) {
		forget();
		known.put(new KnownKey(obj, forgotten), Long.valueOf(id));
	}

	private void forget() {
		for (Reference<?> gone = forgotten.poll(); gone != null; gone = forgotten.poll()) {
			known.remove(gone);
		}
	}

	synchronized boolean isCommitted(long id) {
		return objects.containsKey(Long.valueOf(id));
	}

	/** The ids of the committed objects of the type, in id order. */
	synchronized List<Long> committedIds(Class<?> type) {
		List<Long> found = new ArrayList<Long>();
		for (Map.Entry<Long, Object> entry : objects.entrySet()) {
			if (type.isInstance(entry.getValue())) {
				found.add(entry.getKey());
			}
		}
		return found;
	}

	/**
	 * Copies for a session the committed objects with these ids and the committed objects they
	 * reach that the session does not hold yet; references to the ones it holds (held, by id) lead
	 * to the session's instances.
	 *
	 * @return the copies by id; ids of no committed object are left out
	 */
	@SuppressWarnings("unchecked")
	synchronized Map<Long, Object> copyFor(Collection<Long> wanted, Map<Long, Object> held) {
		Map<Long, Object> originals = new LinkedHashMap<Long, Object>();
		IdentityHashMap<Object, Object> links = new IdentityHashMap<Object, Object>();
		List<Object> roots = new ArrayList<Object>();
		for (Long id : wanted) {
			if (objects.containsKey(id)) {
				roots.add(objects.get(id));
			}
		}
		for (Object reached : reachableObjects(roots, true)) {
			Long reachedId = ids.get(reached);
			if (reachedId != null && held.containsKey(reachedId)) {
				links.put(reached, held.get(reachedId));
			} else if (reachedId != null) {
				originals.put(reachedId, reached);
			}
		}
		Map<Long, Object> copies = (Map<Long, Object>) copy(originals, links);
		for (Map.Entry<Long, Object> entry : copies.entrySet()) {
			remember(entry.getValue(), entry.getKey().longValue());
		}
		return copies;
	}

	/**
	 * Makes a session's transaction the committed state and writes it to the file. writes holds,
	 * in the order of the session's store() calls, copies of the objects each call stored, with
	 * their ids; the last copy of an id gives the committed object its field values. Nothing
	 * changes when a unique-field constraint is violated or the file cannot be written.
	 */
	@SuppressWarnings("unchecked")
	synchronized void commit(List<Map<Object, Long>> writes, Set<Long> deleted) {
		if (closed) {
			throw new Db4oIOException("The object store is closed");
		}
		TreeMap<Long, Object> committed =
				(TreeMap<Long, Object>) copy(objects, new IdentityHashMap<Object, Object>());
		Map<Long, Object> latest = new HashMap<Long, Object>();
		for (Map<Object, Long> write : writes) {
			for (Map.Entry<Object, Long> entry : write.entrySet()) {
				latest.put(entry.getValue(), entry.getKey());
			}
		}
		// Each copy, of whichever store() call, stands for the committed object with its id.
		IdentityHashMap<Object, Object> toCommitted = new IdentityHashMap<Object, Object>();
		for (Map<Object, Long> write : writes) {
			for (Map.Entry<Object, Long> entry : write.entrySet()) {
				Object old = committed.get(entry.getValue());
				toCommitted.put(entry.getKey(), old != null ? old : latest.get(entry.getValue()));
			}
		}
		for (Map.Entry<Long, Object> entry : latest.entrySet()) {
			Object target = toCommitted.get(entry.getValue());
			copyFields(entry.getValue(), target, toCommitted);
			committed.put(entry.getKey(), target);
		}
		for (Long id : deleted) {
			committed.remove(id);
		}
		checkConstraints(committed);
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeLong(nextId);
			out.writeObject(committed);
			out.close();
			configuration.file().storage().write(path, bytes.toByteArray());
		} catch (IOException e) {
			throw new Db4oIOException(e);
		}
		setObjects(committed);
	}

	private void setObjects(TreeMap<Long, Object> committed) {
		objects = committed;
		ids = new IdentityHashMap<Object, Long>();
		for (Map.Entry<Long, Object> entry : committed.entrySet()) {
			ids.put(entry.getValue(), entry.getKey());
		}
	}

	/**
	 * A deep copy by Java serialization, identity kept within the copy; the objects that links
	 * maps are not copied: the copy refers to the objects they are mapped to instead.
	 */
	static Object copy(Object graph, final IdentityHashMap<Object, Object> links) {
		final List<Object> targets = new ArrayList<Object>();
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes) {
				{
					enableReplaceObject(true);
				}

				@Override
				protected Object replaceObject(Object obj) {
					if (!links.containsKey(obj)) {
						return obj;
					}
					targets.add(links.get(obj));
					return new Link(targets.size() - 1);
				}
			};
			out.writeObject(graph);
			out.close();
			ObjectInputStream in = new StoreObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()), targets);
			Object copy = in.readObject();
			in.close();
			return copy;
		} catch (IOException e) {
			throw new Db4oIOException(e);
		} catch (ClassNotFoundException e) {
			throw new Db4oIOException(e);
		}
	}

	/** Gives the object the field values of the copy, its references led through toCommitted. */
	private static void copyFields(Object from, Object to, IdentityHashMap<Object, Object> toCommitted) {
		for (Class<?> type = to.getClass(); type != null && isOwnClass(type); type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) {
					continue;
				}
				try {
					field.setAccessible(true);
					field.set(to, relink(field.get(from), toCommitted));
				} catch (IllegalAccessException e) {
					throw new Db4oIOException(e);
				}
			}
		}
	}

	/** The value with the copies in it (also in its arrays, collections and maps) led to their objects. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object relink(Object value, IdentityHashMap<Object, Object> toCommitted) {
		if (value == null) {
			return null;
		}
		if (toCommitted.containsKey(value)) {
			return toCommitted.get(value);
		}
		if (value instanceof Object[]) {
			Object[] array = (Object[]) value;
			for (int i = 0; i < array.length; i++) {
				array[i] = relink(array[i], toCommitted);
			}
		} else if (value instanceof Collection) {
			List<Object> elements = new ArrayList<Object>();
			boolean changed = false;
			for (Object element : (Collection) value) {
				elements.add(relink(element, toCommitted));
				changed |= elements.get(elements.size() - 1) != element;
			}
			if (changed) {
				((Collection) value).clear();
				((Collection) value).addAll(elements);
			}
		} else if (value instanceof Map) {
			Map<Object, Object> entries = new LinkedHashMap<Object, Object>();
			boolean changed = false;
			for (Object item : ((Map) value).entrySet()) {
				Map.Entry entry = (Map.Entry) item;
				Object key = relink(entry.getKey(), toCommitted);
				Object mapped = relink(entry.getValue(), toCommitted);
				changed |= key != entry.getKey() || mapped != entry.getValue();
				entries.put(key, mapped);
			}
			if (changed) {
				((Map) value).clear();
				((Map) value).putAll(entries);
			}
		}
		return value;
	}

	private void checkConstraints(Map<Long, Object> committed) {
		for (UniqueFieldValueConstraint constraint : configuration.common().constraints()) {
			Map<Object, Long> owners = new HashMap<Object, Long>();
			for (Map.Entry<Long, Object> entry : committed.entrySet()) {
				Object value = constraint.valueOf(entry.getValue());
				if (value != null) {
					Long owner = owners.put(value, entry.getKey());
					if (owner != null && !owner.equals(entry.getKey())) {
						throw new UniqueFieldValueConstraintViolationException(
								constraint.getConstrainedClass().getName(), constraint.getFieldName());
					}
				}
			}
		}
	}

	/**
	 * The objects of the application's own classes reached from the root: through its fields and
	 * through arrays, collections and maps; with deep false, only those one field away (arrays,
	 * collections and maps between them do not count).
	 */
	static List<Object> reachableObjects(Object root, boolean deep) {
		List<Object> found = new ArrayList<Object>();
		IdentityHashMap<Object, Boolean> seen = new IdentityHashMap<Object, Boolean>();
		List<Object> pending = new ArrayList<Object>();
		pending.add(root);
		seen.put(root, Boolean.TRUE);
		while (!pending.isEmpty()) {
			Object current = pending.remove(pending.size() - 1);
			boolean own = isOwnObject(current);
			if (own) {
				found.add(current);
				if (current != root && !deep) {
					continue;
				}
			}
			for (Object next : references(current, own)) {
				if (next != null && !seen.containsKey(next)) {
					seen.put(next, Boolean.TRUE);
					pending.add(next);
				}
			}
		}
		return found;
	}

	private static List<Object> references(Object obj, boolean own) {
		List<Object> references = new ArrayList<Object>();
		if (obj.getClass().isArray()) {
			if (!obj.getClass().getComponentType().isPrimitive()) {
				for (int i = 0; i < Array.getLength(obj); i++) {
					references.add(Array.get(obj, i));
				}
			}
		} else if (obj instanceof Collection) {
			references.addAll((Collection<?>) obj);
		} else if (obj instanceof Map) {
			references.addAll(((Map<?, ?>) obj).keySet());
			references.addAll(((Map<?, ?>) obj).values());
		} else if (own) {
			for (Class<?> type = obj.getClass(); type != null && isOwnClass(type); type = type.getSuperclass()) {
				for (Field field : type.getDeclaredFields()) {
					int modifiers = field.getModifiers();
					if (field.getType().isPrimitive() || Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) {
						continue;
					}
					try {
						field.setAccessible(true);
						references.add(field.get(obj));
					} catch (RuntimeException e) {
						// a field that cannot be read is not followed
					} catch (IllegalAccessException e) {
						// a field that cannot be read is not followed
					}
				}
			}
		}
		return references;
	}

	private static boolean isOwnObject(Object obj) {
		return !obj.getClass().isArray() && !(obj instanceof Enum) && isOwnClass(obj.getClass());
	}

	/** Classes of the platform are values to this store, not stored objects of their own. */
	private static boolean isOwnClass(Class<?> type) {
		String name = type.getName();
		return !(type.isPrimitive() || name.startsWith("java.") || name.startsWith("javax.")
				|| name.startsWith("android.") || name.startsWith("androidx.")
				|| name.startsWith("dalvik.") || name.startsWith("sun.") || name.startsWith("com.android."));
	}

	/** Stands, in a copy's stream, for an object that the copy refers to instead of copying it. */
	private static class Link implements Serializable {

		private static final long serialVersionUID = 1L;
		private final int index;

		Link(int index) {
			this.index = index;
		}
	}

	/** An instance, weakly held, as a key by identity. */
	private static class KnownKey extends WeakReference<Object> {

		private final int hash;

		KnownKey(Object obj, ReferenceQueue<Object> queue) {
			super(obj, queue);
			hash = System.identityHashCode(obj);
		}

		@Override
		public int hashCode() {
			return hash;
		}

		@Override
		public boolean equals(Object other) {
			return other == this || other instanceof KnownKey && get() != null && get() == ((KnownKey) other).get();
		}
	}

	/** Resolves the stored classes through the class loader that loaded the store, and the Links. */
	private static class StoreObjectInputStream extends ObjectInputStream {

		/** Objects that the Links of the stream stand for, null for a stream without links. */
		private final List<Object> targets;

		StoreObjectInputStream(InputStream in, List<Object> targets) throws IOException {
			super(in);
			this.targets = targets;
			enableResolveObject(targets != null);
		}

		@Override
		protected Object resolveObject(Object obj) {
			return obj instanceof Link ? targets.get(((Link) obj).index) : obj;
		}

		@Override
		protected Class<?> resolveClass(ObjectStreamClass description) throws IOException, ClassNotFoundException {
			try {
				return Class.forName(description.getName(), false, LocalObjectStore.class.getClassLoader());
			} catch (ClassNotFoundException e) {
				return super.resolveClass(description);
			}
		}
	}
}
