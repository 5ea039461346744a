/*
 * Writes a PolygonOptions into a Parcel under ids 1 to 9: points, then the value of b(), stroke
 * width and colour, fill colour, z-index, visibility and geodesic flag. The int from the opening
 * b.H call is passed to the closing one.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.maps.model.PolygonOptions;

public class PolygonOptionsCreator {
   
	public static void writeToParcel(PolygonOptions polygonOptions, Parcel parcel, int flags) {
		int iCurrentPos  = b.H(parcel);
		b.c(parcel, 1, polygonOptions.a());
		// Points go through b.c and the b() value goes through b.d, each with false as the last
		// argument. The flags parameter is never used in this method.
		b.c(parcel, 2, polygonOptions.getPoints(), false);
		b.d(parcel, 3, polygonOptions.b(), false);
		b.a(parcel, 4, polygonOptions.getStrokeWidth());
		b.c(parcel, 5, polygonOptions.getStrokeColor());
		b.c(parcel, 6, polygonOptions.getFillColor());
		b.a(parcel, 7, polygonOptions.getZIndex());
		b.a(parcel, 8, polygonOptions.isVisible());
		b.a(parcel, 9, polygonOptions.isGeodesic());
		b.H(parcel, iCurrentPos );
	}
}
