package com.soldatro.core.service.factory;

import com.soldatro.core.domain.model.financial.CreditPricingOffer;
import com.soldatro.core.domain.model.financial.billing.IBillingStatement;
import com.soldatro.core.service.factory.impl.AbstractProductSaleBuilder;
import com.soldatro.core.service.factory.impl.MonthlyPlanSaleBuilder;

public class ProductSaleBuilderFactory
{
    /**
     * Obtain a builder which is able to create a sale product data structure for the specified payment system
     * invoice instance. Only invoices related to a subscription get a builder (monthly plan sale); any other
     * invoice is rejected.
     */
    public static AbstractProductSaleBuilder getInstance(IBillingStatement invoice)
        throws IllegalArgumentException
    {
        // Only an invoice with a non-null, non-empty subscription id gets a builder. Every other
        // invoice ends in the exception at the bottom of this method.
        if(invoice == null)
            throw new IllegalArgumentException("The billing parameter must be defined !");

        /**
         * Check if the invoice can be related to a monthly plan sale
         */
        if((invoice.subscriptionId() != null) && !(invoice.subscriptionId().equals("")))
        {
            // The builder only keeps the invoice. The sale is created later, when prepareSale()
            // runs.
            return new MonthlyPlanSaleBuilder(invoice);
        }
        /**
         * Invoices related to a credit offer get no builder
         */
        else if((invoice.regardingProduct() != null)
            && (CreditPricingOffer.class.isAssignableFrom(invoice.regardingProduct().getClass())))
        {
        }

        /**
         * Otherwise no builder can be related to the invoice and so the factory can't return a builder instance
         */
        throw new IllegalArgumentException("Unknown billing type which is not supported !");
    }
}
