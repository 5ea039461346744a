/*
 * Drives an AbstractProductSaleBuilder through its two preparation steps in a fixed order. The
 * manager keeps no result itself, so the caller holds its own builder reference and reads
 * getResult after build.
 */
package com.soldatro.core.service.factory;

import com.soldatro.core.service.factory.impl.AbstractProductSaleBuilder;

public class ProductSaleBuildManager
{
    private AbstractProductSaleBuilder builder;

    public ProductSaleBuildManager(AbstractProductSaleBuilder builder) throws IllegalArgumentException
    {
        if(builder == null)
            throw new IllegalArgumentException("The concrete builder parameter must be defined !");

        this.builder = builder;
    }

    /**
     * The sale is prepared first and its credits value second, so the credits step can rely on the
     * sale data already being set.
     */
    public void build()
    {
        this.builder.prepareSale();          // prepare the sale descriptive information
        this.builder.prepareCreditsValue();  // prepare the sale credits value if any
    }
}
