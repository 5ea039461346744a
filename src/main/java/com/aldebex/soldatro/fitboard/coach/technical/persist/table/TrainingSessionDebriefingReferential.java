/*
 * Maps a TrainingSessionDebriefing to and from one table row. getValues writes flat columns: dates
 * as epoch milliseconds, enum names, person and session references and the local _ID. It also
 * writes a JSON copy of the whole object, and when the status is missing it stores
 * DRAFT_IN_PROGRESS. cursorToDebriefing rebuilds the object from the JSON column and then takes
 * its local technical id from the row _ID. TrainingSessionDebriefingTableVersionManager relies on
 * these column constants when it alters older tables.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import com.soldatro.core.domain.model.monitoring.measure.TrainingSessionDebriefing;
import com.soldatro.core.event.MessageBuilder;

/**
 * Table for TrainingSessionDebriefing object
 *
 *
 */
public abstract class TrainingSessionDebriefingReferential implements BaseColumns {

    /** Date of last modified. */
    public static final String COLUMN_LAST_MODIFIED = "last_modified";

    /** Date time of executed training session. */
    public static final String COLUMN_EXECUTED_TRAININGSESSION_DATETIME = "executed_trainingsession_date";

    /** The referential system technical id of the object. */
    public static final String COLUMN_TRAINING_SESSION_DEBRIEFING_API_REFERENTIAL_ID = "referential_training_session_debriefing_id";

    /** AssistanceType name. */
    public static final String COLUMN_ASSISTANCE_TYPE = "assistance_type";

    /** Person referential id. */
    public static final String COLUMN_ROLE_PERSON_REFENTIAL_ID = "performed_by_person_ref_id";

    /** Status name. */
    public static final String COLUMN_STATUS = "debriefing_status";

    /** The ref id of the person managing the debriefing. */
    public static final String COLUMN_MANAGED_BY_PERSON_REFID = "managed_by_person_ref_id";

    /** Serialized TrainingSessionDebriefing. */
    public static final String COLUMN_TRAINING_SESSION_DEBRIEFING_OBJ = "domain_object";

    /** Executed training session ref id. (added since table version 6) */
    public static final String COLUMN_EXECUTED_TRAININGSESSION_REFENTIAL_ID = "executed_training_session_ref_id";


    /**
     * Projection with _ID, the flat columns, the JSON column and the executed session reference;
     * cursorToDebriefing needs only _ID and the JSON column from it.
     */
    public static String[] getAllTableColumns(){
        return new String[]{
                _ID ,

                COLUMN_LAST_MODIFIED,
                COLUMN_EXECUTED_TRAININGSESSION_DATETIME,
                COLUMN_TRAINING_SESSION_DEBRIEFING_API_REFERENTIAL_ID,
                COLUMN_ASSISTANCE_TYPE,
                COLUMN_ROLE_PERSON_REFENTIAL_ID,
                COLUMN_STATUS,
                COLUMN_MANAGED_BY_PERSON_REFID,

                COLUMN_TRAINING_SESSION_DEBRIEFING_OBJ,

                COLUMN_EXECUTED_TRAININGSESSION_REFENTIAL_ID

        };
    }

