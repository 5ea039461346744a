/*
 * Describes a sellable remote sport training program as a ServiceOffer. The constructor enforces
 * the required parts: a presentation with label, language and description, a session count and a
 * template reference id. The overridden query methods expose the presentation, sale price, credit
 * value, managing person and template reference to generic offer-handling code. desiredImpacts
 * gathers the impacts of every program goal, and merge overlays the non-null values of another
 * offer of the same kind onto this one. Equality rests on the local technical id or, failing that,
 * on the template reference id, so hashCode returns one shared value.
 */
package com.soldatro.core.domain.model.commerce.offer;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.MediaPresentation;
import com.soldatro.core.domain.model.Presentation;
import com.soldatro.core.domain.model.agreement.OperationalService;
import com.soldatro.core.domain.model.commerce.ServiceOffer;
import com.soldatro.core.domain.model.financial.CreditValue;
import com.soldatro.core.domain.model.financial.Price;
import com.soldatro.core.domain.model.financial.TrainingProgramValueOffer;
import com.soldatro.core.domain.model.goals.ImpactTypeID;
import com.soldatro.core.domain.model.goals.PersonalGoal;
import com.soldatro.core.domain.model.goals.TrainingGoal;
import com.soldatro.core.domain.model.profiling.Generation;
import com.soldatro.core.domain.model.profiling.Sex;
import com.soldatro.core.domain.model.templating.TrainingProgramTemplate;
import com.soldatro.core.domain.model.training.TrainingProgramPresentation;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Jackson uses this name as the type id when the offer is written or read polymorphically as a
 * ServiceOffer.
 */
@JsonTypeName ("RemoteSportProgramOffer")
public class RemoteSportProgramOffer extends ServiceOffer {
	
	private static final long serialVersionUID = 1L;
	
	private List<PersonalGoal>          expectedBenefits;
	private Sex				            forBeneficiary;
	private Generation[]		        forGenerations;
	private Float                       marketLoveQuote;
	private TrainingProgramValueOffer   priced;
	private Integer                     programDurationInWeeks;
	private List<TrainingGoal>		    programGoals;
	private String                      programManagedByPersonRefId;
	private TrainingProgramPresentation programPresentation;
	private String						programTemplateRefId;
	private Integer	                    totalForecastedSessions;
	
	public RemoteSportProgramOffer() {
	}
	
	// A missing required part throws IllegalArgumentException. Goals, benefits, price, quote,
	// generations, beneficiary, manager and duration are stored as given and may be null.
	public RemoteSportProgramOffer(OperationalService offered,
			                       TrainingProgramPresentation programPresentation,
				                   Integer totalForecastedSessions,
				                   List<TrainingGoal> programGoals, 
				                   List<PersonalGoal> expectedBenefits,
				                   TrainingProgramValueOffer priced,
				                   String programTemplateRefId, 
				                   Float marketLoveQuote,
				                   Generation[] forGenerations, 
				                   Sex forBeneficiary,   
				                   String programManagedByPersonRefId,
				                   Integer programDurationInWeeks) 
			throws IllegalArgumentException {
		
		super(offered);
		
		if (programPresentation == null)
		    throw new IllegalArgumentException ("The program description must be defined !");
		// The presentation is stored before the checks because they read it back through the
		// getter.
		this.setProgramPresentation(programPresentation);
			
		// A null or empty label is rejected first. A present label then requires a language and a
		// non-empty description, so label "Core" with describe "" fails with the description
		// message.
		if ( (getProgramPresentation().getLabel() != null) && 
			       (!getProgramPresentation().getLabel().equals (""))  ) {
			if (getProgramPresentation().getLanguage() == null)
				throw new IllegalArgumentException ("The program description language must be defined !");

			if ( (getProgramPresentation().getDescribe() != null) && 
				       (!getProgramPresentation().getDescribe().equals ("")) ) {
			}
			else throw new IllegalArgumentException ("The program description must be defined !"); 
		}
		else
			throw new IllegalArgumentException ("The program label must be defined !");

		// Only null is rejected; zero or a negative count is accepted as given.
		if (totalForecastedSessions != null)
			this.setTotalForecastedSessions(totalForecastedSessions);
		else throw new IllegalArgumentException ("The quantity of forecasted sessions must be defined !");
		this.setProgramGoals(programGoals);
		this.setExpectedBenefits(expectedBenefits);
		this.setPriced(priced);

		// Null and the empty string are both rejected, because subjectReferentialId and the equals
		// fallback read this id.
		if (!(programTemplateRefId == null) && !(programTemplateRefId.equals(""))) 
			this.setProgramTemplateRefId(programTemplateRefId);
		else
			throw new IllegalArgumentException ("The training program template referential id must be defined !"); 

		this.setMarketLoveQuote(marketLoveQuote);
		this.setForGenerations(forGenerations);
		this.setForBeneficiary(forBeneficiary);
		this.setProgramManagedByPersonRefId(programManagedByPersonRefId);
		this.setProgramDurationInWeeks(programDurationInWeeks);
	}
	
