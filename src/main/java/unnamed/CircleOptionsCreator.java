/*
 * Writes a CircleOptions into a Parcel under ids 1 to 8: center, radius, stroke width and colour,
 * fill colour, z-index and visibility. The int from the opening b.H call is passed to the closing
 * one.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.maps.model.CircleOptions;

public class CircleOptionsCreator {
	
	public static void writeToParcel(CircleOptions circleOptions, Parcel parcel, int flags) {
		int iCurrentPos  = b.H(parcel);
		b.c(parcel, 1, circleOptions.a());
		// The center is the only field written with the caller's flags.
		b.a(parcel, 2, circleOptions.getCenter(), flags, false);
		b.a(parcel, 3, circleOptions.getRadius());
		b.a(parcel, 4, circleOptions.getStrokeWidth());
		b.c(parcel, 5, circleOptions.getStrokeColor());
		b.c(parcel, 6, circleOptions.getFillColor());
		b.a(parcel, 7, circleOptions.getZIndex());
		b.a(parcel, 8, circleOptions.isVisible());
		b.H(parcel, iCurrentPos );
	}
}
