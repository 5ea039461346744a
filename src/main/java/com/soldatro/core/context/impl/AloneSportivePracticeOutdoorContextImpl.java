package com.soldatro.core.context.impl;

/**
 * A person practicing alone outdoor, with what the place offers.
 */
public class AloneSportivePracticeOutdoorContextImpl extends AloneSportivePracticeContextImpl {

	/**
	 * Rejects a null place with IllegalArgumentException.
	 */
	public AloneSportivePracticeOutdoorContextImpl(OutdoorWithOptionalPublicEquipmentContextImpl place) throws IllegalArgumentException {
		super(place);
	}

}
