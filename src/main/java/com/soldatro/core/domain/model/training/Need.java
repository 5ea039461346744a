/*
 * Domain object that pairs a label with a need kind and is stored under a MongoDB id. Its clone
 * deep-copies the kind, while the id and label strings are shared.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.DomainObject;

import org.jongo.marshall.jackson.oid.MongoId;
import org.jongo.marshall.jackson.oid.MongoObjectId;

/**
 * The need to be met by the training
 */
@JsonTypeName("Need")
public class Need implements DomainObject, Cloneable {
	private static final long serialVersionUID = 1L;
	/**
	 * Through Jongo, these annotations make this field the document's _id. MongoDB stores it as an
	 * ObjectId, and Java sees its hexadecimal string form.
	 */
	@MongoId
	@MongoObjectId
	private String id;
	private NeedKind kind;
	private String label;

	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		Need clone = (Need) super.clone();
		if (this.getKind() != null) {
			clone.setKind((NeedKind) this.getKind().clone());
		}
		return clone;
	}

	@Override
	public String getId() {
		return this.id;
	}

	public NeedKind getKind() {
		return kind;
	}

	public String getLabel() {
		return label;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	public void setKind(NeedKind kind) {
		this.kind = kind;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
