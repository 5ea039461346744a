// Stand-in for TeeChart's Gradient: whether an area is filled with a gradient instead of its colour.
package com.steema.teechart.drawing;

public class Gradient {

	private boolean visible;

	public boolean getVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
