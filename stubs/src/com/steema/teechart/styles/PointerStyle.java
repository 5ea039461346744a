// Stand-in for TeeChart's PointerStyle: the shape drawn at each point of a series.
package com.steema.teechart.styles;

public enum PointerStyle {
	RECTANGLE,
	CIRCLE
}
