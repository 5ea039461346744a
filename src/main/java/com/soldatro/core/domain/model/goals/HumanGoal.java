/*
 * Tracks a person's goal through its life: it is created as targeted, and one of three methods can
 * later close it, stamping both the last-modified and the closing time. Most queries go through
 * the linked constraint in responseTo and its problem to solve, whose list of measurements
 * supplies the current measure, the assessment history and the test for calling the goal achieved.
 * When no constraint is linked, the goal's kind answers the problem and motivation queries
 * instead. Jackson reads and writes subtypes by the name in a "type" property, and Jongo maps id
 * to MongoDB's ObjectId key.
 */
package com.soldatro.core.domain.model.goals;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.DomainObject;
import com.soldatro.core.domain.model.PersonalConstraintSupported;
import com.soldatro.core.domain.model.SportMotivation;
import com.soldatro.core.domain.model.monitoring.MeasurementIndicatorOfEffectivenessOfSolutionOfProblem;
import com.soldatro.core.domain.model.monitoring.measure.MetricsScale;
import com.soldatro.core.util.TimeConverter;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jongo.marshall.jackson.oid.MongoId;
import org.jongo.marshall.jackson.oid.MongoObjectId;

/**
 * When the JSON has no "type" property, Jackson builds a plain HumanGoal.
 */
@JsonSubTypes({
	@JsonSubTypes.Type(name = "HealthGoal", value = HealthGoal.class),
	@JsonSubTypes.Type(name = "PhysicalGoal", value = PhysicalGoal.class),
	@JsonSubTypes.Type(name = "SocialGoal", value = SocialGoal.class) }) 
@JsonTypeInfo(property="type", defaultImpl=HumanGoal.class, include=JsonTypeInfo.As.PROPERTY, use=JsonTypeInfo.Id.NAME)
@JsonTypeName(value="HumanGoal")
public class HumanGoal implements DomainObject, PersonalGoal, Cloneable {
	
	private static final long serialVersionUID = 1L;
	
	//------------------------------------------------attributes
	private GoalTheme kind;
	private String label;
	private String personId;
	private GoalStatus status;
	private TargetedDurationForAchieve initialTargetedDuration;
	private PersonalConstraintSupported responseTo;

	@MongoId
	@MongoObjectId
	private String id; //mongodb id
	
	// clone() copies this array reference only, so a goal and its clone share one array.
	private ImpactTypeID[] desiredImpacts;
	
	private Integer priority;
	private Date targetedDate;
	private Date closedAt;
	private Date lastModified;
	private Date  createdAt;

	//------------------------------------------------ Constructors
	/**
	 *Default constructor
	 */
	public HumanGoal(){
		// Jackson also builds goals through this constructor, so a stored goal's values overwrite
		// the creation time and targeted status set here.
		super();
		this.setCreatedAt(TimeConverter.getNow());
		// Runs after createdAt is set, and reads the clock again, so lastModified may differ
		// slightly from createdAt.
		this.targeted();
	}

	//------------------------------------------------Methods
	@JsonIgnore
	public void targeted() {
		// closedAt is left unchanged, so a closed goal that is targeted again keeps its old
		// closing time.
		this.setStatus(GoalStatus.TARGETED_STATE);
		this.setLastModified(TimeConverter.getNow());
		
	}
	@JsonIgnore
	public void achieved() {
		this.setStatus(GoalStatus.ACHIEVED_STATE);
		// One Date object is read and used for both lastModified and closedAt, so the two values
		// are equal.
		Date now = TimeConverter.getNow();
		this.setLastModified(now);
		this.setClosedAt(now);
	}
	@JsonIgnore
	public void partiallyAchieved() {
		this.setStatus(GoalStatus.PARTIALLY_ACHIEVED_STATE);
		Date now = TimeConverter.getNow();
		this.setLastModified(now);
		this.setClosedAt(now);
	}
	@JsonIgnore
	public void abandoned() {
		this.setStatus(GoalStatus.DESERTED_STATE);
		Date now = TimeConverter.getNow();
		this.setLastModified(now);
		this.setClosedAt(now);
	}
	
