/*
 * Holds fixed lookup tables for a palette of six colours. The tables link each selector radio
 * button id to a colour resource id, that colour id back to the button, and the colour id to its
 * off-state radio drawable. The static block fills them when the class loads. Each getter returns
 * -1 for an id that is not in its table.
 */
package com.aldebex.soldatro.fitboard.coach.widget;

import com.aldebex.soldatro.fitboard.coach.R;

import java.util.Hashtable;

public class ColorSelectorConstants {
	
	/**
	 * Maps a palette radio button's view id to the colour resource it selects.
	 */
	private static Hashtable<Integer, Integer> colorIdByRadioId = new Hashtable<Integer, Integer>();
	/**
	 * Inverse of colorIdByRadioId. A new colour needs matching entries in all three tables, or
	 * some lookups for it return -1.
	 */
	private static Hashtable<Integer, Integer> radioIdByColorId = new Hashtable<Integer, Integer>();
	/**
	 * Maps a colour resource id to the drawable used as a coloured background for that colour.
	 */
	private static Hashtable<Integer, Integer> drawableIdByColorId = new Hashtable<Integer, Integer>();
	
	static {
		colorIdByRadioId.put(new Integer(R.id.redPaletteSelectorColor), new Integer(R.color.redPaletteSelectorColor));
		colorIdByRadioId.put(new Integer(R.id.lightBluePaletteSelectorColor), new Integer(R.color.lightBluePaletteSelectorColor));
		colorIdByRadioId.put(new Integer(R.id.bluePaletteSelectorColor), new Integer(R.color.bluePaletteSelectorColor));
		colorIdByRadioId.put(new Integer(R.id.purplePaletteSelectorColor), new Integer(R.color.purplePaletteSelectorColor));
		colorIdByRadioId.put(new Integer(R.id.greenPaletteSelectorColor), new Integer(R.color.greenPaletteSelectorColor));
		colorIdByRadioId.put(new Integer(R.id.yellowPaletteSelectorColor), new Integer(R.color.yellowPaletteSelectorColor));
		
		radioIdByColorId.put(new Integer(R.color.redPaletteSelectorColor), new Integer(R.id.redPaletteSelectorColor));
		radioIdByColorId.put(new Integer(R.color.lightBluePaletteSelectorColor), new Integer(R.id.lightBluePaletteSelectorColor));
		radioIdByColorId.put(new Integer(R.color.bluePaletteSelectorColor), new Integer(R.id.bluePaletteSelectorColor));
		radioIdByColorId.put(new Integer(R.color.purplePaletteSelectorColor), new Integer(R.id.purplePaletteSelectorColor));
		radioIdByColorId.put(new Integer(R.color.greenPaletteSelectorColor), new Integer(R.id.greenPaletteSelectorColor));
		radioIdByColorId.put(new Integer(R.color.yellowPaletteSelectorColor), new Integer(R.id.yellowPaletteSelectorColor));
		
		drawableIdByColorId.put(new Integer(R.color.redPaletteSelectorColor), new Integer(R.drawable.redcolor_palette_btn_radio_off_shape));
		drawableIdByColorId.put(new Integer(R.color.lightBluePaletteSelectorColor), new Integer(R.drawable.lightbluecolor_palette_btn_radio_off_shape));
		drawableIdByColorId.put(new Integer(R.color.bluePaletteSelectorColor), new Integer(R.drawable.bluecolor_palette_btn_radio_off_shape));
		drawableIdByColorId.put(new Integer(R.color.purplePaletteSelectorColor), new Integer(R.drawable.purplecolor_palette_btn_radio_off_shape));
		drawableIdByColorId.put(new Integer(R.color.greenPaletteSelectorColor), new Integer(R.drawable.greencolor_palette_btn_radio_off_shape));
		drawableIdByColorId.put(new Integer(R.color.yellowPaletteSelectorColor), new Integer(R.drawable.yellowcolor_palette_btn_radio_off_shape));
	}
	
	/**
	 * Uses containsKey before get, so an unknown radio id yields -1 rather than unboxing a null.
	 */
	public static int getColorIDByRadioButtonID(int radioID) {
		int colorId = -1;
		if (colorIdByRadioId.containsKey(new Integer(radioID))) {
			colorId = colorIdByRadioId.get(new Integer(radioID)).intValue();
		}
		return colorId;
	}
	
	/**
	 * Returns -1 when the colour id has no entry, including when it is itself -1 from a failed
	 * radio lookup.
	 */
	public static int getDrawableIDByColorID(int colorID) {
		int drawableId = -1;
		if (drawableIdByColorId.containsKey(new Integer(colorID))) {
			drawableId = drawableIdByColorId.get(new Integer(colorID)).intValue();
		}
		return drawableId;
	}
	
	/**
	 * Used to find which radio button to check for a stored colour id. An unknown colour gives -1.
	 */
	public static int getRadioButtonIDByColorID(int colorID) {
		int radioId = -1;
		if (radioIdByColorId.containsKey(new Integer(colorID))) {
			radioId = radioIdByColorId.get(new Integer(colorID)).intValue();
		}
		return radioId;
	}
}
