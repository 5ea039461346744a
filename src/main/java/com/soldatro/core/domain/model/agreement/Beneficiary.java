package com.soldatro.core.domain.model.agreement;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.soldatro.core.context.SportivePracticeContextFactory;
import com.soldatro.core.domain.model.profiling.Person;
import com.soldatro.core.domain.model.profiling.UserAccount;

import java.util.Date;

/**
 * The party that a contract's services are delivered to. Written in JSON with the "type" of the
 * account that plays this part.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = UserAccount.class)
@JsonSubTypes({@JsonSubTypes.Type(value = UserAccount.class, name = "UserAccount")})
public interface Beneficiary {

	/**
	 * @return the referential id of the beneficiary's account.
	 */
	String accountId();

	/**
	 * @return the person who benefits.
	 */
	Person identity();

	/**
	 * @return the date of the last change of the beneficiary.
	 */
	Date lastModified();

	/**
	 * @return where and with what equipment the beneficiary mostly trains, or null.
	 */
	SportivePracticeContextFactory.ContextType mainSportContext();
}
