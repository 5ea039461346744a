package com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.rule;

import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.DefaultMeasureReferential;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.MeasureUnitConverter;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.MeasureUnitDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;

import java.util.Calendar;
import java.util.Date;
import java.util.SortedMap;

/**
 * The Class PracticerWeightUpdateRule.
 */
public class PracticerWeightUpdateRule {
    
    /**
     * Every incoming measure is converted to this unit first, so the history and the current
     * weight share one unit.
     */
    public MeasureUnitDTO weightUnit= DefaultMeasureReferential.getWeightDefaultUnit(null);
    
    /**
     * Launch the update processus of a practicer weight measure
     * 
     * @param practicer the non-null USER account DTO to update
     * @param weightMeasurementDate the non-null weight measurement date
     * @param weightMeasurementValue the non-null weight measurement value
     * @param mu the unit of the measurement value, or null if already in the default weight unit
     * @return true, if successful
     * @throws IllegalArgumentException
     *             the illegal argument exception
     */
   public boolean updateWeight(UserAccountDTO practicer,
	   Date weightMeasurementDate, Double weightMeasurementValue, MeasureUnitDTO mu) throws IllegalArgumentException{
       if  (practicer==null){
           throw new IllegalArgumentException("The practicer parameter must be defined !");
       }
       if  (weightMeasurementValue==null){
           throw new IllegalArgumentException("The weight measure parameter must be defined !");
       }
       if  (weightMeasurementDate==null){
           throw new IllegalArgumentException("The date parameter must be defined !");
       }
    
	boolean currentWeightUpdated = false;
	// A null unit means the value is already in weightUnit and is stored as given.
	if (mu!=null){
	    weightMeasurementValue = MeasureUnitConverter.convertWeightMeasure(mu, weightMeasurementValue, weightUnit);
	}
	//Check if the current measure is more recent
	Date currentWeightMeasureDate = null;
	// This check runs before the new measure is added to the history, so it sees only entries
	// recorded earlier.
	SortedMap<Date, Double> older = practicer.getWeightHistory().tailMap(weightMeasurementDate);//return view of the portion of this map whose keys are greater than fromKey (included in the view)
	if (older !=null ){//if the map is not null
	    if (!older.isEmpty()){//If there is an entry at or after this date in the map
		// The current weight changes only when the single entry at or after the new date falls on
		// the same calendar day, in the default Calendar's time zone. For example, a new 08:00
		// measure and a sole 20:00 entry that day update it; a sole entry the next day does not.
		if (older.size() == 1){//if the same day record
			currentWeightMeasureDate = older.lastKey();
			//Figure out if part of the measure today
			Calendar lastEntryTime = Calendar.getInstance();
			lastEntryTime.setTimeInMillis(currentWeightMeasureDate.getTime());
			Calendar currentEntryTime = Calendar.getInstance();
			currentEntryTime.setTimeInMillis(weightMeasurementDate.getTime());
			if ((lastEntryTime.get(Calendar.YEAR) == currentEntryTime.get(Calendar.YEAR))
				&& (lastEntryTime.get(Calendar.MONTH) == currentEntryTime.get(Calendar.MONTH))
				&& (lastEntryTime.get(Calendar.DAY_OF_MONTH) == currentEntryTime.get(Calendar.DAY_OF_MONTH))){				
			    //Update the last measurement with this new weight measure
				practicer.setCurrentWeight(weightMeasurementValue);
				currentWeightUpdated = true;
			}   
		}else{
			// With two or more later entries the new measure is treated as older, and the current
			// weight is kept.
			currentWeightUpdated = false;
		}
	    } else {//if the map is empty 
		//Update the current weight measure
	    	practicer.setCurrentWeight(weightMeasurementValue);
	    	currentWeightUpdated=true;
	    }
	}else {//if the map is null
		//Update the current weight measure
		practicer.setCurrentWeight(weightMeasurementValue);
	    currentWeightUpdated=true;
	}
	//Add the measure to the history
	practicer.addWeightHistory(weightMeasurementDate, weightMeasurementValue);
	// The measure goes into the history in every branch; the result tells only whether the current
	// weight was also replaced.
	return currentWeightUpdated;
    }

}
