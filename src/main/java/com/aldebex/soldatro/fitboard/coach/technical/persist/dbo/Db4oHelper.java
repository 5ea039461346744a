/*
 * Manages one embedded db4o database file in the app's internal files directory, shared by the
 * whole process. getInstance builds a single helper that records which DTO classes cascade on
 * activate, update and delete, which fields are indexed and which must be unique. getDatabase
 * turns those tables into a configuration and opens the file lazily, reopening it after a close.
 * openSession hands out sessions on that shared container, and after closeDatabase the next
 * getDatabase opens the file again.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist.dbo;

import android.content.Context;
import android.util.Log;

import com.aldebex.soldatro.fitboard.core.bo.profiling.CoachDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.PracticerDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.health.HealthProblemDTO;
import com.aldebex.soldatro.fitboard.core.bo.reporting.HeartRateReportDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.db4o.Db4oEmbedded;
import com.db4o.EmbeddedObjectContainer;
import com.db4o.ObjectContainer;
import com.db4o.config.ConfigScope;
import com.db4o.config.EmbeddedConfiguration;
import com.db4o.config.ObjectClass;
import com.db4o.constraints.UniqueFieldValueConstraint;
import com.db4o.ext.Db4oIOException;
import com.db4o.io.CachingStorage;
import com.db4o.io.FileStorage;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Vector;

public class Db4oHelper {

    /**
     * Static, so the open container is shared across the process; null until the first getDatabase
     * call.
     */
    private static EmbeddedObjectContainer database = null;
    private static int activationDepth = 1;
    /**
     * Update depth applied, together with cascadeOnUpdate, to each class in updatedClasses.
     */
    private static int updateDepth = 2;
    private static Db4oHelper instance;

    private Context context;
    private final String databaseFileName = "fitboard_coach.db4o";
    /**
     * Places the file in the app's private files directory, so the database lives in internal
     * storage.
     */
    private String getDatabaseFilePath(Context context) throws FileNotFoundException {
        String databaseFilePath = context.getFilesDir() + File.separator + databaseFileName;
        return databaseFilePath;
    }

    /**
     * Each class in these lists gets the matching cascade setting in createConfiguration; a class
     * may appear in several lists.
     */
    private Collection<Class> activatedClasses;
    private Collection<Class> updatedClasses;
    private Collection<Class> deletedClasses;
    /**
     * One comma-joined field list per class, split back into names when the configuration is
     * built.
     */
    private Map<Class, String> indexedFields;
    private Collection<UniqueFieldValueConstraint> uniqueConstraints;

    private void initClassLists() {
        activatedClasses = new Vector<Class>();
        activatedClasses.add(UserAccountDTO.class);
        activatedClasses.add(PracticerDTO.class);
        activatedClasses.add(CoachDTO.class);
        activatedClasses.add(TrainingSessionDTO.class);
        activatedClasses.add(HeartRateReportDTO.class);

        updatedClasses = new Vector<Class>();
        updatedClasses.add(UserAccountDTO.class);
        updatedClasses.add(PracticerDTO.class);
        updatedClasses.add(CoachDTO.class);
        updatedClasses.add(TrainingSessionDTO.class);

        deletedClasses = new Vector<Class>();
        deletedClasses.add(UserAccountDTO.class);
        deletedClasses.add(PracticerDTO.class);
        deletedClasses.add(CoachDTO.class);
    }

    private void initIndexedFields() {
        indexedFields = new HashMap<Class, String>();
        addIndexedField(UserAccountDTO.class, "loginIdentifierMailAddress");
        addIndexedField(UserAccountDTO.class, "deviceContactId");
        addIndexedField(UserAccountDTO.class, "birthday");
        addIndexedField(UserAccountDTO.class, "lastName");
        addIndexedField(UserAccountDTO.class, "firstName");
        addIndexedField(TrainingSessionDTO.class, "sessionStartDate");
        addIndexedField(TrainingSessionDTO.class, "sessionEndDate");
        addIndexedField(TrainingSessionDTO.class, "currentState");
        addIndexedField(TrainingSessionDTO.class, "calendarEventID");
        addIndexedField(HealthProblemDTO.class, "since");
        addIndexedField(HealthProblemDTO.class, "notified");
        addIndexedField(HealthProblemDTO.class, "resolved");
        addIndexedField(HeartRateReportDTO.class, "measuredWorkout");
        addIndexedField(HeartRateReportDTO.class, "subject");
    }

    /**
     * Appends to any existing entry: after the five calls for UserAccountDTO its value is
     * "loginIdentifierMailAddress,deviceContactId,birthday,lastName,firstName".
     */
    private void addIndexedField(Class clazz, String field) {
        String existing = indexedFields.get(clazz);
        indexedFields.put(clazz, existing == null ? field : existing + "," + field);
    }

    /**
     * db4o enforces a unique field value only on an indexed field, which is why
     * loginIdentifierMailAddress is also indexed; committing a second account with the same
     * address fails.
     */
    private void initUniqueConstraints() {
        uniqueConstraints = new LinkedList<UniqueFieldValueConstraint>();
        uniqueConstraints.add(new UniqueFieldValueConstraint(UserAccountDTO.class, "loginIdentifierMailAddress"));
    }

    /**
     * Private so that instances come only from getInstance; the lists must be filled here before
     * createConfiguration reads them.
     */
    private Db4oHelper(Context context) throws IllegalArgumentException {
        if (context == null) {
            throw new IllegalArgumentException("The context parameter must be defined !");
        }
        this.context = context;
        initClassLists();
        initIndexedFields();
        initUniqueConstraints();
    }

    /**
     * Called each time getDatabase opens the file, turning the class lists, index map and
     * constraints into db4o settings.
     */
    private EmbeddedConfiguration createConfiguration() {
        EmbeddedConfiguration configuration = Db4oEmbedded.newConfiguration();
        FileStorage storageFactory = new FileStorage();
        // Wraps plain file storage in a page cache of 128 pages of 1024 bytes each.
        CachingStorage cachingStorageFactory = new CachingStorage(storageFactory, 128, 1024);
        configuration.file().storage(cachingStorageFactory);
        // Every stored object gets a UUID and a version number, whatever its class.
        configuration.file().generateUUIDs(ConfigScope.GLOBALLY);
        configuration.file().generateVersionNumbers(ConfigScope.GLOBALLY);


        // Activating one of these objects also activates the objects it references.
        for (Class clazz : activatedClasses) {
            ObjectClass oc = configuration.common().objectClass(clazz);
            oc.cascadeOnActivate(true);
            oc.minimumActivationDepth(activationDepth);
        }

        for (Class clazz : updatedClasses) {
            ObjectClass oc = configuration.common().objectClass(clazz);
            oc.cascadeOnUpdate(true);
            oc.updateDepth(updateDepth);
        }

        // Deleting one of these three classes also deletes the objects it references;
        // TrainingSessionDTO and HeartRateReportDTO are not cascaded on delete.
        for (Class clazz : deletedClasses) {
            configuration.common()
                    .objectClass(clazz)
                    .cascadeOnDelete(true);
        }

        Iterator<Map.Entry<Class, String>> iterator = indexedFields.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<Class, String> entry = iterator.next();
            // Field names must contain no comma, because the stored list is split on commas here.
            for (String field : entry.getValue().split(",")) {
                configuration.common().objectClass(entry.getKey()).objectField(field).indexed(true);
            }
        }

        for (UniqueFieldValueConstraint constraint : uniqueConstraints) {
            configuration.common().add(constraint);
        }

        configuration.common().optimizeNativeQueries(true);
        // Stored objects are rebuilt without running their constructors, so constructor logic does
        // not happen on load; the next line stops db4o from throwing on classes it cannot store.
        configuration.common().callConstructors(false);
        configuration.common().exceptionsOnNotStorable(false);

        return configuration;
    }

    /**
     * Synchronized so concurrent first calls build only one helper. The context is kept from the
     * first call and ignored afterwards. A null context on that first call throws
     * IllegalArgumentException.
     */
    public static synchronized Db4oHelper getInstance(Context context) throws IllegalArgumentException {
        if (instance == null) {
            instance = new Db4oHelper(context);
        }
        return instance;
    }

    public void closeDatabase() throws Db4oIOException {
        if (database != null) {
            // Retries until the container reports it is closed; any failure stops the attempt
            try {
                while (!database.ext().close()) {
                }
            } catch (Exception e) {
                Log.e(Db4oHelper.class.getName(), e.toString(), e);
                // Any checked exception is logged, then wrapped so callers receive only unchecked
                // ones.
                throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
            }
        }
    }

    public synchronized EmbeddedObjectContainer getDatabase() throws Exception {
        try {
            // A container closed by closeDatabase or otherwise is replaced by a newly opened one.
            if (database == null || database.ext().isClosed() == true) {
                database = Db4oEmbedded.openFile(createConfiguration(), getDatabaseFilePath(context));
            }

            return database;
        } catch (Exception e) {
            Log.e(Db4oHelper.class.getName(), e.toString(), e);
            throw e;
        }
    }

    /**
     * Each call opens a new session on the shared container, which db4o gives its own transaction;
     * closing it is left to the caller.
     */
    public ObjectContainer openSession() throws Exception {
        return (getDatabase().openSession());
    }
}
