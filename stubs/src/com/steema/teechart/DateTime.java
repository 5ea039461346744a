// Stand-in for TeeChart's DateTime: an instant in epoch milliseconds, used as an X value.
package com.steema.teechart;

public class DateTime {

	private final long millis;

	public DateTime(long millis) {
		this.millis = millis;
	}

	/** The value a series or an axis keeps for this instant: its epoch milliseconds. */
	public double toDouble() {
		return millis;
	}
}
