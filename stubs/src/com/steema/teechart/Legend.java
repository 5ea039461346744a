// Stand-in for TeeChart's Legend: the box naming each series beside its colour.
package com.steema.teechart;

public class Legend {

	private boolean visible = true;
	private boolean useMaxWidth;

	public boolean getVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/** When true, the legend box is as wide as its longest line. */
	public void setUseMaxWidth(boolean useMaxWidth) {
		this.useMaxWidth = useMaxWidth;
	}

	boolean getUseMaxWidth() {
		return useMaxWidth;
	}
}
