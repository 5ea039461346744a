/*
 * Mongo-stored training session record, mapped through Jongo and Jackson, that bundles goals,
 * coach advices, required levels, ordered steps, a sale price offer and a lifecycle state. The
 * constructor and draft, waitPerformance, perform and performed each swap in a fresh state object,
 * with no check of the prior state. merge overwrites fields from a transfer copy, while enhance
 * only fills gaps, and both restamp lastModified. requiredResources, totalPlanedExercises and
 * isDiagnosis roll up step-level data, and clone deep-copies the nested parts.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.DomainObject;
import com.soldatro.core.domain.model.environment.Resource;
import com.soldatro.core.domain.model.financial.CreditValue;
import com.soldatro.core.domain.model.financial.TrainingSessionValueOffer;
import com.soldatro.core.domain.model.goals.TrainingGoal;
import com.soldatro.core.domain.model.monitoring.assessment.SportPracticeLevel;
import com.soldatro.core.domain.model.training.capability.IExecutableWorkoutCapability;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.jongo.marshall.jackson.oid.MongoId;
import org.jongo.marshall.jackson.oid.MongoObjectId;

@JsonTypeName("TrainingSession")
public class TrainingSession implements DomainObject, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * The two Jongo annotations make this String the document's _id, held as an ObjectId in the
     * database.
     */
    @MongoId
    @MongoObjectId
    private String id;

    private Date bookingDate;

    private Long calendarEventID;

    private Collection<Recommendation> coachAdvices;

    private TrainingSessionState currentState;

    private Double debriefingReturnDelayInHours;//in hours

    private Collection<TrainingGoal> goals;

    private Date lastModified;

    private TrainingSessionPresentation presentation;

    private Collection<SportPracticeLevel> requiredLevels;

    /**
     * Starts as FALSE for new instances; enhance copies a transfer's flag only when this one is
     * null, so this default blocks that copy.
     */
    private Boolean requiredDebriefing = Boolean.FALSE;

    private String regardingTrainingProgramRefId;

    private TrainingSessionValueOffer sessionSalePriceToPracticer;
    
    private Integer targetedPointsQuantity;

    private Long totalTimeDurationInMinutesToExecute;
    
    /**
     * Ordered steps; every roll-up method walks them in list order and skips null entries.
     */
    private List<TrainingSessionStepKind> trainingSteps;

    /**
     * Runtime-only collaborator kept out of JSON; clone leaves it shared with the original because
     * Object.clone copies the reference.
     */
    @JsonIgnore
    private IExecutableWorkoutCapability executionCapability;
    
    public TrainingSession() {
		super();

		// Puts every new session in the prepare state, so currentState is set before any setter or
		// merge runs.
		draft();
    }
    
    @JsonIgnore
    public void assignToBeneficiary(final String beneficiaryId) throws IllegalArgumentException {
    	if(beneficiaryId == null || beneficiaryId.equals("")) throw new IllegalArgumentException("The beneficiary's referential id must be defined !");
    	
    	if(this.getGoals() != null) {
    		for(TrainingGoal tmp : this.getGoals()) {
    			if(tmp != null) tmp.setPersonId(beneficiaryId);
    		}
    	}
    	if(this.getTrainingSteps() != null)
    		for(TrainingSessionStepKind tmp : this.getTrainingSteps()) {
    			if(tmp != null) tmp.assignToBeneficiary(beneficiaryId);
    		}
    }

    @JsonIgnore
    public void changeCapability(final IExecutableWorkoutCapability capability) {
        this.executionCapability = capability;
    }
    
    @JsonIgnore
    @Override
	public Object clone() throws CloneNotSupportedException {
    	// Object.clone copies every field by reference; the steps below replace the nested
    	// objects, while id, dates, numbers, program ref and executionCapability stay shared with
    	// the original.
    	final TrainingSession cloned = (TrainingSession) super.clone();
    	
    	if(this.getPresentation() != null) cloned.setPresentation((TrainingSessionPresentation) this.getPresentation().clone());
    	
    	if(this.getGoals() != null) {
    		// Each copy is a new ArrayList whatever the source collection type, and null entries
    		// stay null so size and order match, e.g. [g1, null] becomes [copy of g1, null].
    		final List<TrainingGoal> tmp = new ArrayList<TrainingGoal>();
    		for(TrainingGoal g: this.getGoals()) 
    			tmp.add(g == null ? null : (TrainingGoal) g.clone());
    		cloned.setGoals(tmp);
    	}
    	
    	if(this.getCoachAdvices() != null) {
    		final List<Recommendation> tmp = new ArrayList<Recommendation>();
    		for(Recommendation g: this.getCoachAdvices()) 
    			tmp.add(g == null ? null : (Recommendation) g.clone());
    		cloned.setCoachAdvices(tmp);    		
    	}
    	
    	if(this.getRequiredLevels() != null) {
    		final List<SportPracticeLevel> tmp = new ArrayList<SportPracticeLevel>();
    		for(SportPracticeLevel g: this.getRequiredLevels()) 
    			tmp.add(g == null ? null : (SportPracticeLevel) g.clone());
    		cloned.setRequiredLevels(tmp);    		
    	}
    	
    	if(this.getTrainingSteps() != null) {
    		final List<TrainingSessionStepKind> tmp = new ArrayList<TrainingSessionStepKind>();
    		for(TrainingSessionStepKind g: this.getTrainingSteps()) 
    			tmp.add(g == null ? null : (TrainingSessionStepKind) g.clone());
    		cloned.setTrainingSteps(tmp);    		
    	}
    	
    	if(this.getCurrentState() != null) cloned.setCurrentState((TrainingSessionState) this.getCurrentState().clone());
    	if(this.getSessionSalePriceToPracticer() != null) cloned.setSessionSalePriceToPracticer((TrainingSessionValueOffer) this.getSessionSalePriceToPracticer().clone());
    	
    	return cloned;
    }
    
    @JsonIgnore
    public CreditValue creditsRequiredForServiceConsumptionCount() {
    	return (this.getSessionSalePriceToPracticer() != null ? this.getSessionSalePriceToPracticer().getPracticerOfferValue() : null);
    }

    @JsonIgnore
    public void draft() {
        setCurrentState(new TrainingSessionPrepareStatus());
    }
    
    @JsonIgnore
    public void enhance(final TrainingSession transfer) {
		if(transfer != null) {
	        if(getPresentation() == null && transfer.getPresentation() != null) this.setPresentation(transfer.getPresentation());
	        if(getTotalTimeDurationInMinutesToExecute() == null && transfer.getTotalTimeDurationInMinutesToExecute() != null) this.setTotalTimeDurationInMinutesToExecute(transfer.getTotalTimeDurationInMinutesToExecute());
	        if(isRequiredDebriefing() == null && transfer.isRequiredDebriefing() != null) this.setRequiredDebriefing(transfer.isRequiredDebriefing());
	        if(getDebriefingReturnDelayInHours() == null && transfer.getDebriefingReturnDelayInHours() != null) this.setDebriefingReturnDelayInHours(transfer.getDebriefingReturnDelayInHours());       
	        if((getGoals() == null || getGoals().isEmpty()) && transfer.getGoals() != null  && !transfer.getGoals().isEmpty()) this.setGoals(transfer.getGoals());       
	        if((getCoachAdvices() == null || getCoachAdvices().isEmpty()) && transfer.getCoachAdvices() != null  && !transfer.getCoachAdvices().isEmpty()) this.setCoachAdvices(transfer.getCoachAdvices());       
	        if((getRequiredLevels() == null || getRequiredLevels().isEmpty()) && transfer.getRequiredLevels() != null  && !transfer.getRequiredLevels().isEmpty()) this.setRequiredLevels(transfer.getRequiredLevels());
	        if((getTrainingSteps() == null || getTrainingSteps().isEmpty()) && transfer.getTrainingSteps() != null && !transfer.getTrainingSteps().isEmpty()) this.setTrainingSteps(transfer.getTrainingSteps());

	        if(getBookingDate()==null && transfer.getBookingDate() != null) this.setBookingDate(transfer.getBookingDate()); 
	        if(getCalendarEventID()==null && transfer.getCalendarEventID() != null) this.setCalendarEventID(transfer.getCalendarEventID());
	        if(getCurrentState()==null && transfer.getCurrentState() != null) this.setCurrentState(transfer.getCurrentState());
	        if(getTargetedPointsQuantity()==null && transfer.getTargetedPointsQuantity() != null) this.setTargetedPointsQuantity(transfer.getTargetedPointsQuantity());
	        // Unlike every other line here, the price offer overwrites an existing one whenever
	        // the transfer has one.
	        if(transfer.getSessionSalePriceToPracticer() != null) this.setSessionSalePriceToPracticer(transfer.getSessionSalePriceToPracticer());
	        if(getRegardingTrainingProgramRefId()==null && transfer.getRegardingTrainingProgramRefId() != null) this.setRegardingTrainingProgramRefId(transfer.getRegardingTrainingProgramRefId());
	        
	        // Stamped even when no field was copied.
	        this.setLastModified(Calendar.getInstance().getTime());
		}
    }
    
    @JsonIgnore
    public IExecutableWorkoutCapability executableCapability() {
    	return this.executionCapability;
    }
    
    public Date getBookingDate() {
		return bookingDate;
	}

	public Long getCalendarEventID() {
		return calendarEventID;
	}

	public Collection<Recommendation> getCoachAdvices() {
		return coachAdvices;
	}

	public TrainingSessionState getCurrentState() {
		return currentState;
	}

	public Double getDebriefingReturnDelayInHours() {
		return debriefingReturnDelayInHours;
	}

	public Collection<TrainingGoal> getGoals() {
		return goals;
	}

	@Override
	public String getId() {
		return id;
	}

	public Date getLastModified() {
		return lastModified;
	}

	public TrainingSessionPresentation getPresentation() {
		return presentation;
	}

	public String getRegardingTrainingProgramRefId() {
		return regardingTrainingProgramRefId;
	}

	public Collection<SportPracticeLevel> getRequiredLevels() {
		return requiredLevels;
	}

	public TrainingSessionValueOffer getSessionSalePriceToPracticer() {
		return sessionSalePriceToPracticer;
	}

	public Integer getTargetedPointsQuantity() {
		return targetedPointsQuantity;
	}

	public Long getTotalTimeDurationInMinutesToExecute() {
		return totalTimeDurationInMinutesToExecute;
	}

	public List<TrainingSessionStepKind> getTrainingSteps() {
		return trainingSteps;
	}

	@JsonIgnore
    public boolean isDiagnosis() {
    	boolean result = false;
    	
    	if(this.getTrainingSteps() != null) {
    		for(TrainingSessionStepKind step: this.getTrainingSteps()) {
    			if(step != null) {
    				result = step.isDiagnosis();
    				if(result) {
    					break;//only one and then, the flag up
    				}
    			}
    		}
    	}
    	
    	return result;
    }

	public Boolean isRequiredDebriefing() {
		return requiredDebriefing;
	}

	@JsonIgnore
    public void merge(final TrainingSession transfer) {
		if(transfer != null) {			
	        if(transfer.getPresentation() != null) this.setPresentation(transfer.getPresentation());
	        if(transfer.getTotalTimeDurationInMinutesToExecute() != null) this.setTotalTimeDurationInMinutesToExecute(transfer.getTotalTimeDurationInMinutesToExecute());
	        if(transfer.isRequiredDebriefing() != null) this.setRequiredDebriefing(transfer.isRequiredDebriefing());
	        if(transfer.getDebriefingReturnDelayInHours() != null) this.setDebriefingReturnDelayInHours(transfer.getDebriefingReturnDelayInHours());       
	        if(transfer.getGoals() != null) this.setGoals(transfer.getGoals());       
	        if(transfer.getCoachAdvices() != null) this.setCoachAdvices(transfer.getCoachAdvices());       
	        if(transfer.getRequiredLevels() != null) this.setRequiredLevels(transfer.getRequiredLevels());
	        if(transfer.getTrainingSteps() != null) this.setTrainingSteps(transfer.getTrainingSteps());

	        if(transfer.getBookingDate() != null) this.setBookingDate(transfer.getBookingDate()); 
	        if(transfer.getCalendarEventID() != null) this.setCalendarEventID(transfer.getCalendarEventID());
	        // setCurrentState would drop a null anyway, so this guard only avoids the call.
	        if(transfer.getCurrentState() != null) this.setCurrentState(transfer.getCurrentState());
	        if(transfer.getTargetedPointsQuantity() != null) this.setTargetedPointsQuantity(transfer.getTargetedPointsQuantity());
	        if(transfer.getSessionSalePriceToPracticer() != null) this.setSessionSalePriceToPracticer(transfer.getSessionSalePriceToPracticer());
	        if(transfer.getRegardingTrainingProgramRefId() != null) this.setRegardingTrainingProgramRefId(transfer.getRegardingTrainingProgramRefId());
	
	        this.setLastModified(Calendar.getInstance().getTime());
		}
    }
    
    @JsonIgnore
    public void perform() {
        setCurrentState(new TrainingSessionExecuteInProgressStatus());
    }

    @JsonIgnore
    public void performed() {
        setCurrentState(new TrainingSessionFinalizedStatus());
    }

    @JsonIgnore
    public void removeExecutableCapability() {
        this.executionCapability = null;
    }

    @JsonIgnore
    public List<Resource> requiredResources() {
    	final List<Resource> result = new LinkedList<Resource>();
        
        if(this.getTrainingSteps() != null && !this.getTrainingSteps().isEmpty()) {
        	for(TrainingSessionStepKind currentStep : this.getTrainingSteps()) {
        		if(currentStep != null) {
        			// Each step must return a non-null list here, since isEmpty is called on it
        			// directly.
        			final List<Resource> required = currentStep.requiredResources();
        			if(!required.isEmpty()) {
        				for(Resource current : required) {
        					if(current != null) {//Ignore null values
        						boolean addCurrentItem = true;
        						
        						for(Resource tmp: result) {
        							// Duplicates are judged by Resource.equals, not by identity.
        							if(tmp.equals(current)) {
        								addCurrentItem = false;//Prevent any duplication
        								break;
        							}
        						}
        						
        						if(addCurrentItem) result.add(current);
        					}
        				}
        			}
        		}
        	}
        }
        
        return result;
    }

	public void setBookingDate(Date bookingDate) {
		this.bookingDate = bookingDate;
	}
	
	public void setCalendarEventID(Long calendarEventID) {
		this.calendarEventID = calendarEventID;
	}

	public void setCoachAdvices(Collection<Recommendation> coachAdvices) {
		this.coachAdvices = coachAdvices;
	}

	/**
	 * A null argument is ignored, so once set, the state can be replaced but never cleared.
	 */
	public void setCurrentState(TrainingSessionState currentState) {
		if(currentState != null) {
			this.currentState = currentState;
		}
	}

	public void setDebriefingReturnDelayInHours(Double debriefingReturnDelayInHours) {
		this.debriefingReturnDelayInHours = debriefingReturnDelayInHours;
	}

	public void setGoals(Collection<TrainingGoal> goals) {
		this.goals = goals;
	}

	@Override
	public void setId(final String id) {
		this.id=id;
	}

	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}

	public void setPresentation(TrainingSessionPresentation presentation) {
		this.presentation = presentation;
	}

	public void setRegardingTrainingProgramRefId(String regardingTrainingProgramRefId) {
		this.regardingTrainingProgramRefId = regardingTrainingProgramRefId;
	}

	public void setRequiredDebriefing(Boolean requiredDebriefing) {
		this.requiredDebriefing = requiredDebriefing;
	}

	public void setRequiredLevels(Collection<SportPracticeLevel> requiredLevels) {
		this.requiredLevels = requiredLevels;
	}

	public void setSessionSalePriceToPracticer(TrainingSessionValueOffer sessionSalePriceToPracticer) {
		this.sessionSalePriceToPracticer = sessionSalePriceToPracticer;
	}

	public void setTargetedPointsQuantity(Integer targetedPointsQuantity) {
		this.targetedPointsQuantity = targetedPointsQuantity;
	}

	public void setTotalTimeDurationInMinutesToExecute(Long totalTimeDurationInMinutesToExecute) {
		this.totalTimeDurationInMinutesToExecute = totalTimeDurationInMinutesToExecute;
	}

	public void setTrainingSteps(List<TrainingSessionStepKind> trainingSteps) {
		this.trainingSteps = trainingSteps;
	}

	@JsonIgnore
	public int totalPlanedExercises() {
		int result = 0;
		
		if(this.getTrainingSteps() != null) {
			for(TrainingSessionStepKind step: this.getTrainingSteps()) {
				if(step != null) {
					result += step.totalPlanedExercises();
				}
			}					
		}
		
		return result;
	}

	@JsonIgnore
    public void waitPerformance() {
        setCurrentState(new TrainingSessionPlannedStatus());
    }
}
