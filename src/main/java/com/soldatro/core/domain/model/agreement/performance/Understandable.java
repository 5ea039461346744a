package com.soldatro.core.domain.model.agreement.performance;

import com.soldatro.core.domain.model.agreement.kpi.KPIName;

/**
 * An indicator that people can understand: it tells its name, from which its translated
 * description is found.
 */
public interface Understandable {

	/**
	 * @return the name of the indicator.
	 */
	KPIName name();
}
