package com.aldebex.soldatro.fitboard.core.bo.monitoring.measure;

import java.io.Serializable;

/**
 * A range of the body mass index (from its low value, inclusive, to its high value), with its
 * label, icon and colours.
 */
public class WeightLevel implements Serializable {

	private static final long serialVersionUID = 1L;

	private final double bodyMassIndexLowValue;
	private final double bodyMassIndexHighValue;
	private final int resourceLabelId;
	private final int resourceIconId;
	/** Colour resource of the range. */
	private final int colorValue;
	/** The same colour as text, "#RRGGBB". */
	private final String hexColorValue;
	private final int resourceLabelColorId;

	public WeightLevel(double bodyMassIndexLowValue, double bodyMassIndexHighValue, int resourceLabelId, int resourceIconId, int colorValue,
			String hexColorValue, int resourceLabelColorId) {
		this.bodyMassIndexLowValue = bodyMassIndexLowValue;
		this.bodyMassIndexHighValue = bodyMassIndexHighValue;
		this.resourceLabelId = resourceLabelId;
		this.resourceIconId = resourceIconId;
		this.colorValue = colorValue;
		this.hexColorValue = hexColorValue;
		this.resourceLabelColorId = resourceLabelColorId;
	}

	public double getBodyMassIndexLowValue() {
		return bodyMassIndexLowValue;
	}

	public double getBodyMassIndexHighValue() {
		return bodyMassIndexHighValue;
	}

	public int getResourceLabelId() {
		return resourceLabelId;
	}

	public int getResourceIconId() {
		return resourceIconId;
	}

	/**
	 * @return the colour resource of the range
	 */
	public int getColorValue() {
		return colorValue;
	}

	/**
	 * @return the colour of the range as "#RRGGBB"
	 */
	public String getHexColorValue() {
		return hexColorValue;
	}

	public int getResourceLabelColorId() {
		return resourceLabelColorId;
	}
}
