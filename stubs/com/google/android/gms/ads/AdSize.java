// Stand-in for the Google Mobile Ads SDK, which no registry reachable here serves.
package com.google.android.gms.ads;

public final class AdSize {

	/** The banner's size in dp. */
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width, height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
