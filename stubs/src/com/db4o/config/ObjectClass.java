/*
 * Stand-in for db4o's ObjectClass: the settings of one stored class. Of these, the small object
 * store that replaces db4o here acts on cascadeOnDelete; objects are always held whole in memory
 * and written whole, so the activation and update settings are only kept.
 */
package com.db4o.config;

import java.util.HashMap;
import java.util.Map;

public class ObjectClass {

	private boolean cascadeOnActivate = false;
	private boolean cascadeOnUpdate = false;
	private boolean cascadeOnDelete = false;
	private int minimumActivationDepth = 0;
	private int updateDepth = 0;
	private final Map<String, ObjectField> fields = new HashMap<String, ObjectField>();

	public void cascadeOnActivate(boolean flag) {
		this.cascadeOnActivate = flag;
	}

	public void cascadeOnUpdate(boolean flag) {
		this.cascadeOnUpdate = flag;
	}

	/** Deleting an object of this class also deletes the stored objects it references. */
	public void cascadeOnDelete(boolean flag) {
		this.cascadeOnDelete = flag;
	}

	public boolean isCascadeOnDelete() {
		return cascadeOnDelete;
	}

	public void minimumActivationDepth(int depth) {
		this.minimumActivationDepth = depth;
	}

	public void updateDepth(int depth) {
		this.updateDepth = depth;
	}

	public ObjectField objectField(String fieldName) {
		ObjectField field = fields.get(fieldName);
		if (field == null) {
			field = new ObjectField();
			fields.put(fieldName, field);
		}
		return field;
	}
}
