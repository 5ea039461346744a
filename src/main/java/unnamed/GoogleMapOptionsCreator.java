/*
 * Writes a GoogleMapOptions into a Parcel under ids 1 to 11 in order. Map type is id 4, and the
 * camera, id 5, is the only field given the caller's flags. The int from the opening b.H call is
 * passed to the closing one.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.maps.GoogleMapOptions;

public class GoogleMapOptionsCreator {

	public static void writeToParcel(GoogleMapOptions options, Parcel parcel, int flags) {
		int iCurrentPos  = b.H(parcel);
		b.c(parcel, 1, options.a());
		b.a(parcel, 2, options.b());
		b.a(parcel, 3, options.c());
		b.c(parcel, 4, options.getMapType());
		b.a(parcel, 5, options.getCamera(), flags, false);
		b.a(parcel, 6, options.d());
		b.a(parcel, 7, options.e());
		b.a(parcel, 8, options.f());
		b.a(parcel, 9, options.g());
		b.a(parcel, 10, options.h());
		b.a(parcel, 11, options.i());
		b.H(parcel, iCurrentPos );
	}

}
