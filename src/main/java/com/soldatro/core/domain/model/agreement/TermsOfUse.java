/*
 * Holds the text of a service's terms of use and a flag telling whether they were accepted. Both
 * are read and written through plain getters and setters.
 */
package com.soldatro.core.domain.model.agreement;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;

/**
 * Terms of use of a service, and whether they were accepted.
 */
@JsonTypeName("TermsOfUse")
public class TermsOfUse implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * False with either constructor; only setAccepted changes it, and changing the terms does not
	 * reset it.
	 */
	private boolean accepted;
	private String terms;

	public TermsOfUse() {
	}

	public TermsOfUse(String terms) {
		this.terms = terms;
	}

	public String getTerms() {
		return terms;
	}

	public boolean isAccepted() {
		return accepted;
	}

	public void setAccepted(boolean accepted) {
		this.accepted = accepted;
	}

	public void setTerms(String terms) {
		this.terms = terms;
	}
}
