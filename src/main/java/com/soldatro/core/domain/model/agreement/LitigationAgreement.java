package com.soldatro.core.domain.model.agreement;

import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * The parties disagree about the contract, which still binds them until the dispute is settled.
 */
@JsonTypeName("LitigationAgreement")
public class LitigationAgreement extends CommitmentStatus {

	private static final long serialVersionUID = 1L;
}
