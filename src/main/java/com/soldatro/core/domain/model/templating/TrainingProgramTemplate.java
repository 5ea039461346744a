package com.soldatro.core.domain.model.templating;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.agreement.OperationalService;
import com.soldatro.core.domain.model.agreement.Stakeholder;
import com.soldatro.core.domain.model.commerce.IServiceOfferType;
import com.soldatro.core.domain.model.environment.Resource;
import com.soldatro.core.domain.model.financial.CreditValue;
import com.soldatro.core.domain.model.financial.TrainingProgramValueOffer;
import com.soldatro.core.domain.model.goals.TrainingGoal;
import com.soldatro.core.domain.model.reporting.LoveQuote;
import com.soldatro.core.domain.model.reporting.LoveQuoteSubject;
import com.soldatro.core.domain.model.reporting.PracticerLoveQuote;
import com.soldatro.core.domain.model.templating.workflow.TrainingProgramInPrepareStatus;
import com.soldatro.core.domain.model.templating.workflow.TrainingProgramTemplateOfferStatus;
import com.soldatro.core.domain.model.training.Recommendation;
import com.soldatro.core.domain.model.training.TrainingProgram;
import com.soldatro.core.domain.model.training.TrainingProgramPresentation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/** 
 * Template 
 * of Training Program offer
 * 
 * The definition 
 * of a Training Program thus becomes a first step to define information to be added to the ones of this Template.
 * 
 */
@JsonTypeName("TrainingProgramTemplate")
public class TrainingProgramTemplate extends Template implements IServiceOfferType, LoveQuoteSubject{

	private static final long serialVersionUID = 1L;

	/** 
	 * 
	 * Current status 
	 * of that offer
	 * 
	 */
	private TrainingProgramTemplateOfferStatus currentStatus;

	/** 
	 * 
	 * Array of all opinions
	 * the Program has received from Practicers since they subscribe to.
	 * 
	 * Helps provide popularity and average of Program.
	 * 
	 */
	private List<PracticerLoveQuote> loveQuotations;
	/** 
	 * 
	 * Attribution average quote the Program has received, 
	 * since its creation, 
	 * given by his total passionate Practicers.
	 * 
	 */
	private Float practicersLovingAverageQuote;
	/** 
	 * 
	 * Set this value 
	 * if number of training sessions 
	 * is not defined during definition.
	 * 
	 */
	private Integer specificTotalForecastedSessions;

	private List<TrainingProgramTemplateOfferStatus> statusHistory;
	/** 
	 * 
	 * Formal parameters that defines 
	 * the service it will provide during sessions 
	 * at training centers.
	 * 
	 */
	private TrainingProgram trainingProgram;

	/**
	 * 
	 * Calculates average quote the Program has received 
	 * since its creation
	 * given by his total passionate Practicers.
	 * 
	 * Returned value help to calculate popularity of Program.
	 * 
	 * 
	 */
	@JsonIgnore
	private Float calculatePracticersLovingAverageQuotation() {
		// Invoked only from addVote, after the list has been created. Votes with a null value are
		// skipped, so values 4, null and 5 give a sum of 9 over 2 votes, an average of 4.5.
		float sum=0;
		int numberOfLoveQuotations=0;
		for(PracticerLoveQuote currentDiet : getLoveQuotations()) {
			if(currentDiet.getValue()!= null ) {
				sum+=currentDiet.getValue();
				numberOfLoveQuotations++;
			} 
		}
		// The stored average is replaced only when at least one vote has a value. This avoids
		// dividing by zero and keeps the previous average, possibly null, otherwise.
		if(numberOfLoveQuotations>0) {
			setPracticersLovingAverageQuote(sum/numberOfLoveQuotations);
		}
		return getPracticersLovingAverageQuote();
	}

	@JsonIgnore
	public void addHistory(TrainingProgramTemplateOfferStatus status) {
		// A null status is ignored. The history is created lazily as a LinkedList and keeps
		// statuses in the order they were added.
		if(status!= null) {
			if(getStatusHistory() == null) {
				setStatusHistory(new LinkedList<TrainingProgramTemplateOfferStatus>());
			}
			getStatusHistory().add(status);
		}

	}


