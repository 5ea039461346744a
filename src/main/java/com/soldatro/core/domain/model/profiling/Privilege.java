package com.soldatro.core.domain.model.profiling;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Permet de définir un privilège.
 */
@JsonTypeName("Privilege")
public class Privilege implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    private String subjectName;
    private String kind;

    /**
     * Default constructor
     */
    public Privilege(){}

    /**
     * Constructor with name & kind parameters
     * @param subject What is subject of the privilege
     * @param kind Privilege kind
     */
    public Privilege( String subject, String kind) throws IllegalArgumentException{

        // Only this constructor requires a non-empty subject and kind. The no-argument constructor
        // and the setters accept null or "".
        if (subject == null || subject.equals("") || kind == null || kind.equals("") )
            throw new IllegalArgumentException("The subject and kind parameters must be defined !");

        this.subjectName = subject;
        this.kind = kind;
    }

    /**
     * Return an identical copy of this
     * @return Object
     * @throws CloneNotSupportedException
     */
    @Override
    @JsonIgnore
    public Object clone() throws CloneNotSupportedException {

        // Base clone
        Privilege copy = (Privilege)super.clone();

        // Return copy
        return copy;
    }

    /**
     * Compare this to another object
     * @param obj The other one
     * @return boolean
     */
    @Override
    public boolean equals(Object obj) {

        // The same instance always matches. Otherwise both subject and kind must be non-null and
        // equal, so two distinct privileges with a null field never match. A non-Privilege
        // argument throws ClassCastException and null throws NullPointerException on arg; both
        // fall back to Object.equals, which returns false.
        boolean matched = true;

        if( obj != this ){
            try {
                Privilege arg = (Privilege)obj;
                // Compare 'Subject' attribute
                boolean equalSubjectFlag = (( this.getSubjectName() != null && arg.getSubjectName() != null) ? this.getSubjectName().equals( arg.getSubjectName() ) : false );
                // Compare 'Kind' attribute
                boolean equalKindFlag = (( this.getKind() != null && arg.getKind() != null) ? this.getKind().equals( arg.getKind() ) : false );
                // Compute final
                matched = equalSubjectFlag && equalKindFlag;
            }
            catch(Exception e){
                matched = super.equals(obj);
            }
        }
        return matched;
    }

    /**
     * Compute hash code from subject and kind
     * @return int
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode( new Object[] { this.getSubjectName(), this.getKind() } );
    }

    /**
     * Return privilege kind
     * @return String
     */
    public String getKind() {
        return kind;
    }

    /**
     * Return name of subject
     * @return String
     */
    public String getSubjectName() {
        return subjectName;
    }
    /**
     * Set privilege kind
     * @param kind
     */
    public void setKind(String kind) {
        this.kind = kind;
    }

    /**
     * Set name of subject
     * @param subjectName
     */
    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
