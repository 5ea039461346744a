package com.aldebex.soldatro.fitboard.coach.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import unnamed.R2;

/**
 * A workspace of screens: each child is a screen as large as this view, the children placed one
 * after the other (side by side, or one under the other when the orientation attribute is
 * vertical). One screen shows at a time; {@link #scrollToScreen(int)} or a swipe scrolls to
 * another one and tells the scrolling listener which screen was left and which one comes.
 */
public class WorkspaceView extends ViewGroup {

	/**
	 * Listener told when the workspace moves from one screen to another
	 */
	public interface ScrollingListener {
		/**
		 * @param fromPanel the screen left
		 * @param toPanel the screen coming
		 */
		void scrollingChanged(View fromPanel, View toPanel);
	}

	/**
	 * Duration of the scrolling between two screens, in milliseconds
	 */
	private static final int SCROLL_DURATION = 400;

	private final Scroller scroller;

	private final int touchSlop;

	/**
	 * LinearLayout.HORIZONTAL or LinearLayout.VERTICAL
	 */
	private final int orientation;

	private int currentScreen;

	private ScrollingListener scrollingListener;

	/**
	 * Where the touch that may become a swipe went down
	 */
	private float downPosition;

	private boolean swiping;

	public WorkspaceView(Context context) {
		this(context, null);
	}

	public WorkspaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		TypedArray attributes = context.obtainStyledAttributes(attrs, R2.Styleable.WorkspaceView);
		orientation = attributes.getInt(R2.Styleable.WorkspaceView_orientation, LinearLayout.HORIZONTAL);
		attributes.recycle();
	}

	public void setScrollingListener(ScrollingListener scrollingListener) {
		this.scrollingListener = scrollingListener;
	}

	/**
	 * Scrolls to the screen at the index (0 for the first child). An index out of the children is
	 * brought back to the first or last screen. The listener is told at once when the screen changes.
	 */
	public void scrollToScreen(int screen) {
		int target = Math.max(0, Math.min(screen, getChildCount() - 1));
		if (target < 0) {
			return;
		}
		View from = getChildAt(currentScreen);
		int previous = currentScreen;
		currentScreen = target;
		int startX = getScrollX();
		int startY = getScrollY();
		int endX = isHorizontal() ? target * getWidth() : 0;
		int endY = isHorizontal() ? 0 : target * getHeight();
		scroller.abortAnimation();
		scroller.startScroll(startX, startY, endX - startX, endY - startY, SCROLL_DURATION);
		invalidate();
		if (previous != target && scrollingListener != null) {
			scrollingListener.scrollingChanged(from, getChildAt(target));
		}
	}

	private boolean isHorizontal() {
		return orientation != LinearLayout.VERTICAL;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Each screen takes the whole size of the workspace.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidthSpec, childHeightSpec);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = right - left;
		int height = bottom - top;
		for (int i = 0; i < getChildCount(); i++) {
			int childLeft = isHorizontal() ? i * width : 0;
			int childTop = isHorizontal() ? 0 : i * height;
			getChildAt(i).layout(childLeft, childTop, childLeft + width, childTop + height);
		}
		// After a size change the current screen stays in view.
		if (scroller.isFinished()) {
			scrollTo(isHorizontal() ? currentScreen * width : 0, isHorizontal() ? 0 : currentScreen * height);
		}
	}

	private float position(MotionEvent event) {
		return isHorizontal() ? event.getX() : event.getY();
	}

	/**
	 * Takes the touch from the screen's views once it moves farther than a tap along the workspace.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downPosition = position(event);
			swiping = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(position(event) - downPosition) > touchSlop) {
				swiping = true;
			}
			break;
		default:
			break;
		}
		return swiping;
	}

	/**
	 * A swipe towards the start shows the next screen, towards the end the previous one.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downPosition = position(event);
			return true;
		case MotionEvent.ACTION_UP:
			float distance = position(event) - downPosition;
			swiping = false;
			if (Math.abs(distance) > touchSlop) {
				scrollToScreen(distance < 0 ? currentScreen + 1 : currentScreen - 1);
				return true;
			}
			break;
		default:
			break;
		}
		return true;
	}
}
