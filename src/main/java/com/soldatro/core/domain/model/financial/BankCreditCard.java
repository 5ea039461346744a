package com.soldatro.core.domain.model.financial;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Generic credit card : identified with serial number, names in card and date of validity
 */
@JsonTypeName(value = "BankCreditCard")
public class BankCreditCard extends UserPaymentSolution {
	
	/**
	 * BankCreditCard's own fields are Strings and Integers, which cannot be changed in place, so
	 * the copy made by super.clone() may share them with the original.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * CVV2 number of card
	 */
	private String CVV2Number;
	/**
	 * Kind of bank credit card
	 */
	private BankCreditCardKind kind;
	/**
	 * Owner name who appear on card
	 */
	private String ownerName;
	/**
	 * Bank credit card number
	 */
	private String serialNumber;
	/**
	 * Month of card validity period
	 */
	private Integer validityMonthNumber;
	/**
	 * Year of card validity period
	 */
	private Integer validityYearNumber;
	
	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		// Only the kind is a mutable object, so it is the only field cloned here; the copy and the
		// original then never share a kind.
		BankCreditCard cpy = (BankCreditCard) super.clone();
		if(getKind() != null) {
			cpy.setKind((BankCreditCardKind) getKind().clone());
		}
		return cpy;
	}
	
	public String getCVV2Number() {
		return CVV2Number;
	}
	
	public BankCreditCardKind getKind() {
		return kind;
	}
	
	public String getOwnerName() {
		return ownerName;
	}
	
	public String getSerialNumber() {
		return serialNumber;
	}
	
	public Integer getValidityMonthNumber() {
		return validityMonthNumber;
	}
	
	public Integer getValidityYearNumber() {
		return validityYearNumber;
	}
	
	/**
	 * JsonIgnore keeps this check from being written to JSON as a "uniqueIdentifiable" property.
	 */
	@JsonIgnore
	public boolean isUniqueIdentifiable() {
		// An empty string counts as missing. CVV2 and kind are not needed to identify a card.
		return getSerialNumber() != null && 
				! getSerialNumber().equals("") &&
					getOwnerName() != null &&
						! getOwnerName().equals("") 
							&& getValidityMonthNumber() != null
								&& getValidityYearNumber() != null ;
						
	}
	
	public void setCVV2Number(String cVV2Number) {
		CVV2Number = cVV2Number;
	}
	
	public void setKind(BankCreditCardKind kind) {
		this.kind = kind;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setValidityMonthNumber(Integer validityMonthNumber) {
		this.validityMonthNumber = validityMonthNumber;
	}
	
	public void setValidityYearNumber(Integer validityYearNumber) {
		this.validityYearNumber = validityYearNumber;
	}
	
}
