// Stand-in for TeeChart's ValueListOrder: whether a value list keeps its points sorted.
package com.steema.teechart.styles;

public enum ValueListOrder {
	/** Points stay in the order they were added. */
	NONE,
	/** Points are kept sorted by this value (the X values' default). */
	ASCENDING
}
