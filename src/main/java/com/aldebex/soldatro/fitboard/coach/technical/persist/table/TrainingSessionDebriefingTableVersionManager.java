package com.aldebex.soldatro.fitboard.coach.technical.persist.table;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.aldebex.soldatro.fitboard.coach.technical.persist.query.TrainingSessionDebriefingBaseQueryBundle;
import com.soldatro.core.domain.model.monitoring.measure.TrainingSessionDebriefing;
import com.soldatro.core.util.TimeConverter;

import java.util.Locale;

/**
 * Upgrades the training session debriefing table between database versions.
 *
 *
 */
public class TrainingSessionDebriefingTableVersionManager {

    private static String logTag = TrainingSessionDebriefingTableVersionManager.class.getName();

    /** Current version of the table. */
    private static final int DATABASE_VERSION = 6;

    /**
     * Used in every statement below, and as the text replaced in the create statement to build the
     * temporary table.
     */
    private static final String TRAINING_SESSION_DEBRIEFING_TABLE_NAME = "trainingsessiondebriefing";


    /**
     * Add the executed training session ref id column.
     * @param db
     */
    private static void addExecutedSessionRefColumn(SQLiteDatabase db){
        // The column is nullable, so existing rows get NULL until they are written again.
        String addColumnStatement = "ALTER TABLE " + TRAINING_SESSION_DEBRIEFING_TABLE_NAME + " ADD COLUMN "
                + TrainingSessionDebriefingReferential.COLUMN_EXECUTED_TRAININGSESSION_REFENTIAL_ID  + " text";
        db.execSQL(addColumnStatement);
    }

    /**
     * Migrate ready for shared/analysis to only ready for analysis
     * @param db
     */
    private static void migrateReadyStatuses(SQLiteDatabase db){

        // Every matched row gets last_modified set to now in epoch milliseconds, so migrated rows
        // count as modified.
        String updateQuery = "UPDATE " + TRAINING_SESSION_DEBRIEFING_TABLE_NAME + " SET "
                + TrainingSessionDebriefingReferential.COLUMN_LAST_MODIFIED + "=" + TimeConverter.getNow().getTime() + ", "
                + TrainingSessionDebriefingReferential.COLUMN_STATUS + "=" + "'" + TrainingSessionDebriefing.Status.READY_FOR_ANALYSIS + "'"
                + " WHERE "
                + TrainingSessionDebriefingReferential.COLUMN_STATUS + "=" + "'" + TrainingSessionDebriefing.Status.READY_FOR_ANALYSIS + "'" + " OR " + TrainingSessionDebriefingReferential.COLUMN_STATUS + "=" + "'" + TrainingSessionDebriefing.Status.READY_FOR_SHARING + "'"
                ;

        db.execSQL(updateQuery);
    }

    /**
     * Rebuild the table with the current schema, copying old rows with default values for the new columns.
     * @param db
     */
    private static void rebuildTable(SQLiteDatabase db){
        // remove old index to recreate the new table
        db.execSQL("DROP INDEX IF EXISTS assistance_type_index");
        db.execSQL("DROP INDEX IF EXISTS executed_trainingsession_date_index");
        db.execSQL("DROP INDEX IF EXISTS referential_trainingsession_debriefing_id_index");
        db.execSQL("DROP INDEX IF EXISTS performed_by_person_ref_id_index");


        // Flag table name
        final String finalTableName = TRAINING_SESSION_DEBRIEFING_TABLE_NAME;

        // (1) Create the new table
        String tempTablename = "TEMP_"+ finalTableName.toUpperCase(Locale.ROOT);

        String createTableQuery = TrainingSessionDebriefingBaseQueryBundle.getCreateStatement();
        // Replace table name
        createTableQuery = createTableQuery.replaceAll(TRAINING_SESSION_DEBRIEFING_TABLE_NAME, tempTablename);
        db.execSQL(createTableQuery);

        // (2) Copy the old data to the new one
        // Specific statements to respect existing values and add missing columns
        final String debriefingMissingValuesClause = "'" + TrainingSessionDebriefing.Status.DRAFT_IN_PROGRESS.name() + "' AS " + TrainingSessionDebriefingReferential.COLUMN_STATUS + ","
                + " null AS " + TrainingSessionDebriefingReferential.COLUMN_MANAGED_BY_PERSON_REFID
                ;
        // Build insert query
        db.execSQL("INSERT INTO "+ tempTablename +" SELECT *, "+ debriefingMissingValuesClause +" FROM " + finalTableName);

        // (3) Drop old table
        db.execSQL("DROP TABLE " + finalTableName);

        // (4) Rename the new table with the final one name
        db.execSQL("ALTER TABLE "+ tempTablename +" RENAME TO "+ finalTableName);



    }

    /**
     * Upgrade database modifications.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // ----- VERSION UPGRADES block ----------//
        boolean needUpgrade = (oldVersion < newVersion);
        // The table is already at the current version, so no step runs.
        boolean needDelete =  (oldVersion == DATABASE_VERSION);

        int tempOldVersion = oldVersion;
        if(needUpgrade && !needDelete && oldVersion < DATABASE_VERSION) {

            Log.d(logTag, "Upgrading database from version " + oldVersion + " to "+ newVersion +" without destroy old data");


            // -- (1) From version 1 : rebuild the table and add the status and managed by columns
            if (tempOldVersion == 1) {
                rebuildTable(db);
                tempOldVersion++; // an upgrade was done BUT FOR THE OLD VERSION NUMBER OBVIOUSLY !!!
            }

            // -- (2) From version 2 : merge ready statuses into ready for analysis
            if ((tempOldVersion == 2)) {
                migrateReadyStatuses(db);
                tempOldVersion++;
            }

            // -- (3) Just add a column to link with executed session
            if ((tempOldVersion < 6)) {
                addExecutedSessionRefColumn(db);
                tempOldVersion++;
            }

        }

    }



}
