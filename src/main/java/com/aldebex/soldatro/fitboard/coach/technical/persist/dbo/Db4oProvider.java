/*
 * Holds the persistent class, a description built from its name, and the shared Db4oHelper
 * singleton obtained with the given context; subclasses reach that helper through getHelper.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist.dbo;

import android.content.Context;

import java.io.Serializable;

public class Db4oProvider<T extends Serializable> {

    public Class<T> persistentClass;
    private String description;
    private Db4oHelper helper;

    protected Db4oHelper getHelper() {
        return helper;
    }

    public Db4oProvider(Class<T> persistentClass, Context context) throws IllegalArgumentException {
        this.persistentClass = persistentClass;
        this.description = "Db4oProvider (" + persistentClass.getName() + ")";
        this.helper = Db4oHelper.getInstance(context);
    }
}
