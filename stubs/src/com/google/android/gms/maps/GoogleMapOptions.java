// Stand-in for Play Services' GoogleMapOptions, with its obfuscated members: a() is the version;
// b() to i() are the optional switches, each as a byte (1 on, 0 off, -1 not set): b() z-order on
// top, c() view lifecycle in fragment, d() zoom controls, e() compass, f() scroll gestures, g() zoom
// gestures, h() tilt gestures, i() rotate gestures.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public class GoogleMapOptions {

	private final int versionCode = 1;
	private final int mapType;
	private final CameraPosition camera;
	private final byte zOrderOnTop;
	private final byte useViewLifecycleInFragment;
	private final byte zoomControlsEnabled;
	private final byte compassEnabled;
	private final byte scrollGesturesEnabled;
	private final byte zoomGesturesEnabled;
	private final byte tiltGesturesEnabled;
	private final byte rotateGesturesEnabled;

	/** Each switch may be null: not set. */
	public GoogleMapOptions(int mapType, CameraPosition camera, Boolean zOrderOnTop, Boolean useViewLifecycleInFragment,
			Boolean zoomControlsEnabled, Boolean compassEnabled, Boolean scrollGesturesEnabled,
			Boolean zoomGesturesEnabled, Boolean tiltGesturesEnabled, Boolean rotateGesturesEnabled) {
		this.mapType = mapType;
		this.camera = camera;
		this.zOrderOnTop = toByte(zOrderOnTop);
		this.useViewLifecycleInFragment = toByte(useViewLifecycleInFragment);
		this.zoomControlsEnabled = toByte(zoomControlsEnabled);
		this.compassEnabled = toByte(compassEnabled);
		this.scrollGesturesEnabled = toByte(scrollGesturesEnabled);
		this.zoomGesturesEnabled = toByte(zoomGesturesEnabled);
		this.tiltGesturesEnabled = toByte(tiltGesturesEnabled);
		this.rotateGesturesEnabled = toByte(rotateGesturesEnabled);
	}

	private static byte toByte(Boolean value) {
		return value == null ? (byte) -1 : value.booleanValue() ? (byte) 1 : (byte) 0;
	}

	/** The version of the parcelled form. */
	public int a() {
		return versionCode;
	}

	public byte b() {
		return zOrderOnTop;
	}

	public byte c() {
		return useViewLifecycleInFragment;
	}

	public byte d() {
		return zoomControlsEnabled;
	}

	public byte e() {
		return compassEnabled;
	}

	public byte f() {
		return scrollGesturesEnabled;
	}

	public byte g() {
		return zoomGesturesEnabled;
	}

	public byte h() {
		return tiltGesturesEnabled;
	}

	public byte i() {
		return rotateGesturesEnabled;
	}

	public int getMapType() {
		return mapType;
	}

	public CameraPosition getCamera() {
		return camera;
	}
}
