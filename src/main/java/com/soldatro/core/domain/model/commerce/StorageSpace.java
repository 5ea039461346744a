package com.soldatro.core.domain.model.commerce;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.DomainObject;

import org.jongo.marshall.jackson.oid.MongoId;
import org.jongo.marshall.jackson.oid.MongoObjectId;

/**
 * Defines a storage space attached to a soldatro service subject like user, program or any subject to update with media/files (video, audio, photos, etc.)
 *
 */
@JsonTypeName("StorageSpace")
public class StorageSpace implements DomainObject,Cloneable {
	
    /**
     * Bump this whenever the serialized form of the fields below changes.
     */
    private static final long serialVersionUID = 1L;
    
    /*
     * Define the mongo object model id
     */
    @MongoId
    @MongoObjectId
	private String id;
	
	/**
	 * the full space size recorded in mega octet
	 */
	private Double spaceResourceFullSizeInMegaOctets;
	
	/**
	 * the free space size (available to use) recorded in mega octet
	 * @see #spaceResourceFullSizeInMegaOctets
	 */
	private Double spaceResourceFreeSizeInMegaOctets;
	
	
	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		// This is a shallow copy. The id is copied too, so a clone saved as-is targets the same
		// document. The sizes are immutable Doubles and can be shared.
		return (StorageSpace) super.clone();
	}

	/* (non-Javadoc)
	 * @see com.soldatro.core.domain.model.DomainObject#getId()
	 */
	@Override
	public String getId() {
		return this.id;
	}

	/**
	 * @return the spaceResourceFreeSizeInMegaOctets
	 */
	public Double getSpaceResourceFreeSizeInMegaOctets() {
		return spaceResourceFreeSizeInMegaOctets;
	}

	/**
	 * @return the spaceResourceFullSizeInMegaOctets
	 */
	public Double getSpaceResourceFullSizeInMegaOctets() {
		return spaceResourceFullSizeInMegaOctets;
	}

	/* (non-Javadoc)
	 * @see com.soldatro.core.domain.model.DomainObject#setId(java.lang.String)
	 */
	@Override
	public void setId(String id) {
		this.id = id;
	}
	
	/**
	 * @param spaceResourceFreeSizeInMegaOctets the spaceResourceFreeSizeInMegaOctets to set
	 */
	public void setSpaceResourceFreeSizeInMegaOctets(Double spaceResourceFreeSizeInMegaOctets) {
		// No check ties free space to full space; callers keep free at or below full.
		this.spaceResourceFreeSizeInMegaOctets = spaceResourceFreeSizeInMegaOctets;
	}

	/**
	 * @param spaceResourceFullSizeInMegaOctets the spaceResourceFullSizeInMegaOctets to set
	 */
	public void setSpaceResourceFullSizeInMegaOctets(Double spaceResourceFullSizeInMegaOctets) {
		this.spaceResourceFullSizeInMegaOctets = spaceResourceFullSizeInMegaOctets;
	}

}
