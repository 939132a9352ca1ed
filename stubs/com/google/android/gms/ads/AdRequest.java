// Stand-in for the Google Mobile Ads SDK, which no registry reachable here serves: a request
// carries nothing, since the stand-in serves no real ads.
package com.google.android.gms.ads;

public final class AdRequest {

	public static final String DEVICE_ID_EMULATOR = "emulator";

	public static final class Builder {

		/**
		 * Ignores the id and returns the builder, whereas the SDK's builder records it as a test
		 * device.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
