package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.training.ExerciseRepeat;

/**
 * Information of a debriefing about number of time an exercise has been repeated.
 * 
 */
@JsonSubTypes({ @JsonSubTypes.Type(name = "ForcedExerciseRepeatDebriefing", value = ForcedExerciseRepeatDebriefing.class) })
@JsonTypeInfo(
	defaultImpl = ExerciseRepeatDebriefing.class,
	include = JsonTypeInfo.As.PROPERTY,
	property = "type",
	use = JsonTypeInfo.Id.NAME
)
@JsonTypeName("ExerciseRepeatDebriefing")
public class ExerciseRepeatDebriefing extends MeasureValue {
	private static final long serialVersionUID = 1L;
	private ExerciseRepeat planned;
	private LoadWeight supportedWeight;
	// -1 marks a count that has not been recorded. Merge treats -1 as absent, so a count of -1 can
	// never be merged in.
	private int count = -1;

	/**
	 * @see com.soldatro.core.domain.model.monitoring.measure.MeasureValue#clone()
	 */
	@JsonIgnore
	@Override
	public Object clone( ) throws CloneNotSupportedException {
		// The planned repeat and the supported weight are cloned when present, so the copy shares
		// neither of them.
		ExerciseRepeatDebriefing clone = (ExerciseRepeatDebriefing) super.clone();
		if (getPlanned() != null) {
			clone.setPlanned((ExerciseRepeat) getPlanned().clone());
		}
		if (getSupportedWeight() != null) {
			clone.setSupportedWeight((LoadWeight) getSupportedWeight().clone());
		}
		return clone;
	}

	/**
	 * @see com.soldatro.core.domain.model.monitoring.measure.MeasureValue#equals(java.lang.Object)
	 */
	@Override
	public boolean equals( Object object ) {
		// Equality needs identity, or parent equality plus equal non-null planned repeats. Two
		// debriefings without a planned repeat are never equal, and count and supported weight are
		// never compared.
		if (object == this) {
			return true;
		}
		if (object != null && super.equals(object)) {
			try {
				// A failing cast ends in false rather than an exception.
				ExerciseRepeatDebriefing debriefing = (ExerciseRepeatDebriefing) object;
				if (debriefing.getPlanned() != null && getPlanned() != null) {
					return debriefing.getPlanned().equals(getPlanned());
				}
			} catch ( Exception e ) { // Not comparable, treated as different.
			}
		}
		return false;
	}

	/**
	 * @return Number of performed repetitions of the task.
	 */
	public int getCount( ) {
		return count;
	}

	/**
	 * @return Declared exercise repeat input of an exercise debriefing.
	 */
	public ExerciseRepeat getPlanned( ) {
		return planned;
	}

	/**
	 * @return Weight lifted or supported during the task.
	 */
	public LoadWeight getSupportedWeight( ) {
		return supportedWeight;
	}

	/**
	 * @see com.soldatro.core.domain.model.monitoring.measure.MeasureValue#merge(com.soldatro.core.domain.model.monitoring.measure.MeasureValue)
	 */
	@JsonIgnore
	@Override
	public void merge( MeasureValue measureValue ) {
		super.merge(measureValue);
		try {
			// Another subtype fails this cast and is ignored after the parent merge, and a null
			// argument is skipped. Planned repeat and weight are taken by reference here, unlike
			// in clone, which copies them.
			ExerciseRepeatDebriefing debriefing = (ExerciseRepeatDebriefing) measureValue;
			if (debriefing != null) {
				if (debriefing.getCount() != -1) {
					setCount(debriefing.getCount());
				}
				if (debriefing.getPlanned() != null) {
					setPlanned(debriefing.getPlanned());
				}
				if (debriefing.getSupportedWeight() != null) {
					setSupportedWeight(debriefing.getSupportedWeight());
				}
			}
		} catch ( Exception e ) { // Ignore merging problem.
		}
	}

	/**
	 * @param count Number of performed repetitions of the task.
	 */
	public void setCount( int count ) {
		this.count = count;
	}

	public void setPlanned( ExerciseRepeat planned ) {
		this.planned = planned;
	}

	/**
	 * @param supportedWeight Weight lifted or supported during the task.
	 */
	public void setSupportedWeight( LoadWeight supportedWeight ) {
		this.supportedWeight = supportedWeight;
	}

}
