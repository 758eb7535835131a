/*
 * Drives MainAcitivity under Robolectric and checks its tab bar, the web view each tab loads, how
 * back presses move through web history, the two-press exit, and the dp/sp helpers in utils. Each
 * test gets a freshly set-up activity from start. It reads loaded URLs and history from the web
 * view's Robolectric shadow and checks tab selection through assertSelected. The exit arm lives in
 * a static field of utils, so disarmExit clears it after every test; otherwise one test's back
 * press could turn the next test's first press into an exit.
 */
package com.zendatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.security.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import tools.StaticContent;
import tools.utils;

@RunWith(RobolectricTestRunner.class)
public class MainAcitivityTest {
	/**
	 * Text of the toast that a first back press shows; compared as it stands with the latest
	 * toast.
	 */
	private static final String EXIT_TOAST = "再按一次退出程序";
	private MainAcitivity main;
	private WebView webView;
	private ShadowWebView web;

	@Before
	public void start() {
		// setupActivity runs the activity through create, start and resume, so the tab bar is
		// built and the first tab's URL is loaded before a test begins.
		main = Robolectric.setupActivity(MainAcitivity.class);
		webView = (WebView) main.findViewById(R.id.main_webview);
		web = shadowOf(webView);
	}

	/** A back press arms the exit for 2 s of real time; each test starts unarmed. */
	@After
	public void disarmExit() {
		// The field is set by name through reflection, so it must stay named isExit in utils.
		ReflectionHelpers.setStaticField(utils.class, "isExit", false);
	}

	private TextView tab(int i) {
		return (TextView) ((LinearLayout) main.findViewById(R.id.main_bottom_layout)).getChildAt(i);
	}

	/** Asserts that tab selected is red with its _sel icon and every other tab grey with its _nor icon. */
	private void assertSelected(int selected) {
		for (int i = 0; i < StaticContent.main_bottom_name_array.length; i++) {
			int icon = shadowOf(tab(i).getCompoundDrawables()[1]).getCreatedFromResId();
			// The drawable array holds two icons per tab, the selected one first: tab 1 expects
			// entry 2 when selected and entry 3 otherwise.
			assertEquals(StaticContent.main_bottom_drawable_array[i == selected ? i * 2 : i * 2 + 1], icon);
			assertEquals(i == selected ? 0xffff0000 : 0xff888888, tab(i).getCurrentTextColor());
		}
	}

	private void pressBack() {
		// Only the down event is sent, which is what onKeyDown reacts to.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void startShowsTheTabBarWithTheFirstTabLoaded() {
		LinearLayout bar = (LinearLayout) main.findViewById(R.id.main_bottom_layout);
		assertEquals(StaticContent.main_bottom_name_array.length, bar.getChildCount());
		// Integer division: a 480 px display with 3 tabs gives 160 px per tab, and any remainder
		// is dropped.
		int width = main.getWindowManager().getDefaultDisplay().getWidth() / bar.getChildCount();
		for (int i = 0; i < bar.getChildCount(); i++) {
			assertEquals(StaticContent.main_bottom_name_array[i], tab(i).getText().toString());
			assertEquals(width, tab(i).getWidth());
		}
		assertEquals(StaticContent.main_bottom_url_array[0], web.getLastLoadedUrl());
		assertSelected(0);
	}

	@Test
	public void tabClickLoadsThatTabAndSelectsIt() {
		// Tab 2 then tab 1, so the second click also checks that the tab selected before goes back
		// to grey.
		for (int i : new int[] {2, 1}) {
			tab(i).performClick();
			assertEquals(StaticContent.main_bottom_url_array[i], web.getLastLoadedUrl());
			assertSelected(i);
		}
	}

	@Test
	public void linksLoadInTheSameWebView() {
		String link = "http://example.com/item.htm?id=7";
		// True means the client handles the link itself, loading it into this web view.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, link));
		assertEquals(link, web.getLastLoadedUrl());
	}

