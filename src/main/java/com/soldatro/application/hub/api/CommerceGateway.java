package com.soldatro.application.hub.api;

/**
 * Description of the commerce gateway capabilities.
 */
public interface CommerceGateway {
	/**
	 * Maps each request parameter to its wire name, e.g. EMAIL_ADDRESS is sent as
	 * "email_address".
	 */
	static enum RequestParameter {
		/**
		 * E-mail address of the recipient of an invitation
		 */
		EMAIL_ADDRESS("email_address"),
		/**
		 * ISO 639-2 three-letter language of the invitation's owner, e.g. "eng"
		 */
		OWNER_ISO3_LANGUAGE("owner_iso3_language"),
		/**
		 * Kind of recipient, e.g. "individual"
		 */
		RECIPIENT_TYPE("recipient_type"),
		RECIPIENT_FIRSTNAME("recipient_firstname"),
		RECIPIENT_LASTNAME("recipient_lastname"),
		SENDER_FIRSTNAME("sender_firstname"),
		SENDER_LASTNAME("sender_lastname"),
		SENDER_PERSON_REFERENTIAL_ID("sender_person_refid");
		private String name;

		private RequestParameter(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	static final String DOMAIN_MAPPING = "/commerce";

	static final String INVITE = "/actions/invite";

}
