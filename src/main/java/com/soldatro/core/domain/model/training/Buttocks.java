/*
 * Buttocks muscle group: a skeletal muscle group subtype tagged "Buttocks" for JSON typing, with
 * no fields of its own.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * type category : Muscle group category !
 */
@JsonTypeName("Buttocks")
public class Buttocks extends SkeletalMuscleGroup {

    private static final long serialVersionUID = 1L;

    @Override
    @JsonIgnore
    public Object clone() throws CloneNotSupportedException {
        // The copy is entirely the inherited clone.
        Buttocks obj = (Buttocks) super.clone();
        return obj;
    }

}
