package com.aldebex.soldatro.fitboard.coach;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.provider.ContactsContract;

import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.orchestration.HeartRateInterest;
import com.aldebex.soldatro.fitboard.coach.orchestration.impl.HeartRateMonitoringManagementImpl;
import com.aldebex.soldatro.fitboard.core.bo.environment.HeartRateDeviceDTO;
import com.aldebex.soldatro.fitboard.core.bo.environment.ResourceDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.PracticerDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.aldebex.soldatro.fitboard.devices.BeltStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.function.BooleanSupplier;

import unnamed.ExtraKeys;

/**
 * Test helper of the practicer screens: stores accounts through the app's persistence and lets
 * the screens' background loads reach the main thread.
 */
public final class PracticerScreensSupport {

	/** The coach account that the app's screens fall back on. */
	public static UserAccountDTO coach(Application application) {
		return Factory.getCoachProfileService(Factory.getUserAccountPersistenceService(application), application)
				.getCoachAccount((String) null);
	}

	/** The catalog as the home screen's customers button opens it. */
	static PracticersCatalogActivity openCatalog(Application application) {
		Intent intent = new Intent(application, PracticersCatalogActivity.class);
		intent.putExtra(ExtraKeys.coachUserAccountKey, coach(application));
		intent.setAction(Intent.ACTION_VIEW);
		return Robolectric.buildActivity(PracticersCatalogActivity.class, intent).setup().get();
	}

	/**
	 * The phone's contact behind a practicer, as Robolectric's content resolver serves it: the
	 * screens show its photo, here an empty one.
	 */
	static void contactPhoto(long contactId) {
		Uri contact = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(
				Uri.withAppendedPath(contact, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY),
				() -> new ByteArrayInputStream(new byte[0]));
	}

	/** A practicer stored as the add screen stores one. */
	public static UserAccountDTO storePracticer(Application application, long contactId, String firstName, String lastName,
			String mail) {
		UserAccountDTO practicer = new UserAccountDTO(new PracticerDTO());
		practicer.setDeviceContactId(contactId);
		practicer.setFirstName(firstName);
		practicer.setLastName(lastName);
		practicer.setLoginIdentifierMailAddress(mail);
		practicer.setSex(UserAccountDTO.MALE_SEX);
		contactPhoto(contactId);
		Factory.getUserAccountPersistenceService(application).store(practicer);
		return Factory.getUserAccountPersistenceService(application).findPracticer(mail);
	}

	/** The practicer's file as the catalog's open button starts it. */
	public static PracticerUpdateActivity openFile(Application application, UserAccountDTO practicer) {
		Intent intent = new Intent(application, PracticerUpdateActivity.class);
		intent.putExtra(UserAccountDTO.class.getName(), practicer);
		intent.putExtra(ExtraKeys.coachUserAccountKey, coach(application));
		return Robolectric.buildActivity(PracticerUpdateActivity.class, parcelled(intent)).setup().get();
	}

	/** The intent as Android hands it from one screen to another: its extras through a Parcel. */
	static Intent parcelled(Intent intent) {
		Parcel parcel = Parcel.obtain();
		try {
			intent.writeToParcel(parcel, 0);
			parcel.setDataPosition(0);
			return Intent.CREATOR.createFromParcel(parcel);
		} finally {
			parcel.recycle();
		}
	}

	/** Runs the main looper until the condition holds (background loads post their results). */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		shadowOf(Looper.getMainLooper()).idle();
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** A stored session of a practicer (maximum heart rate 200) who wears the stand-in belt. */
	static TrainingSessionDTO sessionOfPracticerWearingTheBelt(Application application) {
		HeartRateDeviceDTO belt = new HeartRateDeviceDTO();
		belt.setName(BeltStandIn.NAME);
		belt.setAddress(BeltStandIn.ADDRESS);
		belt.setResourceColorId(R.color.redPaletteSelectorColor);
		UserAccountDTO practicer = new UserAccountDTO(new PracticerDTO());
		practicer.setLoginIdentifierMailAddress("lea.martin@example.org");
		practicer.setFirstName("Léa");
		practicer.setLastName("Martin");
		practicer.setMeasuredMaximumCoreRate(200);
		practicer.setPersonalResources(new LinkedList<ResourceDTO>(Arrays.asList(belt)));
		Factory.getUserAccountPersistenceService(application).store(practicer);
		TrainingSessionDTO session = new TrainingSessionDTO();
		session.setPracticer(practicer);
		session.setCoachedBy(coach(application));
		session.setSessionStartDate(new Date());
		session.setTechnicalIdentifier(Factory.getTrainingSessionPersistenceService(application).saveTrainingSession(session));
		return session;
	}

	/** Starts the survey as the session screen does for these screens, and runs the service the app started. */
	static void startSurvey(Application application, TrainingSessionDTO session, HeartRateInterest... interested) {
		new HeartRateMonitoringManagementImpl(application, session).startHeartRateMonitoringProcess(application, session,
				new ArrayList<HeartRateInterest>(Arrays.asList(interested)));
		Intent started = shadowOf(application).getNextStartedService();
		assertEquals(CoreSurveyStatusService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(CoreSurveyStatusService.class, started).create().startCommand(0, 1);
	}

	private PracticerScreensSupport() {
	}
}
