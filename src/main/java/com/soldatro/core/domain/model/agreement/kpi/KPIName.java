package com.soldatro.core.domain.model.agreement.kpi;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Names of the key process indicators. Each carries the key of its texts in the KPI
 * descriptions bundle.
 */
public enum KPIName {
	Undefined("kpi.undefined"),
	ServiceResponseTime("kpi.serviceresponsetime"),
	ServiceAvailability("kpi.serviceavailability");

	private final String resourceNameCode;

	private KPIName(String resourceNameCode) {
		this.resourceNameCode = resourceNameCode;
	}

	@JsonIgnore
	public String getResourceNameCode() {
		return resourceNameCode;
	}
}
