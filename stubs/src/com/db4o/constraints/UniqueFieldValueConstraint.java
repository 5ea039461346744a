/*
 * Stand-in for db4o's UniqueFieldValueConstraint: added to a configuration with
 * common().add(...), it makes commit() refuse a second stored object of the class (or a subclass)
 * holding the same non-null value in the field.
 */
package com.db4o.constraints;

import java.lang.reflect.Field;

public class UniqueFieldValueConstraint {

	private final Class<?> constrainedClass;
	private final String fieldName;

	public UniqueFieldValueConstraint(Class<?> constrainedClass, String fieldName) {
		this.constrainedClass = constrainedClass;
		this.fieldName = fieldName;
	}

	public Class<?> getConstrainedClass() {
		return constrainedClass;
	}

	public String getFieldName() {
		return fieldName;
	}

	/**
	 * @return the field's value in the object, null when the object is not of the constrained
	 *         class
	 */
	public Object valueOf(Object obj) {
		if (!constrainedClass.isInstance(obj)) {
			return null;
		}
		for (Class<?> type = obj.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(fieldName);
				field.setAccessible(true);
				return field.get(obj);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalStateException("No field " + fieldName + " in " + obj.getClass().getName());
	}
}
