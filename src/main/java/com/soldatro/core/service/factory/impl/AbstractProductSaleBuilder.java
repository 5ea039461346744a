package com.soldatro.core.service.factory.impl;

import com.soldatro.core.domain.model.commerce.sales.ProductSale;

/**
 * Call prepareSale() before prepareCreditsValue() and getResult(). The shown implementations
 * create the sale only in prepareSale(), so getResult() returns null until it has run.
 */
public abstract class AbstractProductSaleBuilder
{
    /**
     * Prepare all the needed sale information to represent a product sale or to be copied into a concrete
     * product sale instance which is a type of product sale. The offer of product to be sold must be included within
     * the data assigned to this builder instance. The sale preparation contains the following transformation from
     * payment system:
     *
     * - sale date is the date when the delivery was confirmed if available. If not then the date of the invoice
     *   creation is used instead.
     * - the invoiced gross amount, net amount, tax amount, tax rate, etc, are retrieved from the invoice.
     *
     * @throws IllegalArgumentException when the invoice lacks required data
     */
    public abstract void prepareSale() throws IllegalArgumentException;

    /**
     * Prepare the credits value associated with the invoice and mapped into a generic product sale.
     */
    public abstract void prepareCreditsValue();

    /**
     * Return a reference to the built product sale.
     */
    public abstract ProductSale getResult();
}
