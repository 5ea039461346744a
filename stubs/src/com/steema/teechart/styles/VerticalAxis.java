// Stand-in for TeeChart's VerticalAxis: the axis (left or right) that gives a series its Y scale.
package com.steema.teechart.styles;

public enum VerticalAxis {
	LEFT,
	RIGHT
}
