package com.soldatro.core.domain.model.agreement;

import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * The parties accepted the terms and are bound by the contract.
 */
@JsonTypeName("CommittedAgreement")
public class CommittedAgreement extends CommitmentStatus {

	private static final long serialVersionUID = 1L;
}
