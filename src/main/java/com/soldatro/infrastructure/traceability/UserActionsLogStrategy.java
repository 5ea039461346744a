package com.soldatro.infrastructure.traceability;

/**
 * Log entries about the actions performed for the user.
 */
public class UserActionsLogStrategy extends LogStrategy {

	/**
	 * Keys of the data entries of this strategy
	 */
	public enum DATA {
		ACTION_PERFORMED("action_performed");

		private String label;

		private DATA(String label) {
			this.label = label;
		}

		public String getLabel() {
			return label;
		}
	}

	public static final String CATEGORY = "user_actions";

	@Override
	public String getCategory() {
		return CATEGORY;
	}

}
