package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Difficulty feeling "very very difficult", with authorized values 18 and 20.
 */
@JsonTypeName("VeryVeryDifficultLevel")
public class VeryVeryDifficultLevel extends FeelingLevel {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Valeur par défaut de la difficulté (ressenti : très très difficile).
	 */
	@JsonIgnore
	public static Integer DEFAULT_VALUE = 18;
	
	/**
	 * Valeurs autorisées pour ce ressenti.
	 */
	@JsonIgnore
	public static Integer[] LEVEL_AUTHORIZED_VALUES = new Integer[] {18, 20};
	
	/**
	 * Constructeur par défaut de la difficulté (ressenti : très très difficile).
	 * 
	 */
	public VeryVeryDifficultLevel() {
		
		// A new instance starts at 18, the first authorized value.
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

		VeryVeryDifficultLevel self = (VeryVeryDifficultLevel) super.clone();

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
