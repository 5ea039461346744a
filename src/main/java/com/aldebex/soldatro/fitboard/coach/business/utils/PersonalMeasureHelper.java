package com.aldebex.soldatro.fitboard.coach.business.utils;

import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.ExerciseMaxPowerMeasureDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;

import java.util.Date;
import java.util.List;

public class PersonalMeasureHelper {
	
	
	/**
	 * Finds the power value measured for the given exercise at the given date,
	 * or the best measured value when no date is given.
	 */
	public static Double findExerciseMaxPowerMeasureValue(Date at, UserAccountDTO user, String exerciseLabel)
	{
		// A null user, a null label or an empty label gives null.
		if(user == null || exerciseLabel == null || exerciseLabel.equals(""))
		{
			return null;
		}
		
		Double result = null;
		
		List<ExerciseMaxPowerMeasureDTO> bestExerciseSupportedPowersList = user.getBestExercisesSupportedPowers();
		// This probe holds the label and the date, and list entries are compared against it with
		// equals.
		ExerciseMaxPowerMeasureDTO exerciseMeasure = new ExerciseMaxPowerMeasureDTO();
		
		// With no list, the result stays null.
		if (bestExerciseSupportedPowersList != null)
		{
			exerciseMeasure.setExerciseLabel(exerciseLabel);
			exerciseMeasure.setMeasureDate(at);
			double max = 0;
			for(ExerciseMaxPowerMeasureDTO measure :  bestExerciseSupportedPowersList)
			{
				if(at != null)
				{
					// If several entries match, the last one in the list wins.
					if(measure.equals(exerciseMeasure))
					{
						result = measure.getPowerValue();
					}
				}

				else
				{
					//Verify if exercise label match
					if(measure.getExerciseLabel() != null && exerciseMeasure.getExerciseLabel() != null
						&& measure.getExerciseLabel().equals(exerciseMeasure.getExerciseLabel()))
					{
						//verify if measure has value before the given date, if any, and is max
						if(at == null || (measure.getMeasureDate() != null && measure.getMeasureDate().before(at)))
						{
							if(measure.getPowerValue() != null && measure.getPowerValue() >= max)
							{
								max = measure.getPowerValue();
								
							}
						}
					}
				}
			}
			if(at == null)
			{
				result = max;
			}
		}
		
		return result;
	}

}
