/*
 * Reads and writes the phone's contacts through the Android contacts provider. getContacts lists
 * contacts by display name, and getPhotoUri builds the URI of a contact's photo without querying
 * anything. Adding a phone number or mail address first reads the contact's existing values
 * through the matching getter. Only if no match is found does it resolve one raw contact of the
 * contact and insert a data row with a single-operation applyBatch. Both getters return distinct
 * non-empty values, comparing case-insensitively and keeping the first spelling met in the sorted
 * cursor.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist.integration;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;

import com.aldebex.soldatro.fitboard.coach.technical.persist.Contacts;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Contacts integration based on the Android contacts content provider.
 */
public class ContactsImpl implements Contacts {

    /**
     * @see Contacts#getContacts(android.app.Activity, String)
     */
    public Cursor getContacts(Activity pActivity, String pSearchString) throws IllegalArgumentException{

        if(pActivity == null){
            throw new IllegalArgumentException("The activity parameter must be defined !");
        }

        String selectionClause = null;
        String[] selectionArgs = null;
        // A null or empty search string leaves the selection null, so every contact is returned.
        if(pSearchString != null && !pSearchString.equals("")){
            selectionClause = ContactsContract.Contacts.DISPLAY_NAME + " LIKE ?";
            // The term is bound as an argument and wrapped in % for a substring match; any % or _
            // typed in the search still acts as a LIKE wildcard.
            selectionArgs = new String[]{ "%"+pSearchString+"%" };
        }

        String[] projection = new String[]{
                ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME
        };

        // COLLATE LOCALIZED sorts names by the device locale's rules rather than by raw character
        // codes.
        String order = ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC";

        // managedQuery hands the cursor's lifecycle to the activity, so callers should leave
        // closing it to the activity.
        return pActivity.managedQuery(
                ContactsContract.Contacts.CONTENT_URI,
                projection, selectionClause, selectionArgs, order);
    }

