package com.aldebex.soldatro.fitboard.core.bo.monitoring.measure;

import java.util.ArrayList;
import java.util.List;

/**
 * The physical feelings a practicer may tell, from the worst to the best.
 */
public final class PhysicalFeelingMeasureReferential {

	private PhysicalFeelingMeasureReferential() {
	}

	/**
	 * @return a new list of the four feelings, ordered by value (0 to 3)
	 */
	public static List<PhysicalFeelingDTO> getPhysicalFeelingsScale() {
		List<PhysicalFeelingDTO> scale = new ArrayList<PhysicalFeelingDTO>();
		scale.add(new PoorFitnessDTO());
		scale.add(new PhysicallyFitDTO());
		scale.add(new GoodFitnessDTO());
		scale.add(new PhysicallyVeryFitDTO());
		return scale;
	}
}
