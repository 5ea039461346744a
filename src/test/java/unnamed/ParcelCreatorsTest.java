/*
 * Checks that each creator writes its map object in the expected Parcel layout by reading the
 * bytes back by hand. The private helpers walk that layout: readWrittenObject rewinds and reads
 * the outer header, and readField checks the next field id and computes where its value ends. The
 * typed readers then check that each value fills exactly that space. Every test compares its final
 * position with the outer object's end, so a missing, extra or oversized field fails.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.VisibleRegion;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Each writer puts its object into a Parcel as a header then its fields, each under its id, in the
 * order of the writer's comments; the fields are read back one by one, each value filling exactly
 * the size written before it.
 */
@RunWith(RobolectricTestRunner.class)
public class ParcelCreatorsTest {

	/**
	 * There is one Parcel per test, opened before it and recycled after it; writes and reads share
	 * its single data position.
	 */
	private Parcel parcel;

	@Before
	public void openParcel() {
		parcel = Parcel.obtain();
	}

	@After
	public void recycleParcel() {
		parcel.recycle();
	}

	@Test
	public void cameraPositionWritesVersionTargetZoomTiltAndBearing() {
		CameraPositionCreator.writeToParcel(new CameraPosition(new LatLng(48.85, 2.35), 12f, 30f, 90f), parcel, 0);

		// Writing left the position at the end, so reading starts by going back to 0.
		int end = readWrittenObject();
		// Field 1 of every object here is a version, expected as 1.
		assertEquals(1, readInt(1));
		assertLatLng(2, 48.85, 2.35);
		assertEquals(12f, readFloat(3), 0f);
		assertEquals(30f, readFloat(4), 0f);
		assertEquals(90f, readFloat(5), 0f);
		assertEquals(end, parcel.dataPosition());
	}

	@Test
	public void circleOptionsWritesItsEightFieldsInOrder() {
		// After the center come the radius 250.5 as a double, then 3f, the red and blue ints, 4f
		// and true.
		CircleOptionsCreator.writeToParcel(new CircleOptions(new LatLng(1, 2), 250.5, 3f, Color.RED, Color.BLUE, 4f, true),
				parcel, 0);

		int end = readWrittenObject();
		assertEquals(1, readInt(1));
		assertLatLng(2, 1, 2);
		assertEquals(250.5, readDouble(3), 0);
		assertEquals(3f, readFloat(4), 0f);
		assertEquals(Color.RED, readInt(5));
		assertEquals(Color.BLUE, readInt(6));
		assertEquals(4f, readFloat(7), 0f);
		// The boolean true is written as the int 1.
		assertEquals(1, readInt(8));
		assertEquals(end, parcel.dataPosition());
	}

	@Test
	public void googleMapOptionsWritesSwitchesMapTypeAndCamera() {
		GoogleMapOptions options = new GoogleMapOptions(2, new CameraPosition(new LatLng(5, 6), 1f, 0f, 0f), true, false,
				null, true, false, true, false, true);
		GoogleMapOptionsCreator.writeToParcel(options, parcel, 0);

		int end = readWrittenObject();
		assertEquals(1, readInt(1));
		// The first two booleans of the constructor go to fields 2 and 3, ahead of the map type 2
		// in field 4.
		assertEquals(1, readInt(2));
		assertEquals(0, readInt(3));
		assertEquals(2, readInt(4));
		int cameraEnd = readField(5);
		// The camera field holds a whole nested object, with its own header and version.
		readObject();
		assertEquals(1, readInt(1));
		assertLatLng(2, 5, 6);
		assertEquals(1f, readFloat(3), 0f);
		// Tilt and bearing are read only to move past them; both were 0.
		readFloat(4);
		readFloat(5);
		assertEquals(cameraEnd, parcel.dataPosition());
		// The remaining switches go to fields 6 to 11 in constructor order, with null written as
		// -1, true as 1 and false as 0.
		int[] switches = { -1, 1, 0, 1, 0, 1 };
		for (int i = 0; i < switches.length; i++) {
			assertEquals(switches[i], readInt(6 + i));
		}
		assertEquals(end, parcel.dataPosition());
	}

	@Test
	public void polygonOptionsWritesPointsHolesAndStyle() {
		List<LatLng> points = Arrays.asList(new LatLng(0, 0), new LatLng(0, 1), new LatLng(1, 1));
		List<List<LatLng>> holes = Collections.singletonList(Collections.singletonList(new LatLng(0.5, 0.5)));
		PolygonOptionsCreator.writeToParcel(new PolygonOptions(points, holes, 2f, Color.BLACK, Color.GREEN, 1f, true, false),
				parcel, 0);

		int end = readWrittenObject();
		assertEquals(1, readInt(1));
		assertLatLngList(2, points);
		int holesEnd = readField(3);
		// The holes field starts with the count of hole lists, here 1.
		assertEquals(1, parcel.readInt());
		// The hole itself is skipped by jumping to the field's end.
		parcel.setDataPosition(holesEnd);
		assertEquals(2f, readFloat(4), 0f);
		assertEquals(Color.BLACK, readInt(5));
		assertEquals(Color.GREEN, readInt(6));
		assertEquals(1f, readFloat(7), 0f);
		assertEquals(1, readInt(8));
		assertEquals(0, readInt(9));
		assertEquals(end, parcel.dataPosition());
	}

