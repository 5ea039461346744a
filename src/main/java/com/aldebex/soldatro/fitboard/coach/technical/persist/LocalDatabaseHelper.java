/*
 * Opens the local SQLite database fitboard.db, version 10, as a process-wide singleton.
 * getInstance builds the helper once. getReadableDatabase and getWritableDatabase both hand out
 * one cached writable connection and reopen it after close. When the database opens, onConfigure
 * turns on foreign keys, onCreate creates the debriefing, assistance-contract and task tables, and
 * onUpgrade passes the version change to one manager per table.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.aldebex.soldatro.fitboard.coach.technical.persist.query.AssistanceContractBaseQueryBundle;
import com.aldebex.soldatro.fitboard.coach.technical.persist.query.TaskBaseQueryBundle;
import com.aldebex.soldatro.fitboard.coach.technical.persist.query.TrainingSessionDebriefingBaseQueryBundle;
import com.aldebex.soldatro.fitboard.coach.technical.persist.table.AssistanceContractTableVersionManager;
import com.aldebex.soldatro.fitboard.coach.technical.persist.table.TaskTableVersionManager;
import com.aldebex.soldatro.fitboard.coach.technical.persist.table.TrainingSessionDebriefingTableVersionManager;

/**
 * Local Database helper
 */
public class LocalDatabaseHelper extends SQLiteOpenHelper {

    /** Singleton instance of this helper **/
    private static LocalDatabaseHelper instance;

    /**
     * Single connection shared by readers and writers; it is reset lazily when found closed.
     */
    private SQLiteDatabase writableDatabase;

    /** Current database name **/
    private static final String fitboardDBName = "fitboard.db";
    /** Current database version **/
    private static final int databaseVersion = 10;

    private static String logTag = LocalDatabaseHelper.class.getName();

    /**
     * Private helper constructor
     * @param ctx Application context
     */
    private LocalDatabaseHelper(Context ctx) {
        // No cursor factory is used. When the stored version is lower than databaseVersion,
        // SQLiteOpenHelper calls onUpgrade.
        super(ctx, fitboardDBName, null, databaseVersion);
    }

    /**
     * Log message database table indexes created.
     * @param db
     * @throws SQLException
     */
    private void logIndexesCreated(SQLiteDatabase db) throws SQLException {
        if ( db != null ) {
            Log.d(logTag, "Database table indexes created with success.");
        }
    }

    /**
     * Get private singleton instance
     * @param ctx Application context
     * @return Singleton instance
     */
    public static synchronized LocalDatabaseHelper getInstance(Context ctx) {
        if ( instance == null ) {
            // Prefers the application context, so the singleton does not hold on to a short-lived
            // context such as an Activity.
            instance = new LocalDatabaseHelper(ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx);
        }
        return instance;
    }

    /**
     * Closes the cached connection first, then lets SQLiteOpenHelper release its own.
     */
    @Override
    public synchronized void close() {
        // closes database instance
        if ( this.writableDatabase != null && this.writableDatabase.isOpen() ) {
            this.writableDatabase.close();
        }
        // invoke super for closing database locked by underlying helper
        super.close();
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        // Reads go through the same writable connection, so no separate read-only handle is ever
        // opened.
        return getWritableDatabase();
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        // A connection closed through close() is reopened here on the next request.
        if ( this.writableDatabase == null || !this.writableDatabase.isOpen() ) {
            this.writableDatabase = super.getWritableDatabase();
        }
        return this.writableDatabase;
    }

    /**
     * Runs on every open, before onCreate or onUpgrade, so foreign-key checks apply to table
     * creation and to all later statements.
     */
    @Override
    public void onConfigure(SQLiteDatabase db) {
        // enables foreign key constraints
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // creating debriefing, assistance contract and task tables
        Log.d(logTag, "Creating database tables...");
        try {
            // The statements run in this order; the first one that fails stops the rest and
            // reaches the catch below.
            db.execSQL(TrainingSessionDebriefingBaseQueryBundle.getCreateStatement());
            db.execSQL(AssistanceContractBaseQueryBundle.getCreateStatement());
            db.execSQL(TaskBaseQueryBundle.getCreateStatement());

            Log.d(logTag, "Database tables created with success.");
            logIndexesCreated(db);
        }
        catch (SQLException e) {
            String msg = "Error during user account table creating process";
            if ( e.getMessage() != null ) {
                msg += "(" + e.getMessage() + ")";
            }
            Log.w(logTag, msg);
            // Rethrown after logging, so opening the database fails instead of continuing without
            // tables.
            throw e;
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each table's manager receives the same version pair, and the managers run in this fixed
        // order.
        TrainingSessionDebriefingTableVersionManager.onUpgrade(db, oldVersion, newVersion);
        AssistanceContractTableVersionManager.onUpgrade(db, oldVersion, newVersion);
        TaskTableVersionManager.onUpgrade(db, oldVersion, newVersion);
    }
}
