package com.aldebex.soldatro.fitboard.coach;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * Test workaround for tab screens ({@code @Config(shadows = {...})} with all four). Robolectric's
 * own TabActivity shadow hands out a TabHost of its own, detached from the layout (never set up,
 * so its TabWidget is null), and its TabHost and TabSpec shadows keep tabs in a list without
 * starting their activities. With these shadows Android's own TabActivity, TabHost and TabSpec
 * run on the layout's TabHost. Android's LocalActivityManager starts a tab's activity through
 * ActivityThread internals that Robolectric does not set up, so here it starts it as Robolectric
 * starts any activity (created, started and resumed, with the tab screen as its parent) and
 * hands its window to the TabHost.
 */
public final class RealTabsShadows {

	/** Android's TabActivity; the current activity is the one its LocalActivityManager shows. */
	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {

		@RealObject
		private TabActivity realTabActivity;

		@Override
		@Implementation
		protected Activity getCurrentActivity() {
			return this.realTabActivity.getLocalActivityManager().getCurrentActivity();
		}
	}

	/** Android's TabHost, with no replaced member. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	/** Android's TabSpec, with no replaced member. */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/**
	 * Starts each tab's activity once, as a child of the tab screen, and shows the chosen one; as
	 * Android's does, it restarts one asked for again with FLAG_ACTIVITY_CLEAR_TOP.
	 */
	@Implements(LocalActivityManager.class)
	public static class TabActivities {

		@RealObject
		private LocalActivityManager realManager;
		private final Map<String, ActivityController<? extends Activity>> started =
				new HashMap<String, ActivityController<? extends Activity>>();
		private String currentId;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			ActivityController<? extends Activity> controller = this.started.get(id);
			if (controller != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
				controller.pause().stop().destroy();
				controller = null;
			}
			if (controller == null) {
				Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class);
				controller = Robolectric.buildActivity(type, intent);
				shadowOf(controller.get()).setParent((Activity) ReflectionHelpers.getField(this.realManager, "mParent"));
				controller.create().start().postCreate(null).resume();
				this.started.put(id, controller);
			}
			this.currentId = id;
			return controller.get().getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return getActivity(this.currentId);
		}

		@Implementation
		protected String getCurrentId() {
			return this.currentId;
		}

		@Implementation
		protected Activity getActivity(String id) {
			return this.started.containsKey(id) ? this.started.get(id).get() : null;
		}
	}

	/** Touches the tab's indicator, which must show, at the middle of what shows of it, as a finger does. */
	public static void touchTab(TabActivity screen, int tab) {
		shadowOf(Looper.getMainLooper()).idle();
		Rect shown = new Rect();
		assertTrue(screen.getTabWidget().getChildTabViewAt(tab).getGlobalVisibleRect(shown));
		View decor = screen.getWindow().getDecorView();
		long now = SystemClock.uptimeMillis();
		decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
		decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private RealTabsShadows() {
	}
}
