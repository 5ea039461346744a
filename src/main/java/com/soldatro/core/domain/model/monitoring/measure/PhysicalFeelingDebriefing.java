/*
 * Stores one person's current physical feeling as a persistable domain object, with an id mapped
 * to a Mongo ObjectId by Jongo and a last-modified time. getLevels builds the selectable feelings,
 * and clone deep-copies the feeling and subject. compareTo orders debriefings by the feeling's
 * measure date, and enhance fills gaps from another debriefing.
 */
package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.DomainObject;
import com.soldatro.core.domain.model.profiling.Person;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.jongo.marshall.jackson.oid.MongoId;
import org.jongo.marshall.jackson.oid.MongoObjectId;

/**
 * This represents a person's physical feeling related to a current physical training.
 */
@JsonTypeName("PhysicalFeelingDebriefing")
public class PhysicalFeelingDebriefing implements DomainObject, Cloneable,
		Comparable<PhysicalFeelingDebriefing> {

	/** serialVersionUID. */
	private static final long serialVersionUID = 1L;

	private PhysicalFeeling currentPhysicalFeel;

	/**
	 * Get possible physical feelings.
	 * @return A list of possible physical feelings.
	 */
	public static List<PhysicalFeeling> getLevels() {
		// Builds new instances on each call, so callers can change them without affecting later
		// calls. NauseaMeasure and PalenessMeasure carry level 0 from PoorFitness, PhysicallyFit
		// has level 1 and PhysicallyVeryFit has level 3.
		List<PhysicalFeeling> result = new LinkedList<PhysicalFeeling>();
		result.add(new NauseaMeasure());
		result.add(new PalenessMeasure());
		result.add(new DizzinessSensationMeasure());
		result.add(new TiredMeasure());
		result.add(new BreathlessnessMeasure());
		result.add(new PhysicallyFit());
		result.add(new GoodFitness());
		result.add(new PhysicallyVeryFit());
		return result;
	}

	@MongoId
	@MongoObjectId
	private String id;

	private java.util.Date lastModified;
	
	/**
	 * subject
	 */
	private Person subject;

	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		// The feeling and the subject are cloned, while id and lastModified are copied as
		// references, so the Date is shared.
		PhysicalFeelingDebriefing pfb =(PhysicalFeelingDebriefing) super.clone();
		if(getCurrentPhysicalFeel()!=null)
		pfb.setCurrentPhysicalFeel( (PhysicalFeeling) getCurrentPhysicalFeel().clone() );
		if(getSubject()!=null)
			pfb.setSubject((Person) getSubject().clone());
		return pfb;
	}	

	@Override
	public int compareTo(PhysicalFeelingDebriefing comp) {
		// Both debriefings need a current feeling with a non-null measure date, or this throws
		// NullPointerException. An earlier date sorts first.
		return this.getCurrentPhysicalFeel().getMeasureDate()
				.compareTo(comp.getCurrentPhysicalFeel().getMeasureDate());
	}

	@JsonIgnore
	public void enhance(PhysicalFeelingDebriefing value) {
		if(value==null)
			return;
		
		// Unlike merge on measures, enhance only fills fields that are still null here and never
		// replaces existing ones.
		if(getCurrentPhysicalFeel()==null && value.getCurrentPhysicalFeel()!=null)
			setCurrentPhysicalFeel(value.getCurrentPhysicalFeel());
		
		if(getSubject()==null && value.getSubject()!=null)
			setSubject(value.getSubject());		
		
		// Stamped on every non-null call, even when nothing was filled in.
		setLastModified(Calendar.getInstance().getTime());
	}

	public PhysicalFeeling getCurrentPhysicalFeel() {
		return currentPhysicalFeel;
	}

	@Override
	public String getId() {
		return id;
	}

	public Date getLastModified() {
		return lastModified;
	}


	public Person getSubject() {
		return subject;
	}


	public void setCurrentPhysicalFeel(PhysicalFeeling currentPhysicalFeel) {
		this.currentPhysicalFeel = currentPhysicalFeel;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	public void setLastModified(java.util.Date lastModified) {
		this.lastModified = lastModified;
	}

	public void setSubject(Person subject) {
		this.subject = subject;
	}
}
