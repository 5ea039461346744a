package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.profiling.Sex;
import com.soldatro.core.domain.model.profiling.health.Anthropometry;
import com.soldatro.core.domain.model.profiling.health.Pathology;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Describes a kind of need through the ages, sexes, anthropometries and pathologies it applies to.
 * A null collection means that criterion is not set, and it stays null in a clone.
 */
@JsonTypeName("NeedKind")
public class NeedKind implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	/**
	 * @return the clone
	 * @throws CloneNotSupportedException
	 */
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {

		// super.clone() copies only field references, so every non-null collection below is
		// replaced to keep the clone from sharing it with the original. The label string is shared
		// as is.
		NeedKind objet = (NeedKind) super.clone();

		if(getPracticerAges() != null) {
			
			// Ages and sexes are copied element by element into a new ArrayList, whatever the
			// source collection type was. The elements themselves are shared.
			List<Integer> practicerAges = new ArrayList<Integer>();
					
			for(Integer practicerAge: getPracticerAges()) {

				practicerAges.add(practicerAge);

			}
			
			objet.setPracticerAges(practicerAges);

		}
		
		if(getPracticerSex() != null) {
			
			List<Sex> practicerSexes = new ArrayList<Sex>();
			
			for(Sex sex: getPracticerSex()) {
				
				practicerSexes.add(sex);
				
			}
	
			objet.setPracticerSex(practicerSexes);
			
		}
			
		if(getAnthropometries() != null) {

			// Each anthropometry is cloned one by one. A null element would throw a
			// NullPointerException here.
			List<Anthropometry> coterminousAnthropometries = new ArrayList<Anthropometry>();
			
			for(Anthropometry coterminousAnthropometry: getAnthropometries()) {

				coterminousAnthropometries.add((Anthropometry) coterminousAnthropometry.clone());

			}
			
			objet.setAnthropometries(coterminousAnthropometries);
			
		}
				
		if(getPathologies() != null) {

			// Pathologies are cloned per element in the same way, so the clone owns its own
			// instances.
			List<Pathology> coterminousPathologies = new ArrayList<Pathology>();
			
			for(Pathology coterminousPathology: getPathologies()) {

				coterminousPathologies.add((Pathology) coterminousPathology.clone());

			}
			
			objet.setPathologies(coterminousPathologies);
			
		}

		return objet;
		
	}

	/**
	 * the practicer anthropometry
	 */
	private Collection<Anthropometry> anthropometries;
	
	/**
	 * the label the kind of need
	 */
	private String label;
	
	/**
	 * the practicer pathologies
	 */
	private Collection<Pathology> pathologies;
	
	/**
	 * the practicer ages
	 */
	private Collection<Integer> practicerAges;

	/**
	 * the practicer sex
	 */
	private Collection<Sex> practicerSex;
	
	/**
	 * @return the anthropometries
	 */
	public Collection<Anthropometry> getAnthropometries() {
		return anthropometries;
	}

	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @return the pathologies
	 */
	public Collection<Pathology> getPathologies() {
		return pathologies;
	}

	/**
	 * @return the practicerAges
	 */
	public Collection<Integer> getPracticerAges() {
		return practicerAges;
	}

	/**
	 * @return the practicerSex
	 */
	public Collection<Sex> getPracticerSex() {
		return practicerSex;
	}

	/**
	 * @param anthropometries the anthropometries to set
	 */
	public void setAnthropometries(Collection<Anthropometry> anthropometries) {
		this.anthropometries = anthropometries;
	}

	/**
	 * @param label the label to set
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * @param pathologies the pathologies to set
	 */
	public void setPathologies(Collection<Pathology> pathologies) {
		this.pathologies = pathologies;
	}

	/**
	 * @param practicerAges the practicerAges to set
	 */
	public void setPracticerAges(Collection<Integer> practicerAges) {
		this.practicerAges = practicerAges;
	}

	/**
	 * @param practicerSex the practicerSex to set
	 */
	public void setPracticerSex(Collection<Sex> practicerSex) {
		this.practicerSex = practicerSex;
	}

}
