/*
 * Balance exercise kind: an ExerciseKind subtype tagged "BalanceExerciseKind" in JSON, with no
 * state beyond what it inherits.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Allows to create a balance exercise instance !
 */
@JsonTypeName("BalanceExerciseKind")
public class BalanceExerciseKind extends ExerciseKind {

    private static final long serialVersionUID = 1L;

    @Override
    @JsonIgnore
    public Object clone() throws CloneNotSupportedException {
        // Clone only narrows the inherited copy to this type.
        BalanceExerciseKind obj = (BalanceExerciseKind) super.clone();
        return obj;
    }

}
