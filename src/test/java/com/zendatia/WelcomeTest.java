/*
 * Checks the Welcome activity, the one the manifest's launcher entry opens. On a first launch it
 * shows four guide pages with a row of dots that swipes turn, and leaving the last page opens
 * MainAcitivity; on later launches it shows a splash image that opens MainAcitivity after two
 * seconds. Robolectric gives each test fresh app storage, so a test's first Welcome is a first
 * launch and any further setup in that test is a later launch. Main-looper time is advanced by
 * hand with idleFor, and getNextStartedActivity takes each started intent off the queue, so a
 * later null means no second start.
 */
package com.zendatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
	/** Name of the drawable that an image view shows. */
	private static String shown(ImageView view) {
		// getCreatedFromResId gives the resource id the drawable was loaded from, turned here into
		// its entry name such as wel_iv.
		return view.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
	}

	private static String image(Activity welcome) {
		return shown((ImageView) welcome.findViewById(R.id.wel_image));
	}

	/** Asserts that guide image shouye(page + 1) and only its dot are selected. */
	private static void assertPage(Activity welcome, int page) {
		// Pages count from 0 while images count from 1: page 0 shows shouye1.
		assertEquals("shouye" + (page + 1), image(welcome));
		LinearLayout dots = (LinearLayout) welcome.findViewById(R.id.pager_loc);
		for (int i = 0; i < dots.getChildCount(); i++) {
			assertEquals(i == page ? "wel_sel" : "wel_nor", shown((ImageView) dots.getChildAt(i)));
		}
	}

	/** Presses at fromX, moves to toX (where it is another place) and lifts, as a finger does. */
	private static void swipe(Activity welcome, float fromX, float toX) {
		long time = SystemClock.uptimeMillis();
		// All events share one down time, come 50 ms apart and keep y at 200, so swipes differ
		// only in horizontal distance.
		welcome.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		// Equal coordinates send no move, making the gesture a tap.
		if (toX != fromX) {
			welcome.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, toX, 200, 0));
		}
		welcome.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, toX, 200, 0));
	}

	@Test
	public void launcherEntryOpensWelcome() throws ClassNotFoundException {
		// Start.launch resolves the activity from the manifest's launcher intent.
		assertTrue(Start.launch() instanceof Welcome);
	}

	@Test
	public void firstLaunchShowsTheGuideOnce() {
		Welcome welcome = Robolectric.setupActivity(Welcome.class);
		LinearLayout dots = (LinearLayout) welcome.findViewById(R.id.pager_loc);
		assertEquals(View.VISIBLE, dots.getVisibility());
		assertEquals(4, dots.getChildCount());
		assertPage(welcome, 0);

		// A second setup in the same test sees what the first stored and skips the guide.
		Welcome next = Robolectric.setupActivity(Welcome.class);
		assertEquals(View.GONE, next.findViewById(R.id.pager_loc).getVisibility());
		assertEquals("wel_iv", image(next));
	}

	@Test
	public void swipesTurnTheGuidePages() {
		Welcome welcome = Robolectric.setupActivity(Welcome.class);
		// A right swipe on the first page leaves it there; a 100 px left swipe turns to the next
		// page.
		swipe(welcome, 100, 200);
		assertPage(welcome, 0);
		swipe(welcome, 200, 100);
		assertPage(welcome, 1);
		// Moves of 10 px either way and a tap leave the page as it is.
		swipe(welcome, 100, 110);
		swipe(welcome, 100, 90);
		swipe(welcome, 300, 300);
		assertPage(welcome, 1);
		swipe(welcome, 100, 200);
		assertPage(welcome, 0);
		for (int page = 1; page < 4; page++) {
			swipe(welcome, 200, 100);
			assertPage(welcome, page);
		}
		assertNull(shadowOf(welcome).getNextStartedActivity());
		assertFalse(welcome.isFinishing());

		// A left swipe on the last page, page 3, starts MainAcitivity and finishes the welcome.
		swipe(welcome, 200, 100);
		assertEquals(MainAcitivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void laterLaunchShowsTheSplashForTwoSeconds() {
		Robolectric.setupActivity(Welcome.class);
		Welcome welcome = Robolectric.setupActivity(Welcome.class);
		assertEquals("wel_iv", image(welcome));
		// At 1900 ms nothing has started; the next 100 ms reach the two seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(shadowOf(welcome).getNextStartedActivity());
		assertFalse(welcome.isFinishing());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(MainAcitivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void laterLaunchSwipedToTheEndOpensTheMainScreenOnce() {
		Robolectric.setupActivity(Welcome.class);
		ActivityController<Welcome> controller = Robolectric.buildActivity(Welcome.class).setup();
		Welcome welcome = controller.get();
		for (int page = 0; page < 4; page++) {
			swipe(welcome, 200, 100);
		}
		assertEquals(MainAcitivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		// After the swipes opened the main screen, destroying the activity and idling two seconds
		// shows that the splash's delayed start does not fire a second time.
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertNull(shadowOf(welcome).getNextStartedActivity());
	}
}
