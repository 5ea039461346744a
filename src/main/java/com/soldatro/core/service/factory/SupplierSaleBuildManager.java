/*
 * Drives an AbstractSupplierSaleBuilder through its single preparation step; the built supplier
 * sale is read afterwards from the caller's own builder reference.
 */
package com.soldatro.core.service.factory;

import com.soldatro.core.service.factory.impl.AbstractSupplierSaleBuilder;

public class SupplierSaleBuildManager
{
    private AbstractSupplierSaleBuilder builder;

    public SupplierSaleBuildManager(AbstractSupplierSaleBuilder builder) throws IllegalArgumentException
    {
        // Rejecting a null builder here keeps build free of null checks.
        if(builder == null)
            throw new IllegalArgumentException("The concrete builder parameter must be defined !");

        this.builder = builder;
    }

    public void build()
    {
        this.builder.prepareSale(); // prepare the sale descriptive information
    }
}
