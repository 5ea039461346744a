/*
 * Converts a Task and its activity to and from one task table row. getValues first writes the task
 * fields and the common activity fields. It adds further columns only when the activity is a
 * ToPerformActivityModel, and more again when it is a WorkoutToPrepareActivityModel. cursorToTask
 * reverses this: it recreates the activity by reflection from the stored class name, then reads
 * each column inside its own try block, so a missing or unreadable column leaves only that field
 * unset. The activity's id lives in the row _ID. The subject is kept as JSON bytes plus its class
 * name, because the type is needed to read it back.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import com.soldatro.core.domain.model.DomainObject;
import com.soldatro.core.domain.model.GenericActivityModel;
import com.soldatro.core.domain.model.Task;
import com.soldatro.core.domain.model.ToPerformActivityModel;
import com.soldatro.core.domain.model.training.WorkoutToPrepareActivityModel;
import com.soldatro.core.event.MessageBuilder;

import java.util.Calendar;

/**
 * Table for Task referential
 *
 *
 */
public abstract class TaskReferential implements BaseColumns {

    /** GenericActivityModel activity table columns. */
    protected static final String COLUMN_ACTIVITY_TYPE = "type_of_activity_class_name";
    /**
     * Stored by getValues but not read back by cursorToTask.
     */
    protected static final String COLUMN_ACTIVITY_LABEL = "label";
    /**
     * Planned time of a ToPerformActivityModel as epoch milliseconds, separate from the actual
     * time kept in COLUMN_ACTIVITY_ACTUAL_DATETIME.
     */
    protected static final String COLUMN_ACTIVITY_DATETIME = "planed_at";
    protected static final String COLUMN_ACTIVITY_PRACTICER_REFID = "practiser_person_ref_id";
    protected static final String COLUMN_ACTIVITY_SUBJECT_TYPE = "type_of_domain_object_class_name";
    /**
     * JSON bytes of the subject; paired with COLUMN_ACTIVITY_SUBJECT_TYPE, which holds the class
     * used to parse them.
     */
    protected static final String COLUMN_ACTIVITY_SUBJECT = "domain_object";
    // Specific columns
    protected static final String COLUMN_ACTIVITY_PLANED_DURATION_IN_MN = "planed_duration_in_minutes";
    protected static final String COLUMN_ACTIVITY_DESCRIPTION = "description";
    protected static final String COLUMN_ACTIVITY_DOMAIN_OBJECT_REFERENTIAL_ID = "domain_object_referential_id";
    protected static final String COLUMN_ACTIVITY_ACTUAL_DATETIME = "at";
    // For WorkoutToPrepareActivityModel
    protected static final String COLUMN_STAKEHOLDER_PERSON_REFENTIAL_ID = "stakeholder_person_ref_id";
    // Task columns
    protected static final String COLUMN_TASK_REFERENTIAL_ID = "task_ref_id";
    /**
     * Holds the Task.Status enum name, parsed back with valueOf.
     */
    protected static final String COLUMN_TASK_STATUS = "task_status_classname";
    /**
     * Epoch milliseconds; on reading, a value of 0 or less is treated as no date.
     */
    protected static final String COLUMN_TASK_LAST_UPGRADE = "last_upgrade";

    protected static final String COLUMN_BENEFICIARY_ACCOUNT_ID = "beneficiary_account_ref_id";

    // For WorkoutToPrepareActivityModel
    protected static final String COLUMN_SESSION_BOOKING_DATE_TO_PREPARE = "session_to_prepare_booking_date";
    /**
     * Text "true" or "false" from Boolean.toString; TaskTableVersionManager adds it with the
     * default 'false' for older rows.
     */
    protected static final String COLUMN_FREE_OF_CHARGE = "free_of_charge_activity";


