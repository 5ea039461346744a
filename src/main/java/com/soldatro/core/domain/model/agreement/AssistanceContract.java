package com.soldatro.core.domain.model.agreement;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.agreement.performance.CustomerBasedSLA;

import java.util.Calendar;
import java.util.Collection;
import java.util.Locale;

/**
 * Customer-SoldaTro Contract Model - Customer-SoldaTro service delivery related framework definition 
 * (commitments to meet is responsible of or about and rules to respect). 
 *
 */
@JsonTypeName("AssistanceContract")
public class AssistanceContract extends Contract {
	
	/**
	 * Bump this whenever the serialized form of the fields below changes.
	 */
	private static final long serialVersionUID = 1L;
	
	/*
	 * the buyer who will be supported by the contract services
	 */
	private Beneficiary deliveredTo;
		
	/*
	 * the internal soldatro identifier of the sale subject of the contract 
	 */
	private String soldSubjectId;

	
	/*
	 * the usage terms in the contract
	 */
	private TermsOfUse usageTerms;
	
	/**
	 * Empty constructor
	 */
	public AssistanceContract(){}
	
	/**
	 * @param subject Buyer about whom the contract is established
	 * @param promiser Stake-holder about about the contract is established
	 * @param termsOfUse Usage terms of use within services of the agreement to have time-limited access
	 * 
	 * @throws IllegalArgumentException If the promiser is not able to deliver the subject service type
	 */
	public AssistanceContract(OperationalService serviceToDeliver, Stakeholder promiser, Beneficiary subject, TermsOfUse termsOfUse) throws IllegalArgumentException {
		// Model validation
		if (promiser == null) {
			// A null promiser is rejected before role() is called on it, which would otherwise
			// fail with a NullPointerException.
			throw new IllegalArgumentException("The provider about this contract must be defined !");
		} else if (!promiser.role().isProvided(serviceToDeliver))  {
			// The promiser is not a stakeholder able to deliver the subject offer type service
			throw new IllegalArgumentException("The type of service can't be delivered by the stake holder, so impossible to create a contract regarding this service type !");			
		} else {
			// Set the contractors
			this.setProvider(promiser);
		}
		// By this point the provider is already set on the contract; a later failure discards the
		// whole instance anyway.
		if ( subject == null ) {
			throw new IllegalArgumentException("The beneficiary about this contract must be defined !");
		} else {
			// This setter also stamps lastModified, so a new contract leaves the constructor with
			// a modification date.
			this.setDeliveredTo(subject);
		}
		// The service type is also checked by isProvided above, so a null type may already have
		// been handled by the promiser's role.
		if ( serviceToDeliver == null ) {
			throw new IllegalArgumentException("The type of service must be defined !");
		} 
		// The contract must be under formalization at first
		this.acceptanceInProgress();
		// ToU acceptance/creation : if defined, the ToU must be accepted
		if ( termsOfUse != null ) {
			// Verify the ToU is accepted during instantiation of the contract
			if ( !termsOfUse.isAccepted()) {
				// Accepted terms are required only when terms are given. With no terms, the
				// contract stays in the acceptance-in-progress state set just before.
				throw new IllegalArgumentException("The terms of use must be accepted for create a contract !");
			} else {
				// Set the contract under commitment 
				this.committed();
				// Set the ToU
				this.setUsageTerms(termsOfUse);
			}
		}
		
		// Define the Service Level Agreement of the contract - depending on the services 
		CustomerBasedSLA sla = new CustomerBasedSLA();
		// Every contract gets exactly one customer SLA, covering the single service passed in.
		sla.setCoveredService(serviceToDeliver);
		// Add the contract SLA custom offers - i.e. the offers of SLA can be provided in languages customizations
		Collection<String> spoken = promiser.spokenIso639Language();
		// A promiser with no declared languages still gets an SLA, just with no supported
		// language.
		if ( spoken != null ) {
			for (String language : spoken ) {
				// Null and empty codes are skipped. Each entry is used as an ISO 639 language
				// code, for example "fr" becomes a French Locale.
				if (language != null && !language.equals(""))
					sla.addSupportedLanguage( new Locale(language) );
			}
		}
		
		// Associate the sla to the contract
		this.addSLA(sla);
	}
	
	/**
	 * 
	 * @return the beneficiary of the contract
	 */
	public Beneficiary getDeliveredTo() {
		return deliveredTo;
	}

	/**
	 * 
	 * @return the subject internal soldatro identifier
	 */
	public String getSoldSubjectId() {
		return soldSubjectId;
	}
	
	/**
	 * @return the usageTerms
	 */
	public TermsOfUse getUsageTerms() {
		return usageTerms;
	}

	/* (non-Javadoc)
	 * @see com.soldatro.core.domain.model.agreement.Contract#isSupplierAgreement()
	 */
	@JsonIgnore
	@Override
	public boolean isSupplierAgreement() {
		// An assistance contract is always customer-facing, never a supplier agreement. The flag
		// is excluded from JSON.
		return false;
	}
	
	/* (non-Javadoc)
	 * @see com.soldatro.core.domain.model.agreement.Contract#merge(com.soldatro.core.domain.model.agreement.Contract)
	 */
	@JsonIgnore
	@Override
	public void merge(Contract newContract) {
		// Merging null is a no-op.
		if (newContract != null) {
			// Specific part of the model - Manages the super class contract merge
			super.merge(newContract);
			// Any other Contract subtype merges only the base part.
			if (newContract instanceof AssistanceContract) {
				
				// Only non-null values overwrite, so a partial update never clears the
				// beneficiary, the terms or the subject id.
				AssistanceContract newAssistanceContract = (AssistanceContract) newContract;
				
				// Manages the new beneficiary
				if (newAssistanceContract.getDeliveredTo() != null)
					this.setDeliveredTo(newAssistanceContract.getDeliveredTo());
				// Manages the new use term
				if (newAssistanceContract.getUsageTerms() != null)
					this.setUsageTerms(newAssistanceContract.getUsageTerms());
				// Manages the new sold subject's referential identifier
				if (newAssistanceContract.getSoldSubjectId() != null)
					this.setSoldSubjectId(newAssistanceContract.getSoldSubjectId());
					
			}
		}
	}

	/**
	 * Set the contract buyer
	 * @param deliveredTo the new buyer set to the contract 
	 */
	public void setDeliveredTo(Beneficiary deliveredTo) {
		// Changing the beneficiary refreshes lastModified, unlike setSoldSubjectId.
		this.deliveredTo = deliveredTo;
		// Indicates the contract was updated
		this.setLastModified(Calendar.getInstance().getTime());
	}

	/**
	 * Set the subject internal soldatro identifier
	 * @param societalId the internal soldatro identifier of the subject
	 */
	public void setSoldSubjectId(String societalId) {
		// No lastModified update is done here, unlike the other setters.
		this.soldSubjectId = societalId;
	}

	/**
	 * Set the usage terms of the contract
	 * @param usageTerms the usageTerms to set
	 */
	public void setUsageTerms(TermsOfUse usageTerms) {
		// Changing the terms refreshes lastModified.
		this.usageTerms = usageTerms;
		// Indicates the contract was updated
		this.setLastModified(Calendar.getInstance().getTime());
	}

}
