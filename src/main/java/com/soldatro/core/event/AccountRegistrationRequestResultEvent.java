package com.soldatro.core.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.soldatro.core.domain.model.profiling.UserAccountDTO;

import java.io.IOException;

/**
 * Parcelable outcome of an account registration, broadcast under ACTION_NAME. On success it holds
 * the created account; on failure the id of the string resource that tells why.
 */
public class AccountRegistrationRequestResultEvent implements Parcelable {

	/**
	 * The action string is the fully qualified class name.
	 */
	public static final String ACTION_NAME = AccountRegistrationRequestResultEvent.class.getName();

	/**
	 * Value of failMessageId while no failure message is set.
	 */
	public static final int NO_FAIL_MESSAGE = -1;

	private UserAccountDTO account;

	/**
	 * A string resource id, or NO_FAIL_MESSAGE
	 */
	private Integer failMessageId = NO_FAIL_MESSAGE;

	private boolean successed = false;

	public AccountRegistrationRequestResultEvent() {

	}

	/**
	 * Reads the fields in the order writeToParcel writes them: success flag, fail message id,
	 * account as JSON (null when there is none). An unreadable account is read back as null.
	 */
	public AccountRegistrationRequestResultEvent(Parcel in) {
		this.successed = in.readInt() == 1;
		this.failMessageId = (Integer) in.readValue(null);
		String accountJson = in.readString();
		if (accountJson != null) {
			try {
				this.account = MessageBuilder.getObjectMapper().readValue(accountJson, UserAccountDTO.class);
			} catch (IOException e) {
				this.account = null;
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public UserAccountDTO getAccount() {
		return account;
	}

	public Integer getFailMessageId() {
		return failMessageId;
	}

	public boolean isSuccessed() {
		return successed;
	}

	public void setAccount(UserAccountDTO account) {
		this.account = account;
	}

	public void setFailMessageId(Integer failMessageId) {
		this.failMessageId = failMessageId;
	}

	public void setSuccessed(boolean successed) {
		this.successed = successed;
	}

	/**
	 * The account goes through the JSON form the hub uses, so it needs no Parcel support of its
	 * own.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.successed ? 1 : 0);
		dest.writeValue(this.failMessageId);
		String accountJson = null;
		if (this.account != null) {
			try {
				accountJson = MessageBuilder.getObjectMapper().writeValueAsString(this.account);
			} catch (IOException e) {
				accountJson = null;
			}
		}
		dest.writeString(accountJson);
	}

	/*
	 * The CREATOR is mandatory to reconstitute the object from the parcel
	 */
	public static final Parcelable.Creator<AccountRegistrationRequestResultEvent> CREATOR = new Parcelable.Creator<AccountRegistrationRequestResultEvent>() {
		public AccountRegistrationRequestResultEvent createFromParcel(Parcel in) {
			return new AccountRegistrationRequestResultEvent(in);
		}

		public AccountRegistrationRequestResultEvent[] newArray(int size) {
			return new AccountRegistrationRequestResultEvent[size];
		}
	};

}
