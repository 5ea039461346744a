package com.aldebex.soldatro.fitboard.coach;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Test helper: the phone's calendar provider under Robolectric, with one calendar (id 1). It keeps
 * the events that are inserted and updated by their URI.
 */
public class PhoneCalendarProvider extends ContentProvider {

	final Map<Long, ContentValues> events = new LinkedHashMap<Long, ContentValues>();

	/** The provider of this test, registered under the calendar authority. */
	static PhoneCalendarProvider install() {
		return Robolectric.setupContentProvider(PhoneCalendarProvider.class, "com.android.calendar");
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(new String[] { "_id" });
		if (uri.getPath().equals("/calendars")) {
			cursor.addRow(new Object[] { 1L });
		}
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = this.events.size() + 1;
		this.events.put(id, new ContentValues(values));
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		ContentValues event = this.events.get(ContentUris.parseId(uri));
		if (event == null) {
			return 0;
		}
		event.putAll(values);
		return 1;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
