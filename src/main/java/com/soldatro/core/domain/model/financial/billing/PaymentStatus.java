package com.soldatro.core.domain.model.financial.billing;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Progress of the payment of a sale: pending, then executed (an attempt was made), then
 * validated (the money was received), each step dated from its entry.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = PaymentStatus.class)
@JsonSubTypes({@JsonSubTypes.Type(value = ValidatedPaymentStatus.class, name = "ValidatedPaymentStatus")})
@JsonTypeName("PaymentStatus")
public class PaymentStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Steps of a payment.
	 */
	public enum State {
		PENDING,
		EXECUTED,
		VALIDATED;
	}

	private State state = State.PENDING;
	private Calendar statusEntryDate;

	/**
	 * The payment was attempted: the status becomes EXECUTED, dated now. A validated payment
	 * stays validated.
	 */
	@JsonIgnore
	public void executePayment() {
		if (this.state != State.VALIDATED) {
			this.state = State.EXECUTED;
			this.statusEntryDate = Calendar.getInstance();
		}
	}

	public State getState() {
		return state;
	}

	public Calendar getStatusEntryDate() {
		return statusEntryDate;
	}

	public void setState(State state) {
		this.state = state;
	}

	public void setStatusEntryDate(Calendar statusEntryDate) {
		this.statusEntryDate = statusEntryDate;
	}

	/**
	 * The payment was received: the status becomes VALIDATED, dated now.
	 */
	@JsonIgnore
	public void valid() {
		this.state = State.VALIDATED;
		this.statusEntryDate = Calendar.getInstance();
	}
}
