// Stand-in for TeeChart's Aspect: the 2D or 3D look of the chart. This renderer draws in 2D only.
package com.steema.teechart;

public class Aspect {

	private boolean view3D = true;

	public boolean getView3D() {
		return view3D;
	}

	public void setView3D(boolean view3D) {
		this.view3D = view3D;
	}
}
