/*
 * Cardiovascular exercise kind: a stateless ExerciseKind subtype tagged
 * "CardioVascularExerciseKind"; as an Exercise's kind, it is cloned along with the exercise and
 * decides Exercise equality.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Allows to create a cardiovascular exercise instance !
 */
@JsonTypeName("CardioVascularExerciseKind")
public class CardioVascularExerciseKind extends ExerciseKind {

    private static final long serialVersionUID = 1L;

    @Override
    @JsonIgnore
    public Object clone() throws CloneNotSupportedException {
        // Narrows the inherited copy.
        CardioVascularExerciseKind obj = (CardioVascularExerciseKind) super.clone();
        return obj;
    }

}
