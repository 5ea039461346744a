/*
 * Builds the application's training objects from those of the shared model, one static method per
 * kind of value, for the constructor of TrainingSessionDTO. Every result is a new object; a null
 * source gives null, and lists skip null entries and the elements that cannot be converted.
 * Exercises are dispatched on their concrete class, then the fields common to every kind are
 * copied. Units are settled on the way: loads become kilograms, power becomes whole watts or
 * percent of slope, and speeds keep their number with a matching unit resource.
 */
package com.aldebex.soldatro.fitboard.core.bo.training;

import com.aldebex.soldatro.fitboard.core.bo.goals.GoalDTO;
import com.aldebex.soldatro.fitboard.core.bo.goals.TrainingGoalDTO;
import com.aldebex.soldatro.fitboard.core.bo.goals.TrainingGoalThemeDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.BorgScale;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.FeelingLevel;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.GoodFitnessDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.MeasureUnitConverter;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.MeasureUnitDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.PhysicalFeelingDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.PhysicallyFitDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.PhysicallyVeryFitDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.PoorFitnessDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.BeginnerLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.ConfirmedLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.ExpertLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.InsiderLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.SportPracticeLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.health.HealthProblemDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.status.TrainingSessionFinalizedStatus;
import com.aldebex.soldatro.fitboard.core.bo.training.status.TrainingSessionInProgressStatus;
import com.aldebex.soldatro.fitboard.core.bo.training.status.TrainingSessionPlannedStatus;
import com.aldebex.soldatro.fitboard.core.bo.training.status.TrainingSessionState;
import com.soldatro.core.domain.model.training.status.TrainingSessionFinalizedStatusDTO;
import com.soldatro.core.domain.model.training.status.TrainingSessionInProgressStatusDTO;
import com.soldatro.core.domain.model.training.status.TrainingSessionStateDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the parts of a training session of the shared model into the application's ones. Kinds
 * without counterpart here (combined exercises) are left out.
 */
final class SharedTrainingSessionConverter {

	/**
	 * Not instantiable; the class is used only through its static methods.
	 */
	private SharedTrainingSessionConverter() {
	}

	/**
	 * Finalized and in-progress states keep their meaning; planned and prepared sessions are
	 * planned here.
	 */
	static TrainingSessionState toState(TrainingSessionStateDTO source) {
		if (source == null) {
			return null;
		}
		// Finalized is tested first; a source matching neither test falls through to planned,
		// whatever its class.
		if (source instanceof TrainingSessionFinalizedStatusDTO) {
			return new TrainingSessionFinalizedStatus();
		}
		if (source instanceof TrainingSessionInProgressStatusDTO) {
			return new TrainingSessionInProgressStatus();
		}
		return new TrainingSessionPlannedStatus();
	}

	/**
	 * The level of the same Borg scale that holds the value; the comment is kept.
	 */
	static FeelingLevel toFeelingLevel(com.soldatro.core.domain.model.monitoring.measure.FeelingLevelDTO source) {
		// Without a value no level is looked up, even when the source holds a comment.
		if (source == null || source.getValue() == null) {
			return null;
		}
		// Only a source scale equal to SCALE_15_LEVELS_COUNT picks that scale; any other number, 0
		// included, falls back to SCALE_8_LEVELS_COUNT.
		int scaleCount = source.getScaleSource() == BorgScale.SCALE_15_LEVELS_COUNT ? BorgScale.SCALE_15_LEVELS_COUNT : BorgScale.SCALE_8_LEVELS_COUNT;
		FeelingLevel level = new BorgScale(scaleCount).getLevel(source.getValue());
		// The scale may find no level for the value; null is then returned as is and the comment
		// is dropped.
		if (level != null) {
			level.setValue(source.getValue());
			level.setComment(source.getComment());
		}
		return level;
	}

	static PhysicalFeelingDTO toPhysicalFeeling(com.soldatro.core.domain.model.monitoring.measure.PhysicalFeelingDTO source) {
		// Only the class is carried over, as each target is built empty; null or an unlisted
		// subclass fails every instanceof and gives null.
		if (source instanceof com.soldatro.core.domain.model.monitoring.measure.PoorFitnessDTO) {
			return new PoorFitnessDTO();
		}
		if (source instanceof com.soldatro.core.domain.model.monitoring.measure.PhysicallyFitDTO) {
			return new PhysicallyFitDTO();
		}
		if (source instanceof com.soldatro.core.domain.model.monitoring.measure.GoodFitnessDTO) {
			return new GoodFitnessDTO();
		}
		if (source instanceof com.soldatro.core.domain.model.monitoring.measure.PhysicallyVeryFitDTO) {
			return new PhysicallyVeryFitDTO();
		}
		return null;
	}

