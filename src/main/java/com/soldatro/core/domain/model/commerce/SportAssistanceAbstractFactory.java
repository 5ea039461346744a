package com.soldatro.core.domain.model.commerce;

import com.soldatro.core.domain.model.commerce.offer.RemoteSportProgramOffer;
import com.soldatro.core.domain.model.reporting.PracticerLoveQuote;
import com.soldatro.core.domain.model.templating.TrainingProgramTemplate;
import com.soldatro.core.domain.model.templating.TrainingSessionTemplate;

/**
 * Sport assistance offer abstract factory
 * 			- Used to demeter the management of the offer generation from multiple other services
 * 			 The client uses a low coupling and calls directly This factory instead to interact directly with the services
 *
 */
public class SportAssistanceAbstractFactory extends OperationalServiceAbstractFactory {
	
	/* (non-Javadoc)
	 * @see com.soldatro.core.domain.model.commerce.OperationalServiceAbstractFactory#getServiceOffer(com.soldatro.core.domain.model.templating.TrainingProgramTemplate)
	 */
	@Override
	public ServiceOffer getServiceOffer(TrainingProgramTemplate subject) throws IllegalArgumentException {
		// Verify input conditions
		if ( subject == null ) {
			// The template and its program are both required, since every offer field below reads
			// from the program.
			throw new IllegalArgumentException("The subject parameter must be defined !");
		} else if (subject.getTrainingProgram() == null) {
			throw new IllegalArgumentException("The training program must be defined !");
		} 
		
		// Calculate the offer evaluation from practicers quotation of the subject 
		Float evaluation = null;
		// With no quotation list, the offer gets no evaluation (null) rather than zero.
		if ( subject.getLoveQuotations() != null ) {
			float sumOfQuotations = 0;
			for (PracticerLoveQuote loveQuote : subject.getLoveQuotations())  {
				// Null quotes and quotes without a value add nothing to the sum, but still count
				// in the divisor below.
				if ( loveQuote != null && loveQuote.getValue() != null ) {
					sumOfQuotations += loveQuote.getValue();
				}
			}
			// Calculate the sum average
			if ( sumOfQuotations > 0 ) {
				// This rounds the mean to the nearest whole number. For example, quotes 4 and 5
				// give 4.5, which becomes 5.0.
				evaluation = (float) Math.round(sumOfQuotations  / subject.getLoveQuotations().size());
			}
		}
		
		// Instantiate a concrete offer service regarding the training program template
		
		return new RemoteSportProgramOffer(subject.offered(),
				subject.getTrainingProgram().getPresentation(),
				subject.totalForecastedSessions(),
				subject.getTrainingProgram().getGoals(),
				subject.getTrainingProgram().getBenefits(),
				subject.getTrainingProgram().getProgramSalePriceToPracticer(),
				subject.getId(),
				evaluation,
				subject.getTrainingProgram().getTargetedPopulationGeneration(),
				subject.getTrainingProgram().getTargetedPopulationSex(),
				subject.getManagedByUserId(),
				subject.getTrainingProgram().totalOfDurationInWeeks());
	}
	
	/* (non-Javadoc)
	 * @see com.soldatro.core.domain.model.commerce.OperationalServiceAbstractFactory#getServiceOffer(com.soldatro.core.domain.model.templating.TrainingSessionTemplate)
	 */
	@Override
	public ServiceOffer getServiceOffer(TrainingSessionTemplate subject) throws IllegalArgumentException {
		//TODO Specific management for a training session template offer
		return null;
	}
	
}
