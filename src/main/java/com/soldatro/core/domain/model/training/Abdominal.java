/*
 * Abdominal muscle group: a stateless skeletal muscle group subtype tagged "Abdominal" for JSON
 * typing.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * type category : Muscle group category !
 */
@JsonTypeName("Abdominal")
public class Abdominal extends SkeletalMuscleGroup {

    private static final long serialVersionUID = 1L;

    @Override
    @JsonIgnore
    public Object clone() throws CloneNotSupportedException {
        // Relies on the inherited clone keeping this runtime class, or the cast throws.
        Abdominal obj = (Abdominal) super.clone();
        return obj;
    }

}
