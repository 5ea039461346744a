/*
 * A serializable move with no instance fields, so the copy from Object.clone is already complete
 * and only needs casting.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;

@JsonTypeName("Move")
public class Move implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		Move clone = (Move) super.clone();
		return clone;
	}
}