    /**
     * @see Contacts#getPhotoUri(android.content.Context, Long)
     */
    public Uri getPhotoUri(Context pActivity, Long pContactIdentifier) throws IllegalArgumentException{

        if(pContactIdentifier == null){
            throw new IllegalArgumentException("The contact identifier parameter must be defined !");
        }

        if(pActivity == null){
            throw new IllegalArgumentException("The context parameter must be defined !");
        }

        Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, pContactIdentifier);
        // For contact ID 12 this gives the contacts URI ending in /12/photo; neither the contact
        // nor a photo is checked to exist.
        Uri photoUri = Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);

        return photoUri;
    }

   // ----------  CONTACT PHONE NUMBERS

   /**
    * @see Contacts#addContactPhoneNumber(Long,  android.app.Activity, String)
    */
    public void addContactPhoneNumber(Long pContactIdent, Activity pActivity, String pPhoneNumber) throws IllegalArgumentException, OperationApplicationException, RemoteException {

        if(pActivity == null){
            throw new IllegalArgumentException("The activity parameter must be defined !");
        }

        if(pContactIdent == null){
            throw new IllegalArgumentException("The contact identifier parameter must be defined !");
        }

        if((pPhoneNumber == null)|| pPhoneNumber.equals("")){
            throw new IllegalArgumentException("The phone number parameter must be defined !");
        }

        boolean isPhoneAlreadyExisting = false; // by default we consider that the phone number does not exist
        // The existing numbers come from getContactPhoneNumber, which also checks the same
        // arguments again.
        List<String> phoneNumbers = getContactPhoneNumber(pContactIdent, pActivity);
        Iterator<String> iterator = phoneNumbers.iterator();
        while(iterator.hasNext() && !isPhoneAlreadyExisting){
            String number = iterator.next();
            // The comparison is exact apart from case, with no trimming or normalisation, so
            // 555-0100 and 5550100 count as different numbers. The loop stops at the first match.
            isPhoneAlreadyExisting = number.equalsIgnoreCase(pPhoneNumber);
        }

        // We only add the phone number if the contact does not have it yet
        if(!isPhoneAlreadyExisting){

            // getRawContactId runs while the operation is built and throws
            // IllegalArgumentException before any write when the contact has no raw contact.
            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
            // The identifier is a contact ID; the data row must reference one of its raw contacts.
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValue(ContactsContract.Data.RAW_CONTACT_ID, getRawContactId(pContactIdent, pActivity))
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, pPhoneNumber)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, Integer.valueOf(ContactsContract.CommonDataKinds.Phone.TYPE_MAIN))
                    .build());

            // The batch holds only the one insert, tagged as a phone row of type TYPE_MAIN;
            // provider failures surface as OperationApplicationException or RemoteException.
            pActivity.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        }
    }


   /**
    * The first raw contact of the given contact; IllegalArgumentException when there is none.
    */
    private Long getRawContactId(Long pContactIdent, Activity pActivity) throws IllegalArgumentException{
        Long rawContactId = null;
        // No sort order is given, so with several raw contacts the one returned is whichever the
        // provider lists first.
        Cursor rawCursor = pActivity.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
                new String[] { ContactsContract.RawContacts._ID }, ContactsContract.RawContacts.CONTACT_ID + " = ?",
                new String[] { pContactIdent.toString() }, null);
        if(rawCursor != null){
            try {
                if(rawCursor.moveToFirst()){
                    rawContactId = rawCursor.getLong(0);
                }
            } finally {
                // The finally block closes the cursor even if reading the row throws.
                rawCursor.close();
            }
        }
        // Both a null cursor and a contact with no raw contact end here as
        // IllegalArgumentException.
        if(rawContactId == null){
            throw new IllegalArgumentException("The contact identifier parameter must match an existing contact !");
        }
        return rawContactId;
    }

   /**
    * Gets the distinct phone numbers of the given contact.
    */
    public List<String> getContactPhoneNumber(Long pContactIdent, Activity pActivity) throws IllegalArgumentException{

        if(pActivity == null){
            throw new IllegalArgumentException("The activity parameter must be defined !");
        }

        if(pContactIdent == null){
            throw new IllegalArgumentException("The contact identifier parameter must be defined !");
        }

        List<String> results = new LinkedList<String>();

        // Every column is fetched, but only NUMBER is read; the rows come sorted by number.
        Cursor phoneCursor = pActivity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                new String[] { pContactIdent.toString() }, ContactsContract.CommonDataKinds.Phone.NUMBER + " ASC");
        // moveToNext starts before the first row, so an empty cursor skips the loop and yields an
        // empty list.
        while (phoneCursor.moveToNext())
        {
            String phone = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            // Null and empty numbers are skipped and never enter the result.
            if(phone != null && !phone.equals("")){

                // We inject it once
                boolean isPhoneAlreadyExisting = false; // by default we consider that the phone number does not exist
                Iterator<String> iterator = results.iterator();
                while(iterator.hasNext() && !isPhoneAlreadyExisting){
                    String number = iterator.next();
                    // Each new number is checked against those already kept, so for rows A, a, B
                    // the result is [A, B]. The check runs once per kept number, so time grows
                    // with the square of the row count.
                    isPhoneAlreadyExisting = number.equalsIgnoreCase(phone);
                }
                if(!isPhoneAlreadyExisting){
                    results.add(phone);
                }
            }
        }
        phoneCursor.close();

        return results;
    }

    // ------- CONTACT MAIL ADDRESSES --------

   /**
    * @see Contacts#addContactMailAddress(Long, android.app.Activity, String)
    */
    public void addContactMailAddress(Long pContactIdent, Activity pActivity, String pEmail) throws IllegalArgumentException, OperationApplicationException, RemoteException {

        if(pActivity == null){
            throw new IllegalArgumentException("The activity parameter must be defined !");
        }

        if(pContactIdent == null){
            throw new IllegalArgumentException("The contact identifier parameter must be defined !");
        }

        if((pEmail == null)|| pEmail.equals("")){
            throw new IllegalArgumentException("The mail address parameter must be defined !");
        }

        // Contact e-mail
        // Check first if the email address is not already set
        boolean isEmailAlreadyExisting = false; // by default we consider that the email does not exist
        // The check relies on getContactEmail, so it sees only the contact's distinct stored
        // addresses.
        List<String> emails = getContactEmail(pActivity, pContactIdent);
        Iterator<String> iterator = emails.iterator();
        while(iterator.hasNext() && !isEmailAlreadyExisting){
            String email = iterator.next();
            // Unlike the phone check, both sides are trimmed, so " A@B " matches "a@b". The loop
            // stops at the first match.
            isEmailAlreadyExisting = email.trim().equalsIgnoreCase(pEmail.trim());
        }

        // We only add the mail address if the contact does not have it yet
        if(!isEmailAlreadyExisting){

            // The identifier is a contact ID; the data row must reference one of its raw contacts.
            Long rawContactId = getRawContactId(pContactIdent, pActivity);

            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
            // The address goes in the DATA column of an Email row with type TYPE_OTHER, and the
            // row is inserted through the same single-operation batch as phone numbers.
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Email.DATA, pEmail)
                    .withValue(ContactsContract.CommonDataKinds.Email.TYPE, Integer.valueOf(ContactsContract.CommonDataKinds.Email.TYPE_OTHER))
                    .build());

            pActivity.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        }

    }


   /**
    * @see Contacts#getContactEmail(android.app.Activity, Long)
    */
    public List<String> getContactEmail(Activity pActivity, Long pContactIdent) throws IllegalArgumentException{

        if(pActivity == null){
            throw new IllegalArgumentException("The activity parameter must be defined !");
        }

        if(pContactIdent == null){
            throw new IllegalArgumentException("The contact identifier parameter must be defined !");
        }

        List<String> results = new LinkedList<String>();
        // The rows come sorted by address, so the first spelling of a duplicate in that order is
        // the one kept.
        Cursor cursor = pActivity.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                    null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                    new String[] { pContactIdent.toString() }, ContactsContract.CommonDataKinds.Email.DATA + " ASC");
        while(cursor.moveToNext()){
            String email = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
            // Null and empty addresses are skipped.
            if(email != null && !email.equals("")){

                 // We inject it once
                 boolean isEmailAlreadyExisting = false; // by default we consider that the email does not exist
                 Iterator<String> iterator = results.iterator();
                 while(iterator.hasNext() && !isEmailAlreadyExisting){
                     String emailAddress = iterator.next();
                     // This comparison ignores case but not spaces, so two stored addresses that
                     // differ only by surrounding spaces both appear in the result.
                     isEmailAlreadyExisting = emailAddress.equalsIgnoreCase(email);
                 }
                 if(!isEmailAlreadyExisting){
                     results.add(email);
                 }
            }

          }
            // The cursor is closed only after the loop has read every row.
            cursor.close();

            return results;
        }

}
