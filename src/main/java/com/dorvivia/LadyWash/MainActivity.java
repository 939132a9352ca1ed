/*
 * Sets up the entry screen and requests an interstitial ad only when the InterstitialAd_unit_id
 * string is non-empty. loadInterstitial shows the ad if it is ready, while goMenu and goWeb open
 * MenuActivity and WebViewActivity. Button visibility is set in onCreate and later changed only by
 * loadInterstitial; the ad listener only logs.
 */
package com.dorvivia.LadyWash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Entry screen. With an interstitial, the menu button shows only once it has loaded; the click
 * button shows after a tap finds no ad ready.
 */
public class MainActivity extends Activity {

	Button menuButton;
	Button clickButton;
	/**
	 * Cleared by loadInterstitial on every tap.
	 */
	private boolean firstClick = true;

	private InterstitialAd interstitial;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_screen);

		// An empty unit id leaves interstitial null, so no ad is requested and the menu button
		// shows straight away.
		if (getResources().getString(R.string.InterstitialAd_unit_id).length() > 0) {

			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(getResources().getString(R.string.InterstitialAd_unit_id));

			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice("A7A05002C3D2DD91076FCC75050547BD").build();

			interstitial.loadAd(adRequest);
		}

		menuButton = findViewById(R.id.menu_button);
		clickButton = findViewById(R.id.click_button);

		// While a requested ad has not loaded, the menu button stays hidden.
		if (interstitial != null && !interstitial.isLoaded()) {
			menuButton.setVisibility(View.INVISIBLE);
			if (!firstClick) {
				clickButton.setVisibility(View.VISIBLE);
			} else {
				clickButton.setVisibility(View.INVISIBLE);
			}
		} else {
			menuButton.setVisibility(View.VISIBLE);
			clickButton.setVisibility(View.INVISIBLE);
		}

		// The listener only logs, so an ad that finishes loading later does not change the
		// buttons; they change on the next tap.
		if (interstitial != null)
			interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				Log.d("INTERSTITIAL", "onAdLoaded");

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.d("INTERSTITIAL", "onAdFailedToLoad");
			}
		});
	}

	/**
	 * With a ready ad, it reveals the menu button before showing the ad, so the button is visible
	 * once the ad closes. Otherwise it reveals the click button and leaves the menu hidden.
	 */
	public void loadInterstitial(View v) {
		firstClick = false;
		if (interstitial != null && interstitial.isLoaded()) {
			menuButton.setVisibility(View.VISIBLE);
			clickButton.setVisibility(View.INVISIBLE);
			interstitial.show();

		} else {
			clickButton.setVisibility(View.VISIBLE);
		}
	}

	public void goMenu(View v) {
		Intent i = new Intent(getApplicationContext(), MenuActivity.class);
		startActivity(i);
	}

	public void goWeb(View v) {
		Intent i = new Intent(getApplicationContext(), WebViewActivity.class);
		startActivity(i);
	}
}
