package com.soldatro.core.domain.model.agreement;

import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * The contract runs while its renewal is being accepted.
 */
@JsonTypeName("AcceptanceForRenewalStatus")
public class AcceptanceForRenewalStatus extends CommitmentStatus {

	private static final long serialVersionUID = 1L;
}
