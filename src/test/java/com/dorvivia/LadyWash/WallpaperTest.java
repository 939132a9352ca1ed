/*
 * Drives the live wallpaper's engine against ShadowEngine's bitmap surface and reported
 * visibility, reading the centre pixel to tell which frame was drawn. The tests show that the
 * engine draws at once on a surface change, advances frames while visible, stops after going
 * invisible or being destroyed, and retries when no canvas can be locked. The last test checks the
 * service's manifest declaration.
 */
package com.dorvivia.LadyWash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The live wallpaper's engine and its declaration. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowEngine.class)
public class WallpaperTest {

	/**
	 * Each test gets a fresh service and engine, but ShadowEngine's fields are static, so every
	 * test sets both before it uses them.
	 */
	private final LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
	private final WallpaperService.Engine engine = service.onCreateEngine();

	private int centre() {
		return ShadowEngine.surface.getPixel(ShadowEngine.surface.getWidth() / 2, ShadowEngine.surface.getHeight() / 2);
	}

	/**
	 * Erasing first means any colour found later must come from a new draw; idling for one second
	 * runs every callback due in that time.
	 */
	private void assertNoDrawAfterwards() {
		ShadowEngine.surface.eraseColor(Color.TRANSPARENT);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, centre());
	}

	@Test
	public void engineDrawsTheFramesInALoopWhileVisible() throws Exception {
		ShadowEngine.surface = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
		ShadowEngine.visible = false;
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 90, 160);
		for (int frame : new int[] { 0, 1, 2, 0 }) {
			assertEquals(HomeTest.FRAME_COLOURS[frame], centre());
			Start.nextFrame(engine);
		}
		ShadowEngine.visible = false;
		engine.onVisibilityChanged(false);
		assertNoDrawAfterwards();

		ShadowEngine.visible = true;
		// The engine is made visible again before destroy, so the check shows that destroy itself
		// stops the redraws.
		engine.onVisibilityChanged(true);
		engine.onDestroy();
		assertNoDrawAfterwards();
	}

	@Test
	public void engineWaitsForAValidSurface() {
		ShadowEngine.surface = null;
		ShadowEngine.visible = true;
		// lockCanvas gives null here, so drawing waits until the bitmap exists and the retry due
		// after one delay runs.
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 90, 160);
		ShadowEngine.surface = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConfig.FRAMES_DELAY_DURATION));
		assertEquals(HomeTest.FRAME_COLOURS[0], centre());
	}

	@Test
	public void manifestOffersTheServiceAsALiveWallpaper() {
		List<ResolveInfo> found = service.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
		assertEquals(1, found.size());
		assertEquals(LiveWallpaperService.class.getName(), found.get(0).serviceInfo.name);
		assertEquals(Manifest.permission.BIND_WALLPAPER, found.get(0).serviceInfo.permission);
		assertEquals(R.xml.wallpaper, found.get(0).serviceInfo.metaData.getInt(WallpaperService.SERVICE_META_DATA));
	}
}
