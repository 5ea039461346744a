package com.soldatro.core.domain.model.commerce.sales;

import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Sale of an extension of the software (a feature unlocked for the buyer).
 */
@JsonTypeName("SoftwareExtensionSale")
public class SoftwareExtensionSale extends ProductSale {

	private static final long serialVersionUID = 1L;

	/** Identifier of the unlocked extension. */
	private String extensionId;

	public String getExtensionId() {
		return extensionId;
	}

	public void setExtensionId(String extensionId) {
		this.extensionId = extensionId;
	}
}
