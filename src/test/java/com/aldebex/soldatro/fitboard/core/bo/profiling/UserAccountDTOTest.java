/*
 * Checks how an application practicer account is made from a core UserAccountDTO sent by the hub,
 * and how enhance merges such an account into an existing one. sharedPracticer builds the core
 * account with an identity and a practicer role. The constructor test checks each copied field and
 * that no technical identifier is set. The enhance test checks that fields the core account lacks
 * keep their local values.
 */
package com.aldebex.soldatro.fitboard.core.bo.profiling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.soldatro.core.domain.model.profiling.PersonDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserAccountDTOTest {

	/**
	 * The core types are written fully qualified because this package has its own UserAccountDTO
	 * and PracticerDTO with the same simple names.
	 */
	private static com.soldatro.core.domain.model.profiling.UserAccountDTO sharedPracticer() {
		PersonDTO identity = new PersonDTO();
		identity.setReferentialId("person-7");
		identity.setMailAddress("ann@example.org");
		identity.setFirstName("Ann");
		identity.setSex(PersonDTO.FEMALE_SEX);
		identity.setCurrentHeight(168);
		com.soldatro.core.domain.model.profiling.PracticerDTO role = new com.soldatro.core.domain.model.profiling.PracticerDTO();
		role.setMainSportContext(com.soldatro.core.domain.model.profiling.PracticerDTO.ContextType.OUTDOOR_WITH_POTENTIAL_PUBLIC_EQUIPMENT);
		com.soldatro.core.domain.model.profiling.UserAccountDTO account = new com.soldatro.core.domain.model.profiling.UserAccountDTO();
		account.setReferentialId("account-3");
		account.setIdentity(identity);
		account.setRole(role);
		return account;
	}

	@Test
	public void anAccountOfTheHubBecomesAnApplicationPracticer() {
		UserAccountDTO practicer = new UserAccountDTO(sharedPracticer());

		assertEquals("account-3", practicer.getReferentialUserAccountID());
		assertEquals("person-7", practicer.getIdentityReferentialId());
		assertEquals("ann@example.org", practicer.getLoginIdentifierMailAddress());
		assertEquals(UserAccountDTO.FEMALE_SEX, practicer.getSex());
		assertEquals(Integer.valueOf(168), practicer.getCurrentHeight());
		assertTrue(practicer.getRole() instanceof PracticerDTO);
		assertEquals(PracticerDTO.ContextType.OUTDOOR_WITH_POTENTIAL_PUBLIC_EQUIPMENT, ((PracticerDTO) practicer.getRole()).getMainSportContext());
		// The technical identifier is not taken from the core account, so it stays null.
		assertNull(practicer.getTechnicalIdentifier());
	}

	@Test
	public void enhancingKeepsWhatTheHubDoesNotSend() {
		UserAccountDTO practicer = new UserAccountDTO(new PracticerDTO());
		practicer.setLastName("Smith");
		practicer.setCurrentPhoneNumber("0601020304");

		// The core account sets a first name but no last name or phone number, so only the first
		// name is expected to change.
		practicer.enhance(sharedPracticer());

		assertEquals("Ann", practicer.getFirstName());
		assertEquals("Smith", practicer.getLastName());
		assertEquals("0601020304", practicer.getCurrentPhoneNumber());
	}
}
