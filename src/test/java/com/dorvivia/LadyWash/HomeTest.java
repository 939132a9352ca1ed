/*
 * Robolectric tests with native graphics. They draw the home screen's FramesImageView into a
 * bitmap and read its centre pixel to tell which frame is showing. loadsEnd waits for background
 * work on AsyncTask's serial executor, and the main looper is then idled so its results are
 * delivered. Further tests check the intents behind the wallpaper, share and more-apps buttons,
 * and the texts of the help and info screens.
 */
package com.dorvivia.LadyWash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The wallpaper preview, its chooser, share and more apps, help and info. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

	/** The centre colour of image_00, image_01 and image_02. */
	static final int[] FRAME_COLOURS = { 0xFFDC0000, 0xFF00B400, 0xFF0000E6 };

	/**
	 * setup takes the activity through create, start and resume, so onResume has already started
	 * the animation when a test begins.
	 */
	private final ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
	private final HomeActivity home = controller.get();

	/**
	 * The serial executor runs tasks one at a time in order, so the latch opens only after every
	 * task queued ahead of it has finished; false means ten seconds passed first.
	 */
	private static boolean loadsEnd() throws InterruptedException {
		CountDownLatch loaded = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
		return loaded.await(10, TimeUnit.SECONDS);
	}

	/**
	 * Draws the view onto a screen-sized bitmap and returns the ARGB value of the centre pixel; 0
	 * means nothing was drawn there.
	 */
	private int drawnCentre(FramesImageView view) {
		Bitmap bitmap = Bitmap.createBitmap(AppUtils.getDeviceWidth(home), AppUtils.getDeviceHeight(home),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	@Test
	public void previewPlaysTheFramesInALoopUntilPaused() throws Exception {
		assertTrue(loadsEnd());
		shadowOf(Looper.getMainLooper()).idle();

		FramesImageView view = home.findViewById(R.id.frames_view);
		drawnCentre(view); // the start request resets to frame 0
		for (int frame : new int[] { 0, 1, 2, 0 }) {
			assertEquals(FRAME_COLOURS[frame], drawnCentre(view));
			// Each pass waits one frame delay, so the sequence 0, 1, 2, 0 also checks that the
			// last frame wraps back to the first.
			Thread.sleep(AppConfig.FRAMES_DELAY_DURATION);
		}
		controller.pause();
		// A paused view draws nothing, so the centre stays fully transparent, which is 0.
		assertEquals(0, drawnCentre(view));
		controller.stop().destroy();
		assertEquals(0, drawnCentre(view));
	}

	@Test
	public void cleanUpWhileTheFramesLoadEndsTheLoad() throws Exception {
		CountDownLatch loading = new CountDownLatch(1);
		Object cleaning = new Object();
		FramesImageView view = new FramesImageView(new ContextWrapper(home) {
			@Override
			public String getPackageName() {
				if (Looper.myLooper() == null) { // the loading thread, which waits for the clean-up
					loading.countDown();
					// Blocks until the test thread leaves its synchronized block, which happens
					// only after cleanUp has returned.
					synchronized (cleaning) {
					}
				}
				return super.getPackageName();
			}
		}, null);
		// Holding the lock pins the loading thread inside getPackageName, so cleanUp is certain to
		// run in the middle of the load.
		synchronized (cleaning) {
			view.loadFrameImages(AppConfig.FRAMES_NAME_PREFIX);
			assertTrue(loading.await(10, TimeUnit.SECONDS));
			view.cleanUp();
		}
		// The interrupted load must still finish; if it hung, the serial executor would stay busy
		// and loadsEnd would time out.
		assertTrue(loadsEnd());
	}

	@Test
	public void setWallpaperOpensTheChooserForThisService() {
		home.findViewById(R.id.set_wallpaper_button).performClick();
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
		assertEquals("com.dorvivia.LadyWash/.LiveWallpaperService", ((ComponentName) chooser
				.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).flattenToShortString());
	}

	@Test
	public void shareSendsTheStoreAddressAndMoreAppsViewsTheDeveloperPage() {
		home.findViewById(R.id.share_button).performClick();
		// Share wraps the send intent in a chooser, so the intent under test is the chooser's
		// EXTRA_INTENT.
		Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("http://play.google.com/store/apps/details?id=com.dorvivia.LadyWash",
				send.getStringExtra(Intent.EXTRA_TEXT));

		home.findViewById(R.id.more_button).performClick();
		Intent view = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://play.google.com/store/apps/developer?id=ExampleStudio", view.getDataString());
	}

	@Test
	public void helpAndInfoShowTheirTexts() {
		ViewGroup help = Robolectric.setupActivity(HelpActivity.class).findViewById(android.R.id.content);
		assertEquals(home.getString(R.string.help_text), ((TextView) help.getChildAt(0)).getText().toString());

		ViewGroup info = (ViewGroup) ((ViewGroup) Robolectric.setupActivity(InfoActivity.class)
				.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(home.getString(R.string.app_name), ((TextView) info.getChildAt(0)).getText().toString());
		assertEquals(home.getString(R.string.info_text), ((TextView) info.getChildAt(1)).getText().toString());
	}
}
