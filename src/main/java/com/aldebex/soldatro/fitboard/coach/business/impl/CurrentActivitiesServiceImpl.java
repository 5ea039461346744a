/*
 * Exposes one lookup, finding user accounts whose birthday matches a date, by forwarding the call
 * to a user-account persistence service that Factory builds from the context given to the
 * constructor.
 */
package com.aldebex.soldatro.fitboard.coach.business.impl;

import android.content.Context;

import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.business.CurrentActivitiesService;
import com.aldebex.soldatro.fitboard.coach.technical.persist.UserAccountPersistenceService;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;

import java.util.Date;

public class CurrentActivitiesServiceImpl implements CurrentActivitiesService {

    private UserAccountPersistenceService   userAccountPersistence;
    private Context                         context;

    /**
     * The persistence service is created once here from the context, so every lookup made by this
     * instance uses that same service.
     */
    public CurrentActivitiesServiceImpl(Context paramContext)
    {
        this.context = paramContext;
        this.userAccountPersistence = Factory.getUserAccountPersistenceService(this.context);
    }

    @Override
    public UserAccountDTO[] getUserAccountByMatchingBirthdayDate(final Date matchedBirthdayDate) throws IllegalArgumentException
    {
        return this.userAccountPersistence.getUserAccountByMatchingBirthdayDate(matchedBirthdayDate);
    }
}
