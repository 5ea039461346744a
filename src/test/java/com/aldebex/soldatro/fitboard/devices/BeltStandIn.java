package com.aldebex.soldatro.fitboard.devices;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;

/**
 * Stand-in for a device: a Polar iWL heart-rate belt paired with the phone, played under
 * Robolectric's Bluetooth shadows. It is a test helper (it needs Robolectric, which the build
 * gives to tests only). It switches Bluetooth on, pairs a belt named "Polar iWL" and writes belt
 * frames into the RFCOMM socket that the app's device code opens. Robolectric hands out one socket
 * for every createRfcommSocketToServiceRecord call; {@link BeltChannel} makes the belt's RFCOMM
 * channel lead to that socket too, so a test using the belt runs with
 * {@code @Config(shadows = BeltStandIn.BeltChannel.class)}. Everything from the socket on is the
 * app's own code.
 */
public class BeltStandIn {

	public static final String NAME = "Polar iWL";
	public static final String ADDRESS = "00:22:D0:3A:5B:01";

	private final BluetoothDevice device;
	private final OutputStream frames;
	private int sequence = 0;

	/** Whether the belt is out of reach; a radio takes a while to give up on such a belt. */
	private static volatile boolean unreachable = false;

	/** A belt switched on, in reach and paired with the phone. */
	public BeltStandIn() throws IOException {
		unreachable = false;
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		device = adapter.getRemoteDevice(ADDRESS);
		shadowOf(device).setName(NAME);
		shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
		shadowOf(adapter).setBondedDevices(Collections.singleton(device));
		frames = socket().getInputStreamFeeder();
	}

	private ShadowBluetoothSocket socket() throws IOException {
		BluetoothSocket socket = device.createRfcommSocketToServiceRecord(Constants.SSP_UUID);
		return shadowOf(socket);
	}

	/**
	 * Sends one frame.
	 * 
	 * @param beatsPerMinute the heart rate
	 * @param battery the battery level, 0 (empty) to 3 (full)
	 * @param contact whether the belt detects beats
	 */
	public void send(int beatsPerMinute, int battery, boolean contact) throws IOException {
		int status = 0x81 | (battery << 5) | (contact ? 0x10 : 0);
		// header, length, check, sequence, status, heart rate, one R-R interval
		int rr = beatsPerMinute > 0 ? 60000 / beatsPerMinute : 0;
		frames.write(new byte[] { (byte) 0xFE, 8, (byte) (0xFF - 8), (byte) (sequence++ % 16), (byte) status,
				(byte) beatsPerMinute, (byte) (rr >> 8), (byte) rr });
		frames.flush();
	}

	/** The belt is switched off: its link ends after the frames already sent. */
	public void switchOff() throws IOException {
		frames.close();
	}

	/** The belt is out of reach: each try to connect to it fails, after the radio has waited for it. */
	public void outOfReach() throws IOException {
		unreachable = true;
		BluetoothSocket socket = device.createRfcommSocketToServiceRecord(Constants.SSP_UUID);
		socket.close();
	}

	/** The belt's RFCOMM channel: opening it gives the belt's socket. */
	@Implements(BluetoothDevice.class)
	public static class BeltChannel extends ShadowBluetoothDevice {

		@Implementation
		protected BluetoothSocket createRfcommSocket(int channel) throws IOException {
			if (unreachable) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			return createRfcommSocketToServiceRecord(Constants.SSP_UUID);
		}
	}
}
