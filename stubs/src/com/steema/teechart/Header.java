// Stand-in for TeeChart's Header: the chart title, shown above the chart when visible.
package com.steema.teechart;

public class Header {

	private boolean visible = true;
	private boolean defaultVisible = true;
	private final String text;

	Header(String text) {
		this.text = text;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setDefaultVisible(boolean defaultVisible) {
		this.defaultVisible = defaultVisible;
	}

	/** True when the title takes room above the chart. */
	boolean isShown() {
		return visible && defaultVisible && text != null && text.length() > 0;
	}

	String getText() {
		return text;
	}
}
