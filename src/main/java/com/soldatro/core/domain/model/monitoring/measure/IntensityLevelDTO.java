package com.soldatro.core.domain.model.monitoring.measure;

/**
 * Transfer form of {@link IntensityLevel}, constant for constant.
 */
public enum IntensityLevelDTO {
	CURVATURE_NONE,
	CURVATURES_FEW,
	CURVATURES_LOT,
	CURVATURES_EXTREME
}
