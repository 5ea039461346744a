/*
 * Models a training cycle as a cloneable, Jackson-polymorphic value that holds sessions, goals,
 * coach recommendations and a presentation, and derives totals from its sessions. The "type" JSON
 * property selects the macro, meso or micro subclass and falls back to this class when the
 * property is absent. Credit cost and required resources come from walking the session list,
 * skipping null entries and asking each session for its share. merge copies over another cycle's
 * non-null fields, and clone rebuilds the lists so the copy can be changed separately. Any list
 * may be null, and the derived values treat a null list as having no sessions.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.environment.Resource;
import com.soldatro.core.domain.model.financial.CreditValue;
import com.soldatro.core.domain.model.goals.PersonalGoal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

@JsonSubTypes({
	@JsonSubTypes.Type(value = TrainingMacroCycle.class, name = "TrainingMacroCycle")
	, @JsonSubTypes.Type(value = TrainingMesoCycle.class, name = "TrainingMesoCycle")
	, @JsonSubTypes.Type(value = TrainingMicroCycle.class, name = "TrainingMicroCycle")
})
@JsonTypeName("TrainingCycle")
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.NAME, property = "type", defaultImpl = TrainingCycle.class)
public class TrainingCycle implements Serializable, Cloneable 
{
	private static final long serialVersionUID = 1L;
	// Declared as a Collection, but clone replaces it with an ArrayList of cloned recommendations.
	private Collection<Recommendation> coachAdvices;
	/* the personal goals targeted by this cycle */
	private List<PersonalGoal> cycleBenefits;
	// Null means unset, and merge only overwrites it with a non-null value.
	private Integer delayInDaysBetweenEachTrainingSessionDelivery;
	private TrainingCyclePresentation presentation;
	private List<TrainingSession> sportSessionsToExecute;
	private Integer timeInWeeks;
	// Starts as FALSE, so a new cycle reports false rather than null until it is set or merged.
	private Boolean trainingSessionCanBeExecuteWithoutOrder = Boolean.FALSE;
	
	public TrainingCycle()
	{
	}
	
	@JsonIgnore
	public boolean addSportSessionToExecute(TrainingSession sportSession) 
	{
		// Stays false for a null session; otherwise it holds the result of the list's add.
		boolean added = false;
		
		if(sportSession != null)
		{
			// The list is created on first use, so callers need not initialise it before adding.
			if(this.getSportSessionsToExecute() == null) 
				this.setSportSessionsToExecute(new LinkedList<>());
			
			added = this.getSportSessionsToExecute().add(sportSession);
		}
		
		return added;
	}
	
	@JsonIgnore
	public void assignToBeneficiary(String referentialId)
		throws IllegalArgumentException 
	{
		// Null and empty ids are both rejected before any goal or session is touched, so a bad id
		// leaves the cycle unchanged.
		if(referentialId == null || referentialId.equals("")) 
			throw new IllegalArgumentException("The beneficiary's referential id must be defined !");
		
		if(this.getCycleBenefits() != null)
		{
			for(PersonalGoal personalGoal : this.getCycleBenefits()) 
				if(personalGoal != null) 
					personalGoal.setPersonId(referentialId);
		}
		
		if(this.getSportSessionsToExecute() != null) 
		{
			// Sessions pass the id on themselves, while goals just have it set directly.
			for(TrainingSession trainingSession : this.getSportSessionsToExecute()) 
				if(trainingSession != null) 
					trainingSession.assignToBeneficiary(referentialId);
		}
	}

	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException 
	{
		// super.clone copies every field by reference, so the collections and the presentation are
		// replaced below; the Integer and Boolean fields can stay shared because they are
		// immutable.
		TrainingCycle clone = (TrainingCycle)super.clone();
		
		if(this.getCycleBenefits() != null) 
		{
			// Only the list is new: the PersonalGoal objects are the same instances as in the
			// original, so changing a goal shows in both cycles.
			List<PersonalGoal> cycleBenefitsClone = new ArrayList<>();
			for(PersonalGoal personalGoal : this.getCycleBenefits())
				cycleBenefitsClone.add(personalGoal);
			
			clone.setCycleBenefits(cycleBenefitsClone);
		}
		
		if(this.getCoachAdvices() != null) 
		{
			// Unlike goals, recommendations and sessions are cloned one by one.
			List<Recommendation> coachAdvicesClone = new ArrayList<>();
			for(Recommendation recommendation : this.getCoachAdvices())
				coachAdvicesClone.add((Recommendation)recommendation.clone());
			
			clone.setCoachAdvices(coachAdvicesClone);
		}
		
		if(this.getPresentation() != null) 
			clone.setPresentation((TrainingCyclePresentation)this.getPresentation().clone());
		
		if(this.getSportSessionsToExecute() != null) 
		{
			List<TrainingSession> sportSessionsClone = new ArrayList<>();
			for(TrainingSession trainingSession : this.getSportSessionsToExecute()) 
				sportSessionsClone.add((TrainingSession)trainingSession.clone());
			
			clone.setSportSessionsToExecute(sportSessionsClone);
		}
		
		return clone;
	}
	
	@JsonIgnore
	public CreditValue creditsRequiredForServiceConsumptionCount()
	{
		// Example: session costs of 3, null, 0 and 5 give 8; a total of 0, or a null session list,
		// returns null rather than a zero CreditValue.
		if(this.getSportSessionsToExecute() != null)
		{
			long cost = 0;
			
			for(TrainingSession trainingSession : this.getSportSessionsToExecute())
			{
				if(trainingSession != null)
				{
					CreditValue trainingSessionCost = trainingSession.creditsRequiredForServiceConsumptionCount();
					// Null and non-positive costs are skipped, so they can never lower the total.
					if(trainingSessionCost != null && trainingSessionCost.getValue() > 0) 
						cost += trainingSessionCost.getValue();
				}
			}
			
			if(cost > 0) 
			{
				CreditValue creditValue = new CreditValue();
				creditValue.setValue(cost);
				return creditValue;
			}
		}
		
		return null;
	}

	public Collection<Recommendation> getCoachAdvices() 
	{
		return coachAdvices;
	}

	public List<PersonalGoal> getCycleBenefits()
	{
		return cycleBenefits;
	}

	public Integer getDelayInDaysBetweenEachTrainingSessionDelivery()
	{
		return delayInDaysBetweenEachTrainingSessionDelivery;
	}

	public TrainingCyclePresentation getPresentation() 
	{
		return presentation;
	}
	
	public List<TrainingSession> getSportSessionsToExecute() 
	{
		return sportSessionsToExecute;
	}

	public Integer getTimeInWeeks()
	{
		return timeInWeeks;
	}
	
	public Boolean isTrainingSessionCanBeExecuteWithoutOrder() 
	{
		return trainingSessionCanBeExecuteWithoutOrder;
	}
	
	@JsonIgnore
	public void merge(TrainingCycle trainingCycle)
	{
		// Non-null fields of the argument replace this cycle's fields by reference, so both cycles
		// then share the same lists and presentation. Lists are swapped whole, never concatenated,
		// and null fields or a null argument leave values unchanged.
		if(trainingCycle != null) 
		{
			if(trainingCycle.getPresentation() != null) 
				this.setPresentation(trainingCycle.getPresentation());
			
			if(trainingCycle.getCoachAdvices() != null)
				this.setCoachAdvices(trainingCycle.getCoachAdvices());
			
			if(trainingCycle.getCycleBenefits() != null) 
				this.setCycleBenefits(trainingCycle.getCycleBenefits());
			
			if(trainingCycle.getDelayInDaysBetweenEachTrainingSessionDelivery() != null) 
				this.setDelayInDaysBetweenEachTrainingSessionDelivery(trainingCycle.getDelayInDaysBetweenEachTrainingSessionDelivery());
			
			if(trainingCycle.getSportSessionsToExecute() != null) 
				this.setSportSessionsToExecute(trainingCycle.getSportSessionsToExecute());
			
			if(trainingCycle.getTimeInWeeks() != null) 
				this.setTimeInWeeks(trainingCycle.getTimeInWeeks());
			
			if(trainingCycle.isTrainingSessionCanBeExecuteWithoutOrder() != null) 
				this.setTrainingSessionCanBeExecuteWithoutOrder(trainingCycle.isTrainingSessionCanBeExecuteWithoutOrder());
		}
	}
	
	/**
	 * Collects the distinct resources required by the sport sessions to execute
	 * @return the list of {@link Resource}, without duplicates
	 */
	@JsonIgnore
	public List<Resource> requiredResources()
	{
		// Resources keep the order in which they first appear, and duplicates are found by a
		// linear equals scan. Example: sessions needing [A, B] and [B, null, C] give [A, B, C].
		List<Resource> resources = new LinkedList<Resource>();
		
		if(this.getSportSessionsToExecute() != null && !this.getSportSessionsToExecute().isEmpty())
		{
			for(TrainingSession sportSession : this.getSportSessionsToExecute())
			{
				if(sportSession != null)
				{
					for(Resource clientResource : sportSession.requiredResources())
					{
						// Dropping nulls here also keeps every entry in the result non-null, so
						// the equals call below never runs on null.
						if(clientResource == null) continue;
						boolean addToResources = true;
						
						for(Resource existingClientResource : resources)
						{
							if(existingClientResource.equals(clientResource)) 
							{
								addToResources = false;
								break;
							}
						}
						
						if(addToResources) resources.add(clientResource);
					}
				}
			}
		}
		
		return resources;
	}
	
	public void setCoachAdvices(Collection<Recommendation> coachAdvices) 
	{
		this.coachAdvices = coachAdvices;
	}
	
	public void setCycleBenefits(List<PersonalGoal> cycleBenefits)
	{
		this.cycleBenefits = cycleBenefits;
	}
	
	public void setDelayInDaysBetweenEachTrainingSessionDelivery(
			Integer delayInDaysBetweenEachTrainingSessionExecution) 
	{
		
		this.delayInDaysBetweenEachTrainingSessionDelivery = delayInDaysBetweenEachTrainingSessionExecution;
	}

	public void setPresentation(TrainingCyclePresentation plannedActivityPresentation) 
	{
		this.presentation = plannedActivityPresentation;
	}

	public void setSportSessionsToExecute(List<TrainingSession> sportSessionsToExecute) 
	{
		this.sportSessionsToExecute = sportSessionsToExecute;
	}
	
	public void setTimeInWeeks(Integer timeInWeeks)
	{
		this.timeInWeeks = timeInWeeks;
	}
	
	public void setTrainingSessionCanBeExecuteWithoutOrder(
			Boolean trainingSessionCanBeExecuteWithoutOrder) 
	{
		this.trainingSessionCanBeExecuteWithoutOrder = trainingSessionCanBeExecuteWithoutOrder;
	}

	@JsonIgnore
	public int totalForecastedSessions()
	{
		// Counts every list entry, including nulls, and gives 0 when there is no list.
		return this.getSportSessionsToExecute() != null ? this.getSportSessionsToExecute().size() : 0;
	}
}
