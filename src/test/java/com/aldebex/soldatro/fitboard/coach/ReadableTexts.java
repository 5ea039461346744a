package com.aldebex.soldatro.fitboard.coach;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Test helper (with {@code @GraphicsMode(NATIVE)}): each text that a window's picture shows has a
 * contrast of at least 3:1 with what the picture draws behind it, and no word of it is broken
 * over two lines.
 */
final class ReadableTexts {

	/** Checks the texts of a window, given by its decor view. */
	static void assertReadable(View decor) {
		shadowOf(Looper.getMainLooper()).idle();
		assertReadable(decor, decor, Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
	}

	private static void assertReadable(View decor, View view, Bitmap picture) {
		if (!view.isShown()) {
			return;
		}
		Rect shown = new Rect();
		boolean inPicture = view.getGlobalVisibleRect(shown) && shown.intersect(0, 0, picture.getWidth(), picture.getHeight());
		int x = shown.centerX(), y = shown.centerY();
		if (view instanceof TextView && ((TextView) view).getText().length() > 0 && inPicture) {
			TextView text = (TextView) view;
			ColorStateList colors = text.getTextColors();
			int color = text.getCurrentTextColor();
			// The picture without this text shows what lies behind it
			text.setTextColor(Color.TRANSPARENT);
			picture.eraseColor(Color.TRANSPARENT);
			decor.draw(new Canvas(picture));
			text.setTextColor(colors);
			int behind = picture.getPixel(x, y);
			double contrast = contrast(Color.rgb(blend(color, behind, 16), blend(color, behind, 8), blend(color, behind, 0)), behind);
			assertTrue(text.getText() + ": " + Integer.toHexString(color) + " on " + Integer.toHexString(behind) + ", " + contrast,
					contrast >= 3);
			Layout lines = text.getLayout();
			for (int line = 0; line < lines.getLineCount() - 1; line++) {
				int end = lines.getLineEnd(line);
				assertFalse(text.getText() + " is broken inside a word", Character.isLetter(lines.getText().charAt(end - 1))
						&& Character.isLetter(lines.getText().charAt(end)));
			}
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			assertReadable(decor, ((ViewGroup) view).getChildAt(i), picture);
		}
	}

	/** One channel of the colour drawn with its alpha over the colour behind. */
	private static int blend(int color, int behind, int shift) {
		int alpha = Color.alpha(color);
		return (((color >> shift) & 0xff) * alpha + ((behind >> shift) & 0xff) * (255 - alpha)) / 255;
	}

	/** WCAG contrast ratio of two opaque colours. */
	private static double contrast(int one, int two) {
		double a = luminance(one) + 0.05, b = luminance(two) + 0.05;
		return Math.max(a, b) / Math.min(a, b);
	}

	private static double luminance(int color) {
		double l = 0;
		double[] weights = { 0.2126, 0.7152, 0.0722 };
		for (int i = 0; i < 3; i++) {
			double c = ((color >> (16 - 8 * i)) & 0xff) / 255d;
			l += weights[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
		}
		return l;
	}

	private ReadableTexts() {
	}
}