	static SportPracticeLevelDTO toSportPracticeLevel(com.soldatro.core.domain.model.monitoring.practicer.SportPracticeLevelDTO source) {
		// Same rule as for feelings: the class alone decides, and null or an unlisted level gives
		// null.
		if (source instanceof com.soldatro.core.domain.model.monitoring.practicer.BeginnerLevelDTO) {
			return new BeginnerLevelDTO();
		}
		if (source instanceof com.soldatro.core.domain.model.monitoring.practicer.InsiderLevelDTO) {
			return new InsiderLevelDTO();
		}
		if (source instanceof com.soldatro.core.domain.model.monitoring.practicer.ConfirmedLevelDTO) {
			return new ConfirmedLevelDTO();
		}
		if (source instanceof com.soldatro.core.domain.model.monitoring.practicer.ExpertLevelDTO) {
			return new ExpertLevelDTO();
		}
		return null;
	}

	static List<HealthProblemDTO> toHealthProblems(List<com.soldatro.core.domain.model.profiling.health.HealthProblemDTO> sources) {
		// A null list stays null, an empty one gives an empty list, and null entries are skipped,
		// so the result can be shorter.
		if (sources == null) {
			return null;
		}
		List<HealthProblemDTO> problems = new ArrayList<HealthProblemDTO>();
		for (com.soldatro.core.domain.model.profiling.health.HealthProblemDTO source : sources) {
			if (source != null) {
				HealthProblemDTO problem = new HealthProblemDTO();
				problem.setReferentialHealthProblemID(source.getReferentialHealthProblemID());
				problem.setPracticerPersonReferentialIdentifier(source.getPracticerPersonReferentialIdentifier());
				problem.setDescribe(source.getDescribe());
				problem.setNotified(source.getNotified());
				problem.setSince(source.getSince());
				problem.setQuantityOfPreviousDaysAboutSince(source.getQuantityOfPreviousDaysAboutSince());
				problem.setResolved(source.getResolved());
				problems.add(problem);
			}
		}
		return problems;
	}

	static List<TrainingGoalDTO> toGoals(List<com.soldatro.core.domain.model.goals.TrainingGoalDTO> sources) {
		if (sources == null) {
			return null;
		}
		List<TrainingGoalDTO> goals = new ArrayList<TrainingGoalDTO>();
		for (com.soldatro.core.domain.model.goals.TrainingGoalDTO source : sources) {
			if (source != null) {
				TrainingGoalDTO goal = new TrainingGoalDTO();
				goal.setLabel(source.getLabel());
				if (source.getState() != null) {
					// The status is matched by enum constant name; a name that GoalDTO.Status
					// lacks makes Enum.valueOf throw IllegalArgumentException.
					goal.setState(GoalDTO.Status.valueOf(source.getState().name()));
				}
				// A theme is set on every goal, even when the source has no kind, so the kind is
				// never null but its code may be.
				TrainingGoalThemeDTO theme = new TrainingGoalThemeDTO();
				if (source.getKind() != null && source.getKind().getLabelTranslationCode() != null) {
					// The code is stored as the enum constant's name.
					theme.setLabelTranslationCode(source.getKind().getLabelTranslationCode().name());
				}
				goal.setKind(theme);
				goals.add(goal);
			}
		}
		return goals;
	}

	static List<ExerciseDTO> toExercises(List<com.soldatro.core.domain.model.training.ExerciseDTO> sources) {
		if (sources == null) {
			return null;
		}
		List<ExerciseDTO> exercises = new ArrayList<ExerciseDTO>();
		// toExercise returns null for null entries and unsupported kinds, which are left out;
		// positions are copied from the source, so gaps can remain.
		for (com.soldatro.core.domain.model.training.ExerciseDTO source : sources) {
			ExerciseDTO exercise = toExercise(source);
			if (exercise != null) {
				exercises.add(exercise);
			}
		}
		return exercises;
	}

