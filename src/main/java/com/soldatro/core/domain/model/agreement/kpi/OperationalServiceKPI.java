/*
 * Measures the quality of one operational service and names the indicator it stands for. The name
 * falls back to Undefined, so callers of name() never get null.
 */
package com.soldatro.core.domain.model.agreement.kpi;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.KPI;
import com.soldatro.core.domain.model.agreement.OperationalService;

/**
 * Indicator that follows the quality of one operational service.
 */
@JsonTypeName("OperationalServiceKPI")
public class OperationalServiceKPI extends KPI {

	private static final long serialVersionUID = 1L;

	private KPIName kpiName;
	private OperationalService service;

	public OperationalServiceKPI() {
		super();
		// Every new instance starts typed as a service quality indicator, before any setter runs.
		this.setType(Type.SERVICE_QUALITY);
	}

	public KPIName getKpiName() {
		return kpiName;
	}

	public OperationalService getService() {
		return service;
	}

	/**
	 * Returns kpiName when it is set and Undefined otherwise, so a freshly built indicator answers
	 * Undefined.
	 */
	@JsonIgnore
	@Override
	public KPIName name() {
		return (kpiName != null) ? kpiName : KPIName.Undefined;
	}

	public void setKpiName(KPIName kpiName) {
		this.kpiName = kpiName;
	}

	public void setService(OperationalService service) {
		this.service = service;
	}
}
