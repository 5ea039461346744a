/*
 * Records a posture measurement as up to three optional readings: lumbar curvature and upper back
 * curvature on a four-step scale, and pelvis position as one of two tilts. Validity needs the
 * inherited checks to pass and at least one of the three readings to be set, so an instance with
 * all three null is invalid whatever the parent says. Cloning takes the parent's clone and sets
 * the three readings on it from this instance.
 */
package com.soldatro.core.domain.model.monitoring.indicator;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.monitoring.MeasurementIndicatorOfEffectivenessOfSolutionOfProblem;

/**
 * Posture level of a body.
 * 
 */
@JsonTypeName("BodyPostureType")
public class BodyPostureType extends MeasurementIndicatorOfEffectivenessOfSolutionOfProblem {
	private static final long serialVersionUID = 1L;
	private CurvatureLevel curvatureInTheLumbar, curvatureInTheUpperBack;
	private BasinPositionLevel positionOfBasin;

	/**
	 * Create a posture body type.
	 */
	public BodyPostureType( ) {}

	/**
	 * @see com.soldatro.core.domain.model.monitoring.MeasurementIndicatorOfEffectivenessOfSolutionOfProblem#clone()
	 */
	@JsonIgnore
	@Override
	public Object clone( ) throws CloneNotSupportedException {
		// The three readings are enum constants, so setting the same references on the clone gives
		// it equal values without any deeper copy.
		BodyPostureType clone = (BodyPostureType) super.clone();
		clone.setCurvatureInTheLumbar(getCurvatureInTheLumbar());
		clone.setCurvatureInTheUpperBack(getCurvatureInTheUpperBack());
		clone.setPositionOfBasin(getPositionOfBasin());
		return clone;
	}

	public CurvatureLevel getCurvatureInTheLumbar( ) {
		return curvatureInTheLumbar;
	}

	public CurvatureLevel getCurvatureInTheUpperBack( ) {
		return curvatureInTheUpperBack;
	}

	public BasinPositionLevel getPositionOfBasin( ) {
		return positionOfBasin;
	}

	/**
	 * @see com.soldatro.core.domain.model.monitoring.MeasurementIndicatorOfEffectivenessOfSolutionOfProblem#isValid()
	 */
	@JsonIgnore
	@Override
	public boolean isValid( ) {
		// Example: lumbar set to Low with the other two null is valid when the parent is valid,
		// while all three null gives false even if the parent returns true.
		boolean valid = super.isValid();
		return (valid && (getCurvatureInTheLumbar() != null || getCurvatureInTheUpperBack() != null || getPositionOfBasin() != null));
	}

	/**
	 * Positive curvature in lumbar means Lordosis.
	 * 
	 * @param curvatureInTheLumbar
	 */
	public void setCurvatureInTheLumbar( CurvatureLevel curvatureInTheLumbar ) {
		this.curvatureInTheLumbar = curvatureInTheLumbar;
	}

	public void setCurvatureInTheUpperBack( CurvatureLevel curvatureInTheUpperBack ) {
		this.curvatureInTheUpperBack = curvatureInTheUpperBack;
	}

	public void setPositionOfBasin( BasinPositionLevel positionOfBasin ) {
		this.positionOfBasin = positionOfBasin;
	}

	/**
	 * Level of curvature in spine bone.
	 */
	public enum CurvatureLevel {
		/**
		 * Inexistent lordosis.
		 */
		Inexistent,
		/**
		 * Low lordosis.
		 */
		Low,
		/**
		 * Strong lordosis.
		 */
		Strong,
		/**
		 * Excessive lordosis.
		 */
		Excessive
	}

	/**
	 * Level of pelvis tilt.
	 */
	public enum BasinPositionLevel {
		/**
		 * Backwards pelvic tilt.
		 */
		RotatingBackwards,
		/**
		 * Foward pelvic tilt.
		 */
		Forward
	}

}
