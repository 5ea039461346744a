package com.soldatro.core.domain.model.reporting;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.DomainObject;
import com.soldatro.core.domain.model.monitoring.measure.HeartRate;
import com.soldatro.core.domain.model.monitoring.measure.HeartRateScale;
import com.soldatro.core.domain.model.monitoring.measure.HeartRateTargetZone;
import com.soldatro.core.domain.model.profiling.Person;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.jongo.marshall.jackson.oid.MongoId;
import org.jongo.marshall.jackson.oid.MongoObjectId;

/**
 *  <p>
 *  A complete heart rate measurement report.
 *  </p>
 *  
 */
@JsonTypeName("HeartRateReport")
public class HeartRateReport implements DomainObject, Cloneable {

	
	private static final long serialVersionUID = 1L;
	
	/**
	 *  Technical identifier managed by the MongoDB database.
	 */
	@MongoId
    @MongoObjectId
	private String id;
	
	/**
	 * The measurement date span.
	 */
	private Date globalStartDate;
	private Date globalStopDate;
	
	/**
	 * The last modification date.
	 */
	private Date lastModified;
	
	
	private Person subject; 
	
	/**
	 * Linking a given exercise to this measurement date period.
	 */
	private List<ExerciseHeartRateMeasured> activities;
	
	/**
	 * The complete measurement value enumeration.
	 */
	private List<HeartRate> measuredRates; 

	/**
	 * @return The HR Target Zone related to the given report !
	 * 
	 *  NULL no subject, no maxHR or no valid
	 * measured rates is available.
	 * 
	 * -1 values are not added to the sum of measured rates.
	 */
	@JsonIgnore
	public HeartRateTargetZone averageSupportedZone() {
		HeartRateTargetZone zone = null;

		// No zone is returned without a subject, without a measured maximum heart rate, or without
		// at least one rate.
		if (this.getSubject() != null && this.getSubject().getMeasuredMaximumHeartRate() != null &&
			this.getMeasuredRates() != null && !this.getMeasuredRates().isEmpty()) {

			int sumValues = 0;
			int countValues = 0;
			
			for (Iterator iterator = this.getMeasuredRates().iterator(); iterator
					.hasNext();) {
				HeartRate heartRate = (HeartRate) iterator.next();
				
				// Null entries and the value -1 are left out of the sum.
				if (heartRate != null && heartRate.getBeatsPerMinuteCount() != -1) {
					sumValues = heartRate.getBeatsPerMinuteCount() + sumValues;
					countValues++;
				}
			}
			
			
			// When no entry was usable the sum is 0 and no zone is computed.
			if (sumValues > 0) {
				// The division is done in floating point, and the divisor counts only the entries
				// that were added to the sum. For example, 120, 130 and -1 give 250 / 2 = 125.
				Double average = Double.valueOf((double) sumValues / countValues);
				
				zone = new HeartRateScale().getZone(this.getSubject().getMeasuredMaximumHeartRate(), average.intValue());
				
			}
		}
		
		return zone;
	}
	
	/**
	 * Standard clone() implementation
	 */
	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {

		// id, the dates and lastModified are shared with the copy. Subject, rates and activities
		// are cloned into new ArrayLists, and a null list element would throw NullPointerException
		// at its clone() call.
		HeartRateReport copy = (HeartRateReport) super.clone();
		
		if (this.getSubject() != null) {
			copy.setSubject((Person) this.getSubject().clone());
		} 
		
		if (this.getMeasuredRates() != null) {
			
			List<HeartRate> rates = new ArrayList<HeartRate>();
			
			for (Iterator iterator = this.getMeasuredRates().iterator(); iterator
					.hasNext();) {
				HeartRate typedRate = (HeartRate) iterator.next();
				rates.add((HeartRate) typedRate.clone());
			}
			
			copy.setMeasuredRates(rates);
		}
		
		if (this.getActivities() != null) {
			
			List<ExerciseHeartRateMeasured> exercises = 
					new ArrayList<ExerciseHeartRateMeasured>();
			
			for (Iterator iterator = this.getActivities().iterator(); iterator
					.hasNext();) {
				ExerciseHeartRateMeasured exHR = (ExerciseHeartRateMeasured) iterator
						.next();
				exercises.add((ExerciseHeartRateMeasured) exHR.clone());
			}
			
			copy.setActivities(exercises);
		}
		
		return copy;
	}
	
