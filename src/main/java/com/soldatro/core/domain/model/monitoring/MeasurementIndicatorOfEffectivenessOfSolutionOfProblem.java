package com.soldatro.core.domain.model.monitoring;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.monitoring.indicator.AnxietyAndDepressionScore;
import com.soldatro.core.domain.model.monitoring.indicator.BodyPostureType;
import com.soldatro.core.domain.model.monitoring.indicator.BodyShapeType;
import com.soldatro.core.domain.model.monitoring.indicator.BoneDensityScore;
import com.soldatro.core.domain.model.monitoring.indicator.LevelOfSuffering;
import com.soldatro.core.domain.model.monitoring.indicator.StressScore;
import com.soldatro.core.domain.model.monitoring.measure.MetricsScale;
import com.soldatro.core.domain.model.monitoring.measure.PainRate;
import com.soldatro.core.domain.model.monitoring.measure.SuccessRate;
import com.soldatro.core.util.TimeConverter;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

/**
 * Une telle classe se doit d'être la classe mère de tout type d'indicateur mesurant l'efficacité
 * des solutions envisagées pour résoudre un problème rencontré.
 */
@JsonTypeName("MeasurementIndicatorOfEffectivenessOfSolutionOfProblem")
@JsonSubTypes({
	// The "type" property is matched against these names. A missing type deserializes as this base
	// class through defaultImpl.
	@JsonSubTypes.Type(value = LevelOfSuffering.class, name = "LevelOfSuffering"),
	@JsonSubTypes.Type(value = BoneDensityScore.class, name = "BoneDensityScore"),
	@JsonSubTypes.Type(value = AnxietyAndDepressionScore.class, name = "AnxietyAndDepressionScore"),
	@JsonSubTypes.Type(value = BodyPostureType.class, name = "BodyPostureType"),
	@JsonSubTypes.Type(value = BodyShapeType.class, name = "BodyShapeType"),
	@JsonSubTypes.Type(value = StressScore.class, name = "StressScore")
})
@JsonTypeInfo(use=JsonTypeInfo.Id.NAME, include=JsonTypeInfo.As.PROPERTY, property="type", defaultImpl = MeasurementIndicatorOfEffectivenessOfSolutionOfProblem.class)
public class MeasurementIndicatorOfEffectivenessOfSolutionOfProblem 
	implements PainRate, SuccessRate, Serializable, Cloneable, Comparable<MeasurementIndicatorOfEffectivenessOfSolutionOfProblem> {

	private static final long serialVersionUID = 1L;
	
	/** on peut associer une date à la mesure lorsqu'elle est effectuée */
	private Date at;
	/** en cas de besoin, on peut associer un niveau de douleurs... */
	private Integer painLevel;
	
	// Every new measure is stamped with the current time. Because setAt ignores null, isValid
	// stays true unless a subclass overrides getAt.
	public MeasurementIndicatorOfEffectivenessOfSolutionOfProblem() {
		setAt(TimeConverter.getNow());
	}
	
	/**
	 * Une mesure doit indiquer l'unité de mesure associée aux indications mesurées
	 * pour permettre de percevoir plus clairement le sens des valeurs constatées. 
	 * @param userLanguage Le langage utilisé par l'utilisateur afin de traduire les 
	 * labels d'unités de mesure.
	 * @return L'unité dans le langue demandé. par défaut null.
	 */
	@JsonIgnore
	public MetricsScale baseScale(Locale userLanguage) {
		// Null means no scale. Subclasses with a scale override this.
		return null;
	}
	
	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		// Object.clone is shallow, so the copy shares the same mutable Date in at.
		return (MeasurementIndicatorOfEffectivenessOfSolutionOfProblem) super.clone();
	}

	@Override
	@JsonIgnore
	public int compareTo(MeasurementIndicatorOfEffectivenessOfSolutionOfProblem measure) {
		// A null argument or a missing date on either side compares as equal. Dated measures sort
		// from earliest to latest.
		if (measure != null && measure.getAt() != null && getAt() != null) {
			return getAt().compareTo(measure.getAt());
		}

		return 0;
	}

	public Date getAt() {
		return at;
	}
	@Override
	public Integer getPainLevel() {
		return this.painLevel;
	}
	/**
	 * Une mesure est valide si un horodatage a été établi sur la mesure
	 */
	@JsonIgnore
	public boolean isValid() {
		return 	getAt() != null;		
	}
	
	/**
	 * Indique si la valeur de l'indicateur associé aux autres valeurs mesurées affinant la mesure
     * est valide. Par défaut, toute valeur est acceptée.
	 * @param indicatorValue La valeur de l'indicateur associé.
	 * @return true si la valeur est valide.
	 */
	@JsonIgnore
	public boolean isValidLevel(int indicatorValue) {
		return true;
	}
	
	/**
	 * Si cela fait sens, cette méthode est destinée à retourner la valeur indiquant quel est le niveau
	 * de mesure dans la grille standard d'une échelle de métrologie
	 * @return la position mesurée si possible, -1 par défaut.
	 */
	@JsonIgnore
	public int positionInBaseScale() {
		// -1 means the measure has no position in a standard scale.
		return -1;
	}
	
	public void setAt(Date at) {
		// Null is ignored, so once set the date is never cleared.
		if (at != null) {
			this.at = at;
		}
	}
	@Override
	public void setPainLevel(Integer painLevel) {
		// A null level clears the value. A level rejected by an
		// overridden isValidLevel leaves the previous value unchanged.
		if(painLevel == null || isValidLevel(painLevel)) {
			this.painLevel = painLevel;
		}
	}
	@Override
	@JsonIgnore
	public Integer successLevel() {
		// Null means this indicator reports no success level.
		return null;
	}

}
