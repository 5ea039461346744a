package com.soldatro.core.domain.model.monitoring.assessment;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.Presentation;

import java.io.Serializable;

/**
 * Une partie du corps mesurée. Par défaut il n'y a rien à mesurer si ce n'est simplement
 * qui elle représente.
 */
@JsonTypeName("BodyPart")
@JsonSubTypes({
	// The "type" property is matched against these names. A missing type deserializes as a plain
	// BodyPart through defaultImpl.
	@JsonSubTypes.Type(value = Size.class, name = "Size"),
	@JsonSubTypes.Type(value = Chest.class, name = "Chest"),
	@JsonSubTypes.Type(value = Biceps.class, name = "Biceps"),
	@JsonSubTypes.Type(value = WaistSize.class, name = "WaistSize"),
	@JsonSubTypes.Type(value = Belly.class, name = "Belly"),
	@JsonSubTypes.Type(value = Hips.class, name = "Hips"),
	@JsonSubTypes.Type(value = Thigh.class, name = "Thigh")
})
@JsonTypeInfo(use=JsonTypeInfo.Id.NAME, include=JsonTypeInfo.As.PROPERTY, property="type", defaultImpl = BodyPart.class)
public class BodyPart implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	private Presentation describe;

	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		// super.clone is shallow, so describe would otherwise be shared between the original and
		// the copy.
		BodyPart clone = (BodyPart) super.clone();
		
		// A null describe stays null in the clone; otherwise the clone gets its own Presentation
		// copy.
		if(getDescribe() != null) {
			clone.setDescribe( (Presentation) getDescribe().clone());
		}
		
		return clone;
	}

	/**
	 * Par défaut, une partie du corps humain n'expose rien si ce n'est
	 * ce qu'elle doit représenter.
	 * @return La présentation réalisée. 
	 */
	public Presentation getDescribe() {
		return describe;
	}
	public void setDescribe(Presentation describe) {
		this.describe = describe;
	}
}
