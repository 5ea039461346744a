package com.soldatro.core.domain.model.profiling;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Calendar;

@JsonTypeName("SoldaTroAccount")
public class SoldaTroAccount extends UserAccount {
	private static final long serialVersionUID = 1L;

	private String password;

	/**
	 * Default constructor
	 */
	public SoldaTroAccount() {
		super();
	}

	public SoldaTroAccount(String username) {
		super(username);
	}

	/**
	 * Defines if this instance is authenticated (and valid) according the parameter
	 * that represents an authentication entry.
	 * @param entry An {@link AuthenticationEntry} that represents the parameter that is
	 *              used to asses the validity of this object respect authentication.
	 * @return true if somehow this instance is authenticated by the {@link AuthenticationEntry}
	 *         passed as parameter.
	 */
	@Override
	@JsonIgnore
	public boolean authenticatedBy(AuthenticationEntry entry) {
		boolean result;
		boolean base = super.authenticatedBy(entry);

		/* Starts processing */
		result = true;
		if (!base) {
			result = false;
		}
		else {
			result = true;
			if (entry == null) {
				result = false;
			}
			else {
				if (this.getPassword() == null) {
					result = false;
				}
				else {
					if (entry.getPassword() == null) {
						result = false;
					}
					else {
						if (!this.getPassword().equals(entry.getPassword())) {
							result = false;
						}
					}
				}
			}
		}
		return result;
	}

	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		SoldaTroAccount result = (SoldaTroAccount) super.clone();

		return result;
	}

	@Override
	@JsonIgnore
	public void enhance(UserAccount other) {
		SoldaTroAccount toMerge;
		
		/* Starts processing */
		super.enhance(other);
		if (other instanceof SoldaTroAccount) {
			toMerge = (SoldaTroAccount) other;
			if ((this.getPassword() == null) || (this.getPassword().equals(""))) {
				if (toMerge.getPassword() != null) {
					this.setPassword(toMerge.getPassword());
				}
			}
		}
	}

	public String getPassword() {
		return this.password;
	}

	@JsonIgnore
	@Override
	public boolean isAuthenticated() {
		boolean result = false;

		if ((this.getSessionIdentifier() != null) && (this.getSessionExpire() != null)) {
			Calendar now;
			Calendar sessionExpire;
			/* Starts processing */
			now = Calendar.getInstance();
			sessionExpire = Calendar.getInstance();
			sessionExpire.setTime(this.getSessionExpire());
			if (sessionExpire.after(now) || sessionExpire.equals(now)) {
				result = true;
			}
		}
		return result;
	}

	public void setPassword(String password) {
		this.password = password;
		this.setLastModified(Calendar.getInstance().getTime());
	}
}
