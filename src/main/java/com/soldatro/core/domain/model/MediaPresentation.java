/*
 * Base binary media description, written to JSON as an audio, video or image subtype through the
 * "type" property. It keeps the media file name, an optional targeted sex, a MIME type left out of
 * JSON, and a localized Presentation that clone copies deeply.
 */
package com.soldatro.core.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.profiling.Sex;

import java.io.Serializable;

import javax.activation.MimeType;

/**
 * Define binary media object presentation related by human terms
 *
 */
@JsonTypeInfo(
	    use=JsonTypeInfo.Id.NAME, 
	    include=JsonTypeInfo.As.PROPERTY, 
	    defaultImpl=MediaPresentation.class, 
	    property="type")
@JsonSubTypes({ 
	// Each name here must match the subclass's JsonTypeName value so a stored type id maps back to
	// the same class; a missing id yields a plain MediaPresentation.
	@JsonSubTypes.Type(
		value=AudioPresentation.class, 
		name="AudioPresentation"), 
	@JsonSubTypes.Type(
		value=VideoPresentation.class, 
		name="VideoPresentation"), 
	@JsonSubTypes.Type(
		value=ImagePresentation.class, 
		name="ImagePresentation") 
})
@JsonTypeName(value="MediaPresentation")
public class MediaPresentation implements Serializable, Cloneable{

	private static final long serialVersionUID = 1L;

	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException{
		// Object.clone copies every field by reference, so only describe is replaced with its own
		// clone; mimeType, mediaFileName and targetedSex stay shared with the original.
		MediaPresentation copy = (MediaPresentation) super.clone();
		
		if (getDescribe()!=null)
			copy.setDescribe((Presentation) getDescribe().clone());
		
		copy.setTargetedSex(targetedSex);
		
		return copy;
	}

	/**
	 * Media related by other user understandable words
	 */
    private Presentation describe;
	
	public Presentation getDescribe(){
		return this.describe;
	}
	
	/**
	 * Specifies the file name of stored media
	 */
	private String mediaFileName;
	
	public String getMediaFileName(){
		return this.mediaFileName;
	}
	
	// Excluded from JSON, so a deserialized instance has a null MIME type until setMimeType is
	// called.
	@JsonIgnore
	private MimeType mimeType;
	
	@JsonIgnore
	public MimeType getMimeType() {
		return this.mimeType;
	}
	
	/**
	 * The targeted sex if the media is referring to, by default ignored
	 */
	private Sex targetedSex;
	
	public Sex getTargetedSex(){
		return this.targetedSex;
	}
	
	public void setDescribe(Presentation describe){
		this.describe = describe;
	}
	
	public void setMediaFileName(String mediaFileName){
		this.mediaFileName = mediaFileName;
	}
	
	@JsonIgnore
	public void setMimeType(MimeType mimeType) {
		this.mimeType = mimeType;
	}

	public void setTargetedSex(Sex targetedSex){
		this.targetedSex = targetedSex;
	}

}
