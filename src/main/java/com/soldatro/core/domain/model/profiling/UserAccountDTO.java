package com.soldatro.core.domain.model.profiling;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;
import java.util.Date;

/**
 * Transfer form of a {@link UserAccount}, as exchanged with the hub: the account keys, its
 * owner's identity and its role.
 */
@JsonTypeName("UserAccountDTO")
public class UserAccountDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String accountPassword;
	/** Id of the owner in the device's contacts. */
	private Long deviceContactId;
	private PersonDTO identity;
	private Date lastRemoteAccountUpdate;
	/** Technical id of the account in the local store. */
	private Long localId;
	/** Id of the account in the hub. */
	private String referentialId;
	private RoleDTO role;
	private String username;

	public String getAccountPassword() {
		return accountPassword;
	}

	public Long getDeviceContactId() {
		return deviceContactId;
	}

	public PersonDTO getIdentity() {
		return identity;
	}

	public Date getLastRemoteAccountUpdate() {
		return lastRemoteAccountUpdate;
	}

	public Long getLocalId() {
		return localId;
	}

	public String getReferentialId() {
		return referentialId;
	}

	public RoleDTO getRole() {
		return role;
	}

	public String getUsername() {
		return username;
	}

	public void setAccountPassword(String accountPassword) {
		this.accountPassword = accountPassword;
	}

	public void setDeviceContactId(Long deviceContactId) {
		this.deviceContactId = deviceContactId;
	}

	public void setIdentity(PersonDTO identity) {
		this.identity = identity;
	}

	public void setLastRemoteAccountUpdate(Date lastRemoteAccountUpdate) {
		this.lastRemoteAccountUpdate = lastRemoteAccountUpdate;
	}

	public void setLocalId(Long localId) {
		this.localId = localId;
	}

	public void setReferentialId(String referentialId) {
		this.referentialId = referentialId;
	}

	public void setRole(RoleDTO role) {
		this.role = role;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
