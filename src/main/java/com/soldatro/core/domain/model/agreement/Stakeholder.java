package com.soldatro.core.domain.model.agreement;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.soldatro.core.domain.model.Presentation;
import com.soldatro.core.domain.model.profiling.Person;
import com.soldatro.core.domain.model.profiling.Role;
import com.soldatro.core.domain.model.profiling.UserAccount;

import java.util.Collection;
import java.util.List;

/**
 * A party that provides services under a contract (a coach for instance). Written in JSON with
 * the "type" of the account that plays this part.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = UserAccount.class)
@JsonSubTypes({@JsonSubTypes.Type(value = UserAccount.class, name = "UserAccount")})
public interface Stakeholder {

	/**
	 * @return the referential id of the stakeholder's account.
	 */
	String accountId();

	String firstName();

	/**
	 * @return the qualifications that the stakeholder shows, or null.
	 */
	List<Presentation> getQualifications();

	/**
	 * @return the person behind the stakeholder.
	 */
	Person identity();

	String lastName();

	/**
	 * @return the referential id of the person behind the stakeholder.
	 */
	String ownerId();

	/**
	 * @return the role that tells which services the stakeholder can provide.
	 */
	Role role();

	/**
	 * @return the ISO 639 codes of the languages the stakeholder speaks, or null.
	 */
	Collection<String> spokenIso639Language();
}