	@JsonIgnore
	@Override
	public Presentation denominatedBy() {
		return this.getProgramPresentation();
	}

	// Collects the impacts of all goals, keyed by resource name code, and returns them in
	// first-seen order. It returns null rather than an empty list when there are no goals or no
	// non-null impacts.
	@JsonIgnore
	public List<ImpactTypeID> desiredImpacts() {
	    LinkedHashMap<String,ImpactTypeID> impacts = null;
	    ImpactTypeID                       nextImpact = null;
	    ImpactTypeID[] linkedImpacts = null;
	    
	    if (this.getProgramGoals() != null) {
	    	for (TrainingGoal nextGoal : this.getProgramGoals()) {
	    		if (nextGoal != null) {
	    			linkedImpacts = nextGoal.getDesiredImpacts();
	    			if (linkedImpacts != null) {
	    				for (int inx = 0; inx < linkedImpacts.length; inx++) {
	    					nextImpact = linkedImpacts[inx];
	    					if (nextImpact != null) {
	    				    	// The map is created only on the first non-null impact, which is
	    				    	// how the null result below is told apart.
	    				    	if (impacts == null)
	    				    		impacts = new LinkedHashMap<String, ImpactTypeID>();
	    				    	// A repeated code keeps its first position but takes the later
	    				    	// value. Goals with impacts [X, Y] and then [X2], where X2 shares
	    				    	// X's code, give [X2, Y].
	    				    	impacts.put (nextImpact.getResourceNameCode(), nextImpact);
	    					}
	    				}
	    			}
	    		}
	    	}
	    	// A fresh list is returned, so callers can change it without touching the map or the
	    	// goals.
	    	if (impacts != null && !(impacts.isEmpty()))
	    		return new LinkedList<ImpactTypeID>(impacts.values());
	    }
	    return null;
	}
	
	@Override
	public boolean equals (Object obj) {
		// Starts true, but every path below overwrites it before the return.
		boolean areEqueals = true;
		
		if (obj == this) return true;
		else if (obj != null) {
		    RemoteSportProgramOffer o = null;
			try {
			    // A non-RemoteSportProgramOffer argument makes this cast throw ClassCastException,
			    // which the catch turns into false.
			    o = (RemoteSportProgramOffer) obj;
				// Parent equality alone is enough to report the offers as equal, before any id is
				// compared.
				if (super.equals(obj)) return true;
				// Local ids decide when both sides have one, so ids "a" and "b" differ even when
				// the template ids match. Otherwise both template ids must be present and equal,
				// else the offers differ.
				if ((o.getLocalTechnicalId() != null) && (getLocalTechnicalId() != null)) {
					areEqueals = o.getLocalTechnicalId().equals(getLocalTechnicalId()); 
				}
				else if ((o.getProgramTemplateRefId() != null) && (getProgramTemplateRefId() != null))
					areEqueals = o.getProgramTemplateRefId().equals(getProgramTemplateRefId());
				else
					areEqueals = false;
			}
			catch (Exception e) {
				areEqueals = false; 
			}
		}
		else areEqueals = super.equals(obj);
		
		return areEqueals;
	}
	
	// equals may match on the local id or, when one side lacks it, on the template reference id,
	// so no field is shared by every pair of equal offers; a single value keeps hashCode consistent.
	@Override
	public int hashCode() {
		return RemoteSportProgramOffer.class.getName().hashCode();
	}
	
	public List<PersonalGoal> getExpectedBenefits() {
		return expectedBenefits;
	}

	public Sex getForBeneficiary() {
		return forBeneficiary;
	}

	public Generation[] getForGenerations() {
		return forGenerations;
	}
	
	public Float getMarketLoveQuote() {
		return marketLoveQuote;
	}

	public TrainingProgramValueOffer getPriced() {
		return priced;
	}

	public Integer getProgramDurationInWeeks() {
		return programDurationInWeeks;
	}
	
	public List<TrainingGoal> getProgramGoals() {
		return programGoals;
	}

	public String getProgramManagedByPersonRefId() {
		return programManagedByPersonRefId;
	}

	public TrainingProgramPresentation getProgramPresentation() {
		return programPresentation;
	}
	
	public String getProgramTemplateRefId() {
		return programTemplateRefId;
	}
	
	public Integer getTotalForecastedSessions() {
		return totalForecastedSessions;
	}
	
