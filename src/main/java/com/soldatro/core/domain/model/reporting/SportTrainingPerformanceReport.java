package com.soldatro.core.domain.model.reporting;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.DomainObject;
import com.soldatro.core.domain.model.monitoring.measure.TrainingSessionDebriefing;
import com.soldatro.core.domain.model.profiling.Person;
import com.soldatro.core.domain.model.training.TrainingProgram;

import java.util.Date;
import java.util.List;

import org.jongo.marshall.jackson.oid.MongoId;
import org.jongo.marshall.jackson.oid.MongoObjectId;

/**
 *  <p>
 *   Report object tracing the practicer's general progress regarding
 *   his conformance to the followed training programs.
 *  </p>
 *  
 */

@JsonTypeName("SportTrainingPerformanceReport")
public class SportTrainingPerformanceReport implements DomainObject {

	
	/**
	 * This class does not implement Cloneable, so copies must be built field by field.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 *  Technical identifier managed by the MongoDB database.
	 */
	@MongoId
	@MongoObjectId
	private String id;
	
	/**
	 * The last modification date.
	 */
	private Date lastModified;
	
	
	/**
	 * This is the person whose conformance to training programs the report traces.
	 */
	private Person practicer;
	
	/**
	 * The executed training program.
	 */
	private TrainingProgram executedProgram;
	
	/**
	 * Debriefing list for the executed training sessions.
	 */
	private List<TrainingSessionDebriefing> executedSessions; 
	
	
	/**
	 * @return the executedProgram
	 */
	public TrainingProgram getExecutedProgram() {
		return executedProgram;
	}


	/**
	 * @return the executedSessions
	 */
	public List<TrainingSessionDebriefing> getExecutedSessions() {
		return executedSessions;
	}


	/**
	 * @return the id
	 */
	@Override
	public String getId() {
		return id;
	}


	/**
	 * @return the lastModified
	 */
	public Date getLastModified() {
		return lastModified;
	}


	/**
	 * @return the practicer
	 */
	public Person getPracticer() {
		return practicer;
	}


	/**
	 * @param executedProgram the executedProgram to set
	 */
	public void setExecutedProgram(TrainingProgram executedProgram) {
		this.executedProgram = executedProgram;
	}


	/**
	 * @param executedSessions the executedSessions to set
	 */
	public void setExecutedSessions(
			List<TrainingSessionDebriefing> executedSessions) {
		// The list reference is stored as given, so later changes made by the caller are visible
		// here.
		this.executedSessions = executedSessions;
	}


	/**
	 * @param string the id to set
	 */
	@Override
	public void setId(String string) {
		this.id = string;
	}


	/**
	 * @param date the lastModified to set
	 */
	public void setLastModified(Date date) {
		// Nothing in this class updates lastModified, so callers must set it themselves.
		this.lastModified = date;
	}


	/**
	 * @param practicer the practicer to set
	 */
	public void setPracticer(Person practicer) {
		this.practicer = practicer;
	}
	
	
	
}
