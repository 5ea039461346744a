// Stand-in for TeeChart's SeriesMouseListener: told when a point of a series is clicked.
package com.steema.teechart.events;

public interface SeriesMouseListener {

	void seriesClicked(SeriesMouseEvent event);
}
