/*
 * Holds the settings for a stiffness debriefing: the debriefing itself, a describing Presentation,
 * a sending delay in hours, and a last-modified time. A new instance is stamped with the current
 * time. Setting the delay or the presentation stamps it again, while setting the debriefing does
 * not. clone gives a copy with its own presentation and debriefing, and enhance fills only the
 * parts still null here from another template.
 */
package com.soldatro.core.domain.model.templating;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.Presentation;
import com.soldatro.core.domain.model.monitoring.measure.StiffnessDebriefing;
import com.soldatro.core.util.TimeConverter;

import java.util.Date;

@JsonTypeName("StiffnessDebriefingTemplate")
public class StiffnessDebriefingTemplate implements Cloneable {

	private StiffnessDebriefing debriefing;

	private Presentation describe;

	private Date lastModified;

	/**
	 * A boxed Long, so that null can mean unset; enhance treats only null as empty, so 0 is kept
	 * as a real delay.
	 */
	private Long practicerStiffnessDebriefingSendingDelayInHours;

	public StiffnessDebriefingTemplate() {
		this.setLastModified(TimeConverter.getNow());
	}

	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		// super.clone copies field references, and the two nested objects are then replaced with
		// clones. Going through setDescribe also sets the copy's lastModified to now.
		StiffnessDebriefingTemplate stiffnessDebriefingTemplate = (StiffnessDebriefingTemplate) super.clone();

		if (this.getDescribe() != null) {
			stiffnessDebriefingTemplate.setDescribe((Presentation) this.getDescribe().clone());
		}

		if (this.getDebriefing() != null) {
			stiffnessDebriefingTemplate.setDebriefing((StiffnessDebriefing) this.getDebriefing().clone());
		}

		return stiffnessDebriefingTemplate;
	}

	@JsonIgnore
	public void enhance(StiffnessDebriefingTemplate stiffnessDebriefingTemplate) {

		if (stiffnessDebriefingTemplate != null) {

			// Each part is copied only when it is null here and non-null there. The presentation
			// and debriefing are taken as the same instances, not clones, so both templates share
			// them afterwards. lastModified is never copied from the other template, though the
			// delay and presentation setters set it to now.
			if (this.getPracticerStiffnessDebriefingSendingDelayInHours() == null
					&& stiffnessDebriefingTemplate.getPracticerStiffnessDebriefingSendingDelayInHours() != null) {
				this.setPracticerStiffnessDebriefingSendingDelayInHours(
						stiffnessDebriefingTemplate.getPracticerStiffnessDebriefingSendingDelayInHours());
			}

			if (this.getDescribe() == null && stiffnessDebriefingTemplate.getDescribe() != null) {
				this.setDescribe(stiffnessDebriefingTemplate.getDescribe());
			}

			if (this.getDebriefing() == null && stiffnessDebriefingTemplate.getDebriefing() != null) {
				this.setDebriefing(stiffnessDebriefingTemplate.getDebriefing());
			}

		}

	}

	/**
	 * @return the debriefing
	 */
	public StiffnessDebriefing getDebriefing() {
		return debriefing;
	}

	/**
	 * @return the describe
	 */
	public Presentation getDescribe() {
		return describe;
	}

	/**
	 * @return the lastModified
	 */
	public Date getLastModified() {
		return lastModified;
	}

	/**
	 * @return the
	 *         practicerStiffnessDebriefingSendingDelayInHours
	 */
	public Long getPracticerStiffnessDebriefingSendingDelayInHours() {
		return practicerStiffnessDebriefingSendingDelayInHours;
	}

	/**
	 * @param debriefing
	 *            the
	 *            debriefing
	 *            to
	 *            set
	 */
	public void setDebriefing(StiffnessDebriefing debriefing) {
		// Unlike the delay and presentation setters, this one leaves lastModified unchanged.
		this.debriefing = debriefing;
	}

	/**
	 * @param describe
	 *            the
	 *            describe
	 *            to
	 *            set
	 */
	public void setDescribe(Presentation describe) {
		this.describe = describe;
		this.setLastModified(TimeConverter.getNow());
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
	 * @param practicerStiffnessDebriefingSendingDelayInHours
	 *            the
	 *            practicerStiffnessDebriefingSendingDelayInHours to set
	 */
	public void setPracticerStiffnessDebriefingSendingDelayInHours(
			Long practicerStiffnessDebriefingSendingDelayInHours) {
		this.practicerStiffnessDebriefingSendingDelayInHours = practicerStiffnessDebriefingSendingDelayInHours;
		this.setLastModified(TimeConverter.getNow());
	}
}
