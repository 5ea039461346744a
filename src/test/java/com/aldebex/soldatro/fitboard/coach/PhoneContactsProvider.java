package com.aldebex.soldatro.fitboard.coach;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: the phone's contacts provider under Robolectric, holding the contacts a test gives
 * it. It answers the queries that the app's ContactsImpl makes: the contacts whose name contains a
 * text and the mail addresses of a contact.
 */
public class PhoneContactsProvider extends ContentProvider {

	private final List<Object[]> contacts = new ArrayList<Object[]>();
	private final List<Object[]> mails = new ArrayList<Object[]>();

	/** The provider of this test, registered under the contacts authority. */
	static PhoneContactsProvider install() {
		return Robolectric.setupContentProvider(PhoneContactsProvider.class, ContactsContract.AUTHORITY);
	}

	void addContact(long id, String name, String... addresses) {
		this.contacts.add(new Object[] { id, name });
		for (String address : addresses) {
			this.mails.add(new Object[] { id, address });
		}
		PracticerScreensSupport.contactPhoto(id);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
			MatrixCursor cursor = new MatrixCursor(
					new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME });
			String part = selectionArgs == null ? "" : selectionArgs[0].replace("%", "").toLowerCase();
			for (Object[] contact : this.contacts) {
				if (((String) contact[1]).toLowerCase().contains(part)) {
					cursor.addRow(contact);
				}
			}
			return cursor;
		}
		if (uri.equals(Email.CONTENT_URI)) {
			MatrixCursor cursor = new MatrixCursor(new String[] { Email.CONTACT_ID, Email.DATA });
			for (Object[] mail : this.mails) {
				if (mail[0].toString().equals(selectionArgs[0])) {
					cursor.addRow(mail);
				}
			}
			return cursor;
		}
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
