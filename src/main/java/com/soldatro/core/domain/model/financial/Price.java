package com.soldatro.core.domain.model.financial;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.service.financial.TaxEngine;

import java.io.Serializable;
import java.util.Currency;

@JsonTypeName(value = "Price")
/**
 * Aggregate currency, tax and values of price : bruttes and taxed
 */
public class Price implements Serializable, Cloneable {

	/**
	 * The taxed value is derived from the untaxed value and is recalculated on every read.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Designer in i18n code as ISO 4217. For example EUR for euros.
	 */
	private Currency currency;
	/**
	 * Tax to apply on price
	 */
	private Tax tax;

	/**
	 * Taxed price value
	 */
	private Double taxedPriceValue;
	/**
	 * Object intial price designer in digital value without applying taxe
	 */
	private Double withoutTaxPriceValue;

	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		Price cpyPrc = (Price) super.clone();
		if (getCurrency() != null) {
			// Currency keeps one instance per code, so this returns the same object as the
			// original.
			cpyPrc.setCurrency(Currency.getInstance(getCurrency().getCurrencyCode()));
		}

		if (getTax() != null) {
			cpyPrc.setTax((Tax) getTax().clone());
		}
		return cpyPrc;
	}

	public Currency getCurrency() {
		return currency;
	}

	public Tax getTax() {
		return tax;
	}

	public Double getTaxedPriceValue() {
		// Whenever an untaxed value is set, the stored taxed value is overwritten through
		// TaxEngine on each read. A value set directly is only returned while the untaxed value is
		// null.
		if (this.withoutTaxPriceValue != null) {
			setTaxedPriceValue(new TaxEngine().taxedPrice(withoutTaxPriceValue, getTax()));
		}
		return taxedPriceValue;
	}

	public Double getWithoutTaxPriceValue() {
		return withoutTaxPriceValue;
	}

	public void setCurrency(Currency currency) {
		this.currency = currency;
	}

	/**
	 * Simple <tt>set</tt> tax object
	 * 
	 * @param tax
	 */
	public void setTax(Tax tax) {
		this.tax = tax;

		// Clearing the stored taxed value forces a later read to recompute it with the new tax.
		if (this.tax != null) {
			setTaxedPriceValue(null);
		}

	}

	public void setTaxedPriceValue(Double taxedPriceValue) {
		this.taxedPriceValue = taxedPriceValue;
	}

	public void setWithoutTaxPriceValue(Double withoutTaxPriceValue) {
		this.withoutTaxPriceValue = withoutTaxPriceValue;
		if (this.withoutTaxPriceValue != null) {
			setTaxedPriceValue(null);
		}

	}

}
