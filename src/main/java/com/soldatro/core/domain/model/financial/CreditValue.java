/*
 * Credit amount held as a signed long, stamped with its creation time and optionally limited to
 * one usage. The constructor sets the current time from TimeConverter and a value of zero, so any
 * object built without arguments, including one built by Jackson, starts as an empty balance.
 * CreditValueOperation relies on this when no prior balance is given. clone also copies the usage.
 */
package com.soldatro.core.domain.model.financial;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.util.TimeConverter;

import java.io.Serializable;
import java.util.Date;

@JsonTypeName(value = "CreditValue")
/**
 * Counted credit object
 *
 */
public class CreditValue implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;
	/**
	 * When credit was created
	 */
	private Date created;
	/**
	 * May be restrained usage of credit value in application
	 */
	private CreditUsability usage;
	/**
	 * Credit quantity
	 */
	private long value;

	public CreditValue() {
		setCreated(TimeConverter.getNow());
		setValue(0);
	}

	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		CreditValue cpyv = (CreditValue) super.clone();
		if (getUsage() != null) {
			cpyv.setUsage((CreditUsability) getUsage().clone());
		}
		return cpyv;
	}

	public Date getCreated() {
		return created;
	}

	public CreditUsability getUsage() {
		return usage;
	}

	public long getValue() {
		return value;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public void setUsage(CreditUsability usage) {
		this.usage = usage;
	}

	public void setValue(long value) {
		this.value = value;
	}

}
