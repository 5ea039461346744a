/*
 * Writes a Tile into a Parcel under ids 1 to 4, the fourth through b.a with false. The int from
 * the opening b.H call is passed to the closing one, and flags goes unused.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.maps.model.Tile;

public class TileCreator {
   
	public static void writeToParcel(Tile tile, Parcel parcel, int flags) {
		int iCurrentPos  = b.H(parcel);
		b.c(parcel, 1, tile.a());
		b.c(parcel, 2, tile.a);
		b.c(parcel, 3, tile.b);
		b.a(parcel, 4, tile.c, false);
		b.H(parcel, iCurrentPos );
	}
}
