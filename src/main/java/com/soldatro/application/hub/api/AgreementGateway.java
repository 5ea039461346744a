package com.soldatro.application.hub.api;

/**
 * Description of the agreement gateway capabilities.
 */
public interface AgreementGateway {
	/**
	 * Maps each request parameter to its wire name, e.g. PROVIDED_BY_STAKEHOLDER_ACCOUNT_ID is
	 * sent as "provided_by_stakeholder_account_id".
	 */
	static enum RequestParameter {
		PROVIDED_BY_STAKEHOLDER_ACCOUNT_ID("provided_by_stakeholder_account_id");
		private String name;

		private RequestParameter(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	static final String AGREEMENT_REPOSITORY = "/services/AgreementRepository";

	static final String FIND_ASSISTANCE_CONTRACTS = "/actions/find_assistance_contracts";

}
