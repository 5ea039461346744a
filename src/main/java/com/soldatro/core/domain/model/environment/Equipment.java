package com.soldatro.core.domain.model.environment;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.training.Recommendation;

import java.util.ArrayList;
import java.util.List;

/**
 * The "type" property selects Accessory when reading JSON. A missing or unknown name falls back to
 * Equipment.
 */
@JsonSubTypes({
	@JsonSubTypes.Type(value = Accessory.class, name = "Accessory")
})
@JsonTypeInfo(defaultImpl = Equipment.class, include = JsonTypeInfo.As.PROPERTY, property = "type", use = JsonTypeInfo.Id.NAME)
@JsonTypeName(value = "Equipment")
public class Equipment extends Resource {
	private static final long serialVersionUID = 1L;

	private List<Recommendation> coachAdvicesAboutUse;
	
	private EquipmentKind kind;
	
	private String physicalIdentifier;
	
	private TrainingArea usableIn;

	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		// Resource fields are copied by the parent clone. Usable area, kind and every
		// recommendation are copied here.
		Equipment myClone = (Equipment) super.clone();
		
		if(this.getUsableIn() != null) {
			myClone.setUsableIn((TrainingArea) this.getUsableIn().clone());
		}
		
		if(this.getKind() != null) {
			myClone.setKind((EquipmentKind) this.getKind().clone());
		}
		
		// A null list stays null in the copy, and an empty list becomes a new empty list. Each
		// recommendation is cloned, so the copy shares no list or element.
		if(this.getCoachAdvicesAboutUse() != null) {
			List<Recommendation> someAdvices = new ArrayList<Recommendation>();
			for(Recommendation tip : this.getCoachAdvicesAboutUse()) {
				someAdvices.add((Recommendation) tip.clone());
			}
			myClone.setCoachAdvicesAboutUse(someAdvices);
		}
		
		return myClone;
	}
	
	/**
	 * {@inheritDoc}
	 * The instance will be considered as equal if its attributes are equal regarding the following rules:
	 * - domain object intrinsic equality;
	 * - kind matches;
	 * - usable in matches;
	 * - physical identifier rules:
	 * 		- used to compare instances in case it's defined.
	 */
	@Override
	public boolean equals(Object anotherObject) {
		boolean result = true;
		
		if(anotherObject != this){
			try{
				// A null argument casts fine but then fails on getPhysicalIdentifier and lands in
				// the catch below.
				Equipment equipment = (Equipment) anotherObject;
				
				// When both physical identifiers are non-empty they alone decide, ignoring case
				// and surrounding whitespace. Kind, area and Resource fields are then ignored.
				if( this.getPhysicalIdentifier() != null && !this.getPhysicalIdentifier().equals("") &&
						equipment.getPhysicalIdentifier() != null && !equipment.getPhysicalIdentifier().equals("")){
					result = this.getPhysicalIdentifier().trim().toLowerCase().equalsIgnoreCase(equipment.getPhysicalIdentifier().trim().toLowerCase());
				}else{
					boolean superEquals = super.equals(equipment);
					// A kind missing on either side makes the instances unequal.
					boolean kindEquals = this.getKind() != null && equipment.getKind() != null ? this.getKind().equals(equipment.getKind()) : false;
					// Usable areas match when both are set and equal, or when both are null.
					boolean usableInEquals = this.getUsableIn() != null && equipment.getUsableIn() != null ? this.getUsableIn().equals(equipment.getUsableIn()) : (this.getUsableIn() == null && equipment.getUsableIn() == null);
					
					result = superEquals && kindEquals && usableInEquals;
				}
			}catch(Exception e){
				// Falls back to the Resource comparison for a null or foreign argument.
				result = super.equals(anotherObject);
			}
		}
		
		return result;
	}

	/**
	 * @return the coachAdvicesAboutUse
	 */
	public List<Recommendation> getCoachAdvicesAboutUse() {
		return coachAdvicesAboutUse;
	}

	/**
	 * @return the kind
	 */
	public EquipmentKind getKind() {
		return kind;
	}

	/**
	 * @return the physicalIdentifier
	 */
	public String getPhysicalIdentifier() {
		return physicalIdentifier;
	}

	/**
	 * @return the usableIn
	 */
	public TrainingArea getUsableIn() {
		return usableIn;
	}

	/**
	 * @param someAdvices the coachAdvicesAboutUse to set
	 */
	public void setCoachAdvicesAboutUse(List<Recommendation> someAdvices) {
		this.coachAdvicesAboutUse = someAdvices;
	}

	/**
	 * @param aKind the kind to set
	 */
	public void setKind(EquipmentKind aKind) {
		this.kind = aKind;
	}

	/**
	 * @param aPhysicalIdentifier the physicalIdentifier to set
	 */
	public void setPhysicalIdentifier(String aPhysicalIdentifier) {
		this.physicalIdentifier = aPhysicalIdentifier;
	}

	/**
	 * @param aUsableIn the usableIn to set
	 */
	public void setUsableIn(TrainingArea aUsableIn) {
		this.usableIn = aUsableIn;
	}

}
