/*
 * Part of the stand-in for db4o (no db4o class of this name): the object store behind the
 * containers. Every object reachable from a stored object through fields, arrays, collections and
 * maps gets a long id, kept for as long as it stays stored; storing a known object again keeps its
 * id. Queries run a Predicate's match() on each object of its extent type. Commit checks the
 * unique-field constraints and then writes all committed objects to the store file by Java
 * serialization (so stored classes must be Serializable); opening the file again reads them back.
 * Unlike db4o, all containers of a store share the same object instances: a change to a stored
 * object is seen by the other containers at once, and a rollback puts back the field values of the
 * last commit in the objects that the transaction stored.
 */
package com.db4o;

import com.db4o.config.EmbeddedConfiguration;
import com.db4o.config.ObjectClass;
import com.db4o.constraints.UniqueFieldValueConstraint;
import com.db4o.constraints.UniqueFieldValueConstraintViolationException;
import com.db4o.ext.Db4oIOException;
import com.db4o.query.Predicate;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

class LocalObjectStore {

	private final EmbeddedConfiguration configuration;
	private final String path;
	/** Committed objects by id. */
	private TreeMap<Long, Object> objects = new TreeMap<Long, Object>();
	/** Ids of the committed objects and of the objects stored in open transactions. */
	private final IdentityHashMap<Object, Long> ids = new IdentityHashMap<Object, Long>();
	private long nextId = 1;
	private boolean closed = false;
	/** The store file's content as last read or committed, from which rollback restores. */
	private byte[] committedBytes;

