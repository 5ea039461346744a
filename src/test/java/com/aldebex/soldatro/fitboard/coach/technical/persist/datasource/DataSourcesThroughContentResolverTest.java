package com.aldebex.soldatro.fitboard.coach.technical.persist.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.aldebex.soldatro.fitboard.coach.technical.persist.table.AssistanceContractReferential;
import com.aldebex.soldatro.fitboard.coach.technical.persist.table.TaskReferential;
import com.aldebex.soldatro.fitboard.coach.technical.persist.table.TrainingSessionDebriefingReferential;
import com.soldatro.core.domain.model.Task;
import com.soldatro.core.domain.model.agreement.AssistanceContract;
import com.soldatro.core.domain.model.agreement.CommittedAgreement;
import com.soldatro.core.domain.model.agreement.OperationalService;
import com.soldatro.core.domain.model.agreement.TermsOfUse;
import com.soldatro.core.domain.model.monitoring.measure.ExerciseSerieDebriefing;
import com.soldatro.core.domain.model.monitoring.measure.MeasureModel;
import com.soldatro.core.domain.model.monitoring.measure.MeasurePracticerRequestModel;
import com.soldatro.core.domain.model.monitoring.measure.TrainingSessionDebriefing;
import com.soldatro.core.domain.model.profiling.Coach;
import com.soldatro.core.domain.model.profiling.Person;
import com.soldatro.core.domain.model.profiling.Practicer;
import com.soldatro.core.domain.model.profiling.SoldaTroAccount;
import com.soldatro.core.domain.model.training.WorkoutToPrepareActivityModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * The three providers as the manifest declares them: rows go in, are changed and leave through the
 * ContentResolver; the app reads them back through the provider's repository side, whose
 * validators refuse a bad entry.
 */
@RunWith(RobolectricTestRunner.class)
public class DataSourcesThroughContentResolverTest {

	/**
	 * Each provider's authority is this prefix plus the table name, so uri() and provider() build
	 * it the same way.
	 */
	private static final String AUTHORITY = "com.aldebex.soldatro.fitboard.coach.";

	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	private static Uri uri(String table) {
		return Uri.parse("content://" + AUTHORITY + table);
	}

	@SuppressWarnings("unchecked")
	private <T extends ContentProvider> T provider(String table) {
		// getLocalContentProvider returns the provider object running in this process. The client
		// is closed on leaving the block, while the returned provider stays usable for the data
		// source calls. The cast is unchecked, so a wrong T fails only where the result is
		// assigned.
		try (ContentProviderClient client = resolver.acquireContentProviderClient(AUTHORITY + table)) {
			return (T) client.getLocalContentProvider();
		}
	}

	private static SoldaTroAccount account(String id, String personId, com.soldatro.core.domain.model.profiling.Role role) {
		SoldaTroAccount account = new SoldaTroAccount(personId + "@example.org");
		Person owner = new Person();
		owner.setId(personId);
		account.setOwner(owner);
		account.setId(id);
		account.setRole(role);
		return account;
	}

	@Test
	public void assistanceContractRowsGoThroughTheResolver() {
		TermsOfUse terms = new TermsOfUse("Weekly coaching");
		terms.setAccepted(true);
		AssistanceContract contract = new AssistanceContract(OperationalService.SPORT_ASSISTANCE,
				account("acc-coach", "coach-person", new Coach()), account("acc-practicer", "practicer-person", new Practicer()), terms);
		contract.setId("contract-1");
		AssistanceContractDataSource contracts = provider("assistancecontract");

		ContentValues row = AssistanceContractReferential.getValues(contract);
		// With accepted terms the row's status column holds CommittedAgreement's class name, and
		// the provider column holds the coach's person id rather than his account id.
		assertEquals(CommittedAgreement.class.getName(), row.getAsString(AssistanceContractReferential.COLUMN_STATUS_CLASSNAME));
		assertEquals("coach-person", row.getAsString(AssistanceContractReferential.COLUMN_PROVIDER_IDENTITY_REFID));
		resolver.insert(uri("assistancecontract"), row);
		// The contract is read back through the data source, not the resolver. Its status, dates,
		// parties with their roles and its service level agreement are rebuilt from the row.
		AssistanceContract read = contracts.findByRefId("contract-1");
		assertEquals("contract-1", read.getId());
		assertTrue(read.getStatus() instanceof CommittedAgreement);
		assertEquals(contract.getCommitmentStartAt(), read.getCommitmentStartAt());
		assertTrue(read.getProvider() instanceof SoldaTroAccount && read.getProvider().role() instanceof Coach);
		assertEquals("acc-practicer", read.getDeliveredTo().accountId());
		assertTrue(((SoldaTroAccount) read.getDeliveredTo()).getRole() instanceof Practicer);
		assertEquals(OperationalService.SPORT_ASSISTANCE, read.getServiceLevelAgreements().get(0).getCoveredService());

		ContentValues values = new ContentValues();
		values.put(AssistanceContractReferential.COLUMN_CONTRACT_REFENTIAL_ID, "contract-2");
		// The update rewrites the ref id itself, so the row is found under contract-2 afterwards
		// and deleted by that id.
		assertEquals(1, resolver.update(uri("assistancecontract"), values, "contract_refid=?", new String[] { "contract-1" }));
		assertNotNull(contracts.findByRefId("contract-2"));
		assertEquals(1, resolver.delete(uri("assistancecontract"), "contract_refid=?", new String[] { "contract-2" }));
		assertNull(contracts.findByRefId("contract-2"));

		// A contract without an id must be refused by the data source's create with an
		// IllegalArgumentException.
		contract.setId(null);
		try {
			contracts.create(contract);
			fail("a contract without referential id was stored");
		} catch (IllegalArgumentException expected) {
			// refused by AssistanceContractCreateValidator
		}
	}

