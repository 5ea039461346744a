/*
 * Writes a CameraPosition into a Parcel under field ids 1 to 5, in that order. Only id 2 takes the
 * caller's flags, and the int returned by the opening b.H call is passed to the closing one.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.maps.model.CameraPosition;

public class CameraPositionCreator {

	public static void writeToParcel(CameraPosition cameraPosition, Parcel parcel, int flags) {
		int iCurrentPos  = b.H(parcel);
		b.c(parcel, 1, cameraPosition.a());
		b.a(parcel, 2, cameraPosition.a_3, flags, false);
		b.a(parcel, 3, cameraPosition.b);
		b.a(parcel, 4, cameraPosition.c);
		b.a(parcel, 5, cameraPosition.d);
		b.H(parcel, iCurrentPos );
	}
}
