package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Difficulty feeling "very difficult", covering levels 16 and 17.
 */
@JsonTypeName("VeryDifficultLevel")
public class VeryDifficultLevel extends FeelingLevel {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Valeur par défaut de la difficulté (ressenti : très difficile).
	 */
	@JsonIgnore
	public static Integer DEFAULT_VALUE = 16;
	
	/**
	 * Valeurs autorisées pour ce ressenti.
	 */
	@JsonIgnore
	public static Integer[] LEVEL_AUTHORIZED_VALUES = new Integer[] {16, 17};
	
	/**
	 * Constructeur par défaut de la difficulté (ressenti : très difficile).
	 * 
	 */
	public VeryDifficultLevel() {
		
		// A new instance starts at the lower authorized value, 16.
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

		VeryDifficultLevel self = (VeryDifficultLevel) super.clone();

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
