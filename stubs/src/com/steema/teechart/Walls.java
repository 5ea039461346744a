// Stand-in for TeeChart's Walls: of the chart's walls, only the back one is used here.
package com.steema.teechart;

public class Walls {

	private final Wall back = new Wall();

	public Wall getBack() {
		return back;
	}
}
