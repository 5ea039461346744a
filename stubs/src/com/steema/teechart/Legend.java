// Stand-in for TeeChart's Legend: the box naming each series beside its colour. The app's charts
// hide it, so none is drawn.
package com.steema.teechart;

public class Legend {

	/** Kept for the callers: no legend is drawn. */
	public void setVisible(boolean visible) {
	}

	/** Kept for the callers: no legend is drawn. */
	public void setUseMaxWidth(boolean useMaxWidth) {
	}
}
