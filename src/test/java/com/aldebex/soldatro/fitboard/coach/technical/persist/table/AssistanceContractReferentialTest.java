package com.aldebex.soldatro.fitboard.coach.technical.persist.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.MatrixCursor;

import com.soldatro.core.domain.model.agreement.AssistanceContract;
import com.soldatro.core.domain.model.agreement.CommittedAgreement;
import com.soldatro.core.domain.model.agreement.OperationalService;
import com.soldatro.core.domain.model.agreement.TermsOfUse;
import com.soldatro.core.domain.model.profiling.Coach;
import com.soldatro.core.domain.model.profiling.Person;
import com.soldatro.core.domain.model.profiling.Practicer;
import com.soldatro.core.domain.model.profiling.SoldaTroAccount;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssistanceContractReferentialTest {

	private static SoldaTroAccount account(String id, String personId, com.soldatro.core.domain.model.profiling.Role role) {
		SoldaTroAccount account = new SoldaTroAccount(personId + "@example.org");
		Person owner = new Person();
		owner.setId(personId);
		owner.setLanguage(Locale.FRENCH);
		account.setOwner(owner);
		account.setId(id);
		account.setRole(role);
		return account;
	}

	@Test
	public void committedContractComesBackFromItsRowWithItsSubtypes() {
		TermsOfUse terms = new TermsOfUse("Weekly coaching");
		terms.setAccepted(true);
		AssistanceContract contract = new AssistanceContract(OperationalService.SPORT_ASSISTANCE,
				account("5f1d7a9e2b3c4d5e6f708192", "coach-person", new Coach()),
				account("5f1d7a9e2b3c4d5e6f708193", "practicer-person", new Practicer()), terms);
		contract.setId("5f1d7a9e2b3c4d5e6f708194");

		ContentValues values = AssistanceContractReferential.getValues(contract);
		assertEquals(CommittedAgreement.class.getName(), values.getAsString(AssistanceContractReferential.COLUMN_STATUS_CLASSNAME));
		assertEquals("coach-person", values.getAsString(AssistanceContractReferential.COLUMN_PROVIDER_IDENTITY_REFID));

		MatrixCursor cursor = new MatrixCursor(new String[] {AssistanceContractReferential.COLUMN_ASSISTANCE_CONTRACT_OBJ});
		cursor.addRow(new Object[] {values.getAsByteArray(AssistanceContractReferential.COLUMN_ASSISTANCE_CONTRACT_OBJ)});
		cursor.moveToFirst();
		AssistanceContract read = AssistanceContractReferential.cursorToAssistanceContract(cursor);

		cursor.close();
		assertNotNull(read);
		assertEquals(contract.getId(), read.getId());
		assertTrue(read.getStatus() instanceof CommittedAgreement);
		assertEquals(contract.getCommitmentStartAt(), read.getCommitmentStartAt());
		assertTrue(read.getProvider() instanceof SoldaTroAccount);
		assertTrue(read.getProvider().role() instanceof Coach);
		assertEquals("5f1d7a9e2b3c4d5e6f708193", read.getDeliveredTo().accountId());
		assertTrue(((SoldaTroAccount) read.getDeliveredTo()).getRole() instanceof Practicer);
		assertEquals(OperationalService.SPORT_ASSISTANCE, read.getServiceLevelAgreements().get(0).getCoveredService());
	}
}
