/*
 * Holds one invoice's billing record: identifiers, amounts in cents, starting and ending balances,
 * billing period and renewal dates, payment-attempt and status flags, and links to the offer, plan
 * or product being charged. Setters fill each field with no checks or derived values. Most fields
 * can be read two ways: through a get or is bean getter, which Jackson writes as a JSON property,
 * and through a bare-named accessor, nearly all marked @JsonIgnore. The only computed read is
 * chargedPrice, which builds a Price from the fields as they stand when it is called.
 */
package com.soldatro.core.domain.model.financial.billing;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.soldatro.core.domain.model.commerce.ServiceOffer;
import com.soldatro.core.domain.model.commerce.sales.MonthlyPlanSale;
import com.soldatro.core.domain.model.financial.CommercialOffer;
import com.soldatro.core.domain.model.financial.PaymentType;
import com.soldatro.core.domain.model.financial.Price;
import com.soldatro.core.domain.model.financial.Tax;

import java.util.Currency;
import java.util.Date;
import java.util.List;

/** Histórico de ocorrências a cobrar e cobradas do cliente. */
public class InvoiceImpl implements IBillingStatement {

    /**
     * Every numeric field is a wrapper type, so any of them may be null until its setter runs;
     * unboxing a null value throws NullPointerException.
     */
    private Integer amountDue;
    private Long applicationFee;
    private Integer attemptCount;
    private String chargeId;
    private Date createdAt;
    private String currency;
    private String customerId;
    private Date deliveryConfirmedAt;
    private IDiscount discountApplied;
    private Integer endingBalance;
    private String id;
    /**
     * The four status flags are primitives, so a new invoice reads as not attempted, not closed,
     * not forgiven and not paid until a setter changes them.
     */
    private boolean isAttempted;
    private boolean isClosed;
    private boolean isForgiven;
    private boolean isPaid;
    private Date nextPaymentAttempt;
    private Integer paidByCreditQty;
    private PaymentType paymentExecutedBy;
    private Date periodEnd;
    private Date periodStart;
    private String receiptNumber;
    private ServiceOffer regarding;
    private MonthlyPlanSale.Offer regardingPlan;
    private CommercialOffer regardingProduct;
    private Integer startingBalance;
    private Integer subTotalInCents;
    private String subscribedPlanId;
    private String subscriptionId;
    /**
     * The setter stores the caller's list itself, and both accessors return that same list, so
     * changes made through any of them show up in this invoice.
     */
    private List<String> subscriptionPaymentSystemIds;
    private Date subscriptionRenewalValidFrom;
    private Date subscriptionRenewalValidTo;
    private Integer taxInCents;
    /**
     * chargedPrice divides this by 100 before putting it on the Tax, so 12.5 here becomes 0.125.
     */
    private Double taxPercentage;
    private Integer totalInCents;

    @JsonIgnore
    public Integer amountDue() {
        return amountDue;
    }

    @JsonIgnore
    public Long applicationFee() {
        return applicationFee;
    }

    @JsonIgnore
    public Integer attemptCount() {
        return attemptCount;
    }

    @JsonIgnore
    public String chargeId() {
        return chargeId;
    }

    /**
     * Returns the paid-by-credit quantity unchanged, including null when none was set.
     */
    @JsonIgnore
    public Integer chargedCreditsCount() {
        return getPaidByCreditQty();
    }

    /**
     * A new Price, and a new Tax when one applies, are made on each call, so editing the result
     * leaves this invoice untouched. Setter calls made afterwards show up only in later calls.
     */
    @JsonIgnore
    @Override
    public Price chargedPrice() {
        Price price = new Price();
        Integer subTotalInCents = getSubTotalInCents();
        // Converts cents to currency units by dividing by 100, so 1990 becomes 19.9. A null
        // subtotal yields 0 rather than leaving the value unset.
        price.setWithoutTaxPriceValue(subTotalInCents != null ? Double
                .valueOf(subTotalInCents.doubleValue() / 100d) : 0d);

        // With a null percentage no Tax is attached, and the Price carries only the untaxed value.
        if (getTaxPercentage() != null) {
            Tax tax = new Tax();
            // The tax's country code is filled from the currency field, the same string passed to
            // Currency.getInstance below.
            tax.setCountryISOCode(getCurrency());
            tax.setPercentage(getTaxPercentage() / 100d);
            price.setTax(tax);
        }

        if (getCurrency() != null) {
            try {
                // Currency.getInstance throws IllegalArgumentException for a code it does not
                // know, such as a lower-case or invented one. The catch swallows it, so the Price
                // gets no currency from this invoice, and the rest of the result is still
                // returned.
                price.setCurrency(Currency.getInstance(getCurrency()));
            } catch (Exception ex) {
            }
        }

        return price;
    }

