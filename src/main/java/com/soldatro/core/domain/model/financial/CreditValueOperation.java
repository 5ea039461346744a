/*
 * Records one debit or credit against a wallet, named by its referential id: the amount moved, the
 * balance before and the balance after. The full constructor checks its arguments, fills in
 * defaults and computes the after-balance. The no-argument constructor and the setters serve
 * deserialization, and isValid checks afterwards that the required fields are present. equals and
 * hashCode use the persisted id when both sides have one and fall back to object identity
 * otherwise.
 */
package com.soldatro.core.domain.model.financial;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.DomainObject;
import com.soldatro.core.util.TimeConverter;

import java.util.Date;

import org.jongo.marshall.jackson.oid.MongoId;
import org.jongo.marshall.jackson.oid.MongoObjectId;

@JsonTypeName(value = "CreditValueOperation")
public class CreditValueOperation implements DomainObject {

	public static enum TransactionType {
		/**
		 * Remove creditValue.value number of credits
		 */
		DebitTransaction,
		/**
		 * Add creditValue.value number of credits
		 */
		CreditTransaction
	}

	private static final long serialVersionUID = 1L;
	/**
	 * Operation execution date
	 */
	private Date at;
	/**
	 * The full constructor derives this from the before-balance and the amount; setters and
	 * deserialization store it as given, without recomputing.
	 */
	private CreditValue balanceAfterTransaction;
	/**
	 * Store balance before transaction
	 */
	private CreditValue balanceBeforeTransaction;
	/**
	 * Credits count
	 */
	private CreditValue creditsCount;
	/**
	 * Dedicated usage of the credits
	 */
	private CreditUsability dedicatedUsage;
	/**
	 * Operation referential identifier of wallet
	 */
	private String deliveredToWalletReferentialId;
	/**
	 * Stored as the MongoDB _id in ObjectId form; equals and hashCode switch to it once it is
	 * non-empty.
	 */
	@MongoId
	@MongoObjectId
	private String id;
	/**
	 * Debit or Credit
	 */
	private TransactionType typeOfTransaction;

	/**
	 * Leaves every field null until setters or deserialization fill them; isValid tells whether
	 * the required ones were set.
	 */
	public CreditValueOperation() {
		// Constructor for marshalling
	}

	/**
	 * Throws IllegalArgumentException for a null type, a null or negative amount, or a null or
	 * empty wallet id. A null date becomes now, and a null before-balance becomes a fresh
	 * CreditValue of 0. Example: with a balance of 10 and an amount of 3, a CreditTransaction
	 * gives 13 and a DebitTransaction gives 7; debiting 15 from 10 gives -5.
	 */
	public CreditValueOperation(TransactionType type, CreditValue creditsCount, Date at,
			CreditValue balanceBeforeTransaction, String deliveredToWalletReferentialId,
			CreditUsability dedicatedUsage) throws IllegalArgumentException {
		super();
		long tmpCreditValue = 0;
		if (type == null)
			throw new IllegalArgumentException("Type of transaction parameter must be defined !");

		if (creditsCount == null || creditsCount.getValue() < 0)
			throw new IllegalArgumentException("Opered credits parameter and value must be defined !");

		if (deliveredToWalletReferentialId == null || deliveredToWalletReferentialId.equals(""))
			throw new IllegalArgumentException("The referential id of the wallet must be defined !");

		if (at == null)
			at = TimeConverter.getNow();

		if (balanceBeforeTransaction == null) {
			balanceBeforeTransaction = new CreditValue();
		}

		setTypeOfTransaction(type);
		setCreditsCount(creditsCount);
		setDeliveredToWalletReferentialId(deliveredToWalletReferentialId);
		setAt(at);
		setBalanceBeforeTransaction(balanceBeforeTransaction);

		// The after-balance is a new object, so its created time is now and its usage is unset
		// rather than taken from either input.
		CreditValue balanceAfterTransaction = new CreditValue();

		if (TransactionType.CreditTransaction == type) {
			tmpCreditValue = balanceBeforeTransaction.getValue() + creditsCount.getValue();
		} else if (TransactionType.DebitTransaction == type) {
			tmpCreditValue = balanceBeforeTransaction.getValue() - creditsCount.getValue();
		}
		balanceAfterTransaction.setValue(tmpCreditValue);
		setBalanceAfterTransaction(balanceAfterTransaction);
		// dedicatedUsage is stored as given and may be null.
		setDedicatedUsage(dedicatedUsage);
	}