	// The goal counts as achieved when the newest measure reaches its success level, or failing
	// that when it stands above the first measure in the history. For example, with positions [2,
	// 5] and a success level of 7, 5 >= 7 fails, but 2 < 5 holds, so the result is true. With a
	// single measure, the first and newest entries are the same one, so only the success level can
	// make the result true. With no measure at all, the result is false.
	public boolean canBeConsideredAchieved(){
		boolean result = false;
		MeasurementIndicatorOfEffectivenessOfSolutionOfProblem currentMeasure= this.currentPainMeasure();
		if(currentMeasure!=null){
			Integer successLevel = currentMeasure.successLevel();
			if(successLevel!=null && currentMeasure.positionInBaseScale()>= successLevel) {
				result=true;
			}
			else
				result=false;
			// get(0) is the oldest entry, while currentPainMeasure takes the last one.
			if (result == false && this.getAssessmentHistory()!=null && !this.getAssessmentHistory().isEmpty()) {
				MeasurementIndicatorOfEffectivenessOfSolutionOfProblem previousMeasure= this.getAssessmentHistory().get(0);
				if(previousMeasure!=null && previousMeasure.positionInBaseScale()< currentMeasure.positionInBaseScale()) {
					result=true;
				}
			}
		}
		
		return result;
	}
	
	
	@JsonIgnore
	public MeasurementIndicatorOfEffectivenessOfSolutionOfProblem currentPainMeasure() {
		// Returns the last entry of the problem's measurement list, or null when the constraint,
		// the problem or the list is missing or empty.
		return ((this.getResponseTo()!=null) && (this.getResponseTo().getProblemToSolve()!=null)
				&&(this.getResponseTo().getProblemToSolve().getAwarenessOfEffectiveActionOnTheProblem()!=null)
				&&(this.getResponseTo().getProblemToSolve().getAwarenessOfEffectiveActionOnTheProblem().size()>0)
			   )? this.getResponseTo().getProblemToSolve().getAwarenessOfEffectiveActionOnTheProblem().get(this.getResponseTo().getProblemToSolve().getAwarenessOfEffectiveActionOnTheProblem().size()-1)
						:null;
	}
	@JsonIgnore
	public void addAwarenessOfEffectiveActionOnTheProblem(MeasurementIndicatorOfEffectivenessOfSolutionOfProblem theAction) {
		// Without a linked constraint, the measurement is dropped without any error.
		if(this.getResponseTo()!=null) {
			this.getResponseTo().addAwarenessOfEffectiveActionOnTheProblem(theAction);
		}
	}
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		// Object.clone copies every field shallowly. The lines below then replace kind, responseTo
		// and initialTargetedDuration with their own clones.
		HumanGoal clone = (HumanGoal) super.clone();
		if(this.getKind()!=null){
			clone.setKind((GoalTheme)this.getKind().clone());
		}
		clone.setStatus(this.getStatus());
		if(this.getResponseTo()!=null){
			clone.setResponseto((PersonalConstraintSupported)this.getResponseTo().clone());
		}
		if(this.getInitialTargetedDuration()!=null){
			clone.setInitialTargetedDuration((TargetedDurationForAchieve)this.getInitialTargetedDuration().clone());
		}
		clone.setDesiredImpacts(this.getDesiredImpacts());
		return clone;
		
	}
	@JsonIgnore
	public boolean equals(Object obj) {
		boolean result = false;
		if(this==obj) {
			result=true;
		}
		else if(obj!=null && obj instanceof HumanGoal) {
			HumanGoal aHumanGoal = (HumanGoal)obj;
			// Two goals match by id only when both ids are non-empty. Otherwise they match only
			// when both have a non-empty label and personId and a status, and all three are equal.
			// In any other case, different objects are never equal.
			if(
					(aHumanGoal.getId()!=null && !aHumanGoal.getId().equals("") &&
					this.getId()!=null && !this.getId().equals("") ) ) {
				result= (aHumanGoal.getId().equals(this.getId()));
			}
			else if(
					 (aHumanGoal.getLabel()!=null && !aHumanGoal.getLabel().equals("") &&
				aHumanGoal.getPersonId()!=null && !aHumanGoal.getPersonId().equals("") &&
				this.getLabel()!=null && !this.getLabel().equals("") &&				
				this.getPersonId()!=null && !this.getPersonId().equals("") &&
							aHumanGoal.getStatus()!=null &&
							this.getStatus()!=null		)
					
					) {
						result= (aHumanGoal.getLabel().equals(this.getLabel()) &&
								aHumanGoal.getPersonId().equals(this.getPersonId())&&
								aHumanGoal.getStatus()==this.getStatus());
			}			
			
		}
		return result;
		
	}
	@JsonIgnore
	public int hashCode() {
		// equals may match on the id alone or on label, personId and status, and these can change
		// after the goal is stored. No field is therefore shared by every pair of equal goals, so
		// a single value is returned for all of them.
		return 0;
	}
	@JsonIgnore
	public boolean isProblemToSolve() {
		boolean result = false;
		// A linked constraint decides, and kind is ignored. When neither is set, the result is
		// false.
		if(this.getResponseTo()!=null)
				result=this.getResponseTo().isProblem();
		else 
			if(this.getKind()!=null) {
					result=this.getKind().isProblem();
			} 
		return result;
	}
	@JsonIgnore
	public MetricsScale evaluatedBy(Locale locale) {
		// Returns null unless a problem to solve is linked.
		return this.getResponseTo()!=null && this.getResponseTo().getProblemToSolve()!=null?this.getResponseTo().getProblemToSolve().evaluatedBy(locale):null;
	}
	@JsonIgnore
	public SportMotivation motivationCause() {
		SportMotivation res = null;
		// Prefers the problem to solve, then the constraint itself, then kind, and returns null
		// when none is set.
		if(this.getResponseTo()!=null)
				res=this.getResponseTo().getProblemToSolve()!=null?this.getResponseTo().getProblemToSolve():this.getResponseTo();
		else 
			if(this.getKind()!=null) {
					res=this.getKind();
			} 
		return res;
	}
	// @JsonIgnore keeps this get-prefixed alias of id from being written to JSON as a separate
	// property.
	@JsonIgnore
	public String getReferentialId() {
		return this.getId();
	}
	@JsonIgnore
	public List<MeasurementIndicatorOfEffectivenessOfSolutionOfProblem> getAssessmentHistory() {
		List<MeasurementIndicatorOfEffectivenessOfSolutionOfProblem> result = null;
		if(this.getResponseTo()!=null && this.getResponseTo().getProblemToSolve()!=null) {
			// Returns whatever the problem's getter returns, so a null list gives a null result.
			result= this.getResponseTo().getProblemToSolve().getAwarenessOfEffectiveActionOnTheProblem();
		}
		return result;
	}
	@JsonIgnore
	public String personId() {
		return this.getPersonId();
	}
	@JsonIgnore
	public TargetedDurationForAchieve initialTargetedDuration() {
		return this.getInitialTargetedDuration();
	}
	

	//------------------------------------------------Accessors
	/**
	 * Récupère la valeur de la propriété kind (buts visés par cet objectif).
	 *
	 * @return kind (buts visés par cet objectif)
	 */
	public GoalTheme getKind() {
		return kind;
	}
	
	/**
	 * Affecte la valeur de la propriété kind (buts visés par cet objectif).
	 *
	 * @param kind (buts visés par cet objectif)
	 */
	public void setKind(GoalTheme kind) {
		this.kind = kind;		
	}
	/**
	 * Récupère la valeur de la propriété createdAt (Instant de création de l'objet).
	 *
	 * @return createdAt (Instant de création de l'objet)
	 */
	public Date getCreatedAt() {
		return createdAt;
	}

	/**
	 * Affecte la valeur de la propriété createdAt (Instant de création de l'objet).
	 *
	 * @param createdAt (Instant de création de l'objet)
	 */
	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	/**
	 * Récupère la valeur de la propriété priority (Niveau d'importance de l'objectif).
	 *
	 * @return priority (Niveau d'importance de l'objectif)
	 */
	public Integer getPriority() {
		return priority;
	}

	/**
	 * Affecte la valeur de la propriété priority (Niveau d'importance de l'objectif).
	 *
	 * @param priority (Niveau d'importance de l'objectif)
	 */
	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	public void setLabel(String label) {
		this.label=label;
		
	}
	public String getLabel() {
		return this.label;
	}
	public void setInitialTargetedDuration(TargetedDurationForAchieve initialTargetedDuration) {
		this.initialTargetedDuration=initialTargetedDuration;
		
	}
	public TargetedDurationForAchieve getInitialTargetedDuration() {
		return this.initialTargetedDuration;
	}
	public void setResponseto(PersonalConstraintSupported responseto) {
		this.responseTo=responseto;
		
	}
	
	public String getPersonId() {
		return
				this.personId;
	}
	public void setPersonId(String personId) {
		this.personId=personId;
	}
	public void setTargetedDate(Date targetedDate) {
		this.targetedDate=targetedDate;
		
	}
	public Date getTargetedDate() {
		return this.targetedDate;
	}
	public void setStatus(GoalStatus status) {
		this.status=status;
		
	}
	public GoalStatus getStatus() {
		return this.status;
	}
	public void setClosedAt(Date  closingDate) {
		this.closedAt=closingDate;
		
	}
	public Date getClosedAt() {
		return this.closedAt;
	}
	public PersonalConstraintSupported getResponseTo() {
		return responseTo;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	
	public Date getLastModified() {
		return lastModified;
	}

	public void setLastModified(Date lastModifiedTime) {
		this.lastModified = lastModifiedTime;
	}
	public ImpactTypeID[] getDesiredImpacts() {
		return desiredImpacts;
	}
	public void setDesiredImpacts(ImpactTypeID[] desiredImpacts) {
		this.desiredImpacts = desiredImpacts;
	}

}