	@Override
	@JsonIgnore
	public void addVote(LoveQuote vote) {
		// A null vote or a vote of any other LoveQuote kind is ignored. Each accepted vote
		// triggers a full recomputation of the average.
		if(vote != null && 
				vote instanceof PracticerLoveQuote) {
			if( getLoveQuotations()== null ) {
				setLoveQuotations(new LinkedList<PracticerLoveQuote>());
			}
			getLoveQuotations().add((PracticerLoveQuote)vote);
			//Updating average quote given by Practicers 
			//to the Training Program 
			calculatePracticersLovingAverageQuotation();
		}
	}

	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		// super.clone copies references only. The status, the history, the program and the quotes
		// are cloned so the copy can be changed without altering this template. The copied lists
		// are ArrayLists.
		TrainingProgramTemplate cloned = (TrainingProgramTemplate) super.clone();
		// getCurrentStatus never returns null. A template without a status therefore gets an
		// in-prepare status both on itself and on the clone.
		if(getCurrentStatus()!= null) {
			cloned.setCurrentStatus((TrainingProgramTemplateOfferStatus) getCurrentStatus().clone());
		}
		if(getStatusHistory()!= null) {
			List<TrainingProgramTemplateOfferStatus> cloneHistory = new ArrayList<TrainingProgramTemplateOfferStatus>();
			for(TrainingProgramTemplateOfferStatus currentStatus  : getStatusHistory()) {
				cloneHistory.add((TrainingProgramTemplateOfferStatus) currentStatus.clone());
			}
			cloned.setStatusHistory(cloneHistory);
		}