	@SuppressWarnings("unchecked")
	LocalObjectStore(EmbeddedConfiguration configuration, String path) {
		this.configuration = configuration;
		this.path = path;
		try {
			byte[] content = configuration.file().storage().read(path);
			if (content != null && content.length > 0) {
				ObjectInputStream in = new StoreObjectInputStream(new ByteArrayInputStream(content));
				nextId = in.readLong();
				objects = (TreeMap<Long, Object>) in.readObject();
				in.close();
				committedBytes = content;
				for (Map.Entry<Long, Object> entry : objects.entrySet()) {
					ids.put(entry.getValue(), entry.getKey());
				}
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

	synchronized void store(Object obj, Map<Long, Object> stored, Set<Long> deleted) {
		if (obj == null) {
			return;
		}
		Long rootId = idOf(obj, deleted);
		if (rootId == null) {
			rootId = Long.valueOf(nextId++);
			ids.put(obj, rootId);
		}
		stored.put(rootId, obj);
		deleted.remove(rootId);
		// Objects reached from the stored one are stored with it, unless already known.
		for (Object reached : reachableObjects(obj, true)) {
			if (reached != obj && idOf(reached, deleted) == null) {
				Long id = Long.valueOf(nextId++);
				ids.put(reached, id);
				stored.put(id, reached);
			}
		}
	}

	synchronized void delete(Object obj, Map<Long, Object> stored, Set<Long> deleted) {
		Long id = idOf(obj, deleted);
		if (id == null || !(objects.containsKey(id) || stored.containsKey(id))) {
			return;
		}
		deleted.add(id);
		ObjectClass settings = configuration.common().configuredClass(obj.getClass());
		if (settings != null && settings.isCascadeOnDelete()) {
			for (Object member : reachableObjects(obj, false)) {
				if (member != obj) {
					delete(member, stored, deleted);
				}
			}
		}
	}

	synchronized long getID(Object obj, Map<Long, Object> stored, Set<Long> deleted) {
		Long id = idOf(obj, deleted);
		if (id == null || !(objects.containsKey(id) || stored.containsKey(id))) {
			return 0L;
		}
		return id.longValue();
	}

	synchronized Object getByID(long id, Map<Long, Object> stored, Set<Long> deleted) {
		Long key = Long.valueOf(id);
		if (deleted.contains(key)) {
			return null;
		}
		Object obj = stored.get(key);
		return obj != null ? obj : objects.get(key);
	}

	/**
	 * Runs the predicate's match on each visible object of its extent type, in id order, then
	 * sorts the matches with the comparator when one is given. A match that throws counts as no
	 * match.
	 */
	@SuppressWarnings("unchecked")
	synchronized <T> List<T> query(Predicate<T> predicate, Comparator<? super T> comparator,
			Map<Long, Object> stored, Set<Long> deleted) {
		Class<?> extent = predicate.extentType();
		List<T> result = new ArrayList<T>();
		for (Object candidate : visibleObjects(stored, deleted).values()) {
			if (extent.isInstance(candidate)) {
				boolean matches;
				try {
					matches = predicate.match((T) candidate);
				} catch (RuntimeException e) {
					matches = false;
				}
				if (matches) {
					result.add((T) candidate);
				}
			}
		}
		if (comparator != null) {
			Collections.sort(result, comparator);
		}
		return result;
	}

	/**
	 * Makes a transaction's changes the committed state and writes it to the file. Nothing
	 * changes when a unique-field constraint is violated or the file cannot be written.
	 */
	synchronized void commit(Map<Long, Object> stored, Set<Long> deleted) {
		if (closed) {
			throw new Db4oIOException("The object store is closed");
		}
		TreeMap<Long, Object> committed = visibleObjects(stored, deleted);
		checkConstraints(committed);
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeLong(nextId);
			out.writeObject(committed);
			out.close();
			configuration.file().storage().write(path, bytes.toByteArray());
			committedBytes = bytes.toByteArray();
		} catch (IOException e) {
			throw new Db4oIOException(e);
		}
		for (Long id : deleted) {
			Object gone = objects.get(id);
			if (gone == null) {
				gone = stored.get(id);
			}
			if (gone != null) {
				ids.remove(gone);
			}
		}
		objects = committed;
	}

	/**
	 * Undoes a transaction's stores: the objects it stored for the first time are forgotten, and
	 * the committed objects it stored, with the committed objects they reach, get back the field
	 * values of the last commit.
	 */
	@SuppressWarnings("unchecked")
	synchronized void rollback(Map<Long, Object> stored) {
		Set<Long> changed = new java.util.HashSet<Long>();
		for (Map.Entry<Long, Object> entry : stored.entrySet()) {
			if (!objects.containsKey(entry.getKey())) {
				ids.remove(entry.getValue());
			} else {
				for (Object reached : reachableObjects(entry.getValue(), true)) {
					Long id = ids.get(reached);
					if (id != null && objects.get(id) == reached) {
						changed.add(id);
					}
				}
			}
		}
		if (changed.isEmpty() || committedBytes == null) {
			return;
		}
		TreeMap<Long, Object> snapshot;
		try {
			ObjectInputStream in = new StoreObjectInputStream(new ByteArrayInputStream(committedBytes));
			in.readLong();
			snapshot = (TreeMap<Long, Object>) in.readObject();
			in.close();
		} catch (IOException e) {
			throw new Db4oIOException(e);
		} catch (ClassNotFoundException e) {
			throw new Db4oIOException(e);
		}
		IdentityHashMap<Object, Object> toLive = new IdentityHashMap<Object, Object>();
		for (Map.Entry<Long, Object> entry : snapshot.entrySet()) {
			if (objects.containsKey(entry.getKey())) {
				toLive.put(entry.getValue(), objects.get(entry.getKey()));
			}
		}
		for (Long id : changed) {
			if (snapshot.containsKey(id)) {
				copyFields(snapshot.get(id), objects.get(id), toLive);
			}
		}
	}

	/** Gives the live object the snapshot's field values, its references led to live objects. */
	private static void copyFields(Object from, Object to, IdentityHashMap<Object, Object> toLive) {
		for (Class<?> type = to.getClass(); type != null && isOwnClass(type); type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) {
					continue;
				}
				try {
					field.setAccessible(true);
					field.set(to, relink(field.get(from), toLive));
				} catch (IllegalAccessException e) {
					throw new Db4oIOException(e);
				}
			}
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object relink(Object value, IdentityHashMap<Object, Object> toLive) {
		if (value == null) {
			return null;
		}
		if (toLive.containsKey(value)) {
			return toLive.get(value);
		}
		if (value instanceof Object[]) {
			Object[] array = (Object[]) value;
			for (int i = 0; i < array.length; i++) {
				array[i] = relink(array[i], toLive);
			}
		} else if (value instanceof Collection) {
			List<Object> elements = new ArrayList<Object>();
			for (Object element : (Collection) value) {
				elements.add(relink(element, toLive));
			}
			((Collection) value).clear();
			((Collection) value).addAll(elements);
		} else if (value instanceof Map) {
			Map<Object, Object> entries = new java.util.LinkedHashMap<Object, Object>();
			for (Object entry : ((Map) value).entrySet()) {
				entries.put(relink(((Map.Entry) entry).getKey(), toLive), relink(((Map.Entry) entry).getValue(), toLive));
			}
			((Map) value).clear();
			((Map) value).putAll(entries);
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

	private Long idOf(Object obj, Set<Long> deleted) {
		Long id = ids.get(obj);
		return id != null && deleted.contains(id) ? null : id;
	}

	private TreeMap<Long, Object> visibleObjects(Map<Long, Object> stored, Set<Long> deleted) {
		TreeMap<Long, Object> visible = new TreeMap<Long, Object>(objects);
		visible.putAll(stored);
		for (Long id : deleted) {
			visible.remove(id);
		}
		return visible;
	}

	/**
	 * The objects of the application's own classes reached from the root: through its fields and
	 * through arrays, collections and maps; with deep false, only those one field away (arrays,
	 * collections and maps between them do not count).
	 */
	private static List<Object> reachableObjects(Object root, boolean deep) {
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

	/** Resolves the stored classes through the class loader that loaded the store. */
	private static class StoreObjectInputStream extends ObjectInputStream {

		StoreObjectInputStream(InputStream in) throws IOException {
			super(in);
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
