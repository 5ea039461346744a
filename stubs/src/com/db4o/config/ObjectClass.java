/*
 * Stand-in for db4o's ObjectClass: the settings of one stored class. Of these, the small object
 * store that replaces db4o here acts on cascadeOnDelete; objects are always held whole in memory
 * and written whole, so the activation and update settings are ignored.
 */
package com.db4o.config;

public class ObjectClass {

	private boolean cascadeOnDelete = false;

	/** Kept for the callers: objects are always held whole in memory. */
	public void cascadeOnActivate(boolean flag) {
	}

	/** Kept for the callers: objects are always written whole. */
	public void cascadeOnUpdate(boolean flag) {
	}

	/** Deleting an object of this class also deletes the stored objects it references. */
	public void cascadeOnDelete(boolean flag) {
		this.cascadeOnDelete = flag;
	}

	public boolean isCascadeOnDelete() {
		return cascadeOnDelete;
	}

	/** Kept for the callers: objects are always held whole in memory. */
	public void minimumActivationDepth(int depth) {
	}

	/** Kept for the callers: objects are always written whole. */
	public void updateDepth(int depth) {
	}

	/** The settings of a field; none of them is kept. */
	public ObjectField objectField(String fieldName) {
		return new ObjectField();
	}
}
