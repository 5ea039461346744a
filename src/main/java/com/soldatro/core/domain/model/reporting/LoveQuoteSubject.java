package com.soldatro.core.domain.model.reporting;

/**
 * Any object that could be associated (quoted) with a practicer's opinion !
 * 
 * 
 */
public interface LoveQuoteSubject {

	/**
	 * Adds a vote to the subject. 
	 * 
	 * @param vote
	 */
	void addVote(LoveQuote vote);

	/**
	 * 
	 * @return the average vote by practicers
	 * regarding the given subject.
	 */
	Float getPracticersLovingAverageQuote();

	
}
