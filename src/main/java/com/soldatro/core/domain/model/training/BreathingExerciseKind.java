/*
 * Breathing exercise kind: a stateless ExerciseKind subtype tagged "BreathingExerciseKind" so that
 * the JSON type name maps back to it.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Allows to create a breathing exercise instance !
 */
@JsonTypeName("BreathingExerciseKind")
public class BreathingExerciseKind extends ExerciseKind {

    /**
     * Changing this value stops previously serialized instances from being read.
     */
    private static final long serialVersionUID = 1L;

    @Override
    @JsonIgnore
    public Object clone() throws CloneNotSupportedException {
        BreathingExerciseKind obj = (BreathingExerciseKind) super.clone();
        return obj;
    }

}
