// Stand-in for Play Services' Plus: the profile service of the sign-in stand-in (see
// GoogleApiClient). API is the service to add to a client, d (obfuscated) the sign-in scope that
// gives access to the profile; PeopleApi reads the signed-in person, AccountApi the account name.
package com.google.android.gms.plus;

import android.accounts.Account;

import com.google.android.gms.common.api.AccountSignInClient;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {

	public static final Api API = new Api("Plus.API");

	/** The sign-in scope: access to the signed-in person's profile. */
	public static final Scope d = new Scope("https://www.googleapis.com/auth/plus.login");

	public static final People PeopleApi = new People();

	public static final Accounts AccountApi = new Accounts();

	private Plus() {
	}

	/** The account signed in on a client built with Plus.API, or null. */
	private static Account signedInAccount(GoogleApiClient client) {
		if (!(client instanceof AccountSignInClient)) {
			return null;
		}
		AccountSignInClient signIn = (AccountSignInClient) client;
		return signIn.hasApi(API) ? signIn.getAccount() : null;
	}

	public static final class People {

		private People() {
		}

		/**
		 * The signed-in person, read from the account's data in Android's AccountManager; null
		 * unless connected with Plus.API and the sign-in scope.
		 */
		public Person getCurrentPerson(GoogleApiClient client) {
			Account account = signedInAccount(client);
			if (account == null || !((AccountSignInClient) client).hasScope(d)) {
				return null;
			}
			return Person.fromAccount(((AccountSignInClient) client).getContext(), account);
		}
	}

	public static final class Accounts {

		private Accounts() {
		}

		/** The name (mail address) of the signed-in account; null unless connected with Plus.API. */
		public String getAccountName(GoogleApiClient client) {
			Account account = signedInAccount(client);
			return account == null ? null : account.name;
		}
	}
}
