/*
 * Writes training sessions into the phone's calendar through the calendar content provider and
 * removes them again. The constructor picks the provider URIs once. Add, update and delete then
 * check the context and session, parse those strings and build the event's start and end with
 * eventDates. Update and delete find the event by the session's calendar event ID, the same kind
 * of row ID that add returns. Runtime failures from the provider are rethrown as
 * OperationApplicationException.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist.integration;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;

import com.aldebex.soldatro.fitboard.coach.technical.persist.Calendar;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;

import java.util.Date;
import java.util.TimeZone;

/**
 * Calendar integration based on the Android calendar content provider.
 */
public class CalendarImpl implements Calendar {

    /**
     * Provider URIs kept as strings, set once by the constructor and turned into Uri objects with
     * Uri.parse on each call.
     */
    private String calendarsUri = null;
    private String eventsUri = null;
    private String attendeesUri = null;
    private String remindersUri = null;

    /**
     * Column names of the calendar provider: event start and end in epoch milliseconds, and the
     * row ID.
     */
    private static String dtStartColumn = "dtstart";
    private static String dtEndColumn = "dtend";
    private static String idColumn = "_id";

    // ---------------------------------

    /**
     * Selects the calendar content provider URIs matching the running SDK.
     */
    public CalendarImpl(){

        // We manage the Android SDK differences ...
        if(Build.VERSION.SDK_INT > 7){
            calendarsUri = "content://com.android.calendar/calendars";
            eventsUri = "content://com.android.calendar/events";
            attendeesUri = "content://com.android.calendar/attendees";
            remindersUri = "content://com.android.calendar/reminders";
        }
        else{
            calendarsUri = "content://calendar/calendars";
            eventsUri = "content://calendar/events";
            attendeesUri = "content://calendar/attendees";
            remindersUri = "content://calendar/reminders";
        }

    }

    // ----------------------------------

    /**
     * @see Calendar#addTrainingSession(TrainingSessionDTO, android.content.Context)
     */
    public Long addTrainingSession(TrainingSessionDTO pSession, Context pActivity) throws IllegalArgumentException, OperationApplicationException, RemoteException {

        if(pActivity == null){
            throw new IllegalArgumentException("The activity parameter must be defined !");
        }

        if(pSession == null){
            throw new IllegalArgumentException("The training session parameter must be defined !");
        }

        // The event goes into the phone's first calendar; a phone without calendar gives no event.
        try{
            ContentResolver cr = pActivity.getContentResolver();
            // Sorting by _id makes the first row the calendar with the lowest ID, so the same
            // calendar is picked each time while the set of calendars stays the same.
            Cursor calendars = cr.query(Uri.parse(calendarsUri), new String[]{ idColumn }, null, null, idColumn);
            Long calendarID = null;
            if(calendars != null){
                if(calendars.moveToFirst()){
                    calendarID = calendars.getLong(0);
                }
                calendars.close();
            }
            // An empty or null cursor leaves calendarID null, and the method returns null without
            // inserting anything.
            if(calendarID == null){
                return null;
            }
            // eventDates supplies dtstart and dtend; calendar_id and eventTimezone are added so
            // the provider knows where the event goes and how to read its times.
            ContentValues values = eventDates(pSession);
            values.put("calendar_id", calendarID);
            values.put("eventTimezone", TimeZone.getDefault().getID());
            Uri event = cr.insert(Uri.parse(eventsUri), values);
            return event == null ? null : ContentUris.parseId(event);
        }
        catch(RuntimeException ex){
            // Any runtime failure, for example a SecurityException when the calendar permission is
            // missing, becomes a checked OperationApplicationException that keeps the original as
            // its cause.
            throw new OperationApplicationException(ex);
        }
    }

    /** The start and end of the session's event; a session without end lasts no time. */
    private static ContentValues eventDates(TrainingSessionDTO pSession){
        Date start = pSession.getSessionStartDate();
        // With a start of 1000 ms and no end date, dtstart and dtend are both 1000, so the event
        // lasts no time.
        Date end = pSession.getSessionEndDate() != null ? pSession.getSessionEndDate() : start;
        ContentValues values = new ContentValues();
        // A null start date throws here; in the add and update paths that exception is wrapped as
        // OperationApplicationException.
        values.put(dtStartColumn, start.getTime());
        values.put(dtEndColumn, end.getTime());
        return values;
    }



    /**
     * @see Calendar#updateTrainingSession(TrainingSessionDTO, android.content.Context)
     */
    public Long updateTrainingSession(TrainingSessionDTO pSession, Context pActivity) throws IllegalArgumentException, OperationApplicationException, RemoteException {

        if(pActivity == null){
            throw new IllegalArgumentException("The activity parameter must be defined !");
        }

        if(pSession == null){
            throw new IllegalArgumentException("The training session parameter must be defined !");
        }

        // The session's event moves with the session.
        try{
            // The event URI is the events URI with the stored ID appended. A null calendar event
            // ID throws when unboxed and reaches the caller as OperationApplicationException.
            Uri event = ContentUris.withAppendedId(Uri.parse(eventsUri), pSession.getCalendarEventID().longValue());
            pActivity.getContentResolver().update(event, eventDates(pSession), null, null);
            // The count returned by update is ignored, so the session's existing ID is returned
            // whatever the provider reports.
            return pSession.getCalendarEventID();
        }
        catch(RuntimeException ex){
            throw new OperationApplicationException(ex);
        }
    }


    /**
     * @see Calendar#deleteTrainingSession(TrainingSessionDTO, android.content.Context)
     */
    public void deleteTrainingSession(TrainingSessionDTO pSession, Context pActivity) throws IllegalArgumentException, OperationApplicationException, RemoteException {

        if(pActivity == null){
            throw new IllegalArgumentException("The activity parameter must be defined !");
        }

        if(pSession == null){
            throw new IllegalArgumentException("The training session parameter must be defined !");
        }

        try{

            ContentResolver cr = pActivity.getContentResolver();
            Uri uri = Uri.parse(eventsUri);

            Long calendarEventID = pSession.getCalendarEventID();
            // Without a stored event ID there is nothing to delete, and the call does nothing.
            if(calendarEventID != null){
                cr.delete(ContentUris.withAppendedId(uri, calendarEventID.longValue()), null, null);
                // Clearing the ID after the delete means a second delete call on the same session
                // is a no-op.
                pSession.setCalendarEventID(null);
            }
        }
        catch(RuntimeException ex){
            throw new OperationApplicationException(ex);
        }
    }


    /**
     * @see Calendar#synchronizeTrainingSessionFromEvent(TrainingSessionDTO, android.content.Context)
     */
    public boolean synchronizeTrainingSessionFromEvent(TrainingSessionDTO pSession, Context pActivity) throws IllegalArgumentException, OperationApplicationException, RemoteException {

        boolean isUpdated = false;

        if(pActivity == null){
            throw new IllegalArgumentException("The activity parameter must be defined !");
        }

        if(pSession == null){
            throw new IllegalArgumentException("The training session parameter must be defined !");
        }

        return isUpdated;
    }
}
