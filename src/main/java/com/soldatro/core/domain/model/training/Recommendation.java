package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.TimedPresentation;
import com.soldatro.core.domain.model.profiling.Person;

import java.io.Serializable;

/**
 * Holds an advice and the person who gave it.
 */
@JsonTypeName("Recommendation")
public class Recommendation implements Serializable, Cloneable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * @return the clone
	 * @throws CloneNotSupportedException
	 */
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {

		Recommendation objet = (Recommendation) super.clone();

		// Both references are cloned rather than shared, so changing the copy's adviser or advice
		// label leaves the original untouched. A null field stays null.
		if(getAdvicer() != null) {

			// Reads the field directly. It holds the same value the getter just checked.
			objet.setAdvicer((Person) advicer.clone());
			
		}
		
		if(getAdviceLabel() != null) {
			
			objet.setAdviceLabel((TimedPresentation) getAdviceLabel().clone());
			
		}

		return objet;
		
	}
	
	/**
	 * the advice
	 */
	private TimedPresentation adviceLabel;
	
	/**
	 * the person behind the advice
	 */
	private Person advicer;

	/**
	 * @return the adviceLabel
	 */
	public TimedPresentation getAdviceLabel() {
		return adviceLabel;
	}

	/**
	 * @return the advicer
	 */
	public Person getAdvicer() {
		return advicer;
	}

	/**
	 * @param adviceLabel the adviceLabel to set
	 */
	public void setAdviceLabel(TimedPresentation adviceLabel) {
		this.adviceLabel = adviceLabel;
	}

	/**
	 * @param advicer the advicer to set
	 */
	public void setAdvicer(Person advicer) {
		this.advicer = advicer;
	}

}
