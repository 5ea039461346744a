package com.aldebex.soldatro.fitboard.devices.business;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import com.aldebex.soldatro.fitboard.devices.BatteryLevel;

import java.io.IOException;

/**
 * Reads the frames of a Polar Bluetooth belt (e.g. the Polar iWL) from its RFCOMM socket.
 * <p>
 * A frame is: header 0xFE, frame length n (header included), check byte 255 - n, sequence number
 * (0-15), status byte, heart rate in beats per minute, then the R-R intervals (two bytes each) up
 * to the frame length. In the status byte, bit 4 is set while the belt detects beats (skin
 * contact) and bits 5-6 give the battery level (0 empty to 3 full).
 * <p>
 * Each heart rate is broadcast while the belt detects beats; the battery level is broadcast on
 * the first frame and when it changes; losing and finding the skin contact again are broadcast as
 * connection lost and found, and so is the end of the link.
 */
public class PolarHeartRateMonitoringThread extends HeartRateMonitoringThread {

	/** Name fragment of the devices read by this thread. */
	public static final String DEVICE_NAME_KEY = "Polar";

	private static final int HEADER = 0xFE;
	private static final int MIN_FRAME_LENGTH = 6;
	private static final int BEAT_DETECTED = 0x10;

	private volatile BatteryLevel batteryLevel = BatteryLevel.UNKNOWN;

	public PolarHeartRateMonitoringThread(BluetoothDevice device, Context applicationContext) {
		super(device, applicationContext);
	}

	/**
	 * @return the battery level of the last frame, UNKNOWN before the first one
	 */
	public BatteryLevel getBatteryLevel() {
		return batteryLevel;
	}

	/**
	 * @return true while the socket to the belt is connected
	 */
	public boolean isLinked() {
		return socket != null && socket.isConnected() && !interrupted;
	}

	@Override
	public void execute() {
		boolean contact = false;
		BatteryLevel reported = null;
		try {
			int[] frame;
			while (!interrupted && (frame = readFrame()) != null) {
				int status = frame[4];
				batteryLevel = toBatteryLevel((status >> 5) & 0x03);
				if (batteryLevel != reported) {
					sendBatteryEvent(batteryLevel);
					reported = batteryLevel;
				}
				if ((status & BEAT_DETECTED) != 0) {
					if (!contact) {
						sendConnectionFound();
						contact = true;
					}
					sendHeartRateEvent(frame[5]);
				} else if (contact) {
					// The belt is linked but no longer detects beats
					sendConnectionLost();
					contact = false;
				}
			}
		} catch (IOException e) {
			if (!interrupted) {
				Log.w(TAG, "belt link broken on " + device.getAddress(), e);
			}
		}
		if (!interrupted) {
			// The belt stopped sending: out of reach or switched off
			sendConnectionLost();
		}
		closeLink();
	}

	/**
	 * Stops reading: the socket is closed so that a blocked read ends.
	 */
	@Override
	public void interrupt() {
		super.interrupt();
		closeLink();
	}

	/**
	 * Reads up to the next valid frame, skipping bytes that do not start one.
	 * 
	 * @return the frame's bytes as unsigned values, null at the end of the stream
	 */
	private int[] readFrame() throws IOException {
		while (true) {
			int header = in.read();
			if (header == -1) {
				return null;
			}
			if (header != HEADER) {
				continue;
			}
			int length = in.read();
			int check = in.read();
			if (length == -1 || check == -1) {
				return null;
			}
			if (length < MIN_FRAME_LENGTH || check != 0xFF - length) {
				// Not a frame start: look for the next header
				continue;
			}
			int[] frame = new int[length];
			frame[0] = header;
			frame[1] = length;
			frame[2] = check;
			for (int i = 3; i < length; i++) {
				frame[i] = in.read();
				if (frame[i] == -1) {
					return null;
				}
			}
			return frame;
		}
	}

	private static BatteryLevel toBatteryLevel(int bits) {
		switch (bits) {
		case 0:
			return BatteryLevel.EMPTY;
		case 1:
			return BatteryLevel.LOW;
		case 2:
			return BatteryLevel.NORMAL;
		default:
			return BatteryLevel.FULL;
		}
	}

	private void closeLink() {
		try {
			if (in != null) {
				in.close();
			}
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			Log.w(TAG, "belt socket close failed", e);
		}
	}
}
