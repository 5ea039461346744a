package com.soldatro.core.domain.model.profiling.health;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.DomainObject;
import com.soldatro.core.domain.model.Presentation;
import com.soldatro.core.domain.model.profiling.Person;
import com.soldatro.core.util.TimeConverter;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.jongo.marshall.jackson.oid.MongoId;
import org.jongo.marshall.jackson.oid.MongoObjectId;

/**
 * <p>
 * Health problems linked to individual or sport concerns.
 * </p>
 */
@JsonTypeInfo( use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = HealthProblem.class)
@JsonTypeName("HealthProblem")
public class HealthProblem implements DomainObject, Cloneable, Comparable<HealthProblem>{

	private static final long serialVersionUID = 1L;
	
	@MongoId
	@MongoObjectId
	private String id;
	
	/**
	 *  Human description for the problem.
	 */
	private Presentation describe;
	
	/**
	 * What kind of problem it is.
	 */
	private ProblemKind kind;
	
	/**
	 * When the problem has been detected by the user.
	 * 
	 * Could be null !
	 */
	private Date since;
	
	/**
	 * When the problem has been officially declared by the user.
	 * 
	 * Could be null !
	 */
	private Date notified;
	
	
	/**
	 * When the problem has been resolved !
	 * 
	 * It could be null !
	 */
	private Date resolved;
	
	/**
	 *  The subject involved.
	 */
	private Person person;
	
	/**
	 * The last modification date.
	 */
	private Date lastModified;
	
	/**
	 * Standard clone() implementation
	 */
	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {

		// super.clone() hands the same id and Date objects to the copy. Only describe, kind and
		// person are cloned below, so changing a Date in place shows up on both objects.
		HealthProblem copy = (HealthProblem) super.clone();
		
		if (this.getDescribe() != null) {
			copy.setDescribe((Presentation) this.getDescribe().clone());
		} 
		
		if (this.getKind() != null ) {
			copy.setKind((ProblemKind) this.getKind().clone());
		} 
		
		if (this.getPerson() != null) {
			copy.setPerson(
					(Person) this.getPerson().clone());
		} 
		
		return copy;
	}
	
	
	@Override
	public int compareTo(HealthProblem incomingHP) { // most recent problem is first
		// Stays 0 only when incomingHP is null or one side has neither a since nor a notified
		// date, or when both dates are identical.
		int difference = 0;
		
		if (incomingHP != null) {
			 
			// The detection date is preferred, and the declaration date is used when since is
			// null.
			Date incomingDate = incomingHP.getSince() != null ?  incomingHP.getSince() : incomingHP.getNotified();
			Date thisDate = this.getSince() != null ? this.getSince() : this.getNotified();
			
			if (incomingDate != null && thisDate != null) {
				if (thisDate.after(incomingDate)) {
					// A later date sorts first, so ordering is by descending date.
					difference = -1;
				} else if (thisDate.before(incomingDate)) {
					difference = 1;
				}
				
				// Resetting the hour of day.
				Calendar cIncomingDate = Calendar.getInstance();
				// This calendar holds this problem's date, and the next one holds the incoming
				// date.
				cIncomingDate.setTimeInMillis(thisDate.getTime());
				// Only HOUR_OF_DAY is zeroed. Minutes, seconds and milliseconds are kept, so the
				// equality below holds only when those also match.
				cIncomingDate.set(Calendar.HOUR_OF_DAY, 0);
				
				Calendar calIncomingDate = Calendar.getInstance();
				calIncomingDate.setTimeInMillis(incomingDate.getTime());
				calIncomingDate.set(Calendar.HOUR_OF_DAY, 0);
				
				
				// On equality, the order of the full dates is kept.
				if (cIncomingDate.equals(calIncomingDate)) {
					difference = incomingDate.compareTo(thisDate);
				}
			}
		} 
		
		return difference;
	}
	
	/**
	 * @return The number of days since the problem was detected,
	 * or null when since is not defined.
	 */
	public Integer detectedSinceDaysCount() {
		Integer delta = null;
		
		if (this.getSince() != null) {
			
			long diffInMillSecInt = TimeConverter.getNow().getTime() - this.getSince().getTime();
			// The day count is truncated, so 36 hours gives 1 and 23 hours gives 0. A since date
			// in the future gives 0 or a negative count.
			delta =Long.valueOf(TimeUnit.DAYS.convert(diffInMillSecInt, TimeUnit.MILLISECONDS)).intValue();
	
		}
		
		return delta;
	}
	
	/**
	 * <p>
	 * Enhance the current health problem when missing some features present in parameter.
	 * 
	 * </p>
	 * 
	 * @param incomingProblem
	 */
	@JsonIgnore
	public void enhance(HealthProblem incomingProblem) {
		
		// A null argument leaves everything unchanged, including lastModified.
		if (incomingProblem != null) {
			
			// Only missing fields are filled, and values already present win. The incoming objects
			// are shared, not copied. id and lastModified are never taken from the argument.
			if (this.getDescribe() == null && incomingProblem.getDescribe() != null) {
				this.setDescribe(incomingProblem.getDescribe());
			}
			
			if (this.getKind() == null && incomingProblem.getKind() != null ) {
				this.setKind(incomingProblem.getKind());
			}
			
			if (this.getSince() == null && incomingProblem.getSince() != null ) {
				this.setSince(incomingProblem.getSince());
			}
			
			if (this.getNotified() == null && incomingProblem.getNotified() != null ) {
				this.setNotified(incomingProblem.getNotified());
			} 
			
			if (this.getResolved() == null && incomingProblem.getResolved() != null ) {
				this.setResolved(incomingProblem.getResolved());
			} 
			
			if (this.getPerson() == null && incomingProblem.getPerson() != null) {
				this.setPerson(incomingProblem.getPerson());
			} 
			
			// lastModified is refreshed even when no field was filled in.
			this.setLastModified(Calendar.getInstance().getTime());
		}
	}

	/**
	 * @return the describe
	 */
	public Presentation getDescribe() {
		return describe;
	}

	/**
	 * @return the id
	 */
	@Override
	public String getId() {
		return id;
	}

	/**
	 * @return the kind
	 */
	public ProblemKind getKind() {
		return kind;
	}
	
	/**
	 * @return the lastModified
	 */
	public Date getLastModified() {
		return lastModified;
	}

	/**
	 * @return the notified
	 */
	public Date getNotified() {
		return notified;
	}

	/**
	 * @return the person
	 */
	public Person getPerson() {
		return person;
	}

	/**
	 * @return the resolved
	 */
	public Date getResolved() {
		return resolved;
	}

	/**
	 * @return the since
	 */
	public Date getSince() {
		return since;
	}


	/**
	 * @param describe the describe to set
	 */
	public void setDescribe(Presentation describe) {
		this.describe = describe;
	}


	/**
	 * @param string the id to set
	 */
	@Override
	public void setId(String string) {
		this.id = string;
	}

	/**
	 * @param kind the kind to set
	 */
	public void setKind(ProblemKind kind) {
		this.kind = kind;
	}

	/**
	 * @param lastModified the lastModified to set
	 */
	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}

	/**
	 * @param notified the notified to set
	 */
	public void setNotified(Date notified) {
		this.notified = notified;
	}

	/**
	 * @param person the person to set
	 */
	public void setPerson(Person person) {
		this.person = person;
	}

	/**
	 * @param resolved the resolved to set
	 */
	public void setResolved(Date resolved) {
		this.resolved = resolved;
	}

	/**
	 * @param since the since to set
	 */
	public void setSince(Date since) {
		this.since = since;
	}


	
	
}
