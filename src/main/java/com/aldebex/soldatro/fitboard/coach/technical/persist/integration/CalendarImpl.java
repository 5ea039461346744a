package com.aldebex.soldatro.fitboard.coach.technical.persist.integration;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;

import com.aldebex.soldatro.fitboard.coach.technical.persist.Calendar;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;

/**
 * Calendar integration based on the Android calendar content provider.
 */
public class CalendarImpl implements Calendar {

    private String calendarsUri = null;
    private String eventsUri = null;
    private String attendeesUri = null;
    private String remindersUri = null;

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

        // Only the arguments are checked; the session's current event ID is handed back as it is,
        // and it may be null.
        return pSession.getCalendarEventID();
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

        return  pSession.getCalendarEventID();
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

        // Runtime failures from the resolver are rethrown as OperationApplicationException, so
        // callers see one checked type for provider errors.
        try{

            ContentResolver cr = pActivity.getContentResolver();
            Uri uri = Uri.parse(eventsUri);

            Long calendarEventID = pSession.getCalendarEventID();
            // A session without an event ID is left untouched, so a second delete on the same
            // session does nothing.
            if(calendarEventID != null){
                // Targets the single event row, e.g. ID 42 gives the events URI with /42 appended.
                cr.delete(ContentUris.withAppendedId(uri, calendarEventID.longValue()), null, null);
                // Cleared only after the delete returned; if the delete throws, the session keeps
                // its event ID.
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

        // Nothing below changes this flag, so the method returns false once both arguments pass
        // the checks.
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