    /**
     * Projection with _ID and all task, activity and workout columns; cursorToTask tolerates any
     * of them being absent except the activity type and _ID, whose loss drops the whole activity.
     */
    public static String[] getAllTableColumns(){
        return new String[]{
                _ID , COLUMN_ACTIVITY_TYPE, COLUMN_ACTIVITY_LABEL, COLUMN_ACTIVITY_DATETIME, COLUMN_ACTIVITY_PRACTICER_REFID, COLUMN_ACTIVITY_SUBJECT, COLUMN_ACTIVITY_SUBJECT_TYPE,
                COLUMN_ACTIVITY_PLANED_DURATION_IN_MN, COLUMN_ACTIVITY_DESCRIPTION, COLUMN_ACTIVITY_DOMAIN_OBJECT_REFERENTIAL_ID, COLUMN_ACTIVITY_ACTUAL_DATETIME,
                COLUMN_STAKEHOLDER_PERSON_REFENTIAL_ID,
                COLUMN_TASK_REFERENTIAL_ID, COLUMN_TASK_STATUS, COLUMN_TASK_LAST_UPGRADE,
                COLUMN_BENEFICIARY_ACCOUNT_ID,
                COLUMN_SESSION_BOOKING_DATE_TO_PREPARE, COLUMN_FREE_OF_CHARGE
        };
    }

    /**
     * A null task yields an empty ContentValues, and each column is put only when its source is
     * non-null, so an update leaves the omitted columns unchanged.
     */
    public static ContentValues getValues(Task task ){

        ContentValues values = new ContentValues();
        if(task !=null){
            if(task.getId()!=null){
                values.put(COLUMN_TASK_REFERENTIAL_ID, task.getId());
            }
            if(task.getStatus()!=null){
                // Stores name(), which cursorToTask turns back into the enum with
                // Task.Status.valueOf.
                values.put(COLUMN_TASK_STATUS, task.getStatus().name());
            }
            if(task.getLastUpgrade() != null) {
                values.put(COLUMN_TASK_LAST_UPGRADE, task.getLastUpgrade().getTime());
            }

            if(task.getActivity() != null){
                GenericActivityModel activity = task.getActivity();
                // Written whenever an activity exists, because cursorToTask needs it to
                // instantiate the activity with Class.forName and newInstance; the class therefore
                // needs an accessible no-argument constructor.
                values.put(COLUMN_ACTIVITY_TYPE, activity.getClass().getName());

                if(activity.getId()!=null){
                    // The activity id is stored as the row _ID, and cursorToTask reads it back
                    // from there.
                    values.put(_ID, activity.getId());
                }
                if(activity.getAt() != null) {
                    values.put(COLUMN_ACTIVITY_ACTUAL_DATETIME, activity.getAt().getTime());
                }
                if(activity.getLabel()!=null){
                    values.put(COLUMN_ACTIVITY_LABEL, activity.getLabel());
                }
                if(activity.getPracticerPersonReferentialId()!=null){
                    values.put(COLUMN_ACTIVITY_PRACTICER_REFID, activity.getPracticerPersonReferentialId());
                }
                if(activity.getDescription() != null){
                    values.put(COLUMN_ACTIVITY_DESCRIPTION, activity.getDescription());
                }


                // For some specific derived element
                if(ToPerformActivityModel.class.isAssignableFrom(activity.getClass())){
                    ToPerformActivityModel toPerformActivity = (ToPerformActivityModel)activity;
                    if(toPerformActivity.getPlanedAt()!=null){
                        values.put(COLUMN_ACTIVITY_DATETIME, toPerformActivity.getPlanedAt().getTime());
                    }
                    if(toPerformActivity.getSubjectReferentialId()!=null){
                        values.put(COLUMN_ACTIVITY_DOMAIN_OBJECT_REFERENTIAL_ID, toPerformActivity.getSubjectReferentialId());
                    }
                    // The subject is stored as JSON together with its runtime class name, since
                    // reading it back with the mapper needs a concrete class.
                    if(toPerformActivity.getSubject()!=null){
                        try{
                            Object obj = toPerformActivity.getSubject();
                            String subjectJson = MessageBuilder.getObjectMapper().writeValueAsString(obj);
                            values.put(COLUMN_ACTIVITY_SUBJECT,  subjectJson.getBytes());
                            // class name to know the serialized object type
                            values.put(COLUMN_ACTIVITY_SUBJECT_TYPE, obj.getClass().getName());

                            // store id extracted from the object
                            if(DomainObject.class.isAssignableFrom(toPerformActivity.getSubject().getClass())) {
                                String refId = ((DomainObject)(toPerformActivity.getSubject())).getId();
                                if( (refId != null) && (!refId.equals(""))){
                                    values.put(COLUMN_ACTIVITY_DOMAIN_OBJECT_REFERENTIAL_ID, refId);
                                }
                            }

                        }
                        catch (Exception e){
                            String errMsg = (e.getMessage()!=null)?e.getMessage():"";
                            Log.e(logTag, "IMPLEMENTATION PROBLEM (The domain object must be JSON serializable): " + errMsg );
                        }
                    }
                    if(toPerformActivity.getPlanedDurationInMin()!=null){
                        values.put(COLUMN_ACTIVITY_PLANED_DURATION_IN_MN, toPerformActivity.getPlanedDurationInMin());
                    }


                    // For a workout
                    if(WorkoutToPrepareActivityModel.class.isAssignableFrom(toPerformActivity.getClass())){
                        WorkoutToPrepareActivityModel workoutToPrepare = (WorkoutToPrepareActivityModel)toPerformActivity;
                        if(workoutToPrepare.getStakeholderPersonReferentialId()!=null){
                            values.put(COLUMN_STAKEHOLDER_PERSON_REFENTIAL_ID, workoutToPrepare.getStakeholderPersonReferentialId());
                        }
                        if(workoutToPrepare.getBeneficiaryAccountReferentialId()!=null){
                            values.put(COLUMN_BENEFICIARY_ACCOUNT_ID, workoutToPrepare.getBeneficiaryAccountReferentialId());
                        }
                        if(workoutToPrepare.getSessionBookingDateToPrepare() != null) {
                            values.put(COLUMN_SESSION_BOOKING_DATE_TO_PREPARE, workoutToPrepare.getSessionBookingDateToPrepare().getTime());
                        }
                        // Always written for a workout, unlike the nullable fields, as the text
                        // "true" or "false".
                        values.put(COLUMN_FREE_OF_CHARGE, Boolean.toString(workoutToPrepare.isFreeOfCharge()));
                    }

                }
            }
        }
        return values;

    }


