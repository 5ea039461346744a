/*
 * Training session body for a cardiovascular exercise under way, tagged
 * "CardioVascularExerciseInProgress" in JSON; it adds no fields, so cloning and serialization come
 * entirely from TrainingSessionBody.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * A training session body for a cardiovascular exercise in progress.
 */
@JsonTypeName("CardioVascularExerciseInProgress")
public class CardioVascularExerciseInProgress extends TrainingSessionBody {

    private static final long serialVersionUID = 1L;

    @Override
    @JsonIgnore
    public Object clone() throws CloneNotSupportedException {
        CardioVascularExerciseInProgress session = (CardioVascularExerciseInProgress) super.clone();
        return session;
    }

}
