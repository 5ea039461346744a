/*
 * Models a coach role whose workout customization capacity comes from a pluggable
 * IWorkoutAdjustmentCapability. add() accepts only that capability type and hands it to
 * changeCapability, which first copies this coach's hourly adjustment and weekly hour figures into
 * it, so those figures should be set before the capability is added. currentCapacity delegates to
 * the stored capability only for WORKOUT_CUSTOMIZATION. isProvided answers from the service type
 * alone, whether or not a capability is stored. Cloning gives the copy its own list of cloned
 * activity zones.
 */
package com.soldatro.core.domain.model.profiling;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.ICapability;
import com.soldatro.core.domain.model.agreement.OperationalService;
import com.soldatro.core.domain.model.agreement.slo.ProductiveCapacity;
import com.soldatro.core.domain.model.environment.City;
import com.soldatro.core.domain.model.training.capability.IWorkoutAdjustmentCapability;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * This class is used to handle the kind of users that
 * is interested on assisting to other users to improve its training
 * workout results.
 *
 */
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "type",
        defaultImpl = Coach.class)
@JsonSubTypes({
	@JsonSubTypes.Type(value = CoachingTeamLeader.class, name = "CoachingTeamLeader")
	})
@JsonTypeName("Coach")
public class Coach extends Role {
	private static final long serialVersionUID = 1L;

	private Collection<City> activityZones;

	private Integer lastManagedTrainingProgramTemplateCount;

	private Integer quantityOfProducedAdjustmentsPerHour;

	private Integer quantityOfWorkedHoursPerWeek;

	// Kept out of JSON, so a deserialized coach has no capability until add or changeCapability is
	// called again.
	@JsonIgnore
	private IWorkoutAdjustmentCapability workoutAdjustmentCapability;

	public Coach() {
		super();
		// Runs after the Role constructor, so this call is the last to set privileges on a new
		// coach.
		this.setPrivileges(PrivilegesLibrary.getCoachDefaultPrivileges());
	}

	@JsonIgnore
	@Override
	public boolean add(ICapability capability)  {
		boolean result = false;

		/* Starts processing */
		if ((capability != null) && (IWorkoutAdjustmentCapability.class.isAssignableFrom(capability.getClass()))) {
			result = true;
			this.changeCapability((IWorkoutAdjustmentCapability) capability);
		}
		return result;
	}

	@JsonIgnore
	public void changeCapability(IWorkoutAdjustmentCapability capability) {
		/* Starts processing */
		if (this.getQuantityOfProducedAdjustmentsPerHour() != null) {
			capability.setStandardBaseQuantityOfProducedAdjustmentsPerHour(this.getQuantityOfProducedAdjustmentsPerHour());
		}
		if (this.getQuantityOfWorkedHoursPerWeek() != null) {
			capability.setStandardBaseQuantityOfWorkedHoursPerWeek(this.getQuantityOfWorkedHoursPerWeek());
		}
		this.workoutAdjustmentCapability = capability;
	}

	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		Coach result = (Coach) super.clone();
		List<City> newCities = null;

		// A null zone collection stays as the shallow copy leaves it. Otherwise each city is
		// cloned into a new ArrayList in iteration order, whatever collection type the original
		// used.
		if (this.getActivityZones() != null) {
			newCities = new ArrayList<City>();
			for (City aCity : this.getActivityZones()) {
				newCities.add((City) aCity.clone());
			}
			result.setActivityZones(newCities);
		}
		return result;
	}

	/** {@inheritDoc} */
	@Override
	@JsonIgnore
	public ProductiveCapacity currentCapacity(OperationalService service) {
		ProductiveCapacity result = null;

		/* Starts processing */
		if ((OperationalService.WORKOUT_CUSTOMIZATION == service) && (this.workoutAdjustmentCapability != null)) {
			result = this.workoutAdjustmentCapability.getProductionCapacity(service);
		}
		/* Concludes processing */
		return result;
	}

	public Collection<City> getActivityZones() {
		return activityZones;
	}

	public Integer getLastManagedTrainingProgramTemplateCount() {
		return lastManagedTrainingProgramTemplateCount;
	}

	public Integer getQuantityOfProducedAdjustmentsPerHour() {
		return quantityOfProducedAdjustmentsPerHour;
	}

	public Integer getQuantityOfWorkedHoursPerWeek() {
		return quantityOfWorkedHoursPerWeek;
	}

	/** {@inheritDoc} */
	@Override
	@JsonIgnore
	public boolean isProvided(OperationalService service) {
		boolean result = false;

		// A null service gives false, and only the two listed services give true.
		if (service != null) {
			if ((OperationalService.SPORT_ASSISTANCE == service) || (OperationalService.WORKOUT_CUSTOMIZATION == service)) {
				result = true;
			}
		}
		return result;
	}

	@JsonIgnore
	public void removeWorkoutAdjustmentCapability() {
		// After this, currentCapacity returns null for WORKOUT_CUSTOMIZATION, but isProvided still
		// reports the service.
		this.workoutAdjustmentCapability = null;
	}

	public void setActivityZones(Collection<City> activityZones) {
		this.activityZones = activityZones;
	}

	public void setLastManagedTrainingProgramTemplateCount(
			Integer lastTrainingProgramTemplateCount) {
		this.lastManagedTrainingProgramTemplateCount = lastTrainingProgramTemplateCount;
	}

	public void setQuantityOfProducedAdjustmentsPerHour(Integer quantityOfProducedAdjustmentsPerHour) {
		this.quantityOfProducedAdjustmentsPerHour = quantityOfProducedAdjustmentsPerHour;
	}

	public void setQuantityOfWorkedHoursPerWeek(Integer quantityOfWorkedHoursPerWeek) {
		this.quantityOfWorkedHoursPerWeek = quantityOfWorkedHoursPerWeek;
	}
}
