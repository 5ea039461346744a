/*
 * Default concrete kind of session step, adding nothing to TrainingSessionStepKind. Jackson writes
 * a "type" property holding the subtype name and maps three named subtypes back to their classes;
 * when the property is missing, decoding falls back to this class. clone narrows the parent's copy
 * to this type.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonSubTypes({
        @JsonSubTypes.Type(name="CardioVascularExerciseInProgress", value=CardioVascularExerciseInProgress.class),
        @JsonSubTypes.Type(name="MuscleBuildingExerciseInProgress", value=MuscleBuildingExerciseInProgress.class),
        @JsonSubTypes.Type(name="SheathingExerciseInProgress", value=SheathingExerciseInProgress.class)

})
@JsonTypeInfo(defaultImpl=TrainingSessionBody.class, include=JsonTypeInfo.As.PROPERTY, property="type", use=JsonTypeInfo.Id.NAME)
@JsonTypeName("TrainingSessionBody")
public class TrainingSessionBody extends TrainingSessionStepKind {

	private static final long serialVersionUID = 1L;

	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		return (TrainingSessionBody) super.clone();
	}
}
