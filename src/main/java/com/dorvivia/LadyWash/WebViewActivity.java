/*
 * Shows a web page with JavaScript enabled under an optional banner ad. The banner uses the same
 * Is_BannerAd switch as MenuActivity. The page is the web_url string when Is_web_url is non-empty,
 * and a fixed fallback address otherwise.
 */
package com.dorvivia.LadyWash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends Activity {

	private AdView adView;

	private WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_screen);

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

		webView = findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);

		// Only the length of the Is_web_url string is checked; web_url is loaded without a check
		// of its own.
		if (getResources().getString(R.string.Is_web_url).length() > 0)
			webView.loadUrl(getResources().getString(R.string.web_url));
		else
			webView.loadUrl("http://site.example");

	}

	@Override
	protected void onDestroy() {
		// Destroys the banner only if one was created.
		if (adView != null)
			adView.destroy();
		super.onDestroy();
	}
}
