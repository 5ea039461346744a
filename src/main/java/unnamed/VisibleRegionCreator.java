/*
 * Writes a VisibleRegion into a Parcel under ids 1 to 6. Ids 2 to 6 are each written with the
 * caller's flags and false, and the int from the opening b.H call is passed to the closing one.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.maps.model.VisibleRegion;

public class VisibleRegionCreator {

	public static void writeToParcel(VisibleRegion visibleRegion, Parcel parcel, int flags) {
		int iCurrentPos  = b.H(parcel);
		b.c(parcel, 1, visibleRegion.a());
		b.a(parcel, 2, visibleRegion.a, flags, false);
		b.a(parcel, 3, visibleRegion.b, flags, false);
		b.a(parcel, 4, visibleRegion.c, flags, false);
		b.a(parcel, 5, visibleRegion.d, flags, false);
		b.a(parcel, 6, visibleRegion.e, flags, false);
		b.H(parcel, iCurrentPos );
	}
}
