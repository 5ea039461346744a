package com.soldatro.core.domain.model.templating;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.DomainObject;

import java.util.Date;

import org.jongo.marshall.jackson.oid.MongoId;
import org.jongo.marshall.jackson.oid.MongoObjectId;

/**
 * Template is the generic base of the templates for training programs,
 * cycles, sessions, exercises
 * 
 */

@JsonSubTypes({ @JsonSubTypes.Type(name = "TrainingCycleTemplate", value = TrainingCycleTemplate.class),
		@JsonSubTypes.Type(name = "TrainingProgramTemplate", value = TrainingProgramTemplate.class),
		@JsonSubTypes.Type(name = "TrainingSessionTemplate", value = TrainingSessionTemplate.class),
		@JsonSubTypes.Type(name = "ExerciseTemplate", value = ExerciseTemplate.class),
		@JsonSubTypes.Type(name = "TrainingSessionTemplate", value = TrainingSessionTemplate.class),
		@JsonSubTypes.Type(name = "TrainingSessionDebriefingTemplate", value = TrainingSessionDebriefingTemplate.class)

})

@JsonTypeInfo(defaultImpl = Template.class, include = JsonTypeInfo.As.PROPERTY, property = "type", use = JsonTypeInfo.Id.NAME)
@JsonTypeName("Template")
public class Template implements DomainObject, Cloneable {

	// Jackson reads the subtype from the "type" property. A document without it deserializes as a
	// plain Template.
	private static final long serialVersionUID = 1L;

	// the business identifier of the item managed by the systems lifecycle
	private String approvalIdentifier;

	// Jongo maps this field to the Mongo _id and stores the String as an ObjectId.
	@MongoId
	@MongoObjectId
	private String id;

	private Date lastModified;

	// the business identifier of the user managing this template
	private String managedByUserId;

	// Shallow copy: the id is kept and the lastModified Date is shared with the original.
	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * @return the approvalIdentifier
	 */
	public String getApprovalIdentifier() {
		return approvalIdentifier;
	}

	/**
	 * 
	 * @return the id
	 */
	@Override
	public String getId() {
		return id;
	}

	/**
	 * @return the lastModified
	 */
	public Date getLastModified() {
		return lastModified;
	}

	/**
	 * @return the managedByUserId
	 */
	public String getManagedByUserId() {
		return managedByUserId;
	}

	// The argument wins: each of its non-null fields overwrites the one here, the reverse of the
	// enhance methods, which keep set values. The id is never merged, and a null argument changes
	// nothing.
	@JsonIgnore
	public void merge(Template template) {

		if (template != null) {

			if (template.getApprovalIdentifier() != null) {
				this.setApprovalIdentifier(template.getApprovalIdentifier());
			}

			if (template.getManagedByUserId() != null) {
				this.setManagedByUserId(template.getManagedByUserId());
			}

			if (template.getLastModified() != null) {
				this.setLastModified(template.getLastModified());
			}

		}

	}

	/**
	 * @param approvalIdentifier
	 *            the
	 *            approvalIdentifier
	 *            to
	 *            set
	 */
	public void setApprovalIdentifier(String approvalIdentifier) {
		this.approvalIdentifier = approvalIdentifier;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	@Override
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @param lastModified
	 *            the
	 *            lastModified
	 *            to
	 *            set
	 */
	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}

	/**
	 * @param managedByUserId
	 *            the managedByUserId to set
	 */
	public void setManagedByUserId(String managedByUserId) {
		this.managedByUserId = managedByUserId;
	}
}
