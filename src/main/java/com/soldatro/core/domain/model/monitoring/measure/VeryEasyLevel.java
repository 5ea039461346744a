package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Difficulty feeling "very easy", covering levels 8 and 9.
 */
@JsonTypeName("VeryEasyLevel")
public class VeryEasyLevel extends FeelingLevel {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Valeur par défaut de la difficulté (ressenti : très facile).
	 */
	@JsonIgnore
	public static Integer DEFAULT_VALUE = 8;
	
	/**
	 * Valeurs autorisées pour ce ressenti.
	 */
	@JsonIgnore
	public static Integer[] LEVEL_AUTHORIZED_VALUES = new Integer[] {8, 9};
	
	/**
	 * Constructeur par défaut de la difficulté (ressenti : très facile).
	 * 
	 */
	public VeryEasyLevel() {
		
		// A new instance starts at the lower authorized value, 8.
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

		VeryEasyLevel self = (VeryEasyLevel) super.clone();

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

		// Every instance gets the same static array, so changing one element changes it for all of
		// them.
		return LEVEL_AUTHORIZED_VALUES;
	}

}
