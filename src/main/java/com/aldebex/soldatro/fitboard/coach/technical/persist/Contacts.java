/*
 * Gives access to contacts through an Android context. It reads contacts as a Cursor filtered by a
 * string, reads a contact's e-mail addresses and photo URI, and adds an e-mail address or phone
 * number to a contact identified by its Long id.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist;

import android.app.Activity;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import java.util.List;

public interface Contacts {

    void addContactMailAddress(Long contactId, Activity context, String email) throws IllegalArgumentException, OperationApplicationException, RemoteException;

    void addContactPhoneNumber(Long contactId, Activity context, String phone) throws IllegalArgumentException, OperationApplicationException, RemoteException;

    List<String> getContactEmail(Activity context, Long contactId) throws IllegalArgumentException;

    Cursor getContacts(Activity context, String filter) throws IllegalArgumentException;

    Uri getPhotoUri(Context context, Long contactId) throws IllegalArgumentException;
}
