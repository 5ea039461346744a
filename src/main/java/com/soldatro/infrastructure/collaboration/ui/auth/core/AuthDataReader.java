package com.soldatro.infrastructure.collaboration.ui.auth.core;

import com.firebase.client.AuthData;

import java.util.Map;

/**
 * Base class for reading Firebase auth data
 */
public abstract class AuthDataReader {

    /**
     * Auth data
     */
    private AuthData data;

    /**
     * Constructor
     */
    public AuthDataReader(AuthData data) throws IllegalArgumentException
    {
        // Rejecting null here lets subclasses use getData() inside read() without checking it
        // again.
        if (data == null)
        {
            throw new IllegalArgumentException("The auth data parameter must be defined !");
        }
        this.data = data;
    }

    /**
     * Get the auth data
     */
    protected AuthData getData()
    {
        return this.data;
    }

    /**
     * Read the auth data
     */
    public abstract Map<String, Object> read();
}
