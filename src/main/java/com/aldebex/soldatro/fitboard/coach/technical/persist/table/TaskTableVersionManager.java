package com.aldebex.soldatro.fitboard.coach.technical.persist.table;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.aldebex.soldatro.fitboard.coach.technical.persist.query.TaskBaseQueryBundle;

/**
 * Upgrades the task table between database versions.
 *
 *
 */
public class TaskTableVersionManager {

    private static String logTag = TaskTableVersionManager.class.getName();

    /** Current version of the table. */
    private static final int DATABASE_VERSION = 10;

    /**
     * DROP and ALTER use this name, so it must match the table the create statement builds.
     */
    private static final String TASK_TABLE_NAME = "task";

    /**
     * Drop table and recreate it.
     * @param db
     */
    private static void recreateTable(SQLiteDatabase db){
        // Drop table
        db.execSQL("DROP TABLE IF EXISTS "+ TASK_TABLE_NAME);

        // recreate it
        String createTableQuery = TaskBaseQueryBundle.getCreateStatement();

        db.execSQL(createTableQuery);
    }

    /**
     * Add the 'free_of_charge_activity' column to the task table with the default value 'false'.
     * @param db
     */
    private static void addFreeOfChargeColumn(SQLiteDatabase db){

        // A text column defaulting to 'false', so rows older than version 10 read back false
        // through Boolean.valueOf. This matches the Boolean.toString values that getValues writes.
        String alterTableQuery = "ALTER TABLE " + TASK_TABLE_NAME + " ADD COLUMN " + TaskReferential.COLUMN_FREE_OF_CHARGE
               + " text DEFAULT 'false'";
        db.execSQL(alterTableQuery);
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

            // -- (1) If base version < 9 then recreate
            if ((tempOldVersion < 9)) {
                // Below version 9 nothing is migrated: the table is dropped and recreated, and
                // every stored task is lost.
                recreateTable(db);
                tempOldVersion++;
            }

            // -- (2) If base version < 10 then add free of charge column with a default value to false
            if ((tempOldVersion < 10)) {
                addFreeOfChargeColumn(db);
                tempOldVersion++;
            }

        }

    }



}
