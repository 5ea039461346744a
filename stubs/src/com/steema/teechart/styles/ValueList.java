// Stand-in for TeeChart's ValueList: the X or the Y values of a series, in point order.
package com.steema.teechart.styles;

import java.util.ArrayList;
import java.util.List;

public class ValueList {

	private final List<Double> values = new ArrayList<Double>();
	private boolean dateTime;
	private ValueListOrder order;

	ValueList(ValueListOrder order) {
		this.order = order;
	}

	/** The value of the first point; fails on an empty list. */
	public double getFirst() {
		return values.get(0);
	}

	public boolean getDateTime() {
		return dateTime;
	}

	/** Marks the values as epoch milliseconds, so their axis labels show dates. */
	public void setDateTime(boolean dateTime) {
		this.dateTime = dateTime;
	}

	public void setOrder(ValueListOrder order) {
		this.order = order;
	}

	double get(int index) {
		return values.get(index);
	}

	int count() {
		return values.size();
	}

	/** Where a new value goes: at the end, or after the values not greater than it when sorted. */
	int insertionIndex(double value) {
		int index = values.size();
		if (order == ValueListOrder.ASCENDING) {
			while (index > 0 && values.get(index - 1) > value) {
				index--;
			}
		}
		return index;
	}

	void insert(int index, double value) {
		values.add(index, value);
	}

	void remove(int index) {
		values.remove(index);
	}

	void clear() {
		values.clear();
	}

	/** The lowest value, or 0 for an empty list. */
	double getMinimum() {
		double minimum = values.isEmpty() ? 0 : Double.MAX_VALUE;
		for (double value : values) {
			minimum = Math.min(minimum, value);
		}
		return minimum;
	}

	/** The highest value, or 0 for an empty list. */
	double getMaximum() {
		double maximum = values.isEmpty() ? 0 : -Double.MAX_VALUE;
		for (double value : values) {
			maximum = Math.max(maximum, value);
		}
		return maximum;
	}
}
