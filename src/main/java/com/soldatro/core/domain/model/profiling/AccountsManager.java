/*
 * Role of account administrators: its constructor gives it the accounts-manager defaults of
 * PrivilegesLibrary, a new collection on each construction, and clone returns the copy typed as
 * AccountsManager.
 */
package com.soldatro.core.domain.model.profiling;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Role of the users who administer the accounts of the community.
 */
@JsonTypeName("AccountsManager")
public class AccountsManager extends Role {

	private static final long serialVersionUID = 1L;

	public AccountsManager() {
		super();
		this.setPrivileges(PrivilegesLibrary.getAccountsManagerDefaultPrivileges());
	}

	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		return (AccountsManager) super.clone();
	}
}
