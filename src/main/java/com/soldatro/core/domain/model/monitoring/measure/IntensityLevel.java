package com.soldatro.core.domain.model.monitoring.measure;

/**
 * How strongly a feeling (a muscle stiffness for example) is felt, from none to extreme.
 */
public enum IntensityLevel {
	CURVATURE_NONE,
	CURVATURES_FEW,
	CURVATURES_LOT,
	CURVATURES_EXTREME
}
