package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.monitoring.measure.Velocity;

/**
 * Implementation for a time serie exercise !<br>
 * To realize this implementation, define in it a duration, that application or practicer will run.
 */
@JsonTypeName("ExerciseDuration")
public class ExerciseDuration extends AbstractSerie {

    private static final long serialVersionUID = 1L;

    /** Must be applied during all exercise serie execution ! */
    private Velocity velocityToApplyDuringExercise;

    /** Limit not to exceed. */
    private Velocity velocityLimitToRespect;

    // ------------------------------------------------------------------------
    //                      Serialization & cloning
    // ------------------------------------------------------------------------

    @Override
    @JsonIgnore
    public Object clone() throws CloneNotSupportedException {
    	// The base clone already copied the shared serie members. The velocities are copied too,
    	// so adjusting the clone's pace or limit leaves the original unchanged. Equality comes
    	// from AbstractSerie and never compares these velocities.
    	ExerciseDuration obj = (ExerciseDuration) super.clone();
        if (getVelocityToApplyDuringExercise() != null) {
            obj.setVelocityToApplyDuringExercise((Velocity) getVelocityToApplyDuringExercise().clone());
        }
        if (getVelocityLimitToRespect() != null) {
            obj.setVelocityLimitToRespect((Velocity) getVelocityLimitToRespect().clone());
        }
        return obj;
    }

    // ------------------------------------------------------------------------
    //                      Getting & Setting
    // ------------------------------------------------------------------------

	/**
	 * @return the velocityLimitToRespect
	 */
	public Velocity getVelocityLimitToRespect() {
		return velocityLimitToRespect;
	}

	/**
	 * @return the velocityToApplyDuringExercise
	 */
	public Velocity getVelocityToApplyDuringExercise() {
		return velocityToApplyDuringExercise;
	}

	/**
	 * @param velocityLimitToRespect the velocityLimitToRespect to set
	 */
	public void setVelocityLimitToRespect(Velocity velocityLimitToRespect) {
		this.velocityLimitToRespect = velocityLimitToRespect;
	}

	/**
     * Set velocityToApplyDuringExercise.
     *
     * @param velocityToApplyDuringExercise the velocityToApplyDuringExercise to set
     */
    public void setVelocityToApplyDuringExercise(Velocity velocityToApplyDuringExercise) {
        this.velocityToApplyDuringExercise = velocityToApplyDuringExercise;
    }

}
