/*
 * Base event for operational process requests, read and written as JSON by Jackson. The "type"
 * property selects the subclass, and an event with no type falls back to this class. Each event
 * starts in DEMAND with a creation time, and its status then changes through the transition
 * methods or merge.
 */
package com.soldatro.core.event;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.util.TimeConverter;

import java.io.Serializable;
import java.util.Date;

@JsonTypeName(value="OperationalProcessEvent")

@JsonTypeInfo (use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", 
	defaultImpl = OperationalProcessEvent.class)

@JsonSubTypes({
	@JsonSubTypes.Type (value = ServiceOfferPurchasingRequestMessage.class, name = "ServiceOfferPurchasingRequestMessage")
})

public class OperationalProcessEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	
	public enum Status {
		DEMAND,
		PROCESSING,
		PROCESSED,
		CANCELLED,
		ARCHIVED;
	}
	
	/**
	 * The event submission date
	 */
	private Date createdAt;
	
	/**
	 * Demand, processing, processed, cancelled, archived
	 */
	private Status status;
	
	private String technicalId;
	
	/**
	 * The id of an application responsible for this request
	 */
	private String appId;
	
	
	// Jackson builds the object through this constructor first. It then overwrites createdAt and
	// status with any values the JSON holds, so the defaults last only when those properties are
	// absent.
	public OperationalProcessEvent() {
		setCreatedAt(TimeConverter.getNow());
		setStatus(Status.DEMAND);
	}

	
	// The transition methods are JsonIgnore so Jackson does not treat them as properties. None of
	// them checks the current status, so any state may follow any other.
	@JsonIgnore
	public void cancelled() {
		setStatus(Status.CANCELLED);
	}
	
	@JsonIgnore
	public void processed() {
		setStatus(Status.PROCESSED);
	}

	@JsonIgnore
	public void processing() {
		setStatus(Status.PROCESSING);
	}
	
	@JsonIgnore
	public void archived() {
		setStatus(Status.ARCHIVED);
	}
	
	public String getAppId() {
		return appId;
	}
	
	public Date getCreatedAt() {
		return createdAt;
	}

	public Status getStatus() {
		return status;
	}

	public String getTechnicalId() {
		return technicalId;
	}

	// Only non-null fields of the given event are copied, so a partial event updates just what it
	// carries. A null event changes nothing.
	@JsonIgnore
	public void merge(OperationalProcessEvent event) {
		if(event != null) {
			
			if(event.getCreatedAt() != null) {
				setCreatedAt(event.getCreatedAt());
			}
			if(event.getStatus() != null) {
				setStatus(event.getStatus());
			}
			if(event.getTechnicalId() != null) {
				setTechnicalId(event.getTechnicalId());
			}
			
			
			if(event.getAppId() != null) {
				setAppId(event.getAppId());
			}
		}
	}
	
	public void setAppId(String appId) {
		this.appId = appId;
	}
	
	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public void setTechnicalId(String technicalId) {
		this.technicalId = technicalId;
	}

}
