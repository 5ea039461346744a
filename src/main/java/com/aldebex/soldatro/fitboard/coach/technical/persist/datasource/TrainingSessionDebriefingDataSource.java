/*
 * Stores training session debriefings in the local SQLite table "trainingsessiondebriefing". It
 * serves both as an Android ContentProvider (Uri-based insert, update and delete, with query
 * returning null) and as the repository interface. Each database operation takes its database from
 * the shared LocalDatabaseHelper, acquires a reference, and releases it in a finally block. Writes
 * run in a transaction that commits only once setTransactionSuccessful is reached. Repository
 * writes go through the Uri-based update and delete with an "_id=?" or referential-id selection,
 * and finders map rows to domain objects through TrainingSessionDebriefingReferential.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist.datasource;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import com.aldebex.soldatro.fitboard.coach.technical.persist.LocalDatabaseHelper;
import com.aldebex.soldatro.fitboard.coach.technical.persist.TrainingSessionDebriefingRepository;
import com.aldebex.soldatro.fitboard.coach.technical.persist.datasource.validator.TrainingSessionDebriefingCreateValidator;
import com.aldebex.soldatro.fitboard.coach.technical.persist.datasource.validator.TrainingSessionDebriefingUpdateValidator;
import com.aldebex.soldatro.fitboard.coach.technical.persist.table.TrainingSessionDebriefingReferential;
import com.soldatro.core.NotFoundException;
import com.soldatro.core.domain.model.monitoring.measure.TrainingSessionDebriefing;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class TrainingSessionDebriefingDataSource extends ContentProvider implements TrainingSessionDebriefingRepository {

    /**
     * Tag for the warning logged on a failed insert in add and the debug line logged after a
     * successful update.
     */
    private String logTag=TrainingSessionDebriefingDataSource.class.getName();

    /**
     * Set either by the Context constructor or by onCreate; with the no-argument constructor it
     * stays null until onCreate runs, so any database call before then throws
     * NullPointerException.
     */
    private LocalDatabaseHelper databaseHelper;

    private Context context;

    /**
     * Android builds content providers through a public no-argument constructor and then calls
     * onCreate, which fills the context and helper fields.
     */
    public TrainingSessionDebriefingDataSource(){

    }

    /**
     * Wires the helper at once, so the repository methods work on an instance created directly
     * rather than through the provider lifecycle.
     */
    public TrainingSessionDebriefingDataSource(Context context){
        this.context = context;
        databaseHelper = LocalDatabaseHelper.getInstance(this.context);
    }

    /**
     * Inserts or updates a debriefing, matched by its referential id, and returns the local row
     * id. A null or empty referential id makes findByReferentialId throw NotFoundException, so
     * such a debriefing is always inserted as a new row.
     */
    @Override
    public long add(TrainingSessionDebriefing debriefing) throws IllegalArgumentException {
        if(debriefing == null){
            throw new IllegalArgumentException("The debriefing parameter must be defined !");
        }

        // Every exit from the try block, including the exceptions thrown below, passes through the
        // finally that ends the transaction and releases this reference.
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.acquireReference();
        db.beginTransaction();
        try {
            // A debriefing the create validator rejects falls to the else branch and throws, so
            // the transaction ends without being committed.
            if(debriefing !=null && new TrainingSessionDebriefingCreateValidator().validate(debriefing)) {
                try {
                    // A NotFoundException from this lookup is what selects the insert branch in
                    // the catch block below.
                    TrainingSessionDebriefing existingDebriefing = findByReferentialId(debriefing.getId());
                    //update with referentiel brut values...
                    existingDebriefing.merge(debriefing);
                    // The row to change is keyed by the stored row's local technical id, with
                    // values built from the merged object. The Uri-based update opens its own
                    // transaction on the database it gets from the helper.
                    update(null, TrainingSessionDebriefingReferential.getValues(existingDebriefing), "_id=?", new String[]{existingDebriefing.getLocalTechnicalId()});
                    db.setTransactionSuccessful();
                    // Returns the existing row's local technical id, which is held as a string and
                    // parsed back to a long.
                    return Long.valueOf(existingDebriefing.getLocalTechnicalId());
                } catch (NotFoundException e) {
                    //add new one
                    ContentValues values = TrainingSessionDebriefingReferential.getValues(debriefing);

                    long insertedId = db.insert("trainingsessiondebriefing", null, values);
                    // SQLiteDatabase.insert returns -1 on failure. Throwing here skips
                    // setTransactionSuccessful, so the finally block rolls the transaction back.
                    if(insertedId == -1l){
                        Log.w(logTag, "add problem: invalid transaction about report !\n" + values.toString());
                        throw new IllegalArgumentException("Problem during the transaction of database insert order !");
                    }
                    db.setTransactionSuccessful();
                    // Writes the new row id onto the caller's object as a string, so that object
                    // can later be passed to update(TrainingSessionDebriefing), which requires a
                    // local technical id.
                    debriefing.setLocalTechnicalId(Long.valueOf(insertedId).toString());

                    return insertedId;
                }

            }
            else{
                throw new IllegalArgumentException("Invalid training session debriefing !");
            }
        } finally {
            // endTransaction commits only when setTransactionSuccessful was reached on this path
            // and otherwise rolls back; releaseReference balances the acquireReference above.
            db.endTransaction();
            db.releaseReference();
        }
    }

    /**
     * The Uri is ignored; the where clause and arguments go straight to SQLiteDatabase.delete,
     * where a null clause removes every row. Returns the number of rows deleted.
     */
    @Override
    public int delete(Uri uri, String where, String[] selectionArgs) {
        int impactedRows=0;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.acquireReference();
        try {
            db.beginTransaction();

            impactedRows=db.delete("trainingsessiondebriefing", where,
                    selectionArgs);

            db.setTransactionSuccessful();
            return impactedRows;
        } finally {
            db.endTransaction();
            db.releaseReference();
        }
    }

    /**
     * A null id returns 0 without opening the database.
     */
    @Override
    public int delete(Long localDebriefingTechnicalId) {
        if(localDebriefingTechnicalId!=null) {
            return delete(null, "_id=?", new String[]{localDebriefingTechnicalId.toString()});
        }
        else{
            return 0;
        }
    }

    /**
     * A null or empty referential id returns 0 without touching the database, so it never turns
     * into an unfiltered delete.
     */
    @Override
    public int deleteFromRefId(String referential_training_session_debriefing_id) {
        if(referential_training_session_debriefing_id!=null && !referential_training_session_debriefing_id.equals("")){
            return delete(null, "referential_training_session_debriefing_id=?", new String[]{referential_training_session_debriefing_id});
        }
        else{
            return 0;
        }
    }

    /**
     * Returns debriefings in status READY_FOR_ANALYSIS, oldest last_modified first. For example,
     * refPersonId "p1" builds "debriefing_status= ? AND managed_by_person_ref_id= ?" with
     * arguments [READY_FOR_ANALYSIS, p1]; a null or empty person id drops the person filter and
     * matches every person.
     */
    @Override
    public List<TrainingSessionDebriefing> findAllDebriefingReadyForAnalyzisToPromote(String refPersonId) {
        List<TrainingSessionDebriefing> debriefings = new LinkedList<TrainingSessionDebriefing>();

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables("trainingsessiondebriefing");

        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        db.acquireReference();
        Cursor cursor=null;
        try {
            StringBuffer whereRequestBuffer=new StringBuffer();

            whereRequestBuffer.append("debriefing_status");
            whereRequestBuffer.append("= ?");


            ArrayList<String> whereArgsBuffer=new ArrayList<String>();
            whereArgsBuffer.add(TrainingSessionDebriefing.Status.READY_FOR_ANALYSIS.name());

            if(refPersonId!=null && !refPersonId.equals("")) {
                whereRequestBuffer.append(" AND ");
                whereRequestBuffer.append("managed_by_person_ref_id");
                whereRequestBuffer.append("= ?");
                whereArgsBuffer.add(refPersonId);
            }

            StringBuffer orderByBuffer=new StringBuffer("last_modified");
            orderByBuffer.append(" ASC");

            // No grouping or having clause is passed; rows are ordered by "last_modified ASC".
            cursor = queryBuilder.query(db, TrainingSessionDebriefingReferential.getAllTableColumns(),
                    whereRequestBuffer.toString(), whereArgsBuffer.toArray(new String[whereArgsBuffer.size()]),
                    null, null, orderByBuffer.toString());

            // On an empty result moveToFirst returns false and the empty list is returned.
            if (cursor.moveToFirst()) {
                do {
                    TrainingSessionDebriefing debriefing = TrainingSessionDebriefingReferential.cursorToDebriefing(cursor);
                    debriefings.add(debriefing);
                } while (cursor.moveToNext());
            }

        } finally {
            // The cursor is still null if the query itself threw, which is why it is checked
            // before closing.
            if(cursor!=null && !cursor.isClosed()) {
                cursor.close();
            }
            db.releaseReference();

        }
        return debriefings;
    }

    /**
     * Returns debriefings in status WAIT_PERFORMANCE, oldest first, optionally limited to rows
     * modified at or after connectedAt and to one managing person.
     */
    @Override
    public List<TrainingSessionDebriefing> findAllPreparedWorkoutDebriefingsAllowedForRemoteExecution(Date connectedAt, String refPersonId) {
        List<TrainingSessionDebriefing> debriefings = new LinkedList<TrainingSessionDebriefing>();

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables("trainingsessiondebriefing");

        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        db.acquireReference();
        Cursor cursor=null;
        try {
            StringBuffer whereRequestBuffer=new StringBuffer();

            whereRequestBuffer.append("debriefing_status");
            whereRequestBuffer.append("= ?");


            ArrayList<String> whereArgsBuffer=new ArrayList<String>();
            whereArgsBuffer.add(TrainingSessionDebriefing.Status.WAIT_PERFORMANCE.name());

            // connectedAt is sent as its epoch milliseconds in string form; for example, a Date of
            // 1000 ms adds "last_modified>= ?" with argument "1000". A null date leaves out the
            // time filter.
            if(connectedAt!=null) {
                whereRequestBuffer.append(" AND ");
                whereRequestBuffer.append("last_modified");
                whereRequestBuffer.append(">= ?");
                whereArgsBuffer.add(String.valueOf(connectedAt.getTime()));
            }

            if(refPersonId!=null && !refPersonId.equals("")) {
                whereRequestBuffer.append(" AND ");
                whereRequestBuffer.append("managed_by_person_ref_id");
                whereRequestBuffer.append("= ?");
                whereArgsBuffer.add(refPersonId);
            }

            StringBuffer orderByBuffer=new StringBuffer("last_modified");
            orderByBuffer.append(" ASC");

            cursor = queryBuilder.query(db, TrainingSessionDebriefingReferential.getAllTableColumns(),
                    whereRequestBuffer.toString(), whereArgsBuffer.toArray(new String[whereArgsBuffer.size()]),
                    null, null, orderByBuffer.toString());

            if (cursor.moveToFirst()) {
                do {
                    TrainingSessionDebriefing debriefing = TrainingSessionDebriefingReferential.cursorToDebriefing(cursor);
                    debriefings.add(debriefing);
                } while (cursor.moveToNext());
            }

        } finally {
            if(cursor!=null && !cursor.isClosed()) {
                cursor.close();
            }
            db.releaseReference();

        }

        return debriefings;
    }

    /**
     * Looks a row up by its "_id" column and maps only the first matching row. A null id or no
     * match throws NotFoundException, the second after the cursor and reference are released in
     * finally.
     */
    @Override
    public TrainingSessionDebriefing findByLocalTechnicalId(Long clientTechnicalId) throws NotFoundException {
        if(clientTechnicalId!=null) {

            TrainingSessionDebriefing u = null;

            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables("trainingsessiondebriefing");

            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            db.acquireReference();
            Cursor cursor=null;
            try {
                cursor = queryBuilder.query(db, TrainingSessionDebriefingReferential.getAllTableColumns(), "_id=?",
                        new String[]{clientTechnicalId.toString()}, null, null, null);

                if (cursor.moveToFirst()) {
                    u = TrainingSessionDebriefingReferential.cursorToDebriefing(cursor);
                    return u;
                } else {
                    throw new NotFoundException("Unknown training session debriefing from technical id !");
                }
            } finally {
                if(cursor!=null && !cursor.isClosed()) {
                    cursor.close();
                }
                db.releaseReference();

            }
        }
        else{
            throw new NotFoundException("No search from not defined technical id parameter !");
        }
    }

    /**
     * Matches on referential_training_session_debriefing_id and maps only the first row. A null or
     * empty id throws NotFoundException without querying; add relies on this exception to choose
     * between merge and insert.
     */
    @Override
    public TrainingSessionDebriefing findByReferentialId(String clientReferentialId) throws NotFoundException {
        if(clientReferentialId!=null && !clientReferentialId.equals("")) {
            TrainingSessionDebriefing u = null;

            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables("trainingsessiondebriefing");

            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            db.acquireReference();
            Cursor cursor=null;
            try {
                cursor = queryBuilder.query(db, TrainingSessionDebriefingReferential.getAllTableColumns(), "referential_training_session_debriefing_id=?", new String[]{clientReferentialId}, null, null, null);

                if (cursor.moveToFirst()) {
                    u = TrainingSessionDebriefingReferential.cursorToDebriefing(cursor);
                    return u;
                } else {
                    throw new NotFoundException("Unknown training session debriefing from referential id !");
                }
            } finally {
                if(cursor!=null && !cursor.isClosed()) {
                    cursor.close();
                }
                db.releaseReference();

            }
        }
        else{
            throw new NotFoundException("No search from not defined referential id parameter !");
        }
    }

    /**
     * Same lookup pattern keyed on executed_training_session_ref_id. Only the first matching row
     * is returned, even when several rows share the workout id.
     */
    @Override
    public TrainingSessionDebriefing findByWorkoutReferentialId(String workoutReferentialId) throws NotFoundException {
        if(workoutReferentialId!=null && !workoutReferentialId.equals("")) {
            TrainingSessionDebriefing u = null;

            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables("trainingsessiondebriefing");

            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            db.acquireReference();
            Cursor cursor=null;
            try {
                cursor = queryBuilder.query(db, TrainingSessionDebriefingReferential.getAllTableColumns(), "executed_training_session_ref_id=?", new String[]{workoutReferentialId}, null, null, null);

                if (cursor.moveToFirst()) {
                    u = TrainingSessionDebriefingReferential.cursorToDebriefing(cursor);
                    return u;
                } else {
                    throw new NotFoundException("Unknown training session debriefing from workout referential id !");
                }
            } finally {
                if(cursor!=null && !cursor.isClosed()) {
                    cursor.close();
                }
                db.releaseReference();

            }
        }
        else{
            throw new NotFoundException("No search from not defined workout's referential id parameter !");
        }
    }

    /**
     * Returns the same directory MIME type for every Uri, whatever its path.
     */
    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/vnd.com.soldatro.provider.trainingsessiondebriefing";
    }

    /**
     * Inserts the given values as one row and ignores the Uri. Null or empty values do nothing. A
     * failed insert is not committed and raises no error, and the method returns null in every
     * case, so callers cannot tell success from failure.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if(values!=null && values.size() >0) {
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            db.acquireReference();
            try {
                db.beginTransaction();

                if (db.insert("trainingsessiondebriefing", null, values) != -1l) {
                    db.setTransactionSuccessful();
                }

            } finally {
                db.endTransaction();
                db.releaseReference();
            }
        }
        return null;
    }

    /**
     * Called by Android after the no-argument constructor; it fills the context and helper that
     * every database method needs, and returns true to report the provider as loaded.
     */
    @Override
    public boolean onCreate() {
        context= getContext();
        databaseHelper = LocalDatabaseHelper.getInstance(context);
        return true;
    }

    /**
     * Returns null for every query; reads go through the repository finders instead.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    /**
     * Commits only when at least one row changed. When no row matches, the transaction ends
     * without a commit and 0 is returned, which the repository update turns into false.
     */
    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {

        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.acquireReference();
        try {
            db.beginTransaction();

            int returnValue = db.update("trainingsessiondebriefing", values, where, whereArgs);
            if (returnValue > 0) {
                db.setTransactionSuccessful();
                Log.d(logTag, "Training Session Debriefing was updated with success");
            }
            return returnValue;
        } finally {
            db.endTransaction();
            db.releaseReference();
        }
    }

    /**
     * Saves a debriefing over its existing row, found by local technical id. A null debriefing, a
     * null or empty local id, or a rejection by the update validator throws
     * IllegalArgumentException. It returns true only when at least one row was updated, and false
     * when no row has that id.
     */
    @Override
    public boolean update(TrainingSessionDebriefing debriefing) throws IllegalArgumentException {
        if(debriefing==null){
            throw new IllegalArgumentException("The debriefing to update must be defined !");
        }

        if(debriefing.getLocalTechnicalId()==null || debriefing.getLocalTechnicalId().equals("")){
            throw new IllegalArgumentException("The debriefing local technical id to update must be defined !");
        }

        if(new TrainingSessionDebriefingUpdateValidator().validate(debriefing)) {
            int countRowUpdate = update(null, TrainingSessionDebriefingReferential.getValues(debriefing), "_id=?", new String[]{debriefing.getLocalTechnicalId()});

            if(countRowUpdate>0){
                return true;
            }
            else{
                return false;
            }

        }
        else{
            throw new IllegalArgumentException("The invalid debriefing can't be update !");
        }
    }
}
