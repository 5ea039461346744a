/*
 * Checks the sale built from a subscription invoice. The factory picks a builder from the invoice
 * and the build manager drives it. The result, read from the builder afterwards, is a monthly plan
 * sale with its untaxed price, its tax rate and its credit value.
 */
package com.soldatro.core.service.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.soldatro.core.domain.model.commerce.sales.MonthlyPlanSale;
import com.soldatro.core.domain.model.commerce.sales.ProductSale;
import com.soldatro.core.domain.model.financial.billing.InvoiceImpl;
import com.soldatro.core.service.factory.impl.AbstractProductSaleBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ProductSaleBuildManagerTest {

	@Test
	public void buildsAMonthlyPlanSaleWithItsPriceTaxAndCredits() {
		InvoiceImpl invoice = new InvoiceImpl();
		invoice.setSubscriptionId("sub_42");
		invoice.setSubscribedPlanId("fitsmooth");
		// Amounts are in cents: 4166 + 833 = 4999.
		invoice.setAmountDue(4999);
		invoice.setTotalInCents(4999);
		invoice.setSubTotalInCents(4166);
		invoice.setTaxInCents(833);
		invoice.setCreatedAt(new Date());

		AbstractProductSaleBuilder builder = ProductSaleBuilderFactory.getInstance(invoice);
		new ProductSaleBuildManager(builder).build();
		// The result is read only after build has run on the same builder.
		ProductSale sale = builder.getResult();

		assertTrue(sale instanceof MonthlyPlanSale);
		MonthlyPlanSale plan = (MonthlyPlanSale) sale;
		// 4166 cents give 41.66 without tax.
		assertEquals(41.66, plan.getInvoicedPrice().getWithoutTaxPriceValue(), 0.0001);
		// 833 * 100 / 4166 = 19 % in integer arithmetic, kept as the fraction TaxEngine applies
		assertEquals(0.19, plan.getInvoicedPrice().getTax().getPercentage(), 0.0001);
		// FitSmooth includes sport assistance: a month of it costs 8 credits
		assertEquals(8L, plan.getInvoicedValue().getValue());
	}
}
