package com.soldatro.core.service.factory.impl;

import com.soldatro.core.domain.model.commerce.sales.SupplierSale;

/**
 * Call prepareSale() before getResult(). The shown implementation returns null until the sale has
 * been prepared.
 */
public abstract class AbstractSupplierSaleBuilder
{
    /**
     * Prepare all the needed sale information to represent a product sale which sells a service done by the
     * contract subject provider. The offer of product to be sold must be included within the data assigned to this
     * builder instance.
     *
     * @throws IllegalArgumentException when the invoice lacks required data
     */
    public abstract void prepareSale() throws IllegalArgumentException;

    /**
     * Return a reference to the built supplier sale.
     */
    public abstract SupplierSale getResult();
}
