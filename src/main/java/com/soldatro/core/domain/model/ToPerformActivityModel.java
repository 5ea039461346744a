package com.soldatro.core.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Date;

/**
 * An activity planned for later: when it is planned, for how long, and the domain object it
 * acts on (its subject), with that subject's referential id.
 */
@JsonTypeName("ToPerformActivityModel")
public class ToPerformActivityModel extends GenericActivityModel {

	private static final long serialVersionUID = 1L;

	private Date planedAt;
	private Long planedDurationInMin;
	/**
	 * The subject is written with its class name, so any domain object can be read back; a class
	 * that is not a domain object is refused.
	 */
	@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "@class")
	private DomainObject subject;
	private String subjectReferentialId;

	public Date getPlanedAt() {
		return planedAt;
	}

	public Long getPlanedDurationInMin() {
		return planedDurationInMin;
	}

	public DomainObject getSubject() {
		return subject;
	}

	public String getSubjectReferentialId() {
		return subjectReferentialId;
	}

	/**
	 * Merges the generic part, then takes the non-null planning values and subject of another
	 * to-perform activity.
	 */
	@JsonIgnore
	@Override
	public void merge(GenericActivityModel model) {
		super.merge(model);
		if (model instanceof ToPerformActivityModel) {
			ToPerformActivityModel other = (ToPerformActivityModel) model;

			if (other.getPlanedAt() != null) {
				this.setPlanedAt(other.getPlanedAt());
			}
			if (other.getPlanedDurationInMin() != null) {
				this.setPlanedDurationInMin(other.getPlanedDurationInMin());
			}
			if (other.getSubject() != null) {
				this.setSubject(other.getSubject());
			}
			if (other.getSubjectReferentialId() != null) {
				this.setSubjectReferentialId(other.getSubjectReferentialId());
			}
		}
	}

	public void setPlanedAt(Date planedAt) {
		this.planedAt = planedAt;
	}

	public void setPlanedDurationInMin(Long planedDurationInMin) {
		this.planedDurationInMin = planedDurationInMin;
	}

	public void setSubject(DomainObject subject) {
		this.subject = subject;
	}

	public void setSubjectReferentialId(String subjectReferentialId) {
		this.subjectReferentialId = subjectReferentialId;
	}
}
