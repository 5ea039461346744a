package com.soldatro.core.domain.model.goals;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.ICompleteness;
import com.soldatro.core.domain.model.monitoring.measure.MeasureUnit;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Null fields, such as an unset unit, are left out of the JSON. value is an int, so it is always
 * written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonTypeName(value = "TargetedDurationForAchieve")
public class TargetedDurationForAchieve 
                   implements ICompleteness, Serializable, Cloneable {
	
	private static final long serialVersionUID = 1L;
	
	
	/**
	 * Empty constructor for marshalling purpose.
	 */
	public TargetedDurationForAchieve() {
		// This leaves value at 0 and unit null, so isComplete() stays false until a unit is set.
		super();
	}

	/**
	 * Constructor with valued parameters.
	 * @param value
	 * @param unit
	 * @throws IllegalArgumentException
	 */
	private TargetedDurationForAchieve(
			final int value, final MeasureUnit unit) 
					throws IllegalArgumentException {
		// The fields are assigned before the checks, but a failed check throws, so no instance
		// escapes. Zero is accepted; only negative values are rejected.
		super();		
		this.value = value;
		this.unit = unit;
		if (value < 0)
			throw new IllegalArgumentException(
					"Value must be defined !");
		if (unit == null)
			throw new IllegalArgumentException(
					"Measure unit must be defined !");
	}
	
	/**
	 * Full referential list of the 15 possible temporal durations required to achieve a goal succeeded.
	 * @return
	 */
	@JsonIgnore
	public static List<TargetedDurationForAchieve> all() {
		// A new list is built on every call, so callers may change it freely. Entries run from
		// shortest to longest: 1 to 3 weeks, 1 to 11 months, then 1 year.
		final List<TargetedDurationForAchieve> measures = 
				new LinkedList<TargetedDurationForAchieve>();
		measures.add(
				new TargetedDurationForAchieve(
						1, MeasureUnit.WEEK));
		measures.add(
				new TargetedDurationForAchieve(
						2, MeasureUnit.WEEK));
		measures.add(
				new TargetedDurationForAchieve(
						3, MeasureUnit.WEEK));
		measures.add(
				new TargetedDurationForAchieve(
						1, MeasureUnit.MONTH));
		measures.add(
				new TargetedDurationForAchieve(
						2, MeasureUnit.MONTH));
		measures.add(
				new TargetedDurationForAchieve(
						3, MeasureUnit.MONTH));		
		measures.add(
				new TargetedDurationForAchieve(
						4, MeasureUnit.MONTH));
		measures.add(
				new TargetedDurationForAchieve(
						5, MeasureUnit.MONTH));
		measures.add(
				new TargetedDurationForAchieve(
						6, MeasureUnit.MONTH));
		measures.add(
				new TargetedDurationForAchieve(
						7, MeasureUnit.MONTH));
		measures.add(
				new TargetedDurationForAchieve(
						8, MeasureUnit.MONTH));
		measures.add(
				new TargetedDurationForAchieve(
						9, MeasureUnit.MONTH));
		measures.add(
				new TargetedDurationForAchieve(
						10, MeasureUnit.MONTH));
		measures.add(
				new TargetedDurationForAchieve(
						11, MeasureUnit.MONTH));
		measures.add(
				new TargetedDurationForAchieve(
						1, MeasureUnit.YEAR));			
		return measures;
	}
	
	/**
	 * Get the right unit format used to compute a new date by adding few units to the given date.
	 * @param pUnit
	 * @return
	 * @throws IllegalArgumentException
	 */
	@JsonIgnore
	private int calendarUnit(final MeasureUnit pUnit) 
			throws IllegalArgumentException {
		if (pUnit == null)
			throw new IllegalArgumentException(
					"Unit parameter must be defined !");
		
		// This stays -1 for any unit other than WEEK, MONTH or YEAR, and -1 is not a Calendar
		// field.
		int unit = -1;
		
		if (MeasureUnit.WEEK == pUnit)
			unit = Calendar.WEEK_OF_YEAR;		
		
		if (MeasureUnit.MONTH == pUnit)
			unit = Calendar.MONTH;		
		
		if (MeasureUnit.YEAR == pUnit)
			unit = Calendar.YEAR;			
			
		return unit;
		
	}
	
	/**
	 * Compute the date after a given date offset by a duration \ value assigned.
	 * @param pDate
	 * @return
	 */
	@JsonIgnore
	public Date after(final Date pDate) {
		
		Date dateAfter = null;
		
		// This follows the same rule as isComplete(). A null date or an incomplete duration gives
		// null rather than an exception.
		if ((pDate != null) && 
			(this.getUnit() != null) && 
			(this.getValue() > -1) &&
			(this.calendarUnit(this.getUnit()) > -1)) {		
		
			// This uses the default time zone and locale. Adding months clamps to the end of a
			// shorter month, so 31 January plus 1 MONTH gives 28 or 29 February. 2 WEEK adds 14
			// days.
			final Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(pDate.getTime());		
			calendar.add(
					this.calendarUnit(this.getUnit()), 
					this.getValue());
			
			dateAfter = calendar.getTime();		
		}
		
		return dateAfter;		
	}

	// Persistent properties.
	
	/**
	 * Numerical value of the temporal duration needed to success achieving a goal.
	 */
	private int value;
	
	/**
	 * Unit of measure used to express the amount of time needed to success achieving a goal.
	 */
	private MeasureUnit unit;

	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {

		// Object.clone() copies value and the unit reference as they are.
		final TargetedDurationForAchieve clone = 
				(TargetedDurationForAchieve) super.clone();

		clone.setUnit(this.getUnit());
		
		return clone;

	}

	/**
	 * @return the unit
	 */
	public MeasureUnit getUnit() {
		return unit;
	}

	/**
	 * @return the value
	 */
	public int getValue() {
		return value;
	}

	/* (non-Javadoc)
	 * @see com.soldatro.core.domain.model.ICompleteness#isComplete()
	 */
	@Override
	@JsonIgnore
	public boolean isComplete() {
		return ((this.getValue() > -1) && (this.getUnit() != null));
	}

	/**
	 * @param unit the unit to set
	 */
	public void setUnit(final MeasureUnit unit) {
		this.unit = unit;
	}

	/**
	 * @param value the value to set
	 */
	public void setValue(final int value) {
		this.value = value;
	}
}
