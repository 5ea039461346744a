/*
 * Writes a PolylineOptions into a Parcel under ids 1 to 7: points, width, colour, z-index,
 * visibility and geodesic flag. The int from the opening b.H call is passed to the closing one.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.maps.model.PolylineOptions;

public class PolylineOptionsCreator {
   
	public static void writeToParcel(PolylineOptions polylineOptions, Parcel parcel, int flags) {
		int iCurrentPos  = b.H(parcel);
		b.c(parcel, 1, polylineOptions.a());
		// This is the only list-valued field; the flags parameter is never read in this method.
		b.c(parcel, 2, polylineOptions.getPoints(), false);
		b.a(parcel, 3, polylineOptions.getWidth());
		b.c(parcel, 4, polylineOptions.getColor());
		b.a(parcel, 5, polylineOptions.getZIndex());
		b.a(parcel, 6, polylineOptions.isVisible());
		b.a(parcel, 7, polylineOptions.isGeodesic());
		b.H(parcel, iCurrentPos );
	}
}
