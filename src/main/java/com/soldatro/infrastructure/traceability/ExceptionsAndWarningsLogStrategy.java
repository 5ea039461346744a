package com.soldatro.infrastructure.traceability;

/**
 * Log entries about exceptions and warnings: where they happened, the stack and the device.
 */
public class ExceptionsAndWarningsLogStrategy extends LogStrategy {

	/**
	 * Keys of the data entries of this strategy
	 */
	public enum DATA {
		CLASS_NAME("class_name"),
		METHOD_NAME("method_name"),
		EXCEPTION_STACK("exception_stack"),
		OS_TYPE("os_type"),
		OS_VERSION("os_version"),
		DEVICE_MODEL("device_model"),
		DEVICE_MANUFACTURER("device_manufacturer");

		private String label;

		private DATA(String label) {
			this.label = label;
		}

		public String getLabel() {
			return label;
		}
	}

	public static final String CATEGORY = "exceptions_and_warnings";

	@Override
	public String getCategory() {
		return CATEGORY;
	}

}
