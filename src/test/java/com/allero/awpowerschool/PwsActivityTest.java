/*
 * Robolectric tests that drive PwsActivity through its WebView shadow and check what it does. They
 * cover the start page and WebView settings, progress and title updates, and which URLs stay in
 * the WebView or go to outside apps. They also cover the options menu, history navigation and the
 * about screen. Each test builds a fresh activity in setUp, so no state carries over between
 * tests.
 */
package com.allero.awpowerschool;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PwsActivityTest {

	private PwsActivity activity;
	private ShadowActivity app;
	private WebView mwv;
	private ShadowWebView web;

	@Before
	public void setUp() {
		// setup() runs the full create, start and resume lifecycle, so the start page is already
		// loaded when each test begins.
		activity = Robolectric.buildActivity(PwsActivity.class).setup().get();
		app = shadowOf(activity);
		mwv = (WebView) activity.findViewById(R.id.pwsWebview);
		web = shadowOf(mwv);
	}

	@Test
	public void loadsHomePageWithProgressAndTitle() {
		assertEquals("https://district.ps.example/public/home.html", web.getLastLoadedUrl());
		assertTrue(mwv.getSettings().getJavaScriptEnabled());
		assertTrue(mwv.getSettings().getUserAgentString().contains("iPhone"));
		web.getWebChromeClient().onProgressChanged(mwv, 42);
		// Progress reported as 42 is expected on the window bar as 4200, which is scaled by 100.
		assertEquals(4200, ((ProgressBar) activity.findViewById(com.android.internal.R.id.progress_horizontal)).getProgress());
		web.getWebViewClient().onPageFinished(mwv, null);
		assertEquals(mwv.getTitle(), activity.getSupportActionBar().getTitle());
	}

	@Test
	public void opensOtherSitesInBrowser() {
		var client = web.getWebViewClient();
		// URLs on the district host return false and start no activity, so they stay inside the
		// WebView.
		assertFalse(client.shouldOverrideUrlLoading(mwv, "https://district.ps.example/a"));
		assertNull(app.getNextStartedActivity());
		assertTrue(client.shouldOverrideUrlLoading(mwv, "https://example.com/"));
		Intent intent = app.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://example.com/", intent.getDataString());
		// From here an intent that no activity resolves fails to start, so the mailto case checks
		// that such a failure is still handled and returns true.
		shadowOf(activity.getApplication()).checkActivities(true);
		assertTrue(client.shouldOverrideUrlLoading(mwv, "mailto:district"));
	}

	@Test
	public void inflatesMenuAndNavigatesHistory() {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertEquals(4, menu.size());
		web.pushEntryToHistory("a");
		web.pushEntryToHistory("b");
		// The back key goes back in history and reports the event as consumed.
		assertTrue(activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null));
		app.clickMenuItem(R.id.forward);
		app.clickMenuItem(R.id.reload);
		// Back, forward and reload must each hit the WebView exactly once.
		assertEquals(1, web.getGoBackInvocations());
		assertEquals(1, web.getGoForwardInvocations());
		assertEquals(1, web.getReloadInvocations());
	}

	@Test
	public void opensAbout() {
		app.clickMenuItem(R.id.aboutBtn);
		Intent intent = app.getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
		assertTrue(((TextView) shadowOf(about).getContentView()).getText().toString().contains("PowerSchool site"));
	}

}
