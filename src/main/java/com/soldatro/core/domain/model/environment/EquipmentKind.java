/*
 * Models one kind of equipment: a presentation, a list of usage recommendations, a classification
 * nomenclature, and brand and model strings, serialized to JSON under the type name
 * "EquipmentKind". clone gives a copy whose presentation and recommendations can be edited without
 * touching the original. enhance fills this instance's empty fields from another one. medias
 * collects every media reachable from the presentation. Only the getters and setters carry JSON
 * properties; clone, enhance and medias are marked JsonIgnore.
 */
package com.soldatro.core.domain.model.environment;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.MediaPresentation;
import com.soldatro.core.domain.model.Presentation;
import com.soldatro.core.domain.model.training.Recommendation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

@JsonTypeName(value = "EquipmentKind")
public class EquipmentKind implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;
	//-------------------------------------------------------------------------
	
	/**
	 * Describe that give a Label, it makes it quite readable.
	 */
	private Presentation describe;
	
	
	/**
	 * Preconizations about usage
	 */
	private List<Recommendation> externalAdvicesAboutUse;
	
	
	
	/**
	 * Nomenclature of the equiment
	 */
	private EquipmentClassificationNomenclature  classificationNomenclature;
	
	
	
	private String manufacturerBrand;
	
	
	
	private String model;
	
	
	
	//-------------------------------------------------------------------------
	
	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		
		// super.clone copies every field by reference. The next steps replace the presentation and
		// the advice list with copies, so edits on the copy stay on the copy. Brand and model are
		// immutable Strings, so sharing them needs no copy.
		EquipmentKind copy=(EquipmentKind ) super.clone();
		if(this.getDescribe()!=null) copy.setDescribe((Presentation)this.getDescribe().clone());
		
		// A null list stays null on the copy. Any other list, even an empty one, becomes a new
		// ArrayList holding a clone of each Recommendation, whatever the original list type was.
		if(this.getExternalAdvicesAboutUse()!=null) {
			List<Recommendation> clonedAdvices=new ArrayList<Recommendation>();
			for(Recommendation r : this.getExternalAdvicesAboutUse()) {
				clonedAdvices.add((Recommendation)r.clone());
			}
			copy.setExternalAdvicesAboutUse(clonedAdvices);
		}
		// The nomenclature is not cloned, so copy and original point at the same object.
		copy.setClassificationNomenclature(this.getClassificationNomenclature());
		return copy;
	}
	/**
	 * annoted with com.fasterxml.jackson.annotation.JsonIgnore to 
	 * avoid it's visibility by JSON parser... cause JSON parser is active only on
	 * getters-setters methods.
	 */
	@JsonIgnore
	public void enhance(EquipmentKind source) {
		
		// A field is filled only when it is missing here, so a value already set is never
		// overwritten. A null source changes nothing. Filled values are the source's own objects,
		// not copies.
		if(source!=null) {
		
			//enrichissement du média 
	    	if(this.getDescribe()==null && source.getDescribe()!=null) {
	    		// Once the presentation is taken from the source, both instances hold the same
	    		// object. The two checks that follow then compare that presentation with itself
	    		// and change nothing.
	    		this.setDescribe(source.getDescribe());
	    	}
			// When this instance has its own presentation, its media and its inner describe are
			// each taken from the source's presentation, one by one, only where they are missing.
			if(this.getDescribe()!=null && this.getDescribe().getMedia()==null && source.getDescribe()!=null && source.getDescribe().getMedia()!=null) {
				this.getDescribe().setMedia(source.getDescribe().getMedia());
			}
			if(this.getDescribe()!=null && source.getDescribe()!=null && this.getDescribe().getDescribe()==null && source.getDescribe().getDescribe()!=null) {
					this.getDescribe().setDescribe(source.getDescribe().getDescribe());
			}
			// An empty list counts as missing and is replaced by the source's list object. If the
			// source's list is null, the empty list stays.
			if(
					(this.getExternalAdvicesAboutUse()==null || this.getExternalAdvicesAboutUse().isEmpty()) 
					&& source.getExternalAdvicesAboutUse()!=null) {
				this.setExternalAdvicesAboutUse(source.getExternalAdvicesAboutUse());
			}
			if(this.getClassificationNomenclature()==null && source.getClassificationNomenclature()!=null) {
				this.setClassificationNomenclature(source.getClassificationNomenclature());
			}
			// An empty string counts as missing for both brand and model. For example, brand ""
			// with source brand "X" becomes "X". A null brand with source brand "" becomes "".
			if((this.getManufacturerBrand()==null || this.getManufacturerBrand().equals("")) && source.getManufacturerBrand()!=null) {
				this.setManufacturerBrand(source.getManufacturerBrand());
			}
			if((this.getModel()==null || this.getModel().equals("")) && source.getModel()!=null) {
				this.setModel(source.getModel());
			}
		}
	}
	//-------------------------------------------------------------------------
	public EquipmentClassificationNomenclature getClassificationNomenclature() {
		return classificationNomenclature;
	}
	
	//-------------------------------------------------------------------------

	public Presentation getDescribe() {
		return describe;
	}

	//-------------------------------------------------------------------------
	
	public List<Recommendation> getExternalAdvicesAboutUse() {
		return externalAdvicesAboutUse;
	}

	//-------------------------------------------------------------------------
	
	public String getManufacturerBrand() {
		return manufacturerBrand;
	}

	//-------------------------------------------------------------------------
	
	public String getModel() {
		return model;
	}
	
	@JsonIgnore
	public Collection<MediaPresentation> medias(){
		// Each call returns a new Vector, empty when there is no presentation. Adding to it or
		// removing from it leaves the presentation's own collection unchanged, though the media
		// objects are shared.
		Collection<MediaPresentation> medias=new Vector<MediaPresentation>();
		
		if(this.getDescribe()!=null) {
			//check si la description est de type "EquipmentPresentation"
			//ou une classe heritée
			if(this.getDescribe() instanceof EquipmentPresentation) {
				EquipmentPresentation eq=(EquipmentPresentation)this.getDescribe();
				if(eq.getMedias()!=null) medias.addAll(eq.getMedias()); 
				if(eq.getMedia()!=null)	medias.add(eq.getMedia());
			}
			//dans tous les autres cas, le media est rattaché à la description
			//donc, un seul objet max.
			else if(this.getDescribe().getMedia()!=null) medias.add(this.getDescribe().getMedia());
		}
		
			
		return medias;
	}
	//-------------------------------------------------------------------------

	
	public void setClassificationNomenclature(EquipmentClassificationNomenclature classificationNomenclature) {
		this.classificationNomenclature = classificationNomenclature;
	}
	
	//-------------------------------------------------------------------------

	

	public void setDescribe(Presentation describe) {
		this.describe = describe;
	}

	//-------------------------------------------------------------------------

	public void setExternalAdvicesAboutUse(List<Recommendation> externalAdvicesAboutUse) {
		this.externalAdvicesAboutUse = externalAdvicesAboutUse;
	}

	//-------------------------------------------------------------------------

	public void setManufacturerBrand(String manufacturerBrand) {
		this.manufacturerBrand = manufacturerBrand;
	}

	//-------------------------------------------------------------------------

	public void setModel(String model) {
		this.model = model;
	}


}
