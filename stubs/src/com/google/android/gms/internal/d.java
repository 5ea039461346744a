// Stand-in for Play Services' tag manager value types (obfuscated as internal.d); d.a is a value of
// the tag manager: a type and, by type, a string, an integer or a boolean.
package com.google.android.gms.internal;

public class d {

	/** A tag manager value. */
	public static class a {

		public static final int STRING = 1;
		public static final int INTEGER = 6;
		public static final int BOOLEAN = 8;

		/** One of the type constants above. */
		public int type;
		public String string;
		public long integer;
		public boolean bool;
	}
}
