package com.soldatro.core.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.commerce.OfferToPurchaseActivityModel;
import com.soldatro.core.domain.model.training.PreparedWorkoutToCustomizeActivityModel;
import com.soldatro.core.domain.model.training.TrainingActivityModel;
import com.soldatro.core.domain.model.training.WorkoutToPrepareActivityModel;

import java.io.Serializable;
import java.util.Date;

/**
 * An activity of a practicer's life that a {@link Task} is about: what it is (label and
 * description), whom it concerns and when it happened. The "type" property selects the subclass
 * when read from JSON.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = GenericActivityModel.class)
@JsonSubTypes({
	@JsonSubTypes.Type(value = ToPerformActivityModel.class, name = "ToPerformActivityModel"),
	@JsonSubTypes.Type(value = OfferToPurchaseActivityModel.class, name = "OfferToPurchaseActivityModel"),
	@JsonSubTypes.Type(value = TrainingActivityModel.class, name = "TrainingActivityModel"),
	@JsonSubTypes.Type(value = WorkoutToPrepareActivityModel.class, name = "WorkoutToPrepareActivityModel"),
	@JsonSubTypes.Type(value = PreparedWorkoutToCustomizeActivityModel.class, name = "PreparedWorkoutToCustomizeActivityModel")
	})
@JsonTypeName("GenericActivityModel")
public class GenericActivityModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/** When the activity actually happened. */
	private Date at;
	private String description;
	/** Local technical identifier. */
	private Long id;
	private String label;
	private String practicerPersonReferentialId;

	/**
	 * Two activities are equal when they are of the same class and have the same non-null id;
	 * otherwise identity decides.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean result = (obj == this);

		if (!result && (obj != null) && (obj.getClass() == this.getClass())) {
			GenericActivityModel other = (GenericActivityModel) obj;

			result = (this.getId() != null) && this.getId().equals(other.getId());
		}
		return result;
	}

	public Date getAt() {
		return at;
	}

	public String getDescription() {
		return description;
	}

	public Long getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public String getPracticerPersonReferentialId() {
		return practicerPersonReferentialId;
	}

	@Override
	public int hashCode() {
		return (id != null) ? id.hashCode() : System.identityHashCode(this);
	}

	/**
	 * Takes every non-null value of the given activity. The id is kept. A null model changes
	 * nothing.
	 * 
	 * @param model the newer version of this activity.
	 */
	@JsonIgnore
	public void merge(GenericActivityModel model) {
		if (model != null) {
			if (model.getAt() != null) {
				this.setAt(model.getAt());
			}
			if (model.getDescription() != null) {
				this.setDescription(model.getDescription());
			}
			if (model.getLabel() != null) {
				this.setLabel(model.getLabel());
			}
			if (model.getPracticerPersonReferentialId() != null) {
				this.setPracticerPersonReferentialId(model.getPracticerPersonReferentialId());
			}
		}
	}

	public void setAt(Date at) {
		this.at = at;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setPracticerPersonReferentialId(String practicerPersonReferentialId) {
		this.practicerPersonReferentialId = practicerPersonReferentialId;
	}
}
