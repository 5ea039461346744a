// Stand-in for TeeChart's AxisLabelsItems: the custom labels of an axis; when there are any, they
// replace the axis' automatic labels.
package com.steema.teechart.axis;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AxisLabelsItems implements Iterable<AxisLabelItem> {

	private final List<AxisLabelItem> items = new ArrayList<AxisLabelItem>();

	public AxisLabelItem add(double value, String text) {
		AxisLabelItem item = new AxisLabelItem(value, text);
		items.add(item);
		return item;
	}

	public void clear() {
		items.clear();
	}

	public int size() {
		return items.size();
	}

	@Override
	public Iterator<AxisLabelItem> iterator() {
		return items.iterator();
	}
}
