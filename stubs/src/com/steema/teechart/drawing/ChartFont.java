// Stand-in for TeeChart's ChartFont: colour, size and weight of drawn text.
package com.steema.teechart.drawing;

import android.graphics.Paint;
import android.graphics.Typeface;

public class ChartFont {

	/** Null until set: text is then drawn black. */
	private Color color;
	private int size = 12;
	private boolean bold;

	public void setColor(Color color) {
		this.color = color;
	}

	public boolean hasColor() {
		return color != null;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setBold(boolean bold) {
		this.bold = bold;
	}

	/** A text paint for this font. */
	public Paint toPaint() {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color == null ? android.graphics.Color.BLACK : color.getRGB());
		paint.setTextSize(size);
		paint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
		return paint;
	}
}
