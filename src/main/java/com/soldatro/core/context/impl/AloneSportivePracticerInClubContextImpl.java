package com.soldatro.core.context.impl;

/**
 * A person practicing alone in a club, with what the place offers.
 */
public class AloneSportivePracticerInClubContextImpl extends AloneSportivePracticeContextImpl {

	/**
	 * Rejects a null place with IllegalArgumentException.
	 */
	public AloneSportivePracticerInClubContextImpl(ClubWithEquipmentContextImpl place) throws IllegalArgumentException {
		super(place);
	}

}
