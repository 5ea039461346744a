// Stand-in for the mouse event that TeeChart passes in its series events: here a touch on the
// chart view, told as a press of the first button.
package com.steema.teechart.events;

public class FrameworkMouseEvent {

	/** The first (main) button: a finger on a touch screen. */
	public static final int BUTTON1 = 1;
	/** The button went up over the same place: a click. */
	public static final int CLICKED = 3;

	public final int button;
	public final int type;
	public final int x;
	public final int y;

	public FrameworkMouseEvent(int button, int type, int x, int y) {
		this.button = button;
		this.type = type;
		this.x = x;
		this.y = y;
	}
}
