/*
 * Arm muscle group: a skeletal muscle group subtype with no state of its own, tagged "Arm" for
 * JSON typing.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * type category : Muscle group category !
 */
@JsonTypeName("Arm")
public class Arm extends SkeletalMuscleGroup {

    private static final long serialVersionUID = 1L;

    @Override
    @JsonIgnore
    public Object clone() throws CloneNotSupportedException {
        // Copying is wholly inherited, since this class has no fields to duplicate.
        Arm obj = (Arm) super.clone();
        return obj;
    }

}