	private static ExerciseDTO toExercise(com.soldatro.core.domain.model.training.ExerciseDTO source) {
		ExerciseDTO target;
		// The branches are tested in this order and the first match wins.
		if (source instanceof com.soldatro.core.domain.model.training.ExerciseWithStretchingDTO) {
			com.soldatro.core.domain.model.training.ExerciseWithStretchingDTO stretching = (com.soldatro.core.domain.model.training.ExerciseWithStretchingDTO) source;
			ExerciseWithStretchingDTO exercise = new ExerciseWithStretchingDTO();
			exercise.setPlannedDurationInMinutes(stretching.getPlannedDurationInMinutes());
			exercise.setExecutedDurationInMinutes(stretching.getExecutedDurationInMinutes());
			exercise.setMaxHeartRateLevelToMaintain(toHeartRate(stretching.getMaxHeartRateLevelToMaintain()));
			target = exercise;
		} else if (source instanceof com.soldatro.core.domain.model.training.ExerciseWithDurationDTO) {
			com.soldatro.core.domain.model.training.ExerciseWithDurationDTO duration = (com.soldatro.core.domain.model.training.ExerciseWithDurationDTO) source;
			ExerciseWithDurationDTO exercise = new ExerciseWithDurationDTO();
			exercise.setPlannedDurationInMinutes(duration.getPlannedDurationInMinutes());
			exercise.setExecutedDurationInMinutes(duration.getExecutedDurationInMinutes());
			exercise.setSpeedToMaintain(toSpeed(duration.getSpeedToMaintain()));
			exercise.setExecutedSpeed(toSpeed(duration.getExecutedSpeed()));
			exercise.setVelocityToMaintain(toVelocity(duration.getVelocityToMaintain()));
			exercise.setAppliedVelocity(toVelocity(duration.getAppliedVelocity()));
			exercise.setMaxHeartRateLevelToMaintain(toHeartRate(duration.getMaxHeartRateLevelToMaintain()));
			exercise.setMaxHeartRateLevelPerformed(toHeartRate(duration.getMaxHeartRateLevelPerformed()));
			target = exercise;
		} else if (source instanceof com.soldatro.core.domain.model.training.ExerciseWithSerieDTO) {
			com.soldatro.core.domain.model.training.ExerciseWithSerieDTO serie = (com.soldatro.core.domain.model.training.ExerciseWithSerieDTO) source;
			ExerciseWithSerieDTO exercise = new ExerciseWithSerieDTO();
			exercise.setToExecuteSeriesQuantity(serie.getToExecuteSeriesQuantity());
			exercise.setToExecuteRepeatsQuantity(serie.getToExecuteRepeatsQuantity());
			exercise.setLoopToPerform(serie.getLoopToPerform());
			exercise.setWeightToApply(toLoadWeight(serie.getWeightToApply()));
			exercise.setAppliedWeight(toLoadWeight(serie.getAppliedWeight()));
			// A null series list stays null, so the converted exercise then reports a null total
			// duration.
			if (serie.getManagedSeries() != null) {
				List<ExerciseSerieDTO> series = new ArrayList<ExerciseSerieDTO>();
				for (com.soldatro.core.domain.model.training.ExerciseSerieDTO sourceSerie : serie.getManagedSeries()) {
					if (sourceSerie != null) {
						ExerciseSerieDTO targetSerie = new ExerciseSerieDTO();
						// The status number is copied unchecked against the ExerciseSerieDTO
						// status constants.
						targetSerie.setCurrentStatus(sourceSerie.getCurrentStatus());
						targetSerie.setToExecuteRepeatsCount(sourceSerie.getToExecuteRepeatsCount());
						targetSerie.setExecutedRepeatsCount(sourceSerie.getExecutedRepeatsCount());
						targetSerie.setToApplyWeight(toLoadWeight(sourceSerie.getToApplyWeight()));
						targetSerie.setAppliedWeight(toLoadWeight(sourceSerie.getAppliedWeight()));
						targetSerie.setStarted(sourceSerie.getStarted());
						targetSerie.setFinalized(sourceSerie.getFinalized());
						targetSerie.setInterrupted(sourceSerie.getInterrupted());
						series.add(targetSerie);
					}
				}
				exercise.setManagedSeries(series);
			}
			target = exercise;
		} else {
			// A null source also ends here, since instanceof is false for null.
			return null;
		}
		// Fields common to every kind are copied once, after the branch has built the right
		// subclass.
		target.setLabel(source.getLabel());
		target.setMuscleGroupName(source.getMuscleGroupName());
		target.setAfterExecutePracticerRestDelayInSeconds(source.getAfterExecutePracticerRestDelayInSeconds());
		target.setObservedRestDelayInSeconds(source.getObservedRestDelayInSeconds());
		target.setDifficultyDescribes(source.getDifficultyDescribes());
		target.setFeeledDifficultyLevel(toFeelingLevel(source.getFeeledDifficultyLevel()));
		// Copied into a new list, so later changes to either list do not reach the other.
		target.setTips(source.getTips() != null ? new ArrayList<String>(source.getTips()) : null);
		target.setPositionInTrainingSession(source.getPositionInTrainingSession());
		return target;
	}

