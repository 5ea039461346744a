// Stand-in for TeeChart's Aspect: the 2D or 3D look of the chart. This renderer draws in 2D only.
package com.steema.teechart;

public class Aspect {

	/** Kept for the callers: the chart is drawn in 2D. */
	public void setView3D(boolean view3D) {
	}
}
