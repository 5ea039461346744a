/*
 * Cardiac muscle group: extends MuscleGroup directly rather than the skeletal branch, and is
 * tagged "CardiacMuscleGroup" for JSON typing.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Represents a cardiac muscle group !
 */
@JsonTypeName("CardiacMuscleGroup")
public class CardiacMuscleGroup extends MuscleGroup {

    private static final long serialVersionUID = 1L;

    @Override
    @JsonIgnore
    public Object clone() throws CloneNotSupportedException {
        // Adds nothing to the inherited copy.
        CardiacMuscleGroup group = (CardiacMuscleGroup) super.clone();
        return group;
    }

}
