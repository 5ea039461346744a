// Stand-in for TeeChart's SeriesMouseAdapter: a SeriesMouseListener whose subclasses override
// only the events they want.
package com.steema.teechart.events;

public abstract class SeriesMouseAdapter implements SeriesMouseListener {

	@Override
	public void seriesClicked(SeriesMouseEvent event) {
		// no reaction unless overridden
	}
}