	/**
	 * <p>
	 * Enhance the current measurement report when missing some features present in parameter.
	 * 
	 * </p>
	 * 
	 * @param incomingReport
	 */
	@JsonIgnore
	public void enhance(HeartRateReport incomingReport) {
		
		if (incomingReport != null) {
			
			// Only missing fields are filled, and existing values win. Activities are never taken
			// from the argument.
			if (this.getGlobalStartDate() == null && incomingReport.getGlobalStartDate() != null) {
				this.setGlobalStartDate(incomingReport.getGlobalStartDate());
			}
			
			if (this.getGlobalStopDate() == null && incomingReport.getGlobalStopDate() != null ) {
				this.setGlobalStopDate(incomingReport.getGlobalStopDate());
			}
			
			if (this.getSubject() == null && incomingReport.getSubject() != null ) {
				this.setSubject(incomingReport.getSubject());
			}
			
			// Rates are adopted only when this list is null or empty, and the incoming list object
			// is shared.
			if (
				(this.getMeasuredRates() == null || this.getMeasuredRates().isEmpty()) &&
				(incomingReport.getMeasuredRates() != null && !incomingReport.getMeasuredRates().isEmpty())) {
				this.setMeasuredRates(incomingReport.getMeasuredRates());
			}
			
			// lastModified is refreshed even when no field was filled in.
			this.setLastModified(Calendar.getInstance().getTime());
		}
	}
	
	/**
	 * @return the activities
	 */
	public List<ExerciseHeartRateMeasured> getActivities() {
		return activities;
	}

	/**
	 * @return the globalStartDate
	 */
	public Date getGlobalStartDate() {
		return globalStartDate;
	}

	/**
	 * @return the globalStopDate
	 */
	public Date getGlobalStopDate() {
		return globalStopDate;
	}

	/**
	 * @return the id
	 */
	@Override
	public String getId() {
		return id;
	}

	/**
	 * @return the lastModified
	 */
	public Date getLastModified() {
		return lastModified;
	}

	/**
	 * @return the measuredRates
	 */
	public List<HeartRate> getMeasuredRates() {
		return measuredRates;
	}

	/**
	 * @return the subject
	 */
	public Person getSubject() {
		return subject;
	}

	/**
	 * @return the max heart rate supported during the
	 * given report.
	 * 
	 * Null when the list is null or empty. 
	 */
	@JsonIgnore
	public HeartRate maxHRSupported() {
		
		// This relies on the natural ordering of HeartRate.
		return (this.getMeasuredRates() != null && !this.getMeasuredRates().isEmpty()) ?
				Collections.max(this.measuredRates) : null;
	}
	
	/**
	 * Merge an incoming report within the current one.
	 *
	 * Any non-null incoming information erases / overrides the
	 * already existing one.
	 *
	 * @param incomingSet
	 *            The incoming report
	 */
	@JsonIgnore
	public void merge(HeartRateReport incomingSet) {

		// Unlike enhance, any non-null incoming value overrides the current one. Activities are
		// never merged.
		if (incomingSet != null) {
			
			if (incomingSet.getGlobalStartDate() != null) {
				this.setGlobalStartDate(incomingSet.getGlobalStartDate());
			}
			
			if (incomingSet.getGlobalStopDate() != null) {
				this.setGlobalStopDate(incomingSet.getGlobalStopDate());
			}
						
			if (incomingSet.getSubject() != null) {
				// A subject with a non-empty id replaces the current one outright. Without an id,
				// it is adopted when there is no current subject and otherwise merged into it.
				if (incomingSet.getSubject().getId() != null && !incomingSet.getSubject().getId().equals("")) {
					this.setSubject(incomingSet.getSubject());
				} else if (this.getSubject() == null) {
					this.setSubject(incomingSet.getSubject());
				} else {
					this.getSubject().merge(incomingSet.getSubject());
				}
			}
			
			// A non-null incoming list replaces this one even when it is empty, and the list
			// object is shared, not copied.
			if (incomingSet.getMeasuredRates() != null) {
				this.setMeasuredRates(incomingSet.getMeasuredRates());
			}
						
			this.setLastModified(Calendar.getInstance().getTime());
			
		}

	}

	/**
	 * @param activities the activities to set
	 */
	public void setActivities(List<ExerciseHeartRateMeasured> activities) {
		this.activities = activities;
	}

	/**
	 * @param globalStartDate the globalStartDate to set
	 */
	public void setGlobalStartDate(Date globalStartDate) {
		this.globalStartDate = globalStartDate;
	}

	/**
	 * @param globalStopDate the globalStopDate to set
	 */
	public void setGlobalStopDate(Date globalStopDate) {
		this.globalStopDate = globalStopDate;
	}

	/**
	 * @param id the id to set
	 */
	@Override
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @param lastModified the lastModified to set
	 */
	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}

	/**
	 * @param measuredRates the measuredRates to set
	 */
	public void setMeasuredRates(List<HeartRate> measuredRates) {
		this.measuredRates = measuredRates;
	}

	/**
	 * @param subject the subject to set
	 */
	public void setSubject(Person subject) {
		this.subject = subject;
	}

	

}
