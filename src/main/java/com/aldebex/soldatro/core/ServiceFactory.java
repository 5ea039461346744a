package com.aldebex.soldatro.core;

import com.aldebex.soldatro.core.business.MeasuresService;
import com.aldebex.soldatro.core.business.service.MeasuresServiceImpl;

/**
 * Factory of the business services of the core layer, for the components (views, charts) that
 * cannot reach the application factory.
 */
public class ServiceFactory {

	/** Shared for the life of the process, created on first use. */
	private static MeasuresService measuresService;

	/**
	 * @return The service computing the body measures (BMI, ...).
	 */
	public static synchronized MeasuresService getMeasuresService() {
		if (measuresService == null) {
			measuresService = new MeasuresServiceImpl();
		}
		return measuresService;
	}
}
