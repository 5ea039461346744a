package com.soldatro.core.domain.model.monitoring.measure;

import java.io.Serializable;
import java.util.Locale;

/**
 * A scale on which an indicator is measured. The language is the one in which the scale's labels
 * are shown to the user; it may be null when only the scale's rules are used.
 */
public abstract class MetricsScale implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Language of the labels. */
	private final Locale language;

	protected MetricsScale(Locale language) {
		this.language = language;
	}

	public Locale getLanguage() {
		return language;
	}

	/**
	 * @return the highest position of the scale, the lowest being 0
	 */
	public abstract int maxLevelPosition();
}