	@Test
	public void backStepsThroughHistoryAndReloadsTheTabWhenStuck() {
		tab(1).performClick();
		String page = "http://example.com/a-page-whose-address-runs-on-past-sixty-characters?from=";
		web.pushEntryToHistory(StaticContent.main_bottom_url_array[1]);
		web.pushEntryToHistory(page + "list");
		web.pushEntryToHistory(page + "item");
		pressBack();
		// The first press steps back one history entry.
		assertEquals(page + "list", webView.getUrl());
		pressBack();
		// The goBack count stays at one, so the second press makes no goBack call, yet the tab's
		// start URL becomes current and no exit toast appears: the tab is reloaded.
		assertEquals(1, web.getGoBackInvocations());
		assertEquals(StaticContent.main_bottom_url_array[1], webView.getUrl());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backOnATabStartUrlAsksForTheExit() {
		web.pushEntryToHistory("http://example.com/");
		web.pushEntryToHistory(StaticContent.main_bottom_url_array[0]);
		pressBack();
		// Though an earlier entry exists, back on a tab's start URL does not go back; it shows the
		// exit toast and keeps the activity open.
		assertEquals(0, web.getGoBackInvocations());
		assertEquals(EXIT_TOAST, ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
	}

	@Test
	public void backWithNoHistoryReloadsTheTabAndAsksForTheExit() {
		webView.loadUrl("http://example.com/");
		pressBack();
		// With no history, one press both brings back the first tab's URL and arms the exit.
		assertEquals(StaticContent.main_bottom_url_array[0], webView.getUrl());
		assertEquals(EXIT_TOAST, ShadowToast.getTextOfLatestToast());
	}

	@Test
	@SuppressWarnings("removal")
	public void secondBackWithinTwoSecondsExits() throws InterruptedException {
		SecurityManager host = System.getSecurityManager();
		// This manager allows every permission but turns System.exit into a SecurityException, so
		// the exit can be observed without ending the test JVM; finally puts the previous manager
		// back.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			pressBack();
			// Sleeping past two real seconds lets the first press's arm expire, so the next press
			// must again only show the toast; reset clears the earlier toast so the assertion sees
			// the new one.
			Thread.sleep(2100);
			ShadowToast.reset();
			pressBack();
			assertEquals(EXIT_TOAST, ShadowToast.getTextOfLatestToast());
			assertFalse(main.isFinishing());
			try {
				// The third press follows within two seconds and must call exit with status 0.
				pressBack();
				fail("no exit");
			} catch (SecurityException exit) {
				assertEquals("exit 0", exit.getMessage());
			}
		} finally {
			System.setSecurityManager(host);
		}
		// The activity was finished before the exit call threw.
		assertTrue(main.isFinishing());
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void dpAndSpRoundHalfAwayFromZero() {
		// hdpi has density 1.5: 1 dp is 1.5 px, which becomes 2, and -1 dp becomes -2, so rounding
		// goes away from zero on both sides; sp gives the same at the default font scale.
		assertEquals(2, utils.dp2px(RuntimeEnvironment.getApplication(), 1));
		assertEquals(-2, utils.dp2px(RuntimeEnvironment.getApplication(), -1));
		assertEquals(2, utils.sp2px(RuntimeEnvironment.getApplication(), 1));
		assertEquals(-2, utils.sp2px(RuntimeEnvironment.getApplication(), -1));
	}

	@Test
	@Config(qualifiers = "xxhdpi")
	public void tabIconsAndPaddingScaleByDensityOnce() {
		// xxhdpi has density 3: 3 px and 33 px are 1 dp and 11 dp times 3; scaling a second time
		// would give 9 and 99.
		assertEquals(3, tab(0).getPaddingTop());
		assertEquals(33, tab(0).getCompoundDrawables()[1].getBounds().width());
		assertEquals(33, tab(1).getCompoundDrawables()[1].getBounds().height());
	}
}
