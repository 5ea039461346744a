/*
 * Holds a person's identity, contacts and body values as a Jackson bean exchanged with the hub.
 * Every field is a boxed or reference type, so each starts as null and may stay unset; no setter
 * validates or converts, and each getter returns the stored reference. Two identifiers sit side by
 * side, the Long localId and the String referentialId, and nothing here links or checks them.
 */
package com.soldatro.core.domain.model.profiling;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;
import java.util.Date;

/**
 * Transfer form of a {@link Person}, as exchanged with the hub: identity, contacts and the body
 * values that the heart-rate and weight follow-ups need.
 */
@JsonTypeName("PersonDTO")
public class PersonDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Value of {@link #getSex()} for a man.
	 */
	public static final String MALE_SEX = "MALE";

	/**
	 * Value of {@link #getSex()} for a woman.
	 */
	public static final String FEMALE_SEX = "FEMALE";

	/**
	 * A mutable Date stored by reference: changing the caller's Date afterwards changes this
	 * birthday too.
	 */
	private Date birthday;
	private Integer coreRateInPulsePerMinuteWithoutActivity;
	/** Height in whole centimeters. */
	private Integer currentHeight;
	private String currentPhoneNumber;
	/**
	 * A Double, so fractional weights pass through; its unit is not fixed here.
	 */
	private Double currentWeight;
	private String firstName;
	private String lastName;
	private Date lastRemoteUpdate;
	private Long localId;
	private String mailAddress;
	private Integer measuredMaximumCoreRate;
	private String referentialId;
	/** {@link #MALE_SEX}, {@link #FEMALE_SEX} or null when unknown. */
	private String sex;

	public Date getBirthday() {
		return birthday;
	}

	public Integer getCoreRateInPulsePerMinuteWithoutActivity() {
		return coreRateInPulsePerMinuteWithoutActivity;
	}

	public Integer getCurrentHeight() {
		return currentHeight;
	}

	public String getCurrentPhoneNumber() {
		return currentPhoneNumber;
	}

	public Double getCurrentWeight() {
		return currentWeight;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public Date getLastRemoteUpdate() {
		return lastRemoteUpdate;
	}

	public Long getLocalId() {
		return localId;
	}

	public String getMailAddress() {
		return mailAddress;
	}

	public Integer getMeasuredMaximumCoreRate() {
		return measuredMaximumCoreRate;
	}

	public String getReferentialId() {
		return referentialId;
	}

	public String getSex() {
		return sex;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public void setCoreRateInPulsePerMinuteWithoutActivity(Integer coreRateInPulsePerMinuteWithoutActivity) {
		this.coreRateInPulsePerMinuteWithoutActivity = coreRateInPulsePerMinuteWithoutActivity;
	}

	/**
	 * Nothing converts or rounds, so the caller must already pass whole centimeters.
	 */
	public void setCurrentHeight(Integer currentHeight) {
		this.currentHeight = currentHeight;
	}

	public void setCurrentPhoneNumber(String currentPhoneNumber) {
		this.currentPhoneNumber = currentPhoneNumber;
	}

	public void setCurrentWeight(Double currentWeight) {
		this.currentWeight = currentWeight;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setLastRemoteUpdate(Date lastRemoteUpdate) {
		this.lastRemoteUpdate = lastRemoteUpdate;
	}

	public void setLocalId(Long localId) {
		this.localId = localId;
	}

	public void setMailAddress(String mailAddress) {
		this.mailAddress = mailAddress;
	}

	public void setMeasuredMaximumCoreRate(Integer measuredMaximumCoreRate) {
		this.measuredMaximumCoreRate = measuredMaximumCoreRate;
	}

	public void setReferentialId(String referentialId) {
		this.referentialId = referentialId;
	}

	/**
	 * Accepts any string, not only MALE_SEX or FEMALE_SEX, so readers should compare with equals
	 * against the constants and expect other values.
	 */
	public void setSex(String sex) {
		this.sex = sex;
	}
}
