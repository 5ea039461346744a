/*
 * Writes a selected-device event into a Parcel and reads it back through CREATOR. It checks that
 * the session identifier, the heart-rate device with its number and battery level, and the
 * practicer all come through the round trip.
 */
package com.aldebex.soldatro.fitboard.core.events;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.aldebex.soldatro.fitboard.core.bo.environment.HeartRateDeviceDTO;
import com.aldebex.soldatro.fitboard.core.bo.environment.LowBatteryLevel;
import com.aldebex.soldatro.fitboard.core.bo.profiling.PracticerDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoreSurveyServiceSelectedDeviceEventTest {

	@Test
	public void theDeviceAndThePersonCrossAParcel() {
		HeartRateDeviceDTO device = new HeartRateDeviceDTO();
		device.setAddress("00:11:22:33:44:55");
		device.setNumber(4);
		device.setBatteryLevel(new LowBatteryLevel());
		UserAccountDTO practicer = new UserAccountDTO(new PracticerDTO());
		practicer.setTechnicalIdentifier(12L);
		practicer.setLoginIdentifierMailAddress("ann@example.org");

		Parcel parcel = Parcel.obtain();
		// Flag 0 asks for a plain write, with no PARCELABLE_WRITE_RETURN_VALUE handling.
		new CoreSurveyServiceSelectedDeviceEvent(99L, device, practicer).writeToParcel(parcel, 0);
		// Reading starts at the current data position, so it must go back to 0 after writing;
		// otherwise createFromParcel would read past the written data.
		parcel.setDataPosition(0);
		CoreSurveyServiceSelectedDeviceEvent read = CoreSurveyServiceSelectedDeviceEvent.CREATOR.createFromParcel(parcel);
		parcel.recycle();

		assertEquals(99L, read.getMonitoredTrainingSessionTechnicalIdentifier());
		// The single-field checks below make the round trip fail on a lost field even where equals
		// compares fewer fields.
		assertEquals(device, read.getMonitoredDevice());
		assertEquals(4, read.getMonitoredDevice().getNumber());
		assertEquals(new LowBatteryLevel(), read.getMonitoredDevice().getBatteryLevel());
		assertEquals(practicer, read.getMonitoredPerson());
		assertEquals("ann@example.org", read.getMonitoredPerson().getLoginIdentifierMailAddress());
	}
}
