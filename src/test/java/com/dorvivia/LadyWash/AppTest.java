/*
 * Robolectric tests of the entry screen, MainActivity. The menu and click buttons start hidden. A
 * tap before the interstitial has loaded reveals the click button; once the stub's delayed load
 * has finished, the click button reveals the menu button. A subclass that blanks the interstitial
 * unit id shows that the menu button then appears at once. The remaining tests press
 * MenuActivity's buttons, check which activity each one starts, check that its banner is shown,
 * and check that WebViewActivity loads the configured URL with JavaScript enabled.
 */
package com.dorvivia.LadyWash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The entry screen, its interstitial, the menu and the web screen. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * JUnit makes a new instance for each test method, so every test starts from a fresh, fully
	 * set-up MainActivity.
	 */
	private final MainActivity main = Robolectric.setupActivity(MainActivity.class);

	/**
	 * Takes the next intent the activity started off Robolectric's queue, so repeated calls return
	 * later starts in order.
	 */
	static String opened(Activity from) {
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void startHidesMenuAndClickButtonsUntilTheAdLoads() {
		assertEquals(View.INVISIBLE, main.menuButton.getVisibility());
		assertEquals(View.INVISIBLE, main.clickButton.getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.web_button).getVisibility());
	}

	@Test
	public void tapBeforeTheAdShowsClickButtonTapAfterShowsMenuButton() {
		// The tappable screen is the first child of the view two levels above the menu button, so
		// it is a sibling ahead of the buttons' container.
		View screen = ((ViewGroup) main.menuButton.getParent().getParent()).getChildAt(0);
		screen.performClick();
		assertEquals(View.VISIBLE, main.clickButton.getVisibility());
		assertEquals(View.INVISIBLE, main.menuButton.getVisibility());

		// Idling one second outlasts the stub InterstitialAd's 500 ms load, so the ad counts as
		// loaded before the second click.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		main.clickButton.performClick();
		assertEquals(View.VISIBLE, main.menuButton.getVisibility());
		assertEquals(View.INVISIBLE, main.clickButton.getVisibility());
	}

	/** The entry screen built with an empty interstitial ad unit id. */
	public static class WithoutInterstitial extends MainActivity {
		private Resources resources;

		@Override
		public Resources getResources() {
			Resources base = super.getResources();
			// The wrapper is built once and cached, so every lookup of the interstitial unit id
			// gives the empty string while all other strings come from the real resources.
			if (resources == null)
				resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
					@Override
					public String getString(int id) {
						return id == R.string.InterstitialAd_unit_id ? "" : super.getString(id);
					}
				};
			return resources;
		}
	}

	@Test
	public void withoutAnInterstitialTheMenuButtonShowsAtOnce() {
		MainActivity adFree = Robolectric.setupActivity(WithoutInterstitial.class);
		adFree.findViewById(R.id.click_button).performClick();
		assertEquals(View.VISIBLE, adFree.menuButton.getVisibility());
	}

	@Test
	public void menuHoldsTheBannerAndOpensEachScreen() {
		main.menuButton.performClick();
		assertEquals(MenuActivity.class.getName(), opened(main));

		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		View banner = ((ViewGroup) menu.findViewById(R.id.ad)).getChildAt(0);
		assertTrue(banner instanceof AdView && banner.isShown());
		int[] buttons = { R.id.set_wallpaper_button, R.id.help_button, R.id.info_button, R.id.web_button };
		Class<?>[] screens = { HomeActivity.class, HelpActivity.class, InfoActivity.class, WebViewActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), opened(menu));
		}
	}

	@Test
	public void webButtonOpensTheWebUrlWithJavaScript() {
		main.findViewById(R.id.web_button).performClick();
		assertEquals(WebViewActivity.class.getName(), opened(main));

		WebView web = Robolectric.setupActivity(WebViewActivity.class).findViewById(R.id.webView1);
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertEquals(main.getString(R.string.web_url), shadowOf(web).getLastLoadedUrl());
	}
}
