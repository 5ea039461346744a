/*
 * Turns a recorded exercise debriefing into the exercise DTO used as an executed report. The
 * performed exercise is mapped first through the factory, and the mapper it returns decides the
 * DTO's concrete class. Common results are then copied: rest, difficulty, points, loops and muscle
 * group. Serie DTOs also receive weights, repeats and the planned loop count. Duration DTOs also
 * receive time, speed, velocity and peak heart rate. Every nested value is converted by the mapper
 * the factory returns for that same value.
 */
package com.soldatro.core.service.binding.mapper;

import com.soldatro.core.domain.model.monitoring.measure.ExerciseDurationMeasure;
import com.soldatro.core.domain.model.monitoring.measure.ExerciseRepeatDebriefing;
import com.soldatro.core.domain.model.monitoring.measure.ExerciseSerieDebriefing;
import com.soldatro.core.domain.model.monitoring.measure.FeelingLevelDTO;
import com.soldatro.core.domain.model.monitoring.measure.Speed;
import com.soldatro.core.domain.model.training.AbstractSerie;
import com.soldatro.core.domain.model.training.ExerciseDTO;
import com.soldatro.core.domain.model.training.ExerciseSerie;
import com.soldatro.core.domain.model.training.ExerciseSerieDTO;
import com.soldatro.core.domain.model.training.ExerciseWithDurationDTO;
import com.soldatro.core.domain.model.training.ExerciseWithSerieDTO;
import com.soldatro.core.domain.model.training.ExerciseWithStretchingDTO;
import com.soldatro.core.domain.model.training.HeartRateDTO;
import com.soldatro.core.domain.model.training.LoadWeightDTO;
import com.soldatro.core.domain.model.training.MuscleGroupDTO;
import com.soldatro.core.domain.model.training.SpeedDTO;
import com.soldatro.core.domain.model.training.VelocityDTO;
import com.soldatro.core.service.binding.EntityMappingCapability;
import com.soldatro.core.service.binding.MapperFactory;
import com.soldatro.core.util.TimeConverter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ExerciseSerieDebriefingMapper implements EntityMappingCapability
{
	/**
	 * Supplies the mapper for each nested value; every nested conversion asks it for a mapper by
	 * passing the value, then transforms that same value.
	 */
	private MapperFactory factory;
	
	public ExerciseSerieDebriefingMapper(MapperFactory factory)
	{
		this.factory = factory;
	}
	
	/**
	 * Returns null when the source or its performed exercise is missing. Otherwise the report's
	 * concrete DTO type comes from the mapper chosen for the performed exercise, and that type
	 * decides which of the serie and duration sections below are filled.
	 */
	private ExerciseDTO build(ExerciseSerieDebriefing source)
	{
		// mapper resolved from the first repeat and reused for the following ones
		EntityMappingCapability serieMapper = null;
		if(source != null)
		{
			AbstractSerie series = source.getPlanned();			
			ExerciseDTO report = null;
			if(source.getPerformedRegarding()!= null)
			{
				report=(ExerciseDTO)factory.getMapper(source.getPerformedRegarding())
							.transform(source.getPerformedRegarding());
				// The respected rest is stored as a double number of seconds; when it is null, the
				// rest delay is left as the performed-exercise mapper set it.
				if(source.getRespectedRestDurationInSeconds()!=null)		
					report.setObservedRestDelayInSeconds(source.getRespectedRestDurationInSeconds().doubleValue());
				if(source.getDifficulty()!=null)
				{
					if(source.getDifficulty().getDifficultyDescribe()!=null)
						report.setDifficultyDescribes(source.getDifficulty().getDifficultyDescribe().getLabel());
					if(source.getDifficulty().getDifficultyLevel()!=null)
						report.setFeeledDifficultyLevel((FeelingLevelDTO)factory.getMapper(source
								.getDifficulty().getDifficultyLevel())
								.transform(source.getDifficulty().getDifficultyLevel()));
				}
				if(source.getGainedShapingPoints()!=null)
					report.setWinPoints(source.getGainedShapingPoints());			
				// Status is set unconditionally, so every report built here is marked executed.
				report.setCurrentStatus(ExerciseDTO.EXECUTED_STATUS);
				if(source.getLoopPerformed()!=null)
					report.setLoopPerformed(source.getLoopPerformed());
				if(source.getPerformedMuscleGroup()!=null)
					report.setMuscleGroupPerformed((MuscleGroupDTO)factory.getMapper(source.getPerformedMuscleGroup())
							.transform(source.getPerformedMuscleGroup()));
				
				// The serie and duration checks are independent, so a DTO type that is both
				// serie-based and duration-based would receive both sections.
				if(report instanceof ExerciseWithSerieDTO)
				{
					ExerciseWithSerieDTO serieReport = (ExerciseWithSerieDTO)report;
					if(source.getLoadedWeight()!=null)
						serieReport.setAppliedWeight((LoadWeightDTO)factory
								.getMapper(source.getLoadedWeight())
								.transform(source.getLoadedWeight()));
					if(source.getSupportedRepeats()!=null)
					{
						Iterator<ExerciseRepeatDebriefing> iterator = source.getSupportedRepeats().iterator();
						List<ExerciseSerieDTO> repeats = new LinkedList<ExerciseSerieDTO>();					
						
						while(iterator.hasNext())
						{
							ExerciseRepeatDebriefing rspt = iterator.next();
							if(serieMapper == null)
								serieMapper = factory.getMapper(rspt);						
							ExerciseSerieDTO serieConverted = (ExerciseSerieDTO)serieMapper.transform(rspt);
							// The executed count from the repeat overwrites whatever the repeat
							// mapper put there. A per-repeat weight is converted only when
							// present, and repeats keep their source iteration order in the list.
							serieConverted.setExecutedRepeatsCount(rspt.getCount());
							if(rspt.getSupportedWeight()!=null)
								serieConverted.setAppliedWeight((LoadWeightDTO)factory
										.getMapper(rspt.getSupportedWeight())
										.transform(rspt.getSupportedWeight()));
							repeats.add(serieConverted);
						}	
						// The series list is replaced only when the source has a repeats
						// collection; an empty collection yields an empty list.
						serieReport.setManagedSeries(repeats);
					}
					// The loop target comes from the planned serie, not the performed one, and is
					// set only when the plan is an ExerciseSerie with a quantity.
					if(series instanceof ExerciseSerie)
					{
						ExerciseSerie eSerie = (ExerciseSerie)series;
						if(eSerie.getExecutingQuantity()!=null)
							serieReport.setLoopToPerform(eSerie.getExecutingQuantity());
					}
					report = serieReport;
				}
				if(report instanceof ExerciseWithDurationDTO)
				{
					ExerciseWithDurationDTO durationReport = (ExerciseWithDurationDTO)report;
					if(source.getExecutedExerciseDuration()!=null)
					{
						ExerciseDurationMeasure measures = source.getExecutedExerciseDuration();					
						if(measures.getDurationInSeconds()!=null
						&&!measures.getDurationInSeconds().equals(Double.doubleToLongBits(Double.POSITIVE_INFINITY)))
						{						
							durationReport.setExecutedDurationInMinutes(TimeConverter
											.convertSecondsToMinutes(measures.getDurationInSeconds()));
						}						
					}	
					// Average speed is computed by the source itself; a null result leaves the
					// executed speed unset.
					Speed speedSupport = source.averageSupportedSpeed();
					if(speedSupport!=null)							
							durationReport.setExecutedSpeed((SpeedDTO)factory.getMapper(speedSupport)
										.transform(speedSupport));
					if(source.getAppliedVelocity()!=null)
						durationReport.setAppliedVelocity((VelocityDTO)factory
								.getMapper(source.getAppliedVelocity())
								.transform(source.getAppliedVelocity()));
					// Heart rate is mapped only when both the supported heart-rate record and its
					// maximum exist; only the maximum is kept in the report.
					if(source.getSupportedHeartRate()!=null
					&& source.getSupportedHeartRate()
							 .maxHRSupported()!=null)
							durationReport.setMaxHeartRateLevelPerformed((HeartRateDTO)factory
									.getMapper(source.getSupportedHeartRate()
									.maxHRSupported())
									.transform(source.getSupportedHeartRate()
									.maxHRSupported()));
					
					report = durationReport;
					if(report instanceof ExerciseWithStretchingDTO)
						return report;
				}					
				return report;	
			}			
		}
		return null;
	}
	
	/**
	 * Only ExerciseSerieDebriefing inputs are accepted, and null or any other type raises
	 * IllegalArgumentException. A debriefing without a performed exercise comes back as null
	 * instead.
	 */
	@Override
	public Object transform(Object source) throws IllegalArgumentException
	{
		if(source == null)		
			throw new IllegalArgumentException("The source parameter must be defined !");
		else if( source instanceof ExerciseSerieDebriefing)			
			return build((ExerciseSerieDebriefing)source);
		else 
			throw new IllegalArgumentException("The type of object to transform (" 
												+ source.getClass().toString() 
												+ ") is not supported by the mapper !");
	}
}