	@Override
	public boolean equals(Object obj) {
		boolean rs = false;

		try {
			if (obj == this) {
				rs = true;
			} else {

				CreditValueOperation objOp = (CreditValueOperation) obj;

				// Ids are compared only when both sides have a non-empty id. Otherwise identity
				// decides, so two unsaved operations with the same contents are not equal.
				if (objOp.getId() != null && !objOp.getId().equals("") && getId() != null && !getId().equals("")) {
					rs = (objOp.getId().equals(getId())) ? true : false;
				} else {
					rs = super.equals(obj);
				}

			}
		} catch (Exception ex) {
			// Reached for a null argument (getId on null throws) or an argument of another class
			// (the cast fails); in both cases identity comparison returns false.
			rs = super.equals(obj);
		}

		return rs;
	}

	/**
	 * Consistent with equals: equal non-empty ids give equal hashes, and objects without an id use
	 * the identity hash.
	 */
	@Override
	public int hashCode() {
		if (getId() != null && !getId().equals("")) {
			return getId().hashCode();
		}
		return super.hashCode();
	}

	public Date getAt() {
		return at;
	}

	public CreditValue getBalanceAfterTransaction() {
		return balanceAfterTransaction;
	}

	public CreditValue getBalanceBeforeTransaction() {
		return balanceBeforeTransaction;
	}

	public CreditValue getCreditsCount() {
		return creditsCount;
	}

	public CreditUsability getDedicatedUsage() {
		return dedicatedUsage;
	}

	public String getDeliveredToWalletReferentialId() {
		return deliveredToWalletReferentialId;
	}

	@Override
	public String getId() {
		return id;
	}

	public TransactionType getTypeOfTransaction() {
		return typeOfTransaction;
	}

	/**
	 * Requires the same fields the full constructor enforces, plus a date and both balances. id
	 * and dedicatedUsage are not required, and the after-balance is not checked against the
	 * before-balance and the amount.
	 */
	@JsonIgnore
	public boolean isValid() {
		boolean rs = false;

		// Each later line keeps rs only while it is still true, so the result is true only if all
		// six checks pass.
		rs = (getTypeOfTransaction() != null) ? true : false;
		rs = (getCreditsCount() != null && (getCreditsCount().getValue() >= 0)) ? rs
				: false;
		rs = (getDeliveredToWalletReferentialId() != null && !getDeliveredToWalletReferentialId().equals("")) ? rs : false;
		rs = (getAt() != null) ? rs : false;
		rs = (getBalanceBeforeTransaction() != null) ? rs : false;
		rs = (getBalanceAfterTransaction() != null) ? rs : false;

		return rs;
	}

	public void setAt(Date at) {
		this.at = at;
	}

	public void setBalanceAfterTransaction(CreditValue balanceAfterTransaction) {
		this.balanceAfterTransaction = balanceAfterTransaction;
	}

	public void setBalanceBeforeTransaction(CreditValue balanceBeforeTransaction) {
		this.balanceBeforeTransaction = balanceBeforeTransaction;
	}

	public void setCreditsCount(CreditValue creditsCount) {
		this.creditsCount = creditsCount;
	}

	public void setDedicatedUsage(CreditUsability dedicatedUsage) {
		this.dedicatedUsage = dedicatedUsage;
	}

	public void setDeliveredToWalletReferentialId(String deliveredToWalletReferentialId) {
		this.deliveredToWalletReferentialId = deliveredToWalletReferentialId;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	public void setTypeOfTransaction(TransactionType typeOfTransaction) {
		this.typeOfTransaction = typeOfTransaction;
	}

}