    /**
     * Returns null only for a null cursor; otherwise it always returns a Task, possibly with only
     * some fields set. Reads the cursor's current row, so the caller positions it first.
     */
    public static Task cursorToTask(Cursor cursor){
        if(cursor !=null){
            Task task = new Task();

            // Task properties
            try{
                String taskId = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TASK_REFERENTIAL_ID));
                if(taskId!=null){
                    task.setId(taskId);
                }
            }
            catch (Exception e){
                // not important field
            }

            try{
                String strStatus = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TASK_STATUS));
                // valueOf throws on a null or unknown name, and the catch then leaves the status
                // unset.
                task.setStatus(Task.Status.valueOf(strStatus));
            }
            catch (Exception e){
                // not important
            }

            try{
                // A stored 0 or a negative value is skipped, so the last upgrade date stays unset.
                long lastUpgrade = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_TASK_LAST_UPGRADE));
                if(lastUpgrade > 0){
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(lastUpgrade);
                    task.setLastUpgrade(cal.getTime());
                }

            }
            catch (Exception e){
                // not important field
            }


            try{
                // Failure here, in newInstance, in the cast or in reading _ID exits this outer
                // try. The task is then returned without any activity and the problem is logged at
                // debug level.
                Class<?> knownClass =  Class.forName(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ACTIVITY_TYPE)));
                GenericActivityModel activity = (GenericActivityModel)knownClass.newInstance();

                // Read outside any inner try, so an unreadable _ID drops the whole activity, not
                // just its id.
                activity.setId(cursor.getLong(cursor.getColumnIndexOrThrow(_ID)));


                try{
                    long activateDate = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_ACTIVITY_ACTUAL_DATETIME));
                    if(activateDate > 0){
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(activateDate);
                        activity.setAt(cal.getTime());
                    }

                }
                catch (Exception e){
                    // not important field
                }


                try{
                    String label = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ACTIVITY_LABEL));
                    // Unlike the other string fields, the label is set even when the column is
                    // null.
                    activity.setLabel(label);
                }
                catch (Exception e){
                    // not important field
                }

                try{
                    String practicer = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ACTIVITY_PRACTICER_REFID));
                    if(practicer!=null) {
                        activity.setPracticerPersonReferentialId(practicer);
                    }
                }
                catch (Exception e){
                    // not important field
                }

                try{
                    String description = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ACTIVITY_DESCRIPTION));
                    if(description!=null){
                        activity.setDescription(description);
                    }
                }
                catch (Exception e){
                    // not important
                }


                // For some specific derived element
                if(ToPerformActivityModel.class.isAssignableFrom(activity.getClass())){
                    ToPerformActivityModel toPerformActivity = (ToPerformActivityModel)activity;

                    try{
                        long planedDate = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_ACTIVITY_DATETIME));
                        if(planedDate > 0){
                            Calendar cal = Calendar.getInstance();
                            cal.setTimeInMillis(planedDate);
                            toPerformActivity.setPlanedAt(cal.getTime());
                        }

                    }
                    catch (Exception e){
                        // not important field
                    }

                    try{
                        long planedDuration = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_ACTIVITY_PLANED_DURATION_IN_MN));
                        // A duration of 0 or less is treated as not planned and left unset.
                        if(planedDuration > 0){
                            toPerformActivity.setPlanedDurationInMin(planedDuration);
                        }
                    }
                    catch (Exception e){
                        // not important
                    }

                    try{
                        String subjectRef = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ACTIVITY_DOMAIN_OBJECT_REFERENTIAL_ID));
                        if(subjectRef!=null){
                            toPerformActivity.setSubjectReferentialId(subjectRef);
                        }
                    }
                    catch (Exception e){
                        // not important
                    }

                    try{
                        byte[] subjectJson = cursor.getBlob(cursor.getColumnIndexOrThrow(COLUMN_ACTIVITY_SUBJECT));
                        String subjectType = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ACTIVITY_SUBJECT_TYPE));
                        // Both the bytes and the class name must be present. The parsed object is
                        // cast to DomainObject, so a stored subject class that is not a
                        // DomainObject throws and the subject stays unset.
                        if(subjectJson != null && subjectType != null){
                            Class<?> subjectClass = Class.forName(subjectType);
                            Object subject = MessageBuilder.getObjectMapper().readValue(subjectJson, subjectClass);
                            toPerformActivity.setSubject((DomainObject) subject);
                        }
                    }
                    catch (Exception e){
                        // not important
                    }

                    // For a workout
                    if(WorkoutToPrepareActivityModel.class.isAssignableFrom(toPerformActivity.getClass())){
                        WorkoutToPrepareActivityModel workoutToPrepareActivity = (WorkoutToPrepareActivityModel)toPerformActivity;

                        try{
                            String stakeholder = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_STAKEHOLDER_PERSON_REFENTIAL_ID));
                            if(stakeholder!=null){
                                workoutToPrepareActivity.setStakeholderPersonReferentialId(stakeholder);
                            }
                        }
                        catch (Exception e){
                            // not important
                        }

                        try{
                            String stakeholder = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_BENEFICIARY_ACCOUNT_ID));
                            if(stakeholder!=null){
                                workoutToPrepareActivity.setBeneficiaryAccountReferentialId(stakeholder);
                            }
                        }
                        catch (Exception e){
                            // not important
                        }

                        try{
                            long bookingDate = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_SESSION_BOOKING_DATE_TO_PREPARE));

                            // Same rule as the other dates: 0 or less means no booking date.
                            if(bookingDate > 0){
                                Calendar cal = Calendar.getInstance();
                                cal.setTimeInMillis(bookingDate);
                                workoutToPrepareActivity.setSessionBookingDateToPrepare(cal.getTime());
                            }

                        }
                        catch (Exception e){
                            // not important field
                        }

                        try{
                            String freeOfCharge = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_FREE_OF_CHARGE));
                            // Boolean.valueOf gives false for null or any text other than "true"
                            // (ignoring case), so a null column sets false. Only a missing column
                            // reaches the catch and keeps the previous value.
                            workoutToPrepareActivity.setFreeOfCharge(Boolean.valueOf(freeOfCharge));
                        }
                        catch (Exception e){
                            // nothing to do, keep the current value
                        }
                    }

                }


                // The activity is attached only after every optional field has been read, so the
                // task never holds a half-built activity from a failed outer block.
                task.setActivity(activity);
            }
            catch (Exception e){
                Log.d(logTag, "IMPLEMENTATION PROBLEM about invalid value in GenericActivityModel column ("+ e.getMessage()+ ")");
            }


            // Returned even when every field read failed, as an empty Task.
            return task;
        }else {
            return null;
        }
    }

    private static final String logTag = TaskReferential.class.getName();

}
