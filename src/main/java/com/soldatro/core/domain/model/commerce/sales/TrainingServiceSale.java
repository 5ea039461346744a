/*
 * Extends a supplier sale with a beneficiary contract id and a sold subject type, and is
 * serialized under the "TrainingServiceSale" type name. Both merge and validate run the base
 * version first and then handle the two added fields.
 */
package com.soldatro.core.domain.model.commerce.sales;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.ValidationException;
import com.soldatro.core.domain.model.agreement.OperationalService;

@JsonTypeName(value = "TrainingServiceSale")
public class TrainingServiceSale extends SupplierSale {
	private static final long serialVersionUID = 1L;
	
	private String regardingBeneficiaryContractId;
	
	private OperationalService soldSubjectType;

	/**
	 * @return the regardingBeneficiaryContractId
	 */
	public String getRegardingBeneficiaryContractId() {
		return regardingBeneficiaryContractId;
	}

	/**
	 * @return the soldSubjectType
	 */
	public OperationalService getSoldSubjectType() {
		return soldSubjectType;
	}

	/**
	 * Overloads rather than overrides the base merge. The two added fields are copied only when
	 * non-null, after the base call has already copied its fields and stamped lastModified.
	 */
	@JsonIgnore
	public void merge(final TrainingServiceSale sale){
		if(sale != null){
			super.merge(sale);
			if(sale.getSoldSubjectType() != null){
				setSoldSubjectType(sale.getSoldSubjectType());
			}
			if(sale.getRegardingBeneficiaryContractId() != null){
				setRegardingBeneficiaryContractId(sale.getRegardingBeneficiaryContractId());
			}
		}
	}

	/**
	 * @param regardingBeneficiaryContractId the regardingBeneficiaryContractId to set
	 */
	public void setRegardingBeneficiaryContractId(
			String regardingBeneficiaryContractId) {
		this.regardingBeneficiaryContractId = regardingBeneficiaryContractId;
	}

	/**
	 * @param soldSubjectType the soldSubjectType to set
	 */
	public void setSoldSubjectType(OperationalService soldSubjectType) {
		this.soldSubjectType = soldSubjectType;
	}

	/**
	 * The base checks run first, so a sale missing its offer fails on the offer before the
	 * beneficiary contract id is examined. An empty id counts as missing.
	 */
	@Override
	public void validate() throws ValidationException {
		super.validate();
		if( getRegardingBeneficiaryContractId() == null || 
				getRegardingBeneficiaryContractId().equals("")){
			throw new ValidationException("Beneficiary's contarct identifier is missing !");
		}
	}

}
