// Stand-in for Play Services' maps Tile, with its obfuscated members: a() is the version, a the
// width, b the height and c the image data.
package com.google.android.gms.maps.model;

public class Tile {

	private final int versionCode = 1;
	public final int a;
	public final int b;
	public final byte[] c;

	public Tile(int width, int height, byte[] data) {
		this.a = width;
		this.b = height;
		this.c = data;
	}

	/** The version of the parcelled form. */
	public int a() {
		return versionCode;
	}
}
