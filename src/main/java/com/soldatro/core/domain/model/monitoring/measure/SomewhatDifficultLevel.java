package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Difficulty feeling "somewhat difficult", covering levels 12 and 13.
 */
@JsonTypeName("SomewhatDifficultLevel")
public class SomewhatDifficultLevel extends FeelingLevel {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Valeur par défaut de la difficulté (ressenti : un peu difficile).
	 */
	@JsonIgnore
	public static Integer DEFAULT_VALUE = 12;
	
	/**
	 * Valeurs autorisées pour ce ressenti.
	 */
	@JsonIgnore
	public static Integer[] LEVEL_AUTHORIZED_VALUES = new Integer[] {12, 13};
	
	/**
	 * Constructeur par défaut de la difficulté (ressenti : un peu difficile).
	 * 
	 */
	public SomewhatDifficultLevel() {
		
		// A new instance starts at the lower authorized value, 12.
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

		SomewhatDifficultLevel self = (SomewhatDifficultLevel) super.clone();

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
