package com.soldatro.core.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.environment.EquipmentPresentation;
import com.soldatro.core.domain.model.training.ExerciseSpeedPresentation;
import com.soldatro.core.domain.model.training.TrainingCyclePresentation;
import com.soldatro.core.domain.model.training.TrainingProgramPresentation;
import com.soldatro.core.domain.model.training.TrainingSessionPresentation;

import java.io.Serializable;
import java.util.Locale;

/**
 * A presentation entity is a basic structured object that provide a way to publish any object or knowledge in many global human languages accepted
 * Only images or media professional can present property relative to their publication need
 *
 */
@JsonTypeInfo(
	    use=JsonTypeInfo.Id.NAME, 
	    include=JsonTypeInfo.As.PROPERTY, 
	    defaultImpl=Presentation.class, 
	    property="type")
@JsonSubTypes({ 
	// The JSON "type" property selects the presentation subclass. Input without it is read as a
	// plain Presentation.
	@JsonSubTypes.Type(
		value=ExerciseSpeedPresentation.class, 
		name="ExerciseSpeedPresentation"), 
	@JsonSubTypes.Type(
		value=TrainingCyclePresentation.class, 
		name="TrainingCyclePresentation"), 
	@JsonSubTypes.Type(
		value=TrainingProgramPresentation.class, 
		name="TrainingProgramPresentation"), 
	@JsonSubTypes.Type(
		value=TrainingSessionPresentation.class, 
		name="TrainingSessionPresentation"), 
	@JsonSubTypes.Type(
		value=EquipmentPresentation.class, 
		name="EquipmentPresentation")
})
@JsonTypeName(value="Presentation")
public class Presentation implements ICompleteness,Serializable, Cloneable{

	private static final long serialVersionUID = 1L;
 
	public Presentation(){ }

	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException{
		// media and language are deep-copied. The label and describe strings are immutable and
		// stay shared.
		Presentation o = (Presentation) super.clone();
		
		if (getMedia()!=null)
			o.setMedia( (MediaPresentation) getMedia().clone() );
		
		if (getLanguage()!=null)
			o.setLanguage( (Locale) getLanguage().clone() );
		
		return o;
	}
	
	@Override
	public boolean equals(Object obj){
		boolean rc = false;
		
		if (obj==this)
			rc = true;
		else
			try {
				// Two presentations are equal when both labels are non-empty, the labels match
				// ignoring case, and the language codes match. Country and variant are ignored, as
				// are describe and media. For example, "Squat" in Locale.FRANCE equals "squat" in
				// Locale.FRENCH.
				Presentation o = (Presentation)obj;
				if (o.getLabel()!=null && !o.getLabel().equals("") &&
					getLabel()!=null && !getLabel().equals("") &&
					o.getLabel().equalsIgnoreCase(getLabel()) &&
					o.getLanguage()!=null &&
					getLanguage()!=null && o.getLanguage().getLanguage().equals( getLanguage().getLanguage() ) )
					rc = true;
				else
					rc = super.equals(o);
			}
			catch (Exception e) {
				// A null or non-Presentation argument ends here and compares by identity.
				rc = super.equals(obj);
			}

		
		return rc;
	}

	@Override
	public int hashCode(){
		// Consistent with equals: label ignoring case and language code when both are set,
		// identity otherwise.
		if (getLabel()!=null && !getLabel().equals("") && getLanguage()!=null) {
			int h = getLanguage().getLanguage().hashCode();
			for (char c : getLabel().toCharArray())
				h = 31*h + Character.toLowerCase(Character.toUpperCase(c));
			return h;
		}
		return super.hashCode();
	}

	
	/**
	 * Describes this presentation (in that language) with text, ideal for remember it to implicitly users (with good words), and also simply able to create embedded links with other referential.
	 * Can be also useful to provide good references and inform people when a media cannot be loaded !
	 */
	private String describe;
	
	public String getDescribe(){
		return this.describe;
	}
	
	/**
	 * Represents the name for this presentation !
	 */
	private String label;
	
	public String getLabel(){
		return this.label;
	}
		
	/**
	 * The language of this presentation.
	 */
	private Locale language; //This representation localization
	
	public Locale getLanguage(){
		return this.language;
	}
	
	
	/**
	 * The media that will accompany this presentation (even without media, without having to create specialized objects for each media).
	 */
	private MediaPresentation media;
	
	public MediaPresentation getMedia(){
		return this.media;
	}
	
	@Override
	@JsonIgnore
	public boolean isComplete(){
		// Only a non-empty label and a language are required. describe and media are optional.
		return (label!=null && !label.equals("") && language!=null );
	}
	
	public void setDescribe(String describe){
		this.describe=describe;
	}
	
	public void setLabel(String label){
		this.label=label;
	}
	
	public void setLanguage(Locale language){
		this.language=language;
	}
	
	public void setMedia(MediaPresentation media){
		this.media = media;
	}


}
