/*
 * Back muscle group: a skeletal muscle group subtype that adds no fields, tagged "Back" for JSON
 * typing.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * type category : Muscle group category !
 */
@JsonTypeName("Back")
public class Back extends SkeletalMuscleGroup {

    private static final long serialVersionUID = 1L;

    @Override
    @JsonIgnore
    public Object clone() throws CloneNotSupportedException {
        // The cast only narrows the inherited copy, since there are no fields here to copy.
        Back obj = (Back) super.clone();
        return obj;
    }

}
