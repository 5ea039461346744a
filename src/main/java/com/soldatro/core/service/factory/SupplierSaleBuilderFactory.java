/*
 * Picks the concrete supplier sale builder for an invoice by looking at the type of object the
 * invoice is about. Only invoices about a RemoteSportProgramOffer get a builder, a
 * TrainingServiceSaleBuilder that also receives both contract ids; every other invoice ends in an
 * IllegalArgumentException.
 */
package com.soldatro.core.service.factory;

import com.soldatro.core.domain.model.commerce.offer.RemoteSportProgramOffer;
import com.soldatro.core.domain.model.financial.billing.IBillingStatement;
import com.soldatro.core.service.factory.impl.AbstractSupplierSaleBuilder;
import com.soldatro.core.service.factory.impl.TrainingServiceSaleBuilder;

public class SupplierSaleBuilderFactory
{
    public static AbstractSupplierSaleBuilder getInstance(IBillingStatement invoice, String sellerContractId,
                                                          String buyerContractId)
        throws IllegalArgumentException
    {
        if(invoice == null)
            throw new IllegalArgumentException("The billing parameter must be defined !");

        // isAssignableFrom also accepts subclasses of RemoteSportProgramOffer, and a null
        // regarding object falls to the rejection branch.
        if((invoice.regarding() != null)
            && (RemoteSportProgramOffer.class.isAssignableFrom(invoice.regarding().getClass())))
        {
            // The contract ids are passed on as given, without any null check here.
            return new TrainingServiceSaleBuilder(invoice, sellerContractId, buyerContractId);
        }
        else
        {
            throw new IllegalArgumentException("Unknown billing type which is not supported !");
        }
    }
}