    @JsonIgnore
    public Date createdAt() {
        return createdAt;
    }

    @JsonIgnore
    public String currency() {
        return currency;
    }

    @JsonIgnore
    public String customerId() {
        return customerId;
    }

    @JsonIgnore
    public Date deliveryConfirmedAt() {
        return deliveryConfirmedAt;
    }

    @JsonIgnore
    public IDiscount discountApplied() {
        return discountApplied;
    }

    @JsonIgnore
    public Integer endingBalance() {
        return endingBalance;
    }

    /**
     * These unannotated bean getters are what Jackson writes as JSON properties. The bare-named
     * accessors return the same fields.
     */
    public Integer getAmountDue() {
        return amountDue;
    }

    public Long getApplicationFee() {
        return applicationFee;
    }

    public Integer getAttemptCount() {
        return attemptCount;
    }

    public String getChargeId() {
        return chargeId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCustomerId() {
        return customerId;
    }

    public Date getDeliveryConfirmedAt() {
        return deliveryConfirmedAt;
    }

    public IDiscount getDiscountApplied() {
        return discountApplied;
    }

    public Integer getEndingBalance() {
        return endingBalance;
    }

    public String getId() {
        return id;
    }

    public Date getNextPaymentAttempt() {
        return nextPaymentAttempt;
    }

    public Integer getPaidByCreditQty() {
        return paidByCreditQty;
    }

    public PaymentType getPaymentExecutedBy() {
        return paymentExecutedBy;
    }

    public Date getPeriodEnd() {
        return periodEnd;
    }

    public Date getPeriodStart() {
        return periodStart;
    }

    public String getReceiptNumber() {
        return receiptNumber;
    }

    public ServiceOffer getRegarding() {
        return regarding;
    }

    public MonthlyPlanSale.Offer getRegardingPlan() {
        return regardingPlan;
    }

    public CommercialOffer getRegardingProduct() {
        return regardingProduct;
    }

    public Integer getStartingBalance() {
        return startingBalance;
    }

    public Integer getSubTotalInCents() {
        return subTotalInCents;
    }

    public String getSubscribedPlanId() {
        return subscribedPlanId;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public List<String> getSubscriptionPaymentSystemIds() {
        return subscriptionPaymentSystemIds;
    }

    public Date getSubscriptionRenewalValidFrom() {
        return subscriptionRenewalValidFrom;
    }

    public Date getSubscriptionRenewalValidTo() {
        return subscriptionRenewalValidTo;
    }

    public Integer getTaxInCents() {
        return taxInCents;
    }

    public Double getTaxPercentage() {
        return taxPercentage;
    }

    public Integer getTotalInCents() {
        return totalInCents;
    }

    @JsonIgnore
    public String id() {
        return id;
    }

    /**
     * Jackson maps isAttempted, isClosed and isPaid to the JSON properties attempted, closed and
     * paid, and pairs them with setAttempted, setClosed and setPaid.
     */
    public boolean isAttempted() {
        return isAttempted;
    }

    public boolean isClosed() {
        return isClosed;
    }

    @JsonIgnore
    public boolean isForgiven() {
        return isForgiven;
    }

    public boolean isPaid() {
        return isPaid;
    }

    @JsonIgnore
    public Date nextPaymentAttempt() {
        return nextPaymentAttempt;
    }

    @JsonIgnore
    public PaymentType paymentExecutedBy() {
        return paymentExecutedBy;
    }

    @JsonIgnore
    public Date periodEnd() {
        return periodEnd;
    }

    @JsonIgnore
    public Date periodStart() {
        return periodStart;
    }

    @JsonIgnore
    public String receiptNumber() {
        return receiptNumber;
    }

    @JsonIgnore
    public ServiceOffer regarding() {
        return regarding;
    }

    @JsonIgnore
    public MonthlyPlanSale.Offer regardingPlan() {
        return regardingPlan;
    }

    @JsonIgnore
    public CommercialOffer regardingProduct() {
        return regardingProduct;
    }

    public void setAmountDue(Integer amountDue) {
        this.amountDue = amountDue;
    }

    public void setApplicationFee(Long applicationFee) {
        this.applicationFee = applicationFee;
    }

    public void setAttemptCount(Integer attemptCount) {
        this.attemptCount = attemptCount;
    }

    public void setAttempted(boolean isAttempted) {
        this.isAttempted = isAttempted;
    }

    public void setChargeId(String chargeId) {
        this.chargeId = chargeId;
    }

    public void setClosed(boolean isClosed) {
        this.isClosed = isClosed;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setDeliveryConfirmedAt(Date deliveryConfirmedAt) {
        this.deliveryConfirmedAt = deliveryConfirmedAt;
    }

    public void setDiscountApplied(IDiscount discountApplied) {
        this.discountApplied = discountApplied;
    }

    public void setEndingBalance(Integer endingBalance) {
        this.endingBalance = endingBalance;
    }

    public void setForgiven(boolean isForgiven) {
        this.isForgiven = isForgiven;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNextPaymentAttempt(Date nextPaymentAttempt) {
        this.nextPaymentAttempt = nextPaymentAttempt;
    }

    public void setPaid(boolean isPaid) {
        this.isPaid = isPaid;
    }

    public void setPaidByCreditQty(Integer paidByCreditQty) {
        this.paidByCreditQty = paidByCreditQty;
    }

    public void setPaymentExecutedBy(PaymentType paymentExecutedBy) {
        this.paymentExecutedBy = paymentExecutedBy;
    }

    public void setPeriodEnd(Date periodEnd) {
        this.periodEnd = periodEnd;
    }

    public void setPeriodStart(Date periodStart) {
        this.periodStart = periodStart;
    }

    public void setReceiptNumber(String receiptNumber) {
        this.receiptNumber = receiptNumber;
    }

    public void setRegarding(ServiceOffer regarding) {
        this.regarding = regarding;
    }

    public void setRegardingPlan(MonthlyPlanSale.Offer regardingPlan) {
        this.regardingPlan = regardingPlan;
    }

    public void setRegardingProduct(CommercialOffer regardingProduct) {
        this.regardingProduct = regardingProduct;
    }

    public void setStartingBalance(Integer startingBalance) {
        this.startingBalance = startingBalance;
    }

    public void setSubTotalInCents(Integer subTotalInCents) {
        this.subTotalInCents = subTotalInCents;
    }

    public void setSubscribedPlanId(String subscribedPlanId) {
        this.subscribedPlanId = subscribedPlanId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public void setSubscriptionPaymentSystemIds(List<String> subscriptionPaymentSystemIds) {
        this.subscriptionPaymentSystemIds = subscriptionPaymentSystemIds;
    }

    public void setSubscriptionRenewalValidFrom(Date subscriptionRenewalValidFrom) {
        this.subscriptionRenewalValidFrom = subscriptionRenewalValidFrom;
    }

    public void setSubscriptionRenewalValidTo(Date subscriptionRenewalValidTo) {
        this.subscriptionRenewalValidTo = subscriptionRenewalValidTo;
    }

    public void setTaxInCents(Integer taxInCents) {
        this.taxInCents = taxInCents;
    }

    public void setTaxPercentage(Double taxPercentage) {
        this.taxPercentage = taxPercentage;
    }

    public void setTotalInCents(Integer totalInCents) {
        this.totalInCents = totalInCents;
    }

    @JsonIgnore
    public Integer startingBalance() {
        return startingBalance;
    }

    @JsonIgnore
    public Integer subTotalInCents() {
        return subTotalInCents;
    }

    @JsonIgnore
    public String subscribedPlanId() {
        return subscribedPlanId;
    }

    @JsonIgnore
    public String subscriptionId() {
        return subscriptionId;
    }

    @JsonIgnore
    public List<String> subscriptionPaymentSystemIds() {
        return subscriptionPaymentSystemIds;
    }

    @JsonIgnore
    public Date subscriptionRenewalValidFrom() {
        return subscriptionRenewalValidFrom;
    }

    @JsonIgnore
    public Date subscriptionRenewalValidTo() {
        return subscriptionRenewalValidTo;
    }

    public Integer taxInCents() {
        return taxInCents;
    }

    @JsonIgnore
    public Double taxPercentage() {
        return taxPercentage;
    }

    @JsonIgnore
    public Integer totalInCents() {
        return totalInCents;
    }

    @JsonIgnore
    @Override
    public boolean wasAttempted() {
        return isAttempted;
    }

    @JsonIgnore
    @Override
    public boolean wasClosed() {
        return isClosed;
    }

    @JsonIgnore
    @Override
    public boolean wasPaid() {
        return isPaid;
    }
}
