/*
 * Pairs a Presentation to play with an optional start delay in seconds, and is the JSON base type
 * for exercise and repeat presentations. Equality holds only between objects of exactly the same
 * runtime class whose presentations are both set and equal under Presentation.equals; otherwise it
 * falls back to identity. Clone gives the copy its own Presentation.
 */
package com.soldatro.core.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.training.ExercisePresentation;
import com.soldatro.core.domain.model.training.ExerciseRepeatPresentation;

import java.io.Serializable;

/**
 * Describe one item to execute with two parameters, what's to do (how) before, and after repetitions, and rather the when
 *
 */
@JsonTypeInfo(
	    use=JsonTypeInfo.Id.NAME, 
	    include=JsonTypeInfo.As.PROPERTY, 
	    defaultImpl=TimedPresentation.class, 
	    property="type")
@JsonSubTypes({ 
	@JsonSubTypes.Type(
		value=ExercisePresentation.class, 
		name="ExercisePresentation"), 
	@JsonSubTypes.Type(
		value=ExerciseRepeatPresentation.class, 
		name="ExerciseRepeatPresentation") })
@JsonTypeName(value="TimedPresentation")
public class TimedPresentation implements Serializable, Cloneable{

	private static final long serialVersionUID = 1L;

	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException{
		// The delay is a Long shared by reference after this shallow copy, and a Long value cannot
		// change.
		TimedPresentation copy = (TimedPresentation) super.clone();
		
		if (getMediaToExecute()!=null)
			copy.setMediaToExecute((Presentation) getMediaToExecute().clone());
		
		return copy;
	}
	
	@Override
	public boolean equals(Object obj){
		boolean rc = false;
		
		if (obj==this)
			rc = true;
		else
			if (obj==null || !getClass().equals(obj.getClass()))
				rc = super.equals(obj);
			else{
				TimedPresentation e = (TimedPresentation)obj;
				
				if (e.getMediaToExecute()!=null && getMediaToExecute()!=null){
					// Presentation.equals matches labels ignoring case together with the language
					// codes, so "Squat" in French equals "squat" in French.
					rc = e.getMediaToExecute().equals(getMediaToExecute());
				}
				else
					rc = super.equals(e);
			}
		
		return rc;
	}

	/**
	 * Represents the exercise to execute (to be performed)
	 */
	private Presentation mediaToExecute;
	
	public Presentation getMediaToExecute(){
		return this.mediaToExecute;
	}
	
	/**
	 * When to start media in presentation mode
	 */
	private Long whenStartMediaDelayInSeconds;
	
	public Long getWhenStartMediaDelayInSeconds(){
		return this.whenStartMediaDelayInSeconds;
	}
	
	
	public void setMediaToExecute(Presentation mediaToExecute){
		this.mediaToExecute=mediaToExecute;
	}
	
	public void setWhenStartMediaDelayInSeconds(
			Long whenStartMediaDelayInSeconds){
		this.whenStartMediaDelayInSeconds = whenStartMediaDelayInSeconds;
	}
	
	
}
