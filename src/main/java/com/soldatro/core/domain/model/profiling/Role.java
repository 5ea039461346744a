package com.soldatro.core.domain.model.profiling;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.ICapability;
import com.soldatro.core.domain.model.Presentation;
import com.soldatro.core.domain.model.agreement.OperationalService;
import com.soldatro.core.domain.model.agreement.slo.ProductiveCapacity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The "type" property picks the subclass by name (AccountsManager, Coach or Practicer). A document
 * without that property is read as Practicer. A new role subclass needs an entry here before it
 * can be read back by its name.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = Practicer.class)
@JsonSubTypes(value = {
        @JsonSubTypes.Type( name = "AccountsManager", value = AccountsManager.class),
        @JsonSubTypes.Type( name = "Coach", value = Coach.class),
        @JsonSubTypes.Type( name = "Practicer", value = Practicer.class)
        })
@JsonTypeName("Role")
public class Role implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    private Collection<Privilege> privileges;

    private List<Presentation> qualifications;
    private Presentation slogan;
    private List<Presentation> specialties;

    /**
     * @param capability
     * @return boolean
     */
    @JsonIgnore
    public boolean add(ICapability capability) {
        // Always false at this level: a plain Role takes no capability.
        return false;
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
        Role copy = (Role)super.clone();

        // Clone attributes
        if( getPrivileges() != null ){
            // Privileges come back as an ArrayList whatever Collection type was set. Each element
            // is cloned, so editing the copy's privileges leaves the source untouched.
            // Privilege.clone is shallow, which is enough for its String fields.
            List<Privilege> theClone = new ArrayList<Privilege>();
            for(Privilege e : this.getPrivileges() ){
                theClone.add( (Privilege)e.clone() );
            }
            copy.setPrivileges( theClone );
        }

        // The slogan, specialties and qualifications are cloned the same way, and a null field
        // stays null in the copy.
        if( this.getSlogan() != null )
            copy.setSlogan( (Presentation)this.getSlogan().clone() );

        if( this.getSpecialties() != null ){
            List<Presentation> theClone = new ArrayList<Presentation>();
            for(Presentation e : this.getSpecialties() ){
                theClone.add( (Presentation)e.clone() );
            }
            copy.setSpecialties( theClone );
        }

        if( this.getQualifications() != null ){
            List<Presentation> theClone = new ArrayList<Presentation>();
            for(Presentation e : this.getQualifications() ){
                theClone.add( (Presentation)e.clone() );
            }
            copy.setQualifications( theClone );
        }

        // Return copy
        return copy;
    }

    /**
     * Return what capacity for this role regarding a service. Return null by default.
     * @param s
     * @return ProductiveCapacity
     */
    @JsonIgnore
    public ProductiveCapacity currentCapacity(OperationalService s) {
        // No capacity is defined here for any service, so callers must handle null.
        return null;
    }

    /**
     * Return privileges
     * @return getPrivileges
     */
    public Collection<Privilege> getPrivileges() {
        return privileges;
    }

    /**
     * Return qualification(s).
     * @return List<Presentation>
     */
    public List<Presentation> getQualifications() { return qualifications; }

    /**
     * Return a short promotional general message.
     * @return Presentation
     */
    public Presentation getSlogan() {
        return this.slogan;
    }

    /**
     * Get specialties.
     * @return List<Presentation>
     */
    public List<Presentation> getSpecialties() { return specialties; }

    /**
     * Return true if this role provide an operational service that is arguement of the method. Return false by default.
     * @param s
     * @return boolean
     */
    @JsonIgnore
    public boolean isProvided(OperationalService s) {
        // Returns false for every service at this level.
        return false;
    }

    /**
     * Set privileges
     * @param privileges
     */
    public void setPrivileges(Collection<Privilege> privileges) {
        this.privileges = privileges;
    }

    /**
     * Set qualifications
     * @param qualifications
     */
    public void setQualifications(List<Presentation> qualifications) {
        this.qualifications = qualifications;
    }

    /**
     * Set slogan by the instance of Presentation class that is arguement of the method.
     * @param slogan
     */
    public void setSlogan(Presentation slogan) {
        this.slogan = slogan;
    }

    /**
     * Set specialties
     * @param specialties
     */
    public void setSpecialties(List<Presentation> specialties) { this.specialties = specialties;}
}