	@Test
	public void polylineOptionsWritesPointsAndStyle() {
		List<LatLng> points = Arrays.asList(new LatLng(3, 4), new LatLng(5, 6));
		PolylineOptionsCreator.writeToParcel(new PolylineOptions(points, 7f, Color.YELLOW, 2f, false, true), parcel, 0);

		int end = readWrittenObject();
		assertEquals(1, readInt(1));
		assertLatLngList(2, points);
		assertEquals(7f, readFloat(3), 0f);
		assertEquals(Color.YELLOW, readInt(4));
		assertEquals(2f, readFloat(5), 0f);
		assertEquals(0, readInt(6));
		assertEquals(1, readInt(7));
		assertEquals(end, parcel.dataPosition());
	}

	@Test
	public void tileWritesVersionSizeAndData() {
		TileCreator.writeToParcel(new Tile(256, 128, new byte[] { 1, 2, 3 }), parcel, 0);

		int end = readWrittenObject();
		assertEquals(1, readInt(1));
		assertEquals(256, readInt(2));
		assertEquals(128, readInt(3));
		int dataEnd = readField(4);
		// createByteArray reads the stored length and bytes, which must end exactly at the field's
		// end.
		assertArrayEquals(new byte[] { 1, 2, 3 }, parcel.createByteArray());
		assertEquals(dataEnd, parcel.dataPosition());
		assertEquals(end, parcel.dataPosition());
	}

	@Test
	public void visibleRegionWritesItsCornersThenItsBounds() {
		VisibleRegion region = new VisibleRegion(new LatLng(1, 1), new LatLng(1, 2), new LatLng(2, 1), new LatLng(2, 2),
				new LatLngBounds(new LatLng(1, 1), new LatLng(2, 2)));
		VisibleRegionCreator.writeToParcel(region, parcel, 0);

		int end = readWrittenObject();
		assertEquals(1, readInt(1));
		assertLatLng(2, 1, 1);
		assertLatLng(3, 1, 2);
		assertLatLng(4, 2, 1);
		assertLatLng(5, 2, 2);
		int boundsEnd = readField(6);
		// Like the camera, the bounds are a nested object: a version, then the two corners given
		// to LatLngBounds, in order, as fields 2 and 3.
		readObject();
		assertEquals(1, readInt(1));
		assertLatLng(2, 1, 1);
		assertLatLng(3, 2, 2);
		assertEquals(boundsEnd, parcel.dataPosition());
		assertEquals(end, parcel.dataPosition());
	}

	/** Goes back to the start of what was written and reads the object header there. */
	private int readWrittenObject() {
		parcel.setDataPosition(0);
		return readObject();
	}

	/** Reads an object header (the marker and the object's size); returns where the object ends. */
	private int readObject() {
		// Each object opens with the int b.OBJECT_HEADER and then its size in bytes, counted from
		// just after the size.
		assertEquals(b.OBJECT_HEADER, parcel.readInt());
		int size = parcel.readInt();
		// For example, a size of 40 read by the time the position is 8 puts the end at 48.
		return parcel.dataPosition() + size;
	}

	/** Reads a field's id and size; returns where its value ends. */
	private int readField(int id) {
		// The message names the check when a field id comes out of the expected order.
		assertEquals("field id", id, parcel.readInt());
		int size = parcel.readInt();
		return parcel.dataPosition() + size;
	}

	private int readInt(int id) {
		int end = readField(id);
		int value = parcel.readInt();
		// An int field must take exactly its 4 bytes; any other size fails here.
		assertEquals(end, parcel.dataPosition());
		return value;
	}

	private float readFloat(int id) {
		int end = readField(id);
		float value = parcel.readFloat();
		assertEquals(end, parcel.dataPosition());
		return value;
	}

	private double readDouble(int id) {
		int end = readField(id);
		double value = parcel.readDouble();
		// A double field must take exactly 8 bytes.
		assertEquals(end, parcel.dataPosition());
		return value;
	}

	/** A LatLng object: version 1, latitude 2, longitude 3. */
	private void assertLatLngObject(double latitude, double longitude) {
		// A LatLng may sit inside a field or a list, so this checks its own header end apart from
		// any outer field.
		int end = readObject();
		assertEquals(1, readInt(1));
		assertEquals(latitude, readDouble(2), 0);
		assertEquals(longitude, readDouble(3), 0);
		assertEquals(end, parcel.dataPosition());
	}

	private void assertLatLng(int id, double latitude, double longitude) {
		int end = readField(id);
		assertLatLngObject(latitude, longitude);
		assertEquals(end, parcel.dataPosition());
	}

	private void assertLatLngList(int id, List<LatLng> points) {
		int end = readField(id);
		// A list field holds the element count, then for each element an int 1 ahead of the LatLng
		// object.
		assertEquals(points.size(), parcel.readInt());
		for (LatLng point : points) {
			assertEquals(1, parcel.readInt());
			assertLatLngObject(point.latitude, point.longitude);
		}
		// The last element must end exactly at the field's end.
		assertEquals(end, parcel.dataPosition());
	}
}
