/*
 * Describes a category of exercise that Jackson reads and writes with a "type" property. That
 * property selects one of six named subclasses, and the base class is used when the property is
 * missing. The only state is an optional presentation. Cloning and equality are both built on it:
 * clone deep-copies it, and two kinds are equal when both carry equal presentations.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.Presentation;

import java.io.Serializable;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, defaultImpl = ExerciseKind.class, property = "type")
@JsonSubTypes({ @JsonSubTypes.Type(name = "CardioVascularExerciseKind", value = CardioVascularExerciseKind.class),
		@JsonSubTypes.Type(name = "MuscleBuildingExerciseKind", value = MuscleBuildingExerciseKind.class),
		@JsonSubTypes.Type(name = "StretchingExerciseKind", value = StretchingExerciseKind.class),
		@JsonSubTypes.Type(name = "BreathingExerciseKind", value = BreathingExerciseKind.class),
		@JsonSubTypes.Type(name = "GroupLessonExerciseKind", value = GroupLessonExerciseKind.class),
		@JsonSubTypes.Type(name = "BalanceExerciseKind", value = BalanceExerciseKind.class) })
@JsonTypeName("ExerciseKind")
public class ExerciseKind implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	private Presentation presentation;

	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Object.clone copies only the presentation reference, so the presentation is replaced
		// with its own clone to keep the copy apart from the source's presentation.
		ExerciseKind clone = (ExerciseKind) super.clone();
		if (this.getPresentation() != null) {
			clone.setPresentation((Presentation) this.getPresentation().clone());
		}
		return clone;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}

		// A null argument reaches other.getPresentation() and throws NullPointerException, and an
		// argument of another type throws ClassCastException. Both end in the catch and fall back
		// to identity, so both yield false.
		try {
			ExerciseKind other = (ExerciseKind) obj;

			// Content decides only when both sides carry a presentation, and the runtime subclass
			// is never checked. So a breathing kind and a cardio kind with equal presentations are
			// equal. If either presentation is null, identity decides.
			if (other.getPresentation() != null && this.getPresentation() != null) {
				return other.getPresentation().equals(this.getPresentation());
			}
		} catch (Exception e) {
			return super.equals(obj);
		}

		return super.equals(obj);
	}

	@Override
	public int hashCode() {
		// Consistent with equals: the presentation decides when present, otherwise identity.
		return getPresentation() != null ? getPresentation().hashCode() : super.hashCode();
	}

	public Presentation getPresentation() {
		return presentation;
	}

	public void setPresentation(Presentation presentation) {
		this.presentation = presentation;
	}
}
