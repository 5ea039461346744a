package com.soldatro.core.domain.model.agreement;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;

/**
 * State of the commitment of the parties of a {@link Contract}. Each state is its own class
 * (the local store keeps the class name of the state); two states are equal when they are of the
 * same class.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
	@JsonSubTypes.Type(value = AcceptanceInProgressStatus.class, name = "AcceptanceInProgressStatus"),
	@JsonSubTypes.Type(value = CommittedAgreement.class, name = "CommittedAgreement"),
	@JsonSubTypes.Type(value = AcceptanceForRenewalStatus.class, name = "AcceptanceForRenewalStatus"),
	@JsonSubTypes.Type(value = LitigationAgreement.class, name = "LitigationAgreement")
	})
public abstract class CommitmentStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean equals(Object obj) {
		return (obj != null) && (obj.getClass() == this.getClass());
	}

	@Override
	public int hashCode() {
		return getClass().getName().hashCode();
	}
}
