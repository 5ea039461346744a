package com.soldatro.core.domain.model.profiling;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Age groups of the population, each bounded by an inclusive range of ages in years. Wider groups
 * include narrower ones, so an offer aimed at the adults also reaches the young adults.
 */
public enum Generation {
	CHILD(0, 11),
	TEENAGER(12, 17),
	YOUNG_ADULT(18, 34),
	MIDDLE_AGED_ADULT(35, 54),
	SENIOR(55, Integer.MAX_VALUE),
	ADULT(18, Integer.MAX_VALUE);

	private final int minAge;
	private final int maxAge;

	private Generation(int minAge, int maxAge) {
		this.minAge = minAge;
		this.maxAge = maxAge;
	}

	/**
	 * @param age an age in years.
	 * @return true if the age lies in the range of this group.
	 */
	@JsonIgnore
	public boolean contains(int age) {
		return (age >= minAge) && (age <= maxAge);
	}

	/**
	 * @param other another group.
	 * @return true when the whole age range of this group lies in the range of the other one (a
	 *         group is included in itself); false for null.
	 */
	@JsonIgnore
	public boolean isIncludedIn(Generation other) {
		return (other != null) && (other.minAge <= this.minAge) && (this.maxAge <= other.maxAge);
	}
}
