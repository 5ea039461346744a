/*
 * Carries one heart-rate report as a plain serializable bean: who was measured, during which
 * training session, when the measures started and stopped, the measured rates, the zone and the
 * highest rate. Nothing here computes or checks these values. Setters store what callers give, and
 * lists and accounts are kept by reference. The code that fills the report decides whether the
 * zone and the maximum agree with the measured rates.
 */
package com.aldebex.soldatro.fitboard.core.bo.reporting;

import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.HeartRateTargetZoneDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.HeartRateDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * The heart rates measured on a person during a workout, with the zone the person stayed in the
 * longest and the highest rate the person bore.
 */
public class HeartRateReportDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null after construction; only the setter gives it a value.
	 */
	private Long technicalIdentifier;
	/**
	 * The measured person's account, held by reference, so later changes to that account show
	 * through this report.
	 */
	private UserAccountDTO subject;
	private TrainingSessionDTO measuredWorkout;
	private Date globalStartDate;
	/** End of the measures; null while the monitoring runs. */
	private Date globalStopDate;
	/**
	 * Rates in the order the caller supplied; the list itself is held, so adding to it after the
	 * set changes the report.
	 */
	private List<HeartRateDTO> measuredRates;
	/**
	 * Stored as given, not derived from measuredRates, so it is not updated when the rates change.
	 */
	private HeartRateTargetZoneDTO averageTargetedZone;
	/**
	 * Null until set; it is not recomputed when measuredRates changes.
	 */
	private Integer maximumSupportedHeartRateValue;

	public Long getTechnicalIdentifier() {
		return technicalIdentifier;
	}

	public void setTechnicalIdentifier(Long technicalIdentifier) {
		this.technicalIdentifier = technicalIdentifier;
	}

	public UserAccountDTO getSubject() {
		return subject;
	}

	public void setSubject(UserAccountDTO subject) {
		this.subject = subject;
	}

	public TrainingSessionDTO getMeasuredWorkout() {
		return measuredWorkout;
	}

	public void setMeasuredWorkout(TrainingSessionDTO measuredWorkout) {
		this.measuredWorkout = measuredWorkout;
	}

	public Date getGlobalStartDate() {
		return globalStartDate;
	}

	public void setGlobalStartDate(Date globalStartDate) {
		this.globalStartDate = globalStartDate;
	}

	public Date getGlobalStopDate() {
		return globalStopDate;
	}

	public void setGlobalStopDate(Date globalStopDate) {
		this.globalStopDate = globalStopDate;
	}

	public List<HeartRateDTO> getMeasuredRates() {
		return measuredRates;
	}

	public void setMeasuredRates(List<HeartRateDTO> measuredRates) {
		this.measuredRates = measuredRates;
	}

	public HeartRateTargetZoneDTO getAverageTargetedZone() {
		return averageTargetedZone;
	}

	public void setAverageTargetedZone(HeartRateTargetZoneDTO averageTargetedZone) {
		this.averageTargetedZone = averageTargetedZone;
	}

	public Integer getMaximumSupportedHeartRateValue() {
		return maximumSupportedHeartRateValue;
	}

	public void setMaximumSupportedHeartRateValue(Integer maximumSupportedHeartRateValue) {
		this.maximumSupportedHeartRateValue = maximumSupportedHeartRateValue;
	}
}
