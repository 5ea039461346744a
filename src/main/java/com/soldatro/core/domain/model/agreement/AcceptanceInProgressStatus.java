package com.soldatro.core.domain.model.agreement;

import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * The contract is being formalized: the terms are not accepted yet.
 */
@JsonTypeName("AcceptanceInProgressStatus")
public class AcceptanceInProgressStatus extends CommitmentStatus {

	private static final long serialVersionUID = 1L;
}
