/*
 * Builds the home screen around a FramesImageView and ties that view's animation to the activity
 * lifecycle: frames load in onCreate, play from onResume, pause in onPause and are released in
 * onDestroy. The methods that take a View are button click handlers, and each one builds an intent
 * and starts another activity. The share and more-apps buttons are removed from the layout when
 * their AppConfig flags are off.
 */
package com.dorvivia.LadyWash;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

/**
 * Previews the frames and opens the live-wallpaper chooser, sharing and the store page.
 */
public class HomeActivity extends Activity {

	private FramesImageView framesImageView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_screen);
		framesImageView = findViewById(R.id.frames_view);
		// Frames are sized to the whole display in pixels rather than to the view, which has not
		// been measured yet during onCreate.
		framesImageView.setFrameContainerWidthHeight(AppUtils.getDeviceWidth(this),
				AppUtils.getDeviceHeight(this));
		framesImageView.loadFrameImages(AppConfig.FRAMES_NAME_PREFIX);

		if (!AppConfig.SHARE_APP_ENABLED)
			findViewById(R.id.share_button).setVisibility(View.GONE);
		if (!AppConfig.MORE_APP_ENABLED)
			findViewById(R.id.more_button).setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		framesImageView.startAnimation();
	}

	@Override
	protected void onPause() {
		framesImageView.pauseAnimation();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		framesImageView.cleanUp();
		super.onDestroy();
	}

	public void setLiveWallpaper(View v) {
		Intent i = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
		i.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
				new ComponentName(this, LiveWallpaperService.class));
		startActivity(i);
	}

	public void shareApp(View v) {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		// Appending this app's package name to the store prefix makes the text point at the app's
		// own store listing.
		i.putExtra(Intent.EXTRA_TEXT, AppConstants.PLAYSTORE_URL + getPackageName());
		startActivity(Intent.createChooser(i, getString(R.string.share)));
	}

	public void moreApps(View v) {
		Intent i = new Intent(Intent.ACTION_VIEW,
				Uri.parse(AppConstants.PLAYSTORE_DEVELOPER_URL + AppConfig.PLAYSTORE_ACCOUNT_NAME));
		startActivity(i);
	}
}
