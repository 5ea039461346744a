package com.soldatro.core.domain.model.profiling;

/**
 * Finds the age group of a person from the person's age.
 */
public class GenerationScale {

	/**
	 * @param age age in years.
	 * @return the narrowest {@link Generation} whose range holds the age, or null for a null or
	 *         negative age.
	 */
	public Generation findGeneration(Integer age) {
		Generation result = null;

		if ((age != null) && (age.intValue() >= 0)) {
			for (Generation generation : Generation.values()) {
				if (generation.contains(age.intValue())) {
					if ((result == null) || generation.isIncludedIn(result)) {
						result = generation;
					}
				}
			}
		}
		return result;
	}
}
