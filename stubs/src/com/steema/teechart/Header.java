// Stand-in for TeeChart's Header: the chart title. The app's charts hide it, so none is drawn.
package com.steema.teechart;

public class Header {

	/** Kept for the callers: no title is drawn. */
	public void setVisible(boolean visible) {
	}

	/** Kept for the callers: no title is drawn. */
	public void setDefaultVisible(boolean defaultVisible) {
	}
}
