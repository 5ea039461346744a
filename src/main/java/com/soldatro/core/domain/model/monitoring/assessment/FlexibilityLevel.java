package com.soldatro.core.domain.model.monitoring.assessment;

/**
 * Assessed flexibility of a practicer, lowest first.
 */
public enum FlexibilityLevel {
	POOR,
	FAIR,
	GOOD,
	EXCELLENT
}
