/*
 * Base of the skeletal muscle groups and the Jackson polymorphic root for them: a "type" property
 * in the JSON picks the subclass by name, and this class itself is used when that property is
 * absent or cannot be mapped.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeInfo(
		use = JsonTypeInfo.Id.NAME, 
		include = JsonTypeInfo.As.PROPERTY, 
		property = "type",
		defaultImpl = SkeletalMuscleGroup.class
		)
@JsonSubTypes( {
		 // Each name here should match the subclass's @JsonTypeName, as Pectoral and Shoulders do;
		 // for example {"type":"Legs", ...} is read back as a Legs instance.
		 @JsonSubTypes.Type(value = MajorMuscleGroup.class, name = "MajorMuscleGroup"), 
		 @JsonSubTypes.Type(value = SmallMuscleGroup.class, name = "SmallMuscleGroup"),
		 @JsonSubTypes.Type(value = Abdominal.class, name = "Abdominal"),
		 @JsonSubTypes.Type(value = Arm.class, name = "Arm"),
		 @JsonSubTypes.Type(value = Shoulders.class, name = "Shoulders"),
		 @JsonSubTypes.Type(value = Neck.class, name = "Neck"),
		 @JsonSubTypes.Type(value = Back.class, name = "Back"),
		 @JsonSubTypes.Type(value = Legs.class, name = "Legs"),
		 @JsonSubTypes.Type(value = Pectoral.class, name = "Pectoral"),
		 @JsonSubTypes.Type(value = Buttocks.class, name = "Buttocks")
} )@JsonTypeName("SkeletalMuscleGroup")
public class SkeletalMuscleGroup extends MuscleGroup {

	private static final long serialVersionUID = 1L;

	/**
	 * @return the clone
	 * @throws CloneNotSupportedException
	 */
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {

		// Copies through MuscleGroup's clone; this class adds no fields, so nothing further needs
		// copying.
		SkeletalMuscleGroup objet = (SkeletalMuscleGroup) super.clone();

		return objet;

	}
	
}
