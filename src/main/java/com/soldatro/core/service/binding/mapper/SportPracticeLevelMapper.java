/*
 * Maps a practice level between its domain form and its DTO form by class alone. Each side is a
 * small hierarchy of level types, and the mapper answers a level from one hierarchy with a new,
 * empty instance of the matching type in the other. transform dispatches on the runtime type and
 * delegates to one of two build overloads. No fields are copied and no state is kept.
 */
package com.soldatro.core.service.binding.mapper;

import com.soldatro.core.domain.model.monitoring.assessment.BeginnerLevel;
import com.soldatro.core.domain.model.monitoring.assessment.Confirmed;
import com.soldatro.core.domain.model.monitoring.assessment.Expert;
import com.soldatro.core.domain.model.monitoring.assessment.InsiderLevel;
import com.soldatro.core.domain.model.monitoring.assessment.SportPracticeLevel;
import com.soldatro.core.domain.model.monitoring.practicer.BeginnerLevelDTO;
import com.soldatro.core.domain.model.monitoring.practicer.ConfirmedLevelDTO;
import com.soldatro.core.domain.model.monitoring.practicer.ExpertLevelDTO;
import com.soldatro.core.domain.model.monitoring.practicer.InsiderLevelDTO;
import com.soldatro.core.domain.model.monitoring.practicer.SportPracticeLevelDTO;
import com.soldatro.core.service.binding.EntityMappingCapability;

public class SportPracticeLevelMapper implements EntityMappingCapability
{

    private SportPracticeLevel build(SportPracticeLevelDTO source) {
        SportPracticeLevel level;
        // Checks run in order and the first match wins, so a subclass of a type tested earlier
        // maps to that earlier type. Anything unmatched, BeginnerLevelDTO included, becomes a
        // BeginnerLevel.
        if (source instanceof ConfirmedLevelDTO) {
            level = new Confirmed();
        }
        else if (source instanceof ExpertLevelDTO) {
            level = new Expert();
        }
        else if (source instanceof InsiderLevelDTO) {
            level = new InsiderLevel();
        }
        else {
            level = new BeginnerLevel();
        }

        return level;
    }

    private SportPracticeLevelDTO build(SportPracticeLevel source) {
        SportPracticeLevelDTO returnType;
        if (source instanceof Confirmed) {
            returnType = new ConfirmedLevelDTO();
        }
        else if (source instanceof Expert)
        {
            returnType =  new ExpertLevelDTO();
        }
        else if (source instanceof InsiderLevel)
        {
            returnType =  new InsiderLevelDTO();
        }
        else
        {
            returnType =  new BeginnerLevelDTO();
        }
        return returnType;
    }

    @Override
    public Object transform(Object source) throws IllegalArgumentException
    {
        Object returnType = null;

        if (source == null) {
            throw  new IllegalArgumentException("The source parameter must be defined !");
        }

        // Null and types outside both hierarchies are rejected with IllegalArgumentException.
        if (source instanceof SportPracticeLevel) {
            returnType = build((SportPracticeLevel) source);
        } else if (source instanceof SportPracticeLevelDTO)
        {
            returnType = build((SportPracticeLevelDTO) source);
        }
        else
        {
            throw new IllegalArgumentException("The type of object to transform (" + source.getClass().toString() + ") is not supported by the mapper !");
        }

        return returnType;
    }
}
