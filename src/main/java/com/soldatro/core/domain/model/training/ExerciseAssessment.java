/*
 * Assessment exercise for evaluating progress, listed in Exercise's JSON subtypes as
 * "ExerciseAssessment"; it adds no state.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * An assessment exercise to evaluate beneficiary progressions !!!
 */
@JsonTypeName("ExerciseAssessment")
public class ExerciseAssessment extends Exercise {

    private static final long serialVersionUID = 1L;

    @Override
    @JsonIgnore
    public Object clone() throws CloneNotSupportedException {
        // Inherits Exercise's deep copy of its kind, advices, presentations, goals and series.
        ExerciseAssessment obj = (ExerciseAssessment) super.clone();
        return obj;
    }

}
