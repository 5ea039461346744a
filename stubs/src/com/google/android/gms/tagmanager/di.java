// Stand-in for Play Services' tag manager conversions (obfuscated as tagmanager.di) between its
// value type (internal.d.a) and Java values: o() gives the Java value (String, Long or Boolean),
// j() its text, u() the tag manager value of a Java value.
package com.google.android.gms.tagmanager;

import com.google.android.gms.internal.d;

public class di {

	/** The Java value of a tag manager value, or null for none or an unknown type. */
	public static Object o(d.a value) {
		if (value == null) {
			return null;
		}
		switch (value.type) {
		case d.a.STRING:
			return value.string;
		case d.a.INTEGER:
			return Long.valueOf(value.integer);
		case d.a.BOOLEAN:
			return Boolean.valueOf(value.bool);
		default:
			return null;
		}
	}

	/** The text of a tag manager value; an empty string when it has none. */
	public static String j(d.a value) {
		Object object = o(value);
		return object == null ? "" : object.toString();
	}

	/**
	 * The tag manager value of a Java value: booleans and whole numbers keep their type; any other
	 * object becomes the string of its text.
	 */
	public static d.a u(Object object) {
		d.a value = new d.a();
		if (object instanceof Boolean) {
			value.type = d.a.BOOLEAN;
			value.bool = (Boolean) object;
		} else if (object instanceof Long || object instanceof Integer || object instanceof Short
				|| object instanceof Byte) {
			value.type = d.a.INTEGER;
			value.integer = ((Number) object).longValue();
		} else {
			value.type = d.a.STRING;
			value.string = object == null ? "" : object.toString();
		}
		return value;
	}
}
