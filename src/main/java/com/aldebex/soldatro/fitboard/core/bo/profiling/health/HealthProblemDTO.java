package com.aldebex.soldatro.fitboard.core.bo.profiling.health;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

/**
 * A health problem that a practicer told of: what it is, when it was told, since when the
 * practicer has it and when it was resolved.
 */
public class HealthProblemDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Identifier of the problem on the hub, null until it is sent. */
	private String referentialHealthProblemID;
	/** Hub identifier of the person who has the problem. */
	private String practicerPersonReferentialIdentifier;
	private String describe;
	/** When the problem was told. */
	private Date notified;
	/** Since when the practicer has the problem. */
	private Date since;
	/** How many days before the notification the problem started (0 or negative). */
	private Integer quantityOfPreviousDaysAboutSince;
	/** When the problem was resolved, null while it lasts. */
	private Date resolved;
	/**
	 * Identifies the problem in the app, the same in every copy of it, since all its values may
	 * change.
	 */
	private String localIdentifier = UUID.randomUUID().toString();

	public HealthProblemDTO() {
	}

	/**
	 * A problem told at the given date, which is also the date the problem started until told
	 * otherwise.
	 */
	public HealthProblemDTO(Date notified) {
		this.notified = notified;
		this.since = notified;
		this.quantityOfPreviousDaysAboutSince = 0;
	}

	public String getReferentialHealthProblemID() {
		return referentialHealthProblemID;
	}

	public void setReferentialHealthProblemID(String referentialHealthProblemID) {
		this.referentialHealthProblemID = referentialHealthProblemID;
	}

	public String getPracticerPersonReferentialIdentifier() {
		return practicerPersonReferentialIdentifier;
	}

	public void setPracticerPersonReferentialIdentifier(String practicerPersonReferentialIdentifier) {
		this.practicerPersonReferentialIdentifier = practicerPersonReferentialIdentifier;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public Date getNotified() {
		return notified;
	}

	public void setNotified(Date notified) {
		this.notified = notified;
	}

	public Date getSince() {
		return since;
	}

	public void setSince(Date since) {
		this.since = since;
	}

	public Integer getQuantityOfPreviousDaysAboutSince() {
		return quantityOfPreviousDaysAboutSince;
	}

	public void setQuantityOfPreviousDaysAboutSince(Integer quantityOfPreviousDaysAboutSince) {
		this.quantityOfPreviousDaysAboutSince = quantityOfPreviousDaysAboutSince;
	}

	public Date getResolved() {
		return resolved;
	}

	public void setResolved(Date resolved) {
		this.resolved = resolved;
	}

	/**
	 * Two problems are the same problem when their hub identifiers are equal; while either has none,
	 * when their identifiers in the app are equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof HealthProblemDTO)) {
			return false;
		}
		HealthProblemDTO other = (HealthProblemDTO) o;
		if (referentialHealthProblemID != null && other.referentialHealthProblemID != null) {
			return referentialHealthProblemID.equals(other.referentialHealthProblemID);
		}
		return localIdentifier.equals(other.localIdentifier);
	}

	/**
	 * The same for every problem, since equal problems may differ in every value.
	 */
	@Override
	public int hashCode() {
		return 31;
	}
}
