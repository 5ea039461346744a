package com.soldatro.core.context.impl;

/**
 * A person practicing alone at home, with what the place offers.
 */
public class AloneSportivePracticeAtHomeContextImpl extends AloneSportivePracticeContextImpl {

	/**
	 * Rejects a null place with IllegalArgumentException.
	 */
	public AloneSportivePracticeAtHomeContextImpl(HomeWithOptionalIndividualEquipmentContextImpl place) throws IllegalArgumentException {
		super(place);
	}

}
