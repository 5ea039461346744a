/*
 * A disease or disorder that can be deep-copied: clone shares the code string but gives the copy
 * its own presentation.
 */
package com.soldatro.core.domain.model.profiling.health;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.Presentation;

import java.io.Serializable;

/**
 * A disease or disorder, named by a presentation and optionally by its code in a medical
 * classification.
 */
@JsonTypeName("Pathology")
public class Pathology implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	private String classificationCode;
	private Presentation describe;

	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		// super.clone copies both fields by reference; strings cannot change, so sharing the code
		// is harmless, but the presentation is cloned below so that editing the copy's
		// presentation leaves this one alone.
		Pathology copy = (Pathology) super.clone();

		// A null presentation stays null in the copy.
		if (this.getDescribe() != null) {
			copy.setDescribe((Presentation) this.getDescribe().clone());
		}
		return copy;
	}

	public String getClassificationCode() {
		return classificationCode;
	}

	public Presentation getDescribe() {
		return describe;
	}

	public void setClassificationCode(String classificationCode) {
		this.classificationCode = classificationCode;
	}

	public void setDescribe(Presentation describe) {
		this.describe = describe;
	}
}
