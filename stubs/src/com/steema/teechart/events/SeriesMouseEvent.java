// Stand-in for TeeChart's SeriesMouseEvent: which point of which series was touched, and how.
package com.steema.teechart.events;

import com.steema.teechart.styles.Series;

public class SeriesMouseEvent {

	private final Series series;
	private final int valueIndex;
	private final FrameworkMouseEvent mouseEvent;

	public SeriesMouseEvent(Series series, int valueIndex, FrameworkMouseEvent mouseEvent) {
		this.series = series;
		this.valueIndex = valueIndex;
		this.mouseEvent = mouseEvent;
	}

	public Series getSeries() {
		return series;
	}

	public int getValueIndex() {
		return valueIndex;
	}

	public FrameworkMouseEvent getMouseEvent() {
		return mouseEvent;
	}
}
