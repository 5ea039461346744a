package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.DomainObject;
import com.soldatro.core.domain.model.profiling.Person;

import java.util.Calendar;
import java.util.Date;

import org.jongo.marshall.jackson.oid.MongoId;
import org.jongo.marshall.jackson.oid.MongoObjectId;

/**
 * Records a practitioner's current weight together with the person evaluated.
 */
@JsonTypeName("WeightDebriefing")
public class WeightDebriefing implements DomainObject, Cloneable, Comparable<WeightDebriefing> {

	private static final long serialVersionUID = 1L;

	@MongoId
	@MongoObjectId
	private String id;

	// Poids actuel du pratiquant 
	private WeightMeasure practicerCurrentWeight;

	// Informations sur le sujet évalué
	private Person subject;
	
	private Date lastModified;
	
	/**
	 * @{inheritDoc}
	 * 
	 * @see java.lang.Object#clone()
	 */
	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {

		// Weight and subject are cloned so each can be edited on the copy alone. The id and the
		// lastModified Date are shared.
		WeightDebriefing self = (WeightDebriefing) super.clone();
		
		if (this.getPracticerCurrentWeight() != null) {
			self.setPracticerCurrentWeight((WeightMeasure) this.getPracticerCurrentWeight().clone());
		}
		
		if (this.getSubject() != null) {
			self.setSubject((Person) this.getSubject().clone());
		}
		
		return self;
	}
	
	/**
	 * @{inheritDoc}
	 * 
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(WeightDebriefing other) {
		
		// Orders by the measure date of the current weight. Both debriefings need a weight with a
		// date, or this throws NullPointerException.
		return this.getPracticerCurrentWeight().getMeasureDate().compareTo(other.getPracticerCurrentWeight().getMeasureDate());
	}
	
	/**
	 * Améliore la débriefing par un autre en ajoutant les propriétés manquantes.
	 * 
	 * @param weightDebriefing La débriefing améliorant.
	 */
	@JsonIgnore
	public void enhance(WeightDebriefing weightDebriefing) {

		if (weightDebriefing != null) {
			
			// Only missing fields are filled, and the argument's objects are shared, not cloned.
			if (this.getPracticerCurrentWeight() == null && weightDebriefing.getPracticerCurrentWeight() != null) {
				this.setPracticerCurrentWeight(weightDebriefing.getPracticerCurrentWeight());		
			}

			if (this.getSubject() == null && weightDebriefing.getSubject() != null) {
				this.setSubject(weightDebriefing.getSubject());		
			}
			
			// The timestamp is refreshed even when no field was filled. A null argument leaves it
			// unchanged.
			this.setLastModified(Calendar.getInstance().getTime());
		}

	}

	/**
	 * @{inheritDoc}
	 * 
	 * @see com.soldatro.core.domain.model.DomainObject#getId()
	 */
	@Override
	public String getId() {
		
		return id;
	}
	
	/**
	 * Retourne la date de dernière modification.
	 * 
	 * @return La date de dernière modification.
	 */
	public Date getLastModified() {
		return lastModified;
	}

	/**
	 * Retourne poids mesuré.
	 * 
	 * @return Le poids mesuré.
	 */
	public WeightMeasure getPracticerCurrentWeight() {
		
		return practicerCurrentWeight;
	}
	
	/**
	 * Retourne le pratiquant évalué.
	 * 
	 * @return Le pratiquant évalué.
	 */
	public Person getSubject() {
		
		return subject;
	}
	
	/**
	 * @{inheritDoc}
	 * 
	 * @see com.soldatro.core.domain.model.DomainObject#setId(java.lang.String)
	 */
	@Override
	public void setId(String value) {
		
		id = value;
	}
	
	/**
	 * Définie la date de dernière modification.
	 * 
	 * @param lastModified
	 *            La date de dernière modification.
	 */
	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}

	/**
	 * Définie le poids.
	 * 
	 * @param weight Le poids à définir.
	 */
	public void setPracticerCurrentWeight(WeightMeasure weight) {
		
		practicerCurrentWeight = weight;
	}

	/**
	 * Définie le pratiquant évalué.
	 * 
	 * @param person Le pratiquant évalué.
	 */
	public void setSubject(Person person) {
		
		subject = person;
	}

}
