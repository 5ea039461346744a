package com.soldatro.core.domain.model.monitoring.indicator;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.monitoring.MeasurementIndicatorOfEffectivenessOfSolutionOfProblem;

/**
 * Type of body shape.
 * 
 */
@JsonTypeName("BodyShapeType")
public class BodyShapeType extends MeasurementIndicatorOfEffectivenessOfSolutionOfProblem {
	private static final long serialVersionUID = 1L;
	private BodyShape shape;

	/**
	 * @see com.soldatro.core.domain.model.monitoring.MeasurementIndicatorOfEffectivenessOfSolutionOfProblem#clone()
	 */
	@JsonIgnore
	@Override
	public Object clone( ) throws CloneNotSupportedException {
		// The shape is an enum constant, so sharing it with the clone is enough.
		BodyShapeType clone = (BodyShapeType) super.clone();
		clone.setShape(getShape());
		return clone;
	}

	public BodyShape getShape( ) {
		return shape;
	}

	/**
	 * @see com.soldatro.core.domain.model.monitoring.MeasurementIndicatorOfEffectivenessOfSolutionOfProblem#isValid()
	 */
	@JsonIgnore
	@Override
	public boolean isValid( ) {
		boolean valid = super.isValid();
		// Without a shape the indicator is invalid even if the parent check passes.
		return (valid && getShape() != null);
	}

	public void setShape( BodyShape shape ) {
		this.shape = shape;
	}

	/**
	 * Type of body shape.
	 */
	public enum BodyShape {
		/**
		 * Consider if people has more of 5 kilos of free fat it weight.
		 */
		A,
		/**
		 * Slim people with little body fat and little body muscle.
		 */
		H,
		/**
		 * Tall people with great legs weight pounds compared to body.<br>
		 * Need eat to lose weight.
		 */
		V,
		/**
		 * Ideal type people with good muscle mass and body fat counter.
		 */
		X,
		/**
		 * Sedentary people with many body fat exceeding at less 5 kilos of free fat.<br>
		 * Need eat to lose weight and muscle to enhance.
		 */
		O,
		/**
		 * Stocky people with natural great muscle mass and body fat average level.
		 */
		I
	}

}
