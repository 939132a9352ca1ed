/*
 * Shows the menu screen with an optional banner ad, and its button handlers open HomeActivity,
 * HelpActivity, InfoActivity or WebViewActivity. The banner is created only when the Is_BannerAd
 * string is non-empty. It is added to the layout's ad container, loaded with a request that lists
 * test devices, and destroyed with the activity.
 */
package com.dorvivia.LadyWash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MenuActivity extends Activity {

	private AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_screen);
		// Any non-empty value turns the banner on; the content itself is not checked.
		if (getResources().getString(R.string.Is_BannerAd).length() > 0) {

			adView = new AdView(this);
			adView.setAdUnitId(getString(R.string.BannerAd_unit_id));
			adView.setAdSize(AdSize.BANNER);
			LinearLayout layout = findViewById(R.id.ad);
			layout.addView(adView);

			// Initiate a generic request to load it with an ad
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice("A7A05002C3D2DD91076FCC75050547BD").build();

			adView.loadAd(adRequest);
		}

	}

	@Override
	protected void onDestroy() {
		// adView stays null when banners are off, so it is destroyed only if it was created.
		if (adView != null)
			adView.destroy();
		super.onDestroy();
	}

	public void setWallpaper(View v) {
		Intent i = new Intent(getApplicationContext(), HomeActivity.class);
		startActivity(i);
	}

	public void goHelp(View v) {
		Intent i = new Intent(getApplicationContext(), HelpActivity.class);
		startActivity(i);
	}

	public void goInfo(View v) {
		Intent i = new Intent(getApplicationContext(), InfoActivity.class);
		startActivity(i);
	}

	public void goWeb(View v) {
		Intent i = new Intent(getApplicationContext(), WebViewActivity.class);
		startActivity(i);
	}
}
