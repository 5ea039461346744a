/*
 * Carries one notified health problem of a practicer between the device and the hub. It is a plain
 * bean that Jackson fills through its setters and reads through its getters, with no logic or
 * checks of its own. Every field is an object type, so each one may be null, and the three dates
 * do not depend on each other in this class.
 */
package com.soldatro.core.domain.model.profiling.health;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;
import java.util.Date;

/**
 * Transfer form of a {@link HealthProblem} of a practicer.
 */
@JsonTypeName("HealthProblemDTO")
public class HealthProblemDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String describe;
	private Date notified;
	/**
	 * The practicer is named only by a string referential id, so a document carries no nested
	 * person for it.
	 */
	private String practicerPersonReferentialIdentifier;
	/** Number of days between the start of the problem and its notification. */
	private Integer quantityOfPreviousDaysAboutSince;
	private String referentialHealthProblemID;
	/**
	 * Nothing here ties this date to since or notified; it stays null until a caller sets it.
	 */
	private Date resolved;
	private Date since;

	public String getDescribe() {
		return describe;
	}

	public Date getNotified() {
		return notified;
	}

	public String getPracticerPersonReferentialIdentifier() {
		return practicerPersonReferentialIdentifier;
	}

	public Integer getQuantityOfPreviousDaysAboutSince() {
		return quantityOfPreviousDaysAboutSince;
	}

	public String getReferentialHealthProblemID() {
		return referentialHealthProblemID;
	}

	public Date getResolved() {
		return resolved;
	}

	public Date getSince() {
		return since;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setNotified(Date notified) {
		this.notified = notified;
	}

	public void setPracticerPersonReferentialIdentifier(String practicerPersonReferentialIdentifier) {
		this.practicerPersonReferentialIdentifier = practicerPersonReferentialIdentifier;
	}

	public void setQuantityOfPreviousDaysAboutSince(Integer quantityOfPreviousDaysAboutSince) {
		this.quantityOfPreviousDaysAboutSince = quantityOfPreviousDaysAboutSince;
	}

	public void setReferentialHealthProblemID(String referentialHealthProblemID) {
		this.referentialHealthProblemID = referentialHealthProblemID;
	}

	public void setResolved(Date resolved) {
		this.resolved = resolved;
	}

	public void setSince(Date since) {
		this.since = since;
	}
}
