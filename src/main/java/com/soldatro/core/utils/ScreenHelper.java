package com.soldatro.core.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.soldatro.core.domain.model.ScreenSize;

/**
 * Picks the family of media to load for the screen of the device.
 */
public final class ScreenHelper {

	private ScreenHelper() {

	}

	/**
	 * The size family matching the screen density: up to ldpi (120 dpi) SMALL, up to mdpi
	 * (160 dpi) NORMAL, up to hdpi (240 dpi) LARGE, above XLARGE. Null resources or an unknown
	 * density give null.
	 */
	public static ScreenSize getCurrentDensitySize(Resources resources) {
		if (resources == null || resources.getDisplayMetrics() == null) {
			return null;
		}
		int densityDpi = resources.getDisplayMetrics().densityDpi;
		if (densityDpi <= 0) {
			return null;
		}
		if (densityDpi <= DisplayMetrics.DENSITY_LOW) {
			return ScreenSize.SMALL;
		}
		if (densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
			return ScreenSize.NORMAL;
		}
		if (densityDpi <= DisplayMetrics.DENSITY_HIGH) {
			return ScreenSize.LARGE;
		}
		return ScreenSize.XLARGE;
	}

}
