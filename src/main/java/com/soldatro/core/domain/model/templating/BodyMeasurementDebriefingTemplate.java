/*
 * Holds the settings for a body-measurement debriefing: a sending delay in days, the body measures
 * to request, and a last-modified time. Setting the delay or the request collection also sets
 * lastModified to the current time. clone gives a copy whose requests are cloned one by one.
 * enhance fills in only the settings that are still unset on this object, taking them from another
 * template and leaving values already set untouched.
 */
package com.soldatro.core.domain.model.templating;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.monitoring.measure.BodyMeasureRequest;
import com.soldatro.core.util.TimeConverter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

@JsonTypeName("BodyMeasurementDebriefingTemplate")
public class BodyMeasurementDebriefingTemplate implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	private Date lastModified;

	/**
	 * -1 marks the delay as unset, and enhance treats only -1 as empty, so 0 is a real delay of
	 * zero days and is never overwritten.
	 */
	private int practicerBodyMeasurementDebriefingSendingDelayInDays = -1;

	private Collection<BodyMeasureRequest> requestedBodyMeasures;

	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		// super.clone copies every field by reference, including the lastModified Date and the
		// request collection; the collection is replaced below.
		BodyMeasurementDebriefingTemplate bodyMeasurementDebriefingTemplate = (BodyMeasurementDebriefingTemplate) super
				.clone();

		if (this.getRequestedBodyMeasures() != null) {
			// The copy always gets an ArrayList, whatever collection type this template holds.
			List<BodyMeasureRequest> requestedBodyMeasureList = new ArrayList<BodyMeasureRequest>();
			for (BodyMeasureRequest requestedBodyMeasure : this.getRequestedBodyMeasures()) {
				// Each request is cloned so that changes to the copy's requests do not reach this
				// template's requests.
				requestedBodyMeasureList.add((BodyMeasureRequest) requestedBodyMeasure.clone());
			}
			// Going through the setter also sets the copy's lastModified to the current time
			// rather than keeping this template's value.
			bodyMeasurementDebriefingTemplate.setRequestedBodyMeasures(requestedBodyMeasureList);
		}

		return bodyMeasurementDebriefingTemplate;
	}

	@JsonIgnore
	public void enhance(BodyMeasurementDebriefingTemplate bodyMeasurementDebriefingTemplate) {

		if (bodyMeasurementDebriefingTemplate != null) {

			// Each setting is filled only when it is unset here and set on the other template; for
			// example, a delay of -1 here and 7 there becomes 7, while a delay of 3 here stays 3.
			if (this.getPracticerBodyMeasurementDebriefingSendingDelayInDays() == -1
					&& bodyMeasurementDebriefingTemplate.getPracticerBodyMeasurementDebriefingSendingDelayInDays() != -1) {
				this.setPracticerBodyMeasurementDebriefingSendingDelayInDays(
						bodyMeasurementDebriefingTemplate.getPracticerBodyMeasurementDebriefingSendingDelayInDays());
			}

			// A null or empty collection counts as unset. The other template's collection instance
			// is taken as it is, not copied, so both templates then share it.
			if ((this.getRequestedBodyMeasures() == null || this.getRequestedBodyMeasures().isEmpty())
					&& bodyMeasurementDebriefingTemplate.getRequestedBodyMeasures() != null
					&& !bodyMeasurementDebriefingTemplate.getRequestedBodyMeasures().isEmpty()) {
				this.setRequestedBodyMeasures(bodyMeasurementDebriefingTemplate.getRequestedBodyMeasures());
			}

			// The two setters above set lastModified to the current time, so this copy from the
			// other template only happens when neither of them ran and this object had no
			// timestamp yet.
			if (this.getLastModified() == null && bodyMeasurementDebriefingTemplate.getLastModified() != null) {
				this.setLastModified(bodyMeasurementDebriefingTemplate.getLastModified());
			}

		}

	}

	/**
	 * @return the lastModified
	 */
	public Date getLastModified() {
		return lastModified;
	}

	/**
	 * @return the practicerBodyMeasurementDebriefingSendingDelayInDays
	 */
	public int getPracticerBodyMeasurementDebriefingSendingDelayInDays() {
		return practicerBodyMeasurementDebriefingSendingDelayInDays;
	}

	/**
	 * @return the requestedBodyMeasures
	 */
	public Collection<BodyMeasureRequest> getRequestedBodyMeasures() {
		return requestedBodyMeasures;
	}

	/**
	 * @param lastModified
	 *            the
	 *            lastModified
	 *            to
	 *            set
	 */
	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}

	/**
	 * @param practicerBodyMeasurementDebriefingSendingDelayInDays
	 *            the
	 *            practicerBodyMeasurementDebriefingSendingDelayInDays to set
	 */
	public void setPracticerBodyMeasurementDebriefingSendingDelayInDays(
			int practicerBodyMeasurementDebriefingSendingDelayInDays) {
		this.practicerBodyMeasurementDebriefingSendingDelayInDays = practicerBodyMeasurementDebriefingSendingDelayInDays;
		// Any delay change moves lastModified to now, even when the new value equals the old one.
		this.setLastModified(TimeConverter.getNow());
	}

	/**
	 * @param requestedBodyMeasures
	 *            the
	 *            requestedBodyMeasures
	 *            to
	 *            set
	 */
	public void setRequestedBodyMeasures(Collection<BodyMeasureRequest> requestedBodyMeasures) {
		this.requestedBodyMeasures = requestedBodyMeasures;
		this.setLastModified(TimeConverter.getNow());
	}

}
