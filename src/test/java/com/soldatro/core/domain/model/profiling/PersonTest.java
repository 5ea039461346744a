package com.soldatro.core.domain.model.profiling;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

import org.junit.Test;

public class PersonTest {

	private static Person person(String id, String firstName) {
		Person person = new Person();
		person.setId(id);
		person.setFirstName(firstName);
		person.setLastName("Martin");
		person.setAge(new Date(631152000000L));
		return person;
	}

	/** Persons equal by id, or by name and birth date, are one entry of a hash set. */
	@Test
	public void equalPersonsAreOneEntryOfAHashSet() {
		assertEquals(1, new HashSet<Person>(Arrays.asList(person("p1", "Anne"), person("p1", "Anna"))).size());
		assertEquals(1, new HashSet<Person>(Arrays.asList(person(null, "Anne"), person("p2", "anne"))).size());
	}
}