	// Only a non-null RemoteSportProgramOffer is merged; any other argument leaves both this offer
	// and its parent state untouched. A field is replaced only when the template's value is
	// non-null, so nulls never clear data. Lists, arrays and presentation are assigned by
	// reference and stay shared with the template.
	@JsonIgnore
	@Override
	public void merge(ServiceOffer templateOffer) {
		RemoteSportProgramOffer offer = null;
		if (templateOffer != null && (templateOffer instanceof RemoteSportProgramOffer)) {
			offer = (RemoteSportProgramOffer) templateOffer;
			// Parent fields are merged before the program-specific ones.
			super.merge(offer);
			if (offer.getProgramGoals()!= null)
				this.setProgramGoals(offer.getProgramGoals());
			if (offer.getProgramPresentation()!= null)
				this.setProgramPresentation(offer.getProgramPresentation());
			if (offer.getTotalForecastedSessions()!= null)
				this.setTotalForecastedSessions(offer.getTotalForecastedSessions());
			if (offer.getExpectedBenefits()!= null)
				this.setExpectedBenefits(offer.getExpectedBenefits());
			if (offer.getPriced()!= null)
				this.setPriced(offer.getPriced());
			if (offer.getProgramTemplateRefId()!= null)
				this.setProgramTemplateRefId(offer.getProgramTemplateRefId());
			if (offer.getMarketLoveQuote()!= null)
				this.setMarketLoveQuote(offer.getMarketLoveQuote());
			if (offer.getForGenerations()!= null)
				this.setForGenerations(offer.getForGenerations());
			if (offer.getForBeneficiary()!= null)
				this.setForBeneficiary(offer.getForBeneficiary());
			if (offer.getProgramManagedByPersonRefId()!= null)
				this.setProgramManagedByPersonRefId(offer.getProgramManagedByPersonRefId());
			if (offer.getProgramDurationInWeeks()!= null)
				this.setProgramDurationInWeeks(offer.getProgramDurationInWeeks());
		}
	}
	
	@JsonIgnore
	@Override
	public Locale presentationLanguage() {
		// Null-safe: gives null when no presentation is set, otherwise the presentation's own
		// language, which may itself be null.
		return (getProgramPresentation() != null) ? getProgramPresentation().getLanguage() : null; 
	}
	
	// Wraps the presentation's single media item in a list. It returns null instead of an empty
	// list when the presentation or its media is missing.
	@JsonIgnore
	@Override
	public List<MediaPresentation> presentedBy() {
		List<MediaPresentation> presentation = new LinkedList<MediaPresentation>();
		if (getProgramPresentation() != null)
			if (getProgramPresentation().getMedia() != null)
				presentation.add(getProgramPresentation().getMedia());
		return (presentation.isEmpty()) ? null : presentation;
	}
	
	@JsonIgnore
	@Override
	public Price pricedBy() {
		// The price comes from the sale price inside the priced value offer, and is null when
		// nothing is priced.
		return (getPriced() != null) ? getPriced().getSalePrice() : null;
	}
	
	@JsonIgnore
	@Override
	public String providedByPersonReferentialId() {
		return getProgramManagedByPersonRefId();
	}
	
	public void setExpectedBenefits(List<PersonalGoal> expectedBenefits) {
		this.expectedBenefits = expectedBenefits;
	}

	public void setForBeneficiary(Sex forBeneficiary) {
		this.forBeneficiary = forBeneficiary;
	}

	public void setForGenerations(Generation[] forGenerations) {
		this.forGenerations = forGenerations;
	}
	
	public void setMarketLoveQuote(Float marketLoveQuote) {
		this.marketLoveQuote = marketLoveQuote;
	}

	public void setPriced(TrainingProgramValueOffer priced) {
		this.priced = priced;
	}

	public void setProgramDurationInWeeks(Integer programDurationInWeeks) {
		this.programDurationInWeeks = programDurationInWeeks;
	}
	
	public void setProgramGoals(List<TrainingGoal> programGoals) {
		this.programGoals = programGoals;
	}

	public void setProgramManagedByPersonRefId(String programManagedByPersonRefId) {
		this.programManagedByPersonRefId = programManagedByPersonRefId;
	}

	public void setProgramPresentation(TrainingProgramPresentation programPresentation) {
		this.programPresentation = programPresentation;
	}
	
	public void setProgramTemplateRefId(String programTemplateRefId) {
		this.programTemplateRefId = programTemplateRefId;
	}
	
	public void setTotalForecastedSessions(Integer totalForecastedSessions) {
		this.totalForecastedSessions = totalForecastedSessions;
	}
	
	@JsonIgnore
	@Override
	public String subjectReferentialId() {
		// Pairs with subjectType: the id returned here refers to a TrainingProgramTemplate.
		return this.getProgramTemplateRefId();
	}
	
	@JsonIgnore
	@Override
	public Class<?> subjectType() {
		return TrainingProgramTemplate.class;
	}
	
	@JsonIgnore
	@Override
	public CreditValue valuedBy() {
		// The credit value comes from the practicer offer value inside the priced value offer, and
		// is null when nothing is priced.
		return (getPriced() != null) ? getPriced().getPracticerOfferValue() : null;
	}
}
