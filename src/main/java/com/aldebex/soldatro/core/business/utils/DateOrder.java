package com.aldebex.soldatro.core.business.utils;

import java.util.Date;

/**
 * Orders of dates shared by the date comparators; in both orders, null dates come last.
 */
final class DateOrder {

	private DateOrder() {
	}

	/** The earliest first. */
	static int ascending(Date first, Date second) {
		if (first == null || second == null) {
			return nullsLast(first, second);
		}
		return first.compareTo(second);
	}

	/** The latest first. */
	static int descending(Date first, Date second) {
		if (first == null || second == null) {
			return nullsLast(first, second);
		}
		return second.compareTo(first);
	}

	private static int nullsLast(Date first, Date second) {
		if (first == null) {
			return (second == null) ? 0 : 1;
		}
		return -1;
	}
}
