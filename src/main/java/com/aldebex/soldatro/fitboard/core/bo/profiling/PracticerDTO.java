package com.aldebex.soldatro.fitboard.core.bo.profiling;

/**
 * The role of a practicer, a person coached, with the context where the practicer mostly does
 * sport.
 */
public class PracticerDTO extends RoleDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Where a practicer does sport, and with which equipment.
	 */
	public enum ContextType {
		CLUB_WITH_EQUIPMENT, HOME_WITH_POTENTIAL_INDIVIDUAL_EQUIPMENT, OUTDOOR_WITH_POTENTIAL_PUBLIC_EQUIPMENT, WITHOUT_ANY_EQUIPMENT
	}

	private ContextType mainSportContext;

	public ContextType getMainSportContext() {
		return mainSportContext;
	}

	public void setMainSportContext(ContextType mainSportContext) {
		this.mainSportContext = mainSportContext;
	}

	/**
	 * The context of the shared role is matched by name.
	 */
	@Override
	void merge(com.soldatro.core.domain.model.profiling.RoleDTO source) {
		if (source instanceof com.soldatro.core.domain.model.profiling.PracticerDTO) {
			com.soldatro.core.domain.model.profiling.PracticerDTO.ContextType context = ((com.soldatro.core.domain.model.profiling.PracticerDTO) source)
					.getMainSportContext();
			if (context != null) {
				this.mainSportContext = ContextType.valueOf(context.name());
			}
		}
	}

	@Override
	void merge(RoleDTO source) {
		if (source instanceof PracticerDTO && ((PracticerDTO) source).mainSportContext != null) {
			this.mainSportContext = ((PracticerDTO) source).mainSportContext;
		}
	}
}
