package com.soldatro.core.domain.model.financial.billing;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Calendar;
import java.util.Date;

/**
 * Status of a payment known as received at a given date (for example the date the payment
 * platform confirmed the invoice).
 */
@JsonTypeName("ValidatedPaymentStatus")
public class ValidatedPaymentStatus extends PaymentStatus {

	private static final long serialVersionUID = 1L;

	private Date validatedPaymentDate;

	public Date getValidatedPaymentDate() {
		return validatedPaymentDate;
	}

	public void setValidatedPaymentDate(Date validatedPaymentDate) {
		this.validatedPaymentDate = validatedPaymentDate;
	}

	/**
	 * Validates the payment, dated from the validated payment date when it is known (now
	 * otherwise).
	 */
	@JsonIgnore
	@Override
	public void valid() {
		super.valid();
		if (this.validatedPaymentDate != null) {
			Calendar entry = Calendar.getInstance();

			entry.setTime(this.validatedPaymentDate);
			this.setStatusEntryDate(entry);
		}
	}
}
