/*
 * Chooses a concrete builder for a requested domain class; each builder takes raw values as an
 * Object array through setSourceContent and returns the assembled object from build.
 */
package com.aldebex.soldatro.fitboard.coach.technical.data.util;

import com.aldebex.soldatro.fitboard.coach.technical.data.util.mapper.TrainingSessionBuilder;
import com.aldebex.soldatro.fitboard.coach.technical.data.util.mapper.TrainingSessionDebriefingBuilder;
import com.soldatro.core.domain.model.monitoring.measure.TrainingSessionDebriefing;
import com.soldatro.core.domain.model.training.TrainingSession;

/**
 * Helper between technical objects and others objects
 */
public abstract class DomainObjectBuilder {
    public abstract void setSourceContent(Object[] content) throws IllegalArgumentException;

    public abstract Object build() throws Exception;

    public static DomainObjectBuilder getInstance(Class<?> objectClass) throws IllegalArgumentException {
        if (objectClass != null) {
            // isAssignableFrom matches the class itself or any supertype, so Object.class gets the
            // debriefing builder because that check runs first.
            if (objectClass.isAssignableFrom(TrainingSessionDebriefing.class))
                return new TrainingSessionDebriefingBuilder();
            if (objectClass.isAssignableFrom(TrainingSession.class))
                return new TrainingSessionBuilder();
        }

        // Reached for a null class or any other class.
        throw new IllegalArgumentException("Not supported source object !");
    }
}
