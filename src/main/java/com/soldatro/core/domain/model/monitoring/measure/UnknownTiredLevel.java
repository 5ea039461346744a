package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Tiredness feeling that is not known. Its only authorized level is 0.
 */
@JsonTypeName("UnknownTiredLevel")
public class UnknownTiredLevel extends FeelingLevel {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Valeur par défaut de la fatigue (ressenti non connu).
	 */
	@JsonIgnore
	public static Integer DEFAULT_VALUE = 0;
	
	/**
	 * Valeurs autorisées pour ce ressenti.
	 */
	@JsonIgnore
	public static Integer[] LEVEL_AUTHORIZED_VALUES = new Integer[] {0};
	
	/**
	 * Constructeur par défaut de la fatigue (ressenti non connu).
	 * 
	 */
	public UnknownTiredLevel() {
		
		// A new instance starts at 0, the only authorized value.
		setValue(DEFAULT_VALUE);
	}

	/**
	 * @{inheritDoc}
	 * 
	 * @see com.soldatro.core.domain.model.monitoring.measure.FeelingLevel#clone()
	 */
	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {

		UnknownTiredLevel self = (UnknownTiredLevel) super.clone();

		return self;
	}

	/**
	 * @{inheritDoc}
	 * 
	 * @see com.soldatro.core.domain.model.monitoring.measure.FeelingLevel#getLevelAuthorizedValues()
	 */
	@JsonIgnore
	@Override
	public Integer[] getLevelAuthorizedValues() {

		// Every instance gets the same static array, so changing its element changes it for all of
		// them.
		return LEVEL_AUTHORIZED_VALUES;
	}
	
}
