package com.soldatro.infrastructure.traceability;

/**
 * Log entries about performance and the resources of the device.
 */
public class PerformanceAndResourceLogStrategy extends LogStrategy {

	/**
	 * Keys of the data entries of this strategy
	 */
	public enum DATA {
		CPU_TYPE("cpu_type"),
		MEMORY_AVAILABLE("memory_available");

		private String label;

		private DATA(String label) {
			this.label = label;
		}

		public String getLabel() {
			return label;
		}
	}

	public static final String CATEGORY = "performance_and_resource";

	@Override
	public String getCategory() {
		return CATEGORY;
	}

}
