package com.aldebex.soldatro.fitboard.coach.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Type face helper
 */
public class TypeFaceHelper {

	/**
	 * Cocon OpenType font path
	 */
	private static String coconFontPath = "fonts/CoconOT-Regular.otf";

	/**
	 * Helvetica OpenType font path
	 */
	private static String helveticaNeueBoldPath = "fonts/HelveticaNeueLTStd-Bd.otf";
	/**
	 * Helvetica OpenType font path
	 */
	private static String helveticaNeueBoldItalicPath = "fonts/HelveticaNeueLTStd-BdIt.otf";
	/**
	 * Helvetica OpenType font path
	 */
	private static String helveticaNeueItalicPath = "fonts/HelveticaNeueLTStd-It.otf";
	/**
	 * Helvetica OpenType font path
	 */
	private static String helveticaNeueRomanPath = "fonts/HelveticaNeueLTStd-Roman.otf";
	/**
	 * Helvetica OpenType font path
	 */
	private static String helveticaNeueThinPath = "fonts/HelveticaNeueLTStd-Th.otf";
	/**
	 * Helvetica OpenType font path
	 */
	private static String helveticaNeueThinItalicPath = "fonts/HelveticaNeueLTStd-ThIt.otf";

	/**
	 * Return the Cocon OpenType typeface.
	 * 
	 * @param context
	 *            The application context
	 * @return The cocon font
	 * @throws IllegalArgumentException
	 *             thrown if input parameters are not correct
	 */
	public static Typeface getCoconFont(final Context context) throws IllegalArgumentException {
		if (context == null) {
			throw new IllegalArgumentException("The context parameter must be defined to load font !");
		}
		Typeface retour = null;
		try {
			// The path is relative to the app's assets folder. Each call creates a new Typeface
			// and nothing is cached here.
			retour = Typeface.createFromAsset(context.getAssets(), coconFontPath);
		} catch (Exception e) {
			// Any load failure, including a missing asset, surfaces as this exception, and the
			// original cause is not kept.
			throw new IllegalArgumentException("Unknown font !");
		}
		return retour;
	}

	/**
	 * Return the Helvetica Neue bold OpenType typeface.
	 * 
	 * @param context
	 *            The application context
	 * @return The Helvetica Neue bold font
	 * @throws IllegalArgumentException
	 *             thrown if input parameters are not correct
	 */
	public static Typeface getHelveticaNeueBold(final Context context) throws IllegalArgumentException {
		if (context == null) {
			throw new IllegalArgumentException("The context parameter must be defined to load font !");
		}
		Typeface retour = null;
		try {
			// Same contract as getCoconFont: a null context or an unloadable asset throws
			// IllegalArgumentException.
			retour = Typeface.createFromAsset(context.getAssets(), helveticaNeueBoldPath);
		} catch (Exception e) {
			throw new IllegalArgumentException("Unknown font !");
		}
		return retour;
	}

	/**
	 * Return the Helvetica Neue thin OpenType typeface.
	 * 
	 * @param context
	 *            The application context
	 * @return The Helvetica Neue thin font
	 * @throws IllegalArgumentException
	 *             thrown if input parameters are not correct
	 */
	public static Typeface getHelveticaNeueThin(final Context context) throws IllegalArgumentException {
		if (context == null) {
			throw new IllegalArgumentException("The context parameter must be defined to load font !");
		}
		Typeface retour = null;
		try {
			// Same contract as getCoconFont: a null context or an unloadable asset throws
			// IllegalArgumentException.
			retour = Typeface.createFromAsset(context.getAssets(), helveticaNeueThinPath);
		} catch (Exception e) {
			throw new IllegalArgumentException("Unknown font !");
		}
		return retour;
	}
}
