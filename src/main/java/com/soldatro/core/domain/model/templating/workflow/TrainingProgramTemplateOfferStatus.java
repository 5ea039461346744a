package com.soldatro.core.domain.model.templating.workflow;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonSubTypes.Type;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.templating.NonComplianceCause;
import com.soldatro.core.util.TimeConverter;

import java.io.Serializable;
import java.util.Date;

/**
 * Base status of the offer workflow of a training program template.
 * Transitions that are not allowed in a status return null.
 */
@JsonSubTypes({ 
	  // Only the phases are listed here. Concrete statuses are registered on their own phase, and
	  // Jackson also collects those nested subtypes. A missing "type" is read as an in-preparation
	  // status.
	  @Type(value = TrainingProgramHistoryPhase.class, name = "TrainingProgramHistoryPhase"),
	  @Type(value = TrainingProgramOfferingPhase.class, name = "TrainingProgramOfferingPhase"), 
	  @Type(value = TrainingProgramPreparePhase.class, name = "TrainingProgramPreparePhase"),  
	  @Type(value = TrainingProgramValidationPhase.class, name = "TrainingProgramValidationPhase") 
  }) 
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = TrainingProgramInPrepareStatus.class)
@JsonTypeName("TrainingProgramTemplateOfferStatus")
public class TrainingProgramTemplateOfferStatus implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	// Set on every construction, including deserialization. Jackson calls the no-arg constructor
	// first and then overwrites this with any stored value.
	private Date entried;
	private Date exited;
	private String replaceTemplateRefIdInPublicLibrary;  // if this template is selected to replace a template which is in the public library, the prev ID is set here
	
	
	/** 
	 * General constructor required for jackson for object mapping.
	 */
	public TrainingProgramTemplateOfferStatus() {
		super();
		// Transitions that return a new instance start a new entry time. Those that return this
		// keep the old one.
		setEntried(TimeConverter.getNow());
	}
	
    // Shallow copy: the Date objects and the reference id are shared with the copy. Subclasses
    // only cast the result to their own type.
    @JsonIgnore
    @Override 
    public Object clone() throws CloneNotSupportedException {
       return super.clone();
    }	

   /**
    * Moves to the validation status; null by default.
    */
   @JsonIgnore 
   public TrainingProgramTemplateOfferStatus validate() {
		// Every transition returns the next status, returns this when already there, or returns
		// null when the move is not allowed. Callers must check for null before replacing their
		// status.
		return null;
	}

   /**
    * Moves to the preparation status; null by default.
    */
   @JsonIgnore 
   public TrainingProgramTemplateOfferStatus prepare() {
		return null;
	}

   /**
    * Marks the preparation as done; null by default.
    */
   @JsonIgnore 
   public TrainingProgramTemplateOfferStatus prepared() {
		return null;
	}

   /**
    * Suspends the market visibility; null by default.
    */
   @JsonIgnore 
   public TrainingProgramTemplateOfferStatus suspend() {
		return null;
   }
   
   /**
    * Proposes the template on the market; null by default.
    */
   @JsonIgnore 
   public TrainingProgramTemplateOfferStatus toMarket() {
		return null;
   }
   
   /**
    * Marks the template as valid; null by default.
    */
	
   @JsonIgnore (value = true)
   public TrainingProgramTemplateOfferStatus valid() {
		return null;
   }
	
	/**
	 * Marks the template as invalid; null by default.
	 */
	
   @JsonIgnore (value = true)
   public TrainingProgramTemplateOfferStatus invalid() {
		return null;
  }
	
	/**
	 * Marks the template as invalid with the given causes; null by default.
	 */
	
   @JsonIgnore (value = true)
   public TrainingProgramTemplateOfferStatus invalid(NonComplianceCause[] causes) {
		return null;
   }
   
   /**
    * Starts the quality check; null by default.
    */
   @JsonIgnore (value = true)
   public TrainingProgramTemplateOfferStatus executeQualityCheck() {
		return null;
   }
   
   /**
    * Moves the template to history.
    */
   @JsonIgnore (value = true)
   public TrainingProgramTemplateOfferStatus history() {
		// The only move allowed from every status. Each call creates a new history phase. Only
		// TrainingProgramHistoryPhase returns itself.
		return new TrainingProgramHistoryPhase();
	}
   
	public Date getEntried() {
		return entried;
	}
	
	public Date getExited() {
		return exited;
	}
	
	public String getReplaceTemplateRefIdInPublicLibrary() {
		return replaceTemplateRefIdInPublicLibrary;
	}
	
	public void setEntried(Date entried) {
		this.entried = entried;
	}
	
	public void setExited(Date exited) {
		this.exited = exited;
	}
   
	public void setReplaceTemplateRefIdInPublicLibrary(String replaceTemplateRefIdInPublicLibrary) {
		this.replaceTemplateRefIdInPublicLibrary = replaceTemplateRefIdInPublicLibrary;
	}
}
