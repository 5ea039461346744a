/*
 * Adds a presentation kind to the timed presentation it extends. Two instances are equal only when
 * the inherited comparison holds and both sides hold the very same kind object.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.TimedPresentation;

@JsonTypeName("ExercisePresentation")
public class ExercisePresentation extends TimedPresentation {
	private static final long serialVersionUID = 1L;
	private ExercisePresentationKind presentationKind;

	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		ExercisePresentation clone = (ExercisePresentation) super.clone();
		// The kind is set by reference rather than cloned, so the copy and its source share one
		// kind instance.
		clone.setPresentationKind(this.getPresentationKind());
		return clone;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}

		if (obj != null && super.equals(obj) && (obj instanceof ExercisePresentation)) {
			ExercisePresentation other = (ExercisePresentation) obj;

			// Kinds are compared with ==, so distinct kind objects never match even when their
			// content is alike. If either kind is null the result is false, even when every
			// inherited field matches.
			if (other.getPresentationKind() != null && this.getPresentationKind() != null) {
				return other.getPresentationKind() == this.getPresentationKind();
			}
		}

		return false;
	}

	public ExercisePresentationKind getPresentationKind() {
		return presentationKind;
	}

	public void setPresentationKind(ExercisePresentationKind presentationKind) {
		this.presentationKind = presentationKind;
	}
}