	@Test
	public void taskRowsGoThroughTheResolver() {
		WorkoutToPrepareActivityModel workout = new WorkoutToPrepareActivityModel();
		workout.setPlanedAt(new Date());
		workout.setStakeholderPersonReferentialId("coach-person");
		Task task = new Task();
		task.setId("task-1");
		task.setStatus(Task.Status.TODO);
		task.setActivity(workout);
		TaskDataSource tasks = provider("task");

		resolver.insert(uri("task"), TaskReferential.getValues(task));
		// The task is found as a task to do for the workout's stakeholder coach-person; the first
		// argument is passed as null.
		assertEquals(1, tasks.findAllToDoTasks(null, "coach-person").size());

		ContentValues values = new ContentValues();
		// The status column holds the enum's name, so FINALIZED takes the task off the to-do list
		// checked below.
		values.put("task_status_classname", Task.Status.FINALIZED.name());
		assertEquals(1, resolver.update(uri("task"), values, "task_ref_id=?", new String[] { "task-1" }));
		assertEquals(Task.Status.FINALIZED, tasks.findByRefId("task-1").getStatus());
		assertEquals(0, tasks.findAllToDoTasks(null, "coach-person").size());
		assertEquals(1, resolver.delete(uri("task"), "task_ref_id=?", new String[] { "task-1" }));
		assertNull(tasks.findByRefId("task-1"));

		// An empty stakeholder id makes the same task invalid for create.
		workout.setStakeholderPersonReferentialId("");
		try {
			tasks.create(task);
			fail("a workout to prepare without stakeholder was stored");
		} catch (IllegalArgumentException expected) {
			// refused by TaskCreateValidator
		}
	}

	@Test
	public void debriefingRowsGoThroughTheResolver() throws Exception {
		Person practicer = new Person();
		practicer.setId("practicer-person");
		TrainingSessionDebriefing debriefing = new TrainingSessionDebriefing();
		debriefing.setId("debriefing-1");
		debriefing.setExecutedBy(practicer);
		Person coach = new Person();
		coach.setId("coach-person");
		debriefing.setManagedBy(coach);
		debriefing.setExecutedTrainingSessionDate(new Date());
		assertEquals(TrainingSessionDebriefing.Status.DRAFT_IN_PROGRESS.name(),
				TrainingSessionDebriefingReferential.getValues(debriefing).getAsString(TrainingSessionDebriefingReferential.COLUMN_STATUS));
		// A new debriefing's row carries DRAFT_IN_PROGRESS. These two calls move it on, and the
		// assertions below expect READY_FOR_ANALYSIS with LIVE_COACHING, the state the promote
		// query finds by coach id.
		debriefing.directLiveAssisted();
		debriefing.waitAnalysis();
		TrainingSessionDebriefingDataSource debriefings = provider("trainingsessiondebriefing");

		resolver.insert(uri("trainingsessiondebriefing"), TrainingSessionDebriefingReferential.getValues(debriefing));
		assertEquals(1, debriefings.findAllDebriefingReadyForAnalyzisToPromote("coach-person").size());
		TrainingSessionDebriefing read = debriefings.findAllDebriefingReadyForAnalyzisToPromote("coach-person").get(0);
		assertEquals(TrainingSessionDebriefing.Status.READY_FOR_ANALYSIS, read.getStatus());
		assertEquals(TrainingSessionDebriefing.PerformedAssistanceType.LIVE_COACHING, read.getAssistanceType());
		// The local technical id is read from the stored debriefing, so the lookup by it must lead
		// back to the same referential id.
		assertEquals("debriefing-1", debriefings.findByLocalTechnicalId(Long.valueOf(read.getLocalTechnicalId())).getId());

		ContentValues values = new ContentValues();
		values.put(TrainingSessionDebriefingReferential.COLUMN_STATUS, TrainingSessionDebriefing.Status.ARCHIVED.name());
		assertEquals(1, resolver.update(uri("trainingsessiondebriefing"), values,
				"referential_training_session_debriefing_id=?", new String[] { "debriefing-1" }));
		// Archiving takes the debriefing out of the ready-for-analysis list.
		assertEquals(0, debriefings.findAllDebriefingReadyForAnalyzisToPromote("coach-person").size());
		assertEquals(1, resolver.delete(uri("trainingsessiondebriefing"),
				"referential_training_session_debriefing_id=?", new String[] { "debriefing-1" }));
		// The row is already gone through the resolver, so deleting by ref id through the data
		// source removes 0 rows.
		assertEquals(0, debriefings.deleteFromRefId("debriefing-1"));

		// The debriefing is still ready for analysis, and without its executing practicer add must
		// refuse it.
		debriefing.setExecutedBy(null);
		try {
			debriefings.add(debriefing);
			fail("a debriefing ready for analysis without its practicer was stored");
		} catch (IllegalArgumentException expected) {
			// refused by TrainingSessionDebriefingCreateValidator
		}
	}

