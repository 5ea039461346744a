// Stand-in for Play Services' safe-parcel writer (obfuscated as safeparcel.b): writes an object
// into a Parcel as a header and a list of fields. H(parcel) opens the header (the object marker and
// a size to fill) and returns where the object's fields start; each field is written as its id, the
// size in bytes of its value, then the value; H(parcel, position) closes the header with the
// object's size. A reader walks the fields by id and skips those it does not know using the size.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class b {

	/** The id that marks the header of an object. */
	public static final int OBJECT_HEADER = 20293;

	/** Opens an object: writes its marker and a size to fill, and returns where its fields start. */
	public static int H(Parcel parcel) {
		return open(parcel, OBJECT_HEADER);
	}

	/** Closes the object opened at the position by writing its size into its header. */
	public static void H(Parcel parcel, int position) {
		close(parcel, position);
	}

	/** Writes an int field. */
	public static void c(Parcel parcel, int id, int value) {
		int position = open(parcel, id);
		parcel.writeInt(value);
		close(parcel, position);
	}

	public static void a(Parcel parcel, int id, byte value) {
		int position = open(parcel, id);
		parcel.writeInt(value);
		close(parcel, position);
	}

	public static void a(Parcel parcel, int id, boolean value) {
		int position = open(parcel, id);
		parcel.writeInt(value ? 1 : 0);
		close(parcel, position);
	}

	public static void a(Parcel parcel, int id, float value) {
		int position = open(parcel, id);
		parcel.writeFloat(value);
		close(parcel, position);
	}

	public static void a(Parcel parcel, int id, double value) {
		int position = open(parcel, id);
		parcel.writeDouble(value);
		close(parcel, position);
	}

	/**
	 * Writes a parcelable field: the object writes itself with the flags. A null value writes no
	 * field, or an empty one when writeNull is true.
	 */
	public static void a(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
		if (value == null) {
			writeNull(parcel, id, writeNull);
			return;
		}
		int position = open(parcel, id);
		value.writeToParcel(parcel, flags);
		close(parcel, position);
	}

	/** Writes a byte array field. A null value is handled as for parcelables. */
	public static void a(Parcel parcel, int id, byte[] value, boolean writeNull) {
		if (value == null) {
			writeNull(parcel, id, writeNull);
			return;
		}
		int position = open(parcel, id);
		parcel.writeByteArray(value);
		close(parcel, position);
	}

	/**
	 * Writes a list of parcelables: the count, then for each one a marker (1, or 0 for a null
	 * element) and its own fields.
	 */
	public static <T extends Parcelable> void c(Parcel parcel, int id, List<T> value, boolean writeNull) {
		if (value == null) {
			writeNull(parcel, id, writeNull);
			return;
		}
		int position = open(parcel, id);
		parcel.writeInt(value.size());
		for (T element : value) {
			if (element == null) {
				parcel.writeInt(0);
			} else {
				parcel.writeInt(1);
				element.writeToParcel(parcel, 0);
			}
		}
		close(parcel, position);
	}

	/** Writes a list of any values that Parcel.writeList takes. */
	@SuppressWarnings("rawtypes")
	public static void d(Parcel parcel, int id, List value, boolean writeNull) {
		if (value == null) {
			writeNull(parcel, id, writeNull);
			return;
		}
		int position = open(parcel, id);
		parcel.writeList(value);
		close(parcel, position);
	}

	private static void writeNull(Parcel parcel, int id, boolean writeNull) {
		if (writeNull) {
			parcel.writeInt(id);
			parcel.writeInt(0);
		}
	}

	/** Writes the id and a size to fill, and returns where the value starts. */
	private static int open(Parcel parcel, int id) {
		parcel.writeInt(id);
		parcel.writeInt(0);
		return parcel.dataPosition();
	}

	/** Fills the size written just before the value started at position, and moves back to the end. */
	private static void close(Parcel parcel, int position) {
		int end = parcel.dataPosition();
		parcel.setDataPosition(position - 4);
		parcel.writeInt(end - position);
		parcel.setDataPosition(end);
	}
}
