package com.aldebex.soldatro.fitboard.coach.technical.persist.table;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.aldebex.soldatro.fitboard.coach.technical.persist.query.AssistanceContractBaseQueryBundle;

/**
 * Upgrades the assistance contract table between database versions.
 *
 *
 */
public class AssistanceContractTableVersionManager {

    private static String logTag = AssistanceContractTableVersionManager.class.getName();

    /** Current version of the table. */
    private static final int DATABASE_VERSION = 5;


    private static void createTable(SQLiteDatabase db){
        String createTableQuery = AssistanceContractBaseQueryBundle.getCreateStatement();

        db.execSQL(createTableQuery);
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
        // Only databases older than version 5 reach this block. The table first exists at version
        // 5, so creating it is the whole migration and there is no old data to carry over.
        if(needUpgrade && !needDelete && oldVersion < DATABASE_VERSION) {
            Log.d(logTag, "Upgrading database from version " + oldVersion + " to "+ newVersion +" without destroy old data");

            // -- (1) If base version < 5 then create the table, no migration is needed
            if ((tempOldVersion < 5)) {

                createTable(db);
                // Tracks the version reached so far, so any step added later must test it after
                // this one.
                tempOldVersion++;
            }


        }

    }



}
