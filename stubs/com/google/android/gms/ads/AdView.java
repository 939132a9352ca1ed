// Stand-in for the Google Mobile Ads SDK, which no registry reachable here serves: a plain grey
// box of the banner's size, shown once loadAd is called and hidden again by destroy.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {

	private AdSize adSize = AdSize.BANNER;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.LTGRAY);
		setVisibility(GONE);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	/**
	 * Only makes the grey box visible, whereas the SDK's AdView requests an ad over the network.
	 */
	public void loadAd(AdRequest request) {
		setVisibility(VISIBLE);
	}

	public void destroy() {
		setVisibility(GONE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
	}
}
