/*
 * Converts training goals between the domain TrainingGoal and TrainingGoalDTO in both directions.
 * Plain fields are copied as they are, and the status is translated through a four-entry table
 * that is the same in both build overloads. The goal's theme is converted by whatever mapper the
 * injected MapperFactory returns for it, so this mapper depends on the factory for nested types.
 * transform picks the direction by runtime type.
 */
package com.soldatro.core.service.binding.mapper;

import com.soldatro.core.domain.model.goals.GoalDTO;
import com.soldatro.core.domain.model.goals.GoalStatus;
import com.soldatro.core.domain.model.goals.GoalTheme;
import com.soldatro.core.domain.model.goals.GoalThemeDTO;
import com.soldatro.core.domain.model.goals.TrainingGoal;
import com.soldatro.core.domain.model.goals.TrainingGoalDTO;
import com.soldatro.core.service.binding.EntityMappingCapability;
import com.soldatro.core.service.binding.MapperFactory;

public class TrainingGoalMapper implements EntityMappingCapability
{

    /**
     * Set once by the constructor and used only when a goal has a kind. It must be non-null by
     * then, or the lookup throws a NullPointerException.
     */
    private MapperFactory factory = null;

    public TrainingGoalMapper(final MapperFactory factory)
    {
        this.factory = factory;
    }


    private TrainingGoal build(TrainingGoalDTO source)
    {
        TrainingGoal goal = new TrainingGoal();
        goal.setLabel(source.getLabel());
        if (source.getKind() != null)
        {
            // The factory chooses the mapper from the kind object itself. The result is cast to
            // GoalTheme, so the returned mapper must produce a GoalTheme for this kind, or a
            // ClassCastException follows.
            goal.setKind((GoalTheme) this.factory.getMapper(source.getKind()).transform(source.getKind()));
        }

        // Last-modified time, priority and targeted date are passed through without conversion or
        // checks.
        goal.setLastModified(source.getLastModified());
        goal.setPriority(source.getPriority());
        goal.setTargetedDate(source.getTargetedDate());

        // States are compared with equals. A null state, or one outside the four listed, leaves
        // the goal's status unset.
        if (source.getState() != null)
        {
            if (GoalDTO.Status.ACHIEVED_STATE.equals(source.getState()))
            {
                goal.setStatus(GoalStatus.ACHIEVED_STATE);
            }
            else if (GoalDTO.Status.TARGETED_STATE.equals(source.getState()))
            {
                goal.setStatus(GoalStatus.TARGETED_STATE);
            }
            else if (GoalDTO.Status.DESERTED_STATE.equals(source.getState()))
            {
                goal.setStatus(GoalStatus.DESERTED_STATE);
            }
            else if (GoalDTO.Status.PARTIALLY_ACHIEVED_STATE.equals(source.getState()))
            {
                goal.setStatus(GoalStatus.PARTIALLY_ACHIEVED_STATE);
            }
        }

        return goal;
    }

    private TrainingGoalDTO build(TrainingGoal source)
    {
        TrainingGoalDTO goal = new TrainingGoalDTO();
        goal.setLabel(source.getLabel());
        if (source.getKind() != null)
        {

            // Same lookup as in the other direction, but here the mapper's result must be a
            // GoalThemeDTO to pass the cast.
            goal.setKind((GoalThemeDTO) this.factory.getMapper(source.getKind()).transform(source.getKind()));
        }

        goal.setLastModified(source.getLastModified());
        goal.setPriority(source.getPriority());
        goal.setTargetedDate(source.getTargetedDate());

        // Reverse of the table above, so each of the four statuses maps back to the same constant.
        if (source.getStatus() != null)
        {
            if (GoalStatus.ACHIEVED_STATE.equals(source.getStatus()))
            {
                goal.setState(GoalDTO.Status.ACHIEVED_STATE);
            }
            else if (GoalStatus.TARGETED_STATE.equals(source.getStatus()))
            {
                goal.setState(GoalDTO.Status.TARGETED_STATE);
            }
            else if (GoalStatus.DESERTED_STATE.equals(source.getStatus()))
            {
                goal.setState(GoalDTO.Status.DESERTED_STATE);
            }
            else if (GoalStatus.PARTIALLY_ACHIEVED_STATE.equals(source.getStatus()))
            {
                goal.setState(GoalDTO.Status.PARTIALLY_ACHIEVED_STATE);
            }
        }

        return goal;
    }

    @Override
    public Object transform(Object source) throws IllegalArgumentException {
        Object returnType = null;
        // Null input and any type other than the two goal classes raise IllegalArgumentException.
        if (source == null) {
            throw  new IllegalArgumentException("The source parameter must be defined !");
        }

        if (source instanceof TrainingGoal) {
            returnType = build((TrainingGoal) source);
        } else if (source instanceof TrainingGoalDTO)
        {
            returnType = build((TrainingGoalDTO) source);
        }
        else {
            throw new IllegalArgumentException("The type of object to transform (" + source.getClass().toString() + ") is not supported by the mapper !");
        }

        return returnType;
    }
}