		// Reading the program first stamps this template's id onto it, so the cloned program
		// carries that reference too.
		if(getTrainingProgram()!=null) {
			cloned.setTrainingProgram((TrainingProgram) getTrainingProgram().clone());
		}
		if(getLoveQuotations()!=null) {
			List<PracticerLoveQuote> clonedQuotes = new ArrayList<PracticerLoveQuote>();
			for(PracticerLoveQuote currentQuote : getLoveQuotations()) {
				clonedQuotes.add((PracticerLoveQuote)currentQuote.clone());
			}
			cloned.setLoveQuotations(clonedQuotes);
		}
		return cloned;
	}
	
	@JsonIgnore
	public CreditValue creditsRequiredForServiceConsumptionCount() {
		CreditValue credit = null;
		if(getTrainingProgram()!= null) {
			credit = getTrainingProgram().creditsRequiredForServiceConsumptionCount();
		}
		return credit;
	}

	/**
	 * Getting the current offer status of this offer.
	 * 
	 */
	public TrainingProgramTemplateOfferStatus getCurrentStatus() {
		// A missing status defaults to in-prepare and is stored on first read, so this getter
		// never returns null.
		if(currentStatus==null) {
			currentStatus = new TrainingProgramInPrepareStatus(); 
		}
		return currentStatus;
	}

	public List<PracticerLoveQuote> getLoveQuotations() {
		return loveQuotations;
	}

	@Override
	public String getManagedByUserId() {
		// This getter has a side effect. It copies the manager id onto the program only when the
		// program has no preparer yet, and an existing preparer is kept.
		if(getTrainingProgram()!= null && 
				getTrainingProgram().getPreparedByPersonRefId()== null) {
			getTrainingProgram().setPreparedByPersonRefId(super.getManagedByUserId());
		}
		return super.getManagedByUserId();
	}

	@Override
	public Float getPracticersLovingAverageQuote() {
		return practicersLovingAverageQuote;
	}

	public Integer getSpecificTotalForecastedSessions() {
		return specificTotalForecastedSessions;
	}

	public List<TrainingProgramTemplateOfferStatus> getStatusHistory() {
		return statusHistory;
	}

	/**
	 *  
	 * Getting the objective 
	 * to be subscribed.
	 * 
	 * 
	 */
	public TrainingProgram getTrainingProgram() {
		// Every read stamps the template id onto the program once an id exists. Each internal
		// getTrainingProgram call therefore keeps that back-reference current.
		if(this.getId()!= null && this.trainingProgram!= null) {
			this.trainingProgram.setBasedOnProgramTemplateRefId(this.getId());
		}

		return this.trainingProgram;
	}
	/**
	 * Returning current language setup for this Template.
	 * 
	 * 
	 */
	@JsonIgnore
	public Locale language() {
		// The presentation language comes first. Otherwise the first coach advice whose advicer is
		// set decides. The result is null when there is no program or no language is found.
		Locale language=null;
		if( getTrainingProgram()!= null && 
				getTrainingProgram().getPresentation()!= null ) {
			language= getTrainingProgram().getPresentation().getLanguage();
		}
		if(language== null && getTrainingProgram()!= null) {
			//Checking in advices about language used 
			//something is not good if training program contains no coach advice??
			//anyway, assuming it's this
			Iterator<Recommendation> itAdvices= getTrainingProgram().getCoachAdvices().iterator();
			while( language== null && 
					itAdvices.hasNext()) {
				Recommendation currentAdvice= itAdvices.next();
				if( currentAdvice != null 
						&& 
						currentAdvice.getAdvicer()!= null	) {
					language= currentAdvice.getAdvicer().getLanguage();
				}
			}

		}
		return language;
	}
	@Override
	@JsonIgnore
	public void merge(Template source) {
		// A null source is ignored. Base fields are merged first. A source of another Template
		// kind contributes only those base fields.
		if(source!= null) {
			super.merge(source);
			if(source instanceof TrainingProgramTemplate) {
				TrainingProgramTemplate sourceTemplate = ((TrainingProgramTemplate)source);

				// Only non-null source values overwrite. Status, lists and program are taken by
				// reference, so both templates then share them.
				if(sourceTemplate.currentStatus != null) {
					this.setCurrentStatus(sourceTemplate.currentStatus );
				}

				if(sourceTemplate.getLoveQuotations() != null) {
					this.setLoveQuotations(sourceTemplate.getLoveQuotations() );
				}
				if(sourceTemplate.getPracticersLovingAverageQuote() != null ) {
					this.setPracticersLovingAverageQuote( sourceTemplate.getPracticersLovingAverageQuote() );
				}
				if(sourceTemplate.getSpecificTotalForecastedSessions() != null ) {
					this.setSpecificTotalForecastedSessions( sourceTemplate.getSpecificTotalForecastedSessions() );
				}

				if(sourceTemplate.getStatusHistory() != null) {
					this.setStatusHistory(sourceTemplate.getStatusHistory() );
				}
				if( sourceTemplate.getTrainingProgram() != null ) {	
					// A source program with a non-empty id replaces the current program. A program
					// without an id is merged into the existing one instead, or taken when there is none.
					if( sourceTemplate.getTrainingProgram().getId() != null 
							&& 
							! sourceTemplate.getTrainingProgram().getId().equals("")) {
						this.setTrainingProgram( sourceTemplate.getTrainingProgram() );
					} else if( this.getTrainingProgram() == null ) {
						this.setTrainingProgram( sourceTemplate.getTrainingProgram() );
					} else {
						this.getTrainingProgram().merge(sourceTemplate.getTrainingProgram());
					}
				}
				// This runs after the program is chosen, so whichever program remains carries the
				// template's new timestamp.
				if( sourceTemplate.getLastModified() != null ) {
					this.setLastModified( sourceTemplate.getLastModified() );
					if(getTrainingProgram()!= null) {
						getTrainingProgram().setLastModified(getLastModified());
					}
				}
			}
		}

	}
	@Override
	@JsonIgnore
	public OperationalService offered() {
		// Always SPORT_ASSISTANCE, whatever the program contains.
		return OperationalService.SPORT_ASSISTANCE;
	}
	/**
	 * Getting desired price for the program.
	 * 
	 * 
	 * 
	 */
	@JsonIgnore
	public TrainingProgramValueOffer priced() {
		// Null when no program is set.
		TrainingProgramValueOffer offer = null;
		if(getTrainingProgram()!= null) {
			offer = getTrainingProgram().priced();
		}
		return offer;
	}

	@JsonIgnore
	public List<Resource> requiredResources(){
		// An empty list rather than null when no program is set.
		List<Resource> resources = new LinkedList<Resource>();
		if(getTrainingProgram()!= null) {
			resources = getTrainingProgram().requiredResources() ;
		}
		return resources;
	}

	public void setCurrentStatus(TrainingProgramTemplateOfferStatus currentStatus) {
		this.currentStatus = currentStatus;
	}

	public void setLoveQuotations(List<PracticerLoveQuote> loveQuotations) {
		this.loveQuotations = loveQuotations;
	}

	@Override
	public void setManagedByUserId(String managedByUserId) {
		// The program's preparer follows the manager id, even when that id is null.
		super.setManagedByUserId(managedByUserId);
		if(getTrainingProgram()!= null ) {
			getTrainingProgram().setPreparedByPersonRefId(managedByUserId);
		}
	}

	/**
	 * Setting the identity presentation
	 * of the stakeholder 
	 * who is managing the process to create this template
	 * 
	 * 
	 */
	@JsonIgnore
	public boolean setManagerPresentation(Stakeholder managerStakeholder)  {
		// Nothing changes and false is returned when either the stakeholder or the program is
		// missing.
		boolean setUp = false;
		if(managerStakeholder!= null && getTrainingProgram()!= null ) {
			TrainingProgramPresentation programPresentation = getTrainingProgram().getPresentation();
			if(programPresentation == null) {
				// The language is taken from the stakeholder only when the presentation is created
				// here. An existing presentation keeps its language.
				programPresentation= new TrainingProgramPresentation();
				if(managerStakeholder.identity()!= null ) {
					programPresentation.setLanguage(managerStakeholder.identity().getLanguage());
				}
				getTrainingProgram().setPresentation(programPresentation);
			}
			// The manager names and owner id are overwritten on every call.
			programPresentation.setManagerFirstname(managerStakeholder.firstName());
			programPresentation.setManagerLastname(managerStakeholder.lastName());
			programPresentation.setOfferProvidedByPersonRefId(managerStakeholder.ownerId());
			setUp = true;
		} 
		return setUp;
	}

	public void setPracticersLovingAverageQuote(Float practicersLovingAverageQuote) {
		this.practicersLovingAverageQuote = practicersLovingAverageQuote;
	}

	public void setSpecificTotalForecastedSessions(Integer specificTotalForecastedSessions) {
		this.specificTotalForecastedSessions = specificTotalForecastedSessions;
	}

	public void setStatusHistory(List<TrainingProgramTemplateOfferStatus> statusHistory) {
		this.statusHistory = statusHistory;
	}

	public void setTrainingProgram(TrainingProgram trainingProgram) {
		// The field is assigned before totalOfSessions runs because that method reads the program
		// through the getter.
		this.trainingProgram = trainingProgram;
		if(this.trainingProgram!= null ) {
			if(this.getId()!= null) {
				this.trainingProgram.setBasedOnProgramTemplateRefId(this.getId());
			}

			// Once the program holds sessions, the specific forecast is cleared so
			// totalForecastedSessions falls back to the program's own count.
			if(totalOfSessions()>0) {
				setSpecificTotalForecastedSessions(null);
			}
		}



	}

	/**
	 * 
	 * Getting objectives 
	 * programmed in that Program 
	 * 
	 * 
	 */
	@JsonIgnore
	public List<TrainingGoal> targetedGoals() {
		// Null, not an empty list, when no program is set.
		return getTrainingProgram()!= null ? getTrainingProgram().getGoals(): null;
	}

	/**
	 * Gets total of training sessions forecasted for declared Program.
	 * 
	 * 
	 */
	@JsonIgnore
	public Integer totalForecastedSessions() {
		// A specific forecast overrides the program's. The result is null when neither is
		// available.
		Integer totalForecastedSessions = getSpecificTotalForecastedSessions();
		if(totalForecastedSessions== null && getTrainingProgram()!= null) {
			totalForecastedSessions = getTrainingProgram().totalForecastedSessions();
		}
		return totalForecastedSessions;
	}

	/**
	 * Gets total of training session templates contained in this Proogram Template. 
	 * 
	 * 
	 */
	@JsonIgnore
	public int totalOfSessions() {
		// 0 when no program is set.
		int total=0;
		if(getTrainingProgram()!= null ) {
			total = getTrainingProgram().totalOfSessions();
		}
		return total;
	};



}
