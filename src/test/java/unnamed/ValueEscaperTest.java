/*
 * Checks ValueEscaper.applyEscapings: escape type 12 percent-encodes a string value and keeps its
 * true flag, while a non-string value, or another escape type, comes back as the very same object.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.internal.d;
import com.google.android.gms.tagmanager.bz;
import com.google.android.gms.tagmanager.di;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValueEscaperTest {

	@Test
	public void escapeType12UrlEncodesAStringWithSpacesAsPercent20() {
		bz<d.a> value = new bz<d.a>(di.u("a b+c/é"), true);

		bz<d.a> escaped = ValueEscaper.applyEscapings(value, 12);

		// Space gives %20 rather than +, '+' gives %2B, '/' gives %2F, and é gives its two UTF-8
		// bytes, %C3%A9.
		assertEquals("a%20b%2Bc%2F%C3%A9", di.j(escaped.getObject()));
		assertTrue(escaped.pX());
	}

	@Test
	public void otherEscapeTypesAndNonStringValuesAreLeftAsTheyAre() {
		bz<d.a> number = new bz<d.a>(di.u(42L), false);
		bz<d.a> text = new bz<d.a>(di.u("a b"), false);

		// assertSame demands the identical instance, not merely an equal one.
		assertSame(number, ValueEscaper.applyEscapings(number, 12));
		assertSame(text, ValueEscaper.applyEscapings(text, 13));
		assertEquals("a b", di.j(ValueEscaper.applyEscapings(text, 13).getObject()));
	}
}