	private static HeartRateDTO toHeartRate(com.soldatro.core.domain.model.training.HeartRateDTO source) {
		if (source == null) {
			return null;
		}
		HeartRateDTO heartRate = new HeartRateDTO();
		heartRate.setBeatsPerMinuteCount(source.getBeatsPerMinuteCount());
		heartRate.setMeasureDate(source.getMeasureDate());
		return heartRate;
	}

	private static SpeedDTO toSpeed(com.soldatro.core.domain.model.training.SpeedDTO source) {
		if (source == null) {
			return null;
		}
		// The number is never converted, only labelled, e.g. 6.2 in MI_BY_HOUR stays 6.2 with the
		// mile key; a null unit keeps SpeedDTO's default km/h key.
		SpeedDTO speed = new SpeedDTO(source.getSpeedValue());
		if (source.getUnit() != null) {
			switch (source.getUnit()) {
			case MI_BY_HOUR:
				speed.setUnitKeyName(SpeedDTO.MileByHourUnitKey);
				break;
			case RPM:
				speed.setUnitKeyName(SpeedDTO.RPMUnitKey);
				break;
			case SPM:
				speed.setUnitKeyName(SpeedDTO.SPMUnitKey);
				break;
			default:
				// Any other unit is labelled km/h.
				speed.setUnitKeyName(SpeedDTO.KmByHourUnitKey);
			}
		}
		return speed;
	}

	/**
	 * Powers are kept in watts (kilowatts and horsepower are converted) or in percent of slope.
	 */
	private static VelocityDTO toVelocity(com.soldatro.core.domain.model.training.VelocityDTO source) {
		if (source == null) {
			return null;
		}
		// Defaults stand for watts: a null or unlisted unit keeps the number as is.
		double factor = 1.0;
		int unitKey = VelocityDTO.WATT_UNIT_KEY;
		if (source.getUnit() != null) {
			switch (source.getUnit()) {
			case PERCENT_SLOPE:
				// Slope keeps factor 1, so 7.6 percent is stored as 8.
				unitKey = VelocityDTO.PERCENT_SLOPE_UNIT_KEY;
				break;
			case KILOWATT:
				// E.g. 1.5 kW becomes 1500 W.
				factor = 1000.0;
				break;
			case HORSEPOWER:
				// E.g. 2 hp gives 1491.4, stored as 1491 W.
				factor = 745.7;
				break;
			default:
				break;
			}
		}
		// Rounded to the nearest whole number; a null power gives a VelocityDTO holding null.
		VelocityDTO velocity = new VelocityDTO(source.getPowerValue() != null ? Integer.valueOf((int) Math.round(source.getPowerValue() * factor)) : null);
		// The limit uses the same factor as the power; a null limit leaves VelocityDTO's own
		// value.
		if (source.getPowerMaxLimitation() != null) {
			velocity.setPowerMaxLimitation(Integer.valueOf((int) Math.round(source.getPowerMaxLimitation() * factor)));
		}
		velocity.setUnitKeyName(unitKey);
		return velocity;
	}

	/**
	 * Loads are kept in kilograms.
	 */
	private static LoadWeightDTO toLoadWeight(com.soldatro.core.domain.model.training.LoadWeightDTO source) {
		if (source == null) {
			return null;
		}
		// A null value or null unit is passed on unchanged.
		Double value = source.getWeightValue();
		if (value != null && source.getUnit() != null) {
			switch (source.getUnit()) {
			case LB:
				value = MeasureUnitConverter.convertWeightMeasure(MeasureUnitDTO.POUND, value, MeasureUnitDTO.KILOGRAM);
				break;
			case OZ:
				value = MeasureUnitConverter.convertWeightMeasure(MeasureUnitDTO.OUNCE, value, MeasureUnitDTO.KILOGRAM);
				break;
			case MG:
				// Milligrams are first divided into grams, e.g. 500000 mg becomes 500 g, then go
				// through the gram-to-kilogram conversion.
				value = MeasureUnitConverter.convertWeightMeasure(MeasureUnitDTO.GRAM, value / 1000.0, MeasureUnitDTO.KILOGRAM);
				break;
			// Any other unit is taken as already in kilograms.
			default:
				break;
			}
		}
		// The result keeps LoadWeightDTO's default unit resource, as no unit is set here.
		return new LoadWeightDTO(value);
	}
}
