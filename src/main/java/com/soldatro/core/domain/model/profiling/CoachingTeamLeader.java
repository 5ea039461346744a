/*
 * Extends the coach role with a second capability for PERSONAL_TRAINERS_MANAGEMENT. add tries the
 * management capability first and falls back to Coach.add, so a capability of either type can be
 * attached. currentCapacity answers the management service itself and passes every other case to
 * Coach. isProvided adds the management service to the two coach services.
 */
package com.soldatro.core.domain.model.profiling;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.ICapability;
import com.soldatro.core.domain.model.agreement.OperationalService;
import com.soldatro.core.domain.model.agreement.capability.IPersonalTrainersManagementCapability;
import com.soldatro.core.domain.model.agreement.slo.ProductiveCapacity;

/**
 * This class is used to handle the kind of users that is interested on coordinating
 * a team of coaches.
 *
 */
@JsonTypeName("CoachingTeamLeader")
public class CoachingTeamLeader extends Coach {
	private static final long serialVersionUID = 1L;

	/**
	 * An object used to define and handle the kind of management
	 * services that this instance can provide.
	 */
	@JsonIgnore
	private IPersonalTrainersManagementCapability personalTrainersManagementCapability;

	public CoachingTeamLeader() {
		super();
		// Runs after Coach's constructor has set coach privileges, so these team leader privileges
		// are the last ones set.
		this.setPrivileges(PrivilegesLibrary.getCoachTeamLeaderDefaultPrivileges());
	}

	@Override
	@JsonIgnore
	public boolean add(ICapability capability)  {
		boolean result = false;

		/* Starts processing */
		if (capability != null) {
			// A capability that implements both interfaces is stored only as the management
			// capability, because result is then true and Coach.add is skipped.
			if (IPersonalTrainersManagementCapability.class.isAssignableFrom(capability.getClass())) {
				this.changeCapability((IPersonalTrainersManagementCapability) capability);
				result = true;
			}
			if (!result) {
				result = super.add(capability);
			}
		}
		return result;
	}

	@JsonIgnore
	public void changeCapability(IPersonalTrainersManagementCapability capability) {
		this.personalTrainersManagementCapability = capability;
	}

	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		// No field of this class is replaced here. Coach's clone already gives the copy its own
		// activity zones.
		CoachingTeamLeader result = (CoachingTeamLeader) super.clone();

		return result;
	}

	/** {@inheritDoc} */
	@Override
	@JsonIgnore
	public ProductiveCapacity currentCapacity(OperationalService service) {
		ProductiveCapacity result = null;

		/* Starts processing */
		if ((OperationalService.PERSONAL_TRAINERS_MANAGEMENT == service) && (this.personalTrainersManagementCapability != null)) {
			result = this.personalTrainersManagementCapability.getProductionCapacity(service);
		} else {
			result = super.currentCapacity(service);
		}
		/* Concludes processing */
		return result;
	}

	/** {@inheritDoc} */
	@Override
	@JsonIgnore
	public boolean isProvided(OperationalService service) {
		boolean result = false;

		/* Starts processing */
		if ((service != null) &&
			((OperationalService.SPORT_ASSISTANCE == service) ||
			(OperationalService.WORKOUT_CUSTOMIZATION == service) ||
			(OperationalService.PERSONAL_TRAINERS_MANAGEMENT == service))) {

			result = true;
		}
		/* Concludes processing */
		return result;
	}

	@JsonIgnore
	public void removePersonalTrainersManagementCapability() {
		this.personalTrainersManagementCapability = null;
	}
}
