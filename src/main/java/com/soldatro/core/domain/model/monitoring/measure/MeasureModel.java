/*
 * Describes a measure: an optional presentation, the practicer requests to put to a person, a
 * Mongo id and a last-modified stamp. Construction and the describe and request setters stamp
 * lastModified with the current time, while setId and setLastModified leave it to the caller.
 * clone copies the description and every request deeply, and enhance fills only the parts that are
 * empty here from another model.
 */
package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.DomainObject;
import com.soldatro.core.domain.model.Presentation;
import com.soldatro.core.util.TimeConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import org.jongo.marshall.jackson.oid.MongoId;
import org.jongo.marshall.jackson.oid.MongoObjectId;

@JsonTypeName("MeasureModel")
// Read back through the fields, as the setters stamp lastModified with the time of reading.
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
		isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class MeasureModel implements DomainObject, Cloneable {
	private static final long serialVersionUID = 1L;
	private Presentation describe;
	@MongoId
	@MongoObjectId
	private String id;
	private Date lastModified;
	private Collection <MeasurePracticerRequestModel> practicerRequests;
	
	public MeasureModel() {
		setLastModified(TimeConverter.getNow());
	}
	
	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		// The shallow copy keeps the same id and lastModified; if a description or requests exist,
		// the setters below restamp the clone's lastModified with the time of cloning.
		MeasureModel measureModel = (MeasureModel) super.clone();
		if(getDescribe() != null) {
			// The presentation is cloned so edits to the copy's description stay off the original.
			measureModel.setDescribe((Presentation) getDescribe().clone());
		}
		
		if(getPracticerRequests() != null) {
			// A fresh list receives a clone of each request in iteration order, so the copy's
			// collection can change without touching the original's.
			Collection <MeasurePracticerRequestModel> requestClones = new ArrayList<MeasurePracticerRequestModel>();
					
			for(final MeasurePracticerRequestModel practicerRequest: getPracticerRequests()) {
				requestClones.add((MeasurePracticerRequestModel)practicerRequest.clone());
			}
			
			measureModel.setPracticerRequests(requestClones);
			
		}
		return measureModel;
	}
	
	@JsonIgnore
	public void enhance(MeasureModel measureAdditionalModel) {
		if(measureAdditionalModel != null) {
			if(getDescribe() == null && measureAdditionalModel.getDescribe() != null) {
				setDescribe(measureAdditionalModel.getDescribe());
			}
			
			// An empty request collection here counts as missing, but an empty one on the other
			// model is not taken, so a non-empty list here is never replaced.
			if((getPracticerRequests() == null || getPracticerRequests().isEmpty()) && 
					measureAdditionalModel.getPracticerRequests() != null && 
					! measureAdditionalModel.getPracticerRequests().isEmpty()) {
				setPracticerRequests(measureAdditionalModel.getPracticerRequests());
			}		
			
		}
	}

	public Presentation getDescribe() {
		return describe;
	}

	@Override
	public String getId() {
		return id;
	}

	public Date getLastModified() {
		return lastModified;
	}

	public Collection<MeasurePracticerRequestModel> getPracticerRequests() {
		return practicerRequests;
	}

	public void setDescribe(Presentation describe) {
		this.describe = describe;
		// Every change of description refreshes the modification time.
		setLastModified(TimeConverter.getNow());
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}
	
	public void setPracticerRequests(
			Collection<MeasurePracticerRequestModel> practicerRequests) {
		this.practicerRequests = practicerRequests;
		setLastModified(TimeConverter.getNow());
	}
		
}
