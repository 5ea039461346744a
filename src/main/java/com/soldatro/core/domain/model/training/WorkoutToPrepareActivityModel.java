package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.GenericActivityModel;
import com.soldatro.core.domain.model.ToPerformActivityModel;

import java.util.Date;

/**
 * A workout the coach has to prepare for a beneficiary: whose account it is for, who asked for it
 * (the stakeholder), the booking date of the session to prepare, and whether it is free of charge.
 */
@JsonTypeName("WorkoutToPrepareActivityModel")
public class WorkoutToPrepareActivityModel extends ToPerformActivityModel {

	private static final long serialVersionUID = 1L;

	private String beneficiaryAccountReferentialId;

	private String stakeholderPersonReferentialId;

	private Date sessionBookingDateToPrepare;

	private Boolean freeOfCharge;

	public String getBeneficiaryAccountReferentialId() {
		return beneficiaryAccountReferentialId;
	}

	public Date getSessionBookingDateToPrepare() {
		return sessionBookingDateToPrepare;
	}

	public String getStakeholderPersonReferentialId() {
		return stakeholderPersonReferentialId;
	}

	/**
	 * @return true only when the workout was set free of charge
	 */
	public boolean isFreeOfCharge() {
		return Boolean.TRUE.equals(freeOfCharge);
	}

	/**
	 * Merges the to-perform part, then takes the non-null values of another workout to prepare.
	 */
	@JsonIgnore
	@Override
	public void merge(GenericActivityModel model) {
		super.merge(model);
		if (model instanceof WorkoutToPrepareActivityModel) {
			WorkoutToPrepareActivityModel other = (WorkoutToPrepareActivityModel) model;
			if (other.getBeneficiaryAccountReferentialId() != null)
				this.setBeneficiaryAccountReferentialId(other.getBeneficiaryAccountReferentialId());
			if (other.getStakeholderPersonReferentialId() != null)
				this.setStakeholderPersonReferentialId(other.getStakeholderPersonReferentialId());
			if (other.getSessionBookingDateToPrepare() != null)
				this.setSessionBookingDateToPrepare(other.getSessionBookingDateToPrepare());
			if (other.freeOfCharge != null)
				this.setFreeOfCharge(other.freeOfCharge);
		}
	}

	public void setBeneficiaryAccountReferentialId(String beneficiaryAccountReferentialId) {
		this.beneficiaryAccountReferentialId = beneficiaryAccountReferentialId;
	}

	public void setFreeOfCharge(Boolean freeOfCharge) {
		this.freeOfCharge = freeOfCharge;
	}

	public void setSessionBookingDateToPrepare(Date sessionBookingDateToPrepare) {
		this.sessionBookingDateToPrepare = sessionBookingDateToPrepare;
	}

	public void setStakeholderPersonReferentialId(String stakeholderPersonReferentialId) {
		this.stakeholderPersonReferentialId = stakeholderPersonReferentialId;
	}
}