	/** A stored contract, its practicer's account and a debriefing's measure read back with their last-modified dates. */
	@Test
	public void storedRowsKeepTheirLastModifiedDates() throws Exception {
		TermsOfUse terms = new TermsOfUse("Weekly coaching");
		terms.setAccepted(true);
		AssistanceContract contract = new AssistanceContract(OperationalService.SPORT_ASSISTANCE,
				account("acc-coach", "coach-person", new Coach()), account("acc-practicer", "practicer-person", new Practicer()), terms);
		contract.setId("contract-3");
		// One fixed instant is set on the contract, the practicer's account and the requested
		// measure, and each must come back equal.
		Date stored = new Date(1765000000000L);
		((SoldaTroAccount) contract.getDeliveredTo()).setLastModified(stored);
		contract.setLastModified(stored);
		resolver.insert(uri("assistancecontract"), AssistanceContractReferential.getValues(contract));
		ExerciseSerieDebriefing serie = new ExerciseSerieDebriefing();
		serie.setRequested(new MeasureModel());
		// The measure is given a mutable list holding one request.
		serie.getRequested().setPracticerRequests(new ArrayList<MeasurePracticerRequestModel>(Arrays.asList(new MeasurePracticerRequestModel())));
		serie.getRequested().setLastModified(stored);
		TrainingSessionDebriefing debriefing = new TrainingSessionDebriefing();
		debriefing.setId("debriefing-3");
		debriefing.setExerciseSeriesDebriefings(new ArrayList<ExerciseSerieDebriefing>(Arrays.asList(serie)));
		TrainingSessionDebriefingDataSource debriefings = provider("trainingsessiondebriefing");
		// This debriefing is stored through the data source's add, not through the resolver.
		debriefings.add(debriefing);

		AssistanceContract read = ((AssistanceContractDataSource) provider("assistancecontract")).findByRefId("contract-3");
		assertEquals(stored, read.getLastModified());
		assertEquals(stored, read.getDeliveredTo().lastModified());
		assertEquals(stored, debriefings.findByReferentialId("debriefing-3").getExerciseSeriesDebriefings().get(0).getRequested().getLastModified());
	}

	/** Adding a debriefing again without its body fat % keeps the body fat % already stored. */
	@Test
	public void aSecondAddOfADebriefingKeepsWhatItDoesNotCarry() throws Exception {
		TrainingSessionDebriefing debriefing = new TrainingSessionDebriefing();
		debriefing.setId("debriefing-2");
		debriefing.setBodyFatPercentage(21.5);
		TrainingSessionDebriefingDataSource debriefings = provider("trainingsessiondebriefing");
		debriefings.add(debriefing);

		// The first add stored 21.5. This second add, with the percentage null, must leave the
		// stored value as it is instead of clearing it.
		debriefing.setBodyFatPercentage(null);
		debriefings.add(debriefing);

		assertEquals(Double.valueOf(21.5), debriefings.findByReferentialId("debriefing-2").getBodyFatPercentage());
	}

	/** A task read back from the task provider still has the practicer it is about. */
	@Test
	public void aTaskReadBackKeepsItsSubject() {
		Person practicer = new Person();
		practicer.setId("practicer-person");
		WorkoutToPrepareActivityModel workout = new WorkoutToPrepareActivityModel();
		workout.setPlanedAt(new Date());
		// A non-empty stakeholder lets the task pass creation; the check is on the subject Person,
		// compared with equals.
		workout.setStakeholderPersonReferentialId("another-coach-person");
		workout.setSubject(practicer);
		Task task = new Task();
		task.setId("task-2");
		task.setStatus(Task.Status.TODO);
		task.setActivity(workout);
		TaskDataSource tasks = provider("task");
		tasks.create(task);

		assertEquals(practicer, ((WorkoutToPrepareActivityModel) tasks.findByRefId("task-2").getActivity()).getSubject());
	}
}
