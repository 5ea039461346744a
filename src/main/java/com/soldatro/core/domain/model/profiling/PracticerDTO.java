package com.soldatro.core.domain.model.profiling;

import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Transfer form of a {@link Practicer} role.
 */
@JsonTypeName("PracticerDTO")
public class PracticerDTO extends RoleDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Transfer form of the place and equipment where the practicer usually trains (one constant
	 * for each constant of SportivePracticeContextFactory.ContextType).
	 */
	public enum ContextType {
		CLUB_WITH_EQUIPMENT,
		HOME_WITH_POTENTIAL_INDIVIDUAL_EQUIPMENT,
		OUTDOOR_WITH_POTENTIAL_PUBLIC_EQUIPMENT,
		WITHOUT_ANY_EQUIPMENT;
	}

	private ContextType mainSportContext;

	public ContextType getMainSportContext() {
		return mainSportContext;
	}

	public void setMainSportContext(ContextType mainSportContext) {
		this.mainSportContext = mainSportContext;
	}
}
