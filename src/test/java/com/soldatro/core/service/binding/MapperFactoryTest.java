/*
 * Checks the domain-to-DTO mapping that MapperFactory selects for each entity. A person keeps its
 * name and sex and gets a height in whole centimetres. An account carries its owner's identity and
 * a practicer role with its sport context, and a debriefing gives a session placed on the day it
 * was done. Each test builds the entity, asks the factory for the mapper matching it and casts the
 * transformed result to the expected DTO type.
 */
package com.soldatro.core.service.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.soldatro.core.context.SportivePracticeContextFactory;
import com.soldatro.core.domain.model.monitoring.measure.MeasureUnit;
import com.soldatro.core.domain.model.monitoring.measure.SizeMeasure;
import com.soldatro.core.domain.model.monitoring.measure.TrainingSessionDebriefing;
import com.soldatro.core.domain.model.monitoring.measure.TrainingSessionDebriefingDTO;
import com.soldatro.core.domain.model.profiling.Person;
import com.soldatro.core.domain.model.profiling.PersonDTO;
import com.soldatro.core.domain.model.profiling.Practicer;
import com.soldatro.core.domain.model.profiling.PracticerDTO;
import com.soldatro.core.domain.model.profiling.Sex;
import com.soldatro.core.domain.model.profiling.UserAccount;
import com.soldatro.core.domain.model.profiling.UserAccountDTO;
import com.soldatro.core.domain.model.training.TrainingSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MapperFactoryTest {

	private final MapperFactory factory = new MapperFactory();

	/**
	 * Picks the mapper from the entity itself, so each test checks both which mapper is chosen and
	 * what it produces.
	 */
	private Object map(Object entity) {
		return factory.getMapper(entity).transform(entity);
	}

	private static Date at(int year, int month, int day, int hour, int minute) {
		Calendar calendar = Calendar.getInstance();
		// Clearing first zeroes seconds and milliseconds, so two dates built from the same fields
		// compare equal; months are zero-based, as in Calendar.MARCH.
		calendar.clear();
		calendar.set(year, month, day, hour, minute);
		return calendar.getTime();
	}

	private static Person person(String firstName) {
		Person person = new Person();
		person.setFirstName(firstName);
		person.setSex(Sex.FEMALE);
		person.setAge(at(1990, Calendar.MARCH, 4, 0, 0));
		SizeMeasure height = new SizeMeasure();
		height.setUnit(MeasureUnit.METER);
		height.setValue(1.789);
		person.setBodyHeight(height);
		return person;
	}

	@Test
	public void mapsAPersonWithItsHeightInWholeCentimeters() {
		PersonDTO dto = (PersonDTO) map(person("Lea"));

		assertEquals("Lea", dto.getFirstName());
		assertEquals(PersonDTO.FEMALE_SEX, dto.getSex());
		// 1.789 m is 178.9 cm, and the fraction is dropped, not rounded up to 179.
		assertEquals(Integer.valueOf(178), dto.getCurrentHeight());
	}

	/** A person 1.15 m tall is shown as 115 cm, not one centimetre shorter. */
	@Test
	public void mapsAHeightInMetersToItsExactCentimeters() {
		Person person = person("Lea");
		// In double arithmetic 1.15 * 100 is 114.99999999999999, so a plain cast to int would give
		// 114; 115 is expected.
		person.getBodyHeight().setValue(1.15);

		assertEquals(Integer.valueOf(115), ((PersonDTO) map(person)).getCurrentHeight());
	}

	@Test
	public void mapsAPracticerAccountWithItsIdentityAndSportContext() {
		Practicer role = new Practicer();
		role.setMainSportContext(SportivePracticeContextFactory.ContextType.OUTDOOR_WITH_POTENTIAL_PUBLIC_EQUIPMENT);
		UserAccount account = new UserAccount("lea@club.fr");
		account.setOwner(person("Lea"));
		account.setRole(role);

		UserAccountDTO dto = (UserAccountDTO) map(account);

		assertEquals("Lea", dto.getIdentity().getFirstName());
		assertTrue(dto.getRole() instanceof PracticerDTO);
		// The DTO's context type is expected under the same constant name as the role's.
		assertEquals(PracticerDTO.ContextType.OUTDOOR_WITH_POTENTIAL_PUBLIC_EQUIPMENT,
				((PracticerDTO) dto.getRole()).getMainSportContext());
	}

	@Test
	public void mapsADebriefingOnItsExecutionDateKeepingThePlannedLength() {
		TrainingSession session = new TrainingSession();
		// The booking day and hour play no part in the expected dates; only the planned 90 minutes
		// does.
		session.setBookingDate(at(2026, Calendar.DECEMBER, 14, 10, 0));
		session.setTotalTimeDurationInMinutesToExecute(90L);
		TrainingSessionDebriefing debriefing = new TrainingSessionDebriefing();
		debriefing.setExecutedTraining(session);
		debriefing.setExecutedBy(person("Lea"));
		debriefing.setExecutedTrainingSessionDate(at(2026, Calendar.DECEMBER, 15, 18, 15));

		TrainingSessionDebriefingDTO dto = (TrainingSessionDebriefingDTO) map(debriefing);

		assertEquals(at(2026, Calendar.DECEMBER, 15, 18, 15), dto.getExecutedTraining().getSessionStartDate());
		// The end is the execution start plus the 90 planned minutes: 18:15 + 1:30 = 19:45.
		assertEquals(at(2026, Calendar.DECEMBER, 15, 19, 45), dto.getExecutedTraining().getSessionEndDate());
		// The practicer comes from the debriefing's executedBy person.
		assertEquals("Lea", dto.getExecutedTraining().getPracticer().getFirstName());
	}
}
