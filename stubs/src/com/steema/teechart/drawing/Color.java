// Stand-in for TeeChart's Color: a colour held as an Android ARGB int.
package com.steema.teechart.drawing;

public class Color {

	private final int argb;

	public Color(int argb) {
		this.argb = argb;
	}

	/** The colour as an Android ARGB int. */
	public int getRGB() {
		return argb;
	}

	/** The same colour with the given transparency in percent (0 opaque, 100 invisible). */
	int withTransparency(int transparency) {
		int alpha = android.graphics.Color.alpha(argb) * (100 - Math.max(0, Math.min(100, transparency))) / 100;
		return (argb & 0x00FFFFFF) | (alpha << 24);
	}
}
