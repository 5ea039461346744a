package com.soldatro.core.domain.model.agreement.performance;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.agreement.OperationalService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Service level agreement made for one customer: the service it covers and the languages in
 * which the service is offered.
 */
@JsonTypeName("CustomerBasedSLA")
public class CustomerBasedSLA implements Serializable {

	private static final long serialVersionUID = 1L;

	private OperationalService coveredService;
	private List<Locale> supportedLanguages;

	/**
	 * Adds a language in which the service is offered. Null, and a language already listed (same
	 * language code), are ignored.
	 */
	@JsonIgnore
	public void addSupportedLanguage(Locale language) {
		if (language != null) {
			if (this.getSupportedLanguages() == null) {
				this.setSupportedLanguages(new ArrayList<Locale>());
			}
			for (Locale known : this.getSupportedLanguages()) {
				if ((known != null) && known.getLanguage().equals(language.getLanguage())) {
					return;
				}
			}
			this.getSupportedLanguages().add(language);
		}
	}

	public OperationalService getCoveredService() {
		return coveredService;
	}

	public List<Locale> getSupportedLanguages() {
		return supportedLanguages;
	}

	public void setCoveredService(OperationalService coveredService) {
		this.coveredService = coveredService;
	}

	public void setSupportedLanguages(List<Locale> supportedLanguages) {
		this.supportedLanguages = supportedLanguages;
	}
}