    /**
     * A null debriefing yields an empty ContentValues. Apart from the status, each column is put
     * only when its source is present and non-empty.
     */
    public static ContentValues getValues(TrainingSessionDebriefing trainingSessionDebriefing ){

        ContentValues values = new ContentValues();
        if(trainingSessionDebriefing !=null){

            if(trainingSessionDebriefing.getLastModified() != null){
                values.put(COLUMN_LAST_MODIFIED, trainingSessionDebriefing.getLastModified().getTime());
            }
            if(trainingSessionDebriefing.getExecutedTrainingSessionDate() != null){
                values.put(COLUMN_EXECUTED_TRAININGSESSION_DATETIME, trainingSessionDebriefing.getExecutedTrainingSessionDate().getTime());
            }

            // local database technical id
            if((trainingSessionDebriefing.getLocalTechnicalId() != null) &&(!trainingSessionDebriefing.getLocalTechnicalId().equals("")) ){
                // The local technical id goes into _ID only when it is non-null and not empty;
                // otherwise _ID is left out of the values.
                values.put(_ID, trainingSessionDebriefing.getLocalTechnicalId());
            }

            // api referential id (system id of the api, not a human key)
            if((trainingSessionDebriefing.getId() != null) &&(!trainingSessionDebriefing.getId().equals("")) ){
                // The api id is kept apart from _ID, so one row can carry both the local key and
                // the remote id.
                values.put(COLUMN_TRAINING_SESSION_DEBRIEFING_API_REFERENTIAL_ID, trainingSessionDebriefing.getId());
            }

            if(trainingSessionDebriefing.getAssistanceType() != null){
                values.put(COLUMN_ASSISTANCE_TYPE, trainingSessionDebriefing.getAssistanceType().name());
            }

            // Person ids that are null or empty are skipped, in the same way as the two ids above.
            String personId = trainingSessionDebriefing.executedByPersonId();
            if((personId!=null)&&(!personId.equals(""))){
                values.put(COLUMN_ROLE_PERSON_REFENTIAL_ID, personId);
            }

            if(trainingSessionDebriefing.getStatus() != null){
                // Unlike the other fields, the status column is always written: the enum name when
                // set, otherwise DRAFT_IN_PROGRESS.
                values.put(COLUMN_STATUS, trainingSessionDebriefing.getStatus().name());
            }
            else{
                // else, by default, is a sandbox objects (in progress)
                values.put(COLUMN_STATUS, TrainingSessionDebriefing.Status.DRAFT_IN_PROGRESS.name());
            }

            // Only the id of the managing person and of the executed session are stored here; the
            // full objects go into the JSON column.
            if( (trainingSessionDebriefing.getManagedBy() != null) && (trainingSessionDebriefing.getManagedBy().getId() != null)){
                values.put(COLUMN_MANAGED_BY_PERSON_REFID, trainingSessionDebriefing.getManagedBy().getId());
            }

            if( (trainingSessionDebriefing.getExecutedTraining() != null) && (trainingSessionDebriefing.getExecutedTraining().getId() != null)){
                values.put(COLUMN_EXECUTED_TRAININGSESSION_REFENTIAL_ID, trainingSessionDebriefing.getExecutedTraining().getId());
            }

            try{
                // The JSON is built from the object as passed in, so it reflects the original null
                // status, not the DRAFT_IN_PROGRESS default written to the status column. On
                // failure the column is omitted and the error logged.
                values.put(COLUMN_TRAINING_SESSION_DEBRIEFING_OBJ, MessageBuilder.getObjectMapper().writeValueAsString(trainingSessionDebriefing).getBytes());
            }
            catch (Exception e){
                String errMsg = (e.getMessage()!=null)?e.getMessage():"";
                Log.e(logTag, "IMPLEMENTATION PROBLEM (The domain object must be JSON serializable): " + errMsg );
            }
        }
        return values;

    }


    public static TrainingSessionDebriefing cursorToDebriefing(Cursor cursor){
        if(cursor !=null){
            TrainingSessionDebriefing debriefingObj = null;
            try {
                // If parsing fails, no object is built and null is returned. If parsing succeeds
                // but reading _ID fails, the parsed object is still returned, without the local id
                // from the row.
                debriefingObj = MessageBuilder.getObjectMapper().readValue(cursor.getBlob(cursor.getColumnIndexOrThrow(COLUMN_TRAINING_SESSION_DEBRIEFING_OBJ)), TrainingSessionDebriefing.class);
                // The local id comes from the row _ID and replaces whatever local id the JSON
                // carried.
                debriefingObj.setLocalTechnicalId(cursor.getString(cursor.getColumnIndexOrThrow(_ID)));
            } catch (Exception e) {
                String errMsg = (e.getMessage()!=null)?e.getMessage():"";
                Log.e(logTag, "IMPLEMENTATION PROBLEM (the domain object must be JSON readable): " + errMsg);
            }

            // Null when the JSON could not be read; the error has already been logged.
            return debriefingObj;
        }else {
            return null;
        }
    }

    /**
     * Tag for the errors logged by both conversion methods.
     */
    private static final String logTag = TrainingSessionDebriefingReferential.class.getName();

}
