package com.soldatro.core.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.goals.PersonalConstraintSupportedReferentialLabelID;
import com.soldatro.core.domain.model.monitoring.MeasurementIndicatorOfEffectivenessOfSolutionOfProblem;
import com.soldatro.core.domain.model.profiling.health.ProblemKind;

import java.io.Serializable;

/**
 * Describe a personal constraint that are mentionned in personal goals level
 *
 * A personal constraint supported is a restriction to suffer/procure/execute close to goal(s) evocation and involvement by a user
 * A personal constraint supported can be a problem but in the human life, not every constraints are problems before having a goal to reach 
 * or be prescribed by a practitioner.
 * 
 *
 */
@JsonTypeName(value="PersonalConstraintSupported")
public class PersonalConstraintSupported implements EatingBehaviorMotivation,SportMotivation,Serializable, Cloneable{

	private static final long serialVersionUID = 1L;
	
	
	public PersonalConstraintSupported(){
		
	}
	
	@JsonIgnore
	public void addAwarenessOfEffectiveActionOnTheProblem(MeasurementIndicatorOfEffectivenessOfSolutionOfProblem info){
		// Without an attached problem the information is dropped without notice.
		if (getProblemToSolve()!=null)
			getProblemToSolve().addAwarenessOfEffectiveActionOnTheProblem(info);
	}
	
	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException{
		// label and problemToSolve are deep-copied so that edits on the copy do not reach the
		// original.
		PersonalConstraintSupported o = (PersonalConstraintSupported)super.clone();
		
		if (getLabel()!=null){
			o.setLabel( (Presentation) getLabel().clone() );
		}
		
		if (getProblemToSolve()!=null){
			o.setProblemToSolve( (ProblemKind) getProblemToSolve().clone());
		}
		
		// The referential is shared with the original, not copied.
		o.setOriginalReferential(getOriginalReferential());
		
		return o;
	}
	
	@Override
	public boolean equals(Object obj){
		boolean rc = false;
		
		if (obj==this)
			rc = true;
		else
			try {
				// When both labels are set, equality depends on the labels alone. problemToSolve
				// and the referential are ignored. A null or foreign argument fails here and falls
				// back to identity.
				PersonalConstraintSupported o=(PersonalConstraintSupported)obj;
				
				if (o.getLabel()!=null && getLabel()!=null)
					rc = o.getLabel().equals(getLabel());
				else
					rc = super.equals(obj);
				
			}
			catch (Exception e) {
				rc = super.equals(obj);
			}

		
		return rc;
	}
	
	//This verbatim or people presentation label to attach on personal constraint supported
	private Presentation label;
	
	/**
	 * @return The label description on personal constraint supported, relative and adapted to people user
	 */
	public Presentation getLabel(){
		return this.label;
	}
	
	//This referential ID related to origin of the personal constraint supported : it could come with a sport programme as a limitation for any health problem for example
	private PersonalConstraintSupportedReferentialLabelID originalReferential;
	
	/**
	 * @return The original recognized referential suffered and qualified (existing and identified in possible other practice or providers) based on any static referential
	 */
	public PersonalConstraintSupportedReferentialLabelID getOriginalReferential(){
		return this.originalReferential;
	}
	
	
	/**
	 * This optional kind of problem(s) to solve behind personal constraint supported ! If a personal constraint IS NOT A PROBLEM, but in any case it's a common restriction by definition !
	 */
	private ProblemKind problemToSolve;
	
	public ProblemKind getProblemToSolve(){
		return this.problemToSolve;
	}
	
	@Override
	@JsonIgnore
	public boolean isProblem(){
		// This is true exactly when a ProblemKind is attached, whatever the label says.
		return (getProblemToSolve() !=null);
	}
	

	public void setLabel(Presentation label){
		this.label=label;
	}
	
	public void setOriginalReferential(
			PersonalConstraintSupportedReferentialLabelID originalReferential){
		this.originalReferential = originalReferential;
	}
	
	public void setProblemToSolve(ProblemKind problemToSolve){
		this.problemToSolve = problemToSolve;
	}
	
}
