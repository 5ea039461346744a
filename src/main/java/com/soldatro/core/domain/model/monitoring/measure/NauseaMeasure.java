package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * This represents fitness measure according to nausea feeling. 
 */
@JsonTypeName(value = "NauseaMeasure")
public class NauseaMeasure extends PoorFitness {

	/** serialVersionUID. */
	private static final long serialVersionUID = 1L;
	/**
	 * True represents "Yes". Otherwise "No"
	 */
	private Boolean found = false;
	
	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Level and theme copies come from the PhysicalFeeling and MeasureValue clones.
		NauseaMeasure nm = (NauseaMeasure) super.clone();
		return nm;
	}

	/** Whether nausea was found. */
	public Boolean isFound() {
		// False until set; setFound(null) makes this null, so unboxing callers must check first.
		return found;
	}

	public void setFound(Boolean found) {
		this.found = found;
	}

}
