// Stand-in for Play Services' Person: the profile of the person signed in through the sign-in
// stand-in, read from the user data that Android's AccountManager keeps for the Google account
// (keys "displayName", "url", "birthday", "currentLocation", "gender").
package com.google.android.gms.plus.model.people;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

public class Person {

	/** No gender given in the profile. */
	public static final int GENDER_UNKNOWN = -1;

	private final String displayName;
	private final String url;
	private final String birthday;
	private final String currentLocation;
	private final int gender;

	Person(String displayName, String url, String birthday, String currentLocation, int gender) {
		this.displayName = displayName;
		this.url = url;
		this.birthday = birthday;
		this.currentLocation = currentLocation;
		this.gender = gender;
	}

	/** The profile of an account; without a display name of its own, the account name is shown. */
	public static Person fromAccount(Context context, Account account) {
		AccountManager manager = AccountManager.get(context);
		String displayName = manager.getUserData(account, "displayName");
		String gender = manager.getUserData(account, "gender");
		return new Person(displayName != null ? displayName : account.name, manager.getUserData(account, "url"),
				manager.getUserData(account, "birthday"), manager.getUserData(account, "currentLocation"),
				gender != null ? Integer.parseInt(gender) : GENDER_UNKNOWN);
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getUrl() {
		return url;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getCurrentLocation() {
		return currentLocation;
	}

	public int getGender() {
		return gender;
	}
}
