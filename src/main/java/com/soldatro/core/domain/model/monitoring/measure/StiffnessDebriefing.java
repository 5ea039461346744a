package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.DomainObject;
import com.soldatro.core.util.TimeConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jongo.marshall.jackson.oid.MongoId;
import org.jongo.marshall.jackson.oid.MongoObjectId;

/**
 * Debriefing of the stiffness a practitioner felt after an executed workout, stored as its own
 * document with a Mongo object id.
 */
@JsonTypeName("StiffnessDebriefing")
public class StiffnessDebriefing implements DomainObject, Cloneable {

	private static final long serialVersionUID = 1L;

	@MongoId
	@MongoObjectId
	private String id;

	// Identifiant du pratiquant évalué
	@MongoObjectId
	private String personId;

	// Date de la mesure de ressenti
	private Date measureDate;
	
	// Identifiant de l'exécution du workout exécuté
	private String executedWorkoutId;
	
	private List<MuscleGroupStiffnessFeeling> feels;
	
	private Date lastModified;
	
	/**
	 * Constructeur par défaut.
	 * 
	 */
	public StiffnessDebriefing() {

		// A new debriefing is stamped with the current time as its last modification.
		this.setLastModified(TimeConverter.getNow());
	}
	
	/**
	 * @{inheritDoc}
	 * 
	 * @see java.lang.Object#clone()
	 */
	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {

		// The feels list is rebuilt from cloned elements, so editing the copy's feelings does not
		// reach this debriefing. The ids and the Date fields are shared with the copy.
		StiffnessDebriefing self = (StiffnessDebriefing) super.clone();
		
		if (this.getFeels() != null) {

			List<MuscleGroupStiffnessFeeling> selfFeels = new ArrayList<>();
			for (MuscleGroupStiffnessFeeling current : this.getFeels()) {
				selfFeels.add((MuscleGroupStiffnessFeeling) current.clone());
			}
			self.setFeels(selfFeels);
		}
		
		return self;
	}
	
	/**
	 * Améliore la débriefing par un autre en ajoutant les propriétés manquantes.
	 * 
	 * @param stiffnessDebriefing
	 *            La débriefing améliorant.
	 */
	@JsonIgnore
	public void enhance(StiffnessDebriefing stiffnessDebriefing) {

		// Only missing fields are filled. A null argument changes nothing, not even the last
		// modification date.
		if (stiffnessDebriefing != null) {
			
			// An empty string counts as missing for the person id, as it does for the workout id
			// below.
			if ((this.getPersonId() == null || this.getPersonId().equals(""))
					&& stiffnessDebriefing.getPersonId() != null) {
				this.setPersonId(stiffnessDebriefing.getPersonId());
			}
			
			if (this.getMeasureDate() == null && stiffnessDebriefing.getMeasureDate() != null) {
				this.setMeasureDate(stiffnessDebriefing.getMeasureDate());		
			}

			if ((this.getExecutedWorkoutId() == null || this.getExecutedWorkoutId().equals(""))
					&& stiffnessDebriefing.getExecutedWorkoutId() != null) {
				this.setExecutedWorkout(stiffnessDebriefing.getExecutedWorkoutId());	
			}
			
			// An empty list counts as missing. The other debriefing's list is then shared, not
			// copied.
			if ((this.getFeels() == null || this.getFeels().isEmpty())
					&& stiffnessDebriefing.getFeels() != null) {
				this.setFeels(stiffnessDebriefing.getFeels());	
			}
			
			// The timestamp is refreshed even when no field was filled.
			this.setLastModified(TimeConverter.getNow());
		}

	}
		
	/**
	 * Retourne l'identifiant de l'exécution de l'entraînement du debriefing ressenti.
	 * 
	 * @return L'identifiant de l'exécution de l'entraînement du debriefing ressenti.
	 */
	public String getExecutedWorkoutId() {
		return executedWorkoutId;
	}
	
	/**
	 * Retourne l'ensemble des ressentis de courbatures par groupe musculaire.
	 * 
	 * @return L'ensemble des ressentis de courbatures par groupe musculaire.
	 */
	public List<MuscleGroupStiffnessFeeling> getFeels() {
		return feels;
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
	 * Retourne la date de la mesure de ressenti.
	 * 
	 * @return La date de la mesure de ressenti.
	 */	
	public Date getMeasureDate() {
		
		return measureDate;
	}
	
	/**
	 * Retourne l'identifiant du pratiquant de la debriefing de courbatures.
	 * 
	 * @return L'identifiant du pratiquant de la debriefing de courbatures.
	 */	
	public String getPersonId() {
		
		return personId;
	}
	
	/**
	 * Fusionne la débriefing passée en paramètre avec la débriefing courante.
	 * 
	 * @param stiffnessDebriefing
	 *            La débriefing à fusionner.
	 */
	@JsonIgnore
	public void merge(StiffnessDebriefing stiffnessDebriefing) {
			
		// On fusionne l'objet
		if (stiffnessDebriefing != null) {
			
			// Unlike enhance, merge overwrites with every non-null field of the argument. An empty
			// string or an empty list still replaces the current value.
			if (stiffnessDebriefing.getPersonId() != null)
				setPersonId(stiffnessDebriefing.getPersonId());
			
			if (stiffnessDebriefing.getMeasureDate() != null)
				setMeasureDate(stiffnessDebriefing.getMeasureDate());

			if (stiffnessDebriefing.getExecutedWorkoutId() != null)
				setExecutedWorkout(stiffnessDebriefing.getExecutedWorkoutId());
			
			// The list is taken by reference, so later changes to it show up in both debriefings.
			if (stiffnessDebriefing.getFeels() != null)
				setFeels(stiffnessDebriefing.getFeels());
			
			// The timestamp is refreshed even when the argument has no non-null field.
			this.setLastModified(TimeConverter.getNow());
		}
	}
	
	/**
	 * Définie l'identifiant de l'exécution de l'entraînement du debriefing ressenti.
	 * 
	 * @param workoutId
	 *            L'identifiant de l'exécution de l'entraînement du debriefing
	 *            ressenti.
	 */
	public void setExecutedWorkout(String workoutId) {
		this.executedWorkoutId = workoutId;
	}
	
	/**
	 * Définie l'ensemble des ressentis de courbatures par groupe musculaire.
	 * 
	 * @param feels
	 *            L'ensemble des ressentis de courbatures par groupe musculaire.
	 */
	public void setFeels(List<MuscleGroupStiffnessFeeling> feels) {
		this.feels = feels;
	}

	/**
	 * @{inheritDoc}
	 * 
	 * @see com.soldatro.core.domain.model.DomainObject#setId(java.lang.String)
	 */
	@Override
	public void setId(String id) {
		
		this.id = id;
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
	 * Définie la date de la mesure de ressenti.
	 * 
	 * @param measureDate
	 *            La date de la mesure de ressenti.
	 */
	public void setMeasureDate(Date measureDate) {
		
		this.measureDate = measureDate;
	}
	
	/**
	 * Définie l'identifiant du pratiquant associé au debriefing de courbatures.
	 * 
	 * @param value
	 *            L'identifiant du pratiquant à définir.
	 */
	public void setPersonId(String value) {
		
		this.personId = value;
	}
	
}
