/*
 * Holds a user's credit balance, its owner, its id and a last-modified date. The balance changes
 * only by committing a CreditValueOperation, which must be valid, target this wallet's id and
 * carry the balance to adopt.
 */
package com.soldatro.core.domain.model.financial;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.DomainObject;

import java.util.Date;

import org.jongo.marshall.jackson.oid.MongoId;
import org.jongo.marshall.jackson.oid.MongoObjectId;

@JsonTypeInfo(defaultImpl=Wallet.class, include=JsonTypeInfo.As.PROPERTY, property="type", use=JsonTypeInfo.Id.NAME)
@JsonTypeName("Wallet")
public class Wallet implements DomainObject {

	private static final long serialVersionUID = 1L;
	
	private CreditValue balance;
	
	@MongoId
	@MongoObjectId
	private String id;
	
	private Date lastModified;
	
	private String ownerId;

	/**
	 * Starting with an empty CreditValue means getBalance is not null before the first commit.
	 */
	public Wallet() {
		
		setBalance(new CreditValue());
	}
	
	/**
	 * A null transaction is a no-op that returns the current balance. Otherwise the checks run in
	 * this order: validity, a target id, a match with this wallet's id, and a defined
	 * after-balance. The first failed check throws IllegalArgumentException and leaves the balance
	 * unchanged. lastModified is not updated here.
	 */
	@JsonIgnore
	public CreditValue commitBalance(CreditValueOperation transaction) 
			throws IllegalArgumentException {
		
		if(transaction != null) {
			
			if(!transaction.isValid())
				throw new IllegalArgumentException(
					"The transaction is not valid and can't be added into the wallet !"
				);
			
			if(transaction.getDeliveredToWalletReferentialId() == null)
				throw new IllegalArgumentException(
					"The referential id of the wallet which is targeted by "
					+ "the transaction must be defined !"
				);
			
			// If this wallet's id is still null, equals returns false and the commit is rejected.
			// Only a wallet whose id has been assigned can take transactions.
			if(!transaction.getDeliveredToWalletReferentialId().equals(getId()))
				throw new IllegalArgumentException(
					"This wallet targeted by the transaction is not equals "
					+ "to this wallet !"
				);
			
			if(transaction.getBalanceAfterTransaction() == null)
				throw new IllegalArgumentException(
					"The transaction balance after committing must be defined "
					+ "to update the current wallet's balance !"
				);
			
			// The balance is replaced by the transaction's own CreditValue rather than summed, so
			// the wallet and the transaction then share that object.
			setBalance(transaction.getBalanceAfterTransaction());
		}
		
		return getBalance();
	}

	public CreditValue getBalance() {
		return balance;
	}

	@Override
	public String getId() {
		return id;
	}

	public Date getLastModified() {
		return lastModified;
	}

	public String getOwnerId() {
		return ownerId;
	}
	
	public void setBalance(CreditValue balance) {
		this.balance = balance;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}
}
