package unnamed;

import com.google.android.gms.maps.model.Tile;

public interface TileConstants {

	/**
	 * A tile with width and height of -1 and no data.
	 */
    public static final Tile emptyTile = new Tile(-1, -1, null);
}
