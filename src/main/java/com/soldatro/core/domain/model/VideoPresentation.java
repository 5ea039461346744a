/*
 * Video media presentation whose equality rests on a shared non-empty media file name, such as
 * "run.mp4" on both sides, and falls back to object identity when either name is null or empty.
 */
package com.soldatro.core.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Presentation binary video object related by human terms
 *
 */
@JsonTypeName(value="VideoPresentation")
public class VideoPresentation extends MediaPresentation{

	private static final long serialVersionUID = 1L;

	public VideoPresentation(){
		super();
	}
	
	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException{
		// The copy comes from MediaPresentation.clone, which already gives it its own description;
		// the cast only narrows the type.
		return (VideoPresentation) super.clone();
	}

	@Override
	public int hashCode(){
		// Consistent with equals: a non-empty file name decides, otherwise identity.
		if (getMediaFileName()!=null && !getMediaFileName().equals(""))
			return getMediaFileName().hashCode();
		return super.hashCode();
	}

	@Override
	public boolean equals(Object o){
		boolean rc = false;
		
		if (o==this)
			rc=true;
		else
			try {
				// A null argument or any other type fails here or on the getter, and the catch
				// returns the identity result, which is false.
				VideoPresentation p = (VideoPresentation)o;
				if (p.getMediaFileName()!=null && !p.getMediaFileName().equals("") && 
					getMediaFileName()!=null && !getMediaFileName().equals("") &&
					getMediaFileName()!=null){
					rc = ( p.getMediaFileName().equals(getMediaFileName()) );
				}
				else
					rc = super.equals(o);
			}
			catch (Exception e) {
				rc = super.equals(o);				
			}
		
		return rc;
	}
	
}
